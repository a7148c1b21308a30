// Stand-in for the ad mediation SDK: the ad networks it mediates.
package com.doodlemobile.helper;

public enum AdsType {
    Admob
}

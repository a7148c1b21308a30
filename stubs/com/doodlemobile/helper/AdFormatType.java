// Stand-in for the ad mediation SDK: ad formats of custom event adapters.
package com.doodlemobile.helper;

public enum AdFormatType {
}

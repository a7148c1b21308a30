// Stand-in for the ad mediation SDK: a banner unit's configuration.
package com.doodlemobile.helper;

public class BannerConfig {
}

// Stand-in for the ad mediation SDK: the listener it hands over for banners of other networks.
package com.doodlemobile.helper;

public interface DoodleAdsMaxAmazonListener {
}

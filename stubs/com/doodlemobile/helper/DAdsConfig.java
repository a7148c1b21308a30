// Stand-in for the ad mediation SDK: one ad unit to load, of a network.
package com.doodlemobile.helper;

public class DAdsConfig {
    public final AdsType type;
    public final String id;
    public final String name;

    public DAdsConfig(AdsType type, String id, String name) {
        this.type = type;
        this.id = id;
        this.name = name;
    }
}

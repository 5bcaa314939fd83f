package com.evrelia.dangerous.entity;

import com.google.gson.annotations.SerializedName;

/**
 * One track point: time "yyyy-MM-dd HH:mm:ss", WGS-84 coordinates and the heading in degrees,
 * all kept as the strings received.
 */
public class TrackInfo {

    @SerializedName("GPSTIME")
    private String gpsTime = "";
    @SerializedName("SPEED")
    private String speed = "0";
    @SerializedName("LAT")
    private String lat = "0";
    @SerializedName("LON")
    private String lon = "0";
    @SerializedName("DIR")
    private String dir = "0";

    public String getGpsTime() {
        return gpsTime;
    }

    public String getSpeed() {
        return speed;
    }

    public String getLat() {
        return lat;
    }

    public String getLon() {
        return lon;
    }

    public String getDir() {
        return dir;
    }
}

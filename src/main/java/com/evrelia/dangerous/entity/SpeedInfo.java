/*
 * Read-only record of one speed entry that Gson fills from the VNAME, GPSTIME, ADDRESS and SPEED
 * keys. Every value stays a string, and a key absent from the reply leaves its field as "" rather
 * than null.
 */
package com.evrelia.dangerous.entity;

import com.google.gson.annotations.SerializedName;

public class SpeedInfo {

    @SerializedName("VNAME")
    private String plateNo = "";
    @SerializedName("GPSTIME")
    private String time = "";
    @SerializedName("ADDRESS")
    private String address = "";
    @SerializedName("SPEED")
    private String speed = "";

    public String getPlateNo() {
        return plateNo;
    }

    public String getTime() {
        return time;
    }

    public String getAddress() {
        return address;
    }

    public String getSpeed() {
        return speed;
    }
}

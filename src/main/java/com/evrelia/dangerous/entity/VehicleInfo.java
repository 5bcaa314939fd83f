/*
 * Holds one decoded vehicle status record, with every value stored as a string as received. Most
 * accessors pass strings through unchanged, but the latitude and longitude getters parse their
 * strings into doubles on each call. The position therefore stays text in the object and becomes a
 * number only when read.
 */
package com.evrelia.dangerous.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class VehicleInfo implements Serializable {

    @SerializedName("SUID")
    private String suid = "";
    @SerializedName("VNAME")
    private String vname = "";
    @SerializedName("PHONE")
    private String phone = "";
    @SerializedName("MODEL")
    private String model = "";
    @SerializedName("COMPANY")
    private String company = "";
    /**
     * lastlat and lastlon default to "0", so a record built without those keys yields 0.0 from the
     * getters rather than a parse failure.
     */
    @SerializedName("LASTLAT")
    private String lastlat = "0";
    @SerializedName("LASTLON")
    private String lastlon = "0";
    @SerializedName("LASTTIME")
    private String lastTime = "";
    @SerializedName("LASTMILEAGE")
    private String lastMileage = "";
    @SerializedName("LASTADDRESS")
    private String lastAddress = "";
    @SerializedName("PIC")
    private String pic = "";
    @SerializedName("RECORDCOUNT")
    private String recordCount = "";
    @SerializedName("SPEED")
    private String speed = "0";

    public String getSpeed() {
        return speed;
    }

    public void setSpeed(String speed) {
        this.speed = speed;
    }

    public String getSuid() {
        return suid;
    }

    public void setSuid(String suid) {
        this.suid = suid;
    }

    public String getVname() {
        return vname;
    }

    public void setVname(String vname) {
        this.vname = vname;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public double getLastlon() {
        // Double.parseDouble ignores surrounding whitespace and turns "120.15" into 120.15. An
        // empty or non-numeric string throws NumberFormatException and null throws
        // NullPointerException, both passed on to the caller.
        return Double.parseDouble(lastlon);
    }

    public void setLastlon(String lastlon) {
        // Stores the raw string, unlike the getter, which parses it; a bad value shows up only
        // when getLastlon next runs.
        this.lastlon = lastlon;
    }

    public double getLastlat() {
        // Parses the same way as getLastlon, with the same exceptions on empty, non-numeric or
        // null text.
        return Double.parseDouble(lastlat);
    }

    public void setLastlat(String lastlat) {
        this.lastlat = lastlat;
    }

    public String getLastTime() {
        return lastTime;
    }

    public void setLastTime(String lastTime) {
        this.lastTime = lastTime;
    }

    public String getLastMileage() {
        return lastMileage;
    }

    public void setLastMileage(String lastMileage) {
        this.lastMileage = lastMileage;
    }

    public String getLastAddress() {
        return lastAddress;
    }

    public void setLastAddress(String lastAddress) {
        this.lastAddress = lastAddress;
    }

    public String getRecordCount() {
        return recordCount;
    }

    public void setRecordCount(String recordCount) {
        this.recordCount = recordCount;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }
}

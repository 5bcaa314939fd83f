/*
 * Holds one decoded row of VNAME, SPEEDCOUNT and RECORDCOUNT, with the counts kept as strings
 * exactly as received, plus a time value.
 */
package com.evrelia.dangerous.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TruckSpeedInfo implements Serializable {

    @SerializedName("VNAME")
    private String plateNo = "";
    @SerializedName("SPEEDCOUNT")
    private String speedCount = "";
    @SerializedName("RECORDCOUNT")
    private String recordCount = "";
    /**
     * time has no annotation, so Gson fills it only from a key spelled time under default naming;
     * otherwise it stays empty until setTime runs.
     */
    private String time = "";

    public String getPlateNo() {
        return plateNo;
    }

    public void setPlateNo(String plateNo) {
        this.plateNo = plateNo;
    }

    public String getSpeedCount() {
        return speedCount;
    }

    public void setSpeedCount(String speedCount) {
        this.speedCount = speedCount;
    }

    public String getRecordCount() {
        return recordCount;
    }

    public void setRecordCount(String recordCount) {
        this.recordCount = recordCount;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}

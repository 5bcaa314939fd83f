/*
 * Holds one decoded row of STIME, SPEEDCOUNT and RECORDCOUNT, all kept as strings exactly as
 * received, plus a plate number.
 */
package com.evrelia.dangerous.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SpeedListInfo implements Serializable {

    @SerializedName("STIME")
    private String time = "";
    @SerializedName("SPEEDCOUNT")
    private String speedCount = "";
    @SerializedName("RECORDCOUNT")
    private String recordCount = "";
    /**
     * plateNo has no annotation, so Gson fills it only from a key spelled plateNo under default
     * naming; otherwise it stays empty until setPlateNo runs.
     */
    private String plateNo = "";

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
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

    public String getPlateNo() {
        return plateNo;
    }

    public void setPlateNo(String plateNo) {
        this.plateNo = plateNo;
    }
}

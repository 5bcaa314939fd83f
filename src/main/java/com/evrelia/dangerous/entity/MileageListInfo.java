package com.evrelia.dangerous.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MileageListInfo implements Serializable {

    @SerializedName("STIME")
    private String date = "";
    @SerializedName("MILEAGE")
    private String mileage = "";
    /**
     * Not sent by the server: the list screen stamps the searched plate on before opening a day.
     */
    private String plateNo = "";

    public String getDate() {
        return date;
    }

    public String getMileage() {
        return mileage;
    }

    public String getPlateNo() {
        return plateNo;
    }

    public void setPlateNo(String plateNo) {
        this.plateNo = plateNo;
    }
}

/*
 * One mileage row: Gson reads the plate number from VNAME and the mileage from MILEAGE, and both
 * are kept as text.
 */
package com.evrelia.dangerous.entity;

import com.google.gson.annotations.SerializedName;

public class MileageInfo {

    @SerializedName("VNAME")
    private String plateNo = "";
    @SerializedName("MILEAGE")
    private String mileage = "";

    public String getPlateNo() {
        return plateNo;
    }

    public String getMileage() {
        return mileage;
    }
}

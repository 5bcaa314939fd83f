/*
 * Holds one form record decoded by Gson, each annotated field taking the upper-case JSON key named
 * in its annotation and each unannotated field taking a key spelled like the field under Gson's
 * default naming. Callers read and replace values through plain getters and setters, and only
 * getLoadOff rewrites what it returns. Equality rests on loadOnId alone, so list lookups such as
 * contains or indexOf match forms by that id and ignore every other field. The whole object can
 * also go through Java serialization.
 */
package com.evrelia.dangerous.entity;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Gson finds no no-argument constructor here, so unless an instance creator is registered it
 * allocates objects without running any constructor or field initializer. Keys absent from the
 * JSON then leave String fields null rather than the defaults below, which only objects built
 * through the constructor receive.
 */
public class FormInfo implements Serializable {
    /**
     * The FORMNO key fills the int formId, while the String formNo comes from APPLYNO, so the two
     * names cross over between JSON and Java.
     */
    @SerializedName("FORMNO")
    private int formId;
    @SerializedName("APPLYNO")
    private String formNo = "";
    @SerializedName("VEHICLEID")
    private int vehicleId;
    @SerializedName("PLATENO")
    private String plateNo = "";
    /**
     * Defaults to "0", not empty, for objects built through the constructor; any value the JSON
     * sends is stored as given.
     */
    @SerializedName("TRAILERNO")
    private String trailerNo = "0";
    /**
     * weight and truckType carry no annotation, so Gson reads them only from keys spelled exactly
     * weight and truckType under default naming. The same holds for the driver and supercargo code
     * and telephone fields below.
     */
    private String weight = "";
    private String truckType = "";
    /**
     * A String flag rather than a boolean, defaulting to "0"; whatever text arrives is kept
     * unchanged.
     */
    @SerializedName("ISPOISON")
    private String isPoison = "0";
    @SerializedName("DANGERNAME")
    private String dangerName = "";
    @SerializedName("DANGERTYPE")
    private String dangerType = "";
    @SerializedName("DGTYPE")
    private String dgType = "";
    @SerializedName("SCHEME")
    private String scheme = "";
    @SerializedName("PRICE")
    private String price = "";
    @SerializedName("DISTANCE")
    private String distance = "";
    @SerializedName("LOADNUM")
    private String loadNum = "";
    /**
     * fullLoad, editState and maintainState are plain ints, 0 when the JSON omits them.
     */
    @SerializedName("FULLLOAD")
    private int fullLoad;
    @SerializedName("OUTTIME")
    private String outTime = "";
    @SerializedName("BACKTIME")
    private String backTime = "";
    @SerializedName("CHECKCOMPANY")
    private String checkCompany = "";
    /**
     * FILLCOMPANY and FILLCOMPANYID feed loadOn and loadOnId, and UNLOADCOMPANY feeds loadOff;
     * loadOnId is the only field equals looks at.
     */
    @SerializedName("FILLCOMPANY")
    private String loadOn = "";
    @SerializedName("FILLCOMPANYID")
    private String loadOnId = "";
    @SerializedName("UNLOADCOMPANY")
    private String loadOff = "";
    @SerializedName("DRIVER")
    private String driverName = "";
    private String driverCode = "";
    private String driverTel = "";
    @SerializedName("SUPERCARGO")
    private String supercargoName = "";
    private String supercargoCode = "";
    private String supercargoTel = "";
    @SerializedName("FROM")
    private String from = "";
    @SerializedName("TO")
    private String to = "";
    @SerializedName("THROUGH")
    private String through = "";
    @SerializedName("EDITSTATE")
    private int editState;
    @SerializedName("MAINTAINSTATE")
    private int maintainState;
    @SerializedName("DANGERGOODSID")
    private String dangerGoodsId = "";

    /**
     * The only constructor takes the loadOnId, so an instance built with just that id is enough to
     * find a matching form in a list through equals; every other field keeps its initializer
     * value.
     */
    public FormInfo(String loadOnId) {
        this.loadOnId = loadOnId;
    }

    public int getFormId() {
        return formId;
    }

    public void setFormId(int formId) {
        this.formId = formId;
    }

    public String getFormNo() {
        return formNo;
    }

    public void setFormNo(String formNo) {
        this.formNo = formNo;
    }

    public int getVehicleId() {
        return vehicleId;
    }

    public void setVehicleId(int vehicleId) {
        this.vehicleId = vehicleId;
    }

    public String getPlateNo() {
        return plateNo;
    }

    public void setPlateNo(String plateNo) {
        this.plateNo = plateNo;
    }

    public String getTrailerNo() {
        return trailerNo;
    }

    public void setTrailerNo(String trailerNo) {
        this.trailerNo = trailerNo;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getTruckType() {
        return truckType;
    }

    public void setTruckType(String truckType) {
        this.truckType = truckType;
    }

    public String getIsPoison() {
        return isPoison;
    }

    public void setIsPoison(String isPoison) {
        this.isPoison = isPoison;
    }

    public String getDangerName() {
        return dangerName;
    }

    public void setDangerName(String dangerName) {
        this.dangerName = dangerName;
    }

    public String getDangerType() {
        return dangerType;
    }

    public void setDangerType(String dangerType) {
        this.dangerType = dangerType;
    }

    public String getScheme() {
        return scheme;
    }

    public void setScheme(String scheme) {
        this.scheme = scheme;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getLoadNum() {
        return loadNum;
    }

    public void setLoadNum(String loadNum) {
        this.loadNum = loadNum;
    }

    public int getFullLoad() {
        return fullLoad;
    }

    public void setFullLoad(int fullLoad) {
        this.fullLoad = fullLoad;
    }

    public String getOutTime() {
        return outTime;
    }

    public void setOutTime(String outTime) {
        this.outTime = outTime;
    }

    public String getBackTime() {
        return backTime;
    }

    public void setBackTime(String backTime) {
        this.backTime = backTime;
    }

    public String getCheckCompany() {
        return checkCompany;
    }

    public void setCheckCompany(String checkCompany) {
        this.checkCompany = checkCompany;
    }

    public String getLoadOn() {
        return loadOn;
    }

    public void setLoadOn(String loadOn) {
        this.loadOn = loadOn;
    }

    public String getLoadOff() {
        // TextUtils.isEmpty treats null and "" alike, so either comes back as "0", while a stored
        // "A12" is returned unchanged. The field itself is never rewritten, so the setter can
        // still store an empty value.
        return TextUtils.isEmpty(loadOff) ? "0" : loadOff;
    }

    public void setLoadOff(String loadOff) {
        this.loadOff = loadOff;
    }

    public String getDriverName() {
        return driverName;
    }

    public void setDriverName(String driverName) {
        this.driverName = driverName;
    }

    public String getDriverCode() {
        return driverCode;
    }

    public void setDriverCode(String driverCode) {
        this.driverCode = driverCode;
    }

    public String getDriverTel() {
        return driverTel;
    }

    public void setDriverTel(String driverTel) {
        this.driverTel = driverTel;
    }

    public String getSupercargoName() {
        return supercargoName;
    }

    public void setSupercargoName(String supercargoName) {
        this.supercargoName = supercargoName;
    }

    public String getSupercargoCode() {
        return supercargoCode;
    }

    public void setSupercargoCode(String supercargoCode) {
        this.supercargoCode = supercargoCode;
    }

    public String getSupercargoTel() {
        return supercargoTel;
    }

    public void setSupercargoTel(String supercargoTel) {
        this.supercargoTel = supercargoTel;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public String getThrough() {
        return through;
    }

    public void setThrough(String through) {
        this.through = through;
    }

    public int getEditState() {
        return editState;
    }

    public void setEditState(int editState) {
        this.editState = editState;
    }

    public int getMaintainState() {
        return maintainState;
    }

    public void setMaintainState(int maintainState) {
        this.maintainState = maintainState;
    }

    public String getDgType() {
        return dgType;
    }

    public void setDgType(String dgType) {
        this.dgType = dgType;
    }

    public String getLoadOnId() {
        return loadOnId;
    }

    public void setLoadOnId(String loadOnId) {
        this.loadOnId = loadOnId;
    }

    public String getDangerGoodsId() {
        return dangerGoodsId;
    }

    public void setDangerGoodsId(String dangerGoodsId) {
        this.dangerGoodsId = dangerGoodsId;
    }

    @Override
    public boolean equals(Object obj) {
        // instanceof admits subclasses, and no other field is compared: two forms with the same
        // loadOnId but different plate numbers are equal.
        if (obj instanceof FormInfo) {
            FormInfo temp = (FormInfo) obj;
            // Either loadOnId may be null, and two null ids are equal.
            return TextUtils.equals(temp.getLoadOnId(), loadOnId);
        }

        // Anything that is not a FormInfo, including null, is unequal.
        return false;
    }
}

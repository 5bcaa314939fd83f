/*
 * Gson target for one dangerous-goods entry, which can also be built through its five-argument
 * constructor. Each field starts as an empty string, so a key missing from the JSON leaves ""
 * rather than null. Equality looks only at classify, so two entries with the same classification
 * are interchangeable in list searches.
 */
package com.evrelia.dangerous.entity;

import com.google.gson.annotations.SerializedName;

/**
 * 危险货物分类信息类
 */
public class DangerInfos {

    /**
     * 品名
     */
    @SerializedName("CODE")
    private String code = "";

    /**
     * 类别
     */
    @SerializedName("MESSAGE")
    private String message = "";

    /**
     * 是否剧毒
     */
    @SerializedName("SFJD")
    private String juDuPin = "";

    /**
     * 应急措施
     */
    @SerializedName("YJCZ")
    private String solveWay = "";

    /**
     * 分类
     */
    @SerializedName("SZFL")
    private String classify = "";

    public DangerInfos() {
    }

    /**
     * Arguments are stored as given, so passing null replaces the empty-string defaults.
     */
    public DangerInfos(String prmCode, String prmMessage, String prmJuDuPin, String prmSolveWay, String prmClassify) {
        super();
        this.code = prmCode;
        this.message = prmMessage;
        this.juDuPin = prmJuDuPin;
        this.solveWay = prmSolveWay;
        this.classify = prmClassify;
    }

    public String getJuDuPin() {
        return juDuPin;
    }

    public void setJuDuPin(String prmJuDuPin) {
        this.juDuPin = prmJuDuPin;
    }

    public String getSolveWay() {
        return solveWay;
    }

    public void setSolveWay(String prmSolveWay) {
        this.solveWay = prmSolveWay;
    }

    public String getClassify() {
        return classify;
    }

    public void setClassify(String prmClassify) {
        this.classify = prmClassify;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String prmMessage) {
        this.message = prmMessage;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String prmCode) {
        this.code = prmCode;
    }

    @Override
    public boolean equals(Object prmO) {
        if(prmO instanceof DangerInfos) {
            DangerInfos t = (DangerInfos) prmO;
            if(classify.equals(t.getClassify())) {
                return true;
            }
        }
        return false;
    }
}

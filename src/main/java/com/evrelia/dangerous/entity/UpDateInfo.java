/*
 * Decodes a response carrying CODE, MESSAGE, APPID, VERSION, BSIZE and URL into same-named fields
 * with plain accessors. It declares its own CODE and MESSAGE instead of extending MessageInfo, so
 * those fields follow only this class's defaults.
 */
package com.evrelia.dangerous.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UpDateInfo implements Serializable {

    /**
     * No field has an initializer, so a missing key leaves CODE at 0 and the strings null, unlike
     * MessageInfo, where CODE falls back to 1.
     */
    @SerializedName("CODE")
    private int CODE;
    @SerializedName("MESSAGE")
    private String MESSAGE;
    @SerializedName("APPID")
    private String APPID;
    @SerializedName("VERSION")
    private String VERSION;
    @SerializedName("BSIZE")
    private String BSIZE;
    @SerializedName("URL")
    private String URL;

    public int getCODE() {
        return CODE;
    }

    public void setCODE(int CODE) {
        this.CODE = CODE;
    }

    public String getMESSAGE() {
        return MESSAGE;
    }

    public void setMESSAGE(String MESSAGE) {
        this.MESSAGE = MESSAGE;
    }

    public String getAPPID() {
        return APPID;
    }

    public void setAPPID(String APPID) {
        this.APPID = APPID;
    }

    public String getVERSION() {
        return VERSION;
    }

    public void setVERSION(String VERSION) {
        this.VERSION = VERSION;
    }

    public String getBSIZE() {
        return BSIZE;
    }

    public void setBSIZE(String BSIZE) {
        this.BSIZE = BSIZE;
    }

    public String getURL() {
        return URL;
    }

    public void setURL(String URL) {
        this.URL = URL;
    }
}

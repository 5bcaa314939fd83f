/*
 * Decodes a login response in which DATA fills the int sgid, ADDRESS the handler address, and TYPE
 * and PFROM two ints. CODE and MESSAGE come through the MessageInfo superclass, whose fields Gson
 * also fills. The implicit no-argument constructor lets Gson run the initializers, so a missing
 * ADDRESS leaves an empty string.
 */
package com.evrelia.dangerous.entity;

import com.google.gson.annotations.SerializedName;

public class LoginInfo extends MessageInfo{

    @SerializedName("DATA")
    private int sgid;
    @SerializedName("ADDRESS")
    private String handlerAddress = "";
    @SerializedName("TYPE")
    private int type;
    @SerializedName("PFROM")
    private int from;

    public String getHandlerAddress() {
        return handlerAddress;
    }

    public void setHandlerAddress(String handlerAddress) {
        this.handlerAddress = handlerAddress;
    }

    public int getSgid() {
        return sgid;
    }

    public void setSgid(int sgid) {
        this.sgid = sgid;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getFrom() {
        return from;
    }

    public void setFrom(int from) {
        this.from = from;
    }
}

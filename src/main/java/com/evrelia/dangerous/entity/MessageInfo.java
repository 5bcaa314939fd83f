/*
 * Carries the CODE and MESSAGE pair shared by the response classes that extend it; with no
 * setters, only deserialization changes them.
 */
package com.evrelia.dangerous.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MessageInfo implements Serializable {

    @SerializedName("CODE")
    private int messageCode = 1;
    @SerializedName("MESSAGE")
    private String messageInfo = "";

    public int getMessageCode() {
        return messageCode;
    }

    public String getMessageInfo() {
        return messageInfo;
    }
}

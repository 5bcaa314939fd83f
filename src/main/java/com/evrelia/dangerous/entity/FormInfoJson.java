/*
 * Decodes a response whose FORMLIST array becomes a list of FormInfo, alongside the CODE and
 * MESSAGE fields inherited from MessageInfo.
 */
package com.evrelia.dangerous.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FormInfoJson extends MessageInfo {

    @SerializedName("FORMLIST")
    private List<FormInfo> formList;

    public List<FormInfo> getFormList() {
        return formList;
    }

    public void setFormList(List<FormInfo> formList) {
        this.formList = formList;
    }
}

/*
 * Gson response wrapper: the DANGERTYPE array fills dangerTypes, which stays null if the key is
 * absent; the remaining fields come from MessageInfo.
 */
package com.evrelia.dangerous.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 危险品类型
 *
 */
public class DangerTypeJson extends MessageInfo {

    @SerializedName("DANGERTYPE")
    private List<DangerType> dangerTypes;

    public List<DangerType> getDangerTypes() {
        return dangerTypes;
    }

    public void setDangerTypes(List<DangerType> dangerTypes) {
        this.dangerTypes = dangerTypes;
    }

}

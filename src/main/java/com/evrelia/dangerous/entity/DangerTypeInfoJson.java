/*
 * Gson response wrapper: the DANGERGOODS array fills dangerGoods, which stays null if the key is
 * absent; the remaining fields come from MessageInfo.
 */
package com.evrelia.dangerous.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DangerTypeInfoJson extends MessageInfo {
    
    @SerializedName("DANGERGOODS")
    private List<DangerTypeInfo> dangerGoods;

    public List<DangerTypeInfo> getDangerGoods() {
        return dangerGoods;
    }

    public void setDangerGoods(List<DangerTypeInfo> dangerGoods) {
        this.dangerGoods = dangerGoods;
    }

}

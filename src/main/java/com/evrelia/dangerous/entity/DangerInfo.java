/*
 * Carries one name, filled by Gson from NAME or given to the constructor.
 */
package com.evrelia.dangerous.entity;

import com.google.gson.annotations.SerializedName;

public class DangerInfo {

    @SerializedName("NAME")
    private String name = "";

    public DangerInfo(String name) {
        this.name = name;
    }
}

/*
 * Holds one poison name that Gson reads from the NAME key; two instances are equal exactly when
 * their names match.
 */
package com.evrelia.dangerous.entity;

import com.google.gson.annotations.SerializedName;

/**
 * 剧毒品
 */
public class PoisonInfo {

    @SerializedName("NAME")
    private String name = "";

    public PoisonInfo(String name) {
        this.name = name;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof PoisonInfo) {
            return name.equals(((PoisonInfo) obj).name);
        }
        return false;
    }
}

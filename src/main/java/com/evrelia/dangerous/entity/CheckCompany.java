/*
 * Wraps one name that Gson reads from NAME. toString returns the name for display, and equals
 * compares names only, so list lookups match by name.
 */
package com.evrelia.dangerous.entity;

import com.google.gson.annotations.SerializedName;

/**
 * 托运单位
 */
public class CheckCompany {

    @SerializedName("NAME")
    private String name = "";

    public CheckCompany(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof CheckCompany) {
            return name.equals(((CheckCompany) obj).getName());
        }
        return false;
    }
}

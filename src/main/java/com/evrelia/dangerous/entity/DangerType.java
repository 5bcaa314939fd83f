/*
 * Wraps one name read by Gson from NAME. toString returns it for display in lists, and equals
 * compares names alone, so lookups such as indexOf and contains match by name.
 */
package com.evrelia.dangerous.entity;

import com.google.gson.annotations.SerializedName;

/**
 * 危险品分类 (one class of the truck's permitted range)
 */
public class DangerType {

    @SerializedName("NAME")
    private String name = "";

    public DangerType(String name) {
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
        if (obj instanceof DangerType) {
            return name.equals(((DangerType) obj).getName());
        }
        return false;
    }
}

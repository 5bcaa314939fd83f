/*
 * Holds an id and a name that Gson fills from ID and NAME; the constructor sets only the name.
 * equals compares names alone, so two results with the same name but different ids count as equal.
 */
package com.evrelia.dangerous.entity;

import com.google.gson.annotations.SerializedName;

/**
 * One goods found by the goods search: its id and name.
 */
public class DangerTypeInfo {

    @SerializedName("ID")
    private String id = "";
    @SerializedName("NAME")
    private String name = "";

    public DangerTypeInfo(String name) {
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof DangerTypeInfo) {
            return name.equals(((DangerTypeInfo) obj).getName());
        }
        return false;
    }
}

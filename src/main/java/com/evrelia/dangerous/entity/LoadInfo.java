/*
 * Holds an id and a name from Gson's ID and NAME, and toString shows the name. equals compares ids
 * only: LoadInfo(String) leaves id at 0, so any two made from names are equal, while LoadInfo(int)
 * builds a key that matches an item by id.
 */
package com.evrelia.dangerous.entity;

import com.google.gson.annotations.SerializedName;

/**
 * 卸货单位
 */
public class LoadInfo {

    @SerializedName("ID")
    private int id;
    @SerializedName("NAME")
    private String name = "";

    public LoadInfo(String name) {
        this.name = name;
    }

    public LoadInfo(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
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
        if (obj instanceof LoadInfo) {
            return id == ((LoadInfo) obj).getId();
        }
        return false;
    }
}

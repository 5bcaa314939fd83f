/*
 * Trailer record that Gson fills from the ID, NAME and WEIGHT keys, with constructors for building
 * one from an id alone or from an id and a name.
 */
package com.evrelia.dangerous.entity;

import com.google.gson.annotations.SerializedName;

/**
 * The no-argument constructor keeps the "" defaults when Gson builds instances, so getWeight
 * never returns null.
 */
public class TrailerInfo {

    @SerializedName("ID")
    private int id;
    @SerializedName("NAME")
    private String name = "";
    @SerializedName("WEIGHT")
    private String weight = "";

    public TrailerInfo() {
    }

    public TrailerInfo(int id) {
        this.id = id;
    }

    public TrailerInfo(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getWeight() {
        return weight;
    }

    @Override
    public String toString() {
        return name;
    }

    @Override
    public boolean equals(Object obj) {
        // Identity is the id alone, so new TrailerInfo(5) equals a parsed trailer with ID 5
        // whatever its name or weight.
        if (obj instanceof TrailerInfo) {
            return id == ((TrailerInfo) obj).getId();
        }
        return false;
    }
}

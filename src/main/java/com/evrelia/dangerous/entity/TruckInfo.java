/*
 * Holds one decoded vehicle record whose string conversion yields the name and whose equality
 * matches on either the id or the name. getWeight substitutes "0" for a missing weight.
 * Constructors taking only an id or only a name build partial instances that can be compared
 * against decoded records.
 */
package com.evrelia.dangerous.entity;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

public class TruckInfo {

    @SerializedName("ID")
    private int id;
    @SerializedName("NAME")
    private String name = "";
    @SerializedName("COLOR")
    private String color = "";
    @SerializedName("WEIGHT")
    private String weight = "";
    @SerializedName("TYPE")
    private String type = "";
    @SerializedName("XKFW")
    private String xkfw = "";
    @SerializedName("LOCATERECORD")
    private int locateRecord;
    /**
     * The NSGQ key is stored under the name outOfDate as an int, 0 when absent.
     */
    @SerializedName("NSGQ")
    private int outOfDate;

    public TruckInfo() {
    }

    public TruckInfo(int id) {
        this.id = id;
    }

    public TruckInfo(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public TruckInfo(String name) {
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getWeight() {
        // TextUtils.isEmpty covers both null and "", so each yields "0", while "12.5" is returned
        // as is.
        return TextUtils.isEmpty(weight) ? "0" : weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getXkfw() {
        return xkfw;
    }

    public void setXkfw(String xkfw) {
        this.xkfw = xkfw;
    }

    public int getLocateRecord() {
        return locateRecord;
    }

    public void setLocateRecord(int locateRecord) {
        this.locateRecord = locateRecord;
    }

    public int getOutOfDate() {
        return outOfDate;
    }

    public void setOutOfDate(int outOfDate) {
        this.outOfDate = outOfDate;
    }

    @Override
    public String toString() {
        return name;
    }

    @Override
    public boolean equals(Object obj) {
        // instanceof accepts subclasses too. Equality holds when the ids match or the names match,
        // so TruckInfo(5) equals a record with ID 5 and any name.
        if (obj instanceof TruckInfo) {
            TruckInfo temp = (TruckInfo) obj;
            return id == temp.getId() || name.equals(temp.getName());
        }

        return false;
    }
}

/*
 * Holds one record linking a CHELID id to a driver id and a supercargo id. Equality and hashing
 * both use qid alone, so hash sets and list lookups treat records with the same qid as one.
 */
package com.evrelia.dangerous.entity;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

public class LinkPeople {

    @SerializedName("CHELID")
    private int qid;
    @SerializedName("DRIVERID")
    private int driverId;
    @SerializedName("SUPERCARGOID")
    private int supercargoId;

    public LinkPeople(){}

    /**
     * Builds a probe carrying only qid, which is enough to find a matching record because equals
     * ignores the other two ids.
     */
    public LinkPeople(int prmQid){
        qid = prmQid;
    }

    public int getQid() {
        return qid;
    }

    public int getDriverId() {
        return driverId;
    }

    public int getSupercargoId() {
        return supercargoId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        LinkPeople linkPeople = (LinkPeople) o;
        return qid == linkPeople.qid;
    }

    @Override
    public int hashCode() {
        return Objects.hash(qid);
    }
}

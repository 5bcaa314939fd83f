/*
 * Holds one decoded GID and QID pair, with equals and hashCode both keyed on qid alone; new
 * LinkTruck(4) equals a decoded record with QID 4 whatever its GID.
 */
package com.evrelia.dangerous.entity;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

public class LinkTruck {

    @SerializedName("GID")
    private int gid;
    @SerializedName("QID")
    private int qid;

    public LinkTruck(){}

    public LinkTruck(int prmQid){
        qid = prmQid;
    }

    public int getQid() {
        return qid;
    }

    public int getGid() {
        return gid;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        LinkTruck linkTruck = (LinkTruck) o;
        return qid == linkTruck.qid;
    }

    @Override
    public int hashCode() {
        return Objects.hash(qid);
    }
}

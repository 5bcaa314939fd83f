/*
 * Holds one decoded company record of ID, NAME and SFZJG strings. equals and hashCode are both
 * keyed on id, so hash sets and lookups treat records with the same id as one; new ZHCompany("12")
 * equals a decoded company with ID "12" whatever its name.
 */
package com.evrelia.dangerous.entity;

import com.google.gson.annotations.SerializedName;

public class ZHCompany {

    @SerializedName("ID")
    private String id = "";
    @SerializedName("NAME")
    private String name = "";
    @SerializedName("SFZJG")
    private String sfzjg = "";

    /**
     * Builds an instance from the id alone, leaving name and sfzjg at their empty defaults.
     */
    public ZHCompany(String prmId){
        id = prmId;
    }

    public ZHCompany(String prmId, String prmName, String prmSfzjg){
        id = prmId;
        name = prmName;
        sfzjg = prmSfzjg;
    }

    public String getId() {
        return id;
    }

    public void setId(String prmId) {
        this.id = prmId;
    }

    public String getName() {
        return name;
    }

    public void setName(String prmName) {
        this.name = prmName;
    }

    public String getSfzjg() {
        return sfzjg;
    }

    public void setSfzjg(String prmSfzjg) {
        this.sfzjg = prmSfzjg;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof ZHCompany){
            ZHCompany temp = (ZHCompany)obj;
            if (id.equals(temp.getId())){
                return true;
            }
        }

        return false;
    }

    @Override
    public int hashCode() {
        return id.hashCode();
    }
}

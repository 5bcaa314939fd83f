/*
 * Holds one decoded supercargo record whose string conversion yields only the name and whose
 * equality matches on either the id or the name. The four constructors build partial instances,
 * such as one with just an id or just a name, that can be compared against decoded records.
 */
package com.evrelia.dangerous.entity;

import com.google.gson.annotations.SerializedName;

public class SupercargoInfo {

    @SerializedName("ID")
    private int id;
    @SerializedName("NAME")
    private String name = "";
    @SerializedName("CODE")
    private String code = "";
    @SerializedName("TEL")
    private String tel = "";
    /**
     * isContractOverDate and isLastDate are ints holding whatever the JSON sends, 0 when the key
     * is absent.
     */
    @SerializedName("ISCONTRACTOVERDATE")
    private int isContractOverDate;
    @SerializedName("ISLASTDATE")
    private int isLastDate;
    @SerializedName("ZGDM")
    private String zgdm = "";

    public SupercargoInfo() {
    }

    public SupercargoInfo(int id) {
        this.id = id;
    }

    public SupercargoInfo(int id, String name) {
        this.id = id;
        this.name = name;
    }

    /**
     * Leaves id at 0, so this instance also equals any record whose id is 0.
     */
    public SupercargoInfo(String name) {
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

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public int getIsContractOverDate() {
        return isContractOverDate;
    }

    public void setIsContractOverDate(int isContractOverDate) {
        this.isContractOverDate = isContractOverDate;
    }

    public int getIsLastDate() {
        return isLastDate;
    }

    public void setIsLastDate(int isLastDate) {
        this.isLastDate = isLastDate;
    }

    public String getZgdm() {
        return zgdm;
    }

    public void setZgdm(String zgdm) {
        this.zgdm = zgdm;
    }

    @Override
    public String toString() {

        return name;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;

        if (obj == null || obj.getClass() != this.getClass())
            return false;

        SupercargoInfo that = (SupercargoInfo) obj;
        // Either match is enough: (3, "A") equals (7, "A") by name and equals (3, "B") by id. An
        // id-only instance keeps name as "", so it also equals any other record with an empty
        // name.
        return (this.id == that.id || this.name.equals(that.name));
    }
}

/*
 * Holds one driver record, either read by Gson from the upper-case keys in its annotations or
 * built in code from an id, a name, or both. String fields default to an empty string and int
 * fields to 0 when not set. toString returns the name. equals matches when either the id or the
 * name agrees, so List.contains or indexOf finds an entry that shares just one of them.
 */
package com.evrelia.dangerous.entity;

import com.google.gson.annotations.SerializedName;

public class DriverInfo {
    public DriverInfo() {
    }

    /**
     * Constructors that omit the id leave it 0, and those that omit the name leave it as an empty
     * string.
     */
    public DriverInfo(int id) {
        this.id = id;
    }

    public DriverInfo(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public DriverInfo (String name) {
        this.name = name;
    }

    /**
    * 驾驶员Id
    * */
    @SerializedName("ID")
    private int id;

    /**
     * 驾驶员姓名
     * */
    @SerializedName("NAME")
    private String name = "";

    /**
     * 身份证号
     * */
    @SerializedName("CODE")
    private String code = "";

    /**
     * 手机号码
     * */
    @SerializedName("TEL")
    private String tel = "";

    /**
     * 合同到期时间
     * */
    @SerializedName("ISCONTRACTOVERDATE")
    private int isContractOverDate;

    /**
     * 驾驶员从业资格证到期时间
     * */
    @SerializedName("ISLASTDATE")
    private int isLastDate;

    /**
     * 驾驶员从业资格证代码
     * */
    @SerializedName("ZGDM")
    private String zgdm = "";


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

    /**
     * Anything that renders the object as text shows just the driver's name.
     */
    @Override
    public String toString() {
        return name;
    }

    /**
     * Matches on id or on name: (1,"A") equals both (2,"A") and (1,"B"). Two name-only drivers
     * such as new DriverInfo("A") and new DriverInfo("B") are equal because both ids are 0. The
     * receiver's name must not be null.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        DriverInfo that = (DriverInfo) o;

        return id == that.id || name.equals(that.name);
    }
}

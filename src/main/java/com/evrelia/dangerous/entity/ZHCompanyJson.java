/*
 * Decodes a response whose COMPANYLIST array becomes a list of ZHCompany, alongside the CODE and
 * MESSAGE fields inherited from MessageInfo.
 */
package com.evrelia.dangerous.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ZHCompanyJson extends MessageInfo {

    @SerializedName("COMPANYLIST")
    private List<ZHCompany> companyList;

    public List<ZHCompany> getCompanyList() {
        return companyList;
    }

    public void setCompanyList(List<ZHCompany> prmCompanyList) {
        this.companyList = prmCompanyList;
    }
}

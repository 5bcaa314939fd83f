/*
 * Gson target for a company data response. Each list field is filled from the upper-case JSON
 * array named in its annotation, and Gson also fills the fields inherited from MessageInfo. A list
 * stays null when its key is absent, so callers must check before iterating. The getters and
 * setters only pass the lists through.
 */
package com.evrelia.dangerous.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 企业数据实体类
 */
public class CompanyData extends MessageInfo {
    @SerializedName("TRUCKINFO")
    private List<TruckInfo> truckInfos;
    @SerializedName("TRAILERINFO")
    private List<TrailerInfo> trailerInfos;
    @SerializedName("CHECKINFO")
    private List<CheckCompany> checkCompanies;
    /**
     * MOVETRUCKCHECK fills checkInfos while CHECKINFO fills checkCompanies, so the field names do
     * not follow the keys; keep the annotations when renaming.
     */
    @SerializedName("MOVETRUCKCHECK")
    private List<CheckInfo> checkInfos;
    /**
     * The UPLOADINFO array lands in loadInfos.
     */
    @SerializedName("UPLOADINFO")
    private List<LoadInfo> loadInfos;
    @SerializedName("DRIVERINFO")
    private List<DriverInfo> driverInfos;
    @SerializedName("SUPERCARGOINFO")
    private List<SupercargoInfo> supercargoInfos;
    @SerializedName("DANGERINFO")
    private List<DangerInfo> dangerInfos;
    /**
     * poisonInfos is declared here, but its accessors sit near the end of the class.
     */
    @SerializedName("POISONLIST")
    private List<PoisonInfo> poisonInfos;

    public List<TruckInfo> getTruckInfos() {
        return truckInfos;
    }

    public void setTruckInfos(List<TruckInfo> truckInfos) {
        this.truckInfos = truckInfos;
    }

    public List<TrailerInfo> getTrailerInfos() {
        return trailerInfos;
    }

    public void setTrailerInfos(List<TrailerInfo> trailerInfos) {
        this.trailerInfos = trailerInfos;
    }

    public List<CheckCompany> getCheckCompanies() {
        return checkCompanies;
    }

    public void setCheckCompanies(List<CheckCompany> checkCompanies) {
        this.checkCompanies = checkCompanies;
    }

    public List<CheckInfo> getCheckInfos() {
        return checkInfos;
    }

    public void setCheckInfos(List<CheckInfo> checkInfos) {
        this.checkInfos = checkInfos;
    }

    public List<LoadInfo> getLoadInfos() {
        return loadInfos;
    }

    public void setLoadInfos(List<LoadInfo> loadInfos) {
        this.loadInfos = loadInfos;
    }

    public List<DriverInfo> getDriverInfos() {
        return driverInfos;
    }

    public void setDriverInfos(List<DriverInfo> driverInfos) {
        this.driverInfos = driverInfos;
    }

    public List<SupercargoInfo> getSupercargoInfos() {
        return supercargoInfos;
    }

    public void setSupercargoInfos(List<SupercargoInfo> supercargoInfos) {
        this.supercargoInfos = supercargoInfos;
    }

    public List<DangerInfo> getDangerInfos() {
        return dangerInfos;
    }

    public void setDangerInfos(List<DangerInfo> dangerInfos) {
        this.dangerInfos = dangerInfos;
    }

    /**
     * Unlike the other keys, these two are mixed case, and Gson matches names exactly, so the JSON
     * must spell them LinkTruck and LinkPeople.
     */
    @SerializedName("LinkTruck")
    private List<LinkTruck> linkTruck;
    @SerializedName("LinkPeople")
    private List<LinkPeople> linkPeople;

    public List<LinkTruck> getLinkTruck() {
        return linkTruck;
    }

    public List<LinkPeople> getLinkPeople() {
        return linkPeople;
    }

    public List<PoisonInfo> getPoisonInfos() {
        return poisonInfos;
    }

    public void setPoisonInfos(List<PoisonInfo> poisonInfos) {
        this.poisonInfos = poisonInfos;
    }

    public void setLinkTruck(List<LinkTruck> linkTruck) {
        this.linkTruck = linkTruck;
    }

    public void setLinkPeople(List<LinkPeople> linkPeople) {
        this.linkPeople = linkPeople;
    }

}

/*
 * Holds one area's name together with its own index and its parents' indexes, each readable and
 * settable. toString gives the name, so a list adapter can show it. equals compares names alone.
 */
package com.evrelia.dangerous.entity;

/**
 * One row of the area table: a province, city or district and the indexes of its parents.
 */
public class AreaInfo {

    private int countryIdx;
    private int provinceIdx;
    private int cityIdx;
    private int idx;
    /**
     * Defaults to empty, so equals and toString have a name even when none was set.
     */
    private String name = "";

    public AreaInfo() {
    }

    public AreaInfo(String name) {
        this.name = name;
    }

    public int getCountryIdx() {
        return countryIdx;
    }

    public void setCountryIdx(int countryIdx) {
        this.countryIdx = countryIdx;
    }

    public int getProvinceIdx() {
        return provinceIdx;
    }

    public void setProvinceIdx(int provinceIdx) {
        this.provinceIdx = provinceIdx;
    }

    public int getCityIdx() {
        return cityIdx;
    }

    public void setCityIdx(int cityIdx) {
        this.cityIdx = cityIdx;
    }

    public int getIdx() {
        return idx;
    }

    public void setIdx(int idx) {
        this.idx = idx;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }

    @Override
    public boolean equals(Object obj) {
        // The indexes are ignored: two areas with the same name under different parents count as
        // equal.
        if (obj instanceof AreaInfo) {
            return name.equals(((AreaInfo) obj).getName());
        }
        return false;
    }
}

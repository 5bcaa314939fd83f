package com.evrelia.dangerous.entity;

/**
 * Event payload carrying one value picked in a search dialog; type says which form field it fills.
 */
public class EditInfo {

    private int type;
    private String value;

    public EditInfo(int type, String value) {
        this.type = type;
        this.value = value;
    }

    public int getType() {
        return type;
    }

    public String getValue() {
        return value;
    }
}

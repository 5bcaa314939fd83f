/*
 * A name and content pair that Gson fills from NAME and CONTENT; both start empty.
 */
package com.evrelia.dangerous.entity;

import com.google.gson.annotations.SerializedName;

/**
 * 审查项
 */
public class CheckInfo {

    @SerializedName("NAME")
    private String name = "";
    @SerializedName("CONTENT")
    private String content = "";

    public String getName() {
        return name;
    }

    public String getContent() {
        return content;
    }
}

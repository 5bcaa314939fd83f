/*
 * Parses JSON into a given class with one shared Gson instance, returning null instead of throwing
 * when parsing fails.
 */
package com.evrelia.dangerous.utils;

import com.google.gson.Gson;

/**
 * Json字符串转bean的简单封装
 */
public class JsonUtils {
    private static Gson gson = new Gson();

    public static <T> T fromJson(String from, Class<T> to) {
        T t = null;
        try {
            t = gson.fromJson(from, to);
        } catch (Exception e) {
        }
        return t;
    }
}

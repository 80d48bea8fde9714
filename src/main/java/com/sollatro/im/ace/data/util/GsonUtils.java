/*
 * Hands out one shared default Gson, and builds new Gson instances whose Date fields are read and
 * written with a given pattern.
 */
package com.sollatro.im.ace.data.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

/**
 * 共用的Gson
 */
public class GsonUtils {
    private static final Gson GSON = new Gson();

    public static Gson getInstance() {
        return GSON;
    }

    /**
     * 按指定日期格式读写的Gson
     */
    public static Gson create(String datePattern) {
        return new GsonBuilder().setDateFormat(datePattern).create();
    }
}

package com.sollatro.im.ace;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.sollatro.im.ace";

    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "vproduct";
    public static final int VERSION_CODE = 241;
    public static final String VERSION_NAME = "3.1.0";
}

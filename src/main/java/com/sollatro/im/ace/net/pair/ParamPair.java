/*
 * Immutable name and value pair for request parameters. The value may be any object and is read
 * back as text.
 */
package com.sollatro.im.ace.net.pair;

/**
 * 请求参数
 */
public class ParamPair {
    private final String name;
    private final Object value;

    public ParamPair(String name, Object value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        // A null value gives empty text; any other value uses String.valueOf, so the Integer 5
        // gives "5".
        return value == null ? "" : String.valueOf(value);
    }
}

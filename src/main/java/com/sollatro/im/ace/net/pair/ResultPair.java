/*
 * Status and message of an API reply. Gson builds it through the no-argument constructor, so any
 * field missing from the JSON keeps its default of FAIL or empty text.
 */
package com.sollatro.im.ace.net.pair;

/**
 * 接口返回: 状态(SUCCESS/FAIL)与消息(提示文字或JSON数据)
 */
public class ResultPair {
    private String status = "FAIL";
    private String message = "";

    public ResultPair() {
    }

    public ResultPair(String status, String message) {
        this.status = status;
        this.message = message;
    }

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}

/* Stand-in for the Alibaba OSS SDK's OSSException: an upload that the storage host refused or
 * that could not reach it. */
package com.alibaba.sdk.android.oss.model;

public class OSSException extends Exception {

    public OSSException(String message) {
        super(message);
    }

    public OSSException(String message, Throwable cause) {
        super(message, cause);
    }
}

/* Stand-in for the Alibaba OSS SDK's OSSBucket: the named bucket files are uploaded into. */
package com.alibaba.sdk.android.oss.storage;

public class OSSBucket {

    private final String bucketName;

    public OSSBucket(String bucketName) {
        this.bucketName = bucketName;
    }

    String name() {
        return bucketName;
    }
}

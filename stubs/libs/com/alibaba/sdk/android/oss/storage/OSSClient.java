/* Stand-in for the Alibaba OSS SDK's OSSClient: only the global host the files are uploaded to
 * (host[:port], no scheme). */
package com.alibaba.sdk.android.oss.storage;

public final class OSSClient {

    private static volatile String globalDefaultHostId;

    private OSSClient() {
    }

    public static void setGlobalDefaultHostId(String hostId) {
        globalDefaultHostId = hostId;
    }

    static String hostId() {
        return globalDefaultHostId;
    }
}

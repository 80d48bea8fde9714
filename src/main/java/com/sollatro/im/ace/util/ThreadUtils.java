package com.sollatro.im.ace.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 后台线程
 */
public class ThreadUtils {
    /**
     * A cached pool starts each task at once, creating a thread when none is idle and reusing idle
     * ones.
     */
    private static final ExecutorService POOL = Executors.newCachedThreadPool();

    public static void runInBackground(Runnable task) {
        POOL.execute(task);
    }
}

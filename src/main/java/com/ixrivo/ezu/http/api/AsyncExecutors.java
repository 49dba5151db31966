/*
 * Provides one cached thread pool for the whole process, created when the class loads; it reuses
 * idle threads and starts new ones when all are busy.
 */
package com.ixrivo.ezu.http.api;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * 异步执行器
 */

public class AsyncExecutors {

    private static Executor executor = null;

    static {
        executor = Executors.newCachedThreadPool();
    }

    public static Executor getExecutor() {
        return executor;
    }
}

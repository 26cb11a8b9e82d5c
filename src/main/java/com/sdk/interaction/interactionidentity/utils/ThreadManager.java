/*
 * Shares one cached thread pool across the process; it creates threads on demand and reuses idle
 * ones.
 */
package com.sdk.interaction.interactionidentity.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * SDK的后台线程池
 */
public class ThreadManager {

    private static final ExecutorService POOL = Executors.newCachedThreadPool();

    public static ExecutorService getThreadPool() {
        return POOL;
    }
}

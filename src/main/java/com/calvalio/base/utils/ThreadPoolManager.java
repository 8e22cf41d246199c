/*
 * Lazily creates one shared cached thread pool; getInstance is synchronized so concurrent first
 * calls still produce a single manager, and execute hands each task straight to the pool.
 */
package com.calvalio.base.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 后台线程池
 */
public class ThreadPoolManager {

    public static ThreadPoolManager instance;

    public final ExecutorService executor = Executors.newCachedThreadPool();

    public static synchronized ThreadPoolManager getInstance() {
        if (instance == null) {
            instance = new ThreadPoolManager();
        }
        return instance;
    }

    public void execute(Runnable runnable) {
        executor.execute(runnable);
    }
}

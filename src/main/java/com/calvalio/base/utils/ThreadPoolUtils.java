/*
 * Alias returning the same ThreadPoolManager singleton.
 */
package com.calvalio.base.utils;

/**
 * 后台线程池，同 ThreadPoolManager
 */
public class ThreadPoolUtils {

    public static ThreadPoolManager getInstance() {
        return ThreadPoolManager.getInstance();
    }
}

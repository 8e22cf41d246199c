/*
 * Defines the configuration that an embedding application supplies. Subclasses must provide static
 * data, a CDN URL, four default host lists, an environment value, heartbeat intervals, old and
 * current buvid, an SDK version and a service class. The remaining getters are concrete defaults
 * that subclasses may override: the channel file name and id, thread pool sizes, the keep-alive
 * time and four timeouts. The keep-alive time and the timeouts come from NetConfigDefaults. The
 * DEFAULT_* fields are public static and not final, so assigning one changes what the default
 * getters of every instance return.
 */
package com.base.gsc_data.interfaces;

import com.http.lib.NetConfigDefaults;

import java.util.Map;

public abstract class PreDefined {


    /**
     * 静态数据
     */
    public abstract Map<String, Object> getStaticData();

    /**
     * 域名获取配置
     */
    public abstract String getCDNUrl();

    public abstract String[] getDefaultFreeHttpsList();

    public abstract String[] getDefaultFreeHttpList();

    public abstract String[] getDefaultHttpsList();

    public abstract String[] getDefaultHttpList();

    public abstract int getEnv();

    /**
     * 通道文件名称
     */
    public static String DEFAULT_CHANNEL_FILE_NAME = "distributor.txt";
    /**
     * 默认渠道ID
     */
    public static int DEFAULT_CHANNEL_ID = 1;
    /**
     * 获取渠道文件名称
     */
    public String getChannelFileName() {
        // Goes through a private helper, so a subclass can change the name only by overriding this
        // method or by reassigning DEFAULT_CHANNEL_FILE_NAME.
        return getDefaultChannelFileName();
    }

    private String getDefaultChannelFileName() {
        return DEFAULT_CHANNEL_FILE_NAME;
    }

    /**
     * Turns the int default into text, so with the initial value this returns "1".
     */
    public String getDefaultChannelId() {
        return String.valueOf(DEFAULT_CHANNEL_ID);
    }

    /**
     * 获取心跳上报间隔时间
     */
    public abstract long getIntervalTime();

    /**
     * 获取心跳上报最小间隔时间
     */
    public abstract long getMinimumIntervalTime();

    /**
     * 获取旧 buvid
     */
    public abstract String getOldBuvid();

    /**
     * 获取当前 buvid
     */
    public abstract String getCurBuvid();

    public abstract String getSdkVersion();

    /**
     * 获取服务类
     */
    public abstract Class<?> getServiceClass();

    /**
     * 获取线程池允许的最大线程数
     */
    public  int getMaxThreadPoolSize() {
        // Reads the static field at call time, so the result is 20 unless
        // DEFAULT_MAX_THREAD_POOL_SIZE has been reassigned; the core size works the same way with
        // 5.
        return DEFAULT_MAX_THREAD_POOL_SIZE;
    }

    /**
     * 默认最大线程数
     */
    public static int DEFAULT_MAX_THREAD_POOL_SIZE = 20;

    /**
     * 获取线程池核心线程数
     */
    public  int getCoreThreadPoolSize() {
        return DEFAULT_CORE_THREAD_POOL_SIZE;
    }

    /**
     * 默认核心线程数
     */
    public static int DEFAULT_CORE_THREAD_POOL_SIZE = 5;

    /**
     * 获取线程空闲存活时间
     */
    public long getKeepAliveTime() {
        return NetConfigDefaults.KEEP_ALIVE_TIME;
    }


    /**
     * 获取默认通信连接超时时间
     */
    public long getDefaultCommoConnTimeout() {
        return NetConfigDefaults.COMMO_CONN_TIMEOUT;
    }

    /**
     * 获取默认通信读取超时时间
     */
    public long getDefaultCommoReadTimeout() {
        return NetConfigDefaults.COMMO_READ_TIMEOUT;
    }


    /**
     * 获取默认侦听连接超时时间
     */
    public long getDefaultSniffConnTimeout() {
        return NetConfigDefaults.SNIFF_CONN_TIMEOUT;
    }

    /**
     * 获取默认侦听读取超时时间
     */
    public long getDefaultSniffReadTimeout() {
        return NetConfigDefaults.SNIFF_READ_TIMEOUT;
    }

}

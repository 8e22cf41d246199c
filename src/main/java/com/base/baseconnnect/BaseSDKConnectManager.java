package com.base.baseconnnect;

/**
 * 埋点上报管理: 保存远端下发的埋点配置
 */
public class BaseSDKConnectManager {

    private static BaseSDKConnectManager instance;

    public static BaseSDKConnectManager getInstance() {
        if (instance == null) {
            instance = new BaseSDKConnectManager();
        }
        return instance;
    }

    public String trackConfig;

    public void setTrackConfig(String configFile) {
        trackConfig = configFile;
    }
}

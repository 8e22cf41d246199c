package com.calvalio.base.service;

import com.base.router.facade.template.IProvider;
import com.calvalio.base.interfaces.ResultCallback;

/**
 * desc 配置管理 API 
 */

public interface IConfigService extends IProvider {

    /**
     * 获取配置信息
     */
    void doGetConfig();

    /**
     * 主动调用获取配置信息
     */
    void doGetConfig(ResultCallback callback);

    /**
     * 获取CDN
     */
    void doGetCDN();

    /**
     * 主动调用获取CDN
     * @param success 成功
     * @param failure 失败
     */
    void doGetCDN(ResultCallback success, ResultCallback failure);
}

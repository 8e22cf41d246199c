package com.calvalio.base.service;

import com.base.router.facade.template.IProvider;

import java.util.Map;

/**
 * desc 数据上报 API
 */

public interface ILogService extends IProvider {

    /**
     * 上报数据
     * @param reporting 上报类型
     * @param logData 上报内容
     */
    void logData(String reporting, Map<String, String> logData);
}

/*
 * Sends report records to the hosts in HostConfig.gameInfocHostList. logData copies the caller's
 * map, adds the reporting key and posts it to logPath through requestData. Both reply callbacks
 * are empty, so a failed report is dropped without notice.
 */
package com.calvalio.log_interface;

import android.content.Context;

import com.calvalio.base.HostConfig;
import com.calvalio.base.mvp.NetworkPresenter;
import com.calvalio.base.service.ILogService;
import com.http.lib.HttpCallback;
import com.http.lib.exception.HttpException;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

/**
 * desc 数据上报: 把各页面的结果记录发到数据上报域名
 */
public class LogInterface extends NetworkPresenter implements ILogService {

    /**
     * 记录上报路径
     */
    public static String logPath = "/log/sdk";

    @Override
    public void init(Context context) {
    }

    @Override
    public List<String> getHosts() {
        return HostConfig.getInstance().gameInfocHostList;
    }

    @Override
    public void logData(String reporting, Map<String, String> logData) {
        // Copying keeps the caller's map unchanged by the put below; a null map makes the HashMap
        // constructor throw.
        Map<String, Object> params = new HashMap<String, Object>(logData);
        // Written after the copy, so a "reporting" entry already in logData is replaced by this
        // argument.
        params.put("reporting", reporting);
        requestData(params, logPath, new HttpCallback() {
            @Override
            public void onSuccess(Request request, String body) {
            }

            @Override
            public void onError(Request request, HttpException e) {
            }
        });
    }
}

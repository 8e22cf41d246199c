/*
 * Posts code-send parameters to the send path and hands back the raw reply string.
 */
package com.calvalio.pwd_forgot.mvp;

import com.calvalio.base.interfaces.ApiEndpoints;
import com.calvalio.base.mvp.RequestCallback;

import java.util.Map;

/**
 * 发送验证码接口(手机或邮箱)
 */
public class SmsCodePresenter extends PathRequestPresenter {

    public void request(Map<String, Object> params, RequestCallback<String> callback) {
        request(ApiEndpoints.sendOtpPath, params, callback);
    }
}

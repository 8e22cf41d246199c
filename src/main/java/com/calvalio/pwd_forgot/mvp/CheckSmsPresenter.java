/*
 * Sends a code check to the reset check path; the raw reply goes to the caller's callback
 * unchanged.
 */
package com.calvalio.pwd_forgot.mvp;

import com.calvalio.base.interfaces.ApiEndpoints;
import com.calvalio.base.mvp.RequestCallback;

import java.util.Map;

/**
 * 校验验证码接口
 */
public class CheckSmsPresenter extends PathRequestPresenter {

    public void request(Map<String, Object> params, RequestCallback<String> callback) {
        request(ApiEndpoints.resetMsgCheckPath, params, callback);
    }
}

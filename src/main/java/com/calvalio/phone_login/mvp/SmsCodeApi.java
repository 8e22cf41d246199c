/*
 * Sends an OTP request to ApiEndpoints.sendOtpPath through NetworkPresenter.requestPage and turns
 * the HTTP outcome into RequestCallback calls. A transport error, or a body that is not a JSON
 * object, becomes onFailure; a JSON object body goes to onSuccess unparsed. onComplete follows in
 * both of those paths. Hosts come from HostConfig's alternate login list, which is reordered when
 * the HTTP layer switches lines or a host answers with non-JSON.
 */
package com.calvalio.phone_login.mvp;

import com.calvalio.base.ErrorMessages;
import com.calvalio.base.HostConfig;
import com.calvalio.base.interfaces.ApiEndpoints;
import com.calvalio.base.mvp.NetworkPresenter;
import com.calvalio.base.mvp.RequestCallback;
import com.calvalio.base.utils.CommonTools;
import com.http.lib.HttpCallback;
import com.http.lib.exception.HttpException;
import com.http.lib.model.SwitchState;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

/**
 * 短信验证码接口调用封装。
 *
 * <p>说明：负责发起短信验证码请求并回调结果数据。</p>
 */
public class SmsCodeApi extends NetworkPresenter {

    /**
     * 短信验证码接口
     */
    public void sendOtp(Map<String, Object> params, RequestCallback<String> callback) {

        requestPage(params, ApiEndpoints.sendOtpPath, new HttpCallback() {

            @Override
            public void onError(Request request, HttpException e) {
                //服务器返回错误
                callback.onFailure(ErrorMessages.fromException(e), e.getErrorCode());
                // Called after onFailure so the presenter can hide loading on every error.
                callback.onComplete();
            }

            @Override
            public void onSuccess(Request request, final String response) {
                if (!CommonTools.checkIsJSONObject(response)) {
                    HostConfig.getInstance().moveHostToEnd(HostConfig.getInstance().getAltLoginHosts(), request.url().scheme() + "://" + request.url().host());
                    callback.onFailure(ErrorMessages.fromResponse("", "",String.valueOf(-10001)), -10001);
                } else {
                    callback.onSuccess(response);
                }
                callback.onComplete();
            }

            @Override
            public void switchLines(List<String> hosts, SwitchState reason) {
                //更换当前主机列表顺序
                HostConfig.getInstance().reorderList(HostConfig.getInstance().getAltLoginHosts(), new LinkedList<String>(hosts));
            }
        });
    }

    @Override
    public List<String> getHosts() {
        return HostConfig.getInstance().getAltLoginHosts();
    }
}

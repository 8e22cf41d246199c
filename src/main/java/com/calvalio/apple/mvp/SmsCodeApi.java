/*
 * Requests an SMS one-time code from the send-OTP endpoint over the alternate login hosts kept in
 * HostConfig, and reports back through a RequestCallback. The presenter builds the parameter map.
 * This class only checks that the reply is a JSON object and leaves the server's own status code
 * to the caller. Each error or success path ends with onComplete after exactly one onFailure or
 * onSuccess.
 */
package com.calvalio.apple.mvp;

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

public class SmsCodeApi extends NetworkPresenter {


    /**
     * 发送SMS验证码请求
     *
     * @param map      入参map
     * @param callback 请求回调
     */
    public void request(Map<String, Object> map, final RequestCallback<String> callback) {
        requestPage(map, ApiEndpoints.sendOtpPath, new HttpCallback() {
            @Override
            public void onError(Request request, HttpException httpException) {
                // No host is reordered on this path; only a non-JSON-object body in onSuccess
                // moves a host to the end.
                callback.onFailure(ErrorMessages.getErrorMessage(httpException), httpException.getErrorCode());
                callback.onComplete();
            }

            @Override
            public void onSuccess(Request request, String response) {
                // A response that is not a JSON object counts as a failure with code -10001. Its
                // scheme and host, without port or path, go to moveHostToEnd on the alternate
                // login list.
                if (!CommonTools.checkIsJSONObject(response)) {
                    HostConfig.getInstance().moveHostToEnd(HostConfig.getInstance().getAltLoginHosts(), request.url().scheme() + "://" + request.url().host());
                    callback.onFailure(ErrorMessages.getErrorMessage("", "", String.valueOf(-10001)), -10001);
                } else {
                    callback.onSuccess(response);
                }
                callback.onComplete();
            }

            @Override
            public void switchLines(List<String> urls, SwitchState switchState) {
                // Hands reorderList a new LinkedList built from urls, together with the list that
                // getAltLoginHosts returns.
                HostConfig.getInstance().reorderList(HostConfig.getInstance().getAltLoginHosts(), new LinkedList<String>(urls));
            }
        });
    }

    @Override
    public List<String> getHosts() {
        return HostConfig.getInstance().getAltLoginHosts();
    }
}

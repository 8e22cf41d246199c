/*
 * Sends a login request to ApiEndpoints.loginOtpPath through the inherited requestPage and
 * translates the HTTP outcome into RequestCallback calls. onComplete follows every onSuccess or
 * onFailure. A reply that is not a JSON object counts as a failure with code -10001, and the host
 * that served it is moved to the end of the alternate login host list. Line switches reorder that
 * same list, and getHosts returns it as this presenter's host list.
 */
package com.calvalio.pwd_forgot.mvp;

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
 * 登录接口
 */
public class LoginRequestPresenter extends NetworkPresenter {
    public void request(Map<String, Object> params, final RequestCallback<String> callback) {
        requestPage(params, ApiEndpoints.loginOtpPath, new HttpCallback() {
            @Override
            public void onError(Request request, HttpException error) {

                // The user-facing text comes from ErrorMessages.fromException, not from the raw
                // exception message. The error code is passed through unchanged.
                callback.onFailure(ErrorMessages.fromException(error), error.getErrorCode());
                callback.onComplete();
            }

            @Override
            public void onSuccess(Request request, String response) {
                if (!CommonTools.checkIsJSONObject(response)) {
                    // Rebuilds the serving host from scheme and host name only, so port, path and
                    // query are not part of the value handed to moveHostToEnd.
                    String host = request.url().scheme() + "://" + request.url().host();
                    HostConfig.getInstance().moveHostToEnd(HostConfig.getInstance().getAltLoginHosts(), host);

                    // A body that arrives but is not a JSON object is reported with the fixed code
                    // -10001. Its text comes from ErrorMessages with empty server and plain
                    // messages.
                    callback.onFailure(ErrorMessages.getMessage("", "", String.valueOf(-10001)), -10001);
                } else {
                    callback.onSuccess(response);
                }
                callback.onComplete();
            }

            @Override
            public void switchLines(List<String> hostList, SwitchState state) {
                // Copies the received list into a new LinkedList before handing it to reorderList
                // together with the alternate login hosts.
                HostConfig.getInstance().reorderList(HostConfig.getInstance().getAltLoginHosts(), new LinkedList<String>(hostList));
            }
        });
    }

    @Override
    public List<String> getHosts() {
        return HostConfig.getInstance().getAltLoginHosts();
    }
}

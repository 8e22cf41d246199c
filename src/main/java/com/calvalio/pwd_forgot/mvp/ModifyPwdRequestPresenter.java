/*
 * Sends a password reset request to ApiEndpoints.resetPwdPath through the inherited requestPage
 * and maps the result onto RequestCallback, always ending with onComplete. A non-JSON-object reply
 * becomes failure code -10001 and moves the serving host to the end of the alternate login host
 * list. That list is also the one reordered on line switches and returned by getHosts, so this
 * presenter shares host ordering with the login presenter.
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
 * 修改密码接口
 */
public class ModifyPwdRequestPresenter extends NetworkPresenter {
    public void request(Map<String, Object> params, final RequestCallback<String> callback) {
        requestPage(params, ApiEndpoints.resetPwdPath, new HttpCallback() {
            @Override
            public void onError(Request request, HttpException error) {
                // Unlike the login presenter, the failure text here is the exception's own
                // getMessage() rather than a value from ErrorMessages.
                callback.onFailure(error.getMessage(), error.getErrorCode());
                callback.onComplete();
            }

            @Override
            public void onSuccess(Request request, String response) {
                if (!CommonTools.checkIsJSONObject(response)) {
                    String host = request.url().scheme() + "://" + request.url().host();
                    HostConfig.getInstance().moveHostToEnd(HostConfig.getInstance().getAltLoginHosts(), host);

                    callback.onFailure(ErrorMessages.getMessage("", "", String.valueOf(-10001)), -10001);
                } else {
                    callback.onSuccess(response);
                }
                callback.onComplete();
            }

            @Override
            public void switchLines(List<String> hostList, SwitchState state) {
                // The host list is copied into a new LinkedList before reorderList receives it.
                HostConfig.getInstance().reorderList(HostConfig.getInstance().getAltLoginHosts(), new LinkedList<String>(hostList));
            }
        });
    }

    @Override
    public List<String> getHosts() {
        return HostConfig.getInstance().getAltLoginHosts();
    }
}

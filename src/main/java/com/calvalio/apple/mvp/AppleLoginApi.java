/*
 * Posts the Apple login parameters to the third-party login endpoint over the alternate login
 * hosts and reports the outcome through a RequestCallback. The HttpCallback maps transport errors,
 * and bodies that are not JSON objects, to onFailure. It hands any JSON-object body to onSuccess
 * as a string and ends each outcome with onComplete. Parsing the reply and checking the server's
 * code are left to AppleLoginPresenter.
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

public class AppleLoginApi extends NetworkPresenter {


    /**
     * 请求apple登录接口
     *
     * @param map      入参map
     * @param callback 请求回调
     */
    public void request(Map<String, Object> map, final RequestCallback<String> callback) {
        requestPage(map, ApiEndpoints.thirdLoginPath, new HttpCallback() {
            @Override
            public void onError(Request request, HttpException httpException) {
                // Both calls are made here in this order, so the presenter runs its failure
                // handler before its completion handler.
                callback.onFailure(ErrorMessages.getErrorMessage(httpException), httpException.getErrorCode());
                callback.onComplete();
            }

            @Override
            public void onSuccess(Request request, String response) {
                // A non-JSON-object body is reported as failure -10001. The scheme and host of the
                // request go to moveHostToEnd for the alternate login list.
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
                HostConfig.getInstance().reorderList(HostConfig.getInstance().getAltLoginHosts(), new LinkedList<String>(urls));
            }
        });
    }

    @Override
    public List<String> getHosts() {
        // Returns the same HostConfig list that onSuccess and switchLines reorder, so host order
        // changed by one request is seen by the next.
        return HostConfig.getInstance().getAltLoginHosts();
    }
}

/*
 * Sends a real-name verification request through the inherited requestPage call and turns its HTTP
 * callback into RequestCallback calls. An HTTP error or a body that is not a JSON object becomes
 * onFailure, a JSON object becomes onSuccess, and onComplete follows either one. Hosts come from
 * HostConfig's preferred login list, which getHosts returns and which both switchLines and the
 * non-JSON path rearrange.
 */
package com.calvalio.real.mvp;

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

public class RealNameApiPresenter extends NetworkPresenter {

    /**
     * 提交实名认证
     */
    public void submitRealName(Map<String, Object> params, final RequestCallback<String> callback) {

        requestPage(params, ApiEndpoints.realNamePath, new HttpCallback() {

            @Override
            public void onSuccess(Request request, String response) {
                // A body that is not a JSON object counts as a failure. This request's scheme and
                // host go to moveHostToEnd, and the caller gets code -10001.
                if (!CommonTools.checkIsJSONObject(response)) {
                    HostConfig.getInstance().moveHostToEnd(HostConfig.getInstance().getPreferredLoginHosts(),
                            request.url().scheme() + "://" + request.url().host());
                    callback.onFailure(ErrorMessages.fromResponse("", "", String.valueOf(-10001)), -10001);
                } else {
                    callback.onSuccess(response);
                }
                // Runs after both branches, so the caller gets one result call and then
                // completion.
                callback.onComplete();
            }

            @Override
            public void onError(Request request, HttpException e) {
                // The HttpException's own error code is passed through unchanged.
                callback.onFailure(ErrorMessages.fromException(e), e.getErrorCode());
                callback.onComplete();
            }

            @Override
            public void switchLines(List<String> list, SwitchState state) {
                // The supplied list is copied into a new LinkedList before HostConfig reorders the
                // preferred login hosts with it.
                HostConfig.getInstance().reorderList(HostConfig.getInstance().getPreferredLoginHosts(),
                        new LinkedList<String>(list));
            }
        });

    }

    @Override
    public List<String> getHosts() {
        return HostConfig.getInstance().getPreferredLoginHosts();
    }
}

/*
 * Base for the password requests. It sends a page request to a given path over the alternate login
 * host list and turns the outcome into RequestCallback calls. A reply that is not a JSON object
 * counts as a failure with code -10001. The host that sent such a reply is moved to the end of the
 * list, so later requests try other hosts first. When the HTTP layer switches lines, the list is
 * reordered to match, and getHosts returns the new order next time.
 */
package com.calvalio.pwd_forgot.mvp;

import com.calvalio.base.ErrorMessages;
import com.calvalio.base.HostConfig;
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
 * 密码相关接口共用: 经备用登录域名向给定路径发请求
 */
public class PathRequestPresenter extends NetworkPresenter {
    /**
     * onComplete always follows onSuccess or onFailure.
     */
    public void request(String path, Map<String, Object> params, final RequestCallback<String> callback) {
        requestPage(params, path, new HttpCallback() {
            @Override
            public void onError(Request request, HttpException error) {
                // Transport errors map to a readable message and keep the error's own code.
                callback.onFailure(ErrorMessages.fromException(error), error.getErrorCode());
                callback.onComplete();
            }

            @Override
            public void onSuccess(Request request, String response) {
                if (!CommonTools.checkIsJSONObject(response)) {
                    String host = request.url().scheme() + "://" + request.url().host();
                    HostConfig.getInstance().moveHostToEnd(HostConfig.getInstance().getAltLoginHosts(), host);

                    // The page sees a failure even though HTTP succeeded, so a non-JSON body never
                    // reaches onSuccess.
                    callback.onFailure(ErrorMessages.getMessage("", "", String.valueOf(-10001)), -10001);
                } else {
                    callback.onSuccess(response);
                }
                // Called after either branch, as in onError.
                callback.onComplete();
            }

            @Override
            public void switchLines(List<String> hostList, SwitchState state) {
                // The host list is rebuilt in a fresh LinkedList from the HTTP layer's new order.
                HostConfig.getInstance().reorderList(HostConfig.getInstance().getAltLoginHosts(), new LinkedList<String>(hostList));
            }
        });
    }

    @Override
    public List<String> getHosts() {
        // This presenter's hosts come from the alternate login list, the same list the callbacks
        // above reorder.
        return HostConfig.getInstance().getAltLoginHosts();
    }
}

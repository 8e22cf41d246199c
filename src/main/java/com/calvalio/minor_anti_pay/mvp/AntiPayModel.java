/*
 * Posts the can-pay request to `canPayPath` using the pay host list, and turns each HTTP outcome
 * into `RequestCallback` calls. `onComplete` always fires first, then exactly one of `onFailure`
 * or `onSuccess`. A reply that is not a JSON object is treated as a failure of that host: the host
 * is moved to the end of the shared host list and the failure code -10001 is reported.
 * `switchLines` rewrites the same list in the order the HTTP layer hands over.
 */
package com.calvalio.minor_anti_pay.mvp;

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

public class AntiPayModel extends NetworkPresenter {

    @Override
    public List<String> getHosts() {
        // Both the request and the host reordering below work on this one list, so changes to it
        // affect later calls.
        return HostConfig.getInstance().getPayHostsForAndroid();
    }

    public void postAntiPay(Map<String, Object> params, final RequestCallback<String> callback) {
        requestPage(params, ApiEndpoints.canPayPath, new HttpCallback() {
            @Override
            public void onError(Request request, HttpException error) {
                // `onComplete` runs before `onFailure` so the presenter hides its loading view
                // before handling the error.
                callback.onComplete();
                callback.onFailure(ErrorMessages.fromException(error), error.getErrorCode());
            }

            @Override
            public void onSuccess(Request request, String response) {
                callback.onComplete();
                if (!CommonTools.checkIsJSONObject(response)) {
                    // The key is the URL's scheme plus "://" plus host, with no port or path, so
                    // it must match how hosts are stored in the list.
                    HostConfig.getInstance().moveHostToEnd(
                            HostConfig.getInstance().getPayHostsForAndroid(),
                            request.url().scheme() + "://" + request.url().host());
                    callback.onFailure(ErrorMessages.buildMessage("", "",
                            String.valueOf(-10001)), -10001);
                } else {
                    callback.onSuccess(response);
                }
            }

            @Override
            public void switchLines(List<String> newHosts, SwitchState state) {
                // The new order is copied into a fresh `LinkedList` before being passed to
                // `reorderList`.
                HostConfig.getInstance().reorderList(HostConfig.getInstance().getPayHostsForAndroid(), new LinkedList<>(newHosts));
            }
        });
    }


}

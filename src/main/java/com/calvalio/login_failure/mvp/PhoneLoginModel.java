/*
 * Sends the phone OTP login request to ApiEndpoints.loginOtpPath through the inherited requestPage
 * and passes each result on to the caller's RequestCallback. For every error or response, either
 * onFailure or onSuccess runs, and then onComplete. Line switches and non-JSON replies both
 * reorder HostConfig's shared preferred login host list, the same list getHosts returns, so phone
 * login uses the same host order as account login and SMS sending.
 */
package com.calvalio.login_failure.mvp;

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

public class PhoneLoginModel extends NetworkPresenter {

    public void requestPhoneLogin(Map<String, Object> params, final RequestCallback<String> callback) {
        requestPage(params, ApiEndpoints.loginOtpPath, new HttpCallback() {
            @Override
            public void onError(Request request, HttpException e) {
                // The failure text is derived from the exception by ErrorMessages and the code is
                // taken from the exception. onComplete is still called so the presenter can hide
                // its loading.
                callback.onFailure(ErrorMessages.fromHttpException(e), e.getErrorCode());
                callback.onComplete();
            }

            @Override
            public void onSuccess(Request request, String jsData) {
                // A body that is not a JSON object counts as failure -10001. Its scheme and host
                // are passed to moveHostToEnd for the login list. onComplete follows on both
                // branches.
                if (!CommonTools.checkIsJSONObject(jsData)) {
                    //返回的不是JSON，调整此线路的顺序
                    HostConfig.getInstance().moveHostToEnd(HostConfig.getInstance().getPreferredLoginHosts(), request.url().scheme() + "://" + request.url().host());

                    callback.onFailure(ErrorMessages.resolveMessage("", "", String.valueOf(-10001)), -10001);
                } else {
                    callback.onSuccess(jsData);
                }

                callback.onComplete();
            }

            @Override
            public void switchLines(List<String> hosts, SwitchState state) {
                // The incoming hosts are copied into a new LinkedList, and reorderList uses that
                // copy to change the order of the shared login host list.
                HostConfig.getInstance().reorderList(HostConfig.getInstance().getPreferredLoginHosts(), new LinkedList<String>(hosts));
            }
        });
    }

    @Override
    public List<String> getHosts() {
        // requestPage picks hosts from this list, and the callbacks above reorder the same list.
        return HostConfig.getInstance().getPreferredLoginHosts();
    }
}

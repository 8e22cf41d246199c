/*
 * Sends the phone bind request to the alternate login host list and turns every outcome into calls
 * on a RequestCallback: a failure or a success, each followed by one onComplete. A response counts
 * as success only when it parses as a JSON object. Anything else is reported as failure -10001,
 * and the host that answered is moved to the end of the host list.
 */
package com.calvalio.three_no_account.mvp;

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

public class AccountBindRequest extends NetworkPresenter {

    @Override
    public List<String> getHosts() {
        // Both getHosts and the line-switch handler use the same alternate login list, so host
        // order changes made here also affect SmsRequest.
        return HostConfig.getInstance().getAltLoginHosts();
    }
    /**
     * 账号绑定请求
     */
    public void sendBindRequest(Map<String, Object> params, final RequestCallback<String> callback) {

        requestPage(params, ApiEndpoints.bindTelPath, new HttpCallback() {
            @Override
            public void onError(Request request, HttpException e) {
                callback.onFailure(ErrorMessages.fromException(e), e.getErrorCode());
                callback.onComplete();
            }

            @Override
            public void switchLines(List<String> list, SwitchState state) {
                HostConfig.getInstance().reorderList(HostConfig.getInstance().getAltLoginHosts(), new LinkedList<>(list));
            }

            @Override
            public void onSuccess(Request request, String response) {
                String errorMsg = "";
                if(CommonTools.checkIsJSONObject(response)){
                    callback.onSuccess(response);
                }else{
                    // Drops port and path so only scheme and host are matched against the list
                    // entries.
                    String host = request.url().scheme() + "://" + request.url().host();
                    HostConfig.getInstance().moveHostToEnd(HostConfig.getInstance().getAltLoginHosts(), host);
                    errorMsg = ErrorMessages.fromResponse(errorMsg,errorMsg,String.valueOf(-10001));
                    callback.onFailure(errorMsg,-10001);
                }
                callback.onComplete();
            }
        });
    }
}

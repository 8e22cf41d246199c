/*
 * Posts the SMS code request to the alternate login hosts and reports back through
 * RequestCallback, always ending with one onComplete after the failure or success call. A body
 * that is not a JSON object is treated as failure -10001, and the answering host is moved to the
 * end of the list. A network error passes on the error text for its code, and the code.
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

public class SmsRequest extends NetworkPresenter {

    @Override
    public List<String> getHosts() {
        return HostConfig.getInstance().getAltLoginHosts();
    }
    /**
     * 短信验证码请求
     */
    public void sendSmsRequest(Map<String, Object> params, final RequestCallback<String> callback) {
        requestPage(params, ApiEndpoints.sendOtpPath, new HttpCallback() {
            @Override
            public void onError(Request request, HttpException e) {
                callback.onFailure(ErrorMessages.fromException(e), e.getErrorCode());
                callback.onComplete();
            }

            @Override
            public void switchLines(List<String> list, SwitchState state) {
                // Copies the switched line list into a new LinkedList before handing it to
                // HostConfig, so the caller's list is kept out of the reorder.
                HostConfig.getInstance().reorderList(HostConfig.getInstance().getAltLoginHosts(), new LinkedList<>(list));
            }

            @Override
            public void onSuccess(Request request, String response) {
                String errorMsg = "";
                if(CommonTools.checkIsJSONObject(response)){
                    callback.onSuccess(response);
                }else{
                    String host = request.url().scheme() + "://" + request.url().host();
                    HostConfig.getInstance().moveHostToEnd(HostConfig.getInstance().getAltLoginHosts(), host);
                    errorMsg = ErrorMessages.fromResponse(errorMsg,errorMsg,String.valueOf(-10001));
                    callback.onFailure(errorMsg,-10001);
                }
                // Runs on both branches, so the caller can always end its loading state exactly
                // once.
                callback.onComplete();
            }
        });
    }

}

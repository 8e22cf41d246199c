/*
 * Logs in with an OAuth code. loginByOAuth posts code, type and version to oauthLoginPath through
 * its own NetworkPresenter, which uses the alternate login hosts. When the client switches lines,
 * it reorders that shared host list. A successful reply carrying both uid and access_key is saved
 * to UserInfoDao with login_type "4". Every path except a kick-out ends in answer, which drops the
 * result if the view has gone.
 */
package com.calvalio.oauth_login.mvp;

import android.content.Context;
import android.text.TextUtils;

import com.calvalio.base.ErrorMessages;
import com.calvalio.base.HostConfig;
import com.calvalio.base.db.UserInfoDao;
import com.calvalio.base.interfaces.ApiEndpoints;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.mvp.BasePresenter;
import com.calvalio.base.mvp.NetworkPresenter;
import com.calvalio.base.utils.CommonTools;
import com.calvalio.base.utils.LogUtils2;
import com.google.gson.Gson;
import com.http.lib.HttpCallback;
import com.http.lib.exception.HttpException;
import com.http.lib.model.SwitchState;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

/**
 * oauth授权码登录
 */
public class OAuthLoginPresenter extends BasePresenter<OAuthLoginView> {

    /**
     * Anonymous subclass that overrides only getHosts, so this request runs against the alternate
     * login hosts instead of any default list.
     */
    public NetworkPresenter oauthLoginApi = new NetworkPresenter() {
        @Override
        public List<String> getHosts() {
            return HostConfig.getInstance().getAltLoginHosts();
        }
    };

    /**
     * 授权码登录
     *
     * @param code 授权码
     * @param type 授权码类型
     */
    public void loginByOAuth(String code, String type) {
        // With no view attached, nothing is requested and no loading is shown.
        if (isViewDetached()) {
            return;
        }
        getView().showLoading();
        // Kept for the save, which also runs once the view has detached.
        final Context context = getView().getContext();
        Map<String, Object> params = new HashMap<>();
        params.put("code", code);
        params.put("type", type);
        // The API version is fixed at "3" for every call.
        params.put("version", "3");
        oauthLoginApi.requestPage(params, ApiEndpoints.oauthLoginPath, new HttpCallback() {
            @Override
            public void onError(Request request, HttpException e) {
                UserInfoModel model = new UserInfoModel();
                model.custom_message = ErrorMessages.fromException(e);
                model.code = String.valueOf(e.getErrorCode());
                answer(model);
            }

            @Override
            public void switchLines(List<String> list, SwitchState state) {
                // The shared alternate host list is reordered to match the order the client
                // reports, so later requests start on the line it chose.
                HostConfig.getInstance().reorderList(HostConfig.getInstance().getAltLoginHosts(), new LinkedList<>(list));
            }

            @Override
            public void onSuccess(Request request, String response) {
                if (!CommonTools.checkIsJSONObject(response)) {
                    UserInfoModel model = new UserInfoModel();
                    // A body that is not a JSON object gets the made-up code "-10001", so answer
                    // treats it as an error.
                    model.code = String.valueOf(-10001);
                    model.custom_message = ErrorMessages.fromResponse("", "", model.code);
                    answer(model);
                    return;
                }
                UserInfoModel model = new Gson().fromJson(response, UserInfoModel.class);
                if (TextUtils.equals("0", model.code)) {
                    // The kick-out check runs only while a view is attached; when it returns true,
                    // nothing reaches the view from this call.
                    if (isViewAttached() && LogUtils2.isKickedOut(model, context)) {
                        return;
                    }
                    if (!TextUtils.isEmpty(model.uid) && !TextUtils.isEmpty(model.access_key)) {
                        // login_type is set before cloning, so the saved copy and the answered
                        // model both carry "4".
                        model.login_type = "4";
                        UserInfoDao.getInstance(context).save(model.uid, "4", model.clone());
                    }
                } else {
                    // Only the error branch fills custom_message; success models keep whatever the
                    // server sent.
                    model.custom_message = ErrorMessages.fromResponse(model.server_message, model.message, model.code);
                }
                answer(model);
            }
        });
    }

    public final void answer(UserInfoModel model) {
        // Results that arrive after detach are dropped, including the loading hide.
        if (isViewDetached()) {
            return;
        }
        getView().hideLoading();
        // Success is decided only by code being "0".
        if (TextUtils.equals("0", model.code)) {
            getView().onLoginSuccess(model);
        } else {
            getView().onLoginError(model);
        }
    }
}

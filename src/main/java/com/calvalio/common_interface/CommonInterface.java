/*
 * Implements the common SDK service on NetworkPresenter with the alternative login hosts as its
 * host list: beta activation, zone and role reports, caching the region list, and renewing a saved
 * login. Activation and auto-login results go to the caller's callback, the region list ends up in
 * ConfigCache, and role reports ignore both success and failure. init, getNoticeList and
 * getOrderResume have empty bodies, so their callbacks are never invoked.
 */
package com.calvalio.common_interface;

import android.content.Context;
import android.text.TextUtils;

import com.calvalio.base.ErrorMessages;
import com.calvalio.base.HostConfig;
import com.calvalio.base.db.ConfigCache;
import com.calvalio.base.db.UserInfoDao;
import com.calvalio.base.interfaces.ApiEndpoints;
import com.calvalio.base.interfaces.LoginCallback;
import com.calvalio.base.interfaces.ResultCallback;
import com.calvalio.base.model.BaseResModel;
import com.calvalio.base.model.UpDataModel;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.mvp.NetworkPresenter;
import com.calvalio.base.service.ICommonService;
import com.calvalio.base.utils.CommonTools;
import com.calvalio.base.utils.LogUtils2;
import com.calvalio.pub.GSCPubCommon;
import com.google.gson.Gson;
import com.http.lib.HttpCallback;
import com.http.lib.exception.HttpException;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

/**
 * desc 通用API: 自动登录、地区列表
 */
public class CommonInterface extends NetworkPresenter implements ICommonService {

    @Override
    public void init(Context context) {
    }

    @Override
    public List<String> getHosts() {
        return HostConfig.getInstance().getAltLoginHosts();
    }

    @Override
    public void getNoticeList(ResultCallback callback) {
    }

    /**
     * 内测激活: 账号连同激活码提交, 成功时返回账号信息
     */
    @Override
    public void activate(UserInfoModel info, String code, final ResultCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("uid", info.uid);
        params.put("access_key", info.access_key);
        params.put("activate_code", code);
        // Sends version "3", as the region list and auto-login requests do.
        params.put("version", "3");
        requestPage(params, ApiEndpoints.activatePath, new HttpCallback() {
            @Override
            public void onSuccess(Request request, String data) {
                BaseResModel model = new BaseResModel();
                try {
                    // If parsing throws, the empty instance from the line above is kept, and its
                    // code rather than the response's decides the branch.
                    model = new Gson().fromJson(data, BaseResModel.class);
                } catch (Throwable e) {
                    LogUtils2.logError("activate", e);
                }
                if (TextUtils.equals("0", model.code)) {
                    // On success the raw response text is passed on, not the parsed model.
                    callback.onSuccess(data);
                } else {
                    callback.onFailed(ErrorMessages.fromResponse(model.server_message, model.message, model.code));
                }
            }

            @Override
            public void onError(Request request, HttpException e) {
                callback.onFailed(ErrorMessages.fromException(e));
            }
        });
    }

    /**
     * 选区上报
     */
    @Override
    public void notifyZone(String server, String serverName, String roleName, String roleId, String roleLevel) {
        Map<String, Object> params = roleParams();
        params.put("server_id", server);
        params.put("server_name", serverName);
        params.put("role", roleName);
        params.put("role_id", roleId);
        params.put("role_level", roleLevel);
        // report discards the outcome, so a failed zone report is neither retried nor surfaced.
        report(params, ApiEndpoints.notifyZonePath);
    }

    /**
     * 创角上报
     */
    @Override
    public void createRole(String roleId, String roleName) {
        Map<String, Object> params = roleParams();
        params.put("role_id", roleId);
        params.put("role", roleName);
        report(params, ApiEndpoints.createRolePath);
    }

    /**
     * 上报的公共参数与当前账号
     */
    private Map<String, Object> roleParams() {
        Map<String, Object> params = CommonTools.params2BodyMap(new UpDataModel());
        UserInfoModel user = GSCPubCommon.getInstance().userInfo;
        // With no logged-in account the reports still go out, with an empty access_key.
        params.put("access_key", user == null ? "" : user.access_key);
        return params;
    }

    private void report(Map<String, Object> params, String path) {
        // Both callbacks are empty, so these reports are fire-and-forget.
        requestPage(params, path, new HttpCallback() {
            @Override
            public void onSuccess(Request request, String data) {
            }

            @Override
            public void onError(Request request, HttpException e) {
            }
        });
    }

    @Override
    public void getOrderResume(UserInfoModel info, String serverId, String roleId, ResultCallback callback) {
    }

    /**
     * 地区列表: 成功时缓存原文, 手机登录页的区号列表读取
     */
    @Override
    public void doCountryList() {
        Map<String, Object> params = new HashMap<>();
        params.put("version", "3");
        requestPage(params, ApiEndpoints.countryListPath, new HttpCallback() {
            @Override
            public void onSuccess(Request request, String data) {
                try {
                    BaseResModel model = new Gson().fromJson(data, BaseResModel.class);
                    // Only a response with code "0" replaces the cached list; errors and other
                    // codes keep the previous cache.
                    if (model != null && TextUtils.equals("0", model.code)) {
                        ConfigCache.getInstance().putString("country_list", data);
                    }
                } catch (Throwable e) {
                    LogUtils2.logError("country_list", e);
                }
            }

            @Override
            public void onError(Request request, HttpException e) {
            }
        });
    }

    /**
     * 用保存的账号重新登录: 成功时更新本地记录(记为最近登录)
     */
    @Override
    public void doAutoLogin(final UserInfoModel loginModel, final Context activity, final LoginCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("uid", loginModel.uid);
        params.put("access_key", loginModel.access_key);
        // Sends the stored refresh_token alongside the current access_key to the token renewal
        // endpoint.
        params.put("refresh_token", loginModel.refresh_token);
        params.put("version", "3");
        requestPage(params, ApiEndpoints.renewTokenPath, new HttpCallback() {
            @Override
            public void onSuccess(Request request, String data) {
                UserInfoModel model = null;
                try {
                    model = new Gson().fromJson(data, UserInfoModel.class);
                } catch (Throwable e) {
                    LogUtils2.logError("auto_login", e);
                }
                if (model != null && TextUtils.equals("0", model.code)) {
                    // The request's login type is copied onto the response model, so the saved
                    // record and the callback keep the way the user originally logged in.
                    model.login_type = loginModel.login_type;
                    // A clone is stored, so field changes the callback makes to model do not alter
                    // the saved record.
                    UserInfoDao.getInstance(activity).save(model.uid, model.login_type, model.clone());
                    callback.onSuccess(model);
                } else {
                    if (model == null) {
                        // A null result from Gson or a parse failure becomes a new model with code
                        // -11, so onFailed never receives null.
                        model = new UserInfoModel();
                        model.code = String.valueOf(-11);
                    }
                    model.custom_message = ErrorMessages.fromResponse(model.server_message, model.message, model.code);
                    callback.onFailed(model);
                }
            }

            @Override
            public void onError(Request request, HttpException e) {
                UserInfoModel model = new UserInfoModel();
                // Transport errors carry the exception's code and message in a fresh model, so
                // onFailed receives the same shape as a server refusal.
                model.code = String.valueOf(e.getErrorCode());
                model.custom_message = ErrorMessages.fromException(e);
                callback.onFailed(model);
            }
        });
    }
}

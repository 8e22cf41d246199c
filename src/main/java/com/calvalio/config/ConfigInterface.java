/*
 * Loads remote settings and applies them to shared singletons. doGetConfig posts an UpDataModel
 * body to configV3Path through requestPage, whose hosts come from getHosts. On a reply with code
 * "0" it hands the parsed model to HostConfig and then reports the raw body. doGetCDN sends the
 * same kind of body to staticHost through ApiEndpoints.sendRequest and passes the parsed
 * CDNResModel to CdnSwitchConfig. Both no-argument forms pass null callbacks, so results are
 * applied but nobody is told.
 */
package com.calvalio.config;

import android.content.Context;
import android.text.TextUtils;

import com.calvalio.base.CdnSwitchConfig;
import com.calvalio.base.ErrorMessages;
import com.calvalio.base.HostConfig;
import com.calvalio.base.interfaces.ApiEndpoints;
import com.calvalio.base.interfaces.ResultCallback;
import com.calvalio.base.model.CDNResModel;
import com.calvalio.base.model.ConfigResModel;
import com.calvalio.base.model.UpDataModel;
import com.calvalio.base.mvp.NetworkPresenter;
import com.calvalio.base.service.IConfigService;
import com.calvalio.base.utils.CommonTools;
import com.calvalio.base.utils.LogUtils2;
import com.google.gson.Gson;
import com.http.lib.HttpCallback;
import com.http.lib.exception.HttpException;

import java.util.List;

import okhttp3.Request;

/**
 * desc 配置管理: 拉取登录域名下的配置与 CDN 开关文件并应用
 */
public class ConfigInterface extends NetworkPresenter implements IConfigService {

    @Override
    public void init(Context context) {
    }

    @Override
    public List<String> getHosts() {
        // The preferred login host list is returned as is, so the config request tries the same
        // hosts as login.
        return HostConfig.getInstance().getPreferredLoginHosts();
    }

    @Override
    public void doGetConfig() {
        doGetConfig(null);
    }

    @Override
    public void doGetConfig(final ResultCallback callback) {
        requestPage(CommonTools.params2BodyMap(new UpDataModel()), ApiEndpoints.configV3Path, new HttpCallback() {
            @Override
            public void onSuccess(Request request, String data) {
                // Left null when Gson throws, so a malformed body falls through to the failure
                // branch instead of escaping the callback.
                ConfigResModel model = null;
                try {
                    model = new Gson().fromJson(data, ConfigResModel.class);
                } catch (Throwable e) {
                    LogUtils2.logError("config", e);
                }
                if (model != null && TextUtils.equals("0", model.code)) {
                    // The config is applied before the callback runs, so a caller reading
                    // HostConfig inside onSuccess already sees the new values.
                    HostConfig.getInstance().applyConfig(model);
                    if (callback != null) {
                        callback.onSuccess(data);
                    }
                } else if (callback != null) {
                    // An unparseable body reports an empty message; a parsed body with code "1",
                    // for example, reports text built from the server's own message fields.
                    callback.onFailed(model == null ? "" : ErrorMessages.fromResponse(model.server_message, model.message, model.code));
                }
            }

            @Override
            public void onError(Request request, HttpException e) {
                if (callback != null) {
                    callback.onFailed(ErrorMessages.fromException(e));
                }
            }
        });
    }

    @Override
    public void doGetCDN() {
        doGetCDN(null, null);
    }

    @Override
    public void doGetCDN(final ResultCallback success, final ResultCallback failure) {
        ApiEndpoints.sendRequest(CommonTools.params2BodyMap(new UpDataModel()), ApiEndpoints.staticHost, ApiEndpoints.sdkHotConfigPath, new HttpCallback() {
            @Override
            public void onSuccess(Request request, String data) {
                // Parsing and applying share one try, so an exception from either one lands in the
                // catch.
                try {
                    CdnSwitchConfig.getInstance().applyConfig(new Gson().fromJson(data, CDNResModel.class), success);
                } catch (Throwable e) {
                    LogUtils2.logError("config", e);
                    if (failure != null) {
                        // The failure callback is told through its onSuccess method, with the raw
                        // body as its argument.
                        failure.onSuccess(data);
                    }
                }
            }

            @Override
            public void onError(Request request, HttpException e) {
                if (failure != null) {
                    // On a transport error the failure callback gets the exception's message text,
                    // not a parsed model.
                    failure.onSuccess(e.getMessage());
                }
            }
        });
    }
}

/*
 * Sends requests through ApiEndpoints to the host list each subclass supplies in getHosts, and
 * wraps the caller's HttpCallback so that errors are logged before being passed on and line-switch
 * events pass through unchanged. The plain and bitmap variants forward results as they arrive. The
 * page, sub-path and timed variants start at retry count 0. When a success body has a JSON code
 * field equal to 600000, they parse the same body as a ConfigResModel, apply it to the HostConfig
 * singleton and resend the same request once with the count raised to 1, so the caller sees only
 * the final response.
 */
package com.calvalio.base.mvp;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.calvalio.base.HostConfig;
import com.calvalio.base.interfaces.ApiEndpoints;
import com.calvalio.base.model.BaseResModel;
import com.calvalio.base.model.ConfigResModel;
import com.calvalio.base.utils.LogUtils2;
import com.google.gson.Gson;
import com.http.lib.BitmapCallback;
import com.http.lib.HttpCallback;
import com.http.lib.exception.HttpException;
import com.http.lib.model.SwitchState;

import java.util.List;
import java.util.Map;

import okhttp3.Request;

/**
 * desc 逻辑基类
 */

public abstract class NetworkPresenter {

    /**
     *  子类重载, 带地址切换功能
     * @return 域名集合, 或者IP集合
     */
    public abstract List<String> getHosts();

    /**
     * 普通post请求
     */
    public void requestData(Map<String, Object> params, String path, final HttpCallback callback){
        // getHosts is called on every send, so each request and each resend reads the subclass's
        // current host list. No config check is made here, so a 600000 response reaches the caller
        // as ordinary data.
        ApiEndpoints.sendRequestWithList(params, getHosts(), path, new HttpCallback() {
            @Override
            public void onError(Request request, HttpException e) {
                try {
                    // Logging has its own try so that a failure while building the log text, such
                    // as a null exception, cannot stop the error from reaching the caller. String
                    // concatenation turns a null message into the text null.
                    LogUtils2.logError(e.getErrorCode() + "", e.getMessage() + "");
                }catch (Throwable ignored){}
                callback.onError(request, e);
            }

            @Override
            public void onSuccess(Request response, String data) {
                callback.onSuccess(response, data);
            }

            @Override
            public void switchLines(List<String> failedHttps, SwitchState state) {
                callback.switchLines(failedHttps, state);
            }
        });
    }

    /**
     * 图片请求
     */
    public void requestBitmap(Map<String, Object> params, final BitmapCallback callback){
        // The path is always an empty string here, and results arrive as a Bitmap; unlike the
        // string callbacks, there is no switchLines override to forward.
        ApiEndpoints.sendRequestWithList(params, getHosts(), "", new BitmapCallback() {
            @Override
            public void onError(Request request, HttpException e) {
                try {
                    LogUtils2.logError(e.getErrorCode() + "", e.getMessage() + "");
                }catch (Throwable ignored){}
                callback.onError(request, e);
            }

            @Override
            public void onSuccess(Request response, Bitmap bitmap) {
                callback.onSuccess(response, bitmap);
            }
        });
    }

    public void requestPage(Map<String, Object> params, String path, final HttpCallback callback){
        // Public entry points always start at retry count 0, which allows exactly one config
        // refresh and resend before a response is delivered.
        this.requestWithRetry(params, path, callback, 0);
    }

    /**
     * 带sub节点的请求
     */
    public void requestWithParam(Map<String, Object> params, String path, String subPath, final HttpCallback callback){
        this.requestWithRetryParam(params, path, callback, 0, subPath);
    }

    /**
     * 普通post请求, 自定义超时时间, 切换host
     * @param intervalTime
     * @param changeTime
     */
    public void requestWithTime(Map<String, Object> params, String path, long intervalTime, int changeTime, final HttpCallback callback){
        // intervalTime and changeTime go unchanged to sendRequestWithTimeout on the first send and
        // again on any resend.
        this.requestWithRetryTime(params, path, intervalTime, changeTime, callback, 0);
    }

    /**
     * Final, so subclasses cannot change the refresh-and-resend rule. Trace: the call starts with
     * retryCount 0 and the server answers code 600000, so the config is applied and forwardRequest
     * resends with 1. If the resend again answers 600000, retryCount < 1 is false and that body
     * goes to callback.onSuccess.
     */
    public final void requestWithRetry(final Map<String, Object> params, final String path,
                          final HttpCallback callback, final int retryCount){
        ApiEndpoints.sendRequestWithHosts(params, getHosts(), path, new HttpCallback() {
            @Override
            public void onSuccess(Request response, String data) {
                try {
                    BaseResModel model = new Gson().fromJson(data, BaseResModel.class);
                    // The code is compared as text, so a missing code (null) or any other value
                    // just delivers the data. Non-JSON data makes Gson throw, and the empty catch
                    // turns that into normal delivery of the raw string.
                    if (model != null && TextUtils.equals(String.valueOf(600000), model.code) && retryCount < 1) {
                        // 需重新获取配置信息
                        ConfigResModel configModel = new Gson().fromJson(data, ConfigResModel.class);
                        // 重新设置配置
                        HostConfig.getInstance().applyConfig(configModel);
                        // 重新请求
                        forwardRequest(NetworkPresenter.this, params, path, callback, retryCount + 1);
                        // Returning here keeps the first response from reaching the caller; only
                        // the resend's outcome, success or error, is delivered through the same
                        // callback.
                        return;
                    }
                } catch (Throwable t) {
                }
                // Also reached when parsing or applyConfig throws, so a failed refresh hands the
                // original body to the caller instead of resending.
                callback.onSuccess(response, data);
            }

            @Override
            public void onError(Request request, HttpException e) {
                try {
                    LogUtils2.logError(e.getErrorCode() + "", e.getMessage() + "");
                }catch (Throwable ignored){}
                callback.onError(request, e);
            }

            @Override
            public void switchLines(List<String> failedHttps, SwitchState state) {
                callback.switchLines(failedHttps, state);
            }
        });
    }

    public final void requestWithRetryParam(final Map<String, Object> params, final String path,
                               final HttpCallback callback, final int retryCount, final String subPath){
        // Same refresh-and-resend rule as requestWithRetry, but subPath is carried into
        // sendRequestWithProbe and into the resend, which calls this method directly rather than
        // through a static forwarder.
        ApiEndpoints.sendRequestWithProbe(params, getHosts(), path, subPath, new HttpCallback() {
            @Override
            public void onSuccess(Request response, String data) {
                try {
                    BaseResModel model = new Gson().fromJson(data, BaseResModel.class);
                    if (model != null && TextUtils.equals(String.valueOf(600000), model.code) && retryCount < 1) {
                        // 需重新获取配置信息
                        ConfigResModel configModel = new Gson().fromJson(data, ConfigResModel.class);
                        // 重新设置配置
                        HostConfig.getInstance().applyConfig(configModel);
                        // 重新请求
                        NetworkPresenter.this.requestWithRetryParam(params, path, callback, retryCount + 1, subPath);
                        return;
                    }
                } catch (Throwable t) {
                }
                callback.onSuccess(response, data);
            }

            @Override
            public void onError(Request request, HttpException e) {
                try {
                    LogUtils2.logError(e.getErrorCode() + "", e.getMessage() + "");
                }catch (Throwable ignored){}
                callback.onError(request, e);
            }

            @Override
            public void switchLines(List<String> failedHttps, SwitchState state) {
                callback.switchLines(failedHttps, state);
            }
        });
    }

    public final void requestWithRetryTime(final Map<String, Object> params, final String path, final long intervalTime,
                                      final int changeTime, final HttpCallback callback, final int retryCount){
        // Timed form of the same rule; the resend keeps the original intervalTime and changeTime.
        ApiEndpoints.sendRequestWithTimeout(params, getHosts(), path, intervalTime, changeTime, new HttpCallback() {
            @Override
            public void onSuccess(Request response, String data) {
                try {
                    BaseResModel model = new Gson().fromJson(data, BaseResModel.class);
                    if (model != null && TextUtils.equals(String.valueOf(600000), model.code) && retryCount < 1) {
                        // 需重新获取配置信息
                        ConfigResModel configModel = new Gson().fromJson(data, ConfigResModel.class);
                        // 重新设置配置
                        HostConfig.getInstance().applyConfig(configModel);
                        // 重新请求
                        forwardTimedRequest(NetworkPresenter.this, params, path, intervalTime, changeTime, callback, retryCount + 1);
                        return;
                    }
                } catch (Throwable t) {
                }
                callback.onSuccess(response, data);
            }

            @Override
            public void onError(Request request, HttpException e) {
                try {
                    LogUtils2.logError(e.getErrorCode() + "", e.getMessage() + "");
                }catch (Throwable ignored){}
                callback.onError(request, e);
            }

            @Override
            public void switchLines(List<String> failedHttps, SwitchState state) {
                callback.switchLines(failedHttps, state);
            }
        });
    }

    /**
     * Static helpers that call the retrying methods on the given presenter; the anonymous
     * callbacks pass NetworkPresenter.this to resend. handle must not be null.
     */
    public static void forwardRequest(NetworkPresenter handle, Map<String, Object> params, String path, HttpCallback callback, int retryCount){
        handle.requestWithRetry(params, path, callback, retryCount);
    }

    public static void forwardTimedRequest(NetworkPresenter handle, Map<String, Object> params, String path,
                                            long intervalTime, int changeTime, HttpCallback callback, int retryCount){
        handle.requestWithRetryTime(params, path, intervalTime, changeTime, callback, retryCount);
    }
}

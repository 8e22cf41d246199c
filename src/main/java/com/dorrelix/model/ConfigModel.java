/*
 * Sends a POST to a caller-given path over the line list that ShareCDNConfig currently selects,
 * and turns the raw HTTP events into RequestCallback calls. postConfigRequest hands the request to
 * ShareHttpClient with the configured timeout and switch count and forwards each event unchanged.
 * execute sits on top of it: it accepts only bodies that CommonTools sees as a JSON object, maps
 * errors to a message and code, calls onComplete after either outcome, and feeds switched lines
 * into HostConfig's preferred login host order.
 */
package com.dorrelix.model;

import com.calvalio.base.ErrorMessages;
import com.calvalio.base.HostConfig;
import com.calvalio.base.mvp.RequestCallback;
import com.calvalio.base.utils.CommonTools;
import com.dorrelix.net.ShareCDNConfig;
import com.dorrelix.net.ShareHttpClient;
import com.http.lib.HttpCallback;
import com.http.lib.exception.HttpException;
import com.http.lib.model.SwitchState;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

/**
 * Title: ConfigModel
 */
public class ConfigModel {
    public final void postConfigRequest(Map<String, Object> map, String path, final HttpCallback callback) {
        // Lines, timeout and switch count are read from the ShareCDNConfig singleton at call time,
        // so an earlier setConfig decides the scheme and the line order used here.
        ShareHttpClient.getInstance().requestPostNet(map, ShareCDNConfig.shareConfig().currentCommonNetList(),
                path, ShareCDNConfig.shareConfig().getConfigInitTimeout(),
                ShareCDNConfig.shareConfig().getConfigInitSwitchTimes(), new HttpCallback() {
                    @Override
                    public void onError(Request request, HttpException e) {
                        callback.onError(request, e);
                    }

                    @Override
                    public void onSuccess(Request request, String response) {
                        callback.onSuccess(request, response);

                    }

                    @Override
                    public void switchLines(List<String> lines, SwitchState switchState) {
                        callback.switchLines(lines, switchState);

                    }

                });
    }

    public void execute(String path, Map<String, Object> params, final RequestCallback<String> callback) {
        postConfigRequest(params, path, new HttpCallback() {
            @Override
            public void onError(Request request, HttpException e) {
                callback.onFailure(ErrorMessages.getErrorMessage(e), e.getErrorCode());
                callback.onComplete();
            }

            @Override
            public void onSuccess(Request request, String response) {
                // A body that fails the JSON object check never reaches onSuccess; it is reported
                // with the fixed code -10001.
                if (!CommonTools.checkIsJSONObject(response)) {
                    callback.onFailure(ErrorMessages.getErrorMessage("", "", String.valueOf(-10001)), -10001);
                } else {
                    callback.onSuccess(response);
                }

                // Runs after either branch, so each response yields one onSuccess or onFailure,
                // then one onComplete.
                callback.onComplete();
            }

            @Override
            public void switchLines(List<String> lines, SwitchState switchState) {
                // Only HostConfig's preferred login host order changes here, and it gets its own
                // copy of the switched lines; the ShareCDNConfig lists stay as they were.
                HostConfig.getInstance().reorderList(HostConfig.getInstance().getPreferredLoginHosts(), new LinkedList<>(lines));

            }
        });
    }
}

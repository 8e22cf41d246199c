/*
 * Share outcome callbacks, each given the platform string and a result or error code.
 */
package com.base.socializelib.interfcace;

/**
 * 分享结果回调
 */
public interface ShareLisener {

    void onSuccess(String platform, int resultcode);

    void onFailure(String platform, int errcode, String errorMessage);

    void onCancel(String platform, int resultcode);
}

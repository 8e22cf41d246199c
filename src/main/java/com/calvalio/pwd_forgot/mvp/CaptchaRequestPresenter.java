/*
 * Fetches a new image captcha by posting the given parameters to the captcha path through the
 * shared path request. The caller gets the raw reply string.
 */
package com.calvalio.pwd_forgot.mvp;

import com.calvalio.base.interfaces.ApiEndpoints;
import com.calvalio.base.mvp.RequestCallback;

import java.util.Map;

/**
 * 图形验证码接口: 取新的图形验证码(ctoken 和 Base64 图片)
 */
public class CaptchaRequestPresenter extends PathRequestPresenter {

    public void request(Map<String, Object> params, RequestCallback<String> callback) {
        request(ApiEndpoints.startCaptchaV3Path, params, callback);
    }
}

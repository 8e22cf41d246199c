package com.calvalio.base.interfaces;

import com.calvalio.base.model.UserInfoModel;

/**
 * 登录回调
 */
public interface LoginCallback {

    void onSuccess(UserInfoModel userInfo);

    /**
     * @param error 失败信息: code, custom_message
     */
    void onFailed(UserInfoModel error);
}

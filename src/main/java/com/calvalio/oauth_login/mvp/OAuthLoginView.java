/*
 * Results of an OAuth code login: success with the user, or an error whose model carries
 * custom_message and code.
 */
package com.calvalio.oauth_login.mvp;

import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.mvp.BaseView;

/**
 * oauth授权登录回调
 */
public interface OAuthLoginView extends BaseView {

    void onLoginSuccess(UserInfoModel userInfo);

    void onLoginError(UserInfoModel errorInfo);
}

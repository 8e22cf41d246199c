/*
 * Callbacks through which SmsCodePresenter reports results: each request type has a success and
 * error pair, and the error model's custom_message holds the text to show.
 */
package com.calvalio.phone_login.mvp;

import com.calvalio.base.mvp.BaseView;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.phone_login.model.SmsResModel;

/**
 * 短信验证码输入协议。
 *
 * <p>用于定义发送验证码、登录与错误提示回调。</p>
 */
public interface SmsCodeView extends BaseView {

    void onSmsSuccess(SmsResModel model);

    void onSmsError(SmsResModel model);

    void onLoginSuccess(UserInfoModel model);

    void onLoginError(UserInfoModel model);

    void onUserInfoSuccess(UserInfoModel model);

    void onUserInfoError(UserInfoModel model);
}

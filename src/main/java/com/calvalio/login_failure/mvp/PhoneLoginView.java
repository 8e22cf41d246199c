/*
 * Callbacks for logging in with a phone code: sending the SMS and the login itself each end in a
 * success or a failed call that carries the reply.
 */
package com.calvalio.login_failure.mvp;

import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.mvp.BaseView;
import com.calvalio.login_failure.model.SmsResModel;

/**
 * 手机验证码登录页面回调
 */
public interface PhoneLoginView extends BaseView {

    void onSendSmsSuccess(SmsResModel model);

    void onSendSmsFailed(SmsResModel model);

    void onPhoneLoginSuccess(UserInfoModel model);

    void onPhoneLoginFailed(UserInfoModel model);
}

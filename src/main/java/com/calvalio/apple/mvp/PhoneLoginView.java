/*
 * Callbacks for a phone-number view: requesting an SMS code and logging in each end in a success
 * or an error call that carries the reply model.
 */
package com.calvalio.apple.mvp;

import com.calvalio.apple.model.SmsResModel;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.mvp.BaseView;

/**
 * apple账号绑定手机回调
 */
public interface PhoneLoginView extends BaseView {

    void onSmsCodeSuccess(SmsResModel model);

    void onSmsCodeError(SmsResModel model);

    void onLoginSuccess(UserInfoModel userInfo);

    void onLoginError(UserInfoModel userInfo);
}

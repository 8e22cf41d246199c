/*
 * Callbacks the recovery pages receive from their presenter, one success and one failure each for
 * sending a code, checking it, changing the password and logging in by code. Each callback takes
 * the reply model for its operation.
 */
package com.calvalio.pwd_forgot.mvp;

import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.mvp.BaseView;
import com.calvalio.pwd_forgot.model.CheckSmsModel;
import com.calvalio.pwd_forgot.model.ModifyPwdResModel;
import com.calvalio.pwd_forgot.model.SmsResModel;

/**
 * 找回密码页面回调
 */
public interface PwdForgotView extends BaseView {

    void onSendSmsSuccess(SmsResModel model);

    void onSendSmsFailure(SmsResModel model);

    void onCheckSmsSuccess(CheckSmsModel model);

    void onCheckSmsFailure(CheckSmsModel model);

    void onModifyPwdSuccess(ModifyPwdResModel model);

    void onModifyPwdFailure(ModifyPwdResModel model);

    void onLoginSuccess(UserInfoModel model);

    void onLoginFailure(UserInfoModel model);
}

/*
 * Callbacks a presenter uses to tell its screen how the SMS request and the phone bind of a
 * third-party account ended, each carrying the parsed response.
 */
package com.calvalio.three_no_account.mvp;

import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.mvp.BaseView;
import com.calvalio.three_no_account.model.SmsResModel;

/**
 * 三方账号绑定手机回调
 */
public interface BindView extends BaseView {

    void onSmsSuccess(SmsResModel model);

    void onSmsFailure(SmsResModel model);

    void onBindSuccess(UserInfoModel userInfo);

    void onBindFailure(UserInfoModel userInfo);
}

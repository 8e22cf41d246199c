/*
 * Callbacks TouristBindPresenter uses to tell its screen how the SMS request and the phone bind
 * ended, each carrying the parsed response or an error model.
 */
package com.calvalio.tourist.mvp;

import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.mvp.BaseView;
import com.calvalio.tourist.model.SmsResModel;

/**
 * 游客账号绑定回调
 */
public interface TouristBindView extends BaseView {

    void onSmsSuccess(SmsResModel resModel);

    void onSmsFailure(SmsResModel resModel);

    void onBindSuccess(UserInfoModel userInfo);

    void onBindFailure(UserInfoModel userInfo);
}

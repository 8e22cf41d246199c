/*
 * Callbacks for the Apple sign-in view: fetching the config and logging in each end in a success
 * or an error call, and both carry the reply model.
 */
package com.calvalio.apple.mvp;

import com.calvalio.apple.model.AppleConfigResModel;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.mvp.BaseView;

/**
 * apple登录回调
 */
public interface AppleLoginView extends BaseView {

    void onConfigSuccess(AppleConfigResModel model);

    void onConfigError(AppleConfigResModel model);

    void onLoginSuccess(UserInfoModel userInfo);

    void onLoginError(UserInfoModel userInfo);
}

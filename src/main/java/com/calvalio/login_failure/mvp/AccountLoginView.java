/*
 * Login view callbacks: one call on success, one on failure, each handed the reply's user model.
 */
package com.calvalio.login_failure.mvp;

import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.mvp.BaseView;

/**
 * 账号密码登录页面回调
 */
public interface AccountLoginView extends BaseView {

    void onLoginSuccess(UserInfoModel model);

    void onLoginFailed(UserInfoModel model);
}

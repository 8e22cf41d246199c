/*
 * Shows the reset-success page. Its only button calls finishPage, the same call PwdBaseActivity's
 * onTitleClose makes.
 */
package com.calvalio.pwd_forgot;

import android.view.View;

import com.calvalio.base.utils.ResourceUtils;

/**
 * 密码重置成功: 回到账号登录页用新密码登录
 */
public class ForgotPwdResetResultActivity extends ForgotPwdBaseActivity {

    @Override
    public int getLayoutResId() {
        return ResourceUtils.getLayoutId(mContext, "gsc_activity_forgot_pwd_reset_result");
    }

    @Override
    public String getTitleKey() {
        return "gsc_string_reset_pwd";
    }

    @Override
    public void setListeners() {
        view("tv_gsc_reset_result_login").setOnClickListener(clickListener);
    }

    @Override
    public void onViewClick(View v) {
        finishPage();
    }
}

/*
 * Starts recovery: it offers phone or email, routes to the matching page, and finishes itself so
 * back skips the choice.
 */
package com.calvalio.pwd_forgot;

import android.view.View;

import com.base.router.launcher.Router;
import com.calvalio.base.utils.ResourceUtils;

/**
 * 忘记密码: 选择通过手机或邮箱找回
 */
public class ForgotPwdSelectActivity extends ForgotPwdBaseActivity {

    @Override
    public int getLayoutResId() {
        return ResourceUtils.getLayoutId(mContext, "gsc_activity_pwd_select");
    }

    @Override
    public String getTitleKey() {
        return "gsc_string_forgot_pwd";
    }

    @Override
    public void setListeners() {
        view("tv_gsc_select_phone").setOnClickListener(clickListener);
        view("tv_gsc_select_email").setOnClickListener(clickListener);
    }

    @Override
    public void onViewClick(View v) {
        // Only the phone view is matched by id. Any other view with this listener, which here is
        // just the email view, leads to the email page.
        if (v.getId() == ResourceUtils.getViewId(mContext, "tv_gsc_select_phone")) {
            Router.getInstance().build("/gsc_pwd_forgot_library/ForgotPwdPhoneActivity").navigation(this);
        } else {
            Router.getInstance().build("/gsc_pwd_forgot_library/ForgotPwdEmailActivity").navigation(this);
        }
        // Finishing after either route removes this page from the back stack.
        finish();
    }
}

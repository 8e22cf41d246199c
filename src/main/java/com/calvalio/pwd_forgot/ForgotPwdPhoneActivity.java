/*
 * Runs the phone branch of recovery. The user enters a number, one tap sends a reset code with the
 * fixed country code, and a successful send opens the code page. That page gets the country code,
 * the number and the captcha key from the reply, and this page then closes.
 */
package com.calvalio.pwd_forgot;

import android.text.TextUtils;
import android.view.View;

import com.base.router.launcher.Router;
import com.base.utils.ToastUtils;
import com.calvalio.base.utils.ResourceUtils;
import com.calvalio.pwd_forgot.model.SmsResModel;

/**
 * 通过手机找回密码: 输入手机号, 发送验证码
 */
public class ForgotPwdPhoneActivity extends ForgotPwdBaseActivity {

    /**
     * Nothing on this page changes this value, so every send and hand-off from here uses "86".
     */
    public String countryCode = "86";

    @Override
    public int getLayoutResId() {
        return ResourceUtils.getLayoutId(mContext, "gsc_activity_forgot_pwd_phone");
    }

    @Override
    public String getTitleKey() {
        return "gsc_string_forgot_pwd_tip";
    }

    @Override
    public void setListeners() {
        view("tv_gsc_forgot_phone_get_code").setOnClickListener(clickListener);
    }

    @Override
    public void onViewClick(View v) {
        // An empty or spaces-only number shows a toast and sends nothing.
        if (TextUtils.isEmpty(text("et_gsc_forgot_phone"))) {
            ToastUtils.show(string("gsc_string_phone_input"));
            return;
        }
        presenter.sendPhoneSmsCode("reset_pwd", text("et_gsc_forgot_phone"), countryCode);
    }

    @Override
    public void onSendSmsSuccess(SmsResModel model) {
        super.onSendSmsSuccess(model);
        // The extra names match the fields that ForgotPwdSmsCodeActivity's injector fills.
        Router.getInstance().build("/gsc_pwd_forgot_library/ForgotPwdSmsCodeActivity")
                .withString("country_code", countryCode)
                .withString("mobile", text("et_gsc_forgot_phone"))
                .withString("captcha_key", model.captcha_key).navigation(this);
        finish();
    }
}

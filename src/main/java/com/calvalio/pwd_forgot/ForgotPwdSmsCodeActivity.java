/*
 * Code page for phone recovery, reached with the number, country code and captcha key. From one
 * code field the user can resend a code, log in directly with the code, or check it and go on to
 * reset. A resend replaces captchaKey with the key from the new reply, so later login and check
 * calls use the latest key. The typed code is read fresh from the field at each step.
 */
package com.calvalio.pwd_forgot;

import android.view.View;
import android.widget.TextView;

import com.base.router.launcher.Router;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.utils.ResourceUtils;
import com.calvalio.pwd_forgot.model.CheckSmsModel;
import com.calvalio.pwd_forgot.model.SmsResModel;

/**
 * 手机验证码页: 用验证码直接登录, 或校验后去重置密码
 */
public class ForgotPwdSmsCodeActivity extends ForgotPwdBaseActivity {

    /**
     * Set by the injector from route extras before initData reads them.
     */
    public String countryCode;
    public String mobile;
    public String captchaKey;

    @Override
    public int getLayoutResId() {
        return ResourceUtils.getLayoutId(mContext, "gsc_activity_pwd_code");
    }

    @Override
    public String getTitleKey() {
        return "gsc_string_sms_input";
    }

    @Override
    public void initView() {
        // ModifyPwdPhoneActivity uses the same code layout and does not touch this button; here it
        // is made visible.
        view("tv_gsc_code_login").setVisibility(View.VISIBLE);
    }

    @Override
    public void setListeners() {
        view("tv_gsc_code_get").setOnClickListener(clickListener);
        view("tv_gsc_code_login").setOnClickListener(clickListener);
        view("tv_gsc_code_next").setOnClickListener(clickListener);
    }

    /**
     * Builds the tip from the localized prefix, the country code, a space and the number. Example:
     * countryCode "86" and mobile "m" give the prefix followed by "86 m".
     */
    @Override
    public void initData() {
        ((TextView) view("tv_gsc_code_tip")).setText(string("gsc_string_sms_phone_tip") + countryCode + " " + mobile);
    }

    @Override
    public void onViewClick(View v) {
        if (v.getId() == ResourceUtils.getViewId(mContext, "tv_gsc_code_get")) {
            // A resend uses the same purpose and number as the first send.
            presenter.sendPhoneSmsCode("reset_pwd", mobile, countryCode);
        } else if (v.getId() == ResourceUtils.getViewId(mContext, "tv_gsc_code_login")) {
            // Login does no local check of the code; the presenter gets whatever is typed.
            presenter.loginByPhone(mobile, countryCode, captchaKey, text("et_gsc_code"));
        } else if (presenter.validateSmsCode(text("et_gsc_code"))) {
            // The mobile number fills the ticket argument and "reset_pwd" fills the ticket-type
            // argument of checkSms. The email page fills these from its send reply instead.
            presenter.checkSms(mobile, "reset_pwd", captchaKey, text("et_gsc_code"));
        }
    }

    @Override
    public void onSendSmsSuccess(SmsResModel model) {
        super.onSendSmsSuccess(model);
        // Keeps the newest key so a later check or login matches the most recently sent code.
        captchaKey = model.captcha_key;
    }

    @Override
    public void onCheckSmsSuccess(CheckSmsModel model) {
        // The number is passed as verify_tkt, matching the check call above.
        Router.getInstance().build("/gsc_pwd_forgot_library/ForgotPwdResetActivity")
                .withString("verify_tkt", mobile)
                .withString("captcha_key", captchaKey)
                .withString("verify_code", text("et_gsc_code")).navigation(this);
        finish();
    }

    @Override
    public void onLoginSuccess(UserInfoModel model) {
        // finishLogin runs before routing to the welcome page, which receives the user model as a
        // parcelable.
        finishLogin();
        Router.getInstance().build("/gsc_welcome_library/WelcomeActivity")
                .withParcelable("model", model).navigation(this);
    }
}

/*
 * Verification step of changing the password. It shows the target, asks the presenter to send a
 * code over getChannel, and, once a send has succeeded, passes the typed code with the reply's key
 * and ticket type to ModifyPwdActivity. getChannel and getTarget are the hooks that
 * ModifyPwdEmailActivity overrides, so this class serves both phone and email. The code is not
 * checked with the server here; it travels on to the set-password request.
 */
package com.calvalio.pwd_modify;

import android.view.View;
import android.widget.TextView;

import com.base.router.launcher.Router;
import com.base.utils.ToastUtils;
import com.calvalio.base.utils.ResourceUtils;
import com.calvalio.pwd_modify.mvp.model.SmsResModel;

/**
 * 通过安全手机验证: 发送验证码, 带验证码去设置新密码
 */
public class ModifyPwdPhoneActivity extends ModifyPwdBaseActivity {

    public String mobile;
    /**
     * Null until a send succeeds, and it gates the next button.
     */
    public SmsResModel smsResModel;

    @Override
    public int getLayoutResId() {
        return ResourceUtils.getLayoutId(mContext, "gsc_activity_pwd_code");
    }

    @Override
    public String getTitleKey() {
        return "gsc_string_through_safe_phone";
    }

    /**
     * Sent as otp_channel_category; the email subclass returns "email".
     */
    public String getChannel() {
        return "tel";
    }

    public String getTarget() {
        return mobile;
    }

    /**
     * The tip shows only the raw target string from the route, with no prefix.
     */
    @Override
    public void initView() {
        ((TextView) view("tv_gsc_code_tip")).setText(getTarget());
    }

    @Override
    public void setListeners() {
        view("tv_gsc_code_get").setOnClickListener(clickListener);
        view("tv_gsc_code_next").setOnClickListener(clickListener);
    }

    @Override
    public void onViewClick(View v) {
        if (v.getId() == ResourceUtils.getViewId(mContext, "tv_gsc_code_get")) {
            // The send is keyed by uid and channel only; the target shown on screen is not part of
            // the request.
            presenter.sendSmsCode(uid, getChannel());
        } else if (smsResModel == null) {
            ToastUtils.show(string("gsc_string_get_safe_code"));
        } else if (text("et_gsc_code").isEmpty()) {
            ToastUtils.show(string("gsc_string_code_input"));
        } else {
            Router.getInstance().build("/gsc_pwd_modify_library/ModifyPwdActivity")
                    .withString("uid", uid)
                    .withString("captcha_key", smsResModel.captcha_key)
                    .withString("verify_tkt_type", smsResModel.verify_tkt_type)
                    .withString("verify_code", text("et_gsc_code")).navigation(this);
            // Finishing means back from the set-password page leaves the flow instead of returning
            // here.
            finish();
        }
    }

    @Override
    public void onSendSmsSuccess(SmsResModel model) {
        // Overrides the base no-op to keep the reply and confirm with a toast; failures still use
        // the base toast.
        smsResModel = model;
        ToastUtils.show(string("gsc_string_sms_tip"));
    }
}

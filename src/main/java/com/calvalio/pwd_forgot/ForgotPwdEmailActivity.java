/*
 * Runs the email branch of password recovery. It fetches an image captcha on start, sends an email
 * code using the typed address, the captcha answer and the ctoken that came with that captcha,
 * then checks the typed code and opens the reset page. The captcha fetch goes through its own
 * CaptchaRequestPresenter. Sending and checking go through the inherited presenter, whose results
 * come back through onSendSmsSuccess, onSendSmsFailure and onCheckSmsSuccess. smsResModel links
 * the send and check steps: it stays null until a send succeeds, and the check step reads its
 * ticket and key.
 */
package com.calvalio.pwd_forgot;

import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;

import com.base.router.launcher.Router;
import com.base.utils.ToastUtils;
import com.calvalio.base.model.CaptchaH5Model;
import com.calvalio.base.mvp.RequestCallback;
import com.calvalio.base.utils.ResourceUtils;
import com.calvalio.pwd_forgot.model.CheckSmsModel;
import com.calvalio.pwd_forgot.model.SmsResModel;
import com.calvalio.pwd_forgot.mvp.CaptchaRequestPresenter;
import com.google.gson.Gson;

import java.util.HashMap;

/**
 * 通过邮箱找回密码: 邮箱 + 图形验证码发送邮件验证码, 校验后去重置密码
 */
public class ForgotPwdEmailActivity extends ForgotPwdBaseActivity {

    /**
     * Kept apart from the inherited presenter and used only to fetch captcha images; its results
     * go to the anonymous callback in loadCaptcha, not to the page's view methods.
     */
    public CaptchaRequestPresenter captchaPresenter = new CaptchaRequestPresenter();
    /**
     * Token returned with the most recently loaded captcha image. It is null until the first fetch
     * succeeds and is replaced on each successful reload, so the send request carries the token of
     * the last image shown.
     */
    public String ctoken;
    /**
     * Reply from the last successful send. Null means no code has been sent yet, and the next
     * button refuses to run the check until it is set.
     */
    public SmsResModel smsResModel;

    @Override
    public int getLayoutResId() {
        return ResourceUtils.getLayoutId(mContext, "gsc_activity_forgot_pwd_email");
    }

    @Override
    public String getTitleKey() {
        return "gsc_string_forgot_pwd_email_tip";
    }

    @Override
    public void setListeners() {
        view("iv_gsc_forgot_captcha").setOnClickListener(clickListener);
        view("tv_gsc_forgot_email_get_code").setOnClickListener(clickListener);
        view("tv_gsc_forgot_email_next").setOnClickListener(clickListener);
    }

    @Override
    public void initData() {
        // The first captcha is fetched when the page loads its data, so the user can answer it
        // before asking for a code.
        loadCaptcha();
    }

    /**
     * 取一张新的图形验证码
     */
    public void loadCaptcha() {
        captchaPresenter.request(new HashMap<String, Object>(), new RequestCallback<String>() {
            @Override
            public void onSuccess(String data) {
                CaptchaH5Model model = new Gson().fromJson(data, CaptchaH5Model.class);
                // Only a code of "0" with a non-empty image replaces the token and picture. Any
                // other reply is ignored silently, and the old image and ctoken stay.
                if (TextUtils.equals("0", model.code) && !TextUtils.isEmpty(model.captcha)) {
                    ctoken = model.ctoken;
                    // The captcha arrives as Base64 text; it is decoded to bytes and then to a
                    // bitmap for the image view.
                    byte[] image = Base64.decode(model.captcha, Base64.DEFAULT);
                    ((ImageView) view("iv_gsc_forgot_captcha")).setImageBitmap(BitmapFactory.decodeByteArray(image, 0, image.length));
                }
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onFailure(String customMessage, int code) {
                // A transport failure only shows the message; the previous image and token remain.
                ToastUtils.show(customMessage);
            }
        });
    }

    @Override
    public void onViewClick(View v) {
        // Tapping the captcha image itself fetches a new one.
        if (v.getId() == ResourceUtils.getViewId(mContext, "iv_gsc_forgot_captcha")) {
            loadCaptcha();
        } else if (v.getId() == ResourceUtils.getViewId(mContext, "tv_gsc_forgot_email_get_code")) {
            // Empty email is checked before empty captcha, so at most one toast shows per tap.
            if (TextUtils.isEmpty(text("et_gsc_forgot_email"))) {
                ToastUtils.show(string("gsc_string_tip_email_input"));
            } else if (TextUtils.isEmpty(text("et_gsc_forgot_captcha"))) {
                ToastUtils.show(string("gsc_string_tip_image_captcha"));
            } else {
                showLoading();
                // The three nulls fill slots this page does not use. "reset_pwd" gives the purpose
                // and "email" the channel. The captcha answer is paired with the ctoken of the
                // image it was read from.
                presenter.sendEmailSmsCode(text("et_gsc_forgot_captcha"), null, null, null, ctoken, "reset_pwd", text("et_gsc_forgot_email"), "email");
            }
        } else if (smsResModel == null) {
            ToastUtils.show(string("gsc_string_get_safe_code"));
        } else if (presenter.validateSmsCode(text("et_gsc_forgot_email_code"))) {
            // The ticket, its type and the captcha key all come from the send reply, paired with
            // the code typed now.
            presenter.checkSms(smsResModel.verify_tkt, smsResModel.verify_tkt_type, smsResModel.captcha_key, text("et_gsc_forgot_email_code"));
        }
    }

    @Override
    public void onSendSmsSuccess(SmsResModel model) {
        super.onSendSmsSuccess(model);
        // Stored after the base handling so the next button can use this reply's ticket and key.
        smsResModel = model;
    }

    @Override
    public void onSendSmsFailure(SmsResModel model) {
        super.onSendSmsFailure(model);
        // After a failed send a new captcha is shown, so the next attempt uses a fresh image and
        // token.
        loadCaptcha();
    }

    @Override
    public void onCheckSmsSuccess(CheckSmsModel model) {
        // Passes the send reply's ticket and key plus the typed code under the extra names the
        // reset page's injector reads. This page then finishes, so back does not return to it.
        Router.getInstance().build("/gsc_pwd_forgot_library/ForgotPwdResetActivity")
                .withString("verify_tkt", smsResModel.verify_tkt)
                .withString("captcha_key", smsResModel.captcha_key)
                .withString("verify_code", text("et_gsc_forgot_email_code")).navigation(this);
        finish();
    }
}

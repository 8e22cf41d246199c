/*
 * Drives the SMS code entry screen: mobile, countryCode and captchaKey from the launch intent feed
 * SmsCodePresenter, and its results come back through the SmsCodeView callbacks. onCreate shows
 * the phone tip and starts a 60-second countdown that locks the resend button. A successful resend
 * replaces captchaKey and restarts the countdown, so the next submit sends the fresh key. Login
 * success reports, tracks and routes to the welcome screen, while a login error is routed by its
 * result code or shown as a toast. onDestroy cancels the timer so its ticks stop writing to the
 * button after the page is gone.
 */
package com.calvalio.phone_login;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.router.launcher.Router;
import com.base.utils.ToastUtils;
import com.calvalio.base.BaseActivity;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.service.ICommonService;
import com.calvalio.base.utils.ResourceUtils;
import com.calvalio.phone_login.model.SmsResModel;
import com.calvalio.phone_login.mvp.SmsCodePresenter;
import com.calvalio.phone_login.mvp.SmsCodeView;

import java.util.HashMap;

/**
 * 短信验证码输入页。
 *
 * <p>功能：展示手机号、60 秒倒计时、提交验证码及重新发送验证码。</p>
 *
 * <p>主要交互：提交验证码调用登录接口，重复发送验证码再次请求 OTP 接口。</p>
 *
 * @see SmsCodePresenter
 */
public class SmsCodeActivity extends BaseActivity<SmsCodePresenter> implements SmsCodeView {


    public TextView submitButton;
    public TextView getCodeButton;
    public TextView phoneTipView;
    public EditText codeInput;
    public ImageView backButton;
    public ImageView closeButton;
    public ImageView logoView;
    public LinearLayout smallLogoLayout;
    public TextView smallLogoTitle;

    /**
     * Populated by the router injector from the mobile, country_code and captcha_key extras;
     * captchaKey is also overwritten by each successful resend.
     */
    public String mobile;
    public String countryCode;
    public String captchaKey;

    /**
     * Counts 60000 ms in 1000 ms steps. onTick shows the whole seconds left, so 42500 ms shows
     * "42", and disables the resend button until onFinish restores its label and clickability.
     */
    public CountDownTimer countDownTimer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            getCodeButton.setText(millisUntilFinished / 1000 + "");
            getCodeButton.setClickable(false);
        }

        @Override
        public void onFinish() {
            getCodeButton.setClickable(true);
            getCodeButton.setText(getString(ResourceUtils.getStringId(mContext, "gsc_string_get_code")));
        }
    };
    /**
     * Resolved by route path in the injector.
     */
    public ICommonService commonService;

    @Override
    public int getLayoutResId() {
        return ResourceUtils.getLayoutId(mContext, "gsc_activity_sms_code");
    }

    /**
     * 页面样式：隐藏大 Logo，显示短信输入标题。
     */
    @Override
    public void initTitleBar() {
        // Needs logoView, smallLogoLayout and smallLogoTitle already bound by findViews; otherwise
        // these calls throw NullPointerException.
        logoView.setVisibility(View.GONE);
        smallLogoLayout.setVisibility(View.VISIBLE);
        smallLogoTitle.setText(ResourceUtils.getStringId(mContext, "gsc_string_sms_input"));
    }

    /**
     * 绑定页面控件。
     */
    @Override
    public void findViews() {
        // Ids are resolved by name at runtime; onViewClick compares against the same names, so
        // renaming one means changing both places.
        submitButton = findViewById(ResourceUtils.getViewId(mContext, "tv_gsc_sms_submit"));
        getCodeButton = findViewById(ResourceUtils.getViewId(mContext, "tv_gsc_sms_get_code"));
        phoneTipView = findViewById(ResourceUtils.getViewId(mContext, "tv_gsc_sms_phone"));
        codeInput = findViewById(ResourceUtils.getViewId(mContext, "et_gsc_sms_code"));
        backButton = findViewById(ResourceUtils.getViewId(mContext, "iv_gs_title_back"));
        closeButton = findViewById(ResourceUtils.getViewId(mContext, "iv_gs_title_close"));
        logoView = findViewById(ResourceUtils.getViewId(mContext, "iv_gs_title_logo"));
        smallLogoLayout = findViewById(ResourceUtils.getViewId(mContext, "ll_gs_title_logo_small"));
        smallLogoTitle = findViewById(ResourceUtils.getViewId(mContext, "tv_gs_title_logo_small"));
    }

    /**
     * 注册点击监听，统一由 clickListener 处理分发。
     */
    @Override
    public void setListeners() {
        submitButton.setOnClickListener(clickListener);
        getCodeButton.setOnClickListener(clickListener);
        backButton.setOnClickListener(clickListener);
        closeButton.setOnClickListener(clickListener);
    }

    @Override
    public void initPresenter() {
        // The presenter keeps this activity as its view and checks attachment before each
        // callback.
        presenter = new SmsCodePresenter();
        presenter.setView(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Starting the tip here means the first countdown begins when the page opens, before any
        // resend has happened.
        showPhoneTip();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops further onTick and onFinish calls that would write to the destroyed
        // page's button.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    /**
     * 设置手机号提示并启动验证码倒计时。
     */
    public final void showPhoneTip() {
        // With countryCode "1" and mobile "5550100", the tip is the localized prefix followed by
        // "1 5550100"; null fields would appear as the text "null".
        String tip = getString(ResourceUtils.getStringId(mContext, "gsc_string_sms_phone_tip")) + countryCode + " " + mobile;
        phoneTipView.setText(tip);
        countDownTimer.start();
    }


    /**
     * 统一处理点击事件。
     *
     * <p>说明：根据点击目标分发到登录、发送验证码、返回或关闭逻辑。</p>
     */
    @Override
    public void onViewClick(View v) {
        // Each branch resolves an id by name at click time; a view that matches none does nothing.
        if (v.getId() == ResourceUtils.getViewId(mContext, "tv_gsc_sms_submit")) {
            // The input is trimmed, so a code of only spaces becomes empty and is rejected by the
            // presenter's checkSmsInput.
            presenter.loginWithSms(mobile, countryCode, captchaKey, codeInput.getText().toString().trim());
        } else if (v.getId() == ResourceUtils.getViewId(mContext, "tv_gsc_sms_get_code")) {
            // The type is fixed to "login" and the terms flag to true, so only an empty mobile in
            // checkPhoneAndTerms can block a resend from here.
            presenter.sendSmsCode("login", mobile, countryCode, true);
        } else if (v.getId() == ResourceUtils.getViewId(mContext, "iv_gs_title_back")) {
            SmsCodeActivity.this.finish();
        } else if (v.getId() == ResourceUtils.getViewId(mContext, "iv_gs_title_close")) {
            closePage();
        }
    }

    /**
     * 短信发送成功。
     *
     * <p>说明：刷新倒计时，并提示用户已发送验证码。</p>
     */
    @Override
    public void onSmsSuccess(SmsResModel model) {
        // The success report carries model.message, whereas the error path reports custom_message.
        reportResult("sms", "phone_login", "1", null, model.code, model.message);
        ToastUtils.show(getString(ResourceUtils.getStringId(mContext, "gsc_string_sms_tip")));
        // Later submits read this field, so the key from the resend replaces the one from the
        // launch extras.
        captchaKey = model.captcha_key;
        // Restarts the 60-second lock on the resend button.
        countDownTimer.start();
    }

    /**
     * 短信发送失败。
     *
     * <p>说明：透传错误提示给用户。</p>
     */
    @Override
    public void onSmsError(SmsResModel model) {
        // custom_message comes from the presenter: built from the response, taken from the failure
        // callback, or set to an empty string after a parse failure, so the toast can be blank.
        reportResult("sms", "phone_login", "0", null, model.code, model.custom_message);
        ToastUtils.show(model.custom_message);
    }

    /**
     * 登录成功后进入欢迎页。
     *
     * <p>说明：携带用户信息跳转。</p>
     */
    @Override
    public void onLoginSuccess(UserInfoModel model) {
        // Success passes "1" as the result, while onLoginError passes "2" with the same type "3".
        trackLogin("login_result", false, "3", "1");
        reportResult("login", "phone_login", "1", model, model.code, model.message);
        finishLogin();
        // The model travels to the welcome screen as a Parcelable extra under the key "model".
        Router.getInstance().build("/gsc_welcome_library/WelcomeActivity")
                .withParcelable("model", model).navigation(this);
    }

    /**
     * Builds parameters by event name: "type" is added for choose_account_type and login_result,
     * "result" only for login_result, and any other name sends an empty map. For example,
     * login_result with "3" and "2" sends type=3 and result=2.
     */
    public final void trackLogin(String eventName, boolean isClick, String accountType, String result) {
        HashMap<String, String> params = new HashMap<>();
        if (TextUtils.equals(eventName, "choose_account_type") ||
                TextUtils.equals(eventName, "login_result")) {
            params.put("type", accountType);
        }
        if (TextUtils.equals(eventName, "login_result")) {
            params.put("result", result);
        }
        trackEvent("gsc_phone_login_library", "login", eventName, isClick, params);
    }

    /**
     * Empty bodies: fetchUserInfo results have no effect on this page.
     */
    @Override
    public void onUserInfoSuccess(UserInfoModel model) {
    }

    @Override
    public void onUserInfoError(UserInfoModel model) {
    }

    /**
     * 登录失败处理。
     *
     * <p>说明：对内测码、三方无账号、防沉迷等场景进行差异化跳转，其余错误提示。</p>
     */
    @Override
    public void onLoginError(UserInfoModel model) {
        trackLogin("login_result", false, "3", "2");
        reportResult("login", "phone_login", "0", model, model.code, model.custom_message);
        // Codes are compared as strings with the numbers' decimal text. 500031 and 500001 forward
        // the whole model, 500051 forwards only when message is non-empty, and everything else,
        // including 500051 with an empty message, ends in the toast.
        if (TextUtils.equals(String.valueOf(500031), model.code)) {
            Router.getInstance().build("/gsc_three_no_account_library/ThreeNoSelectActivity").withParcelable("model", model).navigation();
        } else if (TextUtils.equals(String.valueOf(500051), model.code)
                && !TextUtils.isEmpty(model.message)) {
            Router.getInstance().build("/gsc_minor_anti_library/MinorAntiActivity")
                    .withString("anti_msg", model.message)
                    .withString("anti_type", "").navigation();

        } else if (TextUtils.equals(String.valueOf(500001), model.code)) {
            // login_type is set before the model is parceled, so the next page receives "2".
            model.login_type = "2";
            Router.getInstance().build("/gsc_activate_library/ClosedBetaCodeActivity").withParcelable("model", model).navigation();
        } else {
            ToastUtils.show(model.custom_message);
        }
    }


}

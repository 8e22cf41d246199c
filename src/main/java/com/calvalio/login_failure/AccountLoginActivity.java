/*
 * Account-and-password login and phone-SMS login share one screen, and showPart switches which
 * half is visible. Clicks on eight view ids go to onViewClick, which passes account logins to
 * presenter and SMS sending and phone logins to phonePresenter. The activity is the view for both
 * presenters. Sending an SMS stores captchaKey, which the later phone login submits. A successful
 * login by either route goes through toWelcome, and every failure shows the model's custom_message
 * as a toast.
 */
package com.calvalio.login_failure;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.router.launcher.Router;
import com.base.utils.ToastUtils;
import com.calvalio.base.BaseActivity;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.service.ISecurityService;
import com.calvalio.base.utils.ResourceUtils;
import com.calvalio.login_failure.model.SmsResModel;
import com.calvalio.login_failure.mvp.AccountLoginPresenter;
import com.calvalio.login_failure.mvp.AccountLoginView;
import com.calvalio.login_failure.mvp.PhoneLoginPresenter;
import com.calvalio.login_failure.mvp.PhoneLoginView;

/**
 * 账号密码登录页: 自动登录失败或手机登录页的账号登录入口打开, 也可切换为手机验证码登录。
 * 登录成功后进入欢迎页
 */
public class AccountLoginActivity extends BaseActivity<AccountLoginPresenter> implements AccountLoginView, PhoneLoginView {

    /**
     * The only country code on this page: both the SMS request and the phone login send "86".
     */
    public static final String COUNTRY_CODE = "86";

    public LinearLayout accountPart;
    public LinearLayout phonePart;
    public EditText accountInput;
    public EditText pwdInput;
    public EditText phoneInput;
    public EditText codeInput;
    public CheckBox agreementBox;
    public ImageView backButton;
    public ImageView closeButton;
    public ImageView logoView;
    public LinearLayout smallLogoLayout;
    public TextView smallLogoTitle;

    /**
     * Filled in by the router injector and passed into presenter.login; it stays null if nothing
     * has injected it.
     */
    public ISecurityService securityService;
    public PhoneLoginPresenter phonePresenter;
    /**
     * Null until onSendSmsSuccess runs, so submitting a phone login before a code is sent passes
     * null; each new send replaces the value.
     */
    public String captchaKey;

    @Override
    public int getLayoutResId() {
        return ResourceUtils.getLayoutId(mContext, "gsc_activity_account_login");
    }

    @Override
    public void findViews() {
        accountPart = findViewById(ResourceUtils.getViewId(mContext, "ll_gsc_account_part"));
        phonePart = findViewById(ResourceUtils.getViewId(mContext, "ll_gsc_phone_part"));
        accountInput = findViewById(ResourceUtils.getViewId(mContext, "et_gsc_account"));
        pwdInput = findViewById(ResourceUtils.getViewId(mContext, "et_gsc_account_pwd"));
        phoneInput = findViewById(ResourceUtils.getViewId(mContext, "et_gsc_login_phone"));
        codeInput = findViewById(ResourceUtils.getViewId(mContext, "et_gsc_login_code"));
        agreementBox = findViewById(ResourceUtils.getViewId(mContext, "cb_gsc_login_agreement"));
        backButton = findViewById(ResourceUtils.getViewId(mContext, "iv_gs_title_back"));
        closeButton = findViewById(ResourceUtils.getViewId(mContext, "iv_gs_title_close"));
        logoView = findViewById(ResourceUtils.getViewId(mContext, "iv_gs_title_logo"));
        smallLogoLayout = findViewById(ResourceUtils.getViewId(mContext, "ll_gs_title_logo_small"));
        smallLogoTitle = findViewById(ResourceUtils.getViewId(mContext, "tv_gs_title_logo_small"));
    }

    @Override
    public void initTitleBar() {
        logoView.setVisibility(View.GONE);
        smallLogoLayout.setVisibility(View.VISIBLE);
        smallLogoTitle.setText(ResourceUtils.getStringId(mContext, "gsc_string_account_login"));
    }

    @Override
    public void setListeners() {
        // Every id must exist in the layout, or findViewById returns null and setOnClickListener
        // throws.
        for (String id : new String[]{"tv_gsc_account_submit", "tv_gsc_to_phone_login", "tv_gsc_login_get_code",
                "tv_gsc_phone_submit", "tv_gsc_to_account_login", "tv_gsc_forgot_pwd", "iv_gs_title_back", "iv_gs_title_close"}) {
            findViewById(ResourceUtils.getViewId(mContext, id)).setOnClickListener(clickListener);
        }
    }

    @Override
    public void initPresenter() {
        presenter = new AccountLoginPresenter();
        // Both presenters take this activity as their view, one through each view interface.
        presenter.setView(this);
        phonePresenter = new PhoneLoginPresenter();
        phonePresenter.setView(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // phonePresenter is not the base class's presenter field, so it is detached here
        // explicitly.
        phonePresenter.detachView();
    }

    @Override
    public void onViewClick(View v) {
        if (v.getId() == ResourceUtils.getViewId(mContext, "tv_gsc_account_submit")) {
            // The account name is trimmed but the password is not, so spaces inside or around a
            // password are sent as typed.
            presenter.login(accountInput.getText().toString().trim(), pwdInput.getText().toString(), securityService, null, 0, this);
        } else if (v.getId() == ResourceUtils.getViewId(mContext, "tv_gsc_to_phone_login")) {
            showPart(false);
        } else if (v.getId() == ResourceUtils.getViewId(mContext, "tv_gsc_to_account_login")) {
            showPart(true);
        } else if (v.getId() == ResourceUtils.getViewId(mContext, "tv_gsc_login_get_code")) {
            phonePresenter.sendSmsCode("login", phoneInput.getText().toString().trim(), COUNTRY_CODE, agreementBox.isChecked());
        } else if (v.getId() == ResourceUtils.getViewId(mContext, "tv_gsc_phone_submit")) {
            // Sends the captchaKey from the latest SMS response together with the trimmed code.
            phonePresenter.loginByPhone(phoneInput.getText().toString().trim(), COUNTRY_CODE, captchaKey, codeInput.getText().toString().trim());
        } else if (v.getId() == ResourceUtils.getViewId(mContext, "tv_gsc_forgot_pwd")) {
            // Opens the password reset page without finishing this one.
            Router.getInstance().build("/gsc_pwd_forgot_library/ForgotPwdSelectActivity").navigation(this);
        } else if (v.getId() == ResourceUtils.getViewId(mContext, "iv_gs_title_back")) {
            // Back only finishes this page, while close goes through closePage.
            finish();
        } else if (v.getId() == ResourceUtils.getViewId(mContext, "iv_gs_title_close")) {
            closePage();
        }
    }

    /**
     * 切换账号密码 / 手机验证码登录
     */
    public final void showPart(boolean account) {
        // The two halves are always opposite: one VISIBLE and the other GONE, never both shown.
        accountPart.setVisibility(account ? View.VISIBLE : View.GONE);
        phonePart.setVisibility(account ? View.GONE : View.VISIBLE);
        smallLogoTitle.setText(ResourceUtils.getStringId(mContext, account ? "gsc_string_account_login" : "gsc_string_phone_sms_login"));
    }

    /**
     * 登录成功后进入欢迎页, 由欢迎页结束登录
     */
    public final void toWelcome(UserInfoModel model) {
        // finishLogin runs before the welcome page is opened, and the logged-in model travels as
        // the "model" parcelable.
        finishLogin();
        Router.getInstance().build("/gsc_welcome_library/WelcomeActivity")
                .withParcelable("model", model).navigation(this);
    }

    @Override
    public void onLoginSuccess(UserInfoModel model) {
        toWelcome(model);
    }

    @Override
    public void onLoginFailed(UserInfoModel model) {
        ToastUtils.show(model.custom_message);
    }

    @Override
    public void onSendSmsSuccess(SmsResModel model) {
        // Stored for the next tap of the phone submit button.
        captchaKey = model.captcha_key;
        ToastUtils.show(getString(ResourceUtils.getStringId(mContext, "gsc_string_sms_tip")));
    }

    @Override
    public void onSendSmsFailed(SmsResModel model) {
        ToastUtils.show(model.custom_message);
    }

    @Override
    public void onPhoneLoginSuccess(UserInfoModel model) {
        toWelcome(model);
    }

    @Override
    public void onPhoneLoginFailed(UserInfoModel model) {
        ToastUtils.show(model.custom_message);
    }
}

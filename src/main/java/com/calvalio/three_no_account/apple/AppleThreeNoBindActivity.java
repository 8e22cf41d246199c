/*
 * Collects the phone number to bind to an Apple-signed-in account that has no game account,
 * requests a bind_tel SMS code through PhoneLoginPresenter, and on success opens the code-entry
 * page. The base activity's hooks wire it together: findViews binds the views, initListener routes
 * clicks through clickListener to onViewClick, and the presenter answers through onSmsCodeSuccess
 * or onSmsCodeError. The inherited user is forwarded unchanged to the next page.
 */
package com.calvalio.three_no_account.apple;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.base.router.launcher.Router;
import com.base.utils.ToastUtils;
import com.calvalio.apple.model.SmsResModel;
import com.calvalio.apple.mvp.PhoneLoginPresenter;
import com.calvalio.apple.mvp.PhoneLoginView;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.utils.ResourceUtils;
import com.calvalio.three_no_account.ThreeNoBaseActivity;

/**
 * apple账号未绑定游戏账号: 输入要绑定的手机号
 */
public class AppleThreeNoBindActivity extends ThreeNoBaseActivity<PhoneLoginPresenter> implements PhoneLoginView {

    /**
     * Set to 86 and not changed in this class; the same value goes to the SMS request and to the
     * next page.
     */
    public String countryCode = "86";

    public EditText phoneInput;
    public CheckBox agreementBox;
    public TextView getCodeButton;

    @Override
    public int getLayoutId() {
        return ResourceUtils.getLayoutId(mContext, "gsc_activity_apple_three_no_bind");
    }

    @Override
    public void findViews() {
        // Runs first so that the base views this class uses but never looks up, backButton and
        // closeButton, are bound.
        super.findViews();
        phoneInput = findViewById(ResourceUtils.getViewId(mContext, "et_gsc_apple_phone"));
        agreementBox = findViewById(ResourceUtils.getViewId(mContext, "cb_gsc_apple_agreement"));
        getCodeButton = findViewById(ResourceUtils.getViewId(mContext, "tv_gsc_apple_get_code"));
    }

    @Override
    public void initView() {
        showTitle("gsc_string_apple_phone");
        backButton.setVisibility(View.INVISIBLE);
    }

    @Override
    public void initPresenter() {
        presenter = new PhoneLoginPresenter();
    }

    @Override
    public void initListener() {
        getCodeButton.setOnClickListener(clickListener);
        closeButton.setOnClickListener(clickListener);
    }

    @Override
    public void onViewClick(View v) {
        if (v.getId() == ResourceUtils.getViewId(mContext, "tv_gsc_apple_get_code")) {
            // No checks are made here; the trimmed number and the checkbox state go straight to
            // the presenter.
            presenter.sendSmsCode("bind_tel", phoneInput.getText().toString().trim(), countryCode, agreementBox.isChecked());
        } else if (v.getId() == ResourceUtils.getViewId(mContext, "iv_gs_title_close")) {
            closePage();
        }
    }

    @Override
    public void onSmsCodeSuccess(SmsResModel model) {
        ToastUtils.show(getString(ResourceUtils.getStringId(mContext, "gsc_string_sms_tip")));
        // The code page needs this response's captcha_key, because it sends the key with the code.
        // The number is read from the input again, so an edit made while the request was pending
        // is what gets forwarded.
        Router.getInstance().build("/gsc_three_no_account_library/AppleThreeNoSMSCodeActivity")
                .withString("country_code", countryCode)
                .withString("mobile", phoneInput.getText().toString().trim())
                .withString("captcha_key", model.captcha_key)
                .withParcelable("model", user)
                .navigation(this);
        // Finishing after navigation takes this page off the back stack.
        finishPage();
    }

    @Override
    public void onSmsCodeError(SmsResModel model) {
        ToastUtils.show(model.custom_message);
    }

    /**
     * Only the SMS request is made on this page, so the login callbacks have nothing to do.
     */
    @Override
    public void onLoginSuccess(UserInfoModel userInfo) {
    }

    @Override
    public void onLoginError(UserInfoModel userInfo) {
    }
}

/*
 * Binding screen where the user enters a phone number and an SMS code to bind the account from the
 * intent. Clicks go to BindPresenter. Get-code requests a "bind_tel" code, and submit binds using
 * the account's access_key and uid, the phone, countryCode, the stored captchaKey and the entered
 * code. Each callback records its outcome with trackResult, "1" for success and "0" for failure. A
 * bind success opens the success screen with the returned account and closes this one.
 */
package com.calvalio.three_no_account;

import android.view.View;
import android.widget.EditText;

import com.base.router.launcher.Router;
import com.base.utils.ToastUtils;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.utils.ResourceUtils;
import com.calvalio.three_no_account.model.SmsResModel;
import com.calvalio.three_no_account.mvp.BindPresenter;
import com.calvalio.three_no_account.mvp.BindView;

/**
 * 三方账号绑定手机号
 */
public class ThreeNoPhoneActivity extends ThreeNoCodeBaseActivity<BindPresenter> implements BindView {

    /**
     * Country code sent with both requests; nothing in this screen changes it.
     */
    public String countryCode = "86";

    public EditText phoneInput;

    @Override
    public int getLayoutId() {
        return ResourceUtils.getLayoutId(mContext, "gsc_activity_three_no_phone");
    }

    @Override
    public void findViews() {
        super.findViews();
        phoneInput = findViewById(ResourceUtils.getViewId(mContext, "et_gsc_three_no_phone"));
        // Fills the input and buttons that the code base class wires up in initListener.
        codeInput = findViewById(ResourceUtils.getViewId(mContext, "et_gsc_three_no_code"));
        getCodeButton = findViewById(ResourceUtils.getViewId(mContext, "tv_gsc_three_no_get_code"));
        submitButton = findViewById(ResourceUtils.getViewId(mContext, "tv_gsc_three_no_submit"));
    }

    @Override
    public void initView() {
        showTitle("gsc_string_bind_phone");
        // Back is hidden, so close is the way out of this page.
        backButton.setVisibility(View.INVISIBLE);
    }

    @Override
    public void initPresenter() {
        presenter = new BindPresenter();
    }

    @Override
    public void onViewClick(View v) {
        // The phone text is read and trimmed on every click, including close, where it goes
        // unused.
        String mobile = phoneInput.getText().toString().trim();
        if (v.getId() == ResourceUtils.getViewId(mContext, "tv_gsc_three_no_get_code")) {
            presenter.requestSmsCode("bind_tel", mobile, countryCode);
        } else if (v.getId() == ResourceUtils.getViewId(mContext, "tv_gsc_three_no_submit")) {
            // captchaKey is whatever the last onCodeSent stored, and is null if no code was sent.
            presenter.bindAccount(user.access_key, user.uid, mobile, countryCode, captchaKey, codeInput.getText().toString().trim());
        } else if (v.getId() == ResourceUtils.getViewId(mContext, "iv_gs_title_close")) {
            closePage();
        }
    }

    @Override
    public void onSmsSuccess(SmsResModel model) {
        trackResult("sms", "three_no_bind", "1", user, model.code, model.message);
        // Stores the new captcha_key and starts the countdown.
        onCodeSent(model.captcha_key);
    }

    @Override
    public void onSmsFailure(SmsResModel model) {
        trackResult("sms", "three_no_bind", "0", user, model.code, model.custom_message);
        ToastUtils.show(model.custom_message);
    }

    @Override
    public void onBindSuccess(UserInfoModel userInfo) {
        trackResult("bind", "three_no_bind", "1", userInfo, userInfo.code, userInfo.message);
        Router.getInstance().build("/gsc_three_no_account_library/ThreeNoSuccessActivity")
                .withParcelable("model", userInfo)
                .navigation(this);
        finishPage();
    }

    @Override
    public void onBindFailure(UserInfoModel userInfo) {
        // The failure is tracked with the original account, but with the code and message from the
        // failure result.
        trackResult("bind", "three_no_bind", "0", user, userInfo.code, userInfo.custom_message);
        ToastUtils.show(userInfo.custom_message);
    }
}

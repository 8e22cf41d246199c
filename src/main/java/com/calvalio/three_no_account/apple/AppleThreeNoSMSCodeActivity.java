/*
 * Takes the SMS code that binds a phone to an Apple account, submits it with loginWithPhone and,
 * on success, opens the success page. The number, country code and captcha key arrive as extras
 * from the bind page. captchaKey, codeInput, getCodeButton, submitButton and countDownTimer belong
 * to ThreeNoCodeBaseActivity and are filled in here. A resend repeats the bind_tel request and
 * hands the new key to onCodeSent.
 */
package com.calvalio.three_no_account.apple;

import android.view.View;
import android.widget.TextView;

import com.base.router.launcher.Router;
import com.base.utils.ToastUtils;
import com.calvalio.apple.model.SmsResModel;
import com.calvalio.apple.mvp.PhoneLoginPresenter;
import com.calvalio.apple.mvp.PhoneLoginView;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.utils.ResourceUtils;
import com.calvalio.three_no_account.ThreeNoCodeBaseActivity;

/**
 * apple账号绑定手机: 输入短信验证码
 */
public class AppleThreeNoSMSCodeActivity extends ThreeNoCodeBaseActivity<PhoneLoginPresenter> implements PhoneLoginView {

    public String mobile;
    public String countryCode;

    public TextView phoneText;

    @Override
    public int getLayoutId() {
        return ResourceUtils.getLayoutId(mContext, "gsc_activity_sms_code");
    }

    @Override
    public void findViews() {
        super.findViews();
        mobile = getIntent().getStringExtra("mobile");
        countryCode = getIntent().getStringExtra("country_code");
        // loginWithPhone sends this key, so it must be set before any submit.
        captchaKey = getIntent().getStringExtra("captcha_key");
        phoneText = findViewById(ResourceUtils.getViewId(mContext, "tv_gsc_sms_phone"));
        codeInput = findViewById(ResourceUtils.getViewId(mContext, "et_gsc_sms_code"));
        getCodeButton = findViewById(ResourceUtils.getViewId(mContext, "tv_gsc_sms_get_code"));
        submitButton = findViewById(ResourceUtils.getViewId(mContext, "tv_gsc_sms_submit"));
    }

    @Override
    public void initView() {
        showTitle("gsc_string_sms_input");
        backButton.setVisibility(View.INVISIBLE);
        phoneText.setText(getString(ResourceUtils.getStringId(mContext, "gsc_string_sms_phone_tip")) + countryCode + " " + mobile);
        // The countdown starts at once because the previous page has already sent a code.
        countDownTimer.start();
    }

    @Override
    public void initPresenter() {
        presenter = new PhoneLoginPresenter();
    }

    @Override
    public void onViewClick(View v) {
        if (v.getId() == ResourceUtils.getViewId(mContext, "tv_gsc_sms_submit")) {
            // The inherited user must be non-null, since its uid is read directly.
            presenter.loginWithPhone(mobile, countryCode, captchaKey, codeInput.getText().toString().trim(), user.uid);
        } else if (v.getId() == ResourceUtils.getViewId(mContext, "tv_gsc_sms_get_code")) {
            // true is passed for the agreement flag, as this page has no agreement box.
            presenter.sendSmsCode("bind_tel", mobile, countryCode, true);
        } else if (v.getId() == ResourceUtils.getViewId(mContext, "iv_gs_title_close")) {
            closePage();
        }
    }

    @Override
    public void onSmsCodeSuccess(SmsResModel model) {
        // The new key from the resend response goes to the base class rather than being kept in a
        // field here.
        onCodeSent(model.captcha_key);
    }

    @Override
    public void onSmsCodeError(SmsResModel model) {
        ToastUtils.show(model.custom_message);
    }

    @Override
    public void onLoginSuccess(UserInfoModel userInfo) {
        // A success is tracked with result "1" and the returned userInfo.
        trackLoginEvent("login", "apple_phone_bind", "1", userInfo, userInfo.code, userInfo.message);
        // The returned account, not the original user, goes to the success page along with the
        // number.
        Router.getInstance().build("/gsc_three_no_account_library/AppleThreeNoSuccessActivity")
                .withString("mobile", mobile)
                .withParcelable("model", userInfo)
                .navigation(this);
        finishPage();
    }

    @Override
    public void onLoginError(UserInfoModel userInfo) {
        // A failure is tracked with result "0" and the page's own user, together with the
        // response's code and custom_message.
        trackLoginEvent("login", "apple_phone_bind", "0", user, userInfo.code, userInfo.custom_message);
        ToastUtils.show(userInfo.custom_message);
    }
}

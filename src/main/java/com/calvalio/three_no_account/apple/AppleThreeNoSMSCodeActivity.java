package com.calvalio.three_no_account.apple;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.router.launcher.Router;
import com.calvalio.apple.model.SmsResModel;
import com.calvalio.apple.mvp.PhoneLoginPresenter;
import com.calvalio.apple.mvp.PhoneLoginView;
import com.calvalio.base.BaseActivity;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.utils.ResourceUtils;

import unnamed.ToastUtils;

/**
 * apple账号绑定手机: 输入短信验证码
 */
public class AppleThreeNoSMSCodeActivity extends BaseActivity<PhoneLoginPresenter> implements PhoneLoginView {

    public UserInfoModel user;
    public String mobile;
    public String countryCode;
    public String captchaKey;

    public EditText codeInput;
    public TextView phoneText;
    public TextView getCodeButton;
    public TextView submitButton;
    public ImageView backButton;
    public ImageView closeButton;
    public ImageView logoImage;
    public LinearLayout logoSmallLayout;
    public TextView logoSmallText;

    public CountDownTimer countDownTimer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            getCodeButton.setText(millisUntilFinished / 1000 + "s");
            getCodeButton.setClickable(false);
        }

        @Override
        public void onFinish() {
            getCodeButton.setClickable(true);
            getCodeButton.setText(getString(ResourceUtils.getStringId(mContext, "gsc_string_get_code")));
        }
    };

    @Override
    public int getLayoutId() {
        return ResourceUtils.getLayoutId(mContext, "gsc_activity_sms_code");
    }

    @Override
    public void findViews() {
        user = getIntent().getParcelableExtra("model");
        mobile = getIntent().getStringExtra("mobile");
        countryCode = getIntent().getStringExtra("country_code");
        captchaKey = getIntent().getStringExtra("captcha_key");
        phoneText = findViewById(ResourceUtils.getViewId(mContext, "tv_gsc_sms_phone"));
        codeInput = findViewById(ResourceUtils.getViewId(mContext, "et_gsc_sms_code"));
        getCodeButton = findViewById(ResourceUtils.getViewId(mContext, "tv_gsc_sms_get_code"));
        submitButton = findViewById(ResourceUtils.getViewId(mContext, "tv_gsc_sms_submit"));
        backButton = findViewById(ResourceUtils.getViewId(mContext, "iv_gs_title_back"));
        closeButton = findViewById(ResourceUtils.getViewId(mContext, "iv_gs_title_close"));
        logoImage = findViewById(ResourceUtils.getViewId(mContext, "iv_gs_title_logo"));
        logoSmallLayout = findViewById(ResourceUtils.getViewId(mContext, "ll_gs_title_logo_small"));
        logoSmallText = findViewById(ResourceUtils.getViewId(mContext, "tv_gs_title_logo_small"));
    }

    @Override
    public void initView() {
        logoImage.setVisibility(View.GONE);
        backButton.setVisibility(View.INVISIBLE);
        logoSmallLayout.setVisibility(View.VISIBLE);
        logoSmallText.setText(ResourceUtils.getStringId(mContext, "gsc_string_sms_input"));
        phoneText.setText(getString(ResourceUtils.getStringId(mContext, "gsc_string_sms_phone_tip")) + countryCode + " " + mobile);
        countDownTimer.start();
    }

    @Override
    public void initPresenter() {
        presenter = new PhoneLoginPresenter();
    }

    @Override
    public void initListener() {
        getCodeButton.setOnClickListener(clickListener);
        submitButton.setOnClickListener(clickListener);
        closeButton.setOnClickListener(clickListener);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        countDownTimer.cancel();
    }

    @Override
    public void onViewClick(View v) {
        if (v.getId() == ResourceUtils.getViewId(mContext, "tv_gsc_sms_submit")) {
            presenter.loginWithPhone(mobile, countryCode, captchaKey, codeInput.getText().toString().trim(), user.uid);
        } else if (v.getId() == ResourceUtils.getViewId(mContext, "tv_gsc_sms_get_code")) {
            presenter.sendSmsCode("bind_tel", mobile, countryCode, true);
        } else if (v.getId() == ResourceUtils.getViewId(mContext, "iv_gs_title_close")) {
            closePage();
        }
    }

    @Override
    public void onSmsCodeSuccess(SmsResModel model) {
        ToastUtils.show(getString(ResourceUtils.getStringId(mContext, "gsc_string_sms_tip")));
        captchaKey = model.captcha_key;
        countDownTimer.start();
    }

    @Override
    public void onSmsCodeError(SmsResModel model) {
        ToastUtils.show(model.custom_message);
    }

    @Override
    public void onLoginSuccess(UserInfoModel userInfo) {
        trackLoginEvent("login", "apple_phone_bind", "1", userInfo, userInfo.code, userInfo.message);
        Router.getInstance().build("/gsc_three_no_account_library/AppleThreeNoSuccessActivity")
                .withString("mobile", mobile)
                .withParcelable("model", userInfo)
                .navigation(this);
        finishPage();
    }

    @Override
    public void onLoginError(UserInfoModel userInfo) {
        trackLoginEvent("login", "apple_phone_bind", "0", user, userInfo.code, userInfo.custom_message);
        ToastUtils.show(userInfo.custom_message);
    }
}

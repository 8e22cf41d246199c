package com.calvalio.three_no_account;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.router.launcher.Router;
import com.calvalio.base.BaseActivity;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.utils.ResourceUtils;
import com.calvalio.three_no_account.model.SmsResModel;
import com.calvalio.three_no_account.mvp.BindPresenter;
import com.calvalio.three_no_account.mvp.BindView;

import unnamed.ToastUtils;

/**
 * 三方账号绑定手机号
 */
public class ThreeNoPhoneActivity extends BaseActivity<BindPresenter> implements BindView {

    public UserInfoModel user;
    public String countryCode = "86";
    public String captchaKey;

    public EditText phoneInput;
    public EditText codeInput;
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
        return ResourceUtils.getLayoutId(mContext, "gsc_activity_three_no_phone");
    }

    @Override
    public void findViews() {
        user = getIntent().getParcelableExtra("model");
        phoneInput = findViewById(ResourceUtils.getViewId(mContext, "et_gsc_three_no_phone"));
        codeInput = findViewById(ResourceUtils.getViewId(mContext, "et_gsc_three_no_code"));
        getCodeButton = findViewById(ResourceUtils.getViewId(mContext, "tv_gsc_three_no_get_code"));
        submitButton = findViewById(ResourceUtils.getViewId(mContext, "tv_gsc_three_no_submit"));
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
        logoSmallText.setText(ResourceUtils.getStringId(mContext, "gsc_string_bind_phone"));
    }

    @Override
    public void initPresenter() {
        presenter = new BindPresenter();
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
        String mobile = phoneInput.getText().toString().trim();
        if (v.getId() == ResourceUtils.getViewId(mContext, "tv_gsc_three_no_get_code")) {
            presenter.requestSmsCode("bind_tel", mobile, countryCode);
        } else if (v.getId() == ResourceUtils.getViewId(mContext, "tv_gsc_three_no_submit")) {
            presenter.bindAccount(user.access_key, user.uid, mobile, countryCode, captchaKey, codeInput.getText().toString().trim());
        } else if (v.getId() == ResourceUtils.getViewId(mContext, "iv_gs_title_close")) {
            closePage();
        }
    }

    @Override
    public void onSmsSuccess(SmsResModel model) {
        trackResult("sms", "three_no_bind", "1", user, model.code, model.message);
        ToastUtils.show(getString(ResourceUtils.getStringId(mContext, "gsc_string_sms_tip")));
        captchaKey = model.captcha_key;
        countDownTimer.start();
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
        trackResult("bind", "three_no_bind", "0", user, userInfo.code, userInfo.custom_message);
        ToastUtils.show(userInfo.custom_message);
    }
}

/*
 * Shows the code-entry step of upgrading a guest account. It displays the target phone and starts
 * a 60-second resend countdown as soon as listeners are set. It sends the typed code, together
 * with the injected mobile, country code and captcha key, to TouristBindPresenter, and it can ask
 * for a new code. Mobile, country code, captcha key, user, order and keyFrom all arrive as router
 * extras. A successful bind reports the result, closes this page and opens the bind success page
 * with the same keyFrom, mobile and order; a failure reports and toasts the message.
 */
package com.calvalio.tourist;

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
import com.calvalio.base.model.OrderReqModel;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.utils.AccountUtils;
import com.calvalio.base.utils.ResourceUtils;
import com.calvalio.tourist.model.SmsResModel;
import com.calvalio.tourist.mvp.TouristBindPresenter;
import com.calvalio.tourist.mvp.TouristBindView;

import java.util.HashMap;

/**
 * 游客账号绑定界面
 */
public class TouristAccountBindActivity extends BaseActivity<TouristBindPresenter> implements TouristBindView {

    /**
     * Guest account taken from the model extra; its access key goes with the bind, and it is the
     * account reported on failure.
     */
    public UserInfoModel user;
    public String mobile;
    public String countryCode;
    /**
     * Starts from the captcha_key extra and is replaced by every successful resend, so the bind
     * always sends the newest key.
     */
    public String captchaKey;
    public OrderReqModel order;
    public String keyFrom;

    public EditText codeInput;
    public TextView phoneText;
    public TextView submitButton;
    public TextView getCodeButton;
    public ImageView closeButton;
    public ImageView backButton;
    public ImageView logoImage;
    public LinearLayout logoSmallLayout;
    public TextView logoSmallText;

    /**
     * One shared timer running 60000 ms in 1000 ms ticks. onTick truncates, e.g. 45300 ms shows
     * 45s, and keeps the button unclickable until onFinish restores the label.
     */
    public CountDownTimer countDownTimer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            String time = millisUntilFinished / 1000 + "s";
            getCodeButton.setText(time);
            getCodeButton.setClickable(false);
        }

        @Override
        public void onFinish() {
            getCodeButton.setClickable(true);
            getCodeButton.setText(getString(ResourceUtils.getStringId(mContext, "gsc_string_get_code")));
        }
    };

    @Override
    public void onViewClick(View v) {
        if (v.getId() == ResourceUtils.getViewId(mContext, "tv_gsc_bind_submit")) {
            String sms = codeInput.getText().toString().trim();
            // This page does no check of its own on the code; the trimmed text is passed on as is.
            presenter.bindAccount(user.access_key, mobile, countryCode, captchaKey, sms, user, 0);
        } else if (v.getId() == ResourceUtils.getViewId(mContext, "tv_gsc_bind_sms_get_code")) {
            // Asks for a code with type tourist_bind; the countdown restarts only when
            // onSmsSuccess is called.
            presenter.requestSmsCode("tourist_bind", mobile, countryCode, true);
        } else if (v.getId() == ResourceUtils.getViewId(mContext, "iv_gs_title_back")){
            finish();
        }
    }

    @Override
    public int getLayoutId() {
        return ResourceUtils.getLayoutId(mContext, "gsc_activity_account_bind");
    }

    @Override
    public void findViews() {
        phoneText = findViewById(ResourceUtils.getViewId(mContext, "tv_gsc_bind_sms_phone"));
        codeInput = findViewById(ResourceUtils.getViewId(mContext, "et_gsc_bind_sms_code"));
        getCodeButton = findViewById(ResourceUtils.getViewId(mContext, "tv_gsc_bind_sms_get_code"));
        submitButton = findViewById(ResourceUtils.getViewId(mContext, "tv_gsc_bind_submit"));
        backButton = findViewById(ResourceUtils.getViewId(mContext, "iv_gs_title_back"));
        closeButton = findViewById(ResourceUtils.getViewId(mContext, "iv_gs_title_close"));
        logoImage = findViewById(ResourceUtils.getViewId(mContext, "iv_gs_title_logo"));
        logoSmallLayout = findViewById(ResourceUtils.getViewId(mContext, "ll_gs_title_logo_small"));
        logoSmallText = findViewById(ResourceUtils.getViewId(mContext, "tv_gs_title_logo_small"));
    }

    @Override
    public void initView() {
        logoImage.setVisibility(View.GONE);
        closeButton.setVisibility(View.INVISIBLE);
        logoSmallLayout.setVisibility(View.VISIBLE);
        logoSmallText.setText(ResourceUtils.getStringId(mContext, "gsc_string_account_bind"));
    }

    @Override
    public void initListener() {
        getCodeButton.setOnClickListener(clickListener);
        submitButton.setOnClickListener(clickListener);
        backButton.setOnClickListener(clickListener);
        // Starts the countdown as soon as the page opens, so the first resend is possible only
        // after 60 seconds.
        showPhoneTip();
    }

    @Override
    public void initPresenter() {
        presenter = new TouristBindPresenter();
        presenter.attachView(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops ticks that would otherwise touch the button after the page is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    /**
     * 展示手机校验
     */
    public final void showPhoneTip() {
        // If the mobile or country code extra is missing, the text null appears in the tip.
        String phone = getString(ResourceUtils.getStringId(mContext, "gsc_string_sms_phone_tip")) + countryCode + " " + mobile;
        phoneText.setText(phone);
        countDownTimer.start();
    }

    @Override
    public void onBindSuccess(UserInfoModel userInfo) {
        AccountUtils.onBindSuccess(mContext);
        reportGuestUpgrade("guest_upgrade_result", false, "1");
        // The success report uses the returned user and its server message; this page closes
        // before the success page opens.
        trackResult("upgrade", "tourist_upgrade", "1", userInfo, userInfo.code, userInfo.message);
        closePage();
        Router.getInstance().build("/gsc_tourist_library/TouristAccountBindSuccessActivity")
                .withString("key_from", keyFrom)
                .withParcelable("model", userInfo)
                .withString("mobile", mobile)
                .withParcelable("order", order)
                .navigation(TouristAccountBindActivity.this);
    }

    @Override
    public void onBindFailure(UserInfoModel userInfo) {
        reportGuestUpgrade("guest_upgrade_result", false, "2");
        // Reports the page's own user together with the failure's code and custom_message.
        trackResult("upgrade", "tourist_upgrade", "0", user, userInfo.code, userInfo.custom_message);
        ToastUtils.show(userInfo.custom_message);
    }

    public final void reportGuestUpgrade(String eventName, boolean isClick, String result) {
        HashMap<String, String> params = new HashMap<>();
        // Only the result event gets a result entry; other event names are reported with an empty
        // map.
        if (TextUtils.equals(eventName, "guest_upgrade_result")) {
            params.put("result", result);
        }
        reportEvent("gsc_tourist_library", "guest", eventName, isClick, params);
    }

    @Override
    public void onSmsFailure(SmsResModel resModel) {
        trackResult("sms", "tourist_upgrade", "0", null, resModel.code, resModel.custom_message);
        ToastUtils.show(resModel.custom_message);
    }

    @Override
    public void onSmsSuccess(SmsResModel resModel) {
        trackResult("sms", "tourist_upgrade", "1", null,  resModel.code, resModel.message);
        String tip = getString(ResourceUtils.getStringId(mContext, "gsc_string_sms_tip"));
        ToastUtils.show(tip);
        // Keeps the new captcha key for the next bind and restarts the countdown from 60 seconds.
        captchaKey = resModel.captcha_key;
        countDownTimer.start();
    }


}

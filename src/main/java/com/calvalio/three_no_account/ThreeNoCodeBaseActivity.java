/*
 * Adds SMS-code handling to the binding base: a 60-second countdown on the get-code button, wiring
 * for the get-code, submit and close buttons, and storage of the captcha key from the latest send.
 * Subclasses assign codeInput, getCodeButton and submitButton in findViews, so that initListener
 * and the timer can use them.
 */
package com.calvalio.three_no_account;

import android.os.CountDownTimer;
import android.widget.EditText;
import android.widget.TextView;

import com.base.utils.ToastUtils;
import com.calvalio.base.mvp.BasePresenter;
import com.calvalio.base.utils.ResourceUtils;

/**
 * 三方账号绑定中输入验证码的页面基类: 验证码发送后的60秒倒计时
 */
public abstract class ThreeNoCodeBaseActivity<P extends BasePresenter> extends ThreeNoBaseActivity<P> {

    /**
     * Key from the last successful send, null until a code is sent; subclasses pass it along with
     * the entered code.
     */
    public String captchaKey;

    public EditText codeInput;
    public TextView getCodeButton;
    public TextView submitButton;

    public CountDownTimer countDownTimer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // Shows whole seconds left: with 59500 ms remaining, the text is "59s". The button
            // stays unclickable until onFinish.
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
    public void initListener() {
        getCodeButton.setOnClickListener(clickListener);
        submitButton.setOnClickListener(clickListener);
        closeButton.setOnClickListener(clickListener);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops ticks from touching the button after the activity is destroyed.
        countDownTimer.cancel();
    }

    /**
     * 验证码已发送: 记下新的captcha_key, 重新倒计时
     */
    public final void onCodeSent(String key) {
        ToastUtils.show(getString(ResourceUtils.getStringId(mContext, "gsc_string_sms_tip")));
        captchaKey = key;
        countDownTimer.start();
    }
}

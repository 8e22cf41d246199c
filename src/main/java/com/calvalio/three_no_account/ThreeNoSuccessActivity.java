/*
 * Final binding screen: it shows the success title and message, and its confirm button opens the
 * welcome screen with the account from the intent, then finishes this page. The back and close
 * icons are hidden and the back key does nothing, so confirming is the only exit.
 */
package com.calvalio.three_no_account;

import android.view.View;
import android.widget.TextView;

import com.base.router.launcher.Router;
import com.calvalio.base.utils.ResourceUtils;

/**
 * 三方账号绑定成功, 确认后继续登录
 */
public class ThreeNoSuccessActivity extends ThreeNoBaseActivity {

    public TextView tipText;
    public TextView knownButton;

    @Override
    public int getLayoutId() {
        return ResourceUtils.getLayoutId(mContext, "gsc_activity_account_bind_success");
    }

    @Override
    public void findViews() {
        super.findViews();
        tipText = findViewById(ResourceUtils.getViewId(mContext, "tv_gsc_tourist_success_tip"));
        knownButton = findViewById(ResourceUtils.getViewId(mContext, "tv_gsc_bind_success_known"));
    }

    @Override
    public void initView() {
        backButton.setVisibility(View.INVISIBLE);
        closeButton.setVisibility(View.INVISIBLE);
        showTip();
    }

    /**
     * 展示标题与提示语
     */
    public void showTip() {
        showTitle("gsc_string_bind_success");
        // The tip text is resolved from a string resource name, just as showTitle resolves the
        // title.
        tipText.setText(ResourceUtils.getStringId(mContext, "gsc_string_three_bind_success"));
    }

    @Override
    public void initListener() {
        knownButton.setOnClickListener(clickListener);
    }

    @Override
    public void onViewClick(View v) {
        if (v.getId() == ResourceUtils.getViewId(mContext, "tv_gsc_bind_success_known")) {
            Router.getInstance().build("/gsc_welcome_library/WelcomeActivity")
                    .withParcelable("model", user)
                    .navigation(this);
            finishPage();
        }
    }

    @Override
    public void onBackPressed() {
        // 屏蔽返回键
    }
}

/*
 * First screen of third-party binding, where the user picks how to bind. Bind opens the phone
 * binding screen with the same account and finishes this page; back finishes only this page; close
 * calls closePage.
 */
package com.calvalio.three_no_account;

import android.view.View;
import android.widget.TextView;

import com.base.router.launcher.Router;
import com.calvalio.base.utils.ResourceUtils;

/**
 * 三方账号未绑定游戏账号: 选择绑定方式
 */
public class ThreeNoSelectActivity extends ThreeNoBaseActivity {

    public TextView bindButton;

    @Override
    public int getLayoutId() {
        return ResourceUtils.getLayoutId(mContext, "gsc_activity_three_no_select");
    }

    @Override
    public void findViews() {
        super.findViews();
        bindButton = findViewById(ResourceUtils.getViewId(mContext, "tv_gsc_three_no_bind"));
    }

    @Override
    public void initView() {
        showTitle("gsc_string_three_no_select");
    }

    @Override
    public void initListener() {
        bindButton.setOnClickListener(clickListener);
        // Unlike the phone screen, back is wired here, so it works as an exit.
        backButton.setOnClickListener(clickListener);
        closeButton.setOnClickListener(clickListener);
    }

    @Override
    public void onViewClick(View v) {
        if (v.getId() == ResourceUtils.getViewId(mContext, "tv_gsc_three_no_bind")) {
            // The account travels as the "model" extra, which ThreeNoBaseActivity.findViews reads
            // on the next screen.
            Router.getInstance().build("/gsc_three_no_account_library/ThreeNoPhoneActivity")
                    .withParcelable("model", user)
                    .navigation(this);
            finishPage();
        } else if (v.getId() == ResourceUtils.getViewId(mContext, "iv_gs_title_back")) {
            finishPage();
        } else if (v.getId() == ResourceUtils.getViewId(mContext, "iv_gs_title_close")) {
            closePage();
        }
    }
}

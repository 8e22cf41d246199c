/*
 * Anti-addiction prompt for a guest. It shows the anti_msg text from the intent and offers two
 * ways forward: real-name authentication or leaving the game. Both buttons finish the page first.
 * Auth opens RealNameAuthenticationActivity with the model user and key_from set to key_from_anti,
 * while exit calls GSCPubCommon's exitListener. Back presses are ignored, so one of the two
 * buttons must be used.
 */
package com.calvalio.tourist_anti;

import android.view.View;
import android.widget.TextView;

import com.base.router.launcher.Router;
import com.calvalio.base.BaseActivity;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.utils.ResourceUtils;
import com.calvalio.pub.GSCPubCommon;

/**
 * 游客防沉迷提示: 展示消息, 可去实名认证或退出游戏
 */
public class TouristAntiActivity extends BaseActivity {

    public TextView msgText;
    public TextView authButton;
    public TextView exitButton;

    public UserInfoModel userInfo;

    @Override
    public int getLayoutId() {
        return ResourceUtils.getLayoutId(context, "gsc_activity_tourist_anti");
    }

    @Override
    public void findViews() {
        msgText = findViewById(ResourceUtils.getViewId(context, "tv_gsc_tourist_anti_msg"));
        authButton = findViewById(ResourceUtils.getViewId(context, "tv_gsc_tourist_anti_auth"));
        exitButton = findViewById(ResourceUtils.getViewId(context, "tv_gsc_tourist_anti_exit"));
    }

    @Override
    public void initListeners() {
        authButton.setOnClickListener(clickListener);
        exitButton.setOnClickListener(clickListener);
    }

    @Override
    public void initData() {
        userInfo = getIntent().getParcelableExtra("model");
        // A missing extra leaves the message empty.
        msgText.setText(getIntent().getStringExtra("anti_msg"));
    }

    @Override
    public void onViewClick(View v) {
        if (v.getId() == ResourceUtils.getViewId(context, "tv_gsc_tourist_anti_auth")) {
            finishPage();
            Router.getInstance().build("/gsc_realname_auth_library/RealNameAuthenticationActivity")
                    .withParcelable("model", userInfo)
                    .withString("key_from", "key_from_anti")
                    .navigation(this);
        } else if (v.getId() == ResourceUtils.getViewId(context, "tv_gsc_tourist_anti_exit")) {
            finishPage();
            // exitListener is called without a null check, so it must be set before this page can
            // exit.
            GSCPubCommon.getInstance().exitListener.onExit();
        }
    }

    /**
     * 屏蔽返回按钮
     */
    @Override
    public void onBackPressed() {
    }
}

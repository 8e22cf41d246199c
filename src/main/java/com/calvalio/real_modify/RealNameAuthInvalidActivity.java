/*
 * Tells the user their real-name data is no longer valid and shows auth_name from the injected
 * userInfo. The one way forward is the update button, which opens RealNameAuthActivity with the
 * same userInfo as "model". The back key is swallowed, and back and close get no listeners.
 */
package com.calvalio.real_modify;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.base.router.launcher.Router;
import com.calvalio.base.BaseActivity;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.utils.ResourceUtils;

import java.util.HashMap;

/**
 * 实名信息失效页面
 */
public class RealNameAuthInvalidActivity extends BaseActivity {

    public UserInfoModel userInfo;

    public TextView authNameText;
    public TextView updateButton;
    public ImageView backButton;
    public ImageView closeButton;

    /**
     * 获取布局ID
     */
    @Override
    public int getLayoutId() {
        return ResourceUtils.getLayoutRes(context, "gsc_activity_real_name_auth_invalid");
    }

    /**
     * 加载视图组件
     */
    @Override
    public void findViews() {
        // Logged during view setup with type "2"; the minor screen uses "1".
        trackIdentityEvent("identity_gov", false, "2", "");

        authNameText = findViewById(ResourceUtils.getIdRes(context, "tv_gsc_invalid_auth_name"));
        updateButton = findViewById(ResourceUtils.getIdRes(context, "tv_gsc_invalid_update"));
        backButton = findViewById(ResourceUtils.getIdRes(context, "iv_gs_title_back"));
        closeButton = findViewById(ResourceUtils.getIdRes(context, "iv_gs_title_close"));
    }

    /**
     * 初始化监听器
     */
    @Override
    public void initListeners() {
        updateButton.setOnClickListener(clickListener);
        // bindAuthName reads userInfo.auth_name, so injection must have filled userInfo by now.
        bindAuthName();
    }

    /**
     * 绑定认证姓名
     */
    public final void bindAuthName() {
        authNameText.setText(userInfo.auth_name);
    }

    /**
     * 隐藏按钮
     */
    @Override
    public void hideButtons() {
        // Both title buttons are hidden, leaving the update button as the only control.
        backButton.setVisibility(View.INVISIBLE);
        closeButton.setVisibility(View.INVISIBLE);
    }

    /**
     * 点击事件
     */
    @Override
    public void onViewClick(View v) {
        if (v.getId() == ResourceUtils.getIdRes(context, "tv_gsc_invalid_update")) {
            // Passes userInfo under "model", the extra that RealNameAuthActivity's injector reads.
            Router.getInstance()
                    .build("/gsc_real_auth_modify_library/RealNameAuthActivity")
                    .withParcelable("model", userInfo)
                    .navigation(this);
        }
    }

    /**
     * The empty body swallows the back key, so it does not close this screen.
     */
    @Override
    public void onBackPressed() {

    }

    /**
     * 实名认证埋点上报
     */
    public final void trackIdentityEvent(String eventName, boolean isClick, String alertType, String result) {
        // Adds "result" only for identity_gov_result and "type" only for identity_gov; other names
        // send an empty map.
        HashMap<String, String> params = new HashMap<>();
        if (TextUtils.equals(eventName, "identity_gov_result")) {
            params.put("result", result);
        }
        if (TextUtils.equals(eventName, "identity_gov")) {
            params.put("type", alertType);
        }
        trackEvent("gsc_realname_auth_modify_library", "identity", eventName, isClick, params);
    }

}

/*
 * Shows a screen for an account flagged as a minor, displaying auth_name from the injected
 * userInfo. The update button opens RealNameAuthActivity with the same userInfo, and the goto
 * button sends userInfo.access_key to a RealNameModifyPresenter. onMinorResult and onVerifyResult
 * finish the screen with userInfo as JSON, except that -101 logs out and opens phone login, and a
 * code "0" with an empty custom_message keeps the screen. showError and showSuccess do nothing
 * here, and the back key is swallowed.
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
import com.calvalio.real_modify.model.RealNameResModel;
import com.calvalio.real_modify.mvp.RealNameModifyPresenter;
import com.calvalio.real_modify.mvp.RealNameModifyView;
import com.google.gson.Gson;

import java.util.HashMap;

/**
 * 未成年人账号拦截页面
 */
public class RealNameAuthMinorActivity extends BaseActivity<RealNameModifyPresenter> implements
        RealNameModifyView {

    public UserInfoModel userInfo;

    public TextView authNameText;
    public TextView updateButton;
    public TextView gotoButton;
    public ImageView backButton;
    public ImageView closeButton;

    /**
     * 获取布局ID
     */
    @Override
    public int getLayoutId() {
        return ResourceUtils.getLayoutRes(context, "gsc_activity_real_name_auth_anti");
    }

    /**
     * 加载视图组件
     */
    @Override
    public void findViews() {
        // Logged during view setup with type "1"; the invalid-data screen uses "2".
        trackIdentityEvent("identity_gov", false, "1", "");

        authNameText = findViewById(ResourceUtils.getIdRes(context, "tv_gsc_minor_auth_name"));
        updateButton = findViewById(ResourceUtils.getIdRes(context, "tv_gsc_minor_update"));
        gotoButton = findViewById(ResourceUtils.getIdRes(context, "tv_gsc_minor_goto"));
        backButton = findViewById(ResourceUtils.getIdRes(context, "iv_gs_title_back"));
        closeButton = findViewById(ResourceUtils.getIdRes(context, "iv_gs_title_close"));
    }

    /**
     * 初始化Presenter
     */
    @Override
    public void initPresenter() {
        presenter = new RealNameModifyPresenter();
        presenter.attachView(this);
    }

    /**
     * 初始化监听器
     */
    @Override
    public void initListeners() {
        updateButton.setOnClickListener(clickListener);
        // Both action buttons get listeners; back and close get none and hideButtons makes them
        // invisible.
        gotoButton.setOnClickListener(clickListener);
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
        backButton.setVisibility(View.INVISIBLE);
        closeButton.setVisibility(View.INVISIBLE);
    }

    /**
     * 点击事件
     */
    @Override
    public void onViewClick(View v) {
        if (v.getId() == ResourceUtils.getIdRes(context, "tv_gsc_minor_update")) {
            Router.getInstance()
                    .build("/gsc_real_auth_modify_library/RealNameAuthActivity")
                    .withParcelable("model", userInfo)
                    .navigation(this);
        } else if (v.getId() == ResourceUtils.getIdRes(context, "tv_gsc_minor_goto")) {
            // Only the access key is passed; userInfo stays here and is what finishWithResult
            // later returns.
            presenter.verifyAccessKey(userInfo.access_key);
        }
    }

    @Override
    public void onBackPressed() {

    }

    @Override
    public void showError(RealNameResModel model) {

    }

    @Override
    public void showSuccess(RealNameResModel model) {

    }

    @Override
    public void onMinorResult(RealNameResModel model) {
        // The model is ignored; the result is always userInfo serialized by Gson.
        finishWithResult(new Gson().toJson(userInfo));
    }

    @Override
    public void onVerifyResult(RealNameResModel model) {
        // Code -101 logs out and opens PhoneLoginActivity without finishing this screen.
        if (TextUtils.equals(model.code, String.valueOf(-101))) {
            logout();
            Router.getInstance().build("/gsc_phone_login_library/PhoneLoginActivity")
                    .navigation();
            return;
        }
        // Only code "0" with an empty custom_message keeps the screen open. Example: code "0" with
        // message "x", or code "5" with none, both finish with userInfo.
        if (TextUtils.isEmpty(model.custom_message)) {
            if (TextUtils.equals(model.code, "0")) {
                return;
            }
        }
        finishWithResult(new Gson().toJson(userInfo));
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

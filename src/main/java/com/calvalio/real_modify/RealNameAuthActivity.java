/*
 * Screen where the user enters a name and ID number and submits them through a
 * RealNameModifyPresenter; securityService and userInfo come from router injection. Results arrive
 * through showError and showSuccess. Both log a tracking event and report the result. Success then
 * opens RealNameSuccessActivity with the model, and failure either opens MinorAntiActivity for the
 * ban code or shows a toast. onVerifyResult and onMinorResult do nothing on this screen.
 */
package com.calvalio.real_modify;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.base.router.launcher.Router;
import com.base.utils.ToastUtils;
import com.calvalio.base.BaseActivity;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.service.ISecurityService;
import com.calvalio.base.utils.ResourceUtils;
import com.calvalio.real_modify.model.RealNameResModel;
import com.calvalio.real_modify.mvp.RealNameModifyPresenter;
import com.calvalio.real_modify.mvp.RealNameModifyView;

import java.util.HashMap;

/**
 * 实名认证
 */
public class RealNameAuthActivity extends BaseActivity<RealNameModifyPresenter> implements RealNameModifyView {

    public EditText nameInput;
    public EditText cardInput;
    public TextView submitButton;
    public ImageView backButton;
    public ImageView closeButton;

    /**
     * Set by the router's injector, and null until it has run.
     */
    public ISecurityService securityService;
    public UserInfoModel userInfo;

    @Override
    public int getLayoutId() {
        return ResourceUtils.getLayoutRes(context, "gsc_activity_real_name_auth");
    }

    /**
     * 加载视图组件
     */
    @Override
    public void findViews() {
        nameInput = findViewById(ResourceUtils.getIdRes(context, "et_gsc_real_name_i_name"));
        cardInput = findViewById(ResourceUtils.getIdRes(context, "et_gsc_real_name_i_card"));
        submitButton = findViewById(ResourceUtils.getIdRes(context, "tv_gsc_submit_cer"));
        backButton = findViewById(ResourceUtils.getIdRes(context, "iv_gs_title_back"));
        closeButton = findViewById(ResourceUtils.getIdRes(context, "iv_gs_title_close"));
    }

    /**
     * 初始化Presenter
     */
    @Override
    public void initPresenter() {
        // Created and attached here; the submit click calls into it.
        presenter = new RealNameModifyPresenter();
        presenter.attachView(this);
    }

    @Override
    public void initListeners() {
        // Only submit and back get listeners; closeButton gets none and hideButtons makes it
        // invisible.
        submitButton.setOnClickListener(clickListener);
        backButton.setOnClickListener(clickListener);
    }

    @Override
    public void onViewClick(View v) {
        // Ids are resolved by name on each click and compared with the clicked view's id.
        if (v.getId() == ResourceUtils.getIdRes(context, "tv_gsc_submit_cer")) {
            // Both inputs are trimmed so surrounding spaces are not sent. The first attempt passes
            // a null cipher model and a retry count of 0.
            presenter.submitVerification(userInfo.uid, nameInput.getText().toString().trim(),
                    cardInput.getText().toString().trim(), securityService, null, 0, this);
        } else if (v.getId() == ResourceUtils.getIdRes(context, "iv_gs_title_back")) {
            onBackPressed();
        }
    }

    @Override
    public void hideButtons() {
        closeButton.setVisibility(View.INVISIBLE);
    }

    @Override
    public void showError(RealNameResModel model) {
        // Result "2" marks failure here and "1" success in showSuccess; reportResult gets "0" or
        // "1" the same way.
        trackIdentityEvent("identity_gov_result", false, "", "2");
        reportResult("real_name", "real_name", "0", userInfo, model.code, model.custom_message);

        // 用户验证账号封停
        if (TextUtils.equals(String.valueOf(500051), model.code)) {
            if (!TextUtils.isEmpty(model.message)) {
                Router.getInstance()
                        .build("/gsc_minor_anti_library/MinorAntiActivity")
                        .withString("anti_msg", model.message)
                        .withString("anti_type", "anti_ban")
                        .navigation();
                return;
            }
        }

        ToastUtils.show(model.custom_message);
    }

    @Override
    public void showSuccess(RealNameResModel model) {
        trackIdentityEvent("identity_gov_result", false, "", "1");
        // Success reports the server's message field, whereas showError reports custom_message.
        reportResult("real_name", "real_name", "1", userInfo, model.code, model.message);
        Router.getInstance().build("/gsc_real_auth_modify_library/RealNameSuccessActivity")
                .withParcelable("r_model", model)
                .navigation(this);
    }

    @Override
    public void onVerifyResult(RealNameResModel model) {

    }

    @Override
    public void onMinorResult(RealNameResModel model) {

    }

    /**
     * 实名认证埋点上报
     */
    public final void trackIdentityEvent(String eventName, boolean isClick, String alertType, String result) {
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

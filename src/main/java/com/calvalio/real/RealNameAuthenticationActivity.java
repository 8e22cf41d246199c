/*
 * Collects a name and an ID card number, submits them through RealNameAuthPresenter, and reacts to
 * the presenter's success and failure callbacks. The injected order, user info and source key
 * shape that flow. The source key hides the switch-account button for anti-addiction and payment
 * entries, the order chooses which event name is logged, and all of them are forwarded to the
 * success screen. A failure either opens the ban screen or shows a toast. Tracking events go out
 * through trackIdentityEvent throughout, starting with an identity event when the views are bound.
 */
package com.calvalio.real;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.base.router.launcher.Router;
import com.base.utils.ToastUtils;
import com.calvalio.base.BaseActivity;
import com.calvalio.base.HostConfig;
import com.calvalio.base.model.OrderReqModel;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.service.ISecurityService;
import com.calvalio.base.utils.ResourceUtils;
import com.calvalio.real.model.RealNameResModel;
import com.calvalio.real.mvp.RealNameAuthPresenter;
import com.calvalio.real.mvp.RealNameAuthView;

import java.util.HashMap;

/**
 * @Description 实名认证
 */
public class RealNameAuthenticationActivity extends BaseActivity<RealNameAuthPresenter>
        implements RealNameAuthView {
    public TextView topText;

    public TextView confirmButton;//确定按钮
    public ImageView backButton;
    public ImageView closeButton;
    public EditText nameEdit;
    public EditText cardEdit;
    public TextView changeButton;//切换账号按钮
    //安全服务
    public ISecurityService securityService;
    //订单信息
    public OrderReqModel orderReq;
    //用户信息
    public UserInfoModel userInfo;
    //页面来源
    public String fromKey;

    @Override
    public void onClick(View v) {
        int id = v.getId();

        if (id == ResourceUtils.getViewId(context, "tv_gsc_auth_confirm")) {
            //提交认证
            presenter.submitVerification(userInfo.uid, nameEdit.getText().toString().trim(),
                    cardEdit.getText().toString().trim(), securityService,
                    null, 0, this);

        } else if (id == ResourceUtils.getViewId(context, "tv_gsc_real_name_change")) {
            //切换账号(弹出登录界面)
            trackIdentityEvent("switch", true, "", "");
            dismissLoading();
            Router.getInstance()
                    .build("/gsc_phone_login_library/PhoneLoginActivity")
                    .navigation(this);
        }

    }

    @Override
    public void onRealNameSuccess(RealNameResModel resModel) {
        //校验成功，跳转到实名成功界面
        trackIdentityEvent("identity_result", false, "", "1");
        // The event name depends on whether an order started this check: real_name_pay when there
        // is an order, real_name when there is not. "1" marks success, and the response's message
        // field is logged.
        if (orderReq != null) {
            logEvent("real_name_pay", "real_name",
                    "1", userInfo, resModel.code, resModel.message);
        } else {
            logEvent("real_name", "real_name",
                    "1", userInfo, resModel.code, resModel.message);
        }
        dismissLoading();

        // All four inputs are forwarded under the keys the success screen's injector reads, so a
        // key renamed here must be renamed there too. A null orderReq is passed as it is.
        Router.getInstance()
                .build("/gsc_realname_auth_library/RealNameAuthSuccessActivity")
                .withParcelable("r_model", resModel)
                .withParcelable("model", userInfo)
                .withParcelable("order", orderReq)
                .withString("key_from", fromKey)
                .navigation();
    }

    @Override
    public void onRealNameFailed(RealNameResModel resModel) {
        //校验失败
        trackIdentityEvent("identity_result", false, "", "2");
        // Failure logging mirrors success but records "0" and the custom_message text instead of
        // message.
        if (orderReq != null) {
            logEvent("real_name_pay", "real_name",
                    "0", userInfo, resModel.code, resModel.custom_message);
        } else {
            logEvent("real_name", "real_name",
                    "0", userInfo, resModel.code, resModel.custom_message);
        }

        // The code is compared as a string. A response with code "500051" and a non-empty message
        // opens the ban screen and skips the toast. The same code with an empty message falls
        // through to the toast.
        if (TextUtils.equals(String.valueOf(500051), resModel.code)) {
            if (!TextUtils.isEmpty(resModel.message)) {
                //被限制，进入封禁界面
                Router.getInstance()
                        .build("/gsc_minor_anti_library/MinorAntiActivity")
                        .withString("anti_msg", resModel.message)
                        .withString("anti_type", "anti_ban")
                        .navigation();
                return;
            }
        }

        //提示错误信息
        ToastUtils.show(resModel.custom_message);

    }

    public final void trackIdentityEvent(String eventName, boolean isClick, String btnName, String result) {
        // A fresh map is built on each call. Only identity_result events carry the result value,
        // for example "1" from onRealNameSuccess and "2" from onRealNameFailed. Every other event
        // sends an empty map.
        HashMap<String, String> params = new HashMap<>();
        if (TextUtils.equals(eventName, "identity_result")) {
            params.put("result", result);
        }
        trackEvent("gsc_realname_auth_library", "identity",
                eventName, isClick, params);
    }

    @Override
    public void initListeners() {
        confirmButton.setOnClickListener(clickListener);
        changeButton.setOnClickListener(clickListener);
        // Needs topText to be bound already. The header text comes from HostConfig's auth content.
        setTopText();
    }

    @Override
    public void hideTitleIcons() {
        backButton.setVisibility(View.INVISIBLE);
        closeButton.setVisibility(View.INVISIBLE);
        // Anti-addiction and payment entries both hide the switch-account button and also clear
        // its listener. A login source or any other value keeps the button active.
        if (TextUtils.equals(fromKey, "key_from_anti")) {
            changeButton.setVisibility(View.INVISIBLE);
            changeButton.setOnClickListener(null);
        }
        if (TextUtils.equals(fromKey, "key_from_pay")) {
            changeButton.setVisibility(View.INVISIBLE);
            changeButton.setOnClickListener(null);
        }
    }

    @Override
    public int getLayoutId() {
        return ResourceUtils.getLayoutId(context, "gsc_activity_real_name_authentication");
    }

    @Override
    public void bindViews() {
        // The entry tracking event is sent while the views are bound, so each setup of the screen
        // logs one.
        trackIdentityEvent("identity", false, "", "");
        topText = findViewById(ResourceUtils.getViewId(context, "tv_gsc_real_name_top"));
        confirmButton = findViewById(ResourceUtils.getViewId(context, "tv_gsc_auth_confirm"));
        backButton = findViewById(ResourceUtils.getViewId(context, "iv_gs_title_back"));
        closeButton = findViewById(ResourceUtils.getViewId(context, "iv_gs_title_close"));
        nameEdit = findViewById(ResourceUtils.getViewId(context, "et_gsc_real_name"));
        cardEdit = findViewById(ResourceUtils.getViewId(context, "et_gsc_real_name_card"));
        changeButton = findViewById(ResourceUtils.getViewId(context, "tv_gsc_real_name_change"));
    }

    @Override
    public void createPresenter() {
        // The presenter is given this activity as its view so it can call back onRealNameSuccess
        // or onRealNameFailed.
        presenter = new RealNameAuthPresenter();
        presenter.setView(this);
    }

    public final void setTopText() {
        topText.setText(HostConfig.getInstance().getAuthContent());
    }

    @Override
    public void onBackPressed() {
        //屏蔽返回按钮
    }
}

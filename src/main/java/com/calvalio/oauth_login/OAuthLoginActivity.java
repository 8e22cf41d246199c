/*
 * Runs a login that authorizes through an external app. The auth button launches an authorization
 * activity with request code 1000. `onActivityResult` then pulls out an auth code and hands it to
 * `presenter.loginByOAuth`, whose outcome returns through `onLoginSuccess` or `onLoginError`.
 * `isUseNewSsoLogin` picks the launch intent, the extra key that is read, and the login type sent,
 * so it must give the same answer at launch and at result time. If no app can handle the launch,
 * the user is sent to phone login.
 */
package com.calvalio.oauth_login;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.base.router.launcher.Router;
import com.base.utils.ToastUtils;
import com.calvalio.base.BaseActivity;
import com.calvalio.base.CdnSwitchConfig;
import com.calvalio.base.model.UpDataModel;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.service.ICommonService;
import com.calvalio.base.utils.ResourceUtils;
import com.calvalio.oauth_login.mvp.OAuthLoginPresenter;
import com.calvalio.oauth_login.mvp.OAuthLoginView;

import java.util.HashMap;

/**
 * oauth sdk授权
 */
public class OAuthLoginActivity extends BaseActivity<OAuthLoginPresenter> implements OAuthLoginView {

    public ICommonService commonService;

    public TextView authButton;
    public TextView otherLoginText;
    public ImageView closeImage;


    @Override
    public void initData() {

    }

    @Override
    public void initViews() {
        authButton = findViewById(ResourceUtils.getId(context, "tv_gsc_auth"));
        otherLoginText = findViewById(ResourceUtils.getId(context, "tv_gsc_other"));
        closeImage = findViewById(ResourceUtils.getId(context, "iv_gsc_oauth_close"));

    }

    @Override
    public void initPresenter() {
        presenter = new OAuthLoginPresenter();
        presenter.setView(this);
    }

    @Override
    public int getLayoutId() {
        return ResourceUtils.getLayoutId(context, "gsc_activity_oauth_login");
    }

    @Override
    public void initListeners() {
        authButton.setOnClickListener(clickListener);
        otherLoginText.setOnClickListener(clickListener);
        closeImage.setOnClickListener(clickListener);
    }

    @Override
    public void onLoginError(UserInfoModel errorInfo) {
        // `errorInfo` must be non-null, since its fields are read for tracking and routing.
        trackOAuthEvent("login_result", false, "5", "2");

        trackLoginEvent("session_change", "bl_oauth_login", "0", errorInfo, errorInfo.code,
                errorInfo.custom_message);

        // Routing depends on the code. 500001 sets `login_type` "4" and opens the beta-code page.
        // 500031 opens the account-select page. 500051 opens the minor-anti page with type
        // "anti_ban", but only when `message` is non-empty. Every other case, including 500051
        // with an empty message, only shows `custom_message` as a toast.
        if (TextUtils.equals(String.valueOf(500001), errorInfo.code)) {//无测试资格
            errorInfo.login_type = "4";
            Router.getInstance().build("/gsc_activate_library/ClosedBetaCodeActivity")
                    .withParcelable("model", errorInfo)
                    .navigation();
        } else if (TextUtils.equals(String.valueOf(500031), errorInfo.code)) {
            Router.getInstance().build("/gsc_three_no_account_library/ThreeNoSelectActivity")
                    .withParcelable("model", errorInfo)
                    .navigation();
        } else if (TextUtils.equals(String.valueOf(500051), errorInfo.code) &&
                !TextUtils.isEmpty(errorInfo.message)) {
            Router.getInstance().build("/gsc_minor_anti_library/MinorAntiActivity")
                    .withString("anti_msg", errorInfo.message)
                    .withString("anti_type", "anti_ban")
                    .navigation();
        } else {
            ToastUtils.show(errorInfo.custom_message);
        }
    }

    @Override
    public void onLoginSuccess(UserInfoModel userInfo) {
        trackOAuthEvent("login_result", false, "5", "1");
        trackLoginEvent("session_change", "bl_oauth_login", "1", userInfo, userInfo.code, userInfo.message);

        // The page finishes before routing. Any `realname_verified` value other than "1", null
        // included, leads to the real-name verification page.
        finishPage();
        if (!TextUtils.equals("1", userInfo.realname_verified)) {//未认证，跳转认证
            Router.getInstance().build("/gsc_realname_auth_web_library/RealNameWebActivity")
                    .withParcelable("model", userInfo)
                    .withString("key_from", "key_from_login")
                    .navigation(this);
        } else {//已认证，跳转欢迎
            Router.getInstance().build("/gsc_welcome_library/WelcomeActivity")
                    .withParcelable("model", userInfo)
                    .navigation(this);
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == ResourceUtils.getId(context, "tv_gsc_auth")) {//授权
            startOAuth();
        } else if (id == ResourceUtils.getId(context, "tv_gsc_other")) {//其他方式
            Router.getInstance().build("/gsc_phone_login_library/PhoneLoginActivity")
                    .navigation(this);
        } else if (id == ResourceUtils.getId(context, "iv_gsc_oauth_close")) {//关闭
            closePage();
        }
    }

    /**
     * The override does not call super, so the back key does nothing here. The user leaves only
     * through the close icon or by navigating onward.
     */
    @Override
    public void onBackPressed() {
        //授权页面禁位按返回键
    }


    /**
     * 授权回调
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Both launch methods use request code 1000, so this one branch handles either
        // authorization flow; other request codes are ignored.
        if (requestCode == 1000) {//授权回调
            String msgDefault = getString(ResourceUtils.getStringId(context, "gsc_string_oauth_tip"));
            if (resultCode == RESULT_CANCELED) {
                trackOAuthEvent("choose_account_type", false, "5", "2");
                trackLoginEvent("oauth", "bl_oauth_login", "0", null, "",
                        "");
                ToastUtils.showToast(context, msgDefault);
                return;
            }

            String authCode = null;
            // Null data or null extras leave `authCode` null and take the same failure path as a
            // cancel. An empty string is not null, so it would be sent on to the presenter.
            if (data != null && data.getExtras() != null) {
                if (CdnSwitchConfig.getInstance().isUseNewSsoLogin()) {
                    authCode = data.getExtras().getString("code");
                } else {
                    authCode = data.getExtras().getString("access_key");
                }
            }


            if (authCode == null) {//授权码为空
                trackOAuthEvent("choose_account_type", false, "5", "2");
                trackLoginEvent("oauth", "bl_oauth_login", "0", null, "",
                        "");

                ToastUtils.showToast(context, msgDefault);
                return;
            }

            // The successful authorization is tracked before the presenter call, so later login
            // failures are tracked separately in `onLoginError`.
            trackLoginEvent("oauth", "bl_oauth_login", "1", null, "",
                    "");

            // The login type sent here must match the extra key read above: "code" goes with "2",
            // and "access_key" goes with "0".
            if (CdnSwitchConfig.getInstance().isUseNewSsoLogin()) {
                presenter.loginByOAuth(authCode, "2");
            } else {
                presenter.loginByOAuth(authCode, "0");
            }
        }
    }

    public final void launchSsoAuthorize() {//授权
        // This is an implicit action intent carrying the app id and app key. If no installed
        // activity answers it, `startActivityForResult` throws, and the catch opens phone login
        // instead.
        Intent intent = new Intent();
        intent.setAction("tv.danmaku.bili.action.sso.authorize");
        intent.putExtra("target_subid", UpDataModel.getApp_id());
        intent.putExtra("target_appkey", "YOUR_APP_KEY");
        try {
            startActivityForResult(intent, 1000);
        } catch (Throwable tr) {//无法拉起授权，跳转手机登录
            Router.getInstance().build("/gsc_phone_login_library/PhoneLoginActivity")
                    .navigation(this);
        }
    }

    public final void startOAuth() {
        // The click is tracked with type "5" and no result field before either launch path is
        // chosen.
        trackOAuthEvent("choose_account_type", true, "5", "");
        if (CdnSwitchConfig.getInstance().isUseNewSsoLogin()) {
            launchSsoAuthorize();
        } else {
            launchBiliAuthorize();
        }

    }


    /**
     * 平台客户端的授权页
     */
    public static Intent authorizeIntent(Context context) {
        // An explicit component in another package, plus the caller's package name and the
        // authorize action. It is static and needs only a `Context`.
        Intent intent = new Intent();
        intent.setComponent(new ComponentName("tv.danmaku.bili", "tv.danmaku.bili.activities.login" +
                ".SSOActivity"));
        intent.putExtra("package_name", context.getPackageName());
        intent.setAction("tv.danmaku.bili.action.AUTHORIZE");
        return intent;
    }

    public final void launchBiliAuthorize() {
        // Uses the same request code, 1000, as `launchSsoAuthorize`, so `onActivityResult` handles
        // both paths alike.
        Intent intent = authorizeIntent(this);
        try {
            startActivityForResult(intent, 1000);
        } catch (Throwable tr) {//无法拉起授权，跳转手机登录
            Router.getInstance().build("/gsc_phone_login_library/PhoneLoginActivity")
                    .navigation(this);
        }
    }

    public final void trackOAuthEvent(String event, boolean isClick, String type, String status) {
        // "type" is added only for "choose_account_type" and "login_result", and "result" only for
        // "login_result". So ("login_result", false, "5", "1") gives {type=5, result=1}, while
        // ("choose_account_type", true, "5", "") gives {type=5} and the status is dropped.
        HashMap<String, String> eventData = new HashMap<>();
        if (TextUtils.equals(event, "choose_account_type") || TextUtils.equals(event, "login_result")) {
            eventData.put("type", type);
        }

        if (TextUtils.equals(event, "login_result")) {
            eventData.put("result", status);
        }
        trackEvent("gsc_oauth_login_library", "login", event, isClick, eventData);
    }

}

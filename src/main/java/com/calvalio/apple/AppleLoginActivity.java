/*
 * Runs Apple sign-in inside a WebView. initData asks the presenter for the web config, and
 * onConfigSuccess loads the authorize page with that client id and redirect address. The WebView
 * client watches for navigation to the redirect address and passes the id_token found there to the
 * presenter. The login result comes back through the AppleLoginView callbacks and is reported with
 * trackLoginEvent. Success opens the welcome page; one error code opens the bind page instead.
 * Both of those paths end this page.
 */
package com.calvalio.apple;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.base.router.launcher.Router;
import com.base.utils.ToastUtils;
import com.calvalio.apple.model.AppleConfigResModel;
import com.calvalio.apple.mvp.AppleLoginPresenter;
import com.calvalio.apple.mvp.AppleLoginView;
import com.calvalio.base.BaseActivity;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.utils.ResourceUtils;

/**
 * apple登录: 网页授权取得id_token后登录
 */
public class AppleLoginActivity extends BaseActivity<AppleLoginPresenter> implements AppleLoginView {

    public WebView webView;
    public ImageView closeImage;
    /**
     * Set only in onConfigSuccess. While it is empty, the WebView loads every URL itself.
     */
    public String redirectUrl;

    @Override
    public int getLayoutId() {
        return ResourceUtils.getLayoutId(mContext, "gsc_activity_apple_login");
    }

    @Override
    public void findViews() {
        webView = findViewById(ResourceUtils.getViewId(mContext, "wv_gsc_apple"));
        closeImage = findViewById(ResourceUtils.getViewId(mContext, "iv_gsc_apple_close"));
    }

    @Override
    public void initView() {
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false lets the WebView load the URL normally. Only a URL starting with
                // redirectUrl is intercepted, and because both branches below return true, that
                // redirect page itself is never loaded.
                if (TextUtils.isEmpty(redirectUrl) || !url.startsWith(redirectUrl)) {
                    return false;
                }
                //授权结果在跳转地址的fragment中
                String fragment = Uri.parse(url).getFragment();
                // Prefixing ? lets Uri parse the fragment as a query string. For example, the
                // fragment code=abc&id_token=xyz gives the token xyz. A missing fragment becomes
                // the text null and yields no token.
                String idToken = Uri.parse("?" + fragment).getQueryParameter("id_token");
                if (TextUtils.isEmpty(idToken)) {
                    ToastUtils.show(getString(ResourceUtils.getStringId(mContext, "gsc_string_apple_login_failed")));
                    finishPage();
                } else {
                    // The presenter's result arrives later in onLoginSuccess or onLoginError, and
                    // this page stays open meanwhile.
                    presenter.loginWithIdToken(idToken);
                }
                return true;
            }
        });
    }

    @Override
    public void initPresenter() {
        presenter = new AppleLoginPresenter();
    }

    @Override
    public void initListener() {
        closeImage.setOnClickListener(clickListener);
    }

    @Override
    public void initData() {
        // This runs after the presenter exists and is attached, because BaseActivity calls
        // initPresenter and attachView before initData.
        presenter.requestAppleConfig();
    }

    @Override
    public void onViewClick(View v) {
        if (v.getId() == ResourceUtils.getViewId(mContext, "iv_gsc_apple_close")) {
            finishPage();
        }
    }

    @Override
    public void onConfigSuccess(AppleConfigResModel model) {
        // Stored before the load starts so the WebView client can recognise the redirect as soon
        // as it happens.
        redirectUrl = model.redirect_url;
        // Each value is URL-encoded. response_type asks for both code and id_token, and
        // response_mode=fragment puts them after the #, where the client above reads them.
        webView.loadUrl("https://appleid.apple.com/auth/authorize?client_id=" + Uri.encode(model.apple_web_client_id)
                + "&redirect_uri=" + Uri.encode(model.redirect_url)
                + "&response_type=" + Uri.encode("code id_token") + "&response_mode=fragment");
    }

    @Override
    public void onConfigError(AppleConfigResModel model) {
        // A config failure shows the server's custom message and closes the page without any login
        // attempt.
        ToastUtils.show(model.custom_message);
        finishPage();
    }

    @Override
    public void onLoginSuccess(UserInfoModel userInfo) {
        // The result flag 1 marks success here and 0 marks failure below. The success report
        // carries message, while the error report carries custom_message.
        trackLoginEvent("login", "apple_login", "1", userInfo, userInfo.code, userInfo.message);
        Router.getInstance().build("/gsc_welcome_library/WelcomeActivity")
                .withParcelable("model", userInfo)
                .navigation(this);
        finishPage();
    }

    @Override
    public void onLoginError(UserInfoModel userInfo) {
        trackLoginEvent("login", "apple_login", "0", userInfo, userInfo.code, userInfo.custom_message);
        if (TextUtils.equals(String.valueOf(500031), userInfo.code)) {//未绑定游戏账号
            // The partial account goes to the bind page, and this page closes.
            Router.getInstance().build("/gsc_three_no_account_library/AppleThreeNoBindActivity")
                    .withParcelable("model", userInfo)
                    .navigation(this);
            finishPage();
        } else {
            // Any other error only shows a toast and keeps this page open.
            ToastUtils.show(userInfo.custom_message);
        }
    }
}

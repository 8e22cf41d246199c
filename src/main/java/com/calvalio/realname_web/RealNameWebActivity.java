package com.calvalio.realname_web;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.base.router.launcher.Router;
import com.calvalio.base.BaseActivity;
import com.calvalio.base.CdnSwitchConfig;
import com.calvalio.base.db.UserInfoDao;
import com.calvalio.base.model.JSResModel;
import com.calvalio.base.model.OrderReqModel;
import com.calvalio.base.model.UpDataModel;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.utils.ResourceUtils;
import com.calvalio.real.model.RealNameResModel;

import copy.google.json.JSON;

import unnamed.CallbackCenter;

/**
 * 实名认证网页: 页面经 JS 桥 gscsdk.callback(json) 回传结果(以 "cb_web" 分发),
 * 认证通过后同原生实名成功, 进入实名成功界面
 */
public class RealNameWebActivity extends BaseActivity {

    public static final String JS_BRIDGE = "gscsdk";

    //用户信息
    public UserInfoModel userInfo;
    //页面来源
    public String fromKey;
    //订单信息
    public OrderReqModel orderReq;

    public WebView webView;
    public View loadView;
    public View errorView;

    @Override
    public int getLayoutId() {
        return ResourceUtils.getLayoutId(context, "activity_base_webview_layout");
    }

    @Override
    public void initView() {
        userInfo = getIntent().getParcelableExtra("model");
        fromKey = getIntent().getStringExtra("key_from");
        orderReq = getIntent().getParcelableExtra("order");
        webView = findViewById(ResourceUtils.getViewId(context, "wv_gsc"));
        loadView = findViewById(ResourceUtils.getViewId(context, "gsc_ll_load"));
        errorView = findViewById(ResourceUtils.getViewId(context, "gsc_web_load_error"));
        findViewById(ResourceUtils.getViewId(context, "iv_gsc_close")).setOnClickListener(clickListener);
        findViewById(ResourceUtils.getViewId(context, "tv_gsc_refresh")).setOnClickListener(clickListener);
    }

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    @Override
    public void initData() {
        CallbackCenter.getInstance().register("cb_web", new CallbackCenter.Callback() {
            @Override
            public void callback(Bundle bundle) {
                onWebResult(bundle.getString("bundle_web_value"));
            }
        });
        webView.getSettings().setJavaScriptEnabled(true);
        webView.addJavascriptInterface(new JsBridge(), JS_BRIDGE);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                loadView.setVisibility(View.GONE);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                if (request.isForMainFrame()) {
                    errorView.setVisibility(View.VISIBLE);
                    loadView.setVisibility(View.GONE);
                }
            }
        });
        webView.loadUrl(CdnSwitchConfig.getInstance().getRealNameUrl() + "?access_key=" + userInfo.access_key
                + "&" + UpDataModel.defaultQueryString());
    }

    @Override
    public void onViewClick(View v) {
        if (v.getId() == ResourceUtils.getViewId(context, "tv_gsc_refresh")) {
            errorView.setVisibility(View.GONE);
            loadView.setVisibility(View.VISIBLE);
            webView.reload();
        } else if (v.getId() == ResourceUtils.getViewId(context, "iv_gsc_close")) {
            closePage();
        }
    }

    /**
     * 页面结果: status 为 1 时认证通过, 否则关闭
     */
    public final void onWebResult(String value) {
        JSResModel model = TextUtils.isEmpty(value) ? null : new JSON().fromJson(value, JSResModel.class);
        if (model == null || !TextUtils.equals("1", model.status)) {
            closePage();
            return;
        }
        UserInfoDao.getInstance(context).onRealNameVerified(userInfo.uid);
        userInfo.realname_verified = "1";
        finish();
        Router.getInstance()
                .build("/gsc_realname_auth_library/RealNameAuthSuccessActivity")
                .withParcelable("r_model", new JSON().fromJson(value, RealNameResModel.class))
                .withParcelable("model", userInfo)
                .withParcelable("order", orderReq)
                .withString("key_from", fromKey)
                .navigation(this);
    }

    /**
     * 屏蔽返回按钮, 关闭需点关闭按钮
     */
    @Override
    public void onBackPressed() {
    }

    /**
     * 页面调用的 JS 桥
     */
    public class JsBridge {

        @JavascriptInterface
        public void callback(final String json) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Bundle bundle = new Bundle();
                    bundle.putString("bundle_web_value", json);
                    CallbackCenter.getInstance().getDispatcher().dispatch("cb_web", bundle);
                }
            });
        }
    }
}

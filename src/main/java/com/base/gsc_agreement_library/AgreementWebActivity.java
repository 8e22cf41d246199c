/*
 * Loads the url extra in a WebView with JavaScript enabled and sends the result to the rest of the
 * SDK. Bridge calls arrive on a WebView thread and are posted to the UI thread. The close button
 * and the back key go to the same answer method with no value. The answered flag lets only the
 * first of these dispatch, which keeps a late bridge call from sending a second result after a
 * close.
 */
package com.base.gsc_agreement_library;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.base.utils.CallbackCenter;
import com.calvalio.base.BaseActivity;

/**
 * 协议(及验证码)网页: 页面经 JS 桥 gscsdk.callback(json) 回传结果, 以 "cb_web" 分发后关闭;
 * 直接关闭时分发空结果。
 */
public class AgreementWebActivity extends BaseActivity {

    public static final String JS_BRIDGE = "gscsdk";

    public String url;
    public WebView webView;
    public View loadView;
    public View errorView;
    /**
     * Set on the first answer call; after that, close, back and further bridge calls do nothing.
     */
    private boolean answered;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_base_webview_layout;
    }

    @Override
    public void initView() {
        url = getIntent().getStringExtra("url");
        webView = findViewById(R.id.wv_gsc);
        loadView = findViewById(R.id.gsc_ll_load);
        errorView = findViewById(R.id.gsc_web_load_error);
        findViewById(R.id.iv_gsc_close).setOnClickListener(clickListener);
        findViewById(R.id.tv_gsc_refresh).setOnClickListener(clickListener);
    }

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    @Override
    public void initData() {
        webView.getSettings().setJavaScriptEnabled(true);
        webView.addJavascriptInterface(new JsBridge(), JS_BRIDGE);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String pageUrl) {
                loadView.setVisibility(View.GONE);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // Only a failure of the page itself shows the error view; failed images or scripts
                // inside the page are ignored.
                if (request.isForMainFrame()) {
                    errorView.setVisibility(View.VISIBLE);
                    loadView.setVisibility(View.GONE);
                }
            }
        });
        webView.loadUrl(url);
    }

    @Override
    public void onViewClick(View v) {
        if (v.getId() == R.id.tv_gsc_refresh) {
            // Refresh swaps the error view for the loading view, and onPageFinished hides the
            // loading view once the reload ends.
            errorView.setVisibility(View.GONE);
            loadView.setVisibility(View.VISIBLE);
            webView.reload();
        } else if (v.getId() == R.id.iv_gsc_close) {
            answer(null);
        }
    }

    @Override
    public void onBackPressed() {
        // super is not called, so back never just closes the page; it goes through answer like the
        // close button.
        answer(null);
    }

    /**
     * 分发页面结果并关闭, 只分发一次
     */
    public void answer(String value) {
        if (answered) {
            return;
        }
        answered = true;
        Bundle bundle = new Bundle();
        if (value != null) {
            // With a null value the bundle stays empty, so receivers find no bundle_web_value key
            // rather than a null string.
            bundle.putString("bundle_web_value", value);
        }
        finish();
        CallbackCenter.getInstance().getDispatcher().dispatch("cb_web", bundle);
    }

    /**
     * 页面调用的 JS 桥
     */
    public class JsBridge {

        @JavascriptInterface
        public void callback(final String json) {
            // Posting keeps the answered check and finish on the UI thread, so they do not race
            // with close or back.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    answer(json);
                }
            });
        }
    }
}

/*
 * Runs the payment page: the presenter places an order for the game's request, the returned
 * payment URL loads in a WebView, and on close the presenter asks whether the order was paid.
 * Outcomes reach GSCPubCommon's orderListener keyed by the game's out_trade_no after the page is
 * finished: onPaid for success, onPayFailed for server refusals and the not-logged-in case,
 * onPayError for network or parse errors after a dialog. bsTradeNo carries the platform order
 * number from placement to the query.
 */
package com.calvalio.cashier_h5;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.bsgamesdk.android.callbacklistener.BSGameSdkError;
import com.calvalio.base.BaseActivity;
import com.calvalio.base.model.OrderReqModel;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.utils.CommonDialog;
import com.calvalio.base.utils.ResourceUtils;
import com.calvalio.cashier_h5.model.PayOrderResModel;
import com.calvalio.cashier_h5.mvp.CashierPresenter;
import com.calvalio.cashier_h5.mvp.CashierView;
import com.calvalio.pub.GSCPubCommon;

/**
 * 收银台: 下单后展示支付网页, 关闭时查询订单并把支付结果回调游戏
 */
public class CashierH5Activity extends BaseActivity<CashierPresenter> implements CashierView {

    /**
     * 未登录时回调游戏的错误码
     */
    public static final int CODE_NO_LOGIN = -3;

    public WebView webView;
    public View loadLayout;
    public ImageView closeImage;

    public OrderReqModel orderReq;
    public UserInfoModel userInfo;
    /**
     * Empty until an order is placed, so closing before that queries with an empty platform order
     * number.
     */
    public String bsTradeNo = "";

    @Override
    public int getLayoutId() {
        return ResourceUtils.getLayoutId(context, "activity_base_webview_layout");
    }

    @Override
    public void initViews() {
        // Must run before initListeners, which attaches listeners to these views.
        webView = findViewById(ResourceUtils.getId(context, "wv_gsc"));
        loadLayout = findViewById(ResourceUtils.getId(context, "gsc_ll_load"));
        closeImage = findViewById(ResourceUtils.getId(context, "iv_gsc_close"));
    }

    @Override
    public void initPresenter() {
        presenter = new CashierPresenter();
        presenter.setView(this);
    }

    @Override
    public void initListeners() {
        closeImage.setOnClickListener(clickListener);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // Fires for each page the WebView finishes, so the overlay stays hidden after the
                // first load.
                loadLayout.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void initData() {
        // Without an account no order is sent; dismissing the dialog in any way, tapping outside
        // included, reports CODE_NO_LOGIN with the login prompt text as a failure.
        if (userInfo == null) {//未登录
            CommonDialog dialog = CommonDialog.show(context, ResourceUtils.getLayoutId(context, "gsc_dialog_cashier_no_login"));
            dialog.setCloseOnOutside(true);
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface d) {
                    onPayFailed(CODE_NO_LOGIN, getString(ResourceUtils.getStringId(context, "gsc_string_cashier_content_login")));
                }
            });
            return;
        }
        // Needs the presenter from initPresenter; the result arrives in onOrderPlaced or one of
        // the failure callbacks.
        presenter.addPayOrder(orderReq, userInfo);
    }

    @Override
    public void onOrderPlaced(PayOrderResModel result) {
        // Kept so confirmClose can query this order later.
        bsTradeNo = result.bs_trade_no;
        webView.loadUrl(result.pay_url);
    }

    @Override
    public void onPaid(String bsTradeNo) {
        finishPage();
        // Reports the game's own order number together with the platform number from the query
        // response.
        GSCPubCommon.getInstance().orderListener.onSuccess(orderReq.out_trade_no, bsTradeNo);
    }

    @Override
    public void onPayFailed(int code, String message) {
        finishPage();
        GSCPubCommon.getInstance().orderListener.onFailed(orderReq.out_trade_no, new BSGameSdkError(code, message));
    }

    @Override
    public void onPayError(final int code, final String message) {
        // Network or parse errors first show a dialog; only its submit button closes the page and
        // reports onError with the same code and message.
        CommonDialog.show(context, ResourceUtils.getLayoutId(context, "gsc_dialog_cashier_network"))
                .setOnDialogClickListener(new CommonDialog.OnDialogClickListener() {
                    @Override
                    public void onDialogClick(Dialog dialog, int viewId) {
                        dialog.dismiss();
                        finishPage();
                        GSCPubCommon.getInstance().orderListener.onError(orderReq.out_trade_no, new BSGameSdkError(code, message));
                    }
                }, ResourceUtils.getId(context, "tv_gs_dialog_network_submit"));
    }

    /**
     * 关闭前确认, 确认后查询订单结果
     */
    public void confirmClose() {
        CommonDialog.show(context, ResourceUtils.getLayoutId(context, "gsc_dialog_cashier_cancel"))
                .setOnDialogClickListener(new CommonDialog.OnDialogClickListener() {
                    @Override
                    public void onDialogClick(Dialog dialog, int viewId) {
                        dialog.dismiss();
                        // Only the submit button queries the order; the cancel button just closes
                        // the dialog and leaves the payment page open.
                        if (viewId == ResourceUtils.getId(context, "tv_gs_dialog_cancel_submit")) {
                            presenter.queryPayOrder(orderReq, userInfo, bsTradeNo);
                        }
                    }
                }, ResourceUtils.getId(context, "tv_gs_dialog_cancel_cancel"), ResourceUtils.getId(context, "tv_gs_dialog_cancel_submit"));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == ResourceUtils.getId(context, "iv_gsc_close")) {
            confirmClose();
        }
    }

    @Override
    public void onBackPressed() {
        // Back does not finish the page directly; it goes through the same confirmation as the
        // close icon.
        confirmClose();
    }
}

/*
 * Gates a payment on an age check before the cashier page opens. When listeners are attached it
 * asks the presenter to check `orderReq`, and the reply comes back through `onAntiPayPassed` or
 * `handleAntiPayResult`. Depending on the reply the screen opens the cashier with the same order
 * and user extras, returns to the game, or stays open to show a limit message. `goToCashier` links
 * the result callback to the submit button: it is cleared only when the reply blocks payment.
 * `orderReq` must already be injected and `presenter` created before `initListeners` runs, because
 * the request reads the order's money at once.
 */
package com.calvalio.minor_anti_pay;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.router.launcher.Router;
import com.calvalio.base.BaseActivity;
import com.calvalio.base.model.OrderReqModel;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.utils.CommonTools;
import com.calvalio.base.utils.ResourceUtils;
import com.calvalio.minor_anti_pay.model.AntiPayResModel;
import com.calvalio.minor_anti_pay.mvp.AntiPayPresenter;
import com.calvalio.minor_anti_pay.mvp.AntiPayView;

/**
 * 防沉迷判断界面
 *
 */
public class MinorAntiPayActivity extends BaseActivity<AntiPayPresenter> implements AntiPayView {

    public LinearLayout rootLayout;
    public TextView healthPayText;//健康文字
    public TextView submitButton;//提交按钮
    public ImageView backImage;//返回箭头
    public ImageView closeImage;//关闭按钮
    public ImageView logoImage;//游戏logo
    public LinearLayout smallLogoLayout;//小游戏logo
    public TextView smallLogoText;//文字提示

    public OrderReqModel orderReq;

    public UserInfoModel userInfo;

    /**
     * Cleared only in the blocking branch of `handleAntiPayResult`; `onClick` reads it to pick
     * between the cashier and the game.
     */
    public boolean goToCashier = true;//能否去支付的标志，默认true

    @Override
    public void initViews() {
        rootLayout = findViewById(ResourceUtils.getId(context, "ll_gsc_anti_pay_root"));//根布局
        healthPayText = findViewById(ResourceUtils.getId(context, "tv_gsc_health_pay"));//文字提示
        submitButton = findViewById(ResourceUtils.getId(context, "tv_gsc_health_pay_submit"));//提交按钮
        backImage = findViewById(ResourceUtils.getId(context, "iv_gs_title_back"));//返回箭头
        closeImage = findViewById(ResourceUtils.getId(context, "iv_gs_title_close"));//关闭按钮
        logoImage = findViewById(ResourceUtils.getId(context, "iv_gs_title_logo"));//游戏logo
        smallLogoLayout = findViewById(ResourceUtils.getId(context, "ll_gs_title_logo_small"));//小游戏logo
        smallLogoText = findViewById(ResourceUtils.getId(context, "tv_gs_title_logo_small"));//文字提示
    }

    @Override
    public void initPresenter() {
        presenter = new AntiPayPresenter();
        presenter.setView(this);
    }

    @Override
    public int getLayoutId() {
        return ResourceUtils.getLayoutId(context, "gsc_activity_minor_anti_pay");
    }

    @Override
    public void initListeners() {
        submitButton.setOnClickListener(clickListener);
        // The check starts as soon as the click listener is set; nothing here sends it a second
        // time.
        requestAntiPay();//开始请求防沉迷

    }

    //视图刷新成“温馨提示”
    @Override
    public void initData() {
        // The title bar switches to the small-logo prompt style; `INVISIBLE` hides the back and
        // close icons but keeps their layout space.
        logoImage.setVisibility(View.GONE);
        smallLogoLayout.setVisibility(View.VISIBLE);
        backImage.setVisibility(View.INVISIBLE);
        closeImage.setVisibility(View.INVISIBLE);
        smallLogoText.setText(ResourceUtils.getStringId(context, "gsc_string_prompt"));
    }

    public final void requestAntiPay() {//防沉迷请求
        presenter.checkAntiPay(orderReq);
    }

    public final void slideToCashier() {//前往支付页面
        // The page finishes before routing, so the cashier replaces it. The order and user go on
        // under the same "key_req" and "model" keys this activity's injector reads.
        finishPage();
        Router.getInstance().build("/gsc_cashier_h5_library/CashierH5Activity")
                .withParcelable("key_req", orderReq)
                .withParcelable("model", userInfo)
                .navigation();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Only the submit button is handled; clicks with any other view id do nothing.
        if (id == ResourceUtils.getId(context, "tv_gsc_health_pay_submit")) {
            if (goToCashier) {//允许支付
                slideToCashier();
            } else {//阻止支付，跳转游戏
                backToGame();
            }
        }
    }

    @Override
    public void handleAntiPayResult(AntiPayResModel result) {
        // A null result or an empty `limit_message` goes straight to the cashier, whatever the
        // code. For example, code 720002 with no limit message still opens the cashier, not the
        // game. Results the presenter builds itself from failures never set `limit_message`, so
        // they always take this branch.
        if (result == null || TextUtils.isEmpty(result.limit_message)) {
            slideToCashier();
            return;
        }
        // Tracking runs before branching. `result.code + ""` turns a null code into the text
        // "null".
        trackPayEvent("check_anti", "1", userInfo, "0", "", result.code + "", result.custom_message, "",
                "", "", "", orderReq, "");
        if (TextUtils.equals(result.code, String.valueOf(500027)
        ) || TextUtils.equals(result.code, String.valueOf(500030)
        )) {//限制支付
            goToCashier = false;
            // The root layout is made visible only in this blocking branch, together with the
            // HTML-rendered limit text.
            rootLayout.setVisibility(View.VISIBLE);
            healthPayText.setText(Html.fromHtml(CommonTools.str2Html(result.limit_message)));//防沉迷提示，支持html
        } else if (TextUtils.equals(result.code, String.valueOf(720002))) {
            backToGame();//跳转游戏
        } else {//网络错误或其他，放过
            slideToCashier();
        }
    }

    @Override
    public void onAntiPayPassed(AntiPayResModel result) {
        // `message` is logged here rather than `custom_message`, since the presenter fills
        // `custom_message` only for non-zero codes.
        trackPayEvent("check_anti", "1", userInfo, "0", "", result.code + "", result.message,
            "", "", "", "", orderReq,"");
        slideToCashier();
    }
}

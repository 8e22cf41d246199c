/*
 * Shows the real-name web page for the account passed in the intent and turns the page's JSON
 * result into one of two outcomes: closing the flow or opening the native success screen. initView
 * reads the account, source key and order from the intent. It then builds the page URL from the
 * CDN real-name address, the account's access_key and the default query string. initData registers
 * the "cb_web" handler that feeds onWebResult.
 */
package com.calvalio.realname_web;

import android.os.Bundle;
import android.text.TextUtils;

import com.base.gsc_agreement_library.AgreementWebActivity;
import com.base.router.launcher.Router;
import com.base.utils.CallbackCenter;
import com.calvalio.base.CdnSwitchConfig;
import com.calvalio.base.db.UserInfoDao;
import com.calvalio.base.model.JSResModel;
import com.calvalio.base.model.OrderReqModel;
import com.calvalio.base.model.UpDataModel;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.real.model.RealNameResModel;
import com.google.gson.Gson;

/**
 * 实名认证网页: 页面经 JS 桥 gscsdk.callback(json) 回传结果(以 "cb_web" 分发),
 * 认证通过后同原生实名成功, 进入实名成功界面
 */
public class RealNameWebActivity extends AgreementWebActivity {

    //用户信息
    public UserInfoModel userInfo;
    //页面来源
    public String fromKey;
    //订单信息
    public OrderReqModel orderReq;

    @Override
    public void initView() {
        super.initView();
        userInfo = getIntent().getParcelableExtra("model");
        fromKey = getIntent().getStringExtra("key_from");
        orderReq = getIntent().getParcelableExtra("order");
        // Requires a "model" extra, since access_key is read from it directly.
        url = CdnSwitchConfig.getInstance().getRealNameUrl() + "?access_key=" + userInfo.access_key
                + "&" + UpDataModel.defaultQueryString();
    }

    @Override
    public void initData() {
        CallbackCenter.getInstance().register("cb_web", new CallbackCenter.Callback() {
            @Override
            public void callback(Bundle bundle) {
                // The page's result arrives as a string in the Bundle under bundle_web_value.
                onWebResult(bundle.getString("bundle_web_value"));
            }
        });
        super.initData();
    }

    /**
     * 页面结果: status 为 1 时认证通过, 否则(含关闭页面)取消
     */
    public final void onWebResult(String value) {
        // Example: {"status":"1"} goes on to the success screen, while an empty value, a null
        // parse, or any other status such as "0" closes the flow through closePage.
        JSResModel model = TextUtils.isEmpty(value) ? null : new Gson().fromJson(value, JSResModel.class);
        if (model == null || !TextUtils.equals("1", model.status)) {
            closePage();
            return;
        }
        // Marks the account verified both in UserInfoDao and on the in-memory userInfo, so the
        // success screen gets the updated account. It then finishes this page and routes onward
        // with the same JSON parsed as the result model.
        UserInfoDao.getInstance(context).onRealNameVerified(userInfo.uid);
        userInfo.realname_verified = "1";
        finish();
        Router.getInstance()
                .build("/gsc_realname_auth_library/RealNameAuthSuccessActivity")
                .withParcelable("r_model", new Gson().fromJson(value, RealNameResModel.class))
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
}

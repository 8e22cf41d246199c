/*
 * Template for the SDK screens. onCreate registers the page, injects router parameters and sets
 * the layout when its id is non-zero. It then calls a fixed series of empty hooks that subclasses
 * override, attaching any presenter partway through. Clicks on the shared clickListener reach
 * onViewClick through onClick. The static openPages list tracks live pages so a finished login can
 * close them all; closePage reports a cancel first, while finishPage just finishes. Many methods
 * are thin aliases of one method, such as finishLogin for finishPage, returnResult for
 * onLoginSuccess and trackLoginEvent for reportResult.
 */
package com.calvalio.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.base.baseconnnect.BaseSDKConnectManager;
import com.base.router.launcher.Router;
import com.calvalio.base.model.OrderReqModel;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.mvp.BasePresenter;
import com.calvalio.base.mvp.BaseView;
import com.calvalio.base.utils.ResourceUtils;
import com.calvalio.pub.GSCPubCommon;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 界面基类：注入参数、加载布局，再按顺序调用各初始化方法
 */
public class BaseActivity<P extends BasePresenter> extends Activity implements BaseView {

    /**
     * context and mContext both point to this activity; subclasses may use either one.
     */
    public Context context;
    public Context mContext;
    public P presenter;
    public Dialog loadingDialog;
    /**
     * 打开着的 SDK 页面, 登录完成时一并关闭
     */
    public static final List<BaseActivity> openPages = new ArrayList<>();

    /**
     * One shared listener instance. Routing through onClick lets a subclass override either
     * onClick or onViewClick.
     */
    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            BaseActivity.this.onClick(v);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        mContext = this;
        // The page is added before any hook runs and removed in onDestroy, so openPages holds it
        // from creation until destruction.
        openPages.add(this);
        Router.getInstance().inject(this);
        // The default getLayoutId returns 0, which skips setContentView, so a subclass without a
        // layout id gets no inflated views.
        if (getLayoutResId() != 0) {
            setContentView(getLayoutResId());
        }
        // The hook order matters. Views are found before initView uses them, the presenter is
        // created before attachView, listeners are set after the views exist, and initData runs
        // last so it can use the attached presenter.
        findViews();
        initViews();
        bindViews();
        initView();
        initPresenter();
        createPresenter();
        // A presenter is attached only if initPresenter or createPresenter assigned one.
        if (presenter != null) {
            presenter.attachView(this);
        }
        initTitleBar();
        setListeners();
        initListeners();
        initListener();
        hideTitleIcons();
        hideButtons();
        initData();
        initEvent();
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed first so its window does not outlive the activity.
        hideLoading();
        if (presenter != null) {
            presenter.detachView();
        }
        openPages.remove(this);
        super.onDestroy();
    }

    public int getLayoutId() {
        return 0;
    }

    /**
     * This indirection lets a subclass override either getLayoutResId or getLayoutId.
     */
    public int getLayoutResId() {
        return getLayoutId();
    }

    public void findViews() {
    }

    public void initViews() {
    }

    public void bindViews() {
    }

    public void initView() {
    }

    public void initPresenter() {
    }

    public void createPresenter() {
    }

    public void initTitleBar() {
    }

    public void setListeners() {
    }

    public void initListeners() {
    }

    public void initListener() {
    }

    public void hideTitleIcons() {
    }

    public void hideButtons() {
    }

    public void initData() {
    }

    public void initEvent() {
    }

    /**
     * The shared clickListener calls this, and it passes every click on to onViewClick.
     */
    public void onClick(View v) {
        onViewClick(v);
    }

    public void onViewClick(View v) {
    }

    @Override
    public void showLoading() {
        // The dialog is built once and reused. setCancelable(false) blocks the back key and
        // outside taps, so only hideLoading closes it.
        if (loadingDialog == null) {
            loadingDialog = new Dialog(this);
            loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            loadingDialog.setContentView(ResourceUtils.getLayoutId(context, "gsc_layout_loadprogress"));
            loadingDialog.setCancelable(false);
        }
        loadingDialog.show();
    }

    @Override
    public void hideLoading() {
        // Does nothing when the dialog was never built or is not showing, which lets onDestroy
        // call it unconditionally.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * 关闭加载框并关闭本页
     */
    public void dismissLoading() {
        hideLoading();
        finish();
    }

    @Override
    public Context getContext() {
        return context;
    }

    public int getScreenWidth() {
        return getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * 关闭本页: 登录流程中即取消登录
     */
    public void closePage() {
        GSCPubCommon.getInstance().onLoginCancel();
        finish();
    }

    /**
     * 仅关闭本页, 流程在其他页面继续
     */
    public void finishPage() {
        finish();
    }

    public void finishLogin() {
        finishPage();
    }

    public void backToGame() {
        finishPage();
    }

    public void logout() {
        finishPage();
    }

    public void prepareSwitch() {
        finishPage();
    }

    public void onLoginCancel() {
        closePage();
    }

    /**
     * 登录完成: 把账号(JSON)交给 SDK 入口并关闭打开着的 SDK 页面
     */
    public void onLoginSuccess(String result) {
        // The JSON result is parsed into a UserInfoModel before it is handed to the SDK entry
        // point.
        GSCPubCommon.getInstance().onLoginSuccess(new Gson().fromJson(result, UserInfoModel.class));
        // The loop runs over a copy, so onDestroy removing pages from openPages cannot disturb it.
        // The current page is in the list too and finishes as well.
        for (BaseActivity page : new ArrayList<>(openPages)) {
            page.finish();
        }
    }

    public void returnResult(String result) {
        onLoginSuccess(result);
    }

    public void finishWithResult(String result) {
        onLoginSuccess(result);
    }

    public void notifyResult(String result) {
        onLoginSuccess(result);
    }

    /**
     * 结果上报
     */
    public void reportResult(String reporting, String pageName, String result, UserInfoModel user, String code, String message) {
        // A throwaway BasePresenter is created just to send the log. A null user is reported with
        // an empty uid.
        new BasePresenter<>().reportLog(reporting, pageName, result, user != null ? user.uid : "", code, message);
    }

    public void logEvent(String reporting, String pageName, String result, UserInfoModel user, String code, String message) {
        reportResult(reporting, pageName, result, user, code, message);
    }

    public void trackResult(String reporting, String pageName, String result, UserInfoModel user, String code, String message) {
        reportResult(reporting, pageName, result, user, code, message);
    }

    public void trackLoginEvent(String reporting, String pageName, String result, UserInfoModel user, String code, String message) {
        reportResult(reporting, pageName, result, user, code, message);
    }

    public void trackPayEvent(String reporting, String type, UserInfoModel user, String result, String payType, String code, String message,
                              String extra1, String extra2, String extra3, String extra4, OrderReqModel order, String extra5) {
        // Forwards to reportResult with the page name fixed as pay.
        reportResult(reporting, "pay", result, user, code, message);
    }

    /**
     * 埋点上报
     */
    public void trackEvent(String module, String page, String event, boolean isClick, HashMap<String, String> params) {
        // isClick chooses between a click report and a custom event report. Both receive the same
        // page, event, module and params.
        if (isClick) {
            BaseSDKConnectManager.getInstance().reportClickEvent(true, page, event, module, "1", params);
        } else {
            BaseSDKConnectManager.getInstance().reportCustomEvent(true, page, event, module, "1", params);
        }
    }

    public void reportEvent(String module, String page, String event, boolean isClick, HashMap<String, String> params) {
        trackEvent(module, page, event, isClick, params);
    }
}

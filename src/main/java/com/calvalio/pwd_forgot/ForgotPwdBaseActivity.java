/*
 * Base class for the forgot-password pages. It creates a PwdForgotPresenter and reports a page
 * view when initEvent runs. Each click is reported under the clicked view's resource entry name
 * before the superclass handles it. Among the presenter callbacks, the failure callbacks and
 * sms-send success show toasts, while the check-sms, modify-password and login success callbacks
 * do nothing here.
 */
package com.calvalio.pwd_forgot;

import android.view.View;

import com.base.utils.ToastUtils;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.pwd_forgot.data.EventReporter;
import com.calvalio.pwd_forgot.model.CheckSmsModel;
import com.calvalio.pwd_forgot.model.ModifyPwdResModel;
import com.calvalio.pwd_forgot.model.SmsResModel;
import com.calvalio.pwd_forgot.mvp.PwdForgotPresenter;
import com.calvalio.pwd_forgot.mvp.PwdForgotView;

/**
 * 找回密码各页基类: 标题栏返回、关闭回到账号登录页, 失败提示, 页面与点击上报
 */
public abstract class ForgotPwdBaseActivity extends PwdBaseActivity<PwdForgotPresenter> implements PwdForgotView {

    @Override
    public void initPresenter() {
        presenter = new PwdForgotPresenter();
    }

    @Override
    public void initEvent() {
        EventReporter.report("pageView", getClass().getSimpleName(), "page_view", null);
    }

    @Override
    public void onClick(View v) {
        // getResourceEntryName needs the clicked view to have a resource id. For a view without
        // one it throws Resources.NotFoundException, so super.onClick never runs.
        EventReporter.report("click", getClass().getSimpleName(), getResources().getResourceEntryName(v.getId()), null);
        super.onClick(v);
    }

    @Override
    public void onSendSmsSuccess(SmsResModel model) {
        ToastUtils.show(string("gsc_string_sms_tip"));
    }

    @Override
    public void onSendSmsFailure(SmsResModel model) {
        ToastUtils.show(model.custom_message);
    }

    @Override
    public void onCheckSmsSuccess(CheckSmsModel model) {
    }

    @Override
    public void onCheckSmsFailure(CheckSmsModel model) {
        ToastUtils.show(model.custom_message);
    }

    @Override
    public void onModifyPwdSuccess(ModifyPwdResModel model) {
    }

    @Override
    public void onModifyPwdFailure(ModifyPwdResModel model) {
        ToastUtils.show(model.custom_message);
    }

    @Override
    public void onLoginSuccess(UserInfoModel model) {
    }

    @Override
    public void onLoginFailure(UserInfoModel model) {
        ToastUtils.show(model.custom_message);
    }
}

package com.calvalio.pwd_forgot;

import android.view.View;
import android.widget.TextView;

import com.calvalio.base.BaseActivity;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.utils.ResourceUtils;
import com.calvalio.pwd_forgot.model.CheckSmsModel;
import com.calvalio.pwd_forgot.model.ModifyPwdResModel;
import com.calvalio.pwd_forgot.model.SmsResModel;
import com.calvalio.pwd_forgot.mvp.PwdForgotPresenter;
import com.calvalio.pwd_forgot.mvp.PwdForgotView;

import unnamed.ToastUtils;

/**
 * 找回密码各页基类: 标题栏(返回、关闭回到账号登录页), 失败提示
 */
public abstract class ForgotPwdBaseActivity extends BaseActivity<PwdForgotPresenter> implements PwdForgotView {

    public abstract String getTitleKey();

    @Override
    public void initPresenter() {
        presenter = new PwdForgotPresenter();
    }

    @Override
    public void initTitleBar() {
        view("iv_gs_title_logo").setVisibility(View.GONE);
        view("ll_gs_title_logo_small").setVisibility(View.VISIBLE);
        ((TextView) view("tv_gs_title_logo_small")).setText(ResourceUtils.getStringId(mContext, getTitleKey()));
        view("iv_gs_title_back").setOnClickListener(clickListener);
        view("iv_gs_title_close").setOnClickListener(clickListener);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == ResourceUtils.getViewId(mContext, "iv_gs_title_back")
                || v.getId() == ResourceUtils.getViewId(mContext, "iv_gs_title_close")) {
            finishPage();
        } else {
            onViewClick(v);
        }
    }

    public final View view(String id) {
        return findViewById(ResourceUtils.getViewId(mContext, id));
    }

    public final String text(String id) {
        return ((TextView) view(id)).getText().toString().trim();
    }

    public final String string(String key) {
        return getString(ResourceUtils.getStringId(mContext, key));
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

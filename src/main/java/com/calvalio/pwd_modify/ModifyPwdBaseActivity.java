package com.calvalio.pwd_modify;

import android.view.View;
import android.widget.TextView;

import com.calvalio.base.BaseActivity;
import com.calvalio.base.utils.ResourceUtils;
import com.calvalio.pub.GSCPubCommon;
import com.calvalio.pwd_modify.mvp.ModifyPwdPresenter;
import com.calvalio.pwd_modify.mvp.ModifyPwdView;
import com.calvalio.pwd_modify.mvp.model.ModifyPwdResModel;
import com.calvalio.pwd_modify.mvp.model.SmsResModel;

import unnamed.ToastUtils;

/**
 * 账号保护各页基类: 标题栏返回、关闭即取消, 失败提示
 */
public abstract class ModifyPwdBaseActivity extends BaseActivity<ModifyPwdPresenter> implements ModifyPwdView {

    public String uid;

    public abstract String getTitleKey();

    @Override
    public void initPresenter() {
        presenter = new ModifyPwdPresenter();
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
            closePage();
        } else {
            onViewClick(v);
        }
    }

    @Override
    public void closePage() {
        GSCPubCommon.getInstance().onAccountProtectCancel();
        finish();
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
    }

    @Override
    public void onSendSmsFailure(SmsResModel model) {
        ToastUtils.show(model.custom_message);
    }

    @Override
    public void onModifyPwdSuccess(ModifyPwdResModel model) {
    }

    @Override
    public void onModifyPwdFailure(ModifyPwdResModel model) {
        ToastUtils.show(model.custom_message);
    }
}

/*
 * Base for the modify-password pages. Each page gets its own ModifyPwdPresenter, and both title
 * buttons lead to closePage, which tells GSCPubCommon the protection flow was cancelled and then
 * finishes. By default, success callbacks do nothing and failure callbacks toast the reply's
 * custom_message; subclasses override the successes they act on.
 */
package com.calvalio.pwd_modify;

import com.base.utils.ToastUtils;
import com.calvalio.pub.GSCPubCommon;
import com.calvalio.pwd_forgot.PwdBaseActivity;
import com.calvalio.pwd_modify.mvp.ModifyPwdPresenter;
import com.calvalio.pwd_modify.mvp.ModifyPwdView;
import com.calvalio.pwd_modify.mvp.model.ModifyPwdResModel;
import com.calvalio.pwd_modify.mvp.model.SmsResModel;

/**
 * 账号保护各页基类: 标题栏返回、关闭即取消, 失败提示
 */
public abstract class ModifyPwdBaseActivity extends PwdBaseActivity<ModifyPwdPresenter> implements ModifyPwdView {

    /**
     * Account id passed along every route in this flow and sent as a request parameter by the
     * presenter.
     */
    public String uid;

    @Override
    public void initPresenter() {
        presenter = new ModifyPwdPresenter();
    }

    @Override
    public void onTitleClose() {
        // Replaces the base finishPage path, so leaving by the title bar also counts as a cancel.
        closePage();
    }

    @Override
    public void closePage() {
        // The cancel is reported before the page finishes.
        GSCPubCommon.getInstance().onAccountProtectCancel();
        finish();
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

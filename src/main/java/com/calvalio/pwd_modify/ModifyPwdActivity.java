/*
 * Last step of changing the password. The new password, typed twice, is sent with the uid, key,
 * ticket type and code from the previous page. On success the page shows a notice, passes the same
 * text to GSCPubCommon.onPwdModified and closes. Failures use the base class toast.
 */
package com.calvalio.pwd_modify;

import android.view.View;

import com.base.router.launcher.Router;
import com.base.utils.ToastUtils;
import com.calvalio.base.service.ISecurityService;
import com.calvalio.base.utils.ResourceUtils;
import com.calvalio.pub.GSCPubCommon;
import com.calvalio.pwd_modify.mvp.model.ModifyPwdResModel;

/**
 * 设置新密码: 修改成功后本次登录结束, 需重新登录
 */
public class ModifyPwdActivity extends ModifyPwdBaseActivity {

    public String captchaKey;
    public String verifyTktType;
    public String verifyCode;

    @Override
    public int getLayoutResId() {
        return ResourceUtils.getLayoutId(mContext, "gsc_activity_pwd_set");
    }

    @Override
    public String getTitleKey() {
        return "gsc_string_modify_pwd";
    }

    @Override
    public void setListeners() {
        view("tv_gsc_pwd_submit").setOnClickListener(clickListener);
    }

    @Override
    public void onViewClick(View v) {
        // newPwd has already shown a toast when it returns null, so nothing more is needed here.
        String pwd = newPwd();
        if (pwd != null) {
            // The security service is looked up through the router and handed to the presenter,
            // which encrypts the password on a worker thread before sending.
            presenter.modifyPwd(uid, captchaKey, verifyTktType, verifyCode, pwd,
                    Router.getInstance().navigation(ISecurityService.class), this);
        }
    }

    @Override
    public void onModifyPwdSuccess(ModifyPwdResModel model) {
        ToastUtils.show(string("gsc_string_update_pwd_tip"));
        // The same localized text is shown and also handed on, so both read the same.
        GSCPubCommon.getInstance().onPwdModified(string("gsc_string_update_pwd_tip"));
        finish();
    }
}

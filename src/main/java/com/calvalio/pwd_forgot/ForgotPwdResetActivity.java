/*
 * Final step of recovery. It reads the ticket, captcha key and code handed over by the previous
 * page, takes a new password typed twice, and submits it through the presenter with a security
 * service found by the router. Success reports a result of "1", opens the result page and closes
 * this one. Failure reports "0" and then falls back to the base class's handling.
 */
package com.calvalio.pwd_forgot;

import android.view.View;

import com.base.router.launcher.Router;
import com.calvalio.base.service.ISecurityService;
import com.calvalio.base.utils.ResourceUtils;
import com.calvalio.pwd_forgot.data.EventReporter;
import com.calvalio.pwd_forgot.model.ModifyPwdResModel;

import java.util.Collections;

/**
 * 重置密码: 两次输入新密码, 加密后提交
 */
public class ForgotPwdResetActivity extends ForgotPwdBaseActivity {

    /**
     * These three are filled from route extras by the injector before the user can submit.
     */
    public String verifyTkt;
    public String captchaKey;
    public String verifyCode;

    @Override
    public int getLayoutResId() {
        return ResourceUtils.getLayoutId(mContext, "gsc_activity_pwd_set");
    }

    @Override
    public String getTitleKey() {
        return "gsc_string_reset_pwd";
    }

    @Override
    public void setListeners() {
        view("tv_gsc_pwd_submit").setOnClickListener(clickListener);
    }

    @Override
    public void onViewClick(View v) {
        // newPwd returns null after showing its own toast when the first field is empty or the two
        // differ; nothing is sent in that case.
        String pwd = newPwd();
        if (pwd != null) {
            // The checked password fills both password arguments because the two fields were
            // already confirmed equal.
            presenter.modifyPwd(verifyTkt, "reset_pwd", captchaKey, pwd, pwd, verifyCode,
                    Router.getInstance().navigation(ISecurityService.class), this);
        }
    }

    @Override
    public void onModifyPwdSuccess(ModifyPwdResModel model) {
        // The event is reported before leaving, with the page's simple class name as its source.
        EventReporter.report("custome", getClass().getSimpleName(), "reset_pwd_result", Collections.singletonMap("result", "1"));
        Router.getInstance().build("/gsc_pwd_forgot_library/ForgotPwdResetResultActivity").navigation(this);
        finish();
    }

    @Override
    public void onModifyPwdFailure(ModifyPwdResModel model) {
        // Reported first, then the inherited failure handling runs.
        EventReporter.report("custome", getClass().getSimpleName(), "reset_pwd_result", Collections.singletonMap("result", "0"));
        super.onModifyPwdFailure(model);
    }
}

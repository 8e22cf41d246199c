/*
 * Lets the user choose the phone or the email to verify with. Each option is labelled with its
 * target and hidden when that target is empty. The chosen page gets the uid and its target, and
 * this page finishes.
 */
package com.calvalio.pwd_modify;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.base.router.launcher.Router;
import com.calvalio.base.utils.ResourceUtils;

/**
 * 账号保护: 选择通过安全手机或安全邮箱验证
 */
public class ModifyPwdSelectActivity extends ModifyPwdBaseActivity {

    public String mobile;
    public String email;

    @Override
    public int getLayoutResId() {
        return ResourceUtils.getLayoutId(mContext, "gsc_activity_pwd_select");
    }

    @Override
    public String getTitleKey() {
        return "gsc_string_account_modify_pwd";
    }

    /**
     * Labels are set before visibility. Example: a null mobile gives a label ending in "null", but
     * the empty check below then hides that option.
     */
    @Override
    public void initView() {
        ((TextView) view("tv_gsc_select_phone")).setText(string("gsc_string_through_safe_phone") + " " + mobile);
        ((TextView) view("tv_gsc_select_email")).setText(string("gsc_string_through_safe_email") + " " + email);
        view("tv_gsc_select_phone").setVisibility(TextUtils.isEmpty(mobile) ? View.GONE : View.VISIBLE);
        view("tv_gsc_select_email").setVisibility(TextUtils.isEmpty(email) ? View.GONE : View.VISIBLE);
    }

    @Override
    public void setListeners() {
        view("tv_gsc_select_phone").setOnClickListener(clickListener);
        view("tv_gsc_select_email").setOnClickListener(clickListener);
    }

    @Override
    public void onViewClick(View v) {
        // Only the phone id is tested; every other click, which here can only be the email option,
        // goes to the email page.
        if (v.getId() == ResourceUtils.getViewId(mContext, "tv_gsc_select_phone")) {
            Router.getInstance().build("/gsc_pwd_modify_library/ModifyPwdPhoneActivity")
                    .withString("uid", uid).withString("mobile", mobile).navigation(this);
        } else {
            Router.getInstance().build("/gsc_pwd_modify_library/ModifyPwdEmailActivity")
                    .withString("uid", uid).withString("email", email).navigation(this);
        }
        // Finishing after either route keeps the select page off the back stack.
        finish();
    }
}

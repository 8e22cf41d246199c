/*
 * Shared base for the recovery and modify pages. It turns the title bar into the small variant
 * with a per-page title and sends back and close to onTitleClose. Every other click goes to
 * onViewClick. It also looks up views, trimmed texts and strings by resource name. Subclasses
 * supply the title key and handle their own clicks, and newPwd gives the set-password pages a
 * common two-field check.
 */
package com.calvalio.pwd_forgot;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.base.utils.ToastUtils;
import com.calvalio.base.BaseActivity;
import com.calvalio.base.mvp.BasePresenter;
import com.calvalio.base.utils.ResourceUtils;

/**
 * 找回密码、修改密码各页共用: 小标题栏(返回、关闭), 取控件和文字, 新密码输入
 */
public abstract class PwdBaseActivity<P extends BasePresenter> extends BaseActivity<P> {

    /**
     * Resource name of the title string, resolved through ResourceUtils when the title bar is set
     * up.
     */
    public abstract String getTitleKey();

    @Override
    public void initTitleBar() {
        view("iv_gs_title_logo").setVisibility(View.GONE);
        view("ll_gs_title_logo_small").setVisibility(View.VISIBLE);
        ((TextView) view("tv_gs_title_logo_small")).setText(ResourceUtils.getStringId(mContext, getTitleKey()));
        // Back and close share the listener used for page views, and onClick tells them apart by
        // id.
        view("iv_gs_title_back").setOnClickListener(clickListener);
        view("iv_gs_title_close").setOnClickListener(clickListener);
    }

    @Override
    public void onClick(View v) {
        // Both title buttons take one path, so a subclass changes both at once by overriding
        // onTitleClose.
        if (v.getId() == ResourceUtils.getViewId(mContext, "iv_gs_title_back")
                || v.getId() == ResourceUtils.getViewId(mContext, "iv_gs_title_close")) {
            onTitleClose();
        } else {
            onViewClick(v);
        }
    }

    /**
     * 标题栏返回、关闭
     */
    public void onTitleClose() {
        finishPage();
    }

    public final View view(String id) {
        // Views are found by resource name resolved at run time rather than by a compile-time id.
        return findViewById(ResourceUtils.getViewId(mContext, id));
    }

    public final String text(String id) {
        // Text is trimmed, so a field holding only spaces counts as empty in callers' isEmpty
        // checks.
        return ((TextView) view(id)).getText().toString().trim();
    }

    public final String string(String key) {
        return getString(ResourceUtils.getStringId(mContext, key));
    }

    /**
     * 设置新密码页: 两次输入一致时返回新密码, 否则提示并返回 null
     */
    public final String newPwd() {
        String pwd = text("et_gsc_pwd_new");
        // Example: "abc" and "abc " both trim to "abc" and pass, while "abc" and "abd" show the
        // mismatch toast and return null.
        if (TextUtils.isEmpty(pwd)) {
            ToastUtils.show(string("gsc_string_new_pwd_input"));
        } else if (!TextUtils.equals(pwd, text("et_gsc_pwd_again"))) {
            ToastUtils.show(string("gsc_string_pwd_twice_input"));
        } else {
            return pwd;
        }
        return null;
    }
}

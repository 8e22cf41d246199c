/*
 * Shows a notice message and leaves one way out, the submit button. The title icons are hidden and
 * the back key is swallowed. On submit, antiType decides what happens: "anti_remind" returns the
 * model as JSON, "anti_ban" finishes and opens phone login, and any other value, null included,
 * just finishes.
 */
package com.calvalio.minor_anti;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.base.router.launcher.Router;
import com.calvalio.base.BaseActivity;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.utils.ResourceUtils;
import com.google.gson.Gson;

/**
 * 防沉迷提示: 提醒后继续被打断的登录, 封禁则回到登录
 */
public class MinorAntiActivity extends BaseActivity {

    public TextView msgText;
    public TextView submitButton;
    public ImageView backImage;
    public ImageView closeImage;

    public String antiMsg;
    public String antiType;
    /**
     * 登录账号, 或实名修改返回的 RealNameResModel
     */
    public UserInfoModel model;

    @Override
    public int getLayoutId() {
        return ResourceUtils.getLayoutId(context, "gsc_activity_minor_anti");
    }

    @Override
    public void initViews() {
        msgText = findViewById(ResourceUtils.getId(context, "tv_gsc_anti_msg"));
        submitButton = findViewById(ResourceUtils.getId(context, "tv_gsc_anti_submit"));
        backImage = findViewById(ResourceUtils.getId(context, "iv_gs_title_back"));
        closeImage = findViewById(ResourceUtils.getId(context, "iv_gs_title_close"));
    }

    @Override
    public void initListeners() {
        submitButton.setOnClickListener(clickListener);
    }

    @Override
    public void hideTitleIcons() {
        backImage.setVisibility(View.INVISIBLE);
        closeImage.setVisibility(View.INVISIBLE);
    }

    @Override
    public void initData() {
        msgText.setText(antiMsg);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == ResourceUtils.getId(context, "tv_gsc_anti_submit")) {
            if (TextUtils.equals("anti_remind", antiType)) {//提醒: 完成登录
                // Gson writes a null model as the text "null", so the result is still a string.
                returnResult(new Gson().toJson(model));
            } else if (TextUtils.equals("anti_ban", antiType)) {//封禁: 回到登录
                // This page finishes before phone login is opened.
                finishPage();
                Router.getInstance().build("/gsc_phone_login_library/PhoneLoginActivity").navigation(this);
            } else {
                finishPage();
            }
        }
    }

    @Override
    public void onBackPressed() {
        //屏蔽返回按钮
    }
}

/*
 * Shows the verification success screen for the injected resultModel. The know button either opens
 * MinorAntiActivity as anti_remind with the model and its friendly_reminder and then finishes, or
 * finishes with resultModel as JSON. The back key is swallowed, and back and close get no
 * listeners.
 */
package com.calvalio.real_modify;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.base.router.launcher.Router;
import com.calvalio.base.BaseActivity;
import com.calvalio.base.utils.ResourceUtils;
import com.calvalio.real_modify.model.RealNameResModel;
import com.google.gson.Gson;

/**
 * 实名认证成功界面
 */
public class RealNameSuccessActivity extends BaseActivity {

    public TextView knowButton;
    public ImageView backButton;
    public ImageView closeButton;

    public RealNameResModel resultModel;

    /**
     * 获取布局ID
     */
    @Override
    public int getLayoutId() {
        return ResourceUtils.getLayoutRes(context, "gsc_activity_real_name_success");
    }

    /**
     * 加载视图组件
     */
    @Override
    public void findViews() {
        knowButton = findViewById(ResourceUtils.getIdRes(context, "tv_gsc_auth_know"));
        backButton = findViewById(ResourceUtils.getIdRes(context, "iv_gs_title_back"));
        closeButton = findViewById(ResourceUtils.getIdRes(context, "iv_gs_title_close"));
    }

    /**
     * 初始化监听器
     */
    @Override
    public void initListeners() {
        knowButton.setOnClickListener(clickListener);
    }

    /**
     * 点击事件
     */
    @Override
    public void onViewClick(View v) {
        if (v.getId() == ResourceUtils.getIdRes(context, "tv_gsc_auth_know")) {
            // With a reminder, the screen closes through plain finish, so no JSON result is passed
            // back on that path.
            if (!TextUtils.isEmpty(resultModel.friendly_reminder)) {
                Router.getInstance()
                        .build("/gsc_minor_anti_library/MinorAntiActivity")
                        .withParcelable("model", resultModel)
                        .withString("anti_msg", resultModel.friendly_reminder)
                        .withString("anti_type", "anti_remind")
                        .navigation(this);
                finish();
                return;
            }
            // Without a reminder, the Gson JSON of resultModel is handed to finishWithResult.
            finishWithResult(new Gson().toJson(resultModel));
        }
    }

    /**
     * 隐藏按钮
     */
    @Override
    public void hideButtons() {
        // Both title buttons are hidden, so the know button is the only way out.
        backButton.setVisibility(View.INVISIBLE);
        closeButton.setVisibility(View.INVISIBLE);
    }

    /**
     * 重载返回事件
     */
    @Override
    public void onBackPressed() {

    }
}

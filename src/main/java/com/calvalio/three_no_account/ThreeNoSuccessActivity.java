package com.calvalio.three_no_account;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.router.launcher.Router;
import com.calvalio.base.BaseActivity;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.utils.ResourceUtils;

/**
 * 三方账号绑定成功, 确认后继续登录
 */
public class ThreeNoSuccessActivity extends BaseActivity {

    public UserInfoModel user;

    public TextView tipText;
    public TextView knownButton;
    public ImageView backButton;
    public ImageView closeButton;
    public ImageView logoImage;
    public LinearLayout logoSmallLayout;
    public TextView logoSmallText;

    @Override
    public int getLayoutId() {
        return ResourceUtils.getLayoutId(mContext, "gsc_activity_account_bind_success");
    }

    @Override
    public void findViews() {
        user = getIntent().getParcelableExtra("model");
        tipText = findViewById(ResourceUtils.getViewId(mContext, "tv_gsc_tourist_success_tip"));
        knownButton = findViewById(ResourceUtils.getViewId(mContext, "tv_gsc_bind_success_known"));
        backButton = findViewById(ResourceUtils.getViewId(mContext, "iv_gs_title_back"));
        closeButton = findViewById(ResourceUtils.getViewId(mContext, "iv_gs_title_close"));
        logoImage = findViewById(ResourceUtils.getViewId(mContext, "iv_gs_title_logo"));
        logoSmallLayout = findViewById(ResourceUtils.getViewId(mContext, "ll_gs_title_logo_small"));
        logoSmallText = findViewById(ResourceUtils.getViewId(mContext, "tv_gs_title_logo_small"));
    }

    @Override
    public void initView() {
        logoImage.setVisibility(View.GONE);
        backButton.setVisibility(View.INVISIBLE);
        closeButton.setVisibility(View.INVISIBLE);
        logoSmallLayout.setVisibility(View.VISIBLE);
        logoSmallText.setText(ResourceUtils.getStringId(mContext, "gsc_string_bind_success"));
        tipText.setText(ResourceUtils.getStringId(mContext, "gsc_string_three_bind_success"));
    }

    @Override
    public void initListener() {
        knownButton.setOnClickListener(clickListener);
    }

    @Override
    public void onViewClick(View v) {
        if (v.getId() == ResourceUtils.getViewId(mContext, "tv_gsc_bind_success_known")) {
            Router.getInstance().build("/gsc_welcome_library/WelcomeActivity")
                    .withParcelable("model", user)
                    .navigation(this);
            finishPage();
        }
    }

    @Override
    public void onBackPressed() {
        // 屏蔽返回键
    }
}

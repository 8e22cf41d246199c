package com.calvalio.three_no_account.apple;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.router.launcher.Router;
import com.calvalio.base.BaseActivity;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.utils.ResourceUtils;

/**
 * apple账号绑定手机成功, 确认后继续登录
 */
public class AppleThreeNoSuccessActivity extends BaseActivity {

    public UserInfoModel user;
    public String mobile;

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
        mobile = getIntent().getStringExtra("mobile");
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
        logoSmallText.setText(ResourceUtils.getStringId(mContext, "gsc_string_apple_bind_success"));
        tipText.setText(getString(ResourceUtils.getStringId(mContext, "gsc_string_apple_bind_success_l")) + mobile
                + getString(ResourceUtils.getStringId(mContext, "gsc_string_apple_bind_success_r")));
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

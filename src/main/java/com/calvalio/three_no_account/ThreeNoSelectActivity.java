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
 * 三方账号未绑定游戏账号: 选择绑定方式
 */
public class ThreeNoSelectActivity extends BaseActivity {

    public UserInfoModel user;

    public TextView bindButton;
    public ImageView backButton;
    public ImageView closeButton;
    public ImageView logoImage;
    public LinearLayout logoSmallLayout;
    public TextView logoSmallText;

    @Override
    public int getLayoutId() {
        return ResourceUtils.getLayoutId(mContext, "gsc_activity_three_no_select");
    }

    @Override
    public void findViews() {
        user = getIntent().getParcelableExtra("model");
        bindButton = findViewById(ResourceUtils.getViewId(mContext, "tv_gsc_three_no_bind"));
        backButton = findViewById(ResourceUtils.getViewId(mContext, "iv_gs_title_back"));
        closeButton = findViewById(ResourceUtils.getViewId(mContext, "iv_gs_title_close"));
        logoImage = findViewById(ResourceUtils.getViewId(mContext, "iv_gs_title_logo"));
        logoSmallLayout = findViewById(ResourceUtils.getViewId(mContext, "ll_gs_title_logo_small"));
        logoSmallText = findViewById(ResourceUtils.getViewId(mContext, "tv_gs_title_logo_small"));
    }

    @Override
    public void initView() {
        logoImage.setVisibility(View.GONE);
        logoSmallLayout.setVisibility(View.VISIBLE);
        logoSmallText.setText(ResourceUtils.getStringId(mContext, "gsc_string_three_no_select"));
    }

    @Override
    public void initListener() {
        bindButton.setOnClickListener(clickListener);
        backButton.setOnClickListener(clickListener);
        closeButton.setOnClickListener(clickListener);
    }

    @Override
    public void onViewClick(View v) {
        if (v.getId() == ResourceUtils.getViewId(mContext, "tv_gsc_three_no_bind")) {
            Router.getInstance().build("/gsc_three_no_account_library/ThreeNoPhoneActivity")
                    .withParcelable("model", user)
                    .navigation(this);
            finishPage();
        } else if (v.getId() == ResourceUtils.getViewId(mContext, "iv_gs_title_back")) {
            finishPage();
        } else if (v.getId() == ResourceUtils.getViewId(mContext, "iv_gs_title_close")) {
            closePage();
        }
    }
}

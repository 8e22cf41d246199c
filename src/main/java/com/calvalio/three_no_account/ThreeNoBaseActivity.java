/*
 * Base for the third-party account binding screens. findViews reads the account from the "model"
 * intent extra and looks up the shared title-bar views by resource name, and showTitle switches
 * the bar to its small text title. Subclasses call super.findViews before their own lookups, and
 * call showTitle only after it.
 */
package com.calvalio.three_no_account;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calvalio.base.BaseActivity;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.mvp.BasePresenter;
import com.calvalio.base.utils.ResourceUtils;

/**
 * 三方账号绑定各页基类: 传入的账号, 标题栏
 */
public abstract class ThreeNoBaseActivity<P extends BasePresenter> extends BaseActivity<P> {

    /**
     * Account passed in by the previous screen; subclasses read its uid and access_key or forward
     * it as the next screen's "model" extra.
     */
    public UserInfoModel user;

    public ImageView backButton;
    public ImageView closeButton;
    public ImageView logoImage;
    public LinearLayout logoSmallLayout;
    public TextView logoSmallText;

    @Override
    public void findViews() {
        user = getIntent().getParcelableExtra("model");
        backButton = findViewById(ResourceUtils.getViewId(mContext, "iv_gs_title_back"));
        closeButton = findViewById(ResourceUtils.getViewId(mContext, "iv_gs_title_close"));
        logoImage = findViewById(ResourceUtils.getViewId(mContext, "iv_gs_title_logo"));
        logoSmallLayout = findViewById(ResourceUtils.getViewId(mContext, "ll_gs_title_logo_small"));
        logoSmallText = findViewById(ResourceUtils.getViewId(mContext, "tv_gs_title_logo_small"));
    }

    /**
     * 标题栏只显示小标题
     */
    public final void showTitle(String titleName) {
        logoImage.setVisibility(View.GONE);
        logoSmallLayout.setVisibility(View.VISIBLE);
        // titleName is a string resource name, such as "gsc_string_bind_phone", resolved through
        // ResourceUtils.
        logoSmallText.setText(ResourceUtils.getStringId(mContext, titleName));
    }
}

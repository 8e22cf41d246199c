/*
 * Upgrade page shown after a guest login. initData reports the guest login as finished to
 * GSCPubCommon at once, so closing the page leaves the player logged in. The player can then
 * request a tourist_bind SMS code through TouristBindPresenter. Once the code is sent, the user,
 * number, country code and captcha key go to TouristAccountBindActivity, where the bind happens,
 * so the bind callbacks here do nothing.
 */
package com.calvalio.tourist;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.router.launcher.Router;
import com.base.utils.ToastUtils;
import com.calvalio.base.BaseActivity;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.utils.ResourceUtils;
import com.calvalio.pub.GSCPubCommon;
import com.calvalio.tourist.model.SmsResModel;
import com.calvalio.tourist.mvp.TouristBindPresenter;
import com.calvalio.tourist.mvp.TouristBindView;

/**
 * 游客账号升级界面: 游客登录到此完成, 输入手机号获取验证码后进入绑定界面
 */
public class TouristAccountUpgradeActivity extends BaseActivity<TouristBindPresenter> implements TouristBindView {

    public UserInfoModel userInfo;

    public EditText phoneInput;
    public TextView getCodeButton;
    public ImageView closeButton;
    public ImageView backButton;
    public ImageView logoImage;
    public LinearLayout logoSmallLayout;
    public TextView logoSmallText;

    @Override
    public int getLayoutId() {
        return ResourceUtils.getLayoutId(mContext, "gsc_activity_tourist_upgrade");
    }

    @Override
    public void findViews() {
        // There is no super call; this page looks up its own title-bar views.
        phoneInput = findViewById(ResourceUtils.getViewId(mContext, "et_gsc_upgrade_phone"));
        getCodeButton = findViewById(ResourceUtils.getViewId(mContext, "tv_gsc_upgrade_get_code"));
        backButton = findViewById(ResourceUtils.getViewId(mContext, "iv_gs_title_back"));
        closeButton = findViewById(ResourceUtils.getViewId(mContext, "iv_gs_title_close"));
        logoImage = findViewById(ResourceUtils.getViewId(mContext, "iv_gs_title_logo"));
        logoSmallLayout = findViewById(ResourceUtils.getViewId(mContext, "ll_gs_title_logo_small"));
        logoSmallText = findViewById(ResourceUtils.getViewId(mContext, "tv_gs_title_logo_small"));
    }

    @Override
    public void initView() {
        // The large logo is hidden, and the small logo row shows the upgrade caption instead.
        logoImage.setVisibility(View.GONE);
        backButton.setVisibility(View.INVISIBLE);
        logoSmallLayout.setVisibility(View.VISIBLE);
        // setText gets a string resource id, so TextView loads the text itself.
        logoSmallText.setText(ResourceUtils.getStringId(mContext, "gsc_string_account_upgrade"));
    }

    @Override
    public void initPresenter() {
        presenter = new TouristBindPresenter();
    }

    @Override
    public void initListener() {
        getCodeButton.setOnClickListener(clickListener);
        closeButton.setOnClickListener(clickListener);
    }

    @Override
    public void initData() {
        // If the extra is missing, null is both reported as logged in and forwarded to the bind
        // page.
        userInfo = getIntent().getParcelableExtra("model");
        //游客登录完成, 升级可稍后再做
        GSCPubCommon.getInstance().onLoginSuccess(userInfo);
    }

    @Override
    public void onViewClick(View v) {
        if (v.getId() == ResourceUtils.getViewId(mContext, "tv_gsc_upgrade_get_code")) {
            // Country code 86 is written here and again when forwarding, so the two must match.
            // The agreement flag is true because this page has no agreement box.
            presenter.requestSmsCode("tourist_bind", phoneInput.getText().toString().trim(), "86", true);
        } else if (v.getId() == ResourceUtils.getViewId(mContext, "iv_gs_title_close")) {
            // Only finishes the page; the login was already reported in initData.
            finishPage();
        }
    }

    @Override
    public void onSmsSuccess(SmsResModel resModel) {
        ToastUtils.show(getString(ResourceUtils.getStringId(mContext, "gsc_string_sms_tip")));
        // This page finishes before the bind page opens, so going back from there does not return
        // here.
        finishPage();
        // The captcha_key from this response has to travel with the bind request on the next page.
        Router.getInstance().build("/gsc_tourist_library/TouristAccountBindActivity")
                .withParcelable("model", userInfo)
                .withString("mobile", phoneInput.getText().toString().trim())
                .withString("country_code", "86")
                .withString("captcha_key", resModel.captcha_key)
                .navigation(this);
    }

    @Override
    public void onSmsFailure(SmsResModel resModel) {
        // custom_message is filled by the presenter's post for server errors and network failures
        // alike.
        ToastUtils.show(resModel.custom_message);
    }

    /**
     * 绑定在绑定界面完成
     */
    @Override
    public void onBindSuccess(UserInfoModel userInfo) {
    }

    @Override
    public void onBindFailure(UserInfoModel userInfo) {
    }
}

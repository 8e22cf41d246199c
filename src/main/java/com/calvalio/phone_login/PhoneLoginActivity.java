/*
 * First login screen. The user enters a phone number, picks a country code and requests an SMS
 * code through SmsCodePresenter; on success the code-entry page opens. Other entries open account,
 * OAuth or Apple login, or log in as a tourist through fetchUserInfo. initData remembers the
 * current login listener, and onResume closes the page once a later flow has replaced it. The area
 * picker reads the country list from ConfigCache, and initData asks ICommonService to fetch that
 * list.
 */
package com.calvalio.phone_login;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.base.router.launcher.Router;
import com.base.utils.ToastUtils;
import com.bsgamesdk.android.callbacklistener.CallbackListener;
import com.calvalio.base.BaseActivity;
import com.calvalio.base.HostConfig;
import com.calvalio.base.db.ConfigCache;
import com.calvalio.base.listview.BaseListAdapter;
import com.calvalio.base.listview.ViewHolder;
import com.calvalio.base.model.ConfigLoginOptionResModel;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.service.ICommonService;
import com.calvalio.base.utils.CommonDialog;
import com.calvalio.base.utils.ResourceUtils;
import com.calvalio.oauth_login.OAuthLoginActivity;
import com.calvalio.phone_login.model.CountryResModel;
import com.calvalio.phone_login.model.SmsResModel;
import com.calvalio.phone_login.mvp.SmsCodePresenter;
import com.calvalio.phone_login.mvp.SmsCodeView;
import com.calvalio.pub.GSCPubCommon;
import com.google.gson.Gson;

/**
 * 手机号登录页: 输入手机号并选择区号, 勾选协议后获取验证码; 也可切换账号登录、游客、授权、Apple 登录
 */
public class PhoneLoginActivity extends BaseActivity<SmsCodePresenter> implements SmsCodeView {

    public EditText phoneInput;
    public TextView areaCodeView;
    public CheckBox agreementBox;
    public TextView getCodeButton;
    public TextView accountLoginView;
    public TextView touristView;
    public ImageView oauthView;
    public ImageView appleView;
    public ImageView backButton;
    public ImageView closeButton;

    /**
     * Used until the user picks another area; the picker replaces it with the chosen country_id.
     */
    public String countryCode = "86";
    public ICommonService commonService;
    /**
     * 打开本页时的登录回调; 后续页面结束该次登录后本页随之关闭
     */
    public CallbackListener loginListener;

    @Override
    public int getLayoutResId() {
        return ResourceUtils.getLayoutId(mContext, "gsc_activity_phone_login");
    }

    @Override
    public void findViews() {
        phoneInput = findViewById(ResourceUtils.getViewId(mContext, "et_gsc_phone"));
        areaCodeView = findViewById(ResourceUtils.getViewId(mContext, "tv_gsc_area_code"));
        agreementBox = findViewById(ResourceUtils.getViewId(mContext, "cb_gsc_agreement"));
        getCodeButton = findViewById(ResourceUtils.getViewId(mContext, "tv_gsc_phone_get_code"));
        accountLoginView = findViewById(ResourceUtils.getViewId(mContext, "tv_gsc_account_login"));
        touristView = findViewById(ResourceUtils.getViewId(mContext, "tv_gsc_tourist"));
        oauthView = findViewById(ResourceUtils.getViewId(mContext, "iv_gsc_oauth"));
        appleView = findViewById(ResourceUtils.getViewId(mContext, "iv_gsc_apple"));
        backButton = findViewById(ResourceUtils.getViewId(mContext, "iv_gs_title_back"));
        closeButton = findViewById(ResourceUtils.getViewId(mContext, "iv_gs_title_close"));
    }

    @Override
    public void initTitleBar() {
        // Hidden and given no listener; the back key goes to closePage.
        backButton.setVisibility(View.INVISIBLE);
    }

    @Override
    public void setListeners() {
        areaCodeView.setOnClickListener(clickListener);
        getCodeButton.setOnClickListener(clickListener);
        accountLoginView.setOnClickListener(clickListener);
        touristView.setOnClickListener(clickListener);
        oauthView.setOnClickListener(clickListener);
        appleView.setOnClickListener(clickListener);
        closeButton.setOnClickListener(clickListener);
    }

    @Override
    public void initPresenter() {
        presenter = new SmsCodePresenter();
        presenter.setView(this);
    }

    @Override
    public void initData() {
        // A snapshot taken once, which onResume compares by identity.
        loginListener = GSCPubCommon.getInstance().loginListener;
        // The OAuth entry is shown only when some installed app can handle the authorize intent.
        oauthView.setVisibility(isOAuthAppInstalled() ? View.VISIBLE : View.GONE);
        // The Apple entry appears only if the loaded login options include "APPLE".
        appleView.setVisibility(hasLoginOption("APPLE") ? View.VISIBLE : View.GONE);
        commonService = Router.getInstance().navigation(ICommonService.class);
        commonService.doCountryList();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A null snapshot never triggers this. If the page was opened under listener A and a later
        // login set B, returning here finishes the page.
        if (loginListener != null && loginListener != GSCPubCommon.getInstance().loginListener) {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        closePage();
    }

    @Override
    public void onViewClick(View v) {
        int id = v.getId();
        if (id == ResourceUtils.getViewId(mContext, "tv_gsc_phone_get_code")) {
            presenter.sendSmsCode("login", phoneInput.getText().toString().trim(), countryCode, agreementBox.isChecked());
        } else if (id == ResourceUtils.getViewId(mContext, "tv_gsc_area_code")) {
            showAreaList();
        } else if (id == ResourceUtils.getViewId(mContext, "tv_gsc_account_login")) {
            // Other login pages open on top without finishing this one; onResume closes it once
            // the login changes.
            Router.getInstance().build("/gsc_login_failure_library/AccountLoginActivity").navigation(this);
        } else if (id == ResourceUtils.getViewId(mContext, "tv_gsc_tourist")) {
            presenter.fetchUserInfo();
        } else if (id == ResourceUtils.getViewId(mContext, "iv_gsc_oauth")) {
            Router.getInstance().build("/gsc_oauth_login_library/OAuthLoginActivity").navigation(this);
        } else if (id == ResourceUtils.getViewId(mContext, "iv_gsc_apple")) {
            Router.getInstance().build("/gsc_apple_library/AppleLoginActivity").navigation(this);
        } else if (id == ResourceUtils.getViewId(mContext, "iv_gs_title_close")) {
            closePage();
        }
    }

    /**
     * 区号列表(缓存的地区列表), 选中后更新区号
     */
    public final void showAreaList() {
        CountryResModel model = null;
        try {
            // A missing cache entry makes Gson return null, and a bad one throws; in both cases
            // the picker silently doesn't open.
            model = new Gson().fromJson(ConfigCache.getInstance().getString("country_list"), CountryResModel.class);
        } catch (Throwable ignored) {
        }
        if (model == null || model.list == null || model.list.isEmpty()) {
            return;
        }
        final CommonDialog dialog = CommonDialog.show(mContext, ResourceUtils.getLayoutId(mContext, "gsc_layout_area"));
        // Tapping outside the dialog closes it without changing the code.
        dialog.setCloseOnOutside(true);
        ListView listView = dialog.findViewById(ResourceUtils.getViewId(mContext, "lv_gsc_area"));
        listView.setAdapter(new BaseListAdapter<CountryResModel.Country>(mContext, model.list, ResourceUtils.getLayoutId(mContext, "gsc_layout_area_item")) {
            @Override
            public void bindView(ViewHolder holder, CountryResModel.Country country, int position) {
                ((TextView) holder.findView(ResourceUtils.getViewId(context, "tv_gsc_area_county"))).setText(country.name);
                ((TextView) holder.findView(ResourceUtils.getViewId(context, "tv_gsc_area_id"))).setText("+" + country.country_id);
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CountryResModel.Country country = (CountryResModel.Country) parent.getItemAtPosition(position);
                // Both the stored code and the label come from country_id; "852" becomes the label
                // "+852".
                countryCode = country.country_id;
                areaCodeView.setText("+" + countryCode);
                dialog.dismiss();
            }
        });
    }

    /**
     * Linear scan with an exact, case-sensitive match; no options means false.
     */
    public final boolean hasLoginOption(String loginType) {
        for (ConfigLoginOptionResModel option : HostConfig.getInstance().getLoginOptions()) {
            if (TextUtils.equals(loginType, option.loginType)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 是否安装了可授权登录的平台客户端
     */
    public final boolean isOAuthAppInstalled() {
        // resolveActivity returns null when no installed activity handles the intent.
        return getPackageManager().resolveActivity(OAuthLoginActivity.authorizeIntent(this), 0) != null;
    }

    /**
     * 验证码已发送: 进入验证码输入页
     */
    @Override
    public void onSmsSuccess(SmsResModel model) {
        // Reports "1" with the server message here and "0" with custom_message on error.
        reportResult("sms", "phone_login", "1", null, model.code, model.message);
        // The mobile number is read from the input when this callback runs, not when the code was
        // requested.
        Router.getInstance().build("/gsc_phone_login_library/SmsCodeActivity")
                .withString("mobile", phoneInput.getText().toString().trim())
                .withString("country_code", countryCode)
                .withString("captcha_key", model.captcha_key)
                .navigation(this);
    }

    @Override
    public void onSmsError(SmsResModel model) {
        reportResult("sms", "phone_login", "0", null, model.code, model.custom_message);
        ToastUtils.show(model.custom_message);
    }

    /**
     * Both login callbacks are left empty here, so a result delivered to them on this page does
     * nothing.
     */
    @Override
    public void onLoginSuccess(UserInfoModel model) {
    }

    @Override
    public void onLoginError(UserInfoModel model) {
    }

    /**
     * 游客登录成功: 进入欢迎页
     */
    @Override
    public void onUserInfoSuccess(UserInfoModel model) {
        // finishLogin runs before the welcome page is opened with the tourist model.
        finishLogin();
        Router.getInstance().build("/gsc_welcome_library/WelcomeActivity")
                .withParcelable("model", model).navigation(this);
    }

    @Override
    public void onUserInfoError(UserInfoModel model) {
        ToastUtils.show(model.custom_message);
    }
}

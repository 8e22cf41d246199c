/*
 * Takes the account passed in under the intent extra model and sends it, with the typed activation
 * code, to the routed common service. On success the JSON reply becomes the account that is saved
 * locally and handed to the welcome page. BaseActivity drives the order: findViews reads the extra
 * and binds the views, initView adjusts the title bar, initListener wires the shared click
 * listener, and onViewClick branches by view id. Closing goes through closePage, which reports a
 * login cancel, while a successful activation only finishes this page.
 */
package com.calvalio.activate;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.router.launcher.Router;
import com.base.utils.ToastUtils;
import com.calvalio.base.BaseActivity;
import com.calvalio.base.db.UserInfoDao;
import com.calvalio.base.interfaces.ResultCallback;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.service.ICommonService;
import com.calvalio.base.utils.ResourceUtils;
import com.google.gson.Gson;

/**
 * 内测资格: 输入激活码激活账号, 激活后继续登录
 */
public class ClosedBetaCodeActivity extends BaseActivity {

    public UserInfoModel user;

    public EditText codeInput;
    public TextView submitButton;
    public ImageView backButton;
    public ImageView closeButton;
    public ImageView logoImage;
    public LinearLayout logoSmallLayout;
    public TextView logoSmallText;

    @Override
    public int getLayoutId() {
        return ResourceUtils.getLayoutId(mContext, "gsc_activity_closed_beta_code");
    }

    @Override
    public void findViews() {
        // The account is read here, before any listener is set, so it is in place before any
        // submit click can use it.
        user = getIntent().getParcelableExtra("model");
        codeInput = findViewById(ResourceUtils.getViewId(mContext, "et_gsc_active_code"));
        submitButton = findViewById(ResourceUtils.getViewId(mContext, "tv_gsc_active_submit"));
        backButton = findViewById(ResourceUtils.getViewId(mContext, "iv_gs_title_back"));
        closeButton = findViewById(ResourceUtils.getViewId(mContext, "iv_gs_title_close"));
        logoImage = findViewById(ResourceUtils.getViewId(mContext, "iv_gs_title_logo"));
        logoSmallLayout = findViewById(ResourceUtils.getViewId(mContext, "ll_gs_title_logo_small"));
        logoSmallText = findViewById(ResourceUtils.getViewId(mContext, "tv_gs_title_logo_small"));
    }

    @Override
    public void initView() {
        // The title bar swaps the large logo for the small text label. The back button is made
        // INVISIBLE rather than GONE, so it still takes up its place in the layout.
        logoImage.setVisibility(View.GONE);
        backButton.setVisibility(View.INVISIBLE);
        logoSmallLayout.setVisibility(View.VISIBLE);
        logoSmallText.setText(ResourceUtils.getStringId(mContext, "gsc_string_submit_active"));
    }

    @Override
    public void initListener() {
        submitButton.setOnClickListener(clickListener);
        closeButton.setOnClickListener(clickListener);
    }

    @Override
    public void onViewClick(View v) {
        // Ids are resolved by name at runtime through ResourceUtils, so each click compares
        // against a freshly looked-up id.
        if (v.getId() == ResourceUtils.getViewId(mContext, "tv_gsc_active_submit")) {
            showLoading();
            // The service is looked up by route path on every submit and cast to ICommonService.
            ICommonService commonService = (ICommonService) Router.getInstance().build("/gsc_common_interface_library/CommonInterface").navigation();
            commonService.activate(user, codeInput.getText().toString().trim(), new ResultCallback() {
                @Override
                public void onSuccess(String result) {
                    hideLoading();
                    UserInfoModel model = new Gson().fromJson(result, UserInfoModel.class);
                    // login_type is taken from the incoming account, overriding whatever the reply
                    // held, so the saved row and the welcome page keep the original login type.
                    model.login_type = user.login_type;
                    // The account is saved under the uid from the reply. Because uid is the table
                    // key, an earlier row for the same uid is replaced and moves to the top of the
                    // recent list.
                    UserInfoDao.getInstance(mContext).save(model.uid, model.login_type, model.clone());
                    Router.getInstance().build("/gsc_welcome_library/WelcomeActivity")
                            .withParcelable("model", model)
                            .navigation(ClosedBetaCodeActivity.this);
                    // finishPage only finishes this page, unlike closePage, so no login cancel is
                    // reported on success.
                    finishPage();
                }

                @Override
                public void onFailed(String message) {
                    hideLoading();
                    // On failure the page stays open with the typed code still in the field, so
                    // the user can submit again.
                    ToastUtils.show(message);
                }
            });
        } else if (v.getId() == ResourceUtils.getViewId(mContext, "iv_gs_title_close")) {
            closePage();
        }
    }
}

/*
 * Shows the guest bind success step and decides where the user goes next when the acknowledge
 * button is tapped. It gets the account, mobile, keyFrom and order from router extras and fills
 * the tip with the mobile. Back and close are hidden, so that button is the only way out, and back
 * presses are ignored. The next step depends first on a CDN switch, then on keyFrom and order.
 */
package com.calvalio.tourist;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.router.launcher.Router;
import com.calvalio.base.BaseActivity;
import com.calvalio.base.CdnSwitchConfig;
import com.calvalio.base.model.OrderReqModel;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.utils.ResourceUtils;
import com.google.gson.Gson;

/**
 * 游客账号绑定成功界面
 */
public class TouristAccountBindSuccessActivity extends BaseActivity {

   public UserInfoModel user;
   public String mobile;
   public String keyFrom;
    public OrderReqModel order;

    public TextView tipText;
    public TextView knownButton;
    public ImageView closeButton;
    public ImageView backButton;
    public ImageView logoImage;
    public LinearLayout logoSmallLayout;
    public TextView logoSmallText;

    @Override
    public void onViewClick(View v) {
        if(v.getId() == ResourceUtils.getViewId(mContext,"tv_gsc_bind_success_known")){
            // When the guest real-name switch is on, every source goes to the real-name page with
            // user and order, and the checks below are skipped.
            if(CdnSwitchConfig.getInstance().isGuestUpdateRealnameVerified()){
                closePage();
                Router.getInstance().build("/gsc_realname_auth_web_library/RealNameWebActivity")
                        .withString("key_from",keyFrom)
                        .withParcelable("model",user)
                        .withParcelable("order",order)
                        .navigation(TouristAccountBindSuccessActivity.this);
                return;
            }
            // The pay flow needs both the pay key and an order; a pay key without an order falls
            // through to the last branch and returns the user as JSON.
            if(order != null && TextUtils.equals(keyFrom,"key_from_pay")){
                closePage();
                Router.getInstance().build("/gsc_minor_anti_pay_library/MinorAntiPayActivity")
                        .withParcelable("key_req",order)
                        .withParcelable("model",user)
                        .navigation();
            }else if(TextUtils.equals(keyFrom,"key_from_anti")){
                closePage();
            }else{
                // Any other or missing keyFrom ends by returning the user, serialized to JSON,
                // through notifyResult.
                notifyResult(new Gson().toJson(user));
            }
        }
    }

    @Override
    public int getLayoutId() {
        return ResourceUtils.getLayoutId(mContext, "gsc_activity_account_bind_success");
    }

    @Override
    public void findViews() {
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
        logoSmallLayout.setVisibility(View.VISIBLE);
        backButton.setVisibility(View.INVISIBLE);
        logoSmallText.setText(ResourceUtils.getStringId(mContext, "gsc_string_account_bind"));
        closeButton.setVisibility(View.INVISIBLE);
    }

    @Override
    public void initListener() {
        knownButton.setOnClickListener(clickListener);
        showTip();
    }

    /**
     * 展示提示语
     */
    public final void showTip() {
        String left = getString(ResourceUtils.getStringId(mContext, "gsc_string_tourist_bind_success_l"));
        String right = getString(ResourceUtils.getStringId(mContext, "gsc_string_tourist_bind_success_r"));
        // A missing mobile extra shows up as null between the two halves.
        String tip = left + mobile + right;
        tipText.setText(tip);
    }

    /**
     * Not calling super keeps the system back key from closing this step.
     */
    @Override
    public void onBackPressed() {
        // 屏蔽返回键
    }
}

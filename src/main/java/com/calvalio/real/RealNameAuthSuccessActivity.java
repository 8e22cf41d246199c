/*
 * Shows the screen reached after identity verification succeeds and decides where the user goes
 * when they press the acknowledge button. Its inputs are filled in by the generated injector: the
 * user info, the verification result, an optional order and a source key. The source key and the
 * presence of an order choose the exit. The user goes to the pay-limit screen, is closed directly,
 * goes to the reminder screen, or has the user info handed back as JSON. Back presses are ignored,
 * and the title back and close icons are hidden.
 */
package com.calvalio.real;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.base.router.launcher.Router;
import com.calvalio.base.BaseActivity;
import com.calvalio.base.model.OrderReqModel;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.utils.ResourceUtils;
import com.calvalio.real.model.RealNameResModel;
import com.google.gson.Gson;

/**
 * @Description 实名认证成功
 */
public class RealNameAuthSuccessActivity extends BaseActivity {
    public TextView knowButton;//知道了按钮
    public ImageView backButton;
    public ImageView closeButton;

    public RealNameResModel resModel;
    //用户信息
    public UserInfoModel userInfo;
    //页面来源
    public String fromKey;
    //订单信息
    public OrderReqModel orderReq;

    @Override
    public void onClick(View v) {
        int id = v.getId();

        if (id == ResourceUtils.getViewId(context, "tv_gsc_auth_success_know")) {
            //从支付过来：进入未成年支付限制界面
            if (orderReq != null && TextUtils.equals(fromKey, "key_from_pay")) {
                // dismissLoading closes this screen before the pay-limit screen opens.
                dismissLoading();
                Router.getInstance()
                        .build("/gsc_minor_anti_pay_library/MinorAntiPayActivity")
                        .withParcelable("key_req", orderReq)
                        .withParcelable("model", userInfo)
                        .navigation();
                return;
            }
            //从防沉迷过来：直接关闭
            if (TextUtils.equals(fromKey, "key_from_anti")) {
                dismissLoading();
                return;
            }
            //从登录过来且有友情提示：进入防沉迷提醒界面
            if (!TextUtils.isEmpty(userInfo.friendly_reminder)
                    && TextUtils.equals(fromKey, "key_from_login")) {
                finish();
                Router.getInstance()
                        .build("/gsc_minor_anti_library/MinorAntiActivity")
                        .withParcelable("model", userInfo)
                        .withString("anti_msg", userInfo.friendly_reminder)
                        .withString("anti_type", "anti_remind")
                        .navigation(this);
                return;
            }

            // Any other source, including a null one, ends here: the user info is serialized with
            // Gson and the JSON string goes to returnResult.
            returnResult(new Gson().toJson(userInfo));
        }

    }

    @Override
    public void initListeners() {
        // Only the acknowledge button is wired to clickListener, and onClick matches it by an id
        // looked up by name.
        knowButton.setOnClickListener(clickListener);
    }

    @Override
    public void hideTitleIcons() {
        // INVISIBLE hides the icons but keeps their space in the layout.
        backButton.setVisibility(View.INVISIBLE);
        closeButton.setVisibility(View.INVISIBLE);
    }

    @Override
    public int getLayoutId() {
        return ResourceUtils.getLayoutId(context, "gsc_activity_real_name_auth_success");
    }

    @Override
    public void bindViews() {
        knowButton = findViewById(ResourceUtils.getViewId(context, "tv_gsc_auth_success_know"));
        backButton = findViewById(ResourceUtils.getViewId(context, "iv_gs_title_back"));
        closeButton = findViewById(ResourceUtils.getViewId(context, "iv_gs_title_close"));
    }

    @Override
    public void onBackPressed() {
        //屏蔽返回按钮
    }
}

/*
 * Shows a welcome card for a logged-in account and, unless the user switches account, continues
 * the login flow after a delay. setupContent posts a 3000 ms runnable on the main-thread handler;
 * when it fires, registerWebCallback registers a "cb_web" callback and may open an agreement web
 * page first, and either that callback or the direct path then calls navigateNext. navigateNext
 * routes to one follow-up screen by checking userInfo fields in a fixed order, or reports success
 * with userInfo as JSON. Tapping the switch-account view cancels the pending runnable and opens a
 * record or phone login screen instead. userInfo must be set before initData runs, since
 * setupContent dereferences it.
 */
package com.calvalio.welcome;

import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.base.router.launcher.Router;
import com.base.utils.CallbackCenter;
import com.calvalio.base.BaseActivity;
import com.calvalio.base.CdnSwitchConfig;
import com.calvalio.base.HostConfig;
import com.calvalio.base.db.UserInfoDao;
import com.calvalio.base.model.JSResModel;
import com.calvalio.base.model.UpDataModel;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.utils.DensityUtils;
import com.calvalio.base.utils.LogUtils2;
import com.calvalio.base.utils.ResourceUtils;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;

public class WelcomeActivity extends BaseActivity {
  /**
   * Created on the main looper in the constructor, so the delayed jumpRunnable runs on the UI
   * thread and can touch views.
   */
  public Handler handler;
  public TextView changeAccountView;
  public ImageView headView;
  public TextView nameView;
  public RelativeLayout rootLayout;
  /**
   * Kept in a field so onViewClick can remove it from handler and stop the automatic flow before
   * the 3000 ms delay expires.
   */
  public Runnable jumpRunnable;
  /**
   * Set from the "model" Intent extra by the router's ISyringe inject; setupContent, navigateNext
   * and registerWebCallback dereference it without a null check, while getLoginTypeCode tolerates
   * null.
   */
  public UserInfoModel userInfo;

  public WelcomeActivity() {
    handler = new Handler(Looper.getMainLooper());
  }

  @Override
  public void finish() {
    // Passing 0 as the enter animation shows the next screen without animation while this one
    // leaves with the "gsc_to_top" animation.
    super.finish();
    this.overridePendingTransition(0, ResourceUtils.getAnimId(context, "gsc_to_top"));
  }

  @Override
  public void initData() {
    // Relies on changeAccountView having already been found by initView.
    changeAccountView.setOnClickListener(clickListener);
    setupContent();
  }

  @Override
  public int getLayoutResId() {
    return ResourceUtils.getLayoutId(context, "gsc_activity_welcome");
  }

  @Override
  public void initEvent() {
  }

  @Override
  public void initView() {
    // Reports the greet display event before the views are looked up; getLoginTypeCode yields an
    // empty type if userInfo is still null.
    reportGreet("greet", false);
    setupWindow();
    rootLayout = findViewById(ResourceUtils.getViewId(context, "rl_gsc_welcome_root"));
    changeAccountView = findViewById(ResourceUtils.getViewId(context, "tv_gsc_wel_change"));
    nameView = findViewById(ResourceUtils.getViewId(context, "tv_gsc_wel_name"));
    headView = findViewById(ResourceUtils.getViewId(context, "iv_gsc_wel_head"));
  }

  @Override
  public void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
    // Passes the new orientation directly with useOrientation true, since newConfig already
    // carries it.
    updateLayoutWidth(newConfig.orientation, true);
  }

  /**
   * Does not call super, so the back key is ignored and this screen cannot be dismissed that way.
   */
  @Override
  public void onBackPressed() {
  }

  /**
   * 实名认证状态
   */
  private void navigateNext() {
    // Branches are tested top to bottom and only the first match runs. Because the second branch
    // takes every non-official login, the branches after it are only reached for official logins.
    // Each routed branch passes userInfo as "model" and then finishes this screen; the final else
    // calls onLoginSuccess instead of navigating.
    if (HostConfig.getInstance().isLoginRealnameEnabled() && !TextUtils.equals("1", userInfo.realname_verified)
        && LogUtils2.isOfficialLogin(userInfo.login_type)) {
      Router.getInstance().build("/gsc_realname_auth_web_library/RealNameWebActivity")
          .withParcelable("model", userInfo)
          .withString("key_from", "key_from_login").navigation(this);
      finish();
    } else if (!LogUtils2.isOfficialLogin(userInfo.login_type)) {
      Router.getInstance().build("/gsc_tourist_library/TouristAccountUpgradeActivity")
          .withParcelable("model", userInfo)
          .navigation(this);
      finish();
    } else if (TextUtils.equals("1", userInfo.remind_status)
        && !TextUtils.isEmpty(userInfo.auth_name)
        && LogUtils2.isOfficialLogin(userInfo.login_type)) {
      // 弹窗
      Router.getInstance().build("/gsc_real_auth_modify_library/RealNameAuthInvalidActivity")
          .withParcelable("model", userInfo)
          .navigation(this);
      finish();
    } else if (TextUtils.equals("2", userInfo.remind_status)
        && !TextUtils.isEmpty(userInfo.auth_name)
        && LogUtils2.isOfficialLogin(userInfo.login_type)) {
      // 弹窗
      Router.getInstance().build("/gsc_real_auth_modify_library/RealNameAuthMinorActivity")
          .withParcelable("model", userInfo)
          .navigation(this);
      finish();
    } else if (!TextUtils.isEmpty(userInfo.friendly_reminder)) {
      // 友情提示
      Router.getInstance().build("/gsc_minor_anti_library/MinorAntiActivity")
          .withParcelable("model", userInfo)
          .withString("anti_msg", userInfo.friendly_reminder)
          .withString("anti_type", "anti_remind")
          .navigation(this);
      finish();
    } else {
      // The whole userInfo is serialised with Gson and handed on as the success result.
      onLoginSuccess(new Gson().toJson(userInfo));
    }
  }

  /**
   * Remaps the stored login_type to the code used in reported events, for example "5" becomes "1"
   * and "1" becomes "2"; a null userInfo, a null login_type or any other value yields an empty
   * string.
   */
  private String getLoginTypeCode() {
    if (userInfo == null) {
      return "";
    } else {
      String loginType = userInfo.login_type;
      if (loginType == null) {
        return "";
      } else {
        switch (loginType) {
          case "5":
            return "1";
          case "1":
            return "2";
          case "2":
            return "3";
          case "3":
            return "4";
          case "4":
            return "5";
          default:
            return "";
        }
      }
    }
  }

  /**
   * The callback is registered before any agreement page opens so that page's result can resume
   * the flow; when no agreement page is needed, navigateNext runs directly at the end.
   */
  private void registerWebCallback() {
    // 协议页面的结果回调
    CallbackCenter.getInstance().register("cb_web", new CallbackCenter.Callback() {
      @Override
      public void callback(Bundle bundle) {
        // A null bundle, an empty value or unparsable JSON all fall through to navigateNext, since
        // any exception is swallowed.
        if (bundle != null) {
          try {
            String value = bundle.getString("bundle_web_value");
            if (!TextUtils.isEmpty(value)) {
              JSResModel model = new Gson().fromJson(value, JSResModel.class);
              // Status "0" ends the login: it records "sdk_offline", calls onLoginCancel and
              // returns without navigating.
              if (TextUtils.equals(model.status, "0")) {
                LogUtils2.record("sdk_offline");
                onLoginCancel();
                return;
              }

              // With status "1", types "3" and "4" both store the agreement version for
              // userInfo.uid before continuing; any other status or type continues without
              // storing.
              if (TextUtils.equals(model.status, "1")) {
                if (TextUtils.equals(model.type, "3")) {
                  HostConfig.getInstance().saveAgreementVersion(userInfo.uid);
                } else if (TextUtils.equals(model.type, "4")) {
                  HostConfig.getInstance().saveAgreementVersion(userInfo.uid);
                }
              }
            }
          } catch (Throwable ignored) {
          }
        }

        navigateNext();
      }
    });
    // Agreement pages are only considered for official logins with cooperation mode none and
    // agreement status on; the missing-version check runs before the outdated-version check, and
    // the two requests differ only in the type query value 1 or 0.
    if (LogUtils2.isOfficialLogin(userInfo.login_type)
        && HostConfig.getInstance().isCooperationModeNone()
        && HostConfig.getInstance().isAgreementStatusOn()) {
      if (!HostConfig.getInstance().hasAgreementVersion(userInfo.uid)) {
        // Hides the welcome card while the agreement page is shown; returning here leaves the rest
        // of the flow to the cb_web callback.
        rootLayout.setVisibility(View.INVISIBLE);
        Router.getInstance().build("/gsc_agreement_library/AgreementWebActivity")
            .withString("url", CdnSwitchConfig.getInstance().getSdkYhxyJointUrl() + "?type=1&" + UpDataModel.defaultQueryString())
            .navigation();
        return;
      }
      if (HostConfig.getInstance().isAgreementVersionOutdated(userInfo.uid)) {
        rootLayout.setVisibility(View.INVISIBLE);
        Router.getInstance().build("/gsc_agreement_library/AgreementWebActivity")
            .withString("url", CdnSwitchConfig.getInstance().getSdkYhxyJointUrl() + "?type=0&" + UpDataModel.defaultQueryString())
            .navigation();
        return;
      }
    }
    navigateNext();
  }

  /**
   * Anchors the window to the top edge of the screen through its gravity.
   */
  private void setupWindow() {
    WindowManager.LayoutParams params = getWindow().getAttributes();
    params.gravity = Gravity.TOP;
    getWindow().setAttributes(params);
    // 读取默认的关闭转场动画
    TypedArray typedArray = getTheme().obtainStyledAttributes(new int[]{android.R.attr.windowAnimationStyle});
    int animStyle = typedArray.getResourceId(0, 0);
    typedArray.recycle();
    typedArray = getTheme().obtainStyledAttributes(animStyle, new int[]{
        android.R.attr.activityCloseEnterAnimation, android.R.attr.activityCloseExitAnimation});
    typedArray.getResourceId(0, 0);
    typedArray.getResourceId(1, 0);
    typedArray.recycle();
  }

  private void setupContent() {
    // Caps the name width at the screen width minus 220 dp converted by DensityUtils.dip2px; if
    // that conversion gives 660 px, a 1080 px wide screen leaves 420 px.
    nameView.setMaxWidth(getScreenWidth() - DensityUtils.dip2px(context, 220));
    // Passing -1 with useOrientation false makes updateLayoutWidth read the current configuration
    // instead.
    updateLayoutWidth(-1, false);
    jumpRunnable = new Runnable() {
      @Override
      public void run() {
        UpDataModel.setInfo(userInfo);
        registerWebCallback();
      }
    };
    // Posts the continuation 3000 ms later on the main thread; onViewClick removes it if the user
    // switches account first.
    handler.postDelayed(jumpRunnable, 3000);
    // Falls back to uid when uname is null or empty.
    nameView.setText(!TextUtils.isEmpty(userInfo.uname) ? userInfo.uname : userInfo.uid);
    LogUtils2.loadAvatar(headView, userInfo, context);
  }

  /**
   * Sets the card width to the screen width minus a margin on each side, 70 dp in landscape and 14
   * dp in portrait. Any other orientation value leaves the width unchanged, and any exception,
   * such as the root not having FrameLayout parameters, is swallowed.
   */
  private void updateLayoutWidth(int orientation, boolean useOrientation) {
    try {
      if (!useOrientation) {
        orientation = getResources().getConfiguration().orientation;
      }

      FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) rootLayout.getLayoutParams();
      if (Configuration.ORIENTATION_LANDSCAPE == orientation) {
        // 横向屏
        int margin = DensityUtils.dip2px(context, 70);
        // For example, if 70 dp converts to 210 px on a 2400 px wide screen, the width becomes
        // 2400 - 420 = 1980 px.
        layoutParams.width = getScreenWidth() - 2 * margin;
        rootLayout.setLayoutParams(layoutParams);
      } else if (Configuration.ORIENTATION_PORTRAIT == orientation) {
        // 竖向屏
        int margin = DensityUtils.dip2px(context, 14);
        layoutParams.width = getScreenWidth() - 2 * margin;
        rootLayout.setLayoutParams(layoutParams);
      }
    } catch (Throwable ignored) {
    }
  }

  /**
   * Any click routed here is treated as switch account; only changeAccountView is given the
   * listener in this class.
   */
  @Override
  public void onViewClick(View view) {
    reportGreet("switch", true);
    if (handler != null && jumpRunnable != null) {
      // Cancelling first stops the delayed flow from reaching navigateNext after the user has
      // chosen to switch.
      handler.removeCallbacks(jumpRunnable);
    }
    prepareSwitch();
    // With at least one stored record, the login record screen opens with the first record as
    // "model"; otherwise the phone login screen opens. This activity is not finished here.
    List<UserInfoModel> records = UserInfoDao.getInstance(context).queryAll();
    if (records != null && records.size() > 0) {
      // 显示账号列表页
      Router.getInstance().build("/gsc_login_record_library/LoginRecordActivity")
          .withParcelable("model", records.get(0))
          .navigation(this);
    } else {
      // 显示手机登录页
      Router.getInstance().build("/gsc_phone_login_library/PhoneLoginActivity").navigation(this);
    }
  }

  /**
   * Reports under module "gsc_welcome_library" and event "greet", with the action name, the click
   * flag and the login type code as "type".
   */
  private void reportGreet(String action, boolean isClick) {
    HashMap<String, String> params = new HashMap<>();
    params.put("type", getLoginTypeCode());
    reportEvent("gsc_welcome_library", "greet", action, isClick, params);
  }
}

/*
 * Entry point for the SDK's game-facing features. init stores the game's identifiers in static
 * UpDataModel fields, sets up routing, configuration and sharing, and then reports success or
 * failure to the game. Login, register, account protection and captcha each open a routed
 * activity. The game's callback is kept in a field (loginListener, protectListener, orderListener)
 * or in the shared "cb_web" CallbackCenter slot until the pages answer. Pages answer through
 * onLoginSuccess, onLoginCancel, onPwdModified and onAccountProtectCancel, which take the pending
 * listener, clear the field and answer once. The current account is held in userInfo, which
 * onLoginSuccess sets and signOut clears, and it drives the real-name check and payment routing.
 */
package com.calvalio.pub;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.base.baseconnnect.BaseSDKConnectManager;
import com.base.gsc_data.interfaces.PreDefined;
import com.base.router.launcher.Router;
import com.base.socializelib.SocializeAPI;
import com.base.socializelib.config.SocializeConfig;
import com.base.socializelib.config.SocializeMedia;
import com.base.socializelib.interfcace.ShareLisener;
import com.base.socializelib.share.SharePanel;
import com.base.socializelib.share.shareparam.ShareParamImage;
import com.base.utils.CallbackCenter;
import com.base.utils.ToastUtils;
import com.bsgamesdk.android.callbacklistener.AccountCallBackListener;
import com.bsgamesdk.android.callbacklistener.BSGameSdkError;
import com.bsgamesdk.android.callbacklistener.CallbackListener;
import com.bsgamesdk.android.callbacklistener.ExitCallbackListener;
import com.bsgamesdk.android.callbacklistener.InitCallbackListener;
import com.bsgamesdk.android.callbacklistener.OrderCallbackListener;
import com.calvalio.base.CdnSwitchConfig;
import com.calvalio.base.ErrorMessages;
import com.calvalio.base.HostConfig;
import com.calvalio.base.db.ConfigCache;
import com.calvalio.base.db.UserInfoDao;
import com.calvalio.base.interfaces.ApiEndpoints;
import com.calvalio.base.interfaces.LoginCallback;
import com.calvalio.base.interfaces.ResultCallback;
import com.calvalio.base.model.BaseResModel;
import com.calvalio.base.model.CaptchaH5Model;
import com.calvalio.base.model.OrderReqModel;
import com.calvalio.base.model.UpDataModel;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.mvp.RequestCallback;
import com.calvalio.base.service.ICommonService;
import com.calvalio.base.service.IConfigService;
import com.calvalio.base.utils.ResourceUtils;
import com.calvalio.pwd_modify.mvp.ModifyPwdApi;

import com.dorrelix.common.ShareUpDataModel;
import com.dorrelix.net.ShareCDNConfig;
import com.dorrelix.net.ShareHttpClient;
import com.dorrelix.net.SharePresenter;
import com.dorrelix.net.ShareResModel;
import com.dorrelix.util.SharedPreferencesProvider;
import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * SDK 对外入口: 游戏经 BSGameSdkCenter 调用这里的各项功能。
 */
public class GSCPubCommon {

    /**
     * 无法完成请求时回调的错误码
     */
    public static final int CODE_UNSUPPORTED = -1;

    /**
     * Created lazily on the first getInstance call and then kept for the rest of the process.
     */
    private static GSCPubCommon instance;

    public static GSCPubCommon getInstance() {
        if (instance == null) {
            instance = new GSCPubCommon();
        }
        return instance;
    }

    /**
     * 取消登录的错误码
     */
    public static final int CODE_CANCEL = -2;

    /**
     * 服务端告知登录已失效的错误码
     */
    public static final int CODE_SESSION_INVALID = -101;

    /**
     * The activity passed to init is used by the routed navigations, the DAO lookups and the exit
     * dialog, so init has to run before those calls.
     */
    public Activity activity;
    /**
     * 本次登录的回调, 登录结束(成功或取消)后清空
     */
    public CallbackListener loginListener;
    /**
     * 当前登录的账号, 未登录时为 null
     */
    public UserInfoModel userInfo;
    /**
     * When a heartbeat reply carries session code -101, HeartBeat calls onAccountInvalid on this
     * listener after signing out.
     */
    public AccountCallBackListener accountListener;
    /**
     * 账号保护(修改密码)的回调
     */
    public CallbackListener protectListener;
    /**
     * 本次支付的回调
     */
    public OrderCallbackListener orderListener;
    public ExitListener exitListener;

    /**
     * 初始化: 记录游戏参数, 启动路由, 拉取并应用配置
     */
    public void init(Activity activity, String merchantId, String appId, String serverId, String appKey,
                     final InitCallbackListener listener, ExitListener exitListener) {
        this.activity = activity;
        this.exitListener = exitListener;
        // The game identifiers go into static UpDataModel fields. initShare copies them later, so
        // they must be set before initShare runs.
        UpDataModel.merchantId = merchantId;
        UpDataModel.appId = appId;
        UpDataModel.serverId = serverId;
        UpDataModel.appKey = appKey;
        UpDataModel.channelId = getChannelId(activity);
        // If the package lookup fails, appVer keeps whatever value it already had.
        try {
            UpDataModel.appVer = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
        }
        // ConfigCache and Router are initialised first because the service lookups below go
        // through Router.
        ConfigCache.init(activity);
        Router.init(activity.getApplication());
        IConfigService configService = Router.getInstance().navigation(IConfigService.class);
        // The CDN fetch is started without a callback, and its completion is not awaited before
        // doGetConfig.
        configService.doGetCDN();
        initShare(activity);
        // The init result is reported only once config arrives. In cooperation mode with no stored
        // wiki agreement versions, the agreement page decides between success and failure instead.
        configService.doGetConfig(new ResultCallback() {
            @Override
            public void onSuccess(String result) {
                if (HostConfig.getInstance().isCooperationMode() && !HostConfig.getInstance().hasWikiAgreementVersions()) {
                    showWikiGameTip(listener);
                } else {
                    listener.onSuccess();
                }
            }

            @Override
            public void onFailed(String message) {
                listener.onFailed();
            }
        });
    }

    /**
     * 渠道号: 读取 assets 中的渠道文件, 没有时为默认渠道
     */
    public String getChannelId(Context context) {
        // Try-with-resources closes the reader, and any error, including a missing asset file,
        // falls through to the default id. Only the trimmed first line counts: "  1234 " gives
        // "1234", and an empty or blank first line gives the default.
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                context.getAssets().open(PreDefined.DEFAULT_CHANNEL_FILE_NAME), "UTF-8"))) {
            String line = reader.readLine();
            if (line != null && line.trim().length() > 0) {
                return line.trim();
            }
        } catch (Exception e) {
        }
        return String.valueOf(PreDefined.DEFAULT_CHANNEL_ID);
    }

    public void setAccountListener(AccountCallBackListener listener) {
        this.accountListener = listener;
    }

    /**
     * 登录: 没有保存的账号时打开手机登录页; 有则用最近登录的账号自动登录, 成功后进入欢迎页
     */
    public void login(CallbackListener listener) {
        // The listener is stored before navigating so that the login pages can finish through
        // onLoginSuccess or onLoginCancel. A new login call replaces a listener that was never
        // answered.
        loginListener = listener;
        List<UserInfoModel> records = UserInfoDao.getInstance(activity).queryAll();
        if (records.isEmpty()) {
            Router.getInstance().build("/gsc_phone_login_library/PhoneLoginActivity").navigation(activity);
            return;
        }
        // Auto login uses the first record that queryAll returns.
        final UserInfoModel record = records.get(0);
        ICommonService commonService = Router.getInstance().navigation(ICommonService.class);
        // A successful auto login goes to the welcome page with the returned model rather than
        // straight to onLoginSuccess. On failure the server message is shown and the account login
        // page opens, with loginListener still pending for that page to finish.
        commonService.doAutoLogin(record, activity, new LoginCallback() {
            @Override
            public void onSuccess(UserInfoModel model) {
                Router.getInstance().build("/gsc_welcome_library/WelcomeActivity")
                        .withParcelable("model", model).navigation(activity);
            }

            @Override
            public void onFailed(UserInfoModel error) {
                ToastUtils.show(error.custom_message);
                Router.getInstance().build("/gsc_login_failure_library/AccountLoginActivity").navigation(activity);
            }
        });
    }

    /**
     * 登录流程的最后一页交回账号: 记为当前账号, 开始心跳, 回调游戏
     */
    public void onLoginSuccess(UserInfoModel model) {
        userInfo = model;
        // UpDataModel.setInfo runs before startHeart, which reads UpDataModel.userId for both the
        // analytics login id and the heartbeat uid.
        UpDataModel.setInfo(model);
        startHeart(activity);
        // The listener is taken and the field cleared before calling out, so each login answers
        // the game at most once even if this method runs again.
        CallbackListener listener = loginListener;
        loginListener = null;
        if (listener != null) {
            // The game receives these six string keys, taken directly from the account model.
            Bundle bundle = new Bundle();
            bundle.putString("uid", model.uid);
            bundle.putString("username", model.uname);
            bundle.putString("access_token", model.access_key);
            bundle.putString("expire_times", model.expires);
            bundle.putString("refresh_token", model.refresh_token);
            bundle.putString("nickname", model.nickname);
            listener.onSuccess(bundle);
        }
    }

    /**
     * 登录页被关闭: 回调游戏登录取消
     */
    public void onLoginCancel() {
        // When no login is pending, nothing happens.
        CallbackListener listener = loginListener;
        loginListener = null;
        if (listener != null) {
            listener.onFailed(new BSGameSdkError(CODE_CANCEL, "取消登录"));
        }
    }

    /**
     * 注册: 走手机验证码登录(新号码即注册新账号), 完成后回调 result(账号 uid)
     */
    public void register(final CallbackListener listener) {
        // Register reuses the login flow. A wrapper listener takes the place of loginListener,
        // replacing any pending one, and reduces the login bundle to a single "result" entry. For
        // example, a login bundle with uid "42" yields result="42", and the other fields are
        // dropped.
        loginListener = new CallbackListener() {
            @Override
            public void onSuccess(Bundle bundle) {
                Bundle result = new Bundle();
                result.putString("result", bundle.getString("uid"));
                listener.onSuccess(result);
            }

            @Override
            public void onFailed(BSGameSdkError error) {
                listener.onFailed(error);
            }

            @Override
            public void onError(BSGameSdkError error) {
                listener.onError(error);
            }
        };
        Router.getInstance().build("/gsc_phone_login_library/PhoneLoginActivity").navigation(activity);
    }

    /**
     * Reports only whether an account is held in memory; no server call is made.
     */
    public void isLogin(CallbackListener listener) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("logined", userInfo != null);
        listener.onSuccess(bundle);
    }

    /**
     * 当前账号是否已实名: 以本地记录为准(认证通过时更新), 没有记录时看登录时的账号
     */
    public void isRealNameAuth(CallbackListener listener) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("isRealNameAuth", isRealNameVerified());
        listener.onSuccess(bundle);
    }

    private boolean isRealNameVerified() {
        // Returns false when nobody is logged in. Otherwise the stored DAO record for the uid, or
        // the in-memory account when no record exists, must have realname_verified equal to "1";
        // "0", null or any other value counts as unverified.
        UserInfoModel account = userInfo == null ? null : UserInfoDao.getInstance(activity).query(userInfo.uid);
        if (account == null) {
            account = userInfo;
        }
        return account != null && TextUtils.equals("1", account.realname_verified);
    }

    public void logout(CallbackListener listener) {
        // Logout clears local state only and always reports success, with no server call.
        signOut();
        Bundle bundle = new Bundle();
        bundle.putString("tips", "退出登录成功");
        listener.onSuccess(bundle);
    }

    /**
     * 登录结束: 清空当前账号, 以及上报数据和埋点里的登录账号
     */
    public void signOut() {
        // Only in-memory state is cleared here. The heartbeat is stopped separately, as
        // onHeartBeat does before calling this method.
        userInfo = null;
        UpDataModel.userId = null;
        BaseSDKConnectManager.getInstance().setLoginId(null);
    }

    /**
     * 账号保护: 取当前账号的安全手机与邮箱, 打开修改密码页; 改好密码即本次登录结束
     */
    public void accountProtect(final CallbackListener listener) {
        // A logged-in account is required because the request needs the account's uid and
        // access_key.
        if (userInfo == null) {
            listener.onFailed(new BSGameSdkError(CODE_UNSUPPORTED, "请先登录"));
            return;
        }
        // protectListener is set before the request so that onPwdModified or
        // onAccountProtectCancel can answer later. A failed request clears it in onFailure.
        protectListener = listener;
        // The uid is captured now, so a sign-out before the reply does not change the uid handed
        // to the page.
        final String uid = userInfo.uid;
        Map<String, Object> params = new HashMap<>();
        params.put("uid", uid);
        params.put("access_key", userInfo.access_key);
        new ModifyPwdApi().request(ApiEndpoints.userAcctInfoPath, params, new RequestCallback<String>() {
            @Override
            public void onSuccess(String data) {
                BaseResModel model = new Gson().fromJson(data, BaseResModel.class);
                // Any code other than "0" is routed through onFailure with CODE_UNSUPPORTED. That
                // clears protectListener and reports the message that ErrorMessages builds from
                // the server message, message and code.
                if (!TextUtils.equals("0", model.code)) {
                    onFailure(ErrorMessages.getMessage(model.server_message, model.message, model.code), CODE_UNSUPPORTED);
                    return;
                }
                JSONObject json;
                // Text that does not parse as a JSON object falls back to an empty one, so tel and
                // email become empty strings instead of failing the flow.
                try {
                    json = new JSONObject(data);
                } catch (JSONException e) {
                    json = new JSONObject();
                }
                Router.getInstance().build("/gsc_pwd_modify_library/ModifyPwdSelectActivity")
                        .withString("uid", uid)
                        .withString("mobile", json.optString("tel"))
                        .withString("email", json.optString("email")).navigation(activity);
            }

            @Override
            public void onFailure(String customMessage, int code) {
                protectListener = null;
                listener.onFailed(new BSGameSdkError(code, customMessage));
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * 密码已修改: 本次登录结束, 账号保护的回调收到 tips
     */
    public void onPwdModified(String tips) {
        // A password change ends the session, so the account is cleared before the game hears the
        // result.
        signOut();
        CallbackListener listener = protectListener;
        protectListener = null;
        if (listener != null) {
            Bundle bundle = new Bundle();
            bundle.putString("tips", tips);
            listener.onSuccess(bundle);
        }
    }

    /**
     * 账号保护页被关闭
     */
    public void onAccountProtectCancel() {
        CallbackListener listener = protectListener;
        protectListener = null;
        if (listener != null) {
            listener.onFailed(new BSGameSdkError(CODE_CANCEL, "取消修改密码"));
        }
    }

    /**
     * 合作模式下游戏隐私协议未同意过: 先弹出协议, 同意后记住并完成初始化, 不同意则初始化失败
     */
    private void showWikiGameTip(final InitCallbackListener listener) {
        // Registers under the "cb_web" key that showWebPage also uses. The page sends "1" in
        // bundle_value for consent, which stores the agreement and completes init; any other value
        // fails init.
        CallbackCenter.getInstance().register("cb_web", new CallbackCenter.Callback() {
            @Override
            public void callback(Bundle bundle) {
                if (TextUtils.equals("1", bundle.getString("bundle_value"))) {
                    HostConfig.getInstance().saveWikiGameAgreement();
                    listener.onSuccess();
                } else {
                    listener.onFailed();
                }
            }
        });
        Router.getInstance().build("/gsc_wiki_game_tip_library/WikiGameTipActivity").navigation(activity);
    }

    public void showAgreementWithLicence(CallbackListener listener) {
        // The listener receives the page's raw result bundle as success.
        showWebPage("/gsc_agreement_library/AgreementWebActivity", CdnSwitchConfig.getInstance().getLicenceUrl(), listener);
    }

    public void showAgreementWithPrivacy(CallbackListener listener) {
        showWebPage("/gsc_agreement_library/AgreementWebActivity", CdnSwitchConfig.getInstance().getPrivacyUrl(), listener);
    }

    /**
     * 验证码页面: 页面回传通过(status 为 1)时成功, 关闭页面则失败
     */
    public void showGeetestView(final CallbackListener listener) {
        // Wraps the game's listener. The page's bundle_web_value must hold JSON whose status is
        // "1" to succeed with challenge, validate and seccode. An empty value or any other status
        // fails with CODE_CANCEL.
        showWebPage("/gsc_captcha_library/CaptchaWebActivity", HostConfig.getInstance().getGeetestUrl(), new CallbackListener() {
            @Override
            public void onSuccess(Bundle bundle) {
                String value = bundle.getString("bundle_web_value");
                CaptchaH5Model model = TextUtils.isEmpty(value) ? null : new Gson().fromJson(value, CaptchaH5Model.class);
                if (model != null && TextUtils.equals("1", model.status)) {
                    Bundle result = new Bundle();
                    result.putString("challenge", model.challenge);
                    result.putString("validate", model.validate);
                    result.putString("seccode", model.seccode);
                    listener.onSuccess(result);
                } else {
                    listener.onFailed(new BSGameSdkError(CODE_CANCEL, "验证未通过"));
                }
            }

            @Override
            public void onFailed(BSGameSdkError error) {
                listener.onFailed(error);
            }

            @Override
            public void onError(BSGameSdkError error) {
                listener.onError(error);
            }
        });
    }

    /**
     * 打开网页, 页面关闭时把其结果交给 listener
     */
    private void showWebPage(String path, String url, final CallbackListener listener) {
        // Every web-page flow registers under the same "cb_web" key. This callback only ever calls
        // onSuccess, handing over whatever bundle the page returns.
        CallbackCenter.getInstance().register("cb_web", new CallbackCenter.Callback() {
            @Override
            public void callback(Bundle bundle) {
                listener.onSuccess(bundle);
            }
        });
        Router.getInstance().build(path).withString("url", url).navigation(activity);
    }

    public void notifyZone(String zoneId, String zoneName, String roleId, String roleName) {
        Router.getInstance().navigation(ICommonService.class).notifyZone(zoneId, zoneName, roleName, roleId, "");
    }

    public void createRole(String roleId, String roleName) {
        Router.getInstance().navigation(ICommonService.class).createRole(roleId, roleName);
    }

    /**
     * 支付: 未实名的账号先实名, 再经防沉迷支付判断进入收银台, 收银台回调 orderListener
     */
    public void pay(int uid, String username, String role, String serverId, int totalFee, int gameMoney,
                    String outTradeNo, String subject, String body, String extensionInfo, String notifyUrl,
                    String orderSign, OrderCallbackListener listener) {
        // orderListener is stored for the cashier pages to answer, and a new pay call replaces it.
        orderListener = listener;
        OrderReqModel orderReq = new OrderReqModel();
        orderReq.setUsername(username);
        orderReq.setRole(role);
        orderReq.setOut_trade_no(outTradeNo);
        orderReq.setMoney(totalFee);
        orderReq.setGame_money(gameMoney);
        orderReq.setProduct_name(subject);
        orderReq.setProduct_desc(body);
        orderReq.setExtension_info(extensionInfo);
        orderReq.setNotify_url(notifyUrl);
        orderReq.setOrder_sign(orderSign);
        // The uid and the server id travel as string extras rather than as typed order fields.
        orderReq.putExtra("uid", String.valueOf(uid));
        orderReq.putExtra("server_id", serverId);
        // The real-name check applies only when an account is logged in. With userInfo null, the
        // order goes straight to the anti-addiction pay page carrying a null model.
        if (userInfo != null && !isRealNameVerified()) {
            Router.getInstance().build("/gsc_realname_auth_library/RealNameAuthenticationActivity")
                    .withParcelable("model", userInfo)
                    .withParcelable("order", orderReq)
                    .withString("key_from", "key_from_pay")
                    .navigation(activity);
        } else {
            Router.getInstance().build("/gsc_minor_anti_pay_library/MinorAntiPayActivity")
                    .withParcelable("key_req", orderReq)
                    .withParcelable("model", userInfo)
                    .navigation(activity);
        }
    }

    /**
     * 启动分享配置的拉取(分享线路与分享面板), 请求以游戏的 app key 签名
     */
    private void initShare(Activity activity) {
        // The share module keeps its own copies of the game identifiers, so they are copied after
        // init has filled UpDataModel. Reassigning UpDataModel fields later does not change these
        // copies.
        ShareUpDataModel.appKey = UpDataModel.appKey;
        ShareUpDataModel.appId = UpDataModel.appId;
        ShareUpDataModel.merchantId = UpDataModel.merchantId;
        ShareUpDataModel.serverId = UpDataModel.serverId;
        ShareUpDataModel.channelId = UpDataModel.channelId;
        SharedPreferencesProvider.init(activity);
        ShareHttpClient.getInstance().initShareHttpClient(activity);
        SocializeAPI.init(activity, new SocializeConfig.Builder(activity).build());
        // Both share requests are started here, and share() later reads their cached result.
        SharePresenter.getCDNConfig(true);
        SharePresenter.getShareConfig();
    }

    /**
     * 分享: 弹出分享配置中各平台的分享面板; 没有配置或没有平台时回调失败
     */
    public void share(Activity activity, ShareParamImage param, ShareLisener listener) {
        // If the requests started by initShare have not produced a config yet, config is null and
        // sharing fails.
        ShareResModel config = ShareCDNConfig.shareConfig().getShareConfig();
        SharePanel panel = config == null ? null : sharePanel(config);
        // Failure is reported with an empty platform string, CODE_UNSUPPORTED and the localised
        // gsc_string_share_error text.
        if (panel == null || panel.getmPlatform().isEmpty()) {
            listener.onFailure("", CODE_UNSUPPORTED, activity.getString(ResourceUtils.getStringId(activity, "gsc_string_share_error")));
            return;
        }
        SocializeAPI.getInstance().share(activity, panel, param, listener);
    }

    private SharePanel sharePanel(ShareResModel config) {
        // Adds one entry for each content block that is present, in the fixed order WeChat,
        // Moments, QQ, QZone, Weibo. If all five blocks are null, the panel has no platforms and
        // share treats that as failure.
        SharePanel panel = new SharePanel(config.share_title, config.share_cancel_content);
        if (config.wechat_content != null) {
            panel.addPlatform(SocializeMedia.WEIXIN, config.wechat_content.channel_name, "wechat");
        }
        if (config.friendcircle_content != null) {
            panel.addPlatform(SocializeMedia.WEIXIN_CIRCL, config.friendcircle_content.channel_name, "wxcircle");
        }
        if (config.qq_content != null) {
            panel.addPlatform(SocializeMedia.QQ, config.qq_content.channel_name, "qq");
        }
        if (config.qqzone_content != null) {
            panel.addPlatform(SocializeMedia.QZONE, config.qqzone_content.channel_name, "qzone");
        }
        if (config.weibo_content != null) {
            panel.addPlatform(SocializeMedia.SINA, config.weibo_content.channel_name, "sina");
        }
        return panel;
    }

    /**
     * 退出游戏: 询问玩家, 确定后回调游戏
     */
    public void exit(final ExitCallbackListener listener) {
        // The cancel button passes a null listener and only dismisses the dialog; only the confirm
        // button calls onExit.
        new AlertDialog.Builder(activity)
                .setMessage(ResourceUtils.getStringId(activity, "gsc_string_exit_tip"))
                .setPositiveButton(ResourceUtils.getStringId(activity, "gsc_string_confirm"), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onExit();
                    }
                })
                .setNegativeButton(ResourceUtils.getStringId(activity, "gsc_string_cancel"), null)
                .show();
    }

    /**
     * 登录后开始心跳, 并记下埋点的登录账号
     */
    public void startHeart(Activity activity) {
        // The analytics login id is taken from UpDataModel.userId. HeartBeat.start then ignores a
        // repeated start for the same uid.
        BaseSDKConnectManager.getInstance().setLoginId(UpDataModel.userId);
        HeartBeat.getInstance().start(activity);
    }

    public void stopHeart(Activity activity) {
        // Cancels the pending beat and drops the heartbeat model through HeartBeat.stop.
        HeartBeat.getInstance().stop();
    }
}

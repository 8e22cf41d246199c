package com.calvalio.pub;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.base.gsc_data.interfaces.PreDefined;
import com.base.router.launcher.Router;
import com.base.socializelib.interfcace.ShareLisener;
import com.base.socializelib.share.shareparam.ShareParamImage;
import com.bsgamesdk.android.callbacklistener.AccountCallBackListener;
import com.bsgamesdk.android.callbacklistener.BSGameSdkError;
import com.bsgamesdk.android.callbacklistener.CallbackListener;
import com.bsgamesdk.android.callbacklistener.ExitCallbackListener;
import com.bsgamesdk.android.callbacklistener.InitCallbackListener;
import com.bsgamesdk.android.callbacklistener.OrderCallbackListener;
import com.calvalio.base.interfaces.ResultCallback;
import com.calvalio.base.model.UpDataModel;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.service.IConfigService;

import java.io.BufferedReader;
import java.io.InputStreamReader;

/**
 * SDK 对外入口: 游戏经 BSGameSdkCenter 调用这里的各项功能。
 */
public class GSCPubCommon {

    /**
     * 尚未接入的功能回调的错误码
     */
    public static final int CODE_UNSUPPORTED = -1;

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

    public Activity activity;
    /**
     * 本次登录的回调, 登录结束(成功或取消)后清空
     */
    public CallbackListener loginListener;
    /**
     * 当前登录的账号, 未登录时为 null
     */
    public UserInfoModel userInfo;
    public AccountCallBackListener accountListener;
    public ExitListener exitListener;

    /**
     * 初始化: 记录游戏参数, 启动路由, 拉取并应用配置
     */
    public void init(Activity activity, String merchantId, String appId, String serverId, String appKey,
                     final InitCallbackListener listener, ExitListener exitListener) {
        this.activity = activity;
        this.exitListener = exitListener;
        UpDataModel.merchantId = merchantId;
        UpDataModel.appId = appId;
        UpDataModel.serverId = serverId;
        UpDataModel.appKey = appKey;
        UpDataModel.channelId = getChannelId(activity);
        Router.init(activity.getApplication());
        IConfigService configService = Router.getInstance().navigation(IConfigService.class);
        configService.doGetCDN();
        configService.doGetConfig(new ResultCallback() {
            @Override
            public void onSuccess(String result) {
                listener.onSuccess();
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

    public void login(CallbackListener listener) {
        unsupported(listener, "login");
    }

    /**
     * 登录流程的最后一页交回账号: 记为当前账号, 开始心跳, 回调游戏
     */
    public void onLoginSuccess(UserInfoModel model) {
        userInfo = model;
        UpDataModel.setInfo(model);
        startHeart(activity);
        CallbackListener listener = loginListener;
        loginListener = null;
        if (listener != null) {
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
        CallbackListener listener = loginListener;
        loginListener = null;
        if (listener != null) {
            listener.onFailed(new BSGameSdkError(CODE_CANCEL, "取消登录"));
        }
    }

    public void register(CallbackListener listener) {
        unsupported(listener, "register");
    }

    public void isLogin(CallbackListener listener) {
        unsupported(listener, "isLogin");
    }

    public void isRealNameAuth(CallbackListener listener) {
        unsupported(listener, "isRealNameAuth");
    }

    public void logout(CallbackListener listener) {
        unsupported(listener, "logout");
    }

    public void accountProtect(CallbackListener listener) {
        unsupported(listener, "accountProtect");
    }

    public void showAgreementWithLicence(CallbackListener listener) {
        unsupported(listener, "showAgreementWithLicence");
    }

    public void showAgreementWithPrivacy(CallbackListener listener) {
        unsupported(listener, "showAgreementWithPrivacy");
    }

    public void showGeetestView(CallbackListener listener) {
        unsupported(listener, "showGeetestView");
    }

    public void notifyZone(String zoneId, String zoneName, String roleId, String roleName) {
    }

    public void createRole(String roleId, String roleName) {
    }

    public void pay(int uid, String username, String role, String serverId, int totalFee, int gameMoney,
                    String outTradeNo, String subject, String body, String extensionInfo, String notifyUrl,
                    String orderSign, OrderCallbackListener listener) {
        listener.onFailed(outTradeNo, new BSGameSdkError(CODE_UNSUPPORTED, "pay 暂不可用"));
    }

    public void share(Activity activity, ShareParamImage param, ShareLisener listener) {
        listener.onFailure("", CODE_UNSUPPORTED, "share 暂不可用");
    }

    public void exit(ExitCallbackListener listener) {
    }

    public void startHeart(Activity activity) {
    }

    public void stopHeart(Activity activity) {
    }

    private void unsupported(CallbackListener listener, String what) {
        listener.onFailed(new BSGameSdkError(CODE_UNSUPPORTED, what + " 暂不可用"));
    }
}

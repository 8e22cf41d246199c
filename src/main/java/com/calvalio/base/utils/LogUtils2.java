/*
 * Writes every log line under the single tag gsc_sdk through android.util.Log and holds small
 * checks shared by login flows. printError and reportException only forward to logError, so errors
 * go to the device log alone. The login checks compare against the tourist login type or test
 * whether the Activity that started a login is finishing or destroyed; isKickedOut,
 * shouldStopLogin and interceptLogin each return exactly what isIntercepted returns.
 */
package com.calvalio.base.utils;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import com.calvalio.base.model.UserInfoModel;

/**
 * 日志及登录流程的公共判断
 */
public class LogUtils2 {

    public static final String TAG = "gsc_sdk";
    //游客登录
    public static final String LOGIN_TYPE_TOURIST = "5";

    public static void logError(String tag, Throwable e) {
        Log.e(TAG, tag, e);
    }

    public static void printError(String tag, Throwable e) {
        logError(tag, e);
    }

    public static void reportException(String tag, Throwable e) {
        logError(tag, e);
    }

    public static void logError(String code, String message) {
        Log.e(TAG, code + ": " + message);
    }

    public static void record(String event) {
        Log.i(TAG, event);
    }

    /**
     * 是否为正式账号登录（游客登录以外）
     */
    public static boolean isOfficialLogin(String loginType) {
        // Null or any value other than "5" counts as an official login.
        return !TextUtils.equals(LOGIN_TYPE_TOURIST, loginType);
    }

    /**
     * 登录成功返回时，发起登录的页面已关闭（用户已退出该页面），此次登录结果不再回调页面
     */
    public static boolean isIntercepted(UserInfoModel userInfo, Context context) {
        // A non-Activity context is never intercepted; userInfo is read only when the Activity is
        // finishing or destroyed, so it must be non-null in that case.
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (activity.isFinishing() || activity.isDestroyed()) {
                Log.w(TAG, "login intercepted, uid: " + userInfo.uid);
                return true;
            }
        }
        return false;
    }

    public static boolean isKickedOut(UserInfoModel userInfo, Context context) {
        return isIntercepted(userInfo, context);
    }

    public static boolean shouldStopLogin(UserInfoModel userInfo, Context context) {
        return isIntercepted(userInfo, context);
    }

    public static boolean interceptLogin(UserInfoModel userInfo, Context context) {
        return isIntercepted(userInfo, context);
    }

    /**
     * 头像：使用默认头像
     */
    public static void loadAvatar(ImageView imageView, UserInfoModel userInfo, Context context) {
        // userInfo is not used; an id of 0 means the drawable is absent, and the view is then left
        // as it was.
        int resId = ResourceUtils.getIdentifier(context, "gsc_default_head", "drawable");
        if (imageView != null && resId != 0) {
            imageView.setImageResource(resId);
        }
    }
}

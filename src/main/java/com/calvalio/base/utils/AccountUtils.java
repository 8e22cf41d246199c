/*
 * Removes every locally stored account whose login type is the tourist value from LogUtils2,
 * through UserInfoDao.
 */
package com.calvalio.base.utils;

import android.content.Context;

import com.calvalio.base.db.UserInfoDao;

/**
 * 账号相关
 */
public class AccountUtils {

    /**
     * 游客绑定成功后，本地不再保留游客账号记录
     */
    public static void onBindSuccess(Context context) {
        UserInfoDao.getInstance(context).deleteByLoginType(LogUtils2.LOGIN_TYPE_TOURIST);
    }
}

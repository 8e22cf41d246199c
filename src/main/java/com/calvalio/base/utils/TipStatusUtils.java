/*
 * Keeps one status string under a fixed key in a private SharedPreferences file; apply updates the
 * in-memory copy at once and writes to disk in the background.
 */
package com.calvalio.base.utils;

import android.content.Context;

/**
 * wiki游戏协议弹窗状态：弹窗未经选择被关闭时记为"1"，选择后清除
 */
public class TipStatusUtils {

    public static final String PREFS_NAME = "gsc_tip_status";
    public static final String KEY_STATUS = "status";

    public static void saveStatus(String status, Context context) {
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().putString(KEY_STATUS, status).apply();
    }

    public static void clearStatus(Context context) {
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().remove(KEY_STATUS).apply();
    }
}

/*
 * Keeps the accounts logged in on this device in one SQLite table keyed by uid. Each row holds the
 * login type, the typed account, the whole UserInfoModel as Gson JSON, and a timestamp. Every save
 * path leads to saveAccountUser, which replaces any row with the same uid and stamps the current
 * time, and queryAll returns the rows newest first. getInstance hands out one shared helper and
 * rebuilds it whenever a different application context is passed.
 */
package com.calvalio.base.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.calvalio.base.model.UserInfoModel;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * 本地登录过的账号（SQLite），每个uid一条，最近登录的在前
 */
public class UserInfoDao extends SQLiteOpenHelper {

    public static final String DB_NAME = "gsc_user_info.db";
    public static final int DB_VERSION = 1;
    public static final String TABLE = "user_info";

    public static UserInfoDao instance;
    public static Context instanceContext;

    /**
     * 每个Application一个实例
     */
    public static synchronized UserInfoDao getInstance(Context context) {
        Context appContext = context.getApplicationContext();
        // A different application context closes the old helper and opens a new one on the same
        // file, while the same context reuses the existing instance.
        if (instance == null || instanceContext != appContext) {
            if (instance != null) {
                instance.close();
            }
            instance = new UserInfoDao(appContext);
            instanceContext = appContext;
        }
        return instance;
    }

    public UserInfoDao(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // uid is the primary key, which lets CONFLICT_REPLACE overwrite an earlier login of the
        // same account.
        db.execSQL("CREATE TABLE " + TABLE + " (uid TEXT PRIMARY KEY, login_type TEXT, account TEXT, user_info TEXT, update_time INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * 保存（同uid覆盖），并记为最近登录
     */
    public void save(String uid, String loginType, UserInfoModel userInfo) {
        // Saves with an empty account value; only saveAccountUser records the typed account.
        saveAccountUser(uid, loginType, "", userInfo);
    }

    public void saveUser(String uid, String loginType, UserInfoModel userInfo) {
        save(uid, loginType, userInfo);
    }

    /**
     * 账号密码登录：连同输入的账号一起保存
     */
    public synchronized void saveAccountUser(String uid, String loginType, String account, UserInfoModel userInfo) {
        ContentValues values = new ContentValues();
        values.put("uid", uid);
        values.put("login_type", loginType);
        values.put("account", account);
        values.put("user_info", new Gson().toJson(userInfo));
        // The timestamp drives the newest-first order in queryAll, so each save moves that account
        // to the top.
        values.put("update_time", System.currentTimeMillis());
        // REPLACE deletes the old row and inserts a new one, so the account also gets a fresh
        // rowid.
        getWritableDatabase().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public synchronized List<UserInfoModel> queryAll() {
        List<UserInfoModel> list = new ArrayList<>();
        // Ties on update_time fall back to rowid, so of two saves in the same millisecond, the
        // later insert comes first.
        Cursor cursor = getReadableDatabase().query(TABLE, new String[]{"user_info"}, null, null, null, null, "update_time DESC, rowid DESC");
        try {
            while (cursor.moveToNext()) {
                UserInfoModel userInfo = new Gson().fromJson(cursor.getString(0), UserInfoModel.class);
                // Rows whose JSON parses to null are skipped instead of being added.
                if (userInfo != null) {
                    list.add(userInfo);
                }
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    public synchronized UserInfoModel query(String uid) {
        Cursor cursor = getReadableDatabase().query(TABLE, new String[]{"user_info"}, "uid = ?", new String[]{uid}, null, null, null);
        try {
            if (cursor.moveToFirst()) {
                // Falls through to return null when no row matches the uid.
                return new Gson().fromJson(cursor.getString(0), UserInfoModel.class);
            }
        } finally {
            cursor.close();
        }
        return null;
    }

    /**
     * 实名认证通过：更新本地记录的实名状态，不改变登录顺序
     */
    public synchronized void onRealNameVerified(String uid) {
        // query is synchronized as well; Java's re-entrant locking lets this synchronized method
        // call it. An unknown uid leaves the table untouched.
        UserInfoModel userInfo = query(uid);
        if (userInfo == null) {
            return;
        }
        userInfo.realname_verified = "1";
        ContentValues values = new ContentValues();
        values.put("user_info", new Gson().toJson(userInfo));
        // Only the user_info column is rewritten, with realname_verified set to 1 inside the JSON,
        // so the other columns keep their values.
        getWritableDatabase().update(TABLE, values, "uid = ?", new String[]{uid});
    }

    public synchronized void deleteByLoginType(String loginType) {
        // Removes every row with that login type at once, whatever its uid.
        getWritableDatabase().delete(TABLE, "login_type = ?", new String[]{loginType});
    }
}

/*
 * Stateless helpers shared across the SDK: JSON checks and serialisation with org.json and Gson,
 * reflection that turns request models into parameter maps, text and browser helpers,
 * dotted-version comparison, and per-user agreement versions kept in ConfigCache. Each method is
 * static and independent; the ConfigCache helpers pair up by key, so a value written by one put
 * method is read only by its matching get method.
 */
package com.calvalio.base.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.calvalio.base.HostConfig;
import com.calvalio.base.annotations.RequestParamsField;
import com.calvalio.base.db.ConfigCache;
import com.google.gson.Gson;

import org.json.JSONObject;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

/**
 * 通用工具
 */
public class CommonTools {

    /**
     * 是否为JSON对象字符串
     */
    public static boolean checkIsJSONObject(String json) {
        if (TextUtils.isEmpty(json)) {
            return false;
        }
        try {
            // Only a JSON object parses here; a top-level array such as "[1]" or any malformed
            // text throws and yields false.
            new JSONObject(json);
            return true;
        } catch (Throwable e) {
            return false;
        }
    }

    /**
     * 对象转JSON字符串，字符串原样返回，null返回""
     */
    public static String Object2Str(Object object) {
        if (object == null) {
            return "";
        }
        if (object instanceof String) {
            return (String) object;
        }
        return new Gson().toJson(object);
    }

    /**
     * 对象的请求字段转map：有RequestParamsField标记的类只取标记字段，否则取全部public非static字段；null值也放入
     */
    public static Map<String, Object> params2BodyMap(Object object) {
        Map<String, Object> map = new HashMap<>();
        if (object == null) {
            return map;
        }
        // getFields returns public fields only, inherited ones included, so private or protected
        // fields never reach the map.
        Field[] fields = object.getClass().getFields();
        boolean marked = false;
        // A first pass fixes the mode for the whole class, because a single annotated field makes
        // every field opt-in.
        for (Field field : fields) {
            if (field.isAnnotationPresent(RequestParamsField.class)) {
                marked = true;
                break;
            }
        }
        for (Field field : fields) {
            boolean take = marked ? field.isAnnotationPresent(RequestParamsField.class) : !Modifier.isStatic(field.getModifiers());
            if (!take) {
                continue;
            }
            try {
                // Null values are kept as entries, so a later putAll of this map can overwrite an
                // existing key with null.
                map.put(field.getName(), field.get(object));
            } catch (IllegalAccessException e) {
            }
        }
        return map;
    }

    /**
     * 文本转html，换行转为<br>
     */
    public static String str2Html(String text) {
        if (text == null) {
            return "";
        }
        // Replaces "\r\n" first so a Windows line break becomes one tag: "a\r\nb" gives "a<br>b"
        // rather than "a\r<br>b".
        return text.replace("\r\n", "<br>").replace("\n", "<br>");
    }

    /**
     * 浏览器打开链接
     */
    public static void openBrowser(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (!(context instanceof Activity)) {
            // Starting an activity from a non-Activity context without a new-task flag makes
            // Android throw, so the flag is added only then.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * 版本比较，如 "1.2.0" 与 "1.10"
     *
     * @return 本地版本低于最新版本时为true
     */
    public static boolean compareVersion(String localVersion, String latestVersion) {
        String[] local = TextUtils.isEmpty(localVersion) ? new String[0] : localVersion.split("\\.");
        String[] latest = TextUtils.isEmpty(latestVersion) ? new String[0] : latestVersion.split("\\.");
        for (int i = 0; i < Math.max(local.length, latest.length); i++) {
            // Missing parts count as zero and every part must be an integer, or parseInt throws.
            // Example "1.2.0" against "1.10": 1 and 1 tie, then 2 < 10 returns true; "1.0" against
            // "1" ties throughout and returns false.
            int l = i < local.length ? Integer.parseInt(local[i].trim()) : 0;
            int n = i < latest.length ? Integer.parseInt(latest[i].trim()) : 0;
            if (l != n) {
                return l < n;
            }
        }
        return false;
    }

    public static void putUidAgreementVersion(String uid, String version) {
        ConfigCache.getInstance().putString("agreement_version_" + uid, version);
    }

    public static String getUidAgreementVersion(String uid) {
        return ConfigCache.getInstance().getString("agreement_version_" + uid);
    }

    public static void putUidAgreementVersionV1(String uid, String version) {
        ConfigCache.getInstance().putString("agreement_version_v1_" + uid, version);
    }

    public static String getUidAgreementVersionV1(String uid) {
        return ConfigCache.getInstance().getString("agreement_version_v1_" + uid);
    }

    /**
     * 记录已同意wiki游戏协议（存当前生效的协议版本）
     */
    public static void putWikiGameAgreement() {
        ConfigCache.getInstance().putString("wiki_game_agreement", HostConfig.getInstance().effectiveAgreementVersion);
    }

    public static String getWikiGameAgreementVersions() {
        return ConfigCache.getInstance().getString("wiki_game_agreement");
    }
}

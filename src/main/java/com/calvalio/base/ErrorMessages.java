/*
 * saveErrorMessages swaps in a whole new code table built from a JSON object. Every other method,
 * including the HttpException variants, funnels into fromResponse, which returns the first
 * non-empty text it finds. The exception variants supply no server or plain message, so they
 * return either the table entry or the fallback.
 */
package com.calvalio.base;

import android.text.TextUtils;

import com.http.lib.exception.HttpException;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 错误码文案：配置下发的错误码表优先，其次服务端文案、message，最后通用文案
 */
public class ErrorMessages {

    public static final String DEFAULT_MESSAGE = "网络异常，请重试";

    /**
     * saveErrorMessages replaces this map whole rather than editing it. Its keys are codes written
     * as strings.
     */
    public static Map<String, String> errorMessages = new HashMap<>();

    /**
     * 保存配置下发的错误码表，如 {"-10001":"..."}；空值或解析失败时保留原表
     */
    public static void saveErrorMessages(String json) {
        if (TextUtils.isEmpty(json)) {
            return;
        }
        try {
            JSONObject jo = new JSONObject(json);
            Map<String, String> map = new HashMap<>();
            Iterator<String> keys = jo.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                map.put(key, jo.optString(key));
            }
            // The table is assigned only after every key has been read, so a JSON error partway
            // through leaves the old table in place. Non-string values are stored as their string
            // form through optString.
            errorMessages = map;
        } catch (Throwable e) {
        }
    }

    public static String fromResponse(String serverMessage, String message, String code) {
        // A null code skips the table. For example, with the table {42: A}, code 42 gives A even
        // when serverMessage is set. Code 7 with an empty serverMessage and message B gives B, and
        // all empty gives DEFAULT_MESSAGE.
        String text = code == null ? null : errorMessages.get(code);
        if (!TextUtils.isEmpty(text)) {
            return text;
        }
        if (!TextUtils.isEmpty(serverMessage)) {
            return serverMessage;
        }
        if (!TextUtils.isEmpty(message)) {
            return message;
        }
        return DEFAULT_MESSAGE;
    }

    public static String getErrorMessage(String serverMessage, String message, String code) {
        return fromResponse(serverMessage, message, code);
    }

    public static String getMessage(String serverMessage, String message, String code) {
        return fromResponse(serverMessage, message, code);
    }

    public static String resolveMessage(String serverMessage, String message, String code) {
        return fromResponse(serverMessage, message, code);
    }

    public static String buildMessage(String serverMessage, String message, String code) {
        return fromResponse(serverMessage, message, code);
    }

    /**
     * 请求失败：按错误码查表，查不到时给通用文案
     */
    public static String fromException(HttpException e) {
        // The numeric code becomes a string key, matching the JSON object keys that the table was
        // built from.
        return fromResponse("", "", String.valueOf(e.getErrorCode()));
    }

    public static String fromHttpException(HttpException e) {
        return fromException(e);
    }

    public static String getErrorMessage(HttpException e) {
        return fromException(e);
    }
}

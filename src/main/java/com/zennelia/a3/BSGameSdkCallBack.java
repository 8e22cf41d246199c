/*
 * Reports SDK results to the game. Each overload wraps its value as msg next to code in a JSON
 * object and sends it with UnitySendMessage to the named method on the BSGameSdk object.
 */
package com.zennelia.a3;

import com.unity3d.player.UnityPlayer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 把 SDK 的每个结果通过 UnitySendMessage 发给游戏: {"code": 结果码, "msg": 内容}。
 */
public class BSGameSdkCallBack {

    public static final String GAME_OBJECT = "BSGameSdk";

    public static void callback(String method, int code, String msg) {
        send(method, code, msg);
    }

    public static void callback(String method, int code, boolean msg) {
        send(method, code, msg);
    }

    public static void callback(String method, int code, JSONObject msg) {
        send(method, code, msg);
    }

    private static void send(String method, int code, Object msg) {
        JSONObject json = new JSONObject();
        try {
            json.put("code", code);
            // JSONObject.NULL keeps the msg key in the output as null; putting a plain null would
            // drop the key.
            json.put("msg", msg == null ? JSONObject.NULL : msg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The message is sent even if building the JSON threw.
        UnityPlayer.UnitySendMessage(GAME_OBJECT, method, json.toString());
    }
}

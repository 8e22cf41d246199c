/*
 * Routes an analytics event to the BaseSDKConnectManager singleton and picks the report method
 * from the event type string. Every call passes true, "forgotPwd" and "1" along with the caller's
 * category, action and data map. Any exception thrown while reporting is caught and dropped, so a
 * reporting problem never reaches the caller.
 */
package com.calvalio.pwd_forgot.data;

import android.text.TextUtils;

import com.base.baseconnnect.BaseSDKConnectManager;

import java.util.Map;

public class EventReporter {

    /**
     * 上报数据
     *
     * @param eventType 事件类型
     */
    public static void report(String eventType, String category, String action, Map<String, String> eventData) {
        try {
            // A null or empty type returns before the switch. A type that matches none of "click",
            // "custome" or "pageView" falls through and reports nothing.
            if (TextUtils.isEmpty(eventType)) {
                return;
            }
            switch (eventType) {
                case "click"://点击
                    BaseSDKConnectManager.getInstance().reportClickEvent(true, category, action, "forgotPwd", "1", eventData);
                    break;
                case "custome"://自定义事件
                    BaseSDKConnectManager.getInstance().reportCustomEvent(true, category, action, "forgotPwd", "1", eventData);
                    break;
                case "pageView"://页面加载
                    BaseSDKConnectManager.getInstance().reportPageViewEvent(true, category, action, "forgotPwd", "1", eventData);
                    break;
            }
        } catch (Exception e) {
        }
    }
}

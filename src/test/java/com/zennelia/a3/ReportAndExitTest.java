/*
 * Checks that screen reports and tracked events reach the server's log and track paths with the
 * expected fields, and that the exit question sends Exit only after the positive button. The
 * report test sets the user id on UpDataModel and the login id on BaseSDKConnectManager first,
 * since the posted forms carry them. The exit test drains the main looper after each click so the
 * work the click posts has run before anything is asserted.
 */
package com.zennelia.a3;

import static com.zennelia.a3.TestKit.await;
import static com.zennelia.a3.TestKit.received;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.base.baseconnnect.BaseSDKConnectManager;
import com.calvalio.base.model.UpDataModel;
import com.calvalio.log_interface.LogInterface;
import com.calvalio.phone_login.SmsCodeActivity;
import com.calvalio.pub.GSCPubCommon;
import com.calvalio.pwd_forgot.data.EventReporter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.HashMap;
import java.util.Map;


/**
 * Reports of the screens reaching the telemetry hosts, and the game's exit question.
 */
@RunWith(RobolectricTestRunner.class)
public class ReportAndExitTest extends GameTestBase {

    @Test
    public void screenReportsReachTelemetryWithTheirFields() {
        // Both ids must be set before any report so that the uid and login_id fields carry them.
        UpDataModel.userId = "1000009";
        BaseSDKConnectManager.getInstance().setLoginId("1000009");
        SmsCodeActivity screen = Robolectric.buildActivity(SmsCodeActivity.class,
                new Intent().putExtra("mobile", "13800000000")).setup().get();
        // reportResult posts one form to logPath; trackEvent and EventReporter.report each post
        // one to trackPath.
        screen.reportResult("sms", "phone_login", "1", null, "0", "ok");
        HashMap<String, String> params = new HashMap<>();
        params.put("type", "3");
        screen.trackEvent("gsc_phone_login_library", "login", "login_result", false, params);
        EventReporter.report("click", "forgot", "submit", null);

        // Exactly one log form is expected, so the track events must not reach logPath.
        await("log", () -> server.formsOf(LogInterface.logPath).size() == 1);
        Map<String, String> log = server.formsOf(LogInterface.logPath).get(0);
        assertEquals("sms", log.get("reporting"));
        assertEquals("phone_login", log.get("pageName"));
        assertEquals("101", log.get("app_id"));
        assertEquals("1000009", log.get("uid"));

        await("events", () -> server.formsOf(BaseSDKConnectManager.trackPath).size() == 2);
        Map<String, String> custom = server.formsOf(BaseSDKConnectManager.trackPath).get(0);
        Map<String, String> click = server.formsOf(BaseSDKConnectManager.trackPath).get(1);
        // The two events may arrive in either order, so they are swapped when the first is not the
        // custom one.
        if (!"custom".equals(custom.get("event_type"))) {
            Map<String, String> t = custom;
            custom = click;
            click = t;
        }
        assertEquals("login_result", custom.get("action"));
        assertEquals("3", custom.get("type"));
        assertEquals("1000009", custom.get("login_id"));
        assertEquals("click", click.get("event_type"));
        // The page "forgot" passed to EventReporter arrives as module "forgotPwd".
        assertEquals("forgotPwd", click.get("module"));
        // Both events carry the same track_id.
        assertEquals(custom.get("track_id"), click.get("track_id"));
    }

    @Test
    public void exitAsksAndOnlyYesLeaves() {
        BSGameSdkCenter.exit();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Idling the main looper runs what the click posted; the negative button must leave no
        // Exit answer.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(received("Exit"));

        BSGameSdkCenter.exit();
        assertEquals("确定要退出游戏吗？", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(received("Exit").contains("10010"));
        // The positive button finishes both the Unity activity and the SDK's stored activity.
        assertTrue(UnityActivity.Instance().isFinishing());
        assertTrue(GSCPubCommon.getInstance().activity.isFinishing());
    }
}

/*
 * Signs an account in through GSCPubCommon.onLoginSuccess and drives the heartbeat by advancing
 * the paused main looper's clock, counting the beats the server records. setUp waits until the CDN
 * file's heartbeat interval of 60 seconds is applied, so idle(60) is one interval. DataApi.tell
 * sets the message the heartbeat answer brings, which opens the guest or the minor notice.
 * DataApi.endedSessions makes the server end a uid's session.
 */
package com.zennelia.a3;

import static com.zennelia.a3.TestKit.await;
import static com.zennelia.a3.TestKit.received;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;

import com.calvalio.base.CdnSwitchConfig;
import com.calvalio.base.interfaces.ApiEndpoints;
import com.calvalio.base.model.EventModel;
import com.calvalio.pub.GSCPubCommon;
import com.unity3d.player.UnityPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.Map;

import stubserver.Accounts;
import stubserver.DataApi;

/**
 * The heartbeat while signed in: beats with the account's uid every interval and none after
 * logout, the notices its events open, and a session the server ended.
 */
@RunWith(RobolectricTestRunner.class)
public class HeartBeatTest extends GameTestBase {

    @Before
    public void setUp() {
        // Init fetches the CDN file asynchronously, and without this wait the interval may still
        // be unset.
        await("cdn", () -> CdnSwitchConfig.getInstance().getHeartbeats() == 60);
    }

    Accounts.Account signIn(boolean tourist) {
        // A tourist account gets no phone number.
        Accounts.Account a = server.accounts.create(tourist ? null : "13800000000");
        a.tourist = tourist;
        GSCPubCommon.getInstance().onLoginSuccess(TestKit.session(server, a));
        return a;
    }

    void idle(int seconds) {
        // Runs the main looper's delayed tasks that fall due within the given seconds, which is
        // how the heartbeat timer fires without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    @Test
    public void beatsWithTheUidEveryIntervalAndStopAtLogout() throws Exception {
        Accounts.Account a = signIn(false);
        // the game starts it again after its login callback: still one heartbeat
        GSCPubCommon.getInstance().startHeart(UnityPlayer.currentActivity);
        // Exactly one beat after the second startHeart shows that the restart did not start a
        // second heartbeat.
        await("first beat", () -> server.formsOf(ApiEndpoints.heartbeatPath).size() == 1);
        idle(60);
        await("second beat", () -> server.formsOf(ApiEndpoints.heartbeatPath).size() == 2);
        Map<String, String> first = server.formsOf(ApiEndpoints.heartbeatPath).get(0);
        Map<String, String> second = server.formsOf(ApiEndpoints.heartbeatPath).get(1);
        assertEquals(a.uid, second.get("uid"));
        assertEquals("101", second.get("app_id"));
        // The interval goes out in milliseconds: 60 s becomes 60000.
        assertEquals("60000", second.get("interval_time"));
        assertEquals(first.get("login_uuid"), second.get("login_uuid"));
        assertEquals("2", second.get("client_count"));

        BSGameSdkCenter.DataCollectStop();
        // 300 seconds is five intervals, and the real sleep lets a request already under way
        // arrive before the count is checked.
        idle(300);
        Thread.sleep(300);
        assertEquals(2, server.formsOf(ApiEndpoints.heartbeatPath).size());
    }

    @Test
    public void eventOpensTheGuestOrTheMinorNotice() {
        DataApi.tell("您已游戏50分钟");
        signIn(true);
        await("guest notice", () -> TestKit.peek() != null);
        // getNextStartedActivity takes the intent off the queue, so the second check sees only the
        // notice from the second sign-in.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.calvalio.tourist_anti.TouristAntiActivity", intent.getComponent().getClassName());
        assertEquals("您已游戏50分钟", intent.getStringExtra("anti_msg"));
        assertEquals("您已游戏50分钟", ((EventModel) intent.getSerializableExtra("heart_event")).message);

        DataApi.tell("今日游戏时间已用完");
        signIn(false);
        await("minor notice", () -> TestKit.peek() != null);
        intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.calvalio.minor_anti.MinorAntiActivity", intent.getComponent().getClassName());
        assertEquals("anti_heart", intent.getStringExtra("anti_type"));
    }

    @Test
    public void sessionEndedByTheServerTellsTheGameAndStops() {
        Accounts.Account a = signIn(false);
        await("first beat", () -> server.formsOf(ApiEndpoints.heartbeatPath).size() == 1);
        DataApi.endedSessions.add(a.uid);
        idle(60);
        // the game's account listener asks the player to leave
        await("exit question", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确定要退出游戏吗？", shadowOf(dialog).getMessage().toString());
        idle(300);
        // One beat after sign-in and the one that ended the session; five more intervals add none.
        assertEquals(2, server.formsOf(ApiEndpoints.heartbeatPath).size());
        assertTrue(dialog.isShowing());
        // The session is gone, so IsLogin answers with msg false.
        BSGameSdkCenter.checkLogin();
        assertEquals("{\"code\":10010,\"msg\":false}", received("IsLogin"));
    }
}

/*
 * Launches the game, then calls GSCPubCommon.init directly or through TestKit.initSdk and waits
 * for the Init message the game receives. The class does not extend GameTestBase, so each test
 * starts its own server with serveAndLaunch, and tearDown ends both game and server.
 */
package com.zennelia.a3;

import static com.zennelia.a3.TestKit.await;
import static com.zennelia.a3.TestKit.received;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.calvalio.base.CdnSwitchConfig;
import com.calvalio.base.HostConfig;
import com.calvalio.base.interfaces.ApiEndpoints;
import com.calvalio.pub.GSCPubCommon;
import com.unity3d.player.UnityPlayer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.ConfigApi;
import stubserver.SdkServer;

/**
 * The game's init through the bridge: the config and the CDN file are fetched and applied, and the
 * game hears Init 10010, or 10012 when the config can't be had.
 */
@RunWith(RobolectricTestRunner.class)
public class InitTest {

    private SdkServer server;

    @After
    public void tearDown() {
        TestKit.endGame(server);
    }

    @Test
    public void initAppliesConfigAndCdnAndAnswersSuccess() throws Exception {
        server = TestKit.serveAndLaunch();
        String configHost = "http://127.0.0.1:3";
        // The config host comes first in http_lists, and after init it heads HostConfig's host
        // list.
        ConfigApi.configOverrides.put("http_lists", configHost + "," + server.url());
        // "101" is the app_id that the config request carries. The callback turns success and
        // failure into an Init message, which received reads.
        GSCPubCommon.getInstance().init(UnityPlayer.currentActivity, "1", "101", "1001", "key",
                new com.bsgamesdk.android.callbacklistener.InitCallbackListener() {
                    @Override
                    public void onSuccess() {
                        UnityPlayer.UnitySendMessage("test", "Init", "ok");
                    }

                    @Override
                    public void onFailed() {
                        UnityPlayer.UnitySendMessage("test", "Init", "failed");
                    }
                }, null);
        await("init", () -> received("Init") != null);
        assertEquals("ok", received("Init"));
        assertEquals(configHost, HostConfig.getInstance().httpsLoginHostList.getFirst());
        // pointSdkAtMe already set the page addresses, so the wait is for the CDN file's heartbeats.
        await("cdn", () -> CdnSwitchConfig.getInstance().getHeartbeats() != 0);
        assertEquals(60, CdnSwitchConfig.getInstance().getHeartbeats());
        assertEquals("101", server.formsOf(ApiEndpoints.configV3Path).get(0).get("app_id"));
    }

    @Test
    public void bridgeInitFromAThreadWithoutLooperRunsOnTheMainLooper() throws Exception {
        server = TestKit.serveAndLaunch();
        Thread engine = new Thread(TestKit::initSdk);
        engine.start();
        // join makes sure init was called from a thread with no looper before the wait begins.
        engine.join();
        await("init", () -> received("Init") != null);
        assertTrue(received("Init"), received("Init").contains("10010"));
    }

    @Test
    public void bridgeInitFailsWhenTheServerIsDown() throws Exception {
        server = TestKit.serveAndLaunch();
        // With the server stopped the config can't be fetched, so Init carries 10012.
        server.stop();
        TestKit.initSdk();
        await("init", () -> received("Init") != null);
        assertTrue(received("Init"), received("Init").contains("10012"));
        assertEquals("1", BSGameSdkCenter.channel());
    }
}

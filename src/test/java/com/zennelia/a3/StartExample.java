package com.zennelia.a3;

import static com.zennelia.a3.TestKit.await;
import static com.zennelia.a3.TestKit.received;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.SdkServer;

/**
 * The start: does the game's part. Starts the stand-in SDK server, points the SDK at it, launches
 * UnityActivity, calls BSGameSdkCenter as the game does, drives the screens as a player would and
 * prints each message the game receives (UnityPlayer prints them). Run by the README's start
 * command, not by the test command.
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {

    @Test
    public void start() throws Exception {
        SdkServer server = SdkServer.start();
        server.pointSdkAtMe();
        UnityActivity game = TestKit.launchGame();
        System.out.println("launched " + game.getClass().getName() + ", stand-in server at " + server.url());

        BSGameSdkCenter.init(true, "1", "101", "1001", "app-key");
        await("Init", () -> received("Init") != null);
        System.out.println("channel: " + BSGameSdkCenter.channel());
        BSGameSdkCenter.showToast("欢迎来到游戏");
        await("toast", () -> ShadowToast.getTextOfLatestToast() != null);
        System.out.println("toast shown: " + ShadowToast.getTextOfLatestToast());

        // flows: each area adds its steps above this line, as a player and the game would do them.
        server.stop();
    }
}

package com.zennelia.a3;

import org.junit.After;
import org.junit.Before;

import stubserver.SdkServer;

/**
 * The base of the tests that play the game with the SDK: before each test the stand-in server is
 * started, the game launched and its init answered; after it, what the test changed is undone.
 */
public abstract class GameTestBase {

    protected SdkServer server;

    /** Puts what the stand-in's config answers differently into ConfigApi.configOverrides, before init. */
    protected void config() {
    }

    @Before
    public void startGame() throws Exception {
        config();
        server = TestKit.startGame();
    }

    @After
    public void endGame() {
        TestKit.endGame(server);
    }
}

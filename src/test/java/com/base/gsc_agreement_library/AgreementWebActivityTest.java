/*
 * Robolectric tests for the pages that reply through their JavaScript bridge: terms and privacy,
 * the login agreement, the game's privacy prompt and the captcha. Each test starts a stub SDK
 * server through TestKit and triggers a page, either from BSGameSdkCenter or from a login screen.
 * It then opens the page TestKit finds and simulates a reply, a close or a back press. Results are
 * checked as messages the game receives, read by method name with received, and as agreement state
 * in HostConfig. tearDown ends the game and the server after each test.
 */
package com.base.gsc_agreement_library;

import static com.zennelia.a3.TestKit.await;
import static com.zennelia.a3.TestKit.received;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.calvalio.base.HostConfig;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.pub.GSCPubCommon;
import com.calvalio.welcome.WelcomeActivity;
import com.calvalio.wiki_game.WikiGameTipActivity;
import com.unity3d.player.UnityPlayer;
import com.zennelia.a3.BSGameSdkCenter;
import com.zennelia.a3.TestKit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import stubserver.ConfigApi;
import stubserver.SdkServer;

/**
 * Agreements, the game's privacy prompt and the captcha: pages that answer through their
 * JavaScript bridge, as the server's pages would.
 */
@RunWith(RobolectricTestRunner.class)
public class AgreementWebActivityTest {

    /**
     * Set by each test so that tearDown can stop it.
     */
    private SdkServer server;

    @After
    public void tearDown() {
        TestKit.endGame(server);
    }

    @Test
    public void termsAndPrivacyOpenTheirPagesAndClosingAnswersSuccess() throws Exception {
        server = TestKit.startGame();
        BSGameSdkCenter.ShowTerms();
        AgreementWebActivity page = TestKit.open(AgreementWebActivity.class);
        // The page loads a path on the stub server, so this URL shows which page was opened.
        assertEquals(server.url() + "/page/licence", shadowOf(page.webView).getLastLoadedUrl());
        TestKit.click(page, "iv_gsc_close");
        assertTrue(page.isFinishing());
        // Closing the page is expected to answer the game with code 10010.
        assertTrue(received("showAgreementWithLicence").contains("10010"));

        BSGameSdkCenter.ShowPrivacy();
        page = TestKit.open(AgreementWebActivity.class);
        assertEquals(server.url() + "/page/privacy", shadowOf(page.webView).getLastLoadedUrl());
        // A back press is the second way of closing and must give the same answer.
        page.onBackPressed();
        assertTrue(received("showAgreementWithPrivacy").contains("10010"));
    }

    @Test
    public void loginAgreementAgreeSavesTheVersionAndDeclineCancels() throws Exception {
        // The overrides are put in before startGame so the served config contains them.
        ConfigApi.configOverrides.put("agreement_status", "1");
        ConfigApi.configOverrides.put("config_login_realname", "0");
        server = TestKit.startGame();
        TestKit.LoginAnswer login = TestKit.listenToLogin();
        UserInfoModel user = new UserInfoModel();
        user.uid = "42";
        user.uname = "玩家";
        user.login_type = "2";
        user.realname_verified = "1";
        // WelcomeActivity gets the user as a login would pass it, and the looper is advanced three
        // seconds so it can reach the agreement page.
        Robolectric.buildActivity(WelcomeActivity.class, new Intent().putExtra("model", user)).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        AgreementWebActivity page = TestKit.open(AgreementWebActivity.class);
        // The login agreement's URL must carry type=1.
        assertTrue(page.url.contains("type=1"));
        // Agreeing replies with status 1; the login must then succeed for uid 42 with no failure
        // or error, and a version must be stored for that uid.
        TestKit.pageAnswers(page, "{\"status\":\"1\",\"type\":\"3\"}");
        assertEquals("42", login.success.getString("uid"));
        assertTrue(login.failed == null && login.error == null);
        assertTrue(HostConfig.getInstance().hasAgreementVersion("42"));

        // A second account that declines does not log in.
        user.uid = "43";
        // A fresh listener, so the first account's answer does not count.
        login = TestKit.listenToLogin();
        Robolectric.buildActivity(WelcomeActivity.class, new Intent().putExtra("model", user)).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // Declining replies with status 0; the login fails with CODE_CANCEL, and no version is
        // stored for uid 43.
        TestKit.pageAnswers(TestKit.open(AgreementWebActivity.class), "{\"status\":\"0\"}");
        assertEquals(GSCPubCommon.CODE_CANCEL, login.failed.getErrorCode());
        assertTrue(login.success == null && login.error == null);
        assertFalse(HostConfig.getInstance().hasAgreementVersion("43"));
    }

    @Test
    public void privacyPromptShowsOnceAndAgreeIsRemembered() throws Exception {
        // With cooperation_mode at 1, initSdk opens WikiGameTipActivity.
        ConfigApi.configOverrides.put("cooperation_mode", "1");
        server = TestKit.serveAndLaunch();
        TestKit.initSdk();
        WikiGameTipActivity prompt = TestKit.open(WikiGameTipActivity.class);
        TestKit.click(prompt, "tv_gsc_no_agreement");
        // Declining the prompt answers Init with 10012.
        assertTrue(received("Init").contains("10012"));

        // Messages are cleared between rounds so that each check sees only this round's Init.
        UnityPlayer.messages.clear();
        TestKit.initSdk();
        prompt = TestKit.open(WikiGameTipActivity.class);
        TestKit.click(prompt, "tv_gsc_agreement");
        // Agreeing answers Init with 10010.
        assertTrue(received("Init").contains("10010"));

        UnityPlayer.messages.clear();
        TestKit.initSdk();
        // After the agree, a third init answers by itself: await waits for Init, and peek finds no
        // prompt page open.
        await("Init", () -> received("Init") != null);
        assertTrue(received("Init").contains("10010"));
        assertNull(TestKit.peek());
    }

    @Test
    public void captchaAnswersSuccessOnlyWhenThePageSaysPassed() throws Exception {
        server = TestKit.startGame();
        BSGameSdkCenter.ShowGeetTest();
        AgreementWebActivity page = TestKit.open(AgreementWebActivity.class);
        assertEquals(server.url() + "/page/geetest", shadowOf(page.webView).getLastLoadedUrl());
        // A passed captcha replies with status 1 plus challenge, validate and seccode, and the
        // game gets 10010.
        TestKit.pageAnswers(page, "{\"status\":\"1\",\"challenge\":\"c\",\"validate\":\"v\",\"seccode\":\"s\"}");
        assertTrue(received("showGeetestView").contains("10010"));

        BSGameSdkCenter.ShowGeetTest();
        // Closing without passing reports CODE_CANCEL instead.
        TestKit.click(TestKit.open(AgreementWebActivity.class), "iv_gsc_close");
        assertTrue(received("showGeetestView").contains(String.valueOf(GSCPubCommon.CODE_CANCEL)));
    }
}

package com.base.gsc_agreement_library;

import static com.zennelia.a3.TestKit.await;
import static com.zennelia.a3.TestKit.received;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.bsgamesdk.android.callbacklistener.BSGameSdkError;
import com.bsgamesdk.android.callbacklistener.CallbackListener;
import com.calvalio.base.HostConfig;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.pub.GSCPubCommon;
import com.calvalio.welcome.WelcomeActivity;
import com.calvalio.wiki_game.WikiGameTipActivity;
import com.unity3d.player.UnityPlayer;
import com.zennelia.a3.BSGameSdkCenter;
import com.zennelia.a3.TestKit;

import org.junit.After;
import org.junit.Before;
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

    private SdkServer server;

    @Before
    public void setUp() throws Exception {
        UnityPlayer.messages.clear();
        server = SdkServer.start();
        server.pointSdkAtMe();
        TestKit.launchGame();
    }

    @After
    public void tearDown() {
        ConfigApi.configOverrides.clear();
        server.stop();
    }

    private void init() {
        TestKit.initSdk();
    }

    private static CallbackListener loginListener(final String[] result) {
        return new CallbackListener() {
            @Override
            public void onSuccess(Bundle bundle) {
                result[0] = "ok " + bundle.getString("uid");
            }

            @Override
            public void onFailed(BSGameSdkError error) {
                result[0] = "failed " + error.getErrorCode();
            }

            @Override
            public void onError(BSGameSdkError error) {
                result[0] = "error";
            }
        };
    }

    /** The page's own answer through its bridge. */
    static void pageAnswers(AgreementWebActivity page, String json) {
        AgreementWebActivity.JsBridge bridge = (AgreementWebActivity.JsBridge) shadowOf(page.webView).getJavascriptInterface(AgreementWebActivity.JS_BRIDGE);
        bridge.callback(json);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void termsAndPrivacyOpenTheirPagesAndClosingAnswersSuccess() {
        init();
        await("Init", () -> received("Init") != null);
        BSGameSdkCenter.ShowTerms();
        AgreementWebActivity page = TestKit.open(AgreementWebActivity.class);
        assertEquals(server.url() + "/page/licence", shadowOf(page.webView).getLastLoadedUrl());
        TestKit.click(page, "iv_gsc_close");
        assertTrue(page.isFinishing());
        assertTrue(received("showAgreementWithLicence").contains("10010"));

        BSGameSdkCenter.ShowPrivacy();
        page = TestKit.open(AgreementWebActivity.class);
        assertEquals(server.url() + "/page/privacy", shadowOf(page.webView).getLastLoadedUrl());
        page.onBackPressed();
        assertTrue(received("showAgreementWithPrivacy").contains("10010"));
    }

    @Test
    public void loginAgreementAgreeSavesTheVersionAndDeclineCancels() {
        ConfigApi.configOverrides.put("agreement_status", "1");
        ConfigApi.configOverrides.put("config_login_realname", "0");
        init();
        await("Init", () -> received("Init") != null);
        final String[] result = new String[1];
        GSCPubCommon.getInstance().loginListener = loginListener(result);
        UserInfoModel user = new UserInfoModel();
        user.uid = "42";
        user.uname = "玩家";
        user.login_type = "2";
        user.realname_verified = "1";
        Robolectric.buildActivity(WelcomeActivity.class, new Intent().putExtra("model", user)).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        AgreementWebActivity page = TestKit.open(AgreementWebActivity.class);
        assertTrue(page.url.contains("type=1"));
        pageAnswers(page, "{\"status\":\"1\",\"type\":\"3\"}");
        assertEquals("ok 42", result[0]);
        assertTrue(HostConfig.getInstance().hasAgreementVersion("42"));

        // A second account that declines does not log in.
        user.uid = "43";
        GSCPubCommon.getInstance().loginListener = loginListener(result);
        Robolectric.buildActivity(WelcomeActivity.class, new Intent().putExtra("model", user)).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        pageAnswers(TestKit.open(AgreementWebActivity.class), "{\"status\":\"0\"}");
        assertEquals("failed " + GSCPubCommon.CODE_CANCEL, result[0]);
        assertFalse(HostConfig.getInstance().hasAgreementVersion("43"));
    }

    @Test
    public void privacyPromptShowsOnceAndAgreeIsRemembered() {
        ConfigApi.configOverrides.put("cooperation_mode", "1");
        init();
        WikiGameTipActivity prompt = TestKit.open(WikiGameTipActivity.class);
        TestKit.click(prompt, "tv_gsc_no_agreement");
        assertTrue(received("Init").contains("10012"));

        UnityPlayer.messages.clear();
        init();
        prompt = TestKit.open(WikiGameTipActivity.class);
        TestKit.click(prompt, "tv_gsc_agreement");
        assertTrue(received("Init").contains("10010"));

        UnityPlayer.messages.clear();
        init();
        await("Init", () -> received("Init") != null);
        assertTrue(received("Init").contains("10010"));
        assertNull(TestKit.peek());
    }

    @Test
    public void captchaAnswersSuccessOnlyWhenThePageSaysPassed() {
        init();
        await("Init", () -> received("Init") != null);
        BSGameSdkCenter.ShowGeetTest();
        AgreementWebActivity page = TestKit.open(AgreementWebActivity.class);
        assertEquals(server.url() + "/page/geetest", shadowOf(page.webView).getLastLoadedUrl());
        pageAnswers(page, "{\"status\":\"1\",\"challenge\":\"c\",\"validate\":\"v\",\"seccode\":\"s\"}");
        assertTrue(received("showGeetestView").contains("10010"));

        BSGameSdkCenter.ShowGeetTest();
        TestKit.click(TestKit.open(AgreementWebActivity.class), "iv_gsc_close");
        assertTrue(received("showGeetestView").contains(String.valueOf(GSCPubCommon.CODE_CANCEL)));
    }
}

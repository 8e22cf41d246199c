package com.zennelia.a3;

import static com.zennelia.a3.TestKit.await;
import static com.zennelia.a3.TestKit.click;
import static com.zennelia.a3.TestKit.open;
import static com.zennelia.a3.TestKit.received;
import static com.zennelia.a3.TestKit.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.CheckBox;

import com.calvalio.apple.AppleLoginActivity;
import com.calvalio.base.interfaces.ApiEndpoints;
import com.calvalio.phone_login.PhoneLoginActivity;
import com.calvalio.pub.GSCPubCommon;
import com.calvalio.three_no_account.apple.AppleThreeNoBindActivity;
import com.calvalio.three_no_account.apple.AppleThreeNoSMSCodeActivity;
import com.calvalio.three_no_account.apple.AppleThreeNoSuccessActivity;
import com.calvalio.welcome.WelcomeActivity;
import com.unity3d.player.UnityPlayer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import stubserver.Accounts;
import stubserver.ConfigApi;
import stubserver.OtpCodes;
import stubserver.SdkServer;
import stubserver.ThirdApi;

/**
 * Apple sign-in from the phone-login screen: the id token from Apple's page signs in; the config
 * falls back to the cached one; a new Apple identity binds a phone.
 */
@RunWith(RobolectricTestRunner.class)
public class AppleLoginTest {

    SdkServer server;

    @Before
    public void setUp() throws Exception {
        UnityPlayer.messages.clear();
        server = SdkServer.start();
        server.pointSdkAtMe();
        ConfigApi.configOverrides.put("login_option", ThirdLoginTest.LOGIN_OPTIONS);
        ConfigApi.configOverrides.put("config_login_realname", "0");
        TestKit.launchGame();
        TestKit.initSdk();
        await("Init", () -> received("Init") != null);
        BSGameSdkCenter.login();
    }

    @After
    public void tearDown() {
        server.stop();
        ConfigApi.configOverrides.clear();
        GSCPubCommon.getInstance().loginListener = null;
        GSCPubCommon.getInstance().userInfo = null;
    }

    /** The player taps Apple on the phone-login screen; Apple's page opens. */
    static AppleLoginActivity openApple(PhoneLoginActivity phone) {
        click(phone, "iv_gsc_apple");
        AppleLoginActivity apple = open(AppleLoginActivity.class);
        await("Apple's page", () -> shadowOf(apple.webView).getLastLoadedUrl() != null);
        return apple;
    }

    /** Apple's page part: the player signs in and the page goes to the redirect url. */
    void appleSignsIn(AppleLoginActivity apple, String openId) {
        shadowOf(apple.webView).getWebViewClient().shouldOverrideUrlLoading(apple.webView, ThirdApi.appleRedirect(server, openId));
    }

    static void greetedAndLoggedIn(String uid) {
        open(WelcomeActivity.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        await("Login", () -> received("Login") != null);
        assertTrue(received("Login"), received("Login").contains("10010") && received("Login").contains(uid));
    }

    @Test
    public void appleIdTokenLogsIn() {
        Accounts.Account a = server.accounts.create("13700000001");
        ThirdApi.appleAccounts.put("apple-001", a.uid);
        AppleLoginActivity apple = openApple(open(PhoneLoginActivity.class));
        assertTrue(shadowOf(apple.webView).getLastLoadedUrl().contains("redirect_uri=" + android.net.Uri.encode(server.url() + "/apple/redirect")));
        appleSignsIn(apple, "apple-001");
        greetedAndLoggedIn(a.uid);
        assertEquals("2", server.formsOf(ApiEndpoints.thirdLoginPath).get(0).get("apple_type"));
    }

    @Test
    public void configThatCannotBeFetchedFallsBackToCache() {
        PhoneLoginActivity phone = open(PhoneLoginActivity.class);
        AppleLoginActivity first = openApple(phone);
        String page = shadowOf(first.webView).getLastLoadedUrl();
        click(first, "iv_gsc_apple_close");
        server.apis.remove(ApiEndpoints.thirdConfigPath);
        AppleLoginActivity again = openApple(phone);
        assertEquals(page, shadowOf(again.webView).getLastLoadedUrl());
        assertEquals(2, server.formsOf(ApiEndpoints.thirdConfigPath).size());
    }

    @Test
    public void newAppleIdentityBindsPhone() {
        appleSignsIn(openApple(open(PhoneLoginActivity.class)), "apple-002");
        AppleThreeNoBindActivity bind = open(AppleThreeNoBindActivity.class);
        type(bind, "et_gsc_apple_phone", "13700000002");
        ((CheckBox) TestKit.view(bind, "cb_gsc_apple_agreement")).setChecked(true);
        click(bind, "tv_gsc_apple_get_code");
        AppleThreeNoSMSCodeActivity sms = open(AppleThreeNoSMSCodeActivity.class);
        type(sms, "et_gsc_sms_code", "000000");
        click(sms, "tv_gsc_sms_submit");
        await("refusal", () -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        type(sms, "et_gsc_sms_code", OtpCodes.last("13700000002"));
        click(sms, "tv_gsc_sms_submit");
        click(open(AppleThreeNoSuccessActivity.class), "tv_gsc_bind_success_known");
        Accounts.Account a = server.accounts.byTel("13700000002");
        greetedAndLoggedIn(a.uid);
        assertEquals(a.uid, ThirdApi.appleAccounts.get("apple-002"));
    }
}

package com.zennelia.a3;

import static com.zennelia.a3.TestKit.await;
import static com.zennelia.a3.TestKit.click;
import static com.zennelia.a3.TestKit.open;
import static com.zennelia.a3.TestKit.received;
import static com.zennelia.a3.TestKit.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.calvalio.activate.ClosedBetaCodeActivity;
import com.calvalio.base.interfaces.ApiEndpoints;
import com.calvalio.oauth_login.OAuthLoginActivity;
import com.calvalio.phone_login.PhoneLoginActivity;
import com.calvalio.pub.GSCPubCommon;
import com.calvalio.three_no_account.ThreeNoPhoneActivity;
import com.calvalio.three_no_account.ThreeNoSelectActivity;
import com.calvalio.three_no_account.ThreeNoSuccessActivity;
import com.calvalio.welcome.WelcomeActivity;
import com.unity3d.player.UnityPlayer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import stubserver.Accounts;
import stubserver.ConfigApi;
import stubserver.OtpCodes;
import stubserver.SdkServer;
import stubserver.ThirdApi;

/**
 * Login through the platform app: its code signs in; a third-party account with no game account
 * binds a phone; a closed-beta account is activated by code.
 */
@RunWith(RobolectricTestRunner.class)
public class ThirdLoginTest {

    /** The config's login options as the client reads them (ConfigApi's default names their order "sort"). */
    static final String LOGIN_OPTIONS = "[{\"loginType\":\"ACCT\",\"level\":\"1\"},{\"loginType\":\"VISITOR\",\"level\":\"2\"},{\"loginType\":\"APPLE\",\"level\":\"3\"}]";

    SdkServer server;

    @Before
    public void setUp() throws Exception {
        UnityPlayer.messages.clear();
        server = SdkServer.start();
        server.pointSdkAtMe();
        ConfigApi.configOverrides.put("login_option", LOGIN_OPTIONS);
        TestKit.launchGame();
        TestKit.initSdk();
        await("Init", () -> received("Init") != null);
    }

    @After
    public void tearDown() {
        server.stop();
        ConfigApi.configOverrides.clear();
        GSCPubCommon.getInstance().loginListener = null;
        GSCPubCommon.getInstance().userInfo = null;
    }

    /** login() with the platform app installed; the player taps its icon and then authorize. */
    static OAuthLoginActivity startOAuth() {
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addActivityIfNotPresent(OAuthLoginActivity.authorizeIntent(RuntimeEnvironment.getApplication()).getComponent());
        BSGameSdkCenter.login();
        click(open(PhoneLoginActivity.class), "iv_gsc_oauth");
        OAuthLoginActivity oauth = open(OAuthLoginActivity.class);
        click(oauth, "tv_gsc_auth");
        return oauth;
    }

    /** The platform app's part: it answers the request with a result. */
    static void platformAnswers(OAuthLoginActivity oauth, int resultCode, Intent data) {
        Intent request = shadowOf(oauth).getNextStartedActivityForResult().intent;
        if (request.filterEquals(TestKit.peek())) {
            shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        shadowOf(oauth).receiveResult(request, resultCode, data);
    }

    static Accounts.Account verified(Accounts.Account a) {
        a.realName = "张三";
        a.idCard = "110101199001011237";
        return a;
    }

    /** The welcome bar greets, and the game hears the login. */
    static void greetedAndLoggedIn(String uid) {
        open(WelcomeActivity.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        await("Login", () -> received("Login") != null);
        assertTrue(received("Login"), received("Login").contains("10010") && received("Login").contains(uid));
    }

    @Test
    public void platformCodeLogsIn() {
        Accounts.Account a = verified(server.accounts.create("13900000001"));
        OAuthLoginActivity oauth = startOAuth();
        platformAnswers(oauth, Activity.RESULT_OK, new Intent().putExtra("access_key", ThirdApi.authorize(a)));
        greetedAndLoggedIn(a.uid);
        assertEquals("0", server.formsOf(ApiEndpoints.oauthLoginPath).get(0).get("type"));
    }

    @Test
    public void cancelledAuthorizationShowsTip() {
        OAuthLoginActivity oauth = startOAuth();
        platformAnswers(oauth, Activity.RESULT_CANCELED, null);
        assertEquals("授权登录失败，请重试", ShadowToast.getTextOfLatestToast());
        assertTrue(server.formsOf(ApiEndpoints.oauthLoginPath).isEmpty());
    }

    @Test
    public void accountWithoutGameAccountBindsPhone() {
        Accounts.Account a = verified(server.accounts.create(null));
        a.loginCode = 500031;
        platformAnswers(startOAuth(), Activity.RESULT_OK, new Intent().putExtra("access_key", ThirdApi.authorize(a)));
        click(open(ThreeNoSelectActivity.class), "tv_gsc_three_no_bind");
        ThreeNoPhoneActivity phone = open(ThreeNoPhoneActivity.class);
        type(phone, "et_gsc_three_no_phone", "13900000002");
        click(phone, "tv_gsc_three_no_get_code");
        await("code", () -> phone.captchaKey != null);
        type(phone, "et_gsc_three_no_code", "000000");
        click(phone, "tv_gsc_three_no_submit");
        await("refusal", () -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        type(phone, "et_gsc_three_no_code", OtpCodes.last("13900000002"));
        click(phone, "tv_gsc_three_no_submit");
        click(open(ThreeNoSuccessActivity.class), "tv_gsc_bind_success_known");
        greetedAndLoggedIn(a.uid);
        assertEquals("13900000002", a.tel);
    }

    @Test
    public void closedBetaAccountIsActivatedByCode() {
        Accounts.Account a = verified(server.accounts.create("13900000003"));
        a.loginCode = 500001;
        platformAnswers(startOAuth(), Activity.RESULT_OK, new Intent().putExtra("access_key", ThirdApi.authorize(a)));
        ClosedBetaCodeActivity beta = open(ClosedBetaCodeActivity.class);
        type(beta, "et_gsc_active_code", "WRONG");
        click(beta, "tv_gsc_active_submit");
        await("refusal", () -> "激活码无效".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(received("Login") == null && !beta.isFinishing());
        type(beta, "et_gsc_active_code", ThirdApi.activationCode());
        click(beta, "tv_gsc_active_submit");
        greetedAndLoggedIn(a.uid);
    }
}

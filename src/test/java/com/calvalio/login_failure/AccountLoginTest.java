package com.calvalio.login_failure;

import static com.zennelia.a3.TestKit.await;
import static com.zennelia.a3.TestKit.click;
import static com.zennelia.a3.TestKit.type;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;

import com.base.router.launcher.Router;
import com.bsgamesdk.android.callbacklistener.BSGameSdkError;
import com.bsgamesdk.android.callbacklistener.CallbackListener;
import com.calvalio.base.interfaces.ApiEndpoints;
import com.calvalio.pub.GSCPubCommon;
import com.calvalio.welcome.WelcomeActivity;
import com.zennelia.a3.BSGameSdkCenter;
import com.zennelia.a3.TestKit;
import com.zennelia.a3.UnityActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.security.KeyPairGenerator;
import java.time.Duration;
import java.util.Base64;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import stubserver.Accounts;
import stubserver.OtpCodes;
import stubserver.SdkServer;

/**
 * Account and password login on the screen that a failed auto-login opens, and the presenter's
 * answers to -662 (new key) and 60010 (retry once).
 */
@RunWith(RobolectricTestRunner.class)
public class AccountLoginTest {

    private SdkServer server;
    private UnityActivity game;
    private Bundle answered;

    @Before
    public void setUp() throws Exception {
        server = SdkServer.start();
        server.pointSdkAtMe();
        game = TestKit.launchGame();
        BSGameSdkCenter.init(true, "1", "101", "1001", "app-key");
        await("Init", () -> TestKit.received("Init") != null);
        Accounts.Account a = server.accounts.create("13800000001");
        a.pwd = "abc123";
        a.idCard = "110101199001011234";
        GSCPubCommon.getInstance().loginListener = new CallbackListener() {
            @Override
            public void onSuccess(Bundle bundle) {
                answered = bundle;
            }

            @Override
            public void onFailed(BSGameSdkError error) {
            }

            @Override
            public void onError(BSGameSdkError error) {
            }
        };
    }

    @After
    public void tearDown() {
        GSCPubCommon.getInstance().loginListener = null;
        GSCPubCommon.getInstance().userInfo = null;
        server.stop();
    }

    private AccountLoginActivity openScreen() {
        Router.getInstance().build("/gsc_login_failure_library/AccountLoginActivity").navigation(game);
        return TestKit.open(AccountLoginActivity.class);
    }

    private void awaitToast(String text) {
        await("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Welcome greets for three seconds, then ends the login. */
    private void loginEnds() {
        TestKit.open(WelcomeActivity.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        await("login answer", () -> answered != null);
        assertEquals(server.accounts.byTel("13800000001").uid, answered.getString("uid"));
    }

    /** Puts value into field of the key path's first n answers, as a stale key or hash would be. */
    private void spoilIssued(int n, String field, String value) {
        SdkServer.Api issue = server.apis.get(ApiEndpoints.issueCipherPath);
        AtomicInteger count = new AtomicInteger();
        server.apis.put(ApiEndpoints.issueCipherPath, form -> {
            @SuppressWarnings("unchecked")
            Map<String, Object> m = (Map<String, Object>) issue.answer(form);
            if (count.getAndIncrement() < n) {
                m.put(field, value);
            }
            return m;
        });
    }

    @Test
    public void accountAndPasswordLogIn() {
        AccountLoginActivity screen = openScreen();
        click(screen, "tv_gsc_account_submit");
        awaitToast("请输入账号");
        type(screen, "et_gsc_account", "13800000001");
        click(screen, "tv_gsc_account_submit");
        awaitToast("请输入密码");
        assertEquals(0, server.formsOf(ApiEndpoints.loginPath).size());

        type(screen, "et_gsc_account_pwd", "wrong");
        click(screen, "tv_gsc_account_submit");
        awaitToast("账号或密码错误");

        type(screen, "et_gsc_account_pwd", "abc123");
        click(screen, "tv_gsc_account_submit");
        loginEnds();
    }

    @Test
    public void phonePartLogsInByCode() {
        AccountLoginActivity screen = openScreen();
        click(screen, "tv_gsc_to_phone_login");
        type(screen, "et_gsc_login_phone", "13800000001");
        click(screen, "tv_gsc_login_get_code");
        awaitToast("请先阅读并同意用户协议");
        click(screen, "cb_gsc_login_agreement");
        click(screen, "tv_gsc_login_get_code");
        await("code", () -> screen.captchaKey != null);
        type(screen, "et_gsc_login_code", OtpCodes.last("13800000001"));
        click(screen, "tv_gsc_phone_submit");
        loginEnds();
    }

    @Test
    public void newKeyAnswerLogsInWithThatKey() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(1024);
        spoilIssued(1, "cipher_key", Base64.getEncoder().encodeToString(generator.generateKeyPair().getPublic().getEncoded()));
        AccountLoginActivity screen = openScreen();
        type(screen, "et_gsc_account", "13800000001");
        type(screen, "et_gsc_account_pwd", "abc123");
        click(screen, "tv_gsc_account_submit");
        loginEnds();
        assertEquals(1, server.formsOf(ApiEndpoints.issueCipherPath).size());
        assertEquals(2, server.formsOf(ApiEndpoints.loginPath).size());
    }

    @Test
    public void retryAnswerIsRetriedOnce() {
        // Three stale hashes: the first login fails after one retry, the second succeeds on its retry.
        spoilIssued(3, "hash", "00000000000000000000000000000000");
        AccountLoginActivity screen = openScreen();
        type(screen, "et_gsc_account", "13800000001");
        type(screen, "et_gsc_account_pwd", "abc123");
        click(screen, "tv_gsc_account_submit");
        awaitToast("请求已过期，请重试");
        assertEquals(2, server.formsOf(ApiEndpoints.loginPath).size());

        click(screen, "tv_gsc_account_submit");
        loginEnds();
        assertEquals(4, server.formsOf(ApiEndpoints.loginPath).size());
    }
}

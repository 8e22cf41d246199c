/*
 * Drives AccountLoginActivity, opened by its router path, against the server that GameTestBase
 * starts, with one account whose phone, password and id card setUp fixes. A LoginAnswer taken in
 * setUp checks that the login ends after the welcome with the account's uid. spoilIssued wraps the
 * key path's handler so that only its first n answers carry a replaced field, which pushes the
 * login into the presenter's -662 and 60010 paths. The form counts then show how many key and
 * login requests each path sent.
 */
package com.calvalio.login_failure;

import static com.zennelia.a3.TestKit.await;
import static com.zennelia.a3.TestKit.awaitToast;
import static com.zennelia.a3.TestKit.click;
import static com.zennelia.a3.TestKit.type;
import static org.junit.Assert.assertEquals;

import com.base.router.launcher.Router;
import com.calvalio.base.interfaces.ApiEndpoints;
import com.unity3d.player.UnityPlayer;
import com.zennelia.a3.GameTestBase;
import com.zennelia.a3.TestKit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.security.KeyPairGenerator;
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
public class AccountLoginTest extends GameTestBase {

    private Accounts.Account account;
    private TestKit.LoginAnswer login;

    @Before
    public void setUp() {
        // Done in setUp rather than at the field, because server is set by GameTestBase's @Before,
        // which JUnit runs before a subclass's.
        account = server.accounts.create("13800000001");
        account.pwd = "abc123";
        account.idCard = "110101199001011234";
        login = TestKit.listenToLogin();
    }

    private AccountLoginActivity openScreen() {
        Router.getInstance().build("/gsc_login_failure_library/AccountLoginActivity").navigation(UnityPlayer.currentActivity);
        return TestKit.open(AccountLoginActivity.class);
    }

    /** Puts value into field of the key path's first n answers, as a stale key or hash would be. */
    private void spoilIssued(int n, String field, String value) {
        // The current handler is read before put replaces it. The wrapper delegates to it, and
        // reading it afterwards would give the wrapper itself.
        SdkServer.Api issue = server.apis.get(ApiEndpoints.issueCipherPath);
        AtomicInteger count = new AtomicInteger();
        server.apis.put(ApiEndpoints.issueCipherPath, form -> {
            @SuppressWarnings("unchecked")
            Map<String, Object> m = (Map<String, Object>) issue.answer(form);
            // getAndIncrement counts answers from 0, so with n = 1 only the first answer is
            // changed and the second passes through as issued.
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
        // Both empty-field checks stop on the screen: no login form reached the server.
        assertEquals(0, server.formsOf(ApiEndpoints.loginPath).size());

        type(screen, "et_gsc_account_pwd", "wrong");
        click(screen, "tv_gsc_account_submit");
        awaitToast("账号或密码错误");

        type(screen, "et_gsc_account_pwd", "abc123");
        click(screen, "tv_gsc_account_submit");
        login.endsAfterWelcome(account.uid);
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
        // Waiting on captchaKey makes the code be read only after the screen holds a captcha key.
        await("code", () -> screen.captchaKey != null);
        type(screen, "et_gsc_login_code", OtpCodes.last("13800000001"));
        click(screen, "tv_gsc_phone_submit");
        login.endsAfterWelcome(account.uid);
    }

    @Test
    public void newKeyAnswerLogsInWithThatKey() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(1024);
        // The public key of a freshly generated RSA pair goes into the first issued answer as
        // cipher_key.
        spoilIssued(1, "cipher_key", Base64.getEncoder().encodeToString(generator.generateKeyPair().getPublic().getEncoded()));
        AccountLoginActivity screen = openScreen();
        type(screen, "et_gsc_account", "13800000001");
        type(screen, "et_gsc_account_pwd", "abc123");
        click(screen, "tv_gsc_account_submit");
        login.endsAfterWelcome(account.uid);
        // One key request but two login forms: the second login went out without a new key
        // request.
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
        // Login forms 1 and 2 used the first two changed answers: the failed attempt and its
        // single retry.
        assertEquals(2, server.formsOf(ApiEndpoints.loginPath).size());

        click(screen, "tv_gsc_account_submit");
        login.endsAfterWelcome(account.uid);
        // Form 3 used the third changed answer and form 4 an unchanged one, so the retry after the
        // second click succeeds.
        assertEquals(4, server.formsOf(ApiEndpoints.loginPath).size());
    }
}

/*
 * Signs in with Apple from PhoneLoginActivity on a server where ThirdApi.appleAccounts maps Apple
 * ids to uids, and each test starts with BSGameSdkCenter.login. A mapped id logs straight in. An
 * unmapped one goes through the bind screen, a phone code and the success screen, after which the
 * server maps the id to the new account. The Apple page's address is built from the third-party
 * config, and a second opening reuses it when that path is gone.
 */
package com.zennelia.a3;

import static com.zennelia.a3.TestKit.appleSignsIn;
import static com.zennelia.a3.TestKit.await;
import static com.zennelia.a3.TestKit.click;
import static com.zennelia.a3.TestKit.loggedIn;
import static com.zennelia.a3.TestKit.open;
import static com.zennelia.a3.TestKit.openApple;
import static com.zennelia.a3.TestKit.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.CheckBox;

import com.calvalio.apple.AppleLoginActivity;
import com.calvalio.base.db.UserInfoDao;
import com.calvalio.base.interfaces.ApiEndpoints;
import com.calvalio.phone_login.PhoneLoginActivity;
import com.calvalio.three_no_account.apple.AppleThreeNoBindActivity;
import com.calvalio.three_no_account.apple.AppleThreeNoSMSCodeActivity;
import com.calvalio.three_no_account.apple.AppleThreeNoSuccessActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.Accounts;
import stubserver.ConfigApi;
import stubserver.OtpCodes;
import stubserver.ThirdApi;

/**
 * Apple sign-in from the phone-login screen: the id token from Apple's page signs in; the config
 * falls back to the cached one; a new Apple identity binds a phone.
 */
@RunWith(RobolectricTestRunner.class)
public class AppleLoginTest extends GameTestBase {

    @Override
    protected void config() {
        // Set in config so that it is in place before GameTestBase's init runs.
        ConfigApi.configOverrides.put("config_login_realname", "0");
    }

    @Before
    public void setUp() {
        BSGameSdkCenter.login();
    }

    @Test
    public void appleIdTokenLogsIn() {
        Accounts.Account a = server.accounts.create("13700000001");
        ThirdApi.appleAccounts.put("apple-001", a.uid);
        AppleLoginActivity apple = openApple(open(PhoneLoginActivity.class));
        // The page's redirect_uri points back at this server's /apple/redirect, encoded as
        // Uri.encode does it.
        assertTrue(shadowOf(apple.webView).getLastLoadedUrl().contains("redirect_uri=" + android.net.Uri.encode(server.url() + "/apple/redirect")));
        appleSignsIn(server, apple, "apple-001");
        loggedIn(a.uid);
        // The third-party login form carries apple_type 2.
        assertEquals("2", server.formsOf(ApiEndpoints.thirdLoginPath).get(0).get("apple_type"));
    }

    @Test
    public void configThatCannotBeFetchedFallsBackToCache() {
        PhoneLoginActivity phone = open(PhoneLoginActivity.class);
        AppleLoginActivity first = openApple(phone);
        String page = shadowOf(first.webView).getLastLoadedUrl();
        click(first, "iv_gsc_apple_close");
        // Removing the handler makes the config request of the second opening fail.
        server.apis.remove(ApiEndpoints.thirdConfigPath);
        AppleLoginActivity again = openApple(phone);
        assertEquals(page, shadowOf(again.webView).getLastLoadedUrl());
        // Both openings sent a config request, and the second loaded the same page as the first,
        // built from the cached config.
        assertEquals(2, server.formsOf(ApiEndpoints.thirdConfigPath).size());
    }

    /** A new Apple identity: the bind screen opens, a code is sent to tel, and the code screen opens. */
    private AppleThreeNoSMSCodeActivity bindCodeScreen(String openId, String tel) {
        appleSignsIn(server, openApple(open(PhoneLoginActivity.class)), openId);
        AppleThreeNoBindActivity bind = open(AppleThreeNoBindActivity.class);
        type(bind, "et_gsc_apple_phone", tel);
        ((CheckBox) TestKit.view(bind, "cb_gsc_apple_agreement")).setChecked(true);
        click(bind, "tv_gsc_apple_get_code");
        return open(AppleThreeNoSMSCodeActivity.class);
    }

    @Test
    public void newAppleIdentityBindsPhone() {
        AppleThreeNoSMSCodeActivity sms = bindCodeScreen("apple-002", "13700000002");
        TestKit.wrongThenSentCode(sms, "et_gsc_sms_code", "tv_gsc_sms_submit", "13700000002");
        click(open(AppleThreeNoSuccessActivity.class), "tv_gsc_bind_success_known");
        Accounts.Account a = server.accounts.byTel("13700000002");
        loggedIn(a.uid);
        // The bind also maps apple-002 to the account created for the phone number.
        assertEquals(a.uid, ThirdApi.appleAccounts.get("apple-002"));
    }

    @Test
    public void bindClosedBeforeItsAnswerStillSavesTheAccount() {
        AppleThreeNoSMSCodeActivity sms = bindCodeScreen("apple-003", "13700000003");
        type(sms, "et_gsc_sms_code", OtpCodes.last("13700000003"));
        // closedBeforeAnswer closes the code screen before the bind path answers. The account is
        // still saved, which is why the wait polls the device store.
        TestKit.closedBeforeAnswer(server, ApiEndpoints.thirdLoginMobileBindPath, sms, "tv_gsc_sms_submit");
        await("saved", () -> server.accounts.byTel("13700000003") != null
                && UserInfoDao.getInstance(sms).query(server.accounts.byTel("13700000003").uid) != null);
        // The account saved by this bind carries login_type 3.
        assertEquals("3", UserInfoDao.getInstance(sms).query(server.accounts.byTel("13700000003").uid).login_type);
    }
}

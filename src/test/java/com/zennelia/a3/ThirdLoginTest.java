/*
 * Drives the platform-app login through Robolectric against the stub server. startOAuth makes the
 * authorize intent resolvable, starts login and taps through to the authorize button. Each test
 * then feeds back the platform's activity result with platformAnswers. The loginCode set on the
 * stub-server account before that answer decides which screen follows: none for a plain login, the
 * bind-phone screens, or the closed-beta code screen. Tests check results on the client (screens,
 * toasts, the Login callback, the local user table) and on the server (posted forms, account
 * fields).
 */
package com.zennelia.a3;

import static com.zennelia.a3.TestKit.await;
import static com.zennelia.a3.TestKit.awaitToast;
import static com.zennelia.a3.TestKit.click;
import static com.zennelia.a3.TestKit.greet;
import static com.zennelia.a3.TestKit.loggedIn;
import static com.zennelia.a3.TestKit.open;
import static com.zennelia.a3.TestKit.platformAnswers;
import static com.zennelia.a3.TestKit.received;
import static com.zennelia.a3.TestKit.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.calvalio.activate.ClosedBetaCodeActivity;
import com.calvalio.base.db.UserInfoDao;
import com.calvalio.base.interfaces.ApiEndpoints;
import com.calvalio.oauth_login.OAuthLoginActivity;
import com.calvalio.phone_login.PhoneLoginActivity;
import com.calvalio.three_no_account.ThreeNoPhoneActivity;
import com.calvalio.three_no_account.ThreeNoSelectActivity;
import com.calvalio.three_no_account.ThreeNoSuccessActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.Accounts;
import stubserver.OtpCodes;
import stubserver.ThirdApi;

/**
 * Login through the platform app: its code signs in; a third-party account with no game account
 * binds a phone; a closed-beta account is activated by code.
 */
@RunWith(RobolectricTestRunner.class)
public class ThirdLoginTest extends GameTestBase {

    /** login() with the platform app installed; the player taps its icon and then authorize. */
    static OAuthLoginActivity startOAuth() {
        // Registering the authorize intent's component in Robolectric's package manager makes the
        // platform app count as installed, the case the Javadoc describes; Robolectric resolves no
        // activity until one is added.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addActivityIfNotPresent(OAuthLoginActivity.authorizeIntent(RuntimeEnvironment.getApplication()).getComponent());
        BSGameSdkCenter.login();
        click(open(PhoneLoginActivity.class), "iv_gsc_oauth");
        // The activity returned here is the one that receives the platform's result, so callers
        // pass it to platformAnswers.
        OAuthLoginActivity oauth = open(OAuthLoginActivity.class);
        click(oauth, "tv_gsc_auth");
        return oauth;
    }

    static Accounts.Account verified(Accounts.Account a) {
        // Fills the real name and ID number on the stub-server account before login, so the
        // account reaches the client with both set.
        a.realName = "张三";
        a.idCard = "110101199001011237";
        return a;
    }

    @Test
    public void platformCodeLogsIn() {
        Accounts.Account a = verified(server.accounts.create("13900000001"));
        OAuthLoginActivity oauth = startOAuth();
        // The access_key is the one ThirdApi.authorize issues for this account, which ties the
        // login to a.uid for loggedIn to check.
        platformAnswers(oauth, Activity.RESULT_OK, new Intent().putExtra("access_key", ThirdApi.authorize(a)));
        loggedIn(a.uid);
        // A plain platform login must post type "0" in the first form sent to the OAuth login
        // path.
        assertEquals("0", server.formsOf(ApiEndpoints.oauthLoginPath).get(0).get("type"));
    }

    @Test
    public void cancelledAuthorizationShowsTip() {
        OAuthLoginActivity oauth = startOAuth();
        // A cancelled result carries no intent; the client must show the retry tip and post
        // nothing to the OAuth login path.
        platformAnswers(oauth, Activity.RESULT_CANCELED, null);
        assertEquals("授权登录失败，请重试", ShadowToast.getTextOfLatestToast());
        assertTrue(server.formsOf(ApiEndpoints.oauthLoginPath).isEmpty());
    }

    /** A platform account with no game account: the bind screen opens and a code is sent to tel. */
    private ThreeNoPhoneActivity bindScreen(Accounts.Account a, String tel) {
        // With this loginCode set, the stub server's login answer leads the client to
        // ThreeNoSelectActivity, which the next lines open.
        a.loginCode = 500031;
        platformAnswers(startOAuth(), Activity.RESULT_OK, new Intent().putExtra("access_key", ThirdApi.authorize(a)));
        click(open(ThreeNoSelectActivity.class), "tv_gsc_three_no_bind");
        ThreeNoPhoneActivity phone = open(ThreeNoPhoneActivity.class);
        type(phone, "et_gsc_three_no_phone", tel);
        click(phone, "tv_gsc_three_no_get_code");
        // The test treats a non-null captchaKey, read straight from the activity, as the code
        // having been sent, and only then returns the screen.
        await("code", () -> phone.captchaKey != null);
        return phone;
    }

    @Test
    public void accountWithoutGameAccountBindsPhone() {
        // create(null) gives an account with no phone, so the flow has to bind one.
        Accounts.Account a = verified(server.accounts.create(null));
        ThreeNoPhoneActivity phone = bindScreen(a, "13900000002");
        TestKit.wrongThenSentCode(phone, "et_gsc_three_no_code", "tv_gsc_three_no_submit", "13900000002");
        click(open(ThreeNoSuccessActivity.class), "tv_gsc_bind_success_known");
        loggedIn(a.uid);
        // The bound number ends up on the server account itself, not only on the client.
        assertEquals("13900000002", a.tel);
    }

    @Test
    public void bindClosedBeforeItsAnswerStillSavesTheAccount() {
        Accounts.Account a = verified(server.accounts.create(null));
        ThreeNoPhoneActivity phone = bindScreen(a, "13900000004");
        type(phone, "et_gsc_three_no_code", OtpCodes.last("13900000004"));
        // The bind screen is closed before the bind answer arrives; the account must still be
        // saved, so the test polls the local user table instead of waiting on a screen.
        TestKit.closedBeforeAnswer(server, ApiEndpoints.bindTelPath, phone, "tv_gsc_three_no_submit");
        await("saved", () -> UserInfoDao.getInstance(phone).query(a.uid) != null);
        // The saved account is expected with login_type "2", the same value the guest-upgrade test
        // expects for a phone account.
        assertEquals("2", UserInfoDao.getInstance(phone).query(a.uid).login_type);
    }

    @Test
    public void closedBetaAccountIsActivatedByCode() {
        Accounts.Account a = verified(server.accounts.create("13900000003"));
        // This loginCode sends the client to ClosedBetaCodeActivity instead of logging in straight
        // away.
        a.loginCode = 500001;
        platformAnswers(startOAuth(), Activity.RESULT_OK, new Intent().putExtra("access_key", ThirdApi.authorize(a)));
        ClosedBetaCodeActivity beta = open(ClosedBetaCodeActivity.class);
        type(beta, "et_gsc_active_code", "WRONG");
        click(beta, "tv_gsc_active_submit");
        awaitToast("激活码无效");
        // A rejected code must neither report Login to the game nor close the activation screen.
        assertTrue(received("Login") == null && !beta.isFinishing());
        type(beta, "et_gsc_active_code", ThirdApi.activationCode());
        click(beta, "tv_gsc_active_submit");
        loggedIn(a.uid);
        // remembered: the next login greets the activated account
        BSGameSdkCenter.login();
        greet();
        // The first renew-token form of the second login must name the activated uid.
        assertEquals(a.uid, server.formsOf(ApiEndpoints.renewTokenPath).get(0).get("uid"));
    }
}

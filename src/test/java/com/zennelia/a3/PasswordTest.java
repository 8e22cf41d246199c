/*
 * Drives the password screens under Robolectric against the stub server: forgotten password by SMS
 * code and by email with an image captcha, signing in with the forgot-flow code, and changing the
 * password from accountProtect. Each test starts from the account setUp creates with a known old
 * password and email. It reaches the first screen by router or by clicking, then walks the screens
 * with TestKit's open, type and click helpers. Both forgot flows finish in the shared reset
 * helper. The result is checked on the server-side account record and on the answers the game
 * receives through TestKit's login listener or received.
 */
package com.zennelia.a3;

import static com.zennelia.a3.TestKit.await;
import static com.zennelia.a3.TestKit.awaitToast;
import static com.zennelia.a3.TestKit.click;
import static com.zennelia.a3.TestKit.open;
import static com.zennelia.a3.TestKit.received;
import static com.zennelia.a3.TestKit.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.widget.TextView;

import com.base.router.launcher.Router;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.login_failure.AccountLoginActivity;
import com.calvalio.pub.GSCPubCommon;
import com.calvalio.pwd_forgot.ForgotPwdEmailActivity;
import com.calvalio.pwd_forgot.ForgotPwdPhoneActivity;
import com.calvalio.pwd_forgot.ForgotPwdResetActivity;
import com.calvalio.pwd_forgot.ForgotPwdResetResultActivity;
import com.calvalio.pwd_forgot.ForgotPwdSelectActivity;
import com.calvalio.pwd_forgot.ForgotPwdSmsCodeActivity;
import com.calvalio.pwd_modify.ModifyPwdActivity;
import com.calvalio.pwd_modify.ModifyPwdEmailActivity;
import com.calvalio.pwd_modify.ModifyPwdSelectActivity;
import com.unity3d.player.UnityPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.Accounts;
import stubserver.OtpCodes;
import stubserver.PasswordApi;

/**
 * Forgotten password by phone and by email, and the password change of accountProtect, through the
 * screens and the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class PasswordTest extends GameTestBase {

    /**
     * Server-side record of the account under test; tests read its pwd after each flow to confirm
     * the server stored the change, and its uid to match the login answer.
     */
    Accounts.Account account;

    @Before
    public void setUp() {
        // The phone flows type this number, so the server finds this account by it; the email set
        // below is the one the email flows type and whose code OtpCodes returns.
        account = server.accounts.create("13800000002");
        account.pwd = "old123";
        account.email = "player@example.com";
        account.idCard = "110101199001011234";
    }

    /** Sets the new password on the reset screen, after trying an empty one. */
    static void reset(String pwd) {
        ForgotPwdResetActivity reset = open(ForgotPwdResetActivity.class);
        // Submitting before typing anything must raise the empty-password toast; awaitToast fails
        // the test if it never appears, so the empty check is covered on every reset.
        click(reset, "tv_gsc_pwd_submit");
        awaitToast("请输入新密码");
        type(reset, "et_gsc_pwd_new", pwd);
        type(reset, "et_gsc_pwd_again", pwd);
        click(reset, "tv_gsc_pwd_submit");
        // Leaving through the result screen's login button ends the forgot flow; the phone test
        // then types into the account login screen it opened before the flow began.
        click(open(ForgotPwdResetResultActivity.class), "tv_gsc_reset_result_login");
    }

    @Test
    public void forgotByPhoneThenLogInWithNewPassword() {
        TestKit.LoginAnswer login = TestKit.listenToLogin();
        // The route string opens the account login screen from the game's current activity, as a
        // call from the game would.
        Router.getInstance().build("/gsc_login_failure_library/AccountLoginActivity").navigation(UnityPlayer.currentActivity);
        AccountLoginActivity screen = open(AccountLoginActivity.class);
        click(screen, "tv_gsc_forgot_pwd");
        click(open(ForgotPwdSelectActivity.class), "tv_gsc_select_phone");
        ForgotPwdPhoneActivity phone = open(ForgotPwdPhoneActivity.class);
        type(phone, "et_gsc_forgot_phone", "13800000002");
        click(phone, "tv_gsc_forgot_phone_get_code");

        ForgotPwdSmsCodeActivity code = open(ForgotPwdSmsCodeActivity.class);
        // Passes the code field, the next button and the phone number the TestKit helper needs to
        // enter codes on this screen and move on to the reset step.
        TestKit.wrongThenSentCode(code, "et_gsc_code", "tv_gsc_code_next", "13800000002");
        reset("new456");
        // The reset must have updated the server record before the test logs in with the new
        // password on the next lines.
        assertEquals("new456", account.pwd);

        type(screen, "et_gsc_account", "13800000002");
        type(screen, "et_gsc_account_pwd", "new456");
        click(screen, "tv_gsc_account_submit");
        // endsAfterWelcome checks that the login answer carries this account's uid once the
        // welcome step has passed.
        login.endsAfterWelcome(account.uid);
    }

    @Test
    public void forgotCodeSignsIn() {
        TestKit.LoginAnswer login = TestKit.listenToLogin();
        // Opens the phone step directly by route, skipping the login and select screens.
        Router.getInstance().build("/gsc_pwd_forgot_library/ForgotPwdPhoneActivity").navigation(UnityPlayer.currentActivity);
        ForgotPwdPhoneActivity phone = open(ForgotPwdPhoneActivity.class);
        type(phone, "et_gsc_forgot_phone", "13800000002");
        click(phone, "tv_gsc_forgot_phone_get_code");
        ForgotPwdSmsCodeActivity code = open(ForgotPwdSmsCodeActivity.class);
        // OtpCodes.last gives the latest code the server issued for this number; it goes to the
        // code-login button rather than next, so no password is set and the login still ends as
        // this account.
        type(code, "et_gsc_code", OtpCodes.last("13800000002"));
        click(code, "tv_gsc_code_login");
        login.endsAfterWelcome(account.uid);
    }

    @Test
    public void forgotByEmailWithImageCaptcha() {
        Router.getInstance().build("/gsc_pwd_forgot_library/ForgotPwdSelectActivity").navigation(UnityPlayer.currentActivity);
        click(open(ForgotPwdSelectActivity.class), "tv_gsc_select_email");
        ForgotPwdEmailActivity email = open(ForgotPwdEmailActivity.class);
        // The email screen fetches its image captcha on open; ctoken becomes non-null once it
        // arrives, and submitting earlier would race that request.
        await("captcha", () -> email.ctoken != null);
        type(email, "et_gsc_forgot_email", "player@example.com");
        type(email, "et_gsc_forgot_captcha", "wrong");
        // Keeping the first token lets the test see that a wrong answer makes the screen fetch a
        // new captcha with a different ctoken.
        String first = email.ctoken;
        click(email, "tv_gsc_forgot_email_get_code");
        awaitToast("图形验证码错误");
        await("new captcha", () -> !first.equals(email.ctoken));
        // PasswordApi.lastCaptcha holds the answer of the captcha the server issued most recently,
        // which is the refreshed one.
        type(email, "et_gsc_forgot_captcha", PasswordApi.lastCaptcha);
        click(email, "tv_gsc_forgot_email_get_code");
        // smsResModel is set when the email-code request answers, so the code exists on the server
        // before OtpCodes.last reads it.
        await("email code", () -> email.smsResModel != null);
        type(email, "et_gsc_forgot_email_code", OtpCodes.last("player@example.com"));
        click(email, "tv_gsc_forgot_email_next");
        reset("mail789");
        assertEquals("mail789", account.pwd);
    }

    @Test
    public void accountProtectChangesPasswordAndLogsOut() {
        UserInfoModel user = new UserInfoModel();
        user.uid = account.uid;
        user.access_key = account.accessKey;
        // Setting the user directly, instead of logging in, gives accountProtect the uid and
        // access key of the server account.
        GSCPubCommon.getInstance().userInfo = user;
        BSGameSdkCenter.accountProtect();

        click(open(ModifyPwdSelectActivity.class), "tv_gsc_select_email");
        ModifyPwdEmailActivity email = open(ModifyPwdEmailActivity.class);
        // The tip shows the account's email masked: first character, then asterisks, then the
        // domain.
        assertEquals("p***@example.com", ((TextView) TestKit.view(email, "tv_gsc_code_tip")).getText().toString());
        click(email, "tv_gsc_code_get");
        await("code", () -> email.smsResModel != null);
        type(email, "et_gsc_code", OtpCodes.last("player@example.com"));
        click(email, "tv_gsc_code_next");

        ModifyPwdActivity modify = open(ModifyPwdActivity.class);
        click(modify, "tv_gsc_pwd_submit");
        awaitToast("请输入新密码");
        type(modify, "et_gsc_pwd_new", "chg000");
        type(modify, "et_gsc_pwd_again", "chg000");
        click(modify, "tv_gsc_pwd_submit");
        // A successful change sends Logout to the game; after it the server holds the new password
        // and the shared user is cleared.
        await("Logout", () -> received("Logout") != null);
        assertEquals("chg000", account.pwd);
        assertNull(GSCPubCommon.getInstance().userInfo);
    }
}

package com.zennelia.a3;

import static com.zennelia.a3.TestKit.await;
import static com.zennelia.a3.TestKit.click;
import static com.zennelia.a3.TestKit.open;
import static com.zennelia.a3.TestKit.received;
import static com.zennelia.a3.TestKit.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import com.base.router.launcher.Router;
import com.bsgamesdk.android.callbacklistener.BSGameSdkError;
import com.bsgamesdk.android.callbacklistener.CallbackListener;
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
import stubserver.OtpCodes;
import stubserver.PasswordApi;
import stubserver.SdkServer;

/**
 * Forgotten password by phone and by email, and the password change of accountProtect, through the
 * screens and the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class PasswordTest {

    SdkServer server;
    Accounts.Account account;
    Bundle answered;

    @Before
    public void setUp() throws Exception {
        UnityPlayer.messages.clear();
        server = SdkServer.start();
        server.pointSdkAtMe();
        TestKit.launchGame();
        TestKit.initSdk();
        await("init", () -> received("Init") != null);
        account = server.accounts.create("13800000002");
        account.pwd = "old123";
        account.email = "player@example.com";
        account.idCard = "110101199001011234";
    }

    @After
    public void tearDown() {
        GSCPubCommon.getInstance().userInfo = null;
        GSCPubCommon.getInstance().loginListener = null;
        GSCPubCommon.getInstance().protectListener = null;
        server.stop();
    }

    static void awaitToast(String text) {
        await("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    CallbackListener listener() {
        return new CallbackListener() {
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

    /** Welcome greets for three seconds, then ends the login with the account. */
    void loginEnds() {
        open(WelcomeActivity.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        await("login answer", () -> answered != null);
        assertEquals(account.uid, answered.getString("uid"));
    }

    /** Sets the new password on the reset screen, after trying an empty one. */
    static void reset(String pwd) {
        ForgotPwdResetActivity reset = open(ForgotPwdResetActivity.class);
        click(reset, "tv_gsc_pwd_submit");
        awaitToast("请输入新密码");
        type(reset, "et_gsc_pwd_new", pwd);
        type(reset, "et_gsc_pwd_again", pwd);
        click(reset, "tv_gsc_pwd_submit");
        click(open(ForgotPwdResetResultActivity.class), "tv_gsc_reset_result_login");
    }

    @Test
    public void forgotByPhoneThenLogInWithNewPassword() {
        GSCPubCommon.getInstance().loginListener = listener();
        Router.getInstance().build("/gsc_login_failure_library/AccountLoginActivity").navigation(UnityPlayer.currentActivity);
        AccountLoginActivity login = open(AccountLoginActivity.class);
        click(login, "tv_gsc_forgot_pwd");
        click(open(ForgotPwdSelectActivity.class), "tv_gsc_select_phone");
        ForgotPwdPhoneActivity phone = open(ForgotPwdPhoneActivity.class);
        type(phone, "et_gsc_forgot_phone", "13800000002");
        click(phone, "tv_gsc_forgot_phone_get_code");

        ForgotPwdSmsCodeActivity code = open(ForgotPwdSmsCodeActivity.class);
        type(code, "et_gsc_code", "000000");
        click(code, "tv_gsc_code_next");
        awaitToast("验证码错误");
        type(code, "et_gsc_code", OtpCodes.last("13800000002"));
        click(code, "tv_gsc_code_next");
        reset("new456");
        assertEquals("new456", account.pwd);

        type(login, "et_gsc_account", "13800000002");
        type(login, "et_gsc_account_pwd", "new456");
        click(login, "tv_gsc_account_submit");
        loginEnds();
    }

    @Test
    public void forgotCodeSignsIn() {
        GSCPubCommon.getInstance().loginListener = listener();
        Router.getInstance().build("/gsc_pwd_forgot_library/ForgotPwdPhoneActivity").navigation(UnityPlayer.currentActivity);
        ForgotPwdPhoneActivity phone = open(ForgotPwdPhoneActivity.class);
        type(phone, "et_gsc_forgot_phone", "13800000002");
        click(phone, "tv_gsc_forgot_phone_get_code");
        ForgotPwdSmsCodeActivity code = open(ForgotPwdSmsCodeActivity.class);
        type(code, "et_gsc_code", OtpCodes.last("13800000002"));
        click(code, "tv_gsc_code_login");
        loginEnds();
    }

    @Test
    public void forgotByEmailWithImageCaptcha() {
        Router.getInstance().build("/gsc_pwd_forgot_library/ForgotPwdSelectActivity").navigation(UnityPlayer.currentActivity);
        click(open(ForgotPwdSelectActivity.class), "tv_gsc_select_email");
        ForgotPwdEmailActivity email = open(ForgotPwdEmailActivity.class);
        await("captcha", () -> email.ctoken != null);
        type(email, "et_gsc_forgot_email", "player@example.com");
        type(email, "et_gsc_forgot_captcha", "wrong");
        click(email, "tv_gsc_forgot_email_get_code");
        awaitToast("图形验证码错误");
        String first = email.ctoken;
        await("new captcha", () -> !first.equals(email.ctoken));
        type(email, "et_gsc_forgot_captcha", PasswordApi.lastCaptcha);
        click(email, "tv_gsc_forgot_email_get_code");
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
        GSCPubCommon.getInstance().userInfo = user;
        BSGameSdkCenter.accountProtect();

        click(open(ModifyPwdSelectActivity.class), "tv_gsc_select_email");
        ModifyPwdEmailActivity email = open(ModifyPwdEmailActivity.class);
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
        await("Logout", () -> received("Logout") != null);
        assertEquals("chg000", account.pwd);
        assertNull(GSCPubCommon.getInstance().userInfo);
    }
}

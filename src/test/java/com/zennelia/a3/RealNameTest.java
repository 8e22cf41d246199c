/*
 * Covers real-name verification against the stub server: the web form a login opens for an
 * unverified saved account, the native form with its input checks, and the invalid and minor
 * notices login shows. Tests set fields on the server's Accounts record, save it as the device's
 * login with TestKit.savedOnDevice, call login and greet, then open the screen expected next.
 * Results are checked on the server record, on the local UserInfoDao row and on the Login and
 * IsRealNameAuth answers the game receives. The minor test also shows that a stale access key
 * sends the player to phone login.
 */
package com.zennelia.a3;

import static com.zennelia.a3.TestKit.await;
import static com.zennelia.a3.TestKit.awaitToast;
import static com.zennelia.a3.TestKit.click;
import static com.zennelia.a3.TestKit.greet;
import static com.zennelia.a3.TestKit.open;
import static com.zennelia.a3.TestKit.received;
import static com.zennelia.a3.TestKit.type;
import static com.zennelia.a3.TestKit.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TextView;

import com.base.router.launcher.Router;
import com.calvalio.base.db.UserInfoDao;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.phone_login.PhoneLoginActivity;
import com.calvalio.pub.GSCPubCommon;
import com.calvalio.real.RealNameAuthSuccessActivity;
import com.calvalio.real.RealNameAuthenticationActivity;
import com.calvalio.real_modify.RealNameAuthActivity;
import com.calvalio.real_modify.RealNameAuthInvalidActivity;
import com.calvalio.real_modify.RealNameAuthMinorActivity;
import com.calvalio.real_modify.RealNameSuccessActivity;
import com.calvalio.realname_web.RealNameWebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.Accounts;


/**
 * Real-name verification: the web form at login, the native form, the invalid and minor notices.
 */
@RunWith(RobolectricTestRunner.class)
public class RealNameTest extends GameTestBase {

    /** An unverified phone account the device signed in to before. */
    UserInfoModel saved(String tel) {
        // savedOnDevice returns the UserInfoModel the tests then use for the uid and as the
        // signed-in user.
        return TestKit.savedOnDevice(server, server.accounts.create(tel));
    }

    @Test
    public void unverifiedAccountAtLoginGoesThroughTheWebForm() throws Exception {
        UserInfoModel user = saved("13900000001");
        BSGameSdkCenter.login();
        greet();
        RealNameWebActivity web = open(RealNameWebActivity.class);
        // The web view must have loaded the server's realname page with the access key in its
        // query.
        String url = shadowOf(web.webView).getLastLoadedUrl();
        assertTrue(url, url.startsWith(server.url() + "/page/realname?access_key="));

        // the page's part: it submits the player's name and id to the stand-in and answers through the bridge
        TestKit.pageVerifies(web, "张三", "110101199001011237");
        assertTrue(web.isFinishing());
        // Verification is checked in three places: the server record's idCard, the local
        // realname_verified flag of "1", and the Login answer below.
        assertEquals("110101199001011237", server.accounts.byUid.get(user.uid).idCard);
        assertEquals("1", UserInfoDao.getInstance(web).query(user.uid).realname_verified);
        RealNameAuthSuccessActivity success = open(RealNameAuthSuccessActivity.class);
        click(success, "tv_gsc_auth_success_know");
        // The Login answer read after the success screen is dismissed carries 10010 and this
        // account's uid.
        assertTrue(received("Login"), received("Login").contains("10010"));
        assertTrue(received("Login"), received("Login").contains(user.uid));
        BSGameSdkCenter.isRealNameAuth();
        assertTrue(received("IsRealNameAuth"), received("IsRealNameAuth").contains("true"));
    }

    @Test
    public void nativeFormChecksInputAndVerifies() throws Exception {
        UserInfoModel user = saved("13900000002");
        // Setting the user directly gives isRealNameAuth an account to report on, and it answers
        // false before the form is filled.
        GSCPubCommon.getInstance().userInfo = user;
        BSGameSdkCenter.isRealNameAuth();
        assertTrue(received("IsRealNameAuth"), received("IsRealNameAuth").contains("false"));

        Router.getInstance().build("/gsc_realname_auth_library/RealNameAuthenticationActivity")
                .withParcelable("model", user).withString("key_from", "key_from_anti").navigation();
        RealNameAuthenticationActivity form = open(RealNameAuthenticationActivity.class);
        click(form, "tv_gsc_auth_confirm");
        // Empty fields are checked in order, name before ID number, each toast read at once after
        // the click.
        assertEquals("请输入真实姓名", ShadowToast.getTextOfLatestToast());
        type(form, "et_gsc_real_name", "张三");
        click(form, "tv_gsc_auth_confirm");
        assertEquals("请输入身份证号码", ShadowToast.getTextOfLatestToast());
        type(form, "et_gsc_real_name_card", "11010119900101");
        click(form, "tv_gsc_auth_confirm");
        // A 14-character number fails the format check; this toast is awaited rather than read at
        // once, and the form stays open.
        awaitToast("身份证号码格式不正确");
        assertFalse(form.isFinishing());
        // the 18th character is not the check digit of the first 17 (GB 11643)
        type(form, "et_gsc_real_name_card", "330102201412160671");
        click(form, "tv_gsc_auth_confirm");
        awaitToast("身份证号码有误，请核对后重新输入");
        assertFalse(form.isFinishing());

        // A valid number passes: the form finishes, the success screen opens, and the server
        // stores both name and number.
        type(form, "et_gsc_real_name_card", "110101199001011237");
        click(form, "tv_gsc_auth_confirm");
        RealNameAuthSuccessActivity success = open(RealNameAuthSuccessActivity.class);
        assertTrue(form.isFinishing());
        assertEquals("110101199001011237", server.accounts.byUid.get(user.uid).idCard);
        assertEquals("张三", server.accounts.byUid.get(user.uid).realName);
        click(success, "tv_gsc_auth_success_know");
        assertTrue(success.isFinishing());
        BSGameSdkCenter.isRealNameAuth();
        assertTrue(received("IsRealNameAuth"), received("IsRealNameAuth").contains("true"));
    }

    /** login() with an account the device saved whose real name is on the stand-in: the welcome screen greets it, then next opens. */
    <T extends Activity> T loginTo(Accounts.Account a, String realName, String idCard, Class<T> next) {
        // Setting name and number on the server record before saving decides which notice the
        // login shows next.
        a.realName = realName;
        a.idCard = idCard;
        TestKit.savedOnDevice(server, a);
        BSGameSdkCenter.login();
        greet();
        return open(next);
    }

    @Test
    public void invalidNoticeLeadsToReVerificationAndBack() throws Exception {
        Accounts.Account a = server.accounts.create("13900000003");
        // invalidRealName makes the login show the invalid notice rather than entering the game.
        a.invalidRealName = true;
        RealNameAuthInvalidActivity notice = loginTo(a, "张三", "110101199001011237", RealNameAuthInvalidActivity.class);
        // The notice masks the name to its first character followed by "*".
        assertEquals("张*", ((TextView) view(notice, "tv_gsc_invalid_auth_name")).getText().toString());
        click(notice, "tv_gsc_invalid_update");
        RealNameAuthActivity form = open(RealNameAuthActivity.class);
        // Going back from the form returns to the notice, which stays open so the player can try
        // again.
        click(form, "iv_gs_title_back");
        assertTrue(form.isFinishing());
        assertFalse(notice.isFinishing());

        click(notice, "tv_gsc_invalid_update");
        form = open(RealNameAuthActivity.class);
        click(form, "tv_gsc_submit_cer");
        assertEquals("请输入真实姓名", ShadowToast.getTextOfLatestToast());
        type(form, "et_gsc_real_name_i_name", "张三");
        // A new number submitted from the notice ends with a Login answer carrying uid and access
        // key, all three screens finished and invalidRealName cleared on the server.
        type(form, "et_gsc_real_name_i_card", "110101199001011245");
        click(form, "tv_gsc_submit_cer");
        RealNameSuccessActivity success = open(RealNameSuccessActivity.class);
        click(success, "tv_gsc_auth_know");
        await("Login", () -> received("Login") != null);
        assertTrue(received("Login"), received("Login").contains(a.uid) && received("Login").contains(a.accessKey));
        assertTrue(notice.isFinishing() && form.isFinishing() && success.isFinishing());
        assertFalse(a.invalidRealName);
    }

    @Test
    public void minorNoticeGoesOnOrBackToLogin() throws Exception {
        Accounts.Account a = server.accounts.create("13900000004");
        // The number stored here leads the login to the minor notice instead of the game.
        RealNameAuthMinorActivity notice = loginTo(a, "李四", "330102201412160672", RealNameAuthMinorActivity.class);
        assertEquals("李*", ((TextView) view(notice, "tv_gsc_minor_auth_name")).getText().toString());
        // Continuing from the notice sends a Login answer for this account and finishes the
        // notice.
        click(notice, "tv_gsc_minor_goto");
        await("Login", () -> received("Login") != null);
        assertTrue(received("Login"), received("Login").contains(a.uid));
        assertTrue(notice.isFinishing());

        BSGameSdkCenter.login();
        greet();
        notice = open(RealNameAuthMinorActivity.class);
        // Changing the server's access key makes the saved key stale, so the same button now
        // starts PhoneLoginActivity instead of answering Login.
        a.accessKey = "gone";
        click(notice, "tv_gsc_minor_goto");
        await("phone login", () -> TestKit.peek() != null);
        assertEquals(PhoneLoginActivity.class.getName(), TestKit.peek().getComponent().getClassName());
    }
}

/*
 * Checks two guest paths against the stub server. The first test logs in as a guest and upgrades
 * that guest to a phone account through the upgrade, bind and success screens, then follows the
 * real-name web check. At each stage it checks the server account, the local user table and the
 * current user on GSCPubCommon. The second test opens the guest anti-addiction notice through the
 * router with a message and a user. It checks that the authorize button hands that user to the
 * real-name form and that the exit button calls the game's exit listener.
 */
package com.zennelia.a3;

import static com.zennelia.a3.TestKit.click;
import static com.zennelia.a3.TestKit.open;
import static com.zennelia.a3.TestKit.received;
import static com.zennelia.a3.TestKit.type;
import static com.zennelia.a3.TestKit.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.base.router.launcher.Router;
import com.calvalio.base.db.UserInfoDao;
import com.calvalio.base.interfaces.ApiEndpoints;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.phone_login.PhoneLoginActivity;
import com.calvalio.pub.ExitListener;
import com.calvalio.pub.GSCPubCommon;
import com.calvalio.real.RealNameAuthSuccessActivity;
import com.calvalio.real.RealNameAuthenticationActivity;
import com.calvalio.realname_web.RealNameWebActivity;
import com.calvalio.tourist.TouristAccountBindActivity;
import com.calvalio.tourist.TouristAccountBindSuccessActivity;
import com.calvalio.tourist.TouristAccountUpgradeActivity;
import com.calvalio.tourist_anti.TouristAntiActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stubserver.Accounts;

/**
 * Guest login, the upgrade of a guest to a phone account, and the guest anti-addiction notice.
 */
@RunWith(RobolectricTestRunner.class)
public class TouristTest extends GameTestBase {

    @Test
    public void guestLoginThenUpgradeToPhone() throws Exception {
        BSGameSdkCenter.login();
        click(open(PhoneLoginActivity.class), "tv_gsc_tourist");
        TestKit.greet();
        TouristAccountUpgradeActivity upgrade = open(TouristAccountUpgradeActivity.class);
        // Takes the first account the stub server holds; the checks that follow expect the guest
        // login to have created the only one.
        Accounts.Account guest = server.accounts.byUid.values().iterator().next();
        assertTrue(guest.tourist);
        // Each assertTrue passes the received Login text as its message, so a failure prints it;
        // the text must contain 10010 and the guest uid.
        assertTrue(received("Login"), received("Login").contains("10010"));
        assertTrue(received("Login"), received("Login").contains(guest.uid));
        // A guest login leaves login_type "5" on the shared user info.
        assertEquals("5", GSCPubCommon.getInstance().userInfo.login_type);

        // Asking for a code with the phone field empty only shows a toast and does not leave the
        // upgrade screen.
        click(upgrade, "tv_gsc_upgrade_get_code");
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        type(upgrade, "et_gsc_upgrade_phone", "13700000001");
        click(upgrade, "tv_gsc_upgrade_get_code");
        TouristAccountBindActivity bind = open(TouristAccountBindActivity.class);
        // The code request must carry otp_type tourist_bind, so the server knows it is a guest
        // bind.
        assertEquals("tourist_bind", server.formsOf(ApiEndpoints.sendOtpPath).get(0).get("otp_type"));
        TestKit.wrongThenSentCode(bind, "et_gsc_bind_sms_code", "tv_gsc_bind_submit", "13700000001");
        TouristAccountBindSuccessActivity success = open(TouristAccountBindSuccessActivity.class);
        assertTrue(((TextView) view(success, "tv_gsc_tourist_success_tip")).getText().toString().contains("13700000001"));
        // On the server the guest gets the phone number and loses its guest flag.
        assertEquals("13700000001", guest.tel);
        assertFalse(guest.tourist);
        // the device keeps the account as a phone account, no longer as a guest
        List<UserInfoModel> saved = UserInfoDao.getInstance(success).queryAll();
        // A single saved row with the same uid: the upgrade leaves no separate guest row beside
        // the phone one.
        assertEquals(1, saved.size());
        assertEquals(guest.uid, saved.get(0).uid);
        assertEquals("2", saved.get(0).login_type);
        // guests that upgrade verify their real name (the switch is on by default), then go back to the game
        click(success, "tv_gsc_bind_success_known");
        RealNameWebActivity web = open(RealNameWebActivity.class);
        TestKit.pageVerifies(web, "张三", "110101199001011237");
        click(open(RealNameAuthSuccessActivity.class), "tv_gsc_auth_success_know");
        // After the real-name step the shared user is still the same uid with login_type "2", now
        // marked verified with "1".
        assertEquals("2", GSCPubCommon.getInstance().userInfo.login_type);
        assertEquals(guest.uid, GSCPubCommon.getInstance().userInfo.uid);
        assertEquals("1", GSCPubCommon.getInstance().userInfo.realname_verified);
    }

    @Test
    public void guestNoticeShowsItsMessageAndEachButtonActs() {
        // A UserInfoModel holding only a uid is passed to the notice; the real-name form is later
        // checked for that same uid.
        UserInfoModel user = new UserInfoModel();
        user.uid = "1000009";
        // Opens the notice by its router path with the two extras it reads, anti_msg and model.
        Router.getInstance().build("/gsc_tourist_anti_library/TouristAntiActivity")
                .withString("anti_msg", "游客体验时间已用完").withParcelable("model", user).navigation();
        TouristAntiActivity notice = open(TouristAntiActivity.class);
        assertEquals("游客体验时间已用完", ((TextView) view(notice, "tv_gsc_tourist_anti_msg")).getText().toString());
        click(notice, "tv_gsc_tourist_anti_auth");
        // The authorize button must close the notice as well as open the form.
        assertTrue(notice.isFinishing());
        RealNameAuthenticationActivity form = open(RealNameAuthenticationActivity.class);
        // The form must receive fromKey key_from_anti and the user that was passed to the notice.
        assertEquals("key_from_anti", form.fromKey);
        assertEquals("1000009", form.userInfo.uid);

        // exitListener lives on the GSCPubCommon singleton, so the game's listener is saved here
        // and put back in finally; otherwise later tests would run with the flag-setting one.
        ExitListener gameExit = GSCPubCommon.getInstance().exitListener;
        // A one-element array lets the lambda record the call, since a lambda cannot assign a
        // local variable.
        final boolean[] exited = {false};
        GSCPubCommon.getInstance().exitListener = () -> exited[0] = true;
        try {
            // The first notice has already finished, so a new one is opened to test the exit
            // button.
            Router.getInstance().build("/gsc_tourist_anti_library/TouristAntiActivity")
                    .withString("anti_msg", "游客体验时间已用完").withParcelable("model", user).navigation();
            notice = open(TouristAntiActivity.class);
            click(notice, "tv_gsc_tourist_anti_exit");
            assertTrue(exited[0]);
        } finally {
            GSCPubCommon.getInstance().exitListener = gameExit;
        }
    }
}

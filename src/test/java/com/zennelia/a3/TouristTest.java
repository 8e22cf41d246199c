package com.zennelia.a3;

import static com.zennelia.a3.TestKit.await;
import static com.zennelia.a3.TestKit.click;
import static com.zennelia.a3.TestKit.open;
import static com.zennelia.a3.TestKit.received;
import static com.zennelia.a3.TestKit.type;
import static com.zennelia.a3.TestKit.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.base.router.launcher.Router;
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

/**
 * Guest login, the upgrade of a guest to a phone account, and the guest anti-addiction notice.
 */
@RunWith(RobolectricTestRunner.class)
public class TouristTest {

    SdkServer server;

    @Before
    public void setUp() throws Exception {
        UnityPlayer.messages.clear();
        server = SdkServer.start();
        server.pointSdkAtMe();
        // the stand-in's default login_option gives no "level", which the phone screen sorts by
        ConfigApi.configOverrides.put("login_option", "[{\"loginType\":\"ACCT\",\"level\":\"1\"},{\"loginType\":\"VISITOR\",\"level\":\"2\"}]");
        TestKit.launchGame();
        TestKit.initSdk();
        await("init", () -> received("Init") != null);
    }

    @After
    public void tearDown() {
        GSCPubCommon.getInstance().stopHeart(null);
        GSCPubCommon.getInstance().userInfo = null;
        GSCPubCommon.getInstance().loginListener = null;
        ConfigApi.configOverrides.clear();
        server.stop();
    }

    @Test
    public void guestLoginThenUpgradeToPhone() {
        BSGameSdkCenter.login();
        click(open(PhoneLoginActivity.class), "tv_gsc_tourist");
        open(WelcomeActivity.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        TouristAccountUpgradeActivity upgrade = open(TouristAccountUpgradeActivity.class);
        Accounts.Account guest = server.accounts.byUid.values().iterator().next();
        assertTrue(guest.tourist);
        assertTrue(received("Login"), received("Login").contains("10010"));
        assertTrue(received("Login"), received("Login").contains(guest.uid));
        assertEquals("5", GSCPubCommon.getInstance().userInfo.login_type);

        click(upgrade, "tv_gsc_upgrade_get_code");
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        type(upgrade, "et_gsc_upgrade_phone", "13700000001");
        click(upgrade, "tv_gsc_upgrade_get_code");
        TouristAccountBindActivity bind = open(TouristAccountBindActivity.class);
        assertEquals("tourist_bind", server.formsOf(ApiEndpoints.sendOtpPath).get(0).get("otp_type"));
        type(bind, "et_gsc_bind_sms_code", "000000");
        click(bind, "tv_gsc_bind_submit");
        await("wrong code", () -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(bind.isFinishing());

        type(bind, "et_gsc_bind_sms_code", OtpCodes.last("13700000001"));
        click(bind, "tv_gsc_bind_submit");
        TouristAccountBindSuccessActivity success = open(TouristAccountBindSuccessActivity.class);
        assertTrue(((TextView) view(success, "tv_gsc_tourist_success_tip")).getText().toString().contains("13700000001"));
        assertEquals("13700000001", guest.tel);
        assertFalse(guest.tourist);
        // guests that upgrade verify their real name (the switch is on by default), then go back to the game
        click(success, "tv_gsc_bind_success_known");
        RealNameWebActivity web = open(RealNameWebActivity.class);
        ((RealNameWebActivity.JsBridge) shadowOf(web.webView).getJavascriptInterface("gscsdk")).callback("{\"status\":\"1\"}");
        click(open(RealNameAuthSuccessActivity.class), "tv_gsc_auth_success_know");
        assertEquals("2", GSCPubCommon.getInstance().userInfo.login_type);
        assertEquals(guest.uid, GSCPubCommon.getInstance().userInfo.uid);
        assertEquals("1", GSCPubCommon.getInstance().userInfo.realname_verified);
    }

    @Test
    public void guestNoticeShowsItsMessageAndEachButtonActs() {
        UserInfoModel user = new UserInfoModel();
        user.uid = "1000009";
        Router.getInstance().build("/gsc_tourist_anti_library/TouristAntiActivity")
                .withString("anti_msg", "游客体验时间已用完").withParcelable("model", user).navigation();
        TouristAntiActivity notice = open(TouristAntiActivity.class);
        assertEquals("游客体验时间已用完", ((TextView) view(notice, "tv_gsc_tourist_anti_msg")).getText().toString());
        click(notice, "tv_gsc_tourist_anti_auth");
        assertTrue(notice.isFinishing());
        RealNameAuthenticationActivity form = open(RealNameAuthenticationActivity.class);
        assertEquals("key_from_anti", form.fromKey);
        assertEquals("1000009", form.userInfo.uid);

        ExitListener gameExit = GSCPubCommon.getInstance().exitListener;
        final boolean[] exited = {false};
        GSCPubCommon.getInstance().exitListener = () -> exited[0] = true;
        try {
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

/*
 * Opens MinorAntiActivity through its router path with a user model, a message and an anti_type,
 * and checks that the message is shown before submit is pressed. An anti_remind notice ends the
 * interrupted login with its model, here a RealNameResModel, sets GSCPubCommon's userInfo and
 * finishes. An anti_ban notice finishes and returns to PhoneLoginActivity without a success.
 */
package com.zennelia.a3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.base.router.launcher.Router;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.minor_anti.MinorAntiActivity;
import com.calvalio.pub.GSCPubCommon;
import com.calvalio.real_modify.model.RealNameResModel;
import com.unity3d.player.UnityPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


/**
 * The anti-addiction notice: a reminder ends the login it interrupted with the account (here the
 * real-name update's answer), a ban goes back to the login screen.
 */
@RunWith(RobolectricTestRunner.class)
public class MinorAntiTest extends GameTestBase {

    private TestKit.LoginAnswer login;

    @Before
    public void setUp() {
        // Listening starts before any notice opens, so a success sent from its submit is caught.
        login = TestKit.listenToLogin();
    }

    MinorAntiActivity show(String type, UserInfoModel model) {
        Router.getInstance().build("/gsc_minor_anti_library/MinorAntiActivity")
                .withParcelable("model", model)
                .withString("anti_msg", "今日游戏时间还剩30分钟")
                .withString("anti_type", type)
                .navigation(UnityPlayer.currentActivity);
        MinorAntiActivity notice = TestKit.open(MinorAntiActivity.class);
        assertEquals("今日游戏时间还剩30分钟", ((TextView) TestKit.view(notice, "tv_gsc_anti_msg")).getText().toString());
        return notice;
    }

    @Test
    public void reminderCompletesTheInterruptedLogin() {
        // A RealNameResModel can serve as the model because it is a UserInfoModel.
        UserInfoModel user = new RealNameResModel();
        user.uid = "1000001";
        user.access_key = "key";
        MinorAntiActivity notice = show("anti_remind", user);
        TestKit.click(notice, "tv_gsc_anti_submit");
        assertEquals("1000001", login.success.getString("uid"));
        assertEquals("key", GSCPubCommon.getInstance().userInfo.access_key);
        assertTrue(notice.isFinishing());
    }

    @Test
    public void banGoesBackToTheLogin() {
        // A ban comes with no account model.
        MinorAntiActivity notice = show("anti_ban", null);
        TestKit.click(notice, "tv_gsc_anti_submit");
        assertTrue(notice.isFinishing());
        assertEquals("com.calvalio.phone_login.PhoneLoginActivity", TestKit.peek().getComponent().getClassName());
        assertEquals(null, login.success);
    }
}

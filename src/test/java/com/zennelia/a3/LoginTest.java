/*
 * Runs the login flows from the game's bridge calls on BSGameSdkCenter through the SDK's screens,
 * against a server that holds the accounts and the codes it sent. saved creates an account that
 * exists both on the server and on the device, so login greets it. loginByCode runs the phone and
 * code screens for a number. The game's answers are read with received by message name, and the
 * server's recorded forms show what each request carried.
 */
package com.zennelia.a3;

import static com.zennelia.a3.TestKit.await;
import static com.zennelia.a3.TestKit.click;
import static com.zennelia.a3.TestKit.greet;
import static com.zennelia.a3.TestKit.open;
import static com.zennelia.a3.TestKit.received;
import static com.zennelia.a3.TestKit.type;
import static com.zennelia.a3.TestKit.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.base.baseconnnect.BaseSDKConnectManager;
import com.calvalio.base.db.ConfigCache;
import com.calvalio.base.db.UserInfoDao;
import com.calvalio.base.interfaces.ApiEndpoints;
import com.calvalio.base.utils.ResourceUtils;
import com.calvalio.log_interface.LogInterface;
import com.calvalio.login_failure.AccountLoginActivity;
import com.calvalio.login_record.LoginRecordActivity;
import com.calvalio.phone_login.PhoneLoginActivity;
import com.calvalio.phone_login.SmsCodeActivity;
import com.calvalio.pub.GSCPubCommon;
import com.calvalio.welcome.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import stubserver.Accounts;
import stubserver.ConfigApi;
import stubserver.OtpCodes;

/**
 * Login by phone and code, the greeting of a saved account, the saved-account list, login state,
 * logout, register and a session the server no longer knows, through the bridge and the screens.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginTest extends GameTestBase {

    @Override
    protected void config() {
        // Set before init through GameTestBase.config, and so in force for every test of the
        // class.
        ConfigApi.configOverrides.put("config_login_realname", "0");
    }

    /** An account the device signed in to before: known to the server and saved on the device. */
    Accounts.Account saved(String tel) {
        Accounts.Account a = server.accounts.create(tel);
        // Stored on the device, the account is what login greets, instead of opening the phone
        // screen.
        TestKit.savedOnDevice(server, a);
        return a;
    }

    /** On the phone screen: agrees to the terms, asks for a code and types the one the stand-in sent. */
    void loginByCode(PhoneLoginActivity phone, String tel) {
        type(phone, "et_gsc_phone", tel);
        ((CheckBox) view(phone, "cb_gsc_agreement")).setChecked(true);
        click(phone, "tv_gsc_phone_get_code");
        SmsCodeActivity sms = open(SmsCodeActivity.class);
        type(sms, "et_gsc_sms_code", OtpCodes.last(tel));
        click(sms, "tv_gsc_sms_submit");
    }

    @Test
    public void loginByPhoneWithTheSentCode() {
        BSGameSdkCenter.login();
        PhoneLoginActivity phone = open(PhoneLoginActivity.class);
        assertEquals(View.VISIBLE, view(phone, "iv_gsc_apple").getVisibility());
        // With this config the Apple entry shows and the oauth entry does not.
        assertEquals(View.GONE, view(phone, "iv_gsc_oauth").getVisibility());
        click(phone, "tv_gsc_phone_get_code");
        // An empty number stops at the toast: no screen was started, so peek is null.
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        assertNull(TestKit.peek());

        type(phone, "et_gsc_phone", "13800000001");
        ((CheckBox) view(phone, "cb_gsc_agreement")).setChecked(true);
        click(phone, "tv_gsc_phone_get_code");
        SmsCodeActivity sms = open(SmsCodeActivity.class);
        // The first send-code form asks for a login code sent by phone.
        Map<String, String> send = server.formsOf(ApiEndpoints.sendOtpPath).get(0);
        assertEquals("login", send.get("otp_type"));
        assertEquals("tel", send.get("otp_channel_category"));
        TestKit.wrongThenSentCode(sms, "et_gsc_sms_code", "tv_gsc_sms_submit", "13800000001");
        greet("Login");
        Accounts.Account a = server.accounts.byTel("13800000001");
        assertTrue(received("Login"), received("Login").contains("10010"));
        assertTrue(received("Login"), received("Login").contains(a.uid));
        assertTrue(received("Login"), received("Login").contains(a.accessKey));
        // The number is masked down to its first three and last four digits: 13800000001 becomes
        // 138****0001.
        assertTrue(received("Login"), received("Login").contains("138****0001"));
    }

    @Test
    public void secondLoginGreetsTheNewestSavedAccount() {
        saved("13800000002");
        Accounts.Account newest = saved("13800000003");
        BSGameSdkCenter.login();
        WelcomeActivity welcome = greet("Login");
        assertEquals("138****0003", ((TextView) view(welcome, "tv_gsc_wel_name")).getText().toString());
        // The newest saved account is the one greeted, and its token is renewed with its uid.
        assertEquals(newest.uid, server.formsOf(ApiEndpoints.renewTokenPath).get(0).get("uid"));
        assertTrue(received("Login"), received("Login").contains(newest.accessKey));
    }

    @Test
    public void loginStateUserInfoAndLogout() {
        Accounts.Account a = saved("13800000004");
        BSGameSdkCenter.login();
        greet("Login");
        BSGameSdkCenter.checkLogin();
        assertEquals("{\"code\":10010,\"msg\":true}", received("IsLogin"));
        BSGameSdkCenter.getUserInfo();
        assertTrue(received("GetUserInfo"), received("GetUserInfo").contains(a.uid));
        BSGameSdkCenter.logout();
        assertTrue(received("Logout"), received("Logout").contains("10010"));
        BSGameSdkCenter.checkLogin();
        assertEquals("{\"code\":10010,\"msg\":false}", received("IsLogin"));

        // the next account's records and events carry its own uid, none the previous account's
        int records = server.formsOf(LogInterface.logPath).size();
        // The counts taken before register mark where the new account's records and events start,
        // and skip drops the older ones.
        int events = server.formsOf(BaseSDKConnectManager.trackPath).size();
        BSGameSdkCenter.register();
        loginByCode(open(PhoneLoginActivity.class), "13800000009");
        greet("Register");
        // Waits for the new account's login record and login_result event before checking the new
        // entries.
        await("login record and event", () -> server.formsOf(LogInterface.logPath).stream().skip(records).anyMatch(r -> "login".equals(r.get("reporting")))
                && server.formsOf(BaseSDKConnectManager.trackPath).stream().skip(events).anyMatch(e -> "login_result".equals(e.get("action"))));
        server.formsOf(LogInterface.logPath).stream().skip(records).forEach(r -> {
            // No new record carries the logged-out account's uid, and the login record carries the
            // new account's uid.
            assertNotEquals(r.toString(), a.uid, r.get("uid"));
            if ("login".equals(r.get("reporting"))) {
                assertEquals(server.accounts.byTel("13800000009").uid, r.get("uid"));
            }
        });
        server.formsOf(BaseSDKConnectManager.trackPath).stream().skip(events).forEach(e -> assertNotEquals(e.toString(), a.uid, e.get("login_id")));
    }

    @Test
    public void registerRunsThePhoneFlowWithTheChosenArea() {
        BSGameSdkCenter.register();
        PhoneLoginActivity phone = open(PhoneLoginActivity.class);
        // The area picker's list comes from the cached country_list, so the cache must be filled
        // before the picker opens.
        await("country list", () -> !ConfigCache.getInstance().getString("country_list").isEmpty());
        click(phone, "tv_gsc_area_code");
        Dialog areas = ShadowDialog.getLatestDialog();
        ListView list = areas.findViewById(ResourceUtils.getViewId(phone, "lv_gsc_area"));
        // Position 1 picks the second area, which shows as +852.
        list.performItemClick(null, 1, 1);
        assertEquals("+852", ((TextView) view(phone, "tv_gsc_area_code")).getText().toString());

        loginByCode(phone, "61234567");
        greet("Register");
        // The send-code form carries the area without the plus sign.
        assertEquals("852", server.formsOf(ApiEndpoints.sendOtpPath).get(0).get("country_code"));
        assertTrue(received("Register"), received("Register").contains(server.accounts.byTel("61234567").uid));
    }

    @Test
    public void closingThePhoneScreenCancelsTheLogin() {
        BSGameSdkCenter.login();
        PhoneLoginActivity phone = open(PhoneLoginActivity.class);
        click(phone, "iv_gs_title_close");
        await("Login", () -> received("Login") != null);
        // Closing the phone screen answers Login with the cancel code and finishes the screen.
        assertTrue(received("Login"), received("Login").contains(String.valueOf(GSCPubCommon.CODE_CANCEL)));
        assertTrue(phone.isFinishing());
    }

    @Test
    public void savedAccountsPickDeleteOrAnotherNumber() {
        Accounts.Account older = saved("13800000005");
        saved("13800000006");
        BSGameSdkCenter.login();
        WelcomeActivity welcome = open(WelcomeActivity.class);
        click(welcome, "tv_gsc_wel_change");
        LoginRecordActivity records = open(LoginRecordActivity.class);
        // Both saved accounts are listed.
        assertEquals(2, records.userListView.getAdapter().getCount());

        // Row 0's delete button followed by the dialog's confirm removes that account from both
        // the list and the device store.
        records.userListView.getAdapter().getView(0, null, records.userListView)
                .findViewById(ResourceUtils.getViewId(records, "rl_gs_record_item_delete")).performClick();
        ShadowDialog.getLatestDialog().findViewById(ResourceUtils.getViewId(records, "tv_gs_dialog_record_submit")).performClick();
        assertEquals(1, records.userListView.getAdapter().getCount());
        assertEquals(1, UserInfoDao.getInstance(records).queryAll().size());

        records.userListView.performItemClick(null, 0, 0);
        greet("Login");
        // The remaining row logs in the older account, so row 0 held the newer one.
        assertTrue(received("Login"), received("Login").contains(older.uid));

        saved("13800000007");
        BSGameSdkCenter.login();
        click(open(WelcomeActivity.class), "tv_gsc_wel_change");
        // tv_gsc_record_other leads to the phone screen for another number.
        click(open(LoginRecordActivity.class), "tv_gsc_record_other");
        open(PhoneLoginActivity.class);
    }

    @Test
    public void aSessionTheServerNoLongerKnowsOpensTheAccountLogin() {
        Accounts.Account a = saved("13800000008");
        // loginReply(a) sets the server's reply for a's login, and with that reply the saved
        // session opens AccountLoginActivity.
        server.accounts.loginReply(a);
        final boolean[] invalid = {false};
        GSCPubCommon.getInstance().setAccountListener(() -> invalid[0] = true);
        BSGameSdkCenter.login();
        open(AccountLoginActivity.class);
        assertNull(received("Login"));
        // The game hears no Login, and its account listener is not called.
        assertFalse(invalid[0]);
    }
}

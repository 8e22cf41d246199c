/*
 * Drives BSGameSdkCenter.pay against the stub server and checks what the game hears back. A test
 * signs in as a saved device account, verified or not, and pays an order built by TestKit.order.
 * The order passes through the anti-addiction screen and then the cashier, which creates it at
 * addPayOrderPath and loads the billing page. Closing the cashier and confirming the cancel dialog
 * sends Pay, whose code and nested msg carry the trade numbers. PayApi's static flags paid and
 * limitedPlayer shape the server's answers and are cleared after each test; other tests cover a
 * failed order, a spending limit, real-name first, a malformed order and role reports.
 */
package com.zennelia.a3;

import static com.zennelia.a3.TestKit.await;
import static com.zennelia.a3.TestKit.received;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.calvalio.base.interfaces.ApiEndpoints;
import com.calvalio.base.model.OrderReqModel;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.utils.ResourceUtils;
import com.calvalio.cashier_h5.CashierH5Activity;
import com.calvalio.minor_anti_pay.MinorAntiPayActivity;
import com.calvalio.pub.GSCPubCommon;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import stubserver.Accounts;
import stubserver.ConfigApi;
import stubserver.PayApi;

/**
 * Pay through the bridge: the anti-addiction check, the cashier with its billing page and the
 * payment state; the real-name form first for an unverified account; the role reports.
 */
@RunWith(RobolectricTestRunner.class)
public class PayTest extends GameTestBase {

    @Override
    protected void config() {
        // Runs as the base class's config hook and sets the server config entry
        // config_login_realname to "0" for every test in this class.
        ConfigApi.configOverrides.put("config_login_realname", "0");
    }

    @After
    public void tearDown() {
        // PayApi's flags are static and outlive the test, so each goes back to false; otherwise a
        // paid or limited answer would leak into the next test.
        PayApi.paid = false;
        PayApi.limitedPlayer = false;
    }

    /** Signs in as the device's saved account: the greeting, then the login ends. */
    UserInfoModel signIn(boolean verified) {
        Accounts.Account a = server.accounts.create("13800000011");
        // The idCard value follows the verified argument; false leaves it null, which the
        // real-name test relies on.
        a.idCard = verified ? "110101200001011234" : null;
        TestKit.savedOnDevice(server, a);
        BSGameSdkCenter.login();
        TestKit.greet("Login");
        // Returns the user the SDK stored after login, whose access key the order and the reports
        // must carry.
        return GSCPubCommon.getInstance().userInfo;
    }

    void pay(UserInfoModel user) {
        // TestKit.order builds the order JSON for this user with out_trade_no "T-1", the value
        // later found in the Pay answer.
        BSGameSdkCenter.pay(TestKit.order(user, "T-1"));
    }

    /** Pays, lets the check pass, and closes the cashier, confirming the cancel dialog. */
    CashierH5Activity payAndClose() {
        pay(signIn(true));
        // Opening the anti-addiction screen lets its check run; the cashier opened next is the
        // screen it leads to.
        TestKit.open(MinorAntiPayActivity.class);
        CashierH5Activity cashier = TestKit.open(CashierH5Activity.class);
        WebView web = TestKit.view(cashier, "wv_gsc");
        await("billing page", () -> shadowOf(web).getLastLoadedUrl() != null);
        // The billing page must be the server's cashier page with a billing trade number starting
        // "BS".
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith(server.url() + "/page/cashier?bs_trade_no=BS"));
        TestKit.click(cashier, "iv_gsc_close");
        // Closing the cashier shows a cancel dialog; confirming it is what sends Pay to the game.
        clickInDialog(cashier, "tv_gs_dialog_cancel_submit");
        await("Pay", () -> received("Pay") != null);
        return cashier;
    }

    static JSONObject payMsg() throws Exception {
        // The Pay answer's msg is itself a JSON string, so it is parsed a second time.
        return new JSONObject(new JSONObject(received("Pay")).getString("msg"));
    }

    static void clickInDialog(CashierH5Activity cashier, String id) {
        // Takes the latest dialog Robolectric recorded and clicks the view whose id ResourceUtils
        // resolves from its name within the cashier.
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(ResourceUtils.getViewId(cashier, id)).performClick();
    }

    @Test
    public void cashierAnswersTheStandInsUnpaidState() throws Exception {
        CashierH5Activity cashier = payAndClose();
        // Without PayApi.paid the server reports the order unpaid, so both the code and the
        // message are PayApi's unpaid constants.
        assertEquals(PayApi.UNPAID, new JSONObject(received("Pay")).getInt("code"));
        JSONObject pay = payMsg();
        assertEquals(PayApi.UNPAID_MESSAGE, pay.getString("message"));
        assertEquals("T-1", pay.getString("out_trade_no"));
        assertTrue(cashier.isFinishing());
        // The first form posted to addPayOrderPath is the created order; its money, product name
        // and sign come from TestKit.order, and the access key from the signed-in user.
        Map<String, String> order = server.formsOf(ApiEndpoints.addPayOrderPath).get(0);
        assertEquals("600", order.get("money"));
        assertEquals("60钻石", order.get("product_name"));
        assertEquals("sign", order.get("order_sign"));
        assertEquals(GSCPubCommon.getInstance().userInfo.access_key, order.get("access_key"));
    }

    @Test
    public void paidOrderAnswersSuccessWithTheBillingTradeNo() throws Exception {
        PayApi.paid = true;
        payAndClose();
        // With PayApi.paid set, the same close sends Pay with code 10010 and the "BS" billing
        // trade number.
        assertEquals(10010, new JSONObject(received("Pay")).getInt("code"));
        JSONObject pay = payMsg();
        assertTrue(pay.getString("bs_trade_no").startsWith("BS"));
        assertEquals("T-1", pay.getString("out_trade_no"));
    }

    @Test
    public void failedOrderShowsTheNetworkDialogAndAnswersError() throws Exception {
        // Removing the endpoint leaves the order request unanswered by an API, and the Pay answer
        // later carries code 404.
        server.apis.remove(ApiEndpoints.addPayOrderPath);
        pay(signIn(true));
        TestKit.open(MinorAntiPayActivity.class);
        CashierH5Activity cashier = TestKit.open(CashierH5Activity.class);
        // The wait needs the order request sent and a showing dialog other than the cashier's
        // loading dialog, which is the network dialog clicked next.
        await("order", () -> !server.formsOf(ApiEndpoints.addPayOrderPath).isEmpty()
                && ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog() != cashier.loadingDialog);
        clickInDialog(cashier, "tv_gs_dialog_network_submit");
        await("Pay", () -> received("Pay") != null);
        assertEquals(404, new JSONObject(received("Pay")).getInt("code"));
        assertEquals("T-1", payMsg().getString("out_trade_no"));
    }

    @Test
    public void limitedPlayerSeesTheLimitAboveFiftyYuanAndGoesBackToTheGame() {
        PayApi.limitedPlayer = true;
        UserInfoModel user = signIn(true);
        // Per the test name, an order above fifty yuan is limited: 6800 gets LIMIT_MESSAGE, while
        // the 5000 order below passes.
        BSGameSdkCenter.pay(TestKit.order(user, "T-1", 6800));
        MinorAntiPayActivity check = TestKit.open(MinorAntiPayActivity.class);
        TextView limit = TestKit.view(check, "tv_gsc_health_pay");
        await("limit", () -> limit.getText().toString().equals(PayApi.LIMIT_MESSAGE));
        TestKit.click(check, "tv_gsc_health_pay_submit");
        assertTrue(check.isFinishing());
        // After the limit nothing else is started, no order reaches the server and no Pay answer
        // is sent.
        assertNull(TestKit.peek());
        assertTrue(server.formsOf(ApiEndpoints.addPayOrderPath).isEmpty());
        assertNull(received("Pay"));

        BSGameSdkCenter.pay(TestKit.order(user, "T-2", 5000));
        TestKit.open(MinorAntiPayActivity.class);
        TestKit.open(CashierH5Activity.class);
        await("order", () -> !server.formsOf(ApiEndpoints.addPayOrderPath).isEmpty());
        // The second order passes the check, so the cashier creates it and the server receives
        // out_trade_no "T-2".
        assertEquals("T-2", server.formsOf(ApiEndpoints.addPayOrderPath).get(0).get("out_trade_no"));
    }

    @Test
    public void unverifiedAccountIsAskedForRealNameFirst() {
        pay(signIn(false));
        // For an unverified account pay starts the real-name form; peek returns the started
        // intent.
        await("real-name form", () -> TestKit.peek() != null);
        Intent intent = TestKit.peek();
        assertEquals("com.calvalio.real.RealNameAuthenticationActivity", intent.getComponent().getClassName());
        assertEquals("key_from_pay", intent.getStringExtra("key_from"));
        assertEquals("T-1", ((OrderReqModel) intent.getParcelableExtra("order")).out_trade_no);
        // The form is told it came from pay and carries the order, and canPayPath is never called
        // before verification.
        assertTrue(server.formsOf(ApiEndpoints.canPayPath).isEmpty());
    }

    @Test
    public void jsonMissingAKeySendsNothing() {
        UserInfoModel user = signIn(true);
        // Dropping the order_sign key from the order JSON makes pay start no screen and send no
        // answer.
        BSGameSdkCenter.pay(TestKit.order(user, "T-1").replace(",\"order_sign\":\"sign\"", ""));
        assertNull(TestKit.peek());
        assertNull(received("Pay"));
    }

    @Test
    public void roleReportsReachTheServer() {
        UserInfoModel user = signIn(true);
        BSGameSdkCenter.notifyZone("1001", "一区", "r-9", "勇者");
        BSGameSdkCenter.createRole("r-9", "勇者");
        // The wait needs a form at each path before reading either, since both reports are sent
        // separately.
        await("reports", () -> !server.formsOf(ApiEndpoints.notifyZonePath).isEmpty()
                && !server.formsOf(ApiEndpoints.createRolePath).isEmpty());
        Map<String, String> zone = server.formsOf(ApiEndpoints.notifyZonePath).get(0);
        assertEquals("1001", zone.get("server_id"));
        assertEquals("一区", zone.get("server_name"));
        assertEquals("r-9", zone.get("role_id"));
        assertEquals("勇者", zone.get("role"));
        assertEquals(user.access_key, zone.get("access_key"));
        Map<String, String> role = server.formsOf(ApiEndpoints.createRolePath).get(0);
        assertEquals("r-9", role.get("role_id"));
        assertEquals("勇者", role.get("role"));
    }
}

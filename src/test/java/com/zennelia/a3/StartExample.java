/*
 * Runs the whole game-side scenario in one Robolectric test: it starts a local SdkServer, points
 * the SDK at it, launches the game activity and then calls the game-facing BSGameSdkCenter methods
 * in a fixed order. Each private flow method plays one area (login, agreements, account login,
 * pay, password, share, third-party login, real name, guests, data and exit) by opening screens
 * through TestKit, typing, clicking and waiting, then prints what the server recorded and what
 * messages the game received. The flows share the server's account store, the GSCPubCommon
 * singleton and the main looper, so each one starts from the state the one before it left. The
 * order in start() therefore matters, and the exit flow has to stay last.
 */
package com.zennelia.a3;

import static com.zennelia.a3.TestKit.await;
import static com.zennelia.a3.TestKit.received;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.baseconnnect.BaseSDKConnectManager;
import com.base.gsc_agreement_library.AgreementWebActivity;
import com.base.router.launcher.Router;
import com.base.socializelib.ui.page.ShareWindow;
import com.calvalio.activate.ClosedBetaCodeActivity;
import com.calvalio.apple.AppleLoginActivity;
import com.calvalio.base.db.UserInfoDao;
import com.calvalio.base.interfaces.ApiEndpoints;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.utils.ResourceUtils;
import com.calvalio.cashier_h5.CashierH5Activity;
import com.calvalio.log_interface.LogInterface;
import com.calvalio.login_failure.AccountLoginActivity;
import com.calvalio.login_record.LoginRecordActivity;
import com.calvalio.minor_anti_pay.MinorAntiPayActivity;
import com.calvalio.oauth_login.OAuthLoginActivity;
import com.calvalio.phone_login.PhoneLoginActivity;
import com.calvalio.phone_login.SmsCodeActivity;
import com.calvalio.pub.ExitListener;
import com.calvalio.pub.GSCPubCommon;
import com.calvalio.pub.HeartBeat;
import com.calvalio.pwd_forgot.ForgotPwdEmailActivity;
import com.calvalio.pwd_forgot.ForgotPwdPhoneActivity;
import com.calvalio.pwd_forgot.ForgotPwdResetActivity;
import com.calvalio.pwd_forgot.ForgotPwdResetResultActivity;
import com.calvalio.pwd_forgot.ForgotPwdSelectActivity;
import com.calvalio.pwd_forgot.ForgotPwdSmsCodeActivity;
import com.calvalio.pwd_modify.ModifyPwdActivity;
import com.calvalio.pwd_modify.ModifyPwdPhoneActivity;
import com.calvalio.pwd_modify.ModifyPwdSelectActivity;
import com.calvalio.real.RealNameAuthSuccessActivity;
import com.calvalio.real.RealNameAuthenticationActivity;
import com.calvalio.real_modify.RealNameAuthActivity;
import com.calvalio.real_modify.RealNameAuthInvalidActivity;
import com.calvalio.real_modify.RealNameAuthMinorActivity;
import com.calvalio.real_modify.RealNameSuccessActivity;
import com.calvalio.realname_web.RealNameWebActivity;
import com.calvalio.three_no_account.ThreeNoPhoneActivity;
import com.calvalio.three_no_account.ThreeNoSelectActivity;
import com.calvalio.three_no_account.ThreeNoSuccessActivity;
import com.calvalio.three_no_account.apple.AppleThreeNoBindActivity;
import com.calvalio.three_no_account.apple.AppleThreeNoSMSCodeActivity;
import com.calvalio.three_no_account.apple.AppleThreeNoSuccessActivity;
import com.calvalio.tourist.TouristAccountBindActivity;
import com.calvalio.tourist.TouristAccountBindSuccessActivity;
import com.calvalio.tourist.TouristAccountUpgradeActivity;
import com.calvalio.tourist_anti.TouristAntiActivity;
import com.calvalio.welcome.WelcomeActivity;
import com.dorrelix.net.ShareCDNConfig;
import com.unity3d.player.UnityPlayer;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Consumer;
import java.util.function.Supplier;
import java.util.stream.Collectors;

import stubserver.Accounts;
import stubserver.DataApi;
import stubserver.OtpCodes;
import stubserver.PasswordApi;
import stubserver.PayApi;
import stubserver.SdkServer;
import stubserver.ThirdApi;

/**
 * The start: does the game's part. Starts the stand-in SDK server, points the SDK at it, launches
 * UnityActivity, calls BSGameSdkCenter as the game does, drives the screens as a player would and
 * prints each message the game receives (UnityPlayer prints them). Run by the README's start
 * command, not by the test command.
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {

    @Test
    public void start() throws Exception {
        // The server is started before anything else because every later SDK request goes to it,
        // and pointSdkAtMe must run before init so the config request already reaches this server.
        SdkServer server = SdkServer.start();
        server.pointSdkAtMe();
        // The game activity has to exist before init, since the SDK reports back to the game
        // through UnityPlayer messages.
        UnityActivity game = TestKit.launchGame();
        System.out.println("launched " + game.getClass().getName() + ", stand-in server at " + server.url());

        // Initialises the SDK the way the game does; the Init wait just after it is needed because
        // the reply arrives asynchronously and channel() and the config form are read only after
        // it.
        BSGameSdkCenter.init(true, "1", "101", "1001", "app-key");
        await("Init", () -> received("Init") != null);
        // formsOf returns every form the server recorded for a path in arrival order, so get(0) is
        // the first config request; it throws if the config request never reached the server.
        System.out.println("channel: " + BSGameSdkCenter.channel() + ", app version in the config request: "
                + server.formsOf(ApiEndpoints.configV3Path).get(0).get("app_ver"));
        BSGameSdkCenter.showToast("欢迎来到游戏");
        // The toast is read only after the wait, because showToast may post its work to the main
        // looper rather than showing the toast at once.
        await("toast", () -> ShadowToast.getTextOfLatestToast() != null);
        System.out.println("toast shown: " + ShadowToast.getTextOfLatestToast());
        // login runs first because it leaves a saved, signed-in account on the device that
        // agreements, accountLogin and pay rely on through GSCPubCommon.
        login(server);

        agreements(server);
        accountLogin(server);
        pay(server);
        password(server);
        share(server);
        thirdPartyLogin(server);
        realName(server);
        tourist(server);
        // dataAndExit is the last flow because it logs out and then confirms exit, after which the
        // game activity is finishing and no further screens can be driven.
        dataAndExit(server);
        // flows: each area adds its steps above this line, as a player and the game would do them.
        server.stop();
    }

    /** The game shows its terms, privacy and a captcha; the pages answer as the server's pages do. */
    private void agreements(SdkServer server) {
        // Terms, privacy and the captcha each open the same AgreementWebActivity; each page is
        // closed before the next call so that TestKit.open finds the newly started one.
        BSGameSdkCenter.ShowTerms();
        AgreementWebActivity page = TestKit.open(AgreementWebActivity.class);
        System.out.println("terms page: " + shadowOf(page.webView).getLastLoadedUrl());
        TestKit.click(page, "iv_gsc_close");
        BSGameSdkCenter.ShowPrivacy();
        page = TestKit.open(AgreementWebActivity.class);
        System.out.println("privacy page: " + shadowOf(page.webView).getLastLoadedUrl());
        TestKit.click(page, "iv_gsc_close");
        BSGameSdkCenter.ShowGeetTest();
        page = TestKit.open(AgreementWebActivity.class);
        System.out.println("captcha page: " + shadowOf(page.webView).getLastLoadedUrl() + ", the player passes it");
        // Posts a captcha result JSON into the page as its script would; the SDK is expected to
        // turn it into a showGeetestView message, which the wait below requires.
        TestKit.pageAnswers(page, "{\"status\":\"1\",\"challenge\":\"c\",\"validate\":\"v\",\"seccode\":\"s\"}");
        await("captcha", () -> received("showGeetestView") != null);
    }

    /**
     * The game's orders for the signed-in account: a json missing a key, an order left unpaid in the cashier, a limited
     * player's orders above and within 50 yuan, an unverified account (set as the current one from the stand-in's login reply); then the role reports.
     */
    private void pay(SdkServer server) throws Exception {
        // Keeps the account that is signed in on entry so it can be restored after the
        // unverified-account case swaps the current user.
        UserInfoModel user = GSCPubCommon.getInstance().userInfo;
        // Shared closing step for each order that reaches the cashier: wait until the web view has
        // loaded a URL, press close, then press cancel on the dialog that close brings up. It
        // needs a dialog to be showing, because getLatestDialog would otherwise give null and the
        // click would throw.
        Runnable closeCashier = () -> {
            CashierH5Activity cashier = TestKit.open(CashierH5Activity.class);
            await("billing page", () -> shadowOf(cashier.webView).getLastLoadedUrl() != null);
            System.out.println("cashier shows " + shadowOf(cashier.webView).getLastLoadedUrl() + ", the player closes it");
            TestKit.click(cashier, "iv_gsc_close");
            ShadowDialog.getLatestDialog().findViewById(ResourceUtils.getViewId(cashier, "tv_gs_dialog_cancel_submit")).performClick();
        };
        // Builds a normal order and strips the order_sign field from its JSON text, so the pay
        // call gets an order with one key missing; the replace only works while TestKit.order
        // writes that field exactly as ,"order_sign":"sign".
        BSGameSdkCenter.pay(TestKit.order(user, "T-0").replace(",\"order_sign\":\"sign\"", ""));
        // Runs the posted main-looper work so that any screen the call started or any request it
        // sent shows up before peek and formsOf are read.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("pay without order_sign: screen started " + (TestKit.peek() != null) + ", orders checked "
                + server.formsOf(ApiEndpoints.canPayPath).size());

        // Snapshot of the message count so the wait below looks for a new Pay message rather than
        // one left by an earlier step.
        int messages = UnityPlayer.messages.size();
        BSGameSdkCenter.pay(TestKit.order(user, "T-1"));
        // A pay call passes through MinorAntiPayActivity first; opening it lets the check run and
        // hand on to the cashier that closeCashier then waits for.
        TestKit.open(MinorAntiPayActivity.class);
        closeCashier.run();
        await("Pay", () -> UnityPlayer.messages.size() > messages);
        System.out.println("the game got Pay: " + received("Pay"));

        // A static switch in PayApi that makes the server treat the player as limited; it is set
        // back to false further down, and since there is no try/finally an exception in between
        // leaves it on for the later flows.
        PayApi.limitedPlayer = true;
        // The amount is given in fen: 6800 prints as 68 yuan, above the 50 yuan limit, so the
        // check screen shows the limit text instead of moving on.
        BSGameSdkCenter.pay(TestKit.order(user, "T-2", 6800));
        MinorAntiPayActivity check = TestKit.open(MinorAntiPayActivity.class);
        TextView limit = TestKit.view(check, "tv_gsc_health_pay");
        // Both the text and the root layout's visibility are awaited because the check fills in
        // the limit from the server reply after the screen has started.
        await("limit", () -> limit.getText().length() > 0 && check.rootLayout.getVisibility() == View.VISIBLE);
        System.out.println("limited player, an order of 68 yuan, sees: " + limit.getText());
        // Submitting on the limit screen is expected to finish it and return to the game without
        // opening the cashier, which the next print reports.
        TestKit.click(check, "tv_gsc_health_pay_submit");
        System.out.println("back to the game: " + check.isFinishing() + ", cashier opened " + (TestKit.peek() != null));
        int small = UnityPlayer.messages.size();
        // 3000 fen is 30 yuan, within the limit, so the check passes and the order goes on to the
        // cashier as in the earlier case.
        BSGameSdkCenter.pay(TestKit.order(user, "T-4", 3000));
        TestKit.open(MinorAntiPayActivity.class);
        System.out.println("limited player, an order of 30 yuan: the check passes");
        closeCashier.run();
        await("Pay", () -> UnityPlayer.messages.size() > small);
        System.out.println("the game got Pay: " + received("Pay"));
        PayApi.limitedPlayer = false;

        // A new account with no real name; TestKit.session builds a UserInfoModel from the
        // server's login reply for it and makes it the current user, so the next order is asked
        // for a real name first.
        Accounts.Account fresh = server.accounts.create("13800000012");
        GSCPubCommon.getInstance().userInfo = TestKit.session(server, fresh);
        System.out.println("signed in " + fresh.uname + " (stand-in login reply), not verified");
        BSGameSdkCenter.pay(TestKit.order(GSCPubCommon.getInstance().userInfo, "T-3"));
        RealNameAuthenticationActivity form = TestKit.open(RealNameAuthenticationActivity.class);
        // fromKey and orderReq show the form was opened from the pay path and still carries order
        // T-3, so paying can continue after verification.
        System.out.println("real name asked first (key_from " + form.fromKey + ", order " + form.orderReq.out_trade_no + "), the player fills it in");
        TestKit.type(form, "et_gsc_real_name", "张三");
        TestKit.type(form, "et_gsc_real_name_card", "110101199001011237");
        TestKit.click(form, "tv_gsc_auth_confirm");
        TestKit.click(TestKit.open(RealNameAuthSuccessActivity.class), "tv_gsc_auth_success_know");
        TestKit.open(MinorAntiPayActivity.class);
        int verified = UnityPlayer.messages.size();
        closeCashier.run();
        await("Pay", () -> UnityPlayer.messages.size() > verified);
        System.out.println("after the real name the game got Pay: " + received("Pay"));
        // Puts the original signed-in account back so that notifyZone, createRole and the later
        // flows act for it.
        GSCPubCommon.getInstance().userInfo = user;

        BSGameSdkCenter.notifyZone("1001", "一区", "r-9", "勇者");
        BSGameSdkCenter.createRole("r-9", "勇者");
        // Both reports are sent asynchronously, so the wait checks both paths before either form
        // is read.
        await("role reports", () -> !server.formsOf(ApiEndpoints.notifyZonePath).isEmpty()
                && !server.formsOf(ApiEndpoints.createRolePath).isEmpty());
        // get(0) reads the first form recorded for each path during the whole run.
        Map<String, String> zone = server.formsOf(ApiEndpoints.notifyZonePath).get(0);
        Map<String, String> role = server.formsOf(ApiEndpoints.createRolePath).get(0);
        System.out.println("notify.zone reached the server: server_id " + zone.get("server_id") + ", server_name " + zone.get("server_name")
                + ", role_id " + zone.get("role_id") + ", role " + zone.get("role"));
        System.out.println("createrole reached the server: role_id " + role.get("role_id") + ", role " + role.get("role"));
    }

    /** Account and password: the server ended the saved session, so the auto-login fails and the account screen opens. */
    private void accountLogin(SdkServer server) throws Exception {
        // A known password and id card make this account verified and able to log in by password
        // later in the flow.
        Accounts.Account a = server.accounts.create("13800000021");
        a.pwd = "abc123";
        a.idCard = "110101199001011234";
        UserInfoModel saved = TestKit.session(server, a);
        // Saving the session in UserInfoDao is what makes login() find a remembered account and
        // try auto-login with it.
        UserInfoDao.getInstance(RuntimeEnvironment.getApplication()).saveAccountUser(saved.uid, "1", a.tel, saved);
        System.out.println("the device remembers " + a.uname + ", whose password is " + a.pwd);

        // Changing the server-side access key makes the saved session's key unknown to the server,
        // so auto-login fails and the account login screen opens instead of the welcome screen.
        a.accessKey = "ended";
        BSGameSdkCenter.login();
        AccountLoginActivity screen = TestKit.open(AccountLoginActivity.class);
        System.out.println("auto-login failed (" + ShadowToast.getTextOfLatestToast() + "), the account login screen opened, exit asked: "
                + (ShadowAlertDialog.getLatestAlertDialog() != null));
        // Submitting twice with missing input checks both local refusals; the formsOf count
        // printed afterwards shows whether any login request reached the server.
        TestKit.click(screen, "tv_gsc_account_submit");
        System.out.println("login with nothing typed: " + ShadowToast.getTextOfLatestToast());
        TestKit.type(screen, "et_gsc_account", a.tel);
        TestKit.click(screen, "tv_gsc_account_submit");
        System.out.println("login without a password: " + ShadowToast.getTextOfLatestToast()
                + ", login requests sent " + server.formsOf(ApiEndpoints.loginPath).size());
        // abc124 differs from the real abc123 only in its last character, so the server refuses it
        // and the flow waits for that refusal toast, which comes back asynchronously.
        TestKit.type(screen, "et_gsc_account_pwd", "abc124");
        TestKit.click(screen, "tv_gsc_account_submit");
        TestKit.awaitToast("账号或密码错误");
        System.out.println("wrong password: " + ShadowToast.getTextOfLatestToast());
        TestKit.type(screen, "et_gsc_account_pwd", a.pwd);
        TestKit.click(screen, "tv_gsc_account_submit");
        // A successful login passes through the welcome screen; greet handles it before the wait
        // on the OnLine state.
        TestKit.greet();
        await("Login", () -> BSGameSdkCenter.BLSdkLoginState() == BSGameSdkCenter.BLSdkState.OnLine);
        System.out.println("password login, the game got Login: " + received("Login"));

        // Ends the session again so the second login() also fails auto-login and reopens the
        // account screen, this time to test code login.
        a.accessKey = "ended";
        BSGameSdkCenter.login();
        screen = TestKit.open(AccountLoginActivity.class);
        System.out.println("session ended again (" + ShadowToast.getTextOfLatestToast() + "), the player logs in by code");
        TestKit.click(screen, "tv_gsc_to_phone_login");
        TestKit.type(screen, "et_gsc_login_phone", a.tel);
        TestKit.click(screen, "cb_gsc_login_agreement");
        TestKit.click(screen, "tv_gsc_login_get_code");
        // A copy is needed because screen is reassigned above and is therefore not effectively
        // final, which Java requires of a local used inside a lambda.
        AccountLoginActivity phone = screen;
        // captchaKey is set only when the server's reply to the code request arrives, so the code
        // is typed after that; OtpCodes.last gives the code the server issued for the number.
        await("code", () -> phone.captchaKey != null);
        TestKit.type(screen, "et_gsc_login_code", OtpCodes.last(a.tel));
        TestKit.click(screen, "tv_gsc_phone_submit");
        TestKit.greet();
        await("Login", () -> BSGameSdkCenter.BLSdkLoginState() == BSGameSdkCenter.BLSdkState.OnLine);
        System.out.println("code login, the game got Login: " + received("Login"));
    }

    /** Heartbeats while signed in, a notice from a heartbeat event, what telemetry got, logout, then the exit question. */
    private void dataAndExit(SdkServer server) throws Exception {
        // HeartBeat only has a model after some login; when there is none, an account is signed in
        // through onLoginSuccess so heartbeats carry a user.
        if (HeartBeat.getInstance().model == null) {
            Accounts.Account a = server.accounts.create("13800000031");
            GSCPubCommon.getInstance().onLoginSuccess(TestKit.session(server, a));
            System.out.println("no login before: signed " + a.uname + " in from the stand-in's login reply");
        }
        String uid = GSCPubCommon.getInstance().userInfo.uid;
        int beats = server.formsOf(ApiEndpoints.heartbeatPath).size();
        // idleFor moves the main looper's clock forward by 60 seconds so scheduled heartbeats
        // become due; the await then allows for the request itself finishing off the main thread.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        await("heartbeat", () -> server.formsOf(ApiEndpoints.heartbeatPath).size() > beats);
        List<Map<String, String>> heartbeats = server.formsOf(ApiEndpoints.heartbeatPath);
        // The last recorded heartbeat is the one just sent, and its uid is printed next to the
        // signed-in uid so the two can be compared.
        Map<String, String> beat = heartbeats.get(heartbeats.size() - 1);
        System.out.println("heartbeats so far " + heartbeats.size() + ", the last with uid " + beat.get("uid")
                + " (signed in: " + uid + "), every " + beat.get("interval_time") + " ms");

        // Clearing the started-activity queue means the peek below can only see a screen opened by
        // the heartbeat event.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        // Queues a notice that the server hands out in a later heartbeat reply; advancing another
        // 60 seconds makes that heartbeat happen.
        DataApi.tell("您今日已累计游戏1.5小时，请注意休息");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        await("notice", () -> TestKit.peek() != null);
        System.out.println("a heartbeat event opens " + TestKit.peek().getComponent().getShortClassName()
                + ": " + TestKit.peek().getStringExtra("anti_msg"));
        // Consumes the notice's intent so it is not still queued when later steps peek for started
        // activities.
        shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();

        // Marks this uid's session as ended on the server, so the next heartbeat reply makes the
        // SDK ask whether to exit.
        DataApi.endedSessions.add(uid);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        await("exit question", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        System.out.println("the server ended the session at a heartbeat; exit asks: " + shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()
                + " the player says no");
        // Declining keeps the game running; checkLogin afterwards reports what login state the SDK
        // holds after the ended session.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        BSGameSdkCenter.checkLogin();
        System.out.println("checkLogin: " + received("IsLogin"));

        // Telemetry records and tracking events are collected for the whole run, so the size
        // counts everything from every flow and the last entry is the newest.
        List<Map<String, String>> logs = server.formsOf(LogInterface.logPath);
        List<Map<String, String>> events = server.formsOf(BaseSDKConnectManager.trackPath);
        System.out.println("telemetry got " + logs.size() + " records and " + events.size() + " events from the screens");
        // Both guards skip the prints when nothing was recorded, since get on an empty list would
        // throw.
        if (!logs.isEmpty()) {
            Map<String, String> log = logs.get(logs.size() - 1);
            System.out.println("last record: reporting " + log.get("reporting") + ", pageName " + log.get("pageName")
                    + ", result " + log.get("result") + ", code " + log.get("code") + ", app_id " + log.get("app_id"));
        }
        if (!events.isEmpty()) {
            Map<String, String> event = events.get(events.size() - 1);
            System.out.println("last event: " + event.get("event_type") + " " + event.get("category") + "/" + event.get("action")
                    + " of " + event.get("module") + ", login_id " + event.get("login_id"));
        }

        BSGameSdkCenter.logout();
        int before = server.formsOf(ApiEndpoints.heartbeatPath).size();
        // Advances three minutes after logout, then sleeps briefly so requests already in flight
        // on other threads can land, then idles to run anything they posted; the difference shows
        // how many heartbeats were sent after logout.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(180));
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("heartbeats in the 3 minutes after logout: " + (server.formsOf(ApiEndpoints.heartbeatPath).size() - before));

        BSGameSdkCenter.exit();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        System.out.println("exit asks: " + shadowOf(ask).getMessage() + " the player says no");
        // Saying no must leave the game activity running; the following print checks isFinishing
        // on the current instance.
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("still in the game: " + !UnityActivity.Instance().isFinishing());
        BSGameSdkCenter.exit();
        System.out.println("exit asks again, the player says yes");
        // The second exit is confirmed; the Exit message and isFinishing are read after the wait
        // because the reply to the game is delivered asynchronously.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await("Exit", () -> received("Exit") != null);
        System.out.println("the game got Exit: " + received("Exit") + ", game closing " + UnityActivity.Instance().isFinishing());
    }

    /** accountProtect changes the password (the game is logged out); then the player forgets it, resets it by phone and by email, and logs in with the new one. */
    private void password(SdkServer server) throws Exception {
        // Fallback for running without an earlier login: an account is created, saved on the
        // device and signed in, so the rest of the flow has a current user.
        if (GSCPubCommon.getInstance().userInfo == null) {
            Accounts.Account a = server.accounts.create("13800000041");
            UserInfoModel user = TestKit.session(server, a);
            UserInfoDao.getInstance(RuntimeEnvironment.getApplication()).saveAccountUser(user.uid, "1", a.tel, user);
            GSCPubCommon.getInstance().onLoginSuccess(user);
            System.out.println("no login before: signed " + a.uname + " in from the stand-in's login reply");
        }
        // The server account is looked up by the signed-in uid; if the uid is unknown to the
        // server, byUid returns null and the next line throws.
        Accounts.Account a = server.accounts.byUid.get(GSCPubCommon.getInstance().userInfo.uid);
        a.email = "player" + a.uid + "@example.com";
        System.out.println("account " + a.uname + " has the safe phone " + a.tel + " and the safe email " + a.email);

        BSGameSdkCenter.accountProtect();
        // account protection offers a phone and an email route; the phone route is taken here.
        ModifyPwdSelectActivity select = TestKit.open(ModifyPwdSelectActivity.class);
        System.out.println("account protection offers: " + TestKit.<TextView>view(select, "tv_gsc_select_phone").getText()
                + " / " + TestKit.<TextView>view(select, "tv_gsc_select_email").getText());
        TestKit.click(select, "tv_gsc_select_phone");
        ModifyPwdPhoneActivity byPhone = TestKit.open(ModifyPwdPhoneActivity.class);
        TestKit.click(byPhone, "tv_gsc_code_get");
        // smsResModel is set when the server answers the code request, and the code can only be
        // read from OtpCodes after that.
        await("code", () -> byPhone.smsResModel != null);
        TestKit.type(byPhone, "et_gsc_code", OtpCodes.last(a.tel));
        TestKit.click(byPhone, "tv_gsc_code_next");
        ModifyPwdActivity modify = TestKit.open(ModifyPwdActivity.class);
        // An empty submit is refused locally with a toast before the new password is typed twice.
        TestKit.click(modify, "tv_gsc_pwd_submit");
        System.out.println("new password left empty: " + ShadowToast.getTextOfLatestToast());
        TestKit.type(modify, "et_gsc_pwd_new", "chg111");
        TestKit.type(modify, "et_gsc_pwd_again", "chg111");
        TestKit.click(modify, "tv_gsc_pwd_submit");
        // Both conditions are awaited: changing the password is expected to clear the current user
        // and send Logout to the game.
        await("Logout", () -> GSCPubCommon.getInstance().userInfo == null && received("Logout") != null);
        // a.pwd is read from the server's account, so it shows the password the server actually
        // stored.
        System.out.println("password changed to " + a.pwd + " on the server, the game got Logout: " + received("Logout"));

        // The saved session was ended by the change, so login() lands on the account screen; that
        // screen stays open under the reset screens and is reused below.
        BSGameSdkCenter.login();
        AccountLoginActivity login = TestKit.open(AccountLoginActivity.class);
        System.out.println("the saved session ended with the change (" + ShadowToast.getTextOfLatestToast() + "), the player forgot the new password");
        TestKit.click(login, "tv_gsc_forgot_pwd");
        TestKit.click(TestKit.open(ForgotPwdSelectActivity.class), "tv_gsc_select_phone");
        ForgotPwdPhoneActivity phone = TestKit.open(ForgotPwdPhoneActivity.class);
        TestKit.type(phone, "et_gsc_forgot_phone", a.tel);
        TestKit.click(phone, "tv_gsc_forgot_phone_get_code");
        ForgotPwdSmsCodeActivity code = TestKit.open(ForgotPwdSmsCodeActivity.class);
        System.out.println("a wrong code is refused, then the player types the one sent to " + a.tel + ": " + OtpCodes.last(a.tel));
        // Types a wrong code, expects it to be refused on the same screen, then types the code
        // OtpCodes recorded for the phone.
        TestKit.wrongThenSentCode(code, "et_gsc_code", "tv_gsc_code_next", a.tel);
        resetPassword("new222");
        System.out.println("reset by phone code: the server now has " + a.pwd);

        // The same account screen is used again for the email route, after resetPassword returned
        // to it.
        TestKit.click(login, "tv_gsc_forgot_pwd");
        TestKit.click(TestKit.open(ForgotPwdSelectActivity.class), "tv_gsc_select_email");
        ForgotPwdEmailActivity email = TestKit.open(ForgotPwdEmailActivity.class);
        // ctoken is the token of the loaded image code; it has to exist before a request can be
        // sent with it.
        await("captcha", () -> email.ctoken != null);
        TestKit.type(email, "et_gsc_forgot_email", a.email);
        TestKit.type(email, "et_gsc_forgot_captcha", "zzzz");
        // The old token is kept so the flow can wait for a new image once the wrong answer is
        // refused.
        String used = email.ctoken;
        TestKit.click(email, "tv_gsc_forgot_email_get_code");
        TestKit.awaitToast("图形验证码错误");
        await("new captcha", () -> !used.equals(email.ctoken));
        // PasswordApi.lastCaptcha holds the answer to the latest image the server produced, which
        // is what the player would read.
        System.out.println("a wrong image code: " + ShadowToast.getTextOfLatestToast() + "; the player reads " + PasswordApi.lastCaptcha + " off the new image");
        TestKit.type(email, "et_gsc_forgot_captcha", PasswordApi.lastCaptcha);
        TestKit.click(email, "tv_gsc_forgot_email_get_code");
        // The email code is requested only with the right image answer; smsResModel marks the
        // reply, after which the emailed code is taken from OtpCodes by address.
        await("email code", () -> email.smsResModel != null);
        TestKit.type(email, "et_gsc_forgot_email_code", OtpCodes.last(a.email));
        TestKit.click(email, "tv_gsc_forgot_email_next");
        resetPassword("mail333");
        System.out.println("reset by email code: the server now has " + a.pwd);
        // Only events whose module is forgotPwd are listed, each as its type, category and action.
        System.out.println("forgot-password events that reached telemetry: " + server.formsOf(BaseSDKConnectManager.trackPath).stream()
                .filter(e -> "forgotPwd".equals(e.get("module"))).map(e -> e.get("event_type") + " " + e.get("category") + "/" + e.get("action")).collect(Collectors.toList()));

        // The account screen still holds the earlier input, so both fields are typed again before
        // logging in with the password set by email.
        TestKit.type(login, "et_gsc_account", a.tel);
        TestKit.type(login, "et_gsc_account_pwd", "mail333");
        TestKit.click(login, "tv_gsc_account_submit");
        TestKit.greet();
        await("Login", () -> BSGameSdkCenter.BLSdkLoginState() == BSGameSdkCenter.BLSdkState.OnLine);
        System.out.println("login with the new password, the game got Login: " + received("Login"));
    }

    /**
     * Shared ending of both reset routes: it needs a reset screen pending from the code step,
     * refuses an empty password, sets the given one twice, then leaves the result screen through
     * its login button, which brings the account screen back.
     */
    private void resetPassword(String pwd) {
        ForgotPwdResetActivity reset = TestKit.open(ForgotPwdResetActivity.class);
        TestKit.click(reset, "tv_gsc_pwd_submit");
        System.out.println("new password left empty: " + ShadowToast.getTextOfLatestToast());
        TestKit.type(reset, "et_gsc_pwd_new", pwd);
        TestKit.type(reset, "et_gsc_pwd_again", pwd);
        TestKit.click(reset, "tv_gsc_pwd_submit");
        ForgotPwdResetResultActivity result = TestKit.open(ForgotPwdResetResultActivity.class);
        System.out.println(TestKit.<TextView>view(result, "tv_gsc_reset_result_tip").getText() + ", back to the account login");
        TestKit.click(result, "tv_gsc_reset_result_login");
    }

    /** The game shares a screenshot with text and a link: the phone has the WeChat app (a stand-in) but no QQ. */
    private void share(SdkServer server) throws Exception {
        // Registering a package with this name in Robolectric's package manager makes the share
        // window see the app as installed; no package is registered for QQ, so that option is
        // expected to fail.
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        wechat.applicationInfo = new ApplicationInfo();
        wechat.applicationInfo.packageName = wechat.packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechat);
        // Writes a real 16 by 16 PNG into the cache directory so ImagePath in the share JSON
        // points to an existing file.
        File shot = new File(RuntimeEnvironment.getApplication().getCacheDir(), "screenshot.png");
        try (FileOutputStream out = new FileOutputStream(shot)) {
            Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The share window needs the share config, which loads asynchronously, so the call waits
        // for it.
        await("share config", () -> ShareCDNConfig.shareConfig().getShareConfig() != null);
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        // The file's string form is its path, so the JSON's ImagePath is the absolute path of the
        // PNG just written.
        String json = "{\"Title\":\"A3\",\"Text\":\"一起来冒险\",\"Url\":\"https://game.example/a3\",\"ImagePath\":\"" + shot + "\"}";

        BSGameSdkCenter.__And_ShareWithJson(json);
        ShareWindow window = TestKit.open(ShareWindow.class);
        LinearLayout platforms = TestKit.view(window, "socialize_share_scorollView");
        StringBuilder names = new StringBuilder();
        // Reads each platform's label from the scroll view's children so the printed list shows
        // the order in which the window offers them.
        for (int i = 0; i < platforms.getChildCount(); i++) {
            names.append(" ").append(((TextView) platforms.getChildAt(i).findViewById(
                    ResourceUtils.getViewId(window, "socialize_shareboard_pltform_name"))).getText());
        }
        System.out.println("share window (config signed and checked by the server): "
                + TestKit.<TextView>view(window, "socialize_share_title").getText() + names + "; the player picks 微信");
        // Child 0 is taken as the first platform and child 1 as the second; if the window's order
        // changes, the flow picks a different platform.
        platforms.getChildAt(0).performClick();
        // The share goes out through startActivityForResult, so the intent is taken from the
        // window's queue and the same intent is later answered as if the app had shared.
        Intent sent = shadowOf(window).getNextStartedActivityForResult().intent;
        System.out.println("the WeChat app got " + sent.getType() + " " + sent.getParcelableExtra(Intent.EXTRA_STREAM)
                + " with \"" + sent.getStringExtra(Intent.EXTRA_TEXT) + "\" and shares it");
        int messages = UnityPlayer.messages.size();
        // Returning RESULT_OK to the window triggers the share callback; the earlier snapshot of
        // the message count makes the wait look for the new share message.
        shadowOf(window).receiveResult(sent, Activity.RESULT_OK, null);
        await("share", () -> UnityPlayer.messages.size() > messages);
        System.out.println("the game got share: " + received("share") + " (" + ShadowToast.getTextOfLatestToast() + ")");

        BSGameSdkCenter.__And_ShareWithJson(json);
        window = TestKit.open(ShareWindow.class);
        System.out.println("shared again, the player picks QQ, which the phone doesn't have");
        ((LinearLayout) TestKit.view(window, "socialize_share_scorollView")).getChildAt(1).performClick();
        System.out.println("the game got share: " + received("share") + " (" + ShadowToast.getTextOfLatestToast() + ")");

        // The next share JSON has no ImagePath; the catch prints only if the call throws
        // JSONException, and peek then shows whether a window was opened anyway.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        try {
            BSGameSdkCenter.__And_ShareWithJson("{\"Title\":\"A3\",\"Text\":\"一起来冒险\",\"Url\":\"https://game.example/a3\"}");
        } catch (JSONException e) {
            System.out.println("a share json without ImagePath throws: " + e.getMessage() + "; window opened " + (TestKit.peek() != null));
        }
    }

    /**
     * Login by phone: an empty number and a wrong code are refused, the code the stand-in sent signs
     * in; the second login greets the saved account; state, user info and logout; register by a new
     * number (the real-name page verifies it).
     */
    private void login(SdkServer server) throws Exception {
        // The first account is verified up front, with name and id card set, so its login is not
        // sent to the real-name page.
        Accounts.Account player = server.accounts.create("13800000051");
        player.realName = "张三";
        player.idCard = "110101199001011234";
        System.out.println("the player has a verified account " + player.uname + " and no account saved on this device");
        BSGameSdkCenter.login();
        PhoneLoginActivity phone = TestKit.open(PhoneLoginActivity.class);
        // Requesting a code with an empty number should be refused with a toast and start no
        // screen, which peek shows.
        TestKit.click(phone, "tv_gsc_phone_get_code");
        System.out.println("get code with no number: " + ShadowToast.getTextOfLatestToast() + ", next screen " + TestKit.peek());
        TestKit.type(phone, "et_gsc_phone", player.tel);
        // The agreement box is ticked before the code request because the request is made only
        // with it ticked.
        TestKit.click(phone, "cb_gsc_agreement");
        TestKit.click(phone, "tv_gsc_phone_get_code");
        SmsCodeActivity sms = TestKit.open(SmsCodeActivity.class);
        System.out.println("a wrong code is refused on the same screen; the player types the code the stand-in printed: " + OtpCodes.last(player.tel));
        TestKit.wrongThenSentCode(sms, "et_gsc_sms_code", "tv_gsc_sms_submit", player.tel);
        WelcomeActivity welcome = TestKit.greet();
        System.out.println("welcome greets " + TestKit.<TextView>view(welcome, "tv_gsc_wel_name").getText());
        await("Login", () -> BSGameSdkCenter.BLSdkLoginState() == BSGameSdkCenter.BLSdkState.OnLine);
        System.out.println("the game got Login: " + received("Login"));

        // The second login of a remembered account also sends Login, so the count is taken first
        // to wait for the new message.
        int messages = UnityPlayer.messages.size();
        BSGameSdkCenter.login();
        welcome = TestKit.greet();
        System.out.println("second login: the saved account signs in again, welcome greets "
                + TestKit.<TextView>view(welcome, "tv_gsc_wel_name").getText());
        await("Login", () -> UnityPlayer.messages.size() > messages);
        System.out.println("the game got Login: " + received("Login"));

        // checkLogin, getUserInfo and logout each answer the game through a message, read straight
        // after each call; a second checkLogin shows the state after logout.
        BSGameSdkCenter.checkLogin();
        System.out.println("checkLogin: " + received("IsLogin"));
        BSGameSdkCenter.getUserInfo();
        System.out.println("getUserInfo: " + received("GetUserInfo"));
        BSGameSdkCenter.logout();
        System.out.println("logout: " + received("Logout"));
        BSGameSdkCenter.checkLogin();
        System.out.println("checkLogin: " + received("IsLogin"));

        // Counts taken before registering, so the skips below print only the records and events
        // sent for the new account.
        int records = server.formsOf(LogInterface.logPath).size();
        int events = server.formsOf(BaseSDKConnectManager.trackPath).size();
        BSGameSdkCenter.register();
        phone = TestKit.open(PhoneLoginActivity.class);
        TestKit.type(phone, "et_gsc_phone", "13800000052");
        TestKit.click(phone, "cb_gsc_agreement");
        TestKit.click(phone, "tv_gsc_phone_get_code");
        sms = TestKit.open(SmsCodeActivity.class);
        TestKit.type(sms, "et_gsc_sms_code", OtpCodes.last("13800000052"));
        TestKit.click(sms, "tv_gsc_sms_submit");
        TestKit.greet();
        // A registered account has no real name, so after the welcome the real-name page opens;
        // pageVerifies submits name and id as that page would.
        RealNameWebActivity realName = TestKit.open(RealNameWebActivity.class);
        System.out.println("register: a new account " + server.accounts.byTel("13800000052").uname
                + ", not verified, so the real-name page opens; the page verifies it");
        TestKit.pageVerifies(realName, "李四", "110101199001011261");
        shadowOf(Looper.getMainLooper()).idle();
        TestKit.click(TestKit.open(RealNameAuthSuccessActivity.class), "tv_gsc_auth_success_know");
        await("Register", () -> received("Register") != null);
        System.out.println("the game got Register: " + received("Register"));
        // Waits until at least one record with reporting set to login has reached the server
        // before the records after the count are printed with their uids.
        await("login record", () -> server.formsOf(LogInterface.logPath).stream().anyMatch(r -> "login".equals(r.get("reporting"))));
        System.out.println("after " + player.uid + " logged out, the next account's records carry uid "
                + server.formsOf(LogInterface.logPath).stream().skip(records).map(r -> r.get("reporting") + " " + r.get("uid")).collect(Collectors.toList())
                + ", its events login_id " + server.formsOf(BaseSDKConnectManager.trackPath).stream().skip(events).map(e -> e.get("action") + " " + e.get("login_id")).collect(Collectors.toList()));
    }

    /** Login through the platform app (a cancel, a code), a platform account binding a phone, a closed-beta account; Apple sign-in, an Apple identity binding a phone, Apple's config from the cache. */
    private void thirdPartyLogin(SdkServer server) throws Exception {
        // Gets to the phone login screen from login(): a remembered account is greeted first, so
        // the player switches account and picks another way; with nothing remembered, the phone
        // screen opens directly.
        Supplier<PhoneLoginActivity> phoneLogin = () -> {
            BSGameSdkCenter.login();
            await("a login screen", () -> TestKit.peek() != null);
            if (WelcomeActivity.class.getName().equals(TestKit.peek().getComponent().getClassName())) {
                WelcomeActivity welcome = TestKit.open(WelcomeActivity.class);
                System.out.println("login(): the saved account " + TestKit.<TextView>view(welcome, "tv_gsc_wel_name").getText()
                        + " is greeted, the player switches to another way");
                TestKit.click(welcome, "tv_gsc_wel_change");
                TestKit.click(TestKit.open(LoginRecordActivity.class), "tv_gsc_record_other");
            }
            return TestKit.open(PhoneLoginActivity.class);
        };
        // From the phone screen to the platform authorization screen, pressing authorize; the
        // caller then supplies the platform app's answer.
        Supplier<OAuthLoginActivity> platformLogin = () -> {
            TestKit.click(phoneLogin.get(), "iv_gsc_oauth");
            OAuthLoginActivity oauth = TestKit.open(OAuthLoginActivity.class);
            TestKit.click(oauth, "tv_gsc_auth");
            return oauth;
        };
        // the platform app's part: it answers the SDK's request with a result
        BiConsumer<OAuthLoginActivity, Intent> platformAnswers = (oauth, data) -> {
            System.out.println("the platform app answers " + (data == null ? "cancelled" : "with a code"));
            // A null intent stands for the player cancelling, answered as RESULT_CANCELED; any
            // other intent carries the access key and is answered as RESULT_OK.
            TestKit.platformAnswers(oauth, data == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK, data);
        };
        // Common end of each successful route: the welcome screen, then the wait until the SDK
        // reports OnLine, then the Login message.
        Consumer<String> greeted = how -> {
            TestKit.greet();
            await("Login", () -> BSGameSdkCenter.BLSdkLoginState() == BSGameSdkCenter.BLSdkState.OnLine);
            System.out.println(how + ", the game got Login: " + received("Login"));
        };

        // Adds the platform's authorize activity to the package manager so the authorization
        // intent resolves, as it would with the platform app installed.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addActivityIfNotPresent(OAuthLoginActivity.authorizeIntent(RuntimeEnvironment.getApplication()).getComponent());
        Accounts.Account fan = server.accounts.create("13900000051");
        fan.idCard = "110101199001011234";
        System.out.println("the platform app is installed, signed in as " + fan.uname);
        OAuthLoginActivity oauth = platformLogin.get();
        platformAnswers.accept(oauth, null);
        System.out.println("cancelled authorization: " + ShadowToast.getTextOfLatestToast());
        // The cancel left the authorization screen open, so it is pressed again and this time
        // answered with an access key from ThirdApi for the fan account.
        TestKit.click(oauth, "tv_gsc_auth");
        platformAnswers.accept(oauth, new Intent().putExtra("access_key", ThirdApi.authorize(fan)));
        greeted.accept("platform login of " + fan.uname);

        // An account made with no phone number; the login code set on it is returned by the server
        // at login, after which the flow expects the select screen for binding a phone.
        Accounts.Account newcomer = server.accounts.create(null);
        newcomer.idCard = "110101199001011235";
        newcomer.loginCode = 500031;
        platformAnswers.accept(platformLogin.get(), new Intent().putExtra("access_key", ThirdApi.authorize(newcomer)));
        ThreeNoSelectActivity select = TestKit.open(ThreeNoSelectActivity.class);
        System.out.println("a platform account with no game account: " + ((TextView) TestKit.view(select, "tv_gsc_three_no_tip")).getText());
        TestKit.click(select, "tv_gsc_three_no_bind");
        ThreeNoPhoneActivity bind = TestKit.open(ThreeNoPhoneActivity.class);
        TestKit.type(bind, "et_gsc_three_no_phone", "13900000052");
        TestKit.click(bind, "tv_gsc_three_no_get_code");
        // captchaKey appears once the server answers the code request; the code is then taken from
        // OtpCodes for the number being bound.
        await("code", () -> bind.captchaKey != null);
        TestKit.type(bind, "et_gsc_three_no_code", OtpCodes.last("13900000052"));
        TestKit.click(bind, "tv_gsc_three_no_submit");
        ThreeNoSuccessActivity bound = TestKit.open(ThreeNoSuccessActivity.class);
        System.out.println("bound: " + ((TextView) TestKit.view(bound, "tv_gsc_tourist_success_tip")).getText());
        TestKit.click(bound, "tv_gsc_bind_success_known");
        greeted.accept("after binding 13900000052");

        Accounts.Account tester = server.accounts.create("13900000053");
        tester.idCard = "110101199001011236";
        // A different login code on this account; with it, the flow expects the activation screen
        // instead of the welcome screen.
        tester.loginCode = 500001;
        platformAnswers.accept(platformLogin.get(), new Intent().putExtra("access_key", ThirdApi.authorize(tester)));
        ClosedBetaCodeActivity beta = TestKit.open(ClosedBetaCodeActivity.class);
        System.out.println("closed beta: the activation screen opened");
        TestKit.type(beta, "et_gsc_active_code", "NOTACODE");
        TestKit.click(beta, "tv_gsc_active_submit");
        TestKit.awaitToast("激活码无效");
        System.out.println("a wrong activation code: " + ShadowToast.getTextOfLatestToast());
        // ThirdApi.activationCode gives a code the server accepts, after a wrong one has been
        // refused with a toast.
        String code = ThirdApi.activationCode();
        TestKit.type(beta, "et_gsc_active_code", code);
        TestKit.click(beta, "tv_gsc_active_submit");
        greeted.accept("activated with " + code);

        // The phone that the Apple identity binds to already has an account with an id card on the
        // server.
        server.accounts.create("13900000054").idCard = "110101199001011237";
        AppleLoginActivity apple = TestKit.openApple(phoneLogin.get());
        // The loaded URL is kept so the later sign-in, done while the config request fails, can be
        // compared with it.
        String page = shadowOf(apple.webView).getLastLoadedUrl();
        System.out.println("Apple's page: " + page + ", the player signs in with an Apple id new to the game");
        TestKit.appleSignsIn(server, apple, "apple.0001");
        AppleThreeNoBindActivity appleBind = TestKit.open(AppleThreeNoBindActivity.class);
        TestKit.type(appleBind, "et_gsc_apple_phone", "13900000054");
        ((CheckBox) TestKit.view(appleBind, "cb_gsc_apple_agreement")).setChecked(true);
        TestKit.click(appleBind, "tv_gsc_apple_get_code");
        AppleThreeNoSMSCodeActivity sms = TestKit.open(AppleThreeNoSMSCodeActivity.class);
        System.out.println("a wrong code is refused, then the player types the one sent to 13900000054");
        TestKit.wrongThenSentCode(sms, "et_gsc_sms_code", "tv_gsc_sms_submit", "13900000054");
        AppleThreeNoSuccessActivity appleBound = TestKit.open(AppleThreeNoSuccessActivity.class);
        System.out.println(((TextView) TestKit.view(appleBound, "tv_gsc_tourist_success_tip")).getText());
        TestKit.click(appleBound, "tv_gsc_bind_success_known");
        greeted.accept("Apple id bound to the account of 13900000054");

        // Removing the config handler makes the config request fail; it is put back before signing
        // in so the sign-in itself still reaches the server.
        SdkServer.Api config = server.apis.remove(ApiEndpoints.thirdConfigPath);
        AppleLoginActivity again = TestKit.openApple(phoneLogin.get());
        // true here means the page was opened from the config the SDK kept from the first fetch.
        System.out.println("Apple's config can't be fetched, the cached one opens the same page: " + page.equals(shadowOf(again.webView).getLastLoadedUrl()));
        server.apis.put(ApiEndpoints.thirdConfigPath, config);
        TestKit.appleSignsIn(server, again, "apple.0001");
        greeted.accept("Apple sign-in");
    }

    /**
     * Real name: an unverified account at login goes through the web form (the page's part done here: it submits
     * the name and id to the stand-in), and the next login is not asked again; the native form (as anti-addiction
     * opens it) refuses empty fields, an invalid id and a wrong check digit; login() of an account whose real name
     * the server found invalid, and of a minor's, opens their notices, which lead to re-verification and back.
     */
    private void realName(SdkServer server) throws Exception {
        Accounts.Account a = server.accounts.create("13600000001");
        // savedOnDevice makes the account remembered on the device, so login() auto-logs in and,
        // since it has no real name, opens the web real-name page.
        TestKit.savedOnDevice(server, a);
        System.out.println("the device remembers " + a.uname + ", not verified; the game logs in");
        BSGameSdkCenter.login();
        TestKit.greet();
        RealNameWebActivity web = TestKit.open(RealNameWebActivity.class);
        System.out.println("real-name page: " + shadowOf(web.webView).getLastLoadedUrl() + "; the page submits 孙七, 11010119900101127X");
        TestKit.pageVerifies(web, "孙七", "11010119900101127X");
        TestKit.click(TestKit.open(RealNameAuthSuccessActivity.class), "tv_gsc_auth_success_know");
        // a.realName and a.idCard are read from the server's account to show that the page's
        // submission was stored.
        System.out.println("the stand-in's account holds " + a.realName + " " + a.idCard + ", the game got Login: " + received("Login"));
        BSGameSdkCenter.isRealNameAuth();
        System.out.println("isRealNameAuth: " + received("IsRealNameAuth"));
        // The count is taken because the next login may either send Login again or open a screen;
        // the wait accepts whichever comes first.
        int messages = UnityPlayer.messages.size();
        BSGameSdkCenter.login();
        TestKit.greet();
        await("Login or a screen", () -> UnityPlayer.messages.size() > messages || TestKit.peek() != null);
        BSGameSdkCenter.isRealNameAuth();
        System.out.println("next login: real-name page opened " + (TestKit.peek() != null) + ", the game got Login: " + received("Login")
                + ", isRealNameAuth: " + received("IsRealNameAuth"));

        Accounts.Account b = server.accounts.create("13600000002");
        UserInfoModel user = TestKit.savedOnDevice(server, b);
        // The account is made current directly; the form is then opened through the router with
        // key_from_anti, as anti-addiction opens it.
        GSCPubCommon.getInstance().userInfo = user;
        BSGameSdkCenter.isRealNameAuth();
        System.out.println("signed in " + b.uname + " (stand-in login reply), isRealNameAuth: " + received("IsRealNameAuth"));
        Router.getInstance().build("/gsc_realname_auth_library/RealNameAuthenticationActivity")
                .withParcelable("model", user).withString("key_from", "key_from_anti").navigation();
        RealNameAuthenticationActivity form = TestKit.open(RealNameAuthenticationActivity.class);
        TestKit.click(form, "tv_gsc_auth_confirm");
        System.out.println("native form, nothing typed: " + ShadowToast.getTextOfLatestToast());
        TestKit.type(form, "et_gsc_real_name", "王五");
        TestKit.click(form, "tv_gsc_auth_confirm");
        System.out.println("no id number: " + ShadowToast.getTextOfLatestToast());
        // Three bad inputs in turn, each with its own toast: empty name and id, no id, a ten-digit
        // id, then an id whose check digit is wrong; the last two wait because those toasts may
        // come after the screen's check.
        TestKit.type(form, "et_gsc_real_name_card", "1101011990");
        TestKit.click(form, "tv_gsc_auth_confirm");
        TestKit.awaitToast("身份证号码格式不正确");
        System.out.println("an invalid id number: " + ShadowToast.getTextOfLatestToast());
        TestKit.type(form, "et_gsc_real_name_card", "330102201412160671");
        TestKit.click(form, "tv_gsc_auth_confirm");
        TestKit.awaitToast("身份证号码有误，请核对后重新输入");
        System.out.println("330102201412160671, whose check digit is wrong: " + ShadowToast.getTextOfLatestToast());
        // A well-formed id is accepted; both the form and the success screen are expected to
        // finish, which the print checks.
        TestKit.type(form, "et_gsc_real_name_card", "110101199001011245");
        TestKit.click(form, "tv_gsc_auth_confirm");
        RealNameAuthSuccessActivity success = TestKit.open(RealNameAuthSuccessActivity.class);
        TestKit.click(success, "tv_gsc_auth_success_know");
        BSGameSdkCenter.isRealNameAuth();
        System.out.println("verified (form closed " + form.isFinishing() + ", success closed " + success.isFinishing()
                + "), isRealNameAuth: " + received("IsRealNameAuth"));

        Accounts.Account c = server.accounts.create("13600000003");
        c.realName = "王五";
        c.idCard = "110101199001011288";
        // invalidRealName makes the server report this account's real name as invalid, so login()
        // opens the invalid notice.
        c.invalidRealName = true;
        TestKit.savedOnDevice(server, c);
        System.out.println("the device remembers " + c.uname + ", whose real name the stand-in marks invalid; the game logs in");
        BSGameSdkCenter.login();
        TestKit.greet();
        RealNameAuthInvalidActivity invalid = TestKit.open(RealNameAuthInvalidActivity.class);
        System.out.println("invalid notice for " + TestKit.<TextView>view(invalid, "tv_gsc_invalid_auth_name").getText() + "; the player updates");
        TestKit.click(invalid, "tv_gsc_invalid_update");
        RealNameAuthActivity modify = TestKit.open(RealNameAuthActivity.class);
        // Going back from re-verification must finish only that screen and leave the notice open,
        // which the print checks.
        TestKit.click(modify, "iv_gs_title_back");
        System.out.println("back from re-verification to the notice: " + (modify.isFinishing() && !invalid.isFinishing()));
        TestKit.click(invalid, "tv_gsc_invalid_update");
        modify = TestKit.open(RealNameAuthActivity.class);
        TestKit.type(modify, "et_gsc_real_name_i_name", "王五");
        TestKit.type(modify, "et_gsc_real_name_i_card", "110101199001011296");
        // Submitting the new name and id leads to a success screen; closing it is expected to
        // close the notice and send Login.
        TestKit.click(modify, "tv_gsc_submit_cer");
        TestKit.click(TestKit.open(RealNameSuccessActivity.class), "tv_gsc_auth_know");
        System.out.println("re-verified, notice closed " + invalid.isFinishing() + ", the game got Login: " + received("Login"));

        Accounts.Account d = server.accounts.create("13600000004");
        d.realName = "钱八";
        // This account's id belongs to a minor, so login() opens the minor notice instead of
        // signing straight in.
        d.idCard = "330102201412160672";
        TestKit.savedOnDevice(server, d);
        System.out.println("the device remembers " + d.uname + ", whose id card shows a minor; the game logs in");
        BSGameSdkCenter.login();
        TestKit.greet();
        RealNameAuthMinorActivity minor = TestKit.open(RealNameAuthMinorActivity.class);
        System.out.println("minor notice for " + TestKit.<TextView>view(minor, "tv_gsc_minor_auth_name").getText() + ": "
                + TestKit.<TextView>view(minor, "tv_gsc_minor_tip").getText() + "; the player goes to the game");
        TestKit.click(minor, "tv_gsc_minor_goto");
        // After the button is pressed the session is checked with the server, and the notice
        // finishes only then, which is why the wait is on isFinishing.
        await("session check", () -> minor.isFinishing());
        System.out.println("session still valid, the game got Login: " + received("Login"));
    }

    /**
     * Guests: a guest login (the upgrade is offered), the guest notice from a heartbeat event (real name, then
     * leaving the game), and at the next login the upgrade to a phone account.
     */
    private void tourist(SdkServer server) throws Exception {
        BSGameSdkCenter.login();
        // A remembered account is greeted, so the player switches and picks guest login from the
        // phone screen.
        TestKit.click(TestKit.open(WelcomeActivity.class), "tv_gsc_wel_change");
        TestKit.click(TestKit.open(LoginRecordActivity.class), "tv_gsc_record_other");
        TestKit.click(TestKit.open(PhoneLoginActivity.class), "tv_gsc_tourist");
        TestKit.greet();
        TouristAccountUpgradeActivity upgrade = TestKit.open(TouristAccountUpgradeActivity.class);
        System.out.println("guest login, the game got Login: " + received("Login"));
        System.out.println("the welcome screen offers the upgrade; the player plays on as a guest");
        TestKit.click(upgrade, "iv_gs_title_close");

        // The queue is cleared so the peek below sees only the screen opened by the heartbeat's
        // notice.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        DataApi.tell("游客体验时间已用完，请实名认证后继续游戏");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        await("notice", () -> TestKit.peek() != null);
        TouristAntiActivity notice = TestKit.open(TouristAntiActivity.class);
        System.out.println("a heartbeat event opens the guest notice: " + TestKit.<TextView>view(notice, "tv_gsc_tourist_anti_msg").getText()
                + "; the player verifies the real name");
        TestKit.click(notice, "tv_gsc_tourist_anti_auth");
        RealNameAuthenticationActivity form = TestKit.open(RealNameAuthenticationActivity.class);
        TestKit.type(form, "et_gsc_real_name", "赵六");
        TestKit.type(form, "et_gsc_real_name_card", "110101199001011253");
        TestKit.click(form, "tv_gsc_auth_confirm");
        TestKit.click(TestKit.open(RealNameAuthSuccessActivity.class), "tv_gsc_auth_success_know");
        System.out.println("verified from the notice: " + server.accounts.byUid.get(GSCPubCommon.getInstance().userInfo.uid).realName);
        // Opens the guest notice again through the router, with the current user, to exercise its
        // exit button.
        Router.getInstance().build("/gsc_tourist_anti_library/TouristAntiActivity")
                .withString("anti_msg", "游客体验时间已用完").withParcelable("model", GSCPubCommon.getInstance().userInfo).navigation();
        notice = TestKit.open(TouristAntiActivity.class);
        // The game's exit listener is swapped for one that only prints, so pressing exit does not
        // end the test run; it is restored right after the click.
        ExitListener gameExit = GSCPubCommon.getInstance().exitListener;
        GSCPubCommon.getInstance().exitListener = () -> System.out.println("the game's exit listener is called (it would end the game)");
        TestKit.click(notice, "tv_gsc_tourist_anti_exit");
        GSCPubCommon.getInstance().exitListener = gameExit;

        BSGameSdkCenter.login();
        TestKit.greet();
        upgrade = TestKit.open(TouristAccountUpgradeActivity.class);
        System.out.println("next login the guest is greeted and offered the upgrade again; the player upgrades");
        // The upgrade sends a code to a new number; after a wrong code and the right one, the bind
        // success screen opens.
        TestKit.type(upgrade, "et_gsc_upgrade_phone", "13600000011");
        TestKit.click(upgrade, "tv_gsc_upgrade_get_code");
        TouristAccountBindActivity bind = TestKit.open(TouristAccountBindActivity.class);
        System.out.println("a wrong code is refused, then the player types the one sent to 13600000011");
        TestKit.wrongThenSentCode(bind, "et_gsc_bind_sms_code", "tv_gsc_bind_submit", "13600000011");
        TouristAccountBindSuccessActivity bound = TestKit.open(TouristAccountBindSuccessActivity.class);
        System.out.println(TestKit.<TextView>view(bound, "tv_gsc_tourist_success_tip").getText());
        TestKit.click(bound, "tv_gsc_bind_success_known");
        // The upgraded account has no real name yet, so the real-name page opens and is answered
        // with the name and id verified earlier.
        RealNameWebActivity web = TestKit.open(RealNameWebActivity.class);
        System.out.println("the upgraded account goes to the real-name page, which verifies it");
        TestKit.pageVerifies(web, "赵六", "110101199001011253");
        TestKit.click(TestKit.open(RealNameAuthSuccessActivity.class), "tv_gsc_auth_success_know");
        System.out.println("signed in as " + GSCPubCommon.getInstance().userInfo.uname + " (login type " + GSCPubCommon.getInstance().userInfo.login_type + ")");
        // Login's message is JSON whose msg field is itself a JSON string; the access_token is
        // read from the inner object.
        String token = new JSONObject(new JSONObject(received("Login")).getString("msg")).getString("access_token");
        // byAccessKey can return null; the print covers both cases instead of dereferencing it.
        Accounts.Account owner = server.accounts.byAccessKey(token);
        System.out.println("the game's access_token " + token + (owner == null ? " is not known to the stand-in" : " is the stand-in's session of " + owner.uname));
    }
}

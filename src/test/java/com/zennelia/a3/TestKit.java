package com.zennelia.a3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.base.gsc_agreement_library.AgreementWebActivity;
import com.bsgamesdk.android.callbacklistener.BSGameSdkError;
import com.bsgamesdk.android.callbacklistener.CallbackListener;
import com.calvalio.apple.AppleLoginActivity;
import com.calvalio.base.db.UserInfoDao;
import com.calvalio.base.interfaces.ApiEndpoints;
import com.calvalio.base.model.UpDataModel;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.utils.ResourceUtils;
import com.calvalio.base.utils.RsaUtils;
import com.calvalio.oauth_login.OAuthLoginActivity;
import com.calvalio.phone_login.PhoneLoginActivity;
import com.calvalio.pub.GSCPubCommon;
import com.calvalio.welcome.WelcomeActivity;
import com.google.gson.Gson;
import com.unity3d.player.UnityPlayer;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Base64;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import stubserver.Accounts;
import stubserver.ConfigApi;
import stubserver.OtpCodes;
import stubserver.SdkServer;
import stubserver.ThirdApi;

/**
 * What Android and the engine do for the tests and the start example: runs the main looper until
 * a condition holds, creates the activities that the app starts, and finds views by name; and the
 * steps that many tests share: the game's start and end, a signed-in account, the welcome screen,
 * a code typed in, the parts of outside apps and pages.
 */
public class TestKit {

    /** The stand-in server started, the SDK pointed at it, and the game launched with no messages yet. */
    public static SdkServer serveAndLaunch() throws Exception {
        UnityPlayer.messages.clear();
        SdkServer server = SdkServer.start();
        server.pointSdkAtMe();
        launchGame();
        return server;
    }

    /** serveAndLaunch, then the game's init, answered (ConfigApi.configOverrides go in before). */
    public static SdkServer startGame() throws Exception {
        SdkServer server = serveAndLaunch();
        initSdk();
        await("Init", () -> received("Init") != null);
        return server;
    }

    /** Undoes what the tests change in the SDK's and the stand-in's static state, and stops the server. */
    public static void endGame(SdkServer server) {
        GSCPubCommon.getInstance().stopHeart(null);
        GSCPubCommon.getInstance().userInfo = null;
        GSCPubCommon.getInstance().loginListener = null;
        GSCPubCommon.getInstance().protectListener = null;
        UpDataModel.userId = null;
        ConfigApi.configOverrides.clear();
        server.stop();
    }

    public static void await(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        throw new AssertionError("timed out waiting for " + what);
    }

    /** The next activity the app started, created and shown as Android would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T open(Class<T> type) {
        await("start of " + type.getSimpleName(), () -> peek() != null);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (!type.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("expected " + type.getName() + " but " + intent.getComponent().getClassName() + " was started");
        }
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    public static Intent peek() {
        return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
    }

    public static UnityActivity launchGame() {
        UnityActivity game = Robolectric.buildActivity(UnityActivity.class).setup().get();
        UnityPlayer.currentActivity = game;
        return game;
    }

    /** The game's init through the bridge, as if the game started anew. */
    public static void initSdk() {
        BSGameSdkCenter.sdkInited = false;
        BSGameSdkCenter.init(false, "1", "101", "1001", "app-key");
    }

    public static <V extends View> V view(Activity activity, String id) {
        return activity.findViewById(ResourceUtils.getViewId(activity, id));
    }

    public static void click(Activity activity, String id) {
        View v = view(activity, id);
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps submit while the stand-in holds its answer to path, and closes the screen before the answer comes. */
    public static void closedBeforeAnswer(SdkServer server, String path, Activity screen, String submit) {
        SdkServer.Api api = server.apis.get(path);
        CountDownLatch closed = new CountDownLatch(1);
        server.apis.put(path, form -> {
            closed.await(15, TimeUnit.SECONDS);
            return api.answer(form);
        });
        view(screen, submit).performClick();
        ShadowInstrumentation.getInstrumentation().callActivityOnDestroy(screen);
        closed.countDown();
    }

    public static void type(Activity activity, String id, String text) {
        ((TextView) view(activity, id)).setText(text);
    }

    /** The last message the game received for a method, or null. */
    public static String received(String method) {
        String last = null;
        for (String[] m : UnityPlayer.messages) {
            if (m[1].equals(method)) {
                last = m[2];
            }
        }
        return last;
    }

    public static void awaitToast(String text) {
        await("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The stand-in's login reply for the account (a fresh session), as the client reads it. */
    public static UserInfoModel session(SdkServer server, Accounts.Account a) {
        return new Gson().fromJson(new Gson().toJson(server.accounts.loginReply(a)), UserInfoModel.class);
    }

    /** An account the device signed in to before by phone: a fresh session saved on the device. */
    public static UserInfoModel savedOnDevice(SdkServer server, Accounts.Account a) {
        UserInfoModel model = session(server, a);
        model.login_type = "2";
        UserInfoDao.getInstance(RuntimeEnvironment.getApplication()).save(model.uid, "2", model);
        return model;
    }

    /** The welcome screen the app opened, after its three seconds of greeting. */
    public static WelcomeActivity greet() {
        WelcomeActivity welcome = open(WelcomeActivity.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        return welcome;
    }

    /** The welcome screen greets, then the game hears method. */
    public static WelcomeActivity greet(String method) {
        WelcomeActivity welcome = greet();
        await(method, () -> received(method) != null);
        return welcome;
    }

    /** The welcome screen greets, and the game hears the login of uid. */
    public static void loggedIn(String uid) {
        greet("Login");
        assertTrue(received("Login"), received("Login").contains("10010") && received("Login").contains(uid));
    }

    /**
     * Types a wrong code, which is refused on the same screen, then the code the stand-in sent to
     * `to`; submits each.
     */
    public static void wrongThenSentCode(Activity screen, String codeField, String submit, String to) {
        type(screen, codeField, "000000");
        click(screen, submit);
        awaitToast("验证码错误");
        assertFalse(screen.isFinishing());
        assertNull(peek());
        type(screen, codeField, OtpCodes.last(to));
        click(screen, submit);
    }

    /** The game's order json for pay(): 60 diamonds for 6 yuan, for the signed-in user. */
    public static String order(UserInfoModel user, String outTradeNo) {
        return order(user, outTradeNo, 600);
    }

    /** The game's order json for pay(): ten diamonds a yuan for totalFee fen, for the signed-in user. */
    public static String order(UserInfoModel user, String outTradeNo, int totalFee) {
        return "{\"uid\":\"" + user.uid + "\",\"username\":\"" + user.uname + "\",\"role\":\"勇者\",\"serverId\":\"1001\","
                + "\"total_fee\":" + totalFee + ",\"game_money\":" + totalFee / 10 + ",\"out_trade_no\":\"" + outTradeNo
                + "\",\"subject\":\"" + totalFee / 10 + "钻石\",\"body\":\"钻石\","
                + "\"extension_info\":\"ext\",\"notify_url\":\"http://127.0.0.1/notify\",\"order_sign\":\"sign\"}";
    }

    /** The platform app's part: it answers the OAuth screen's request with a result. */
    public static void platformAnswers(OAuthLoginActivity oauth, int resultCode, Intent data) {
        Intent request = shadowOf(oauth).getNextStartedActivityForResult().intent;
        if (request.filterEquals(peek())) {
            shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        shadowOf(oauth).receiveResult(request, resultCode, data);
    }

    /** The player taps Apple on the phone-login screen; Apple's page opens. */
    public static AppleLoginActivity openApple(PhoneLoginActivity phone) {
        click(phone, "iv_gsc_apple");
        AppleLoginActivity apple = open(AppleLoginActivity.class);
        await("Apple's page", () -> shadowOf(apple.webView).getLastLoadedUrl() != null);
        return apple;
    }

    /** Apple's page part: the player signs in with openId and the page goes to the redirect url. */
    public static void appleSignsIn(SdkServer server, AppleLoginActivity apple, String openId) {
        shadowOf(apple.webView).getWebViewClient().shouldOverrideUrlLoading(apple.webView, ThirdApi.appleRedirect(server, openId));
    }

    /** A web page's part (agreement, captcha, real name): it answers through its bridge. */
    public static void pageAnswers(AgreementWebActivity page, String json) {
        ((AgreementWebActivity.JsBridge) shadowOf(page.webView).getJavascriptInterface(AgreementWebActivity.JS_BRIDGE)).callback(json);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The real-name page's part: it submits the name and id to its server (the stand-in's real-name path, encrypted as
     * the native form does) for the account of its address's access_key and uid, then answers the app that it verified.
     */
    public static void pageVerifies(AgreementWebActivity page, String name, String idCard) throws Exception {
        Uri address = Uri.parse(shadowOf(page.webView).getLastLoadedUrl());
        String host = address.getScheme() + "://" + address.getEncodedAuthority();
        JSONObject cipher = post(host + ApiEndpoints.issueCipherPath, new FormBody.Builder());
        String key = cipher.getString("cipher_key").replace("-----BEGIN PUBLIC KEY-----", "").replace("-----END PUBLIC KEY-----", "");
        JSONObject answer = post(host + ApiEndpoints.realNamePath, new FormBody.Builder()
                .add("access_key", address.getQueryParameter("access_key"))
                .add("uid", address.getQueryParameter("uid"))
                .add("real_name", Base64.getEncoder().encodeToString(name.getBytes(StandardCharsets.UTF_8)))
                .add("id_card", RsaUtils.encrypt(cipher.getString("hash") + idCard, key)));
        assertEquals(answer.toString(), "0", answer.getString("code"));
        pageAnswers(page, "{\"status\":\"1\"}");
    }

    private static JSONObject post(String url, FormBody.Builder form) throws Exception {
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).post(form.build()).build()).execute()) {
            return new JSONObject(response.body().string());
        }
    }

    /** Sets a login listener as the game's and answers what the login ended with. */
    public static LoginAnswer listenToLogin() {
        LoginAnswer answer = new LoginAnswer();
        GSCPubCommon.getInstance().loginListener = answer;
        return answer;
    }

    /** The game's login listener: keeps what the login answered. */
    public static class LoginAnswer implements CallbackListener {
        public Bundle success;
        public BSGameSdkError failed;
        public BSGameSdkError error;

        @Override
        public void onSuccess(Bundle bundle) {
            success = bundle;
        }

        @Override
        public void onFailed(BSGameSdkError e) {
            failed = e;
        }

        @Override
        public void onError(BSGameSdkError e) {
            error = e;
        }

        /** The welcome screen greets for its three seconds, then the login ends with uid. */
        public void endsAfterWelcome(String uid) {
            greet();
            await("login answer", () -> success != null);
            assertEquals(uid, success.getString("uid"));
        }
    }
}

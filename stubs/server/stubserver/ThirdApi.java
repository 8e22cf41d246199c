/*
 * Stand-in server's third-party sign-in (part of the SDK server stand-in, see SdkServer): the login
 * by the platform app's OAuth code, the phone bind of a third-party account with no game account
 * (named by its masked phone, answered in its session), the closed-beta activation, Apple's config,
 * the login by Apple's id token and the phone bind of an Apple identity. An account whose loginCode
 * is set (500031, 500001) answers that code with its uid and access_key, so the client can go on
 * with it.
 */
package stubserver;

import com.calvalio.base.interfaces.ApiEndpoints;

import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class ThirdApi {

    /** Codes the platform app got for an account (code -> uid), each good once. */
    static final Map<String, String> oauthCodes = new ConcurrentHashMap<>();
    /** Id tokens Apple's page gave out (token -> Apple open id). */
    static final Map<String, String> appleTokens = new ConcurrentHashMap<>();
    /** Apple open id -> uid of its game account. */
    public static final Map<String, String> appleAccounts = new ConcurrentHashMap<>();
    /** Activation codes handed out to testers and not used yet. */
    static final Set<String> activationCodes = ConcurrentHashMap.newKeySet();

    static void register(final SdkServer s) {
        s.apis.put(ApiEndpoints.oauthLoginPath, form -> oauthLogin(s, form));
        s.apis.put(ApiEndpoints.bindTelPath, form -> bindTel(s, form));
        s.apis.put(ApiEndpoints.activatePath, form -> activate(s, form));
        s.apis.put(ApiEndpoints.thirdConfigPath, form -> appleConfig(s));
        s.apis.put(ApiEndpoints.thirdLoginPath, form -> appleLogin(s, form));
        s.apis.put(ApiEndpoints.thirdLoginMobileBindPath, form -> appleBind(s, form));
    }

    /** The platform app's part: the player allows the game, and the app gets a code for the account. */
    public static String authorize(Accounts.Account a) {
        String code = UUID.randomUUID().toString().replace("-", "");
        oauthCodes.put(code, a.uid);
        return code;
    }

    /** Apple's page part: the player signs in with an Apple id; the page goes to the redirect url with an id token. */
    public static String appleRedirect(SdkServer s, String openId) {
        String token = "eyJ" + UUID.randomUUID().toString().replace("-", "");
        appleTokens.put(token, openId);
        return s.url() + "/apple/redirect#code=c" + token.hashCode() + "&id_token=" + token;
    }

    /** An activation code as the game's operator hands it to a tester. */
    public static String activationCode() {
        String code = UUID.randomUUID().toString().substring(0, 8).toUpperCase();
        activationCodes.add(code);
        return code;
    }

    static Map<String, Object> oauthLogin(SdkServer s, Map<String, String> form) {
        String uid = form.get("code") == null ? null : oauthCodes.remove(form.get("code"));
        Accounts.Account a = uid == null ? null : s.accounts.byUid.get(uid);
        if (a == null) {
            return SdkServer.fail(500011, "授权已失效，请重新授权");
        }
        return s.accounts.loginAnswer(a);
    }

    static Map<String, Object> bindTel(SdkServer s, Map<String, String> form) {
        Accounts.Account a = s.accounts.bySession(form);
        if (a == null) {
            return sessionEnded();
        }
        if (!OtpCodes.confirmsMobile(form)) {
            return OtpCodes.wrongCode();
        }
        a.tel = form.get("mobile");
        a.uname = Accounts.masked(a.tel);
        a.loginCode = 0;
        return s.accounts.reply(a);
    }

    static Map<String, Object> activate(SdkServer s, Map<String, String> form) {
        Accounts.Account a = s.accounts.bySession(form);
        if (a == null) {
            return sessionEnded();
        }
        if (!activationCodes.remove(String.valueOf(form.get("activate_code")))) {
            return SdkServer.fail(500013, "激活码无效");
        }
        a.loginCode = 0;
        return s.accounts.loginReply(a);
    }

    static Map<String, Object> sessionEnded() {
        return SdkServer.fail(500002, "登录已失效，请重新登录");
    }

    static Map<String, Object> appleConfig(SdkServer s) {
        Map<String, Object> m = SdkServer.ok();
        m.put("apple_client_id", "com.zennelia.a3");
        m.put("apple_web_client_id", "com.zennelia.a3.signin");
        m.put("redirect_url", s.url() + "/apple/redirect");
        return m;
    }

    static Map<String, Object> appleLogin(SdkServer s, Map<String, String> form) {
        String openId = form.get("id_token") == null ? null : appleTokens.get(form.get("id_token"));
        if (openId == null) {
            return SdkServer.fail(500011, "Apple授权已失效，请重新授权");
        }
        String uid = appleAccounts.get(openId);
        if (uid == null) {
            Map<String, Object> m = SdkServer.fail(500031, "该Apple账号尚未绑定游戏账号");
            m.put("uid", openId);
            return m;
        }
        return s.accounts.loginAnswer(s.accounts.byUid.get(uid));
    }

    static Map<String, Object> appleBind(SdkServer s, Map<String, String> form) {
        String openId = form.get("open_id");
        if (openId == null || !appleTokens.containsValue(openId)) {
            return SdkServer.fail(500011, "Apple授权已失效，请重新授权");
        }
        if (!OtpCodes.confirmsMobile(form)) {
            return OtpCodes.wrongCode();
        }
        Accounts.Account a = s.accounts.byTelOrNew(form.get("mobile"));
        appleAccounts.put(openId, a.uid);
        return s.accounts.loginAnswer(a);
    }
}

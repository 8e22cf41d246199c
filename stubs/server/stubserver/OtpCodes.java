/*
 * Stand-in server's sent verification codes (part of the SDK server stand-in, see SdkServer): a code
 * "sent" to a phone or an email is remembered under a new captcha_key and printed, as the SMS or mail
 * gateway would deliver it. Every path that checks a code (login by code, the password reset and
 * change) looks it up here.
 */
package stubserver;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class OtpCodes {

    public static class Sent {
        public final String to;
        public final String code;
        public final String type;
        public final String uid;

        Sent(String to, String code, String type, String uid) {
            this.to = to;
            this.code = code;
            this.type = type;
            this.uid = uid;
        }
    }

    public static final Map<String, Sent> byKey = new ConcurrentHashMap<>();
    private static final Map<String, String> lastTo = new ConcurrentHashMap<>();

    /** Sends a new code to a phone or email (for the account uid, or null); answers its captcha_key. */
    public static String send(String to, String type, String uid) {
        String code = String.valueOf(100000 + (int) (Math.random() * 900000));
        String key = UUID.randomUUID().toString().replace("-", "");
        byKey.put(key, new Sent(to, code, type, uid));
        lastTo.put(to, code);
        System.out.println("[stand-in] code " + code + " sent to " + to + " (" + type + ")");
        return key;
    }

    /** The code sent under key if it equals code, else null. */
    public static Sent check(String key, String code) {
        Sent sent = key == null ? null : byKey.get(key);
        return sent != null && sent.code.equals(code) ? sent : null;
    }

    /** The last code sent to a phone or email, as the player reads it. */
    public static String last(String to) {
        return lastTo.get(to);
    }

    /** Whether the form's otp is the code sent to its mobile under its captcha_key. */
    static boolean confirmsMobile(Map<String, String> form) {
        Sent sent = check(form.get("captcha_key"), form.get("otp"));
        return sent != null && sent.to.equals(form.get("mobile"));
    }

    /** The answer to a code that is wrong or used up. */
    static Map<String, Object> wrongCode() {
        return SdkServer.fail(500004, "验证码错误");
    }
}

/*
 * Stand-in server's forgotten and changed passwords (part of the SDK server stand-in, see SdkServer):
 * the image captcha of the email way, the codes for a reset (by phone or email) and for a change (to
 * the signed-in account's phone or email), the code check, the reset and the change. Codes go through
 * OtpCodes; the new password comes encrypted with AccountApi's key and is stored on the account.
 */
package stubserver;

import com.calvalio.base.interfaces.ApiEndpoints;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.Base64;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

public class PasswordApi {

    /** Image codes by ctoken, and the last one drawn (as the player reads it off the image). */
    static final Map<String, String> captchas = new ConcurrentHashMap<>();
    public static String lastCaptcha;

    static void register(final SdkServer s) {
        final SdkServer.Api loginOtp = s.apis.get(ApiEndpoints.sendOtpPath);
        s.apis.put(ApiEndpoints.sendOtpPath, form -> sendOtp(s, loginOtp, form));
        s.apis.put(ApiEndpoints.startCaptchaV3Path, form -> captcha());
        s.apis.put(ApiEndpoints.resetMsgCheckPath, form -> check(form));
        s.apis.put(ApiEndpoints.resetPwdPath, form -> reset(s, form));
        s.apis.put(ApiEndpoints.userAcctInfoPath, form -> accountInfo(s, form));
        s.apis.put(ApiEndpoints.modifyPwdPath, form -> modify(s, form));
    }

    static Map<String, Object> captcha() throws Exception {
        String text = UUID.randomUUID().toString().substring(0, 4);
        String ctoken = UUID.randomUUID().toString().replace("-", "");
        captchas.put(ctoken, text);
        lastCaptcha = text;
        System.out.println("[stand-in] image captcha " + text);
        BufferedImage image = new BufferedImage(90, 40, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, 90, 40);
        g.setColor(Color.DARK_GRAY);
        g.setFont(new Font(Font.MONOSPACED, Font.BOLD, 24));
        g.drawString(text, 12, 28);
        g.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        Map<String, Object> m = SdkServer.ok();
        m.put("ctoken", ctoken);
        m.put("captcha", Base64.getEncoder().encodeToString(png.toByteArray()));
        return m;
    }

    /** Codes of a reset or a change; any other code is the login's. */
    static Object sendOtp(SdkServer s, SdkServer.Api loginOtp, Map<String, String> form) throws Exception {
        String type = form.get("otp_type");
        boolean email = "email".equals(form.get("otp_channel_category"));
        if ("modify_pwd".equals(type)) {
            Accounts.Account a = s.accounts.bySession(form);
            if (a == null) {
                return PhoneLoginApi.sessionInvalid();
            }
            String to = email ? a.email : a.tel;
            return to == null ? SdkServer.fail(500005, email ? "未绑定邮箱" : "未绑定手机") : sent(to, type, a);
        }
        if (!"reset_pwd".equals(type)) {
            return loginOtp.answer(form);
        }
        if (email) {
            String text = form.get("ctoken") == null ? null : captchas.remove(form.get("ctoken"));
            if (text == null || !text.equalsIgnoreCase(form.get("img_code"))) {
                return SdkServer.fail(500006, "图形验证码错误");
            }
        }
        Accounts.Account a = s.accounts.byName(form.get("otp_channel_no"));
        return a == null ? SdkServer.fail(500007, "该账号不存在") : sent(form.get("otp_channel_no"), type, a);
    }

    static Map<String, Object> sent(String to, String type, Accounts.Account a) {
        Map<String, Object> m = SdkServer.ok();
        m.put("captcha_key", OtpCodes.send(to, type, a.uid));
        m.put("verify_tkt", to);
        m.put("verify_tkt_type", type);
        return m;
    }

    static Map<String, Object> check(Map<String, String> form) {
        OtpCodes.Sent sent = OtpCodes.check(form.get("captcha_key"), form.get("verify_code"));
        return sent == null || !"reset_pwd".equals(sent.type) ? OtpCodes.wrongCode() : SdkServer.ok();
    }

    static Map<String, Object> reset(SdkServer s, Map<String, String> form) {
        OtpCodes.Sent sent = OtpCodes.check(form.get("captcha_key"), form.get("verify_code"));
        if (sent == null || !"reset_pwd".equals(sent.type)) {
            return OtpCodes.wrongCode();
        }
        return setPwd(s.accounts.byUid.get(sent.uid), form.get("pwd"), form.get("captcha_key"));
    }

    static Map<String, Object> accountInfo(SdkServer s, Map<String, String> form) {
        Accounts.Account a = s.accounts.bySession(form);
        if (a == null) {
            return PhoneLoginApi.sessionInvalid();
        }
        Map<String, Object> m = SdkServer.ok();
        m.put("tel", a.tel == null ? "" : Accounts.masked(a.tel));
        m.put("email", a.email == null ? "" : a.email.charAt(0) + "***" + a.email.substring(a.email.indexOf('@')));
        return m;
    }

    static Map<String, Object> modify(SdkServer s, Map<String, String> form) {
        Accounts.Account a = s.accounts.bySession(form);
        if (a == null) {
            return PhoneLoginApi.sessionInvalid();
        }
        OtpCodes.Sent sent = OtpCodes.check(form.get("captcha_key"), form.get("verify_code"));
        if (sent == null || !"modify_pwd".equals(sent.type) || !a.uid.equals(sent.uid)) {
            return OtpCodes.wrongCode();
        }
        return setPwd(a, form.get("pwd"), form.get("captcha_key"));
    }

    /** The new password ends the account's sessions; the code is used up. */
    static Map<String, Object> setPwd(Accounts.Account a, String cipher, String captchaKey) {
        String pwd = cipher == null ? null : AccountApi.decrypt(cipher);
        if (pwd == null) {
            return SdkServer.fail(60010, "请求已过期，请重试");
        }
        a.pwd = pwd;
        a.accessKey = UUID.randomUUID().toString().replace("-", "");
        OtpCodes.byKey.remove(captchaKey);
        System.out.println("[stand-in] password of " + a.uid + " changed");
        return SdkServer.ok();
    }
}

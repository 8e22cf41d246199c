/*
 * Stand-in server's real-name verification (part of the SDK server stand-in,
 * see SdkServer): opens the encrypted id number, checks its form, date and check digit (GB 11643),
 * marks the account verified and answers the account in its session (a minor's with a
 * friendly_reminder). The access-key check (userAcctInfoPath, -101 for a key of no session) is
 * PasswordApi's account info.
 */
package stubserver;

import com.calvalio.base.interfaces.ApiEndpoints;

import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Base64;
import java.util.Map;

public class RealNameApi {

    static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};

    static void register(final SdkServer s) {
        s.apis.put(ApiEndpoints.realNamePath, form -> submit(s, form));
    }

    static Map<String, Object> submit(SdkServer s, Map<String, String> form) throws Exception {
        Accounts.Account a = s.accounts.byUid.get(form.get("uid"));
        if (a == null) {
            return SdkServer.fail(-101, "账号未登录");
        }
        String idCard = AccountApi.decrypt(form.get("id_card"));
        if (idCard == null) {
            return SdkServer.fail(60010, "请求已过期，请重试");
        }
        if (!idCard.matches("\\d{17}[\\dXx]")) {
            return SdkServer.fail(500102, "身份证号码格式不正确");
        }
        boolean minor;
        try {
            minor = minor(idCard);
        } catch (Exception e) {
            return SdkServer.fail(500102, "身份证号码格式不正确");
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (idCard.charAt(i) - '0') * WEIGHTS[i];
        }
        if ("10X98765432".charAt(sum % 11) != Character.toUpperCase(idCard.charAt(17))) {
            return SdkServer.fail(500102, "身份证号码有误，请核对后重新输入");
        }
        a.realName = new String(Base64.getDecoder().decode(form.get("real_name")), StandardCharsets.UTF_8);
        a.idCard = idCard;
        a.invalidRealName = false;
        Map<String, Object> m = s.accounts.reply(a);
        if (minor) {
            m.put("friendly_reminder", "您已被认定为未成年人，游戏时间与充值将受到限制");
        }
        return m;
    }

    /** Whether the id number's birth date is less than 18 years ago. */
    static boolean minor(String idCard) {
        return LocalDate.parse(idCard.substring(6, 14), DateTimeFormatter.BASIC_ISO_DATE).plusYears(18).isAfter(LocalDate.now());
    }
}

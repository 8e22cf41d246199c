/*
 * Stand-in server's account store (part of the SDK server stand-in, see SdkServer).
 */
package stubserver;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Predicate;

public class Accounts {

    public static class Account {
        public String uid;
        public String tel;
        public String email;
        public String uname;
        public String pwd;
        public String accessKey;
        public String realName;
        public String idCard;
        public boolean tourist;
        /** Set where the server found the account's real name invalid; a new verification clears it. */
        public boolean invalidRealName;
        /** A code the next login answers with instead of success (e.g. 500031, 500001); 0 for none. */
        public int loginCode;
    }

    public final Map<String, Account> byUid = new ConcurrentHashMap<>();
    private final AtomicLong nextUid = new AtomicLong(1000001);

    public Account create(String tel) {
        Account a = new Account();
        a.uid = String.valueOf(nextUid.getAndIncrement());
        a.tel = tel;
        a.uname = tel == null ? "游客" + a.uid : masked(tel);
        a.accessKey = UUID.randomUUID().toString().replace("-", "");
        byUid.put(a.uid, a);
        return a;
    }

    public Account byTel(String tel) {
        return tel == null ? null : find(a -> tel.equals(a.tel));
    }

    public Account byTelOrNew(String tel) {
        Account a = byTel(tel);
        return a == null ? create(tel) : a;
    }

    public Account byName(String name) {
        return name == null ? null : find(a -> name.equals(a.tel) || name.equals(a.email) || name.equals(a.uname) || name.equals(a.uid));
    }

    public Account byAccessKey(String key) {
        return key == null ? null : find(a -> key.equals(a.accessKey));
    }

    private Account find(Predicate<Account> match) {
        for (Account a : byUid.values()) {
            if (match.test(a)) {
                return a;
            }
        }
        return null;
    }

    /** The account of the form's session (its access_key and uid), or null. */
    public Account bySession(Map<String, String> form) {
        Account a = byAccessKey(form.get("access_key"));
        return a != null && a.uid.equals(form.get("uid")) ? a : null;
    }

    /** A phone number as names show it: 138****0001. */
    static String masked(String tel) {
        return tel.substring(0, Math.min(3, tel.length())) + "****" + tel.substring(Math.max(0, tel.length() - 4));
    }

    /** A fresh session for the account, answered as the login reply. */
    public Map<String, Object> loginReply(Account a) {
        a.accessKey = UUID.randomUUID().toString().replace("-", "");
        return reply(a);
    }

    /**
     * The account as a login answers it, in its current session (a bind or a verification is no new
     * login): a real name found invalid reminds with remind_status "1", a minor's id card with "2".
     */
    public Map<String, Object> reply(Account a) {
        Map<String, Object> m = SdkServer.ok();
        m.put("uid", a.uid);
        m.put("uname", a.uname);
        m.put("nickname", a.uname);
        m.put("access_key", a.accessKey);
        m.put("refresh_token", "r" + a.accessKey);
        m.put("expires", String.valueOf(System.currentTimeMillis() / 1000 + 30 * 24 * 3600));
        m.put("realname_verified", a.idCard == null ? "0" : "1");
        m.put("tel", a.tel);
        if (a.realName != null) {
            m.put("auth_name", a.realName.charAt(0) + "*".repeat(a.realName.length() - 1));
        }
        if (a.invalidRealName) {
            m.put("remind_status", "1");
        } else if (a.idCard != null && RealNameApi.minor(a.idCard)) {
            m.put("remind_status", "2");
        }
        return m;
    }

    /** The login's answer: the reply, or the account's loginCode with its uid and session, so the client can go on with it. */
    public Map<String, Object> loginAnswer(Account a) {
        Map<String, Object> m = loginReply(a);
        if (a.loginCode == 500031) {
            m.put("code", "500031");
            m.put("message", "该账号尚未绑定游戏账号");
        } else if (a.loginCode != 0) {
            m.put("code", String.valueOf(a.loginCode));
            m.put("message", "暂无测试资格，请输入激活码");
        }
        return m;
    }
}

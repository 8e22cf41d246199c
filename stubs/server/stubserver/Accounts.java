/*
 * Stand-in server's account store (part of the SDK server stand-in, see SdkServer).
 */
package stubserver;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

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
        /** A code the next login answers with instead of success (e.g. 500031, 500001); 0 for none. */
        public int loginCode;
    }

    public final Map<String, Account> byUid = new ConcurrentHashMap<>();
    private final AtomicLong nextUid = new AtomicLong(1000001);

    public Account create(String tel) {
        Account a = new Account();
        a.uid = String.valueOf(nextUid.getAndIncrement());
        a.tel = tel;
        a.uname = tel == null ? "游客" + a.uid : tel.substring(0, Math.min(3, tel.length())) + "****" + tel.substring(Math.max(0, tel.length() - 4));
        a.accessKey = UUID.randomUUID().toString().replace("-", "");
        byUid.put(a.uid, a);
        return a;
    }

    public Account byTel(String tel) {
        for (Account a : byUid.values()) {
            if (tel != null && tel.equals(a.tel)) {
                return a;
            }
        }
        return null;
    }

    public Account byName(String name) {
        for (Account a : byUid.values()) {
            if (name != null && (name.equals(a.tel) || name.equals(a.email) || name.equals(a.uname) || name.equals(a.uid))) {
                return a;
            }
        }
        return null;
    }

    public Account byAccessKey(String key) {
        for (Account a : byUid.values()) {
            if (key != null && key.equals(a.accessKey)) {
                return a;
            }
        }
        return null;
    }

    /** A fresh session for the account, answered as the login reply. */
    public Map<String, Object> loginReply(Account a) {
        a.accessKey = UUID.randomUUID().toString().replace("-", "");
        Map<String, Object> m = SdkServer.ok();
        m.put("uid", a.uid);
        m.put("uname", a.uname);
        m.put("nickname", a.uname);
        m.put("access_key", a.accessKey);
        m.put("refresh_token", "r" + a.accessKey);
        m.put("expires", String.valueOf(System.currentTimeMillis() / 1000 + 30 * 24 * 3600));
        m.put("realname_verified", a.idCard == null ? "0" : "1");
        m.put("tel", a.tel);
        return m;
    }
}

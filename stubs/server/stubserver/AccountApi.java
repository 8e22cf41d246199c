/*
 * Stand-in server's account and password login (part of the SDK server stand-in, see SdkServer):
 * issues the public key and a one-time hash, opens what a client encrypted as hash + secret, and
 * logs an account in when the password matches.
 */
package stubserver;

import com.calvalio.base.interfaces.ApiEndpoints;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.Base64;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Cipher;

public class AccountApi {

    static final int HASH_LENGTH = 32;
    static KeyPair keys;
    /** Hashes issued and not yet used. */
    static final Set<String> hashes = ConcurrentHashMap.newKeySet();

    static void register(final SdkServer s) {
        s.apis.put(ApiEndpoints.issueCipherPath, form -> issue(SdkServer.ok()));
        s.apis.put(ApiEndpoints.loginPath, form -> login(s, form));
    }

    static synchronized KeyPair keys() throws Exception {
        if (keys == null) {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(2048);
            keys = generator.generateKeyPair();
        }
        return keys;
    }

    /** Adds the PEM public key and a fresh hash to an answer. */
    static Map<String, Object> issue(Map<String, Object> m) throws Exception {
        String hash = UUID.randomUUID().toString().replace("-", "");
        hashes.add(hash);
        m.put("hash", hash);
        m.put("cipher_key", "-----BEGIN PUBLIC KEY-----\n"
                + Base64.getMimeEncoder(64, "\n".getBytes(StandardCharsets.UTF_8)).encodeToString(keys().getPublic().getEncoded())
                + "\n-----END PUBLIC KEY-----");
        return m;
    }

    /** hash + secret as the client encrypted them, or null when it was not encrypted with our key. */
    static String open(String cipherText) {
        try {
            if (cipherText.contains("%")) {
                cipherText = URLDecoder.decode(cipherText, "UTF-8");
            }
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, keys().getPrivate());
            return new String(cipher.doFinal(Base64.getDecoder().decode(cipherText)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    /** The secret of a cipher made with our key and an unused hash (the hash is used up), or null. */
    public static String decrypt(String cipherText) {
        String plain = open(cipherText);
        if (plain == null || plain.length() < HASH_LENGTH || !hashes.remove(plain.substring(0, HASH_LENGTH))) {
            return null;
        }
        return plain.substring(HASH_LENGTH);
    }

    static Map<String, Object> login(SdkServer s, Map<String, String> form) throws Exception {
        String pwd = form.get("pwd");
        if (pwd == null || open(pwd) == null) {
            return issue(SdkServer.fail(-662, "密钥已更新"));
        }
        String secret = decrypt(pwd);
        if (secret == null) {
            return SdkServer.fail(60010, "请求已过期，请重试");
        }
        Accounts.Account a = s.accounts.byName(form.get("user_id"));
        if (a == null || a.pwd == null || !a.pwd.equals(secret)) {
            return SdkServer.fail(500010, "账号或密码错误");
        }
        return s.accounts.loginReply(a);
    }
}

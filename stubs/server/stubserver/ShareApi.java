/*
 * Stand-in server's share config (part of the SDK server stand-in, see SdkServer): the share lines
 * and the share panel (title, cancel text, platforms). Both check the request's sign with the key
 * of its app_id. Registering also points the share client's default lines at the stand-in.
 */
package stubserver;

import com.dorrelix.net.ShareCDNConfig;
import com.dorrelix.net.ShareConstant;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ShareApi {

    /** The apps the server knows: app_id -> app key. */
    public static final Map<String, String> appKeys = new ConcurrentHashMap<>();

    static {
        appKeys.put("101", "app-key");
    }

    static void register(final SdkServer s) {
        String[] mine = {s.url()};
        ShareCDNConfig.COMMON_LIST_DEFAULT_HTTP = mine;
        ShareCDNConfig.COMMON_LIST_DEFAULT_HTTPS = mine;
        ShareCDNConfig.INSTANCE = null;
        s.apis.put(ShareConstant.CONFIG, form -> signed(form) ? lines(s) : SdkServer.fail(-3, "签名错误"));
        s.apis.put(ShareConstant.SHARE, form -> signed(form) ? panel() : SdkServer.fail(-3, "签名错误"));
    }

    static boolean signed(Map<String, String> form) throws Exception {
        String key = appKeys.get(String.valueOf(form.get("app_id")));
        if (key == null || form.get("sign") == null) {
            return false;
        }
        List<String> names = new ArrayList<>(form.keySet());
        Collections.sort(names);
        StringBuilder data = new StringBuilder();
        for (String name : names) {
            if (!name.equals("sign") && !name.equalsIgnoreCase("item_name") && !name.equalsIgnoreCase("item_desc")) {
                data.append(form.get(name));
            }
        }
        StringBuilder md5 = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest((data + key).getBytes(StandardCharsets.UTF_8))) {
            md5.append(String.format("%02x", b & 0xff));
        }
        return md5.toString().equals(form.get("sign"));
    }

    static Map<String, Object> lines(SdkServer s) {
        Map<String, Object> m = SdkServer.ok();
        m.put("config_https", "1");
        m.put("http_list", s.url());
        m.put("http_lists", s.url());
        return m;
    }

    static Map<String, Object> panel() {
        Map<String, Object> m = SdkServer.ok();
        m.put("share_title", "分享到");
        m.put("share_cancel_content", "取消");
        m.put("wechat_content", channel("微信", "wx-share-app"));
        m.put("qq_content", channel("QQ", "qq-share-app"));
        m.put("weibo_content", channel("微博", "weibo-share-app"));
        m.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        return m;
    }

    static Map<String, Object> channel(String name, String appId) {
        Map<String, Object> c = new LinkedHashMap<>();
        c.put("channel_name", name);
        c.put("channel_app_id", appId);
        return c;
    }
}

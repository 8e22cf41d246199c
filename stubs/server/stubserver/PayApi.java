/*
 * Stand-in server's billing part and role reports (part of the SDK server stand-in, see SdkServer):
 * the anti-addiction pay check (a limited player's order above 50 yuan is refused), order placing,
 * the billing page and the payment state, which answers unpaid unless a test sets paid.
 */
package stubserver;

import com.calvalio.base.interfaces.ApiEndpoints;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public class PayApi {

    /** The code and message of a payment state that is not paid. */
    public static final int UNPAID = 800100;
    public static final String UNPAID_MESSAGE = "订单未支付";
    public static final String LIMIT_MESSAGE = "根据国家相关规定，未成年人单次充值金额不得超过50元";

    /** The most a limited player may pay at once, in fen (the order's money). */
    public static final int LIMIT = 5000;

    /** Who is playing (the request names no player): when set, can_pay refuses orders above LIMIT (500027). */
    public static volatile boolean limitedPlayer;
    /** Set by a test only: the payment state then answers paid. */
    public static volatile boolean paid;

    /** Placed orders: bs_trade_no -> the order form. */
    public static final Map<String, Map<String, String>> orders = new ConcurrentHashMap<>();
    private static final AtomicLong nextOrder = new AtomicLong(1);

    static void register(final SdkServer s) {
        s.apis.put(ApiEndpoints.canPayPath, form -> canPay(form));
        s.apis.put(ApiEndpoints.addPayOrderPath, form -> addOrder(s, form));
        s.apis.put("/page/cashier", form -> page(form));
        s.apis.put(ApiEndpoints.queryPayOrderPath, form -> query(form));
        s.apis.put(ApiEndpoints.notifyZonePath, form -> roleReport(s, form));
        s.apis.put(ApiEndpoints.createRolePath, form -> roleReport(s, form));
    }

    static Map<String, Object> canPay(Map<String, String> form) {
        if (limitedPlayer && Integer.parseInt(form.get("money")) > LIMIT) {
            Map<String, Object> m = SdkServer.fail(500027, "充值受限");
            m.put("is_adult", "0");
            m.put("limit_message", LIMIT_MESSAGE);
            return m;
        }
        Map<String, Object> m = SdkServer.ok();
        m.put("is_adult", limitedPlayer ? "0" : "1");
        return m;
    }

    static Map<String, Object> addOrder(SdkServer s, Map<String, String> form) {
        if (s.accounts.byAccessKey(form.get("access_key")) == null) {
            return SdkServer.fail(-101, "账号未登录");
        }
        String bsTradeNo = "BS" + System.currentTimeMillis() + nextOrder.getAndIncrement();
        orders.put(bsTradeNo, form);
        Map<String, Object> m = SdkServer.ok();
        m.put("out_trade_no", form.get("out_trade_no"));
        m.put("bs_trade_no", bsTradeNo);
        m.put("pay_url", s.url() + "/page/cashier?bs_trade_no=" + bsTradeNo);
        return m;
    }

    static String page(Map<String, String> form) {
        Map<String, String> order = orders.get(form.get("bs_trade_no"));
        if (order == null) {
            return "<html><body>订单不存在</body></html>";
        }
        return "<html><body><p>" + order.get("product_name") + "</p><p>￥" + order.get("money") + "</p><p>"
                + (paid ? "已支付" : "待支付") + "</p></body></html>";
    }

    static Map<String, Object> query(Map<String, String> form) {
        Map<String, String> order = orders.get(form.get("bs_trade_no"));
        if (order == null) {
            return SdkServer.fail(-404, "订单不存在");
        }
        Map<String, Object> m = paid ? SdkServer.ok() : SdkServer.fail(UNPAID, UNPAID_MESSAGE);
        m.put("out_trade_no", order.get("out_trade_no"));
        m.put("bs_trade_no", form.get("bs_trade_no"));
        return m;
    }

    static Map<String, Object> roleReport(SdkServer s, Map<String, String> form) {
        if (s.accounts.byAccessKey(form.get("access_key")) == null) {
            return SdkServer.fail(-101, "账号未登录");
        }
        return SdkServer.ok();
    }
}

/*
 * Stand-in server's heartbeat and telemetry (part of the SDK server stand-in, see SdkServer): the
 * heartbeat answers the account's user info and the events a test or run told it to (each once),
 * or ends the session of an account told to; the telemetry posts are kept in SdkServer.received.
 */
package stubserver;

import com.base.baseconnnect.BaseSDKConnectManager;
import com.calvalio.base.interfaces.ApiEndpoints;
import com.calvalio.log_interface.LogInterface;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class DataApi {

    /** Events the next heartbeat answers, then forgets: {message}. */
    public static final List<Map<String, Object>> events = Collections.synchronizedList(new ArrayList<Map<String, Object>>());
    /** Uids whose session the server has ended. */
    public static final Set<String> endedSessions = ConcurrentHashMap.newKeySet();

    static void register(final SdkServer s) {
        events.clear();
        endedSessions.clear();
        s.apis.put(ApiEndpoints.heartbeatPath, form -> heartbeat(s, form));
        s.apis.put(LogInterface.logPath, form -> SdkServer.ok());
        s.apis.put(BaseSDKConnectManager.trackPath, form -> SdkServer.ok());
    }

    public static void tell(String message) {
        Map<String, Object> e = new LinkedHashMap<>();
        e.put("message", message);
        events.add(e);
    }

    static Map<String, Object> heartbeat(SdkServer s, Map<String, String> form) {
        String uid = String.valueOf(form.get("uid"));
        if (endedSessions.contains(uid)) {
            return SdkServer.fail(-101, "账号未登录");
        }
        Accounts.Account a = s.accounts.byUid.get(uid);
        Map<String, Object> user = new LinkedHashMap<>();
        user.put("uid", uid);
        user.put("tour_mark", a != null && a.tourist ? 1 : 0);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("user_info", user);
        synchronized (events) {
            data.put("event_list", new ArrayList<>(events));
            events.clear();
        }
        Map<String, Object> m = SdkServer.ok();
        m.put("clientRequestId", form.get("client_request_uuid"));
        m.put("data", data);
        return m;
    }
}

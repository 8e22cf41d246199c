/*
 * Stand-in for the SDK's server (sign-in, real-name, billing and config service), which is not
 * rebuilt: a plain HTTP server on 127.0.0.1 that answers the paths of ApiEndpoints from what each
 * request sends. Each area registers its paths in apis; every request is kept in received.
 * Test classpath only.
 */
package stubserver;

import com.calvalio.base.CdnSwitchConfig;
import com.calvalio.base.HostConfig;
import com.calvalio.base.interfaces.ApiEndpoints;
import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class SdkServer {

    /** One path's answer, made from the request's form fields. */
    public interface Api {
        Object answer(Map<String, String> form) throws Exception;
    }

    /** A request as it arrived. */
    public static class Received {
        public final String path;
        public final Map<String, String> form;

        Received(String path, Map<String, String> form) {
            this.path = path;
            this.form = form;
        }
    }

    public final Map<String, Api> apis = new ConcurrentHashMap<>();
    public final List<Received> received = Collections.synchronizedList(new ArrayList<Received>());
    public final Accounts accounts = new Accounts();
    private HttpServer server;

    public static SdkServer start() throws Exception {
        SdkServer s = new SdkServer();
        s.server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        s.server.createContext("/", s::handle);
        s.server.start();
        ConfigApi.register(s);
        RealNameApi.register(s);
        TouristApi.register(s);
        ThirdApi.register(s);
        PhoneLoginApi.register(s);
        PasswordApi.register(s);
        PayApi.register(s);
        ShareApi.register(s);
        AccountApi.register(s);
        DataApi.register(s);
        return s;
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** Points the SDK's settings at this server, never at the hosts written in the code. */
    public void pointSdkAtMe() {
        String[] mine = {url()};
        HostConfig.httpLoginHosts = mine;
        HostConfig.httpsLoginHosts = mine;
        HostConfig.altHttpLoginHosts = mine;
        HostConfig.altHttpsLoginHosts = mine;
        HostConfig.httpPayHosts = mine;
        HostConfig.httpsPayHosts = mine;
        HostConfig.httpPinterfaceHosts = mine;
        HostConfig.httpsPinterfaceHosts = mine;
        HostConfig.httpAppApiHosts = mine;
        HostConfig.httpsAppApiHosts = mine;
        HostConfig.gameInfocHosts = mine;
        HostConfig.instance = null;
        ApiEndpoints.staticHost = url();
        CdnSwitchConfig.instance = null;
        CdnSwitchConfig cdn = CdnSwitchConfig.getInstance();
        cdn.licenceUrl = url() + "/page/licence";
        cdn.privacyUrl = url() + "/page/privacy";
        cdn.realNameUrl = url() + "/page/realname";
    }

    /** The requests that reached path, oldest first. */
    public List<Map<String, String>> formsOf(String path) {
        List<Map<String, String>> out = new ArrayList<>();
        synchronized (received) {
            for (Received r : received) {
                if (r.path.equals(path)) {
                    out.add(r.form);
                }
            }
        }
        return out;
    }

    public static Map<String, Object> ok() {
        return fail(0, "ok");
    }

    public static Map<String, Object> fail(int code, String message) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", String.valueOf(code));
        m.put("message", message);
        return m;
    }

    private void handle(HttpExchange ex) {
        try {
            String path = ex.getRequestURI().getPath();
            Map<String, String> form = parseForm(ex.getRequestURI().getRawQuery());
            form.putAll(parseForm(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8)));
            received.add(new Received(path, form));
            Api api = apis.get(path);
            int status = 200;
            String body;
            if (api == null) {
                status = 404;
                body = new Gson().toJson(fail(404, "not found"));
            } else {
                Object answer = api.answer(form);
                body = answer instanceof String ? (String) answer : new Gson().toJson(answer);
            }
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
            ex.sendResponseHeaders(status, bytes.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(bytes);
            }
        } catch (Throwable e) {
            e.printStackTrace();
            try {
                ex.sendResponseHeaders(500, -1);
            } catch (Exception ignored) {
            }
        } finally {
            ex.close();
        }
    }

    static Map<String, String> parseForm(String raw) throws Exception {
        Map<String, String> form = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) {
            return form;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            form.put(k, v);
        }
        return form;
    }

    static byte[] readAll(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}

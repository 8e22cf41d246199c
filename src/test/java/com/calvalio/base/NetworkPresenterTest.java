/*
 * Runs NetworkPresenter requests against an SdkServer that setUp starts and points the SDK at,
 * with each test choosing which hosts the presenter tries. The anonymous subclass returns the
 * hosts field, so a test assigns it before each requestPage call. The shared callback writes into
 * answer, which await polls. One test covers moving on to the next host, the form reaching the
 * server and the answer arriving on the main thread. The other covers code 600000, whose
 * http_lists replaces HostConfig's host list before the request is sent once more.
 */
package com.calvalio.base;

import static com.zennelia.a3.TestKit.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.calvalio.base.mvp.NetworkPresenter;
import com.http.lib.exception.HttpException;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.Request;
import stubserver.SdkServer;
import com.http.lib.HttpCallback;

/**
 * The request flow that every screen stands on, NetworkPresenter's: form fields, host switch, the
 * config-refresh resend.
 */
@RunWith(RobolectricTestRunner.class)
public class NetworkPresenterTest {

    private SdkServer server;
    private List<String> hosts;
    /**
     * Slot 0 holds the success body, or "error " plus the code, and stays null until the callback
     * runs, which is what each await waits for. Slot 1 holds "true" when onSuccess ran on the main
     * looper.
     */
    private final String[] answer = new String[2];

    private final NetworkPresenter presenter = new NetworkPresenter() {
        @Override
        public List<String> getHosts() {
            return hosts;
        }
    };

    private final HttpCallback callback = new HttpCallback() {
        @Override
        public void onSuccess(Request request, String data) {
            answer[0] = data;
            answer[1] = String.valueOf(Looper.myLooper() == Looper.getMainLooper());
        }

        @Override
        public void onError(Request request, HttpException e) {
            answer[0] = "error " + e.getErrorCode();
        }
    };

    @Before
    public void setUp() throws Exception {
        // This has to run before any request, since pointSdkAtMe makes the SDK's requests go to
        // this server.
        server = SdkServer.start();
        server.pointSdkAtMe();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void requestReachesPathWithFormAndAnswersOnMainThreadAfterTryingNextHost() {
        server.apis.put("/api/probe", form -> {
            Map<String, Object> m = SdkServer.ok();
            m.put("echo", form.get("name"));
            return m;
        });
        // The first host refuses connections, so the request goes on to the next.
        hosts = Arrays.asList("http://127.0.0.1:1", server.url());
        Map<String, Object> params = new HashMap<>();
        params.put("name", "值");
        presenter.requestPage(params, "/api/probe", callback);
        await("answer", () -> answer[0] != null);
        assertTrue(answer[0], answer[0].contains("\"echo\":\"值\""));
        assertEquals("true", answer[1]);
        assertEquals("值", server.formsOf("/api/probe").get(0).get("name"));

        // Cleared so that the next await waits for the new answer instead of passing on the old
        // one.
        answer[0] = null;
        // With the only host refusing connections, no host is left to try and onError is reached.
        hosts = Collections.singletonList("http://127.0.0.1:1");
        presenter.requestPage(params, "/api/probe", callback);
        await("error", () -> answer[0] != null);
        assertTrue(answer[0], answer[0].startsWith("error"));
    }

    @Test
    public void code600000AppliesTheConfigAndResendsOnce() {
        final AtomicInteger calls = new AtomicInteger();
        final String otherHost = "http://127.0.0.1:2";
        server.apis.put("/api/probe", form -> {
            // The first call fails with 600000 and later calls succeed. Both carry http_lists, so
            // the resend sees the same list.
            Map<String, Object> m = calls.incrementAndGet() == 1 ? SdkServer.fail(600000, "config") : SdkServer.ok();
            m.put("http_lists", server.url() + "," + otherHost);
            return m;
        });
        hosts = Collections.singletonList(server.url());
        presenter.requestPage(new HashMap<String, Object>(), "/api/probe", callback);
        await("answer", () -> answer[0] != null);
        assertEquals(2, calls.get());
        assertTrue(answer[0].contains("\"code\":\"0\""));
        // The comma-separated http_lists becomes the host list, in the order given.
        assertEquals(Arrays.asList(server.url(), otherHost), HostConfig.getInstance().httpsLoginHostList);

        // A second 600000 in a row goes to the caller as it is.
        answer[0] = null;
        server.apis.put("/api/probe", form -> SdkServer.fail(600000, "config"));
        presenter.requestPage(new HashMap<String, Object>(), "/api/probe", callback);
        await("answer", () -> answer[0] != null);
        // Two forms from the first part plus two here, the request and its single resend: 2 + 2 =
        // 4.
        assertSame(4, server.formsOf("/api/probe").size());
        assertTrue(answer[0].contains("600000"));
    }
}

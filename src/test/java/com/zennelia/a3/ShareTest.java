/*
 * Shares through BSGameSdkCenter.__And_ShareWithJson with a JSON of title, text, link and image
 * path, which opens ShareWindow with one entry per platform in the share config fetched at
 * startup. Tests install a package to make a platform present, click entries, return activity
 * results and check the share answer's state, the toast and that the window finishes. Other tests
 * cover the signing interceptor, a config without platforms and JSON missing a key.
 */
package com.zennelia.a3;

import static com.zennelia.a3.TestKit.await;
import static com.zennelia.a3.TestKit.received;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.socializelib.ui.page.ShareWindow;
import com.dorrelix.net.ShareCDNConfig;
import com.dorrelix.net.ShareParamsSignInterceptors;
import com.dorrelix.net.ShareResModel;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import okhttp3.Request;


/**
 * Share through the bridge: the window shows the platforms of the signed share config, the
 * installed platform app gets the image, text and link, a missing app answers its failure.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareTest extends GameTestBase {

    private File image;

    @Before
    public void setUp() throws Exception {
        // The window's platforms come from this config, so setUp waits for it to load before any
        // share.
        await("share config", () -> ShareCDNConfig.shareConfig().mShareResModel != null);
        image = new File(RuntimeEnvironment.getApplication().getCacheDir(), "shot.png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            // The bytes only need to exist so the share has a file to attach.
            out.write(new byte[]{1, 2, 3});
        }
    }

    private ShareWindow share() throws Exception {
        BSGameSdkCenter.__And_ShareWithJson("{\"Title\":\"A3\",\"Text\":\"一起来玩\",\"Url\":\"https://game.example/a3\",\"ImagePath\":\""
                + image.getAbsolutePath() + "\"}");
        return TestKit.open(ShareWindow.class);
    }

    @Test
    public void installedAppGetsImageAndTextAndTheGameHearsShare0() throws Exception {
        PackageInfo app = new PackageInfo();
        app.packageName = "com.tencent.mm";
        app.applicationInfo = new ApplicationInfo();
        app.applicationInfo.packageName = app.packageName;
        // Registers the platform's package in Robolectric's package manager so the first platform
        // counts as installed.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(app);
        ShareWindow window = share();
        LinearLayout platforms = TestKit.view(window, "socialize_share_scorollView");
        // The config lists three platforms; the first is shown by the name checked below.
        assertEquals(3, platforms.getChildCount());
        assertEquals("微信", ((TextView) TestKit.view(window, "socialize_shareboard_pltform_name")).getText().toString());
        platforms.getChildAt(0).performClick();

        // Clicking the installed platform starts its app for a result with the image as stream and
        // the text and link joined by a space.
        Intent sent = shadowOf(window).getNextStartedActivityForResult().intent;
        assertEquals("com.tencent.mm", sent.getPackage());
        assertEquals(Uri.fromFile(image), sent.getParcelableExtra(Intent.EXTRA_STREAM));
        assertEquals("一起来玩 https://game.example/a3", sent.getStringExtra(Intent.EXTRA_TEXT));
        // Returning RESULT_OK gives share code 0 and a success toast, and the window finishes.
        shadowOf(window).receiveResult(sent, Activity.RESULT_OK, null);
        await("share", () -> received("share") != null);
        assertEquals(0, new JSONObject(received("share")).getInt("code"));
        assertEquals(" 分享成功200", ShadowToast.getTextOfLatestToast());
        assertTrue(window.isFinishing());
    }

    @Test
    public void platformWithoutAppAnswersNotInstalled() throws Exception {
        ShareWindow window = share();
        ((LinearLayout) TestKit.view(window, "socialize_share_scorollView")).getChildAt(1).performClick();
        assertEquals("分享失败202 QQ未安装该应用", ShadowToast.getTextOfLatestToast());
        assertTrue(window.isFinishing());
        assertEquals("failure", state());
    }

    @Test
    public void backOnTheWindowAnswersCancel() throws Exception {
        ShareWindow window = share();
        // Back closes the window and answers cancel.
        window.onBackPressed();
        assertTrue(window.isFinishing());
        assertEquals("cancel", state());
    }

    /** The state of the last share answer the game received. */
    private static String state() throws JSONException {
        // Unlike the Pay answer, the share answer's msg is a nested object, read with
        // getJSONObject.
        return new JSONObject(received("share")).getJSONObject("msg").getString("state");
    }

    @Test
    public void signedGetCarriesEachParameterOnce() throws Exception {
        // The URL already carries app_id, and after signing it must still have exactly one app_id
        // and one timestamp.
        Request signed = new ShareParamsSignInterceptors().signRequest(new Request.Builder().url("http://127.0.0.1/x?app_id=101").build());
        assertEquals(1, signed.url().queryParameterValues("app_id").size());
        assertEquals(1, signed.url().queryParameterValues("timestamp").size());
    }

    @Test
    public void configWithoutPlatformsAnswersFailure() throws Exception {
        // An empty ShareResModel has no platforms, so the share fails with a toast and starts
        // nothing.
        ShareCDNConfig.shareConfig().setShareConfig(new ShareResModel());
        BSGameSdkCenter.__And_ShareWithJson("{\"Title\":\"A3\",\"Text\":\"t\",\"Url\":\"u\",\"ImagePath\":\"" + image + "\"}");
        assertEquals("分享失败-1 分享失败", ShadowToast.getTextOfLatestToast());
        assertNull(TestKit.peek());
    }

    @Test
    public void jsonWithoutAKeyThrowsBeforeSharing() throws Exception {
        try {
            // Without ImagePath, reading the JSON throws JSONException out of the call, and no
            // screen is started.
            BSGameSdkCenter.__And_ShareWithJson("{\"Title\":\"A3\",\"Text\":\"t\",\"Url\":\"u\"}");
            fail("no exception");
        } catch (JSONException expected) {
        }
        assertNull(TestKit.peek());
    }
}

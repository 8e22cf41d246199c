package com.zennelia.a3;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.calvalio.base.utils.ResourceUtils;
import com.unity3d.player.UnityPlayer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

/**
 * What Android and the engine do for the tests and the start example: runs the main looper until
 * a condition holds, creates the activities that the app starts, and finds views by name.
 */
public class TestKit {

    public static void await(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        throw new AssertionError("timed out waiting for " + what);
    }

    /** The next activity the app started, created and shown as Android would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T open(Class<T> type) {
        await("start of " + type.getSimpleName(), () -> peek() != null);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (!type.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("expected " + type.getName() + " but " + intent.getComponent().getClassName() + " was started");
        }
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    public static Intent peek() {
        return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
    }

    public static UnityActivity launchGame() {
        UnityActivity game = Robolectric.buildActivity(UnityActivity.class).setup().get();
        UnityPlayer.currentActivity = game;
        return game;
    }

    /** The game's init through the bridge, as if the game started anew. */
    public static void initSdk() {
        BSGameSdkCenter.sdkInited = false;
        BSGameSdkCenter.init(false, "1", "101", "1001", "app-key");
    }

    public static <V extends View> V view(Activity activity, String id) {
        return activity.findViewById(ResourceUtils.getViewId(activity, id));
    }

    public static void click(Activity activity, String id) {
        View v = view(activity, id);
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void type(Activity activity, String id, String text) {
        ((TextView) view(activity, id)).setText(text);
    }

    /** The last message the game received for a method, or null. */
    public static String received(String method) {
        String last = null;
        for (String[] m : UnityPlayer.messages) {
            if (m[1].equals(method)) {
                last = m[2];
            }
        }
        return last;
    }
}

/*
 * Listener with a single onExit hook that takes no arguments.
 */
package com.bsgamesdk.android.callbacklistener;

public interface ExitCallbackListener {

    void onExit();
}

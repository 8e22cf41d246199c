/*
 * Initialization outcome listener. onSuccess and onFailed carry no details.
 */
package com.bsgamesdk.android.callbacklistener;

public interface InitCallbackListener {

    void onSuccess();

    void onFailed();
}

/*
 * One-method listener that is told when the account is no longer valid.
 */
package com.bsgamesdk.android.callbacklistener;

public interface AccountCallBackListener {

    /**
     * 账号失效
     */
    void onAccountInvalid();
}

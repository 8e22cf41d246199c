/*
 * Order outcome listener. Every callback receives out_trade_no, success adds bs_trade_no, and the
 * failure callbacks add a BSGameSdkError.
 */
package com.bsgamesdk.android.callbacklistener;

public interface OrderCallbackListener {

    void onSuccess(String out_trade_no, String bs_trade_no);

    void onFailed(String out_trade_no, BSGameSdkError error);

    void onError(String out_trade_no, BSGameSdkError error);
}

/*
 * Result listener. onSuccess carries a Bundle, while onFailed and onError each carry a
 * BSGameSdkError.
 */
package com.bsgamesdk.android.callbacklistener;

import android.os.Bundle;

public interface CallbackListener {

    void onSuccess(Bundle bundle);

    void onFailed(BSGameSdkError error);

    void onError(BSGameSdkError error);
}

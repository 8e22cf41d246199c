/*
 * Callback whose success result is required to handle, while failure handling is optional and
 * defaults to nothing.
 */
package com.calvalio.base.interfaces;

/**
 * 结果回调
 */
public interface ResultCallback {

    void onSuccess(String result);

    /**
     * 请求失败
     */
    default void onFailed(String message) {
    }
}

/*
 * Typed request callback: a success value, a completion signal, and a failure with display text
 * and a numeric code.
 */
package com.calvalio.base.mvp;

/**
 * 请求结果回调
 */
public interface RequestCallback<T> {

    void onSuccess(T data);

    void onComplete();

    void onFailure(String customMessage, int code);
}

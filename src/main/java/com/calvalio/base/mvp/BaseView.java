/*
 * Minimal view contract for presenters: show or hide a loading indicator and supply an Android
 * Context.
 */
package com.calvalio.base.mvp;

import android.content.Context;

/**
 * 基类View
 */
public interface BaseView {

    void showLoading();

    void hideLoading();

    Context getContext();
}

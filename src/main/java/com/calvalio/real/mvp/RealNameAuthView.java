package com.calvalio.real.mvp;

import com.calvalio.base.mvp.BaseView;
import com.calvalio.real.model.RealNameResModel;

/**
 * 实名认证界面回调
 */
public interface RealNameAuthView extends BaseView {

    void onVerifySuccess(RealNameResModel resModel);

    void onVerifyFailed(RealNameResModel resModel);

    default void onRealNameSuccess(RealNameResModel resModel) {
        onVerifySuccess(resModel);
    }

    default void onRealNameFailed(RealNameResModel resModel) {
        onVerifyFailed(resModel);
    }
}

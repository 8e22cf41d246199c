/*
 * Callbacks for a real-name screen: one when submission succeeds, one when it fails, each
 * receiving the result model.
 */
package com.calvalio.real.mvp;

import com.calvalio.base.mvp.BaseView;
import com.calvalio.real.model.RealNameResModel;

/**
 * 实名认证界面回调
 */
public interface RealNameAuthView extends BaseView {

    void onRealNameSuccess(RealNameResModel resModel);

    void onRealNameFailed(RealNameResModel resModel);
}

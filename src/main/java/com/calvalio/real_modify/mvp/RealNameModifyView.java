/*
 * Callbacks for the real-name update screen. The presenter calls onVerifyResult for every
 * access-key check, and calls onMinorResult after it only when the code is "0".
 */
package com.calvalio.real_modify.mvp;

import com.calvalio.base.mvp.BaseView;
import com.calvalio.real_modify.model.RealNameResModel;

/**
 * 实名信息更新界面回调
 */
public interface RealNameModifyView extends BaseView {

    void showSuccess(RealNameResModel model);

    void showError(RealNameResModel model);

    void onVerifyResult(RealNameResModel model);

    void onMinorResult(RealNameResModel model);
}

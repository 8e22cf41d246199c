/*
 * Two callbacks through which a view receives an AntiPayResModel: one for a passed check, one for
 * handling a result.
 */
package com.calvalio.minor_anti_pay.mvp;

import com.calvalio.base.mvp.BaseView;
import com.calvalio.minor_anti_pay.model.AntiPayResModel;

/**
 * 防沉迷支付判断结果
 */
public interface AntiPayView extends BaseView {

    void onAntiPayPassed(AntiPayResModel result);

    void handleAntiPayResult(AntiPayResModel result);
}

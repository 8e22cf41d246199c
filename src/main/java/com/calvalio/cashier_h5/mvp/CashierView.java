/*
 * Callbacks a CashierPresenter uses to report a placed order, a confirmed payment, a server
 * refusal, or a network or parse error.
 */
package com.calvalio.cashier_h5.mvp;

import com.calvalio.base.mvp.BaseView;
import com.calvalio.cashier_h5.model.PayOrderResModel;

/**
 * 收银台下单与支付结果
 */
public interface CashierView extends BaseView {

    void onOrderPlaced(PayOrderResModel result);

    void onPaid(String bsTradeNo);

    void onPayFailed(int code, String message);

    void onPayError(int code, String message);
}

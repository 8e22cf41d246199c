/*
 * Turns an order into a can-pay check and delivers the outcome to the view. `checkAntiPay` sends
 * money and product id through `AntiPayModel`, then parses the JSON reply into `AntiPayResModel`.
 * Code "0" goes to `onAntiPayPassed`; any other code, a parse error, or a transport failure goes
 * to `handleAntiPayResult`, with `custom_message` filled. Every view call is guarded by
 * `isViewAttached`, because the reply can arrive after the view has gone.
 */
package com.calvalio.minor_anti_pay.mvp;

import android.text.TextUtils;

import com.calvalio.base.ErrorMessages;
import com.calvalio.base.model.OrderReqModel;
import com.calvalio.base.mvp.BasePresenter;
import com.calvalio.base.mvp.RequestCallback;
import com.calvalio.base.utils.LogUtils2;
import com.calvalio.minor_anti_pay.model.AntiPayResModel;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

public class AntiPayPresenter extends BasePresenter<AntiPayView> {

    public AntiPayModel antiPayModel;

    public AntiPayPresenter() {
        antiPayModel = new AntiPayModel();
    }

    public void checkAntiPay(OrderReqModel orderReq) {
        // With no view attached the request is skipped entirely, so no loading indicator is shown
        // and no callback follows.
        if (isViewDetached()) {
            return;
        }
        getView().showLoading();
        Map<String, Object> params = new HashMap<>();
        // `orderReq` must be non-null; money is sent as text, so a value of 100 becomes "100".
        params.put("money", String.valueOf(orderReq.getMoney()));
        params.put("product_id", orderReq.getProduct_id());
        antiPayModel.postAntiPay(params, new RequestCallback<String>() {
            @Override
            public void onSuccess(String content) {
                try {
                    AntiPayResModel result = new Gson().fromJson(content,
                            AntiPayResModel.class);
                    // Comparing against the literal "0" means a null or missing code falls into
                    // the failure branch.
                    if (TextUtils.equals("0", result.code)) {
                        if (isViewAttached()) {
                            getView().onAntiPayPassed(result);
                        }
                    } else {
                        // The readable message is built from the server message, the plain message
                        // and the code before the view sees it.
                        result.custom_message = ErrorMessages.buildMessage(result.server_message, result.message, result.code);
                        if (isViewAttached()) {
                            getView().handleAntiPayResult(result);

                        }
                    }
                } catch (Throwable tr) {
                    LogUtils2.logError("pay", tr);
                    AntiPayResModel result = new AntiPayResModel();
                    result.custom_message = ErrorMessages.DEFAULT_MESSAGE;
                    result.code = String.valueOf(-11);
                    if (isViewAttached()) {
                        getView().handleAntiPayResult(result);
                    }
                }
            }

            @Override
            public void onComplete() {
                // Paired with the `showLoading` call in `checkAntiPay`; the model calls this
                // before success or failure.
                if (isViewAttached()) {
                    getView().hideLoading();
                }
            }

            @Override
            public void onFailure(String errorMsg, int errorCode) {
                // The model's error code is stored as text; a non-JSON body, for example, arrives
                // here as -10001 and becomes code "-10001".
                AntiPayResModel result = new AntiPayResModel();
                result.custom_message = errorMsg;
                result.code = String.valueOf(errorCode);
                if (isViewAttached()) {
                    getView().handleAntiPayResult(result);
                }
            }
        });
    }


}

/*
 * Sends order placement and payment queries to the pay hosts and turns each response into one
 * CashierView callback. Both public methods build a parameter map and pass it to request, where
 * the query flag picks onPaid or onOrderPlaced on success; a non-zero code goes to onPayFailed,
 * and parse or network errors go to onPayError.
 */
package com.calvalio.cashier_h5.mvp;

import com.calvalio.base.ErrorMessages;
import com.calvalio.base.HostConfig;
import com.calvalio.base.interfaces.ApiEndpoints;
import com.calvalio.base.model.OrderReqModel;
import com.calvalio.base.model.UpDataModel;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.mvp.BasePresenter;
import com.calvalio.base.mvp.NetworkPresenter;
import com.calvalio.base.utils.CommonTools;
import com.calvalio.base.utils.LogUtils2;
import com.calvalio.cashier_h5.model.PayOrderResModel;
import com.google.gson.Gson;
import com.http.lib.HttpCallback;
import com.http.lib.exception.HttpException;

import java.util.List;
import java.util.Map;

import okhttp3.Request;

public class CashierPresenter extends BasePresenter<CashierView> {

    public NetworkPresenter payModel = new NetworkPresenter() {
        @Override
        public List<String> getHosts() {
            return HostConfig.getInstance().getPayHostsForAndroid();
        }
    };

    /**
     * 下单
     */
    public void addPayOrder(OrderReqModel orderReq, UserInfoModel userInfo) {
        // Layers merge in order so later ones win: common fields, then the order's fields, then
        // its extra map, and last the account's access_key, which overrides any access_key in
        // extra. extra must not be null, since putAll would throw.
        Map<String, Object> params = CommonTools.params2BodyMap(new UpDataModel());
        params.putAll(CommonTools.params2BodyMap(orderReq));
        params.putAll(orderReq.extra);
        params.put("access_key", userInfo.access_key);
        request(params, ApiEndpoints.addPayOrderPath, false);
    }

    /**
     * 查询订单是否已支付
     */
    public void queryPayOrder(OrderReqModel orderReq, UserInfoModel userInfo, String bsTradeNo) {
        Map<String, Object> params = CommonTools.params2BodyMap(new UpDataModel());
        // Unlike placement, only out_trade_no is taken from the order fields, and the two order
        // numbers and access_key overwrite the same keys in extra.
        params.putAll(orderReq.extra);
        params.put("out_trade_no", orderReq.out_trade_no);
        params.put("bs_trade_no", bsTradeNo);
        params.put("access_key", userInfo.access_key);
        request(params, ApiEndpoints.queryPayOrderPath, true);
    }

    public void request(Map<String, Object> params, String path, final boolean query) {
        getView().showLoading();
        payModel.requestPage(params, path, new HttpCallback() {
            @Override
            public void onSuccess(Request request, String data) {
                // Once the view is detached the response is dropped, without hiding loading or
                // calling back.
                if (isViewDetached()) {
                    return;
                }
                getView().hideLoading();
                PayOrderResModel result;
                int code;
                try {
                    result = new Gson().fromJson(data, PayOrderResModel.class);
                    // An empty body makes Gson return null and a non-numeric code makes parseInt
                    // throw; both land in the catch and report -10001.
                    code = Integer.parseInt(result.code);
                } catch (Throwable tr) {
                    LogUtils2.logError("pay", tr);
                    getView().onPayError(-10001, ErrorMessages.buildMessage("", "", String.valueOf(-10001)));
                    return;
                }
                if (code != 0) {
                    getView().onPayFailed(code, ErrorMessages.buildMessage(result.server_message, result.message, result.code));
                } else if (query) {
                    getView().onPaid(result.bs_trade_no);
                } else {
                    getView().onOrderPlaced(result);
                }
            }

            @Override
            public void onError(Request request, HttpException e) {
                if (isViewDetached()) {
                    return;
                }
                getView().hideLoading();
                getView().onPayError(e.getErrorCode(), ErrorMessages.fromException(e));
            }
        });
    }
}

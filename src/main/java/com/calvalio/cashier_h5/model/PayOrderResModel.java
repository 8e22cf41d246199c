/*
 * Parsed by Gson from both order responses, on top of the shared response fields.
 */
package com.calvalio.cashier_h5.model;

import com.calvalio.base.model.BaseResModel;

/**
 * 下单与查单返回: 平台订单号与收银台地址
 */
public class PayOrderResModel extends BaseResModel {

    public String out_trade_no;
    public String bs_trade_no;
    public String pay_url;
}

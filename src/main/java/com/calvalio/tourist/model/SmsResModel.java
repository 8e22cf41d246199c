package com.calvalio.tourist.model;

import com.calvalio.base.model.BaseResModel;

/**
 * 短信验证码接口返回
 */
public class SmsResModel extends BaseResModel {
    //验证码key, 绑定时带上
    public String captcha_key;
}

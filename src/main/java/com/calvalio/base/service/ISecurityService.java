package com.calvalio.base.service;

import com.base.router.facade.template.IProvider;

import java.util.HashMap;

/**
 * desc 加密 API
 * 返回 map：成功时 rsa_cipher_str 为密文；失败时 rsa_cipher_str 为空，rsa_code、rsa_message 为错误码及文案
 */

public interface ISecurityService extends IProvider {

    /**
     * 登录密码加密
     */
    HashMap<String, String> rsaLoginEncrypt(String pwd);

    /**
     * 实名身份证号加密
     */
    HashMap<String, String> rsaGameEncrypt(String idCard);

    /**
     * 找回密码新密码加密
     */
    HashMap<String, String> rsaForgotPwdEncrypt(String pwd);
}

package com.calvalio.pwd_modify.mvp;

import com.calvalio.pwd_forgot.mvp.PathRequestPresenter;

/**
 * 账号保护接口: 账号信息、发送验证码、修改密码, 路径由调用方给出
 */
public class ModifyPwdApi extends PathRequestPresenter {
}

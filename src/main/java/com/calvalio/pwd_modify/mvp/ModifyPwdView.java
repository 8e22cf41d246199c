/*
 * Callbacks for a password-change screen: success and failure for sending the SMS code, and for
 * changing the password, each receiving the server result.
 */
package com.calvalio.pwd_modify.mvp;

import com.calvalio.base.mvp.BaseView;
import com.calvalio.pwd_modify.mvp.model.ModifyPwdResModel;
import com.calvalio.pwd_modify.mvp.model.SmsResModel;

/**
 * 修改密码页面回调
 */
public interface ModifyPwdView extends BaseView {

    void onSendSmsSuccess(SmsResModel model);

    void onSendSmsFailure(SmsResModel model);

    void onModifyPwdSuccess(ModifyPwdResModel model);

    void onModifyPwdFailure(ModifyPwdResModel model);
}

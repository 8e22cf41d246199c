/*
 * Fills the set-password page's uid, captcha key, ticket type and code from the extras put on the
 * route by ModifyPwdPhoneActivity. Absent extras leave each field unchanged.
 */
package com.calvalio.pwd_modify;

import com.base.router.facade.template.ISyringe;

public class ModifyPwdActivity$$Router$$Autowired implements ISyringe {

  @Override
  public void inject(Object target) {
    ModifyPwdActivity substitute = (ModifyPwdActivity)target;
    // uid is declared on ModifyPwdBaseActivity and is filled here in the same way as the page's
    // own fields.
    substitute.uid = substitute.getIntent().getExtras() == null ? substitute.uid : substitute.getIntent().getExtras().getString("uid", substitute.uid);
    substitute.captchaKey = substitute.getIntent().getExtras() == null ? substitute.captchaKey : substitute.getIntent().getExtras().getString("captcha_key", substitute.captchaKey);
    substitute.verifyTktType = substitute.getIntent().getExtras() == null ? substitute.verifyTktType : substitute.getIntent().getExtras().getString("verify_tkt_type", substitute.verifyTktType);
    substitute.verifyCode = substitute.getIntent().getExtras() == null ? substitute.verifyCode : substitute.getIntent().getExtras().getString("verify_code", substitute.verifyCode);
  }
}

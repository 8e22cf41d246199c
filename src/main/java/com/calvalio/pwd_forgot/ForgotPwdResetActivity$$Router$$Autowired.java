/*
 * Copies the three string extras put on the route by the email and code pages into the reset
 * page's public fields verify_tkt, captcha_key and verify_code.
 */
package com.calvalio.pwd_forgot;

import com.base.router.facade.template.ISyringe;

public class ForgotPwdResetActivity$$Router$$Autowired implements ISyringe {

  @Override
  public void inject(Object target) {
    ForgotPwdResetActivity substitute = (ForgotPwdResetActivity)target;
    // When the intent has no extras, or a key is absent, the field keeps its current value, so it
    // can stay null and be sent as null by the reset request.
    substitute.verifyTkt = substitute.getIntent().getExtras() == null ? substitute.verifyTkt : substitute.getIntent().getExtras().getString("verify_tkt", substitute.verifyTkt);
    substitute.captchaKey = substitute.getIntent().getExtras() == null ? substitute.captchaKey : substitute.getIntent().getExtras().getString("captcha_key", substitute.captchaKey);
    substitute.verifyCode = substitute.getIntent().getExtras() == null ? substitute.verifyCode : substitute.getIntent().getExtras().getString("verify_code", substitute.verifyCode);
  }
}

/*
 * Fills the code page's country code, mobile and captcha key from the extras set by
 * ForgotPwdPhoneActivity. A missing bundle or key leaves the field unchanged.
 */
package com.calvalio.pwd_forgot;

import com.base.router.facade.template.ISyringe;

public class ForgotPwdSmsCodeActivity$$Router$$Autowired implements ISyringe {

  @Override
  public void inject(Object target) {
    ForgotPwdSmsCodeActivity substitute = (ForgotPwdSmsCodeActivity)target;
    // Example: the phone page sends country_code "86", so countryCode becomes "86"; without that
    // extra the field keeps its previous value.
    substitute.countryCode = substitute.getIntent().getExtras() == null ? substitute.countryCode : substitute.getIntent().getExtras().getString("country_code", substitute.countryCode);
    substitute.mobile = substitute.getIntent().getExtras() == null ? substitute.mobile : substitute.getIntent().getExtras().getString("mobile", substitute.mobile);
    substitute.captchaKey = substitute.getIntent().getExtras() == null ? substitute.captchaKey : substitute.getIntent().getExtras().getString("captcha_key", substitute.captchaKey);
  }
}

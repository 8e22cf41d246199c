/*
 * Fills uid, mobile and email from the route extras. A missing key keeps the field's prior value,
 * null by default, and the select page uses that to hide the choice.
 */
package com.calvalio.pwd_modify;

import com.base.router.facade.template.ISyringe;

public class ModifyPwdSelectActivity$$Router$$Autowired implements ISyringe {

  @Override
  public void inject(Object target) {
    ModifyPwdSelectActivity substitute = (ModifyPwdSelectActivity)target;
    substitute.uid = substitute.getIntent().getExtras() == null ? substitute.uid : substitute.getIntent().getExtras().getString("uid", substitute.uid);
    substitute.mobile = substitute.getIntent().getExtras() == null ? substitute.mobile : substitute.getIntent().getExtras().getString("mobile", substitute.mobile);
    substitute.email = substitute.getIntent().getExtras() == null ? substitute.email : substitute.getIntent().getExtras().getString("email", substitute.email);
  }
}

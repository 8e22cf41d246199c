/*
 * Fills uid and email from the route extras set by ModifyPwdSelectActivity. Missing extras keep
 * the current values.
 */
package com.calvalio.pwd_modify;

import com.base.router.facade.template.ISyringe;

public class ModifyPwdEmailActivity$$Router$$Autowired implements ISyringe {

  @Override
  public void inject(Object target) {
    ModifyPwdEmailActivity substitute = (ModifyPwdEmailActivity)target;
    substitute.uid = substitute.getIntent().getExtras() == null ? substitute.uid : substitute.getIntent().getExtras().getString("uid", substitute.uid);
    substitute.email = substitute.getIntent().getExtras() == null ? substitute.email : substitute.getIntent().getExtras().getString("email", substitute.email);
  }
}

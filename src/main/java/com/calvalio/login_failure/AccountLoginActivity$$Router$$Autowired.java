/*
 * Injects AccountLoginActivity.securityService by asking the router for whatever is registered at
 * the SecurityInterface path; the cast throws if another type is registered there.
 */
package com.calvalio.login_failure;

import com.base.router.facade.template.ISyringe;
import com.base.router.launcher.Router;
import com.calvalio.base.service.ISecurityService;

public class AccountLoginActivity$$Router$$Autowired implements ISyringe {

  @Override
  public void inject(Object target) {
    AccountLoginActivity substitute = (AccountLoginActivity)target;
    substitute.securityService = (ISecurityService) Router.getInstance().build("/gsc_security_library/SecurityInterface").navigation();
  }
}

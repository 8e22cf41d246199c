/*
 * Fills a RealNameAuthenticationActivity from the Intent that started it and looks up the security
 * service through the router. The order, user info and source key come from the "order", "model"
 * and "key_from" extras. The security service is fetched by its route path and cast to
 * ISecurityService.
 */
package com.calvalio.real;

import com.base.router.facade.service.SerializationService;
import com.base.router.facade.template.ISyringe;
import com.base.router.launcher.Router;
import com.calvalio.base.service.ISecurityService;

public class RealNameAuthenticationActivity$$Router$$Autowired implements ISyringe {
  public SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = Router.getInstance().navigation(SerializationService.class);
    RealNameAuthenticationActivity substitute = (RealNameAuthenticationActivity)target;
    substitute.securityService = (ISecurityService)Router.getInstance().build("/gsc_security_library/SecurityInterface").navigation();
    substitute.orderReq = substitute.getIntent().getParcelableExtra("order");
    substitute.userInfo = substitute.getIntent().getParcelableExtra("model");
    // With no extras bundle, fromKey is left unchanged. With extras but no key_from entry, its
    // current value serves as the default, so it stays unchanged as well.
    substitute.fromKey = substitute.getIntent().getExtras() == null ? substitute.fromKey : substitute.getIntent().getExtras().getString("key_from", substitute.fromKey);
  }
}

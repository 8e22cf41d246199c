/*
 * Fills `OAuthLoginActivity`'s `commonService` by asking the router to build and navigate the
 * common-interface route path, and caches the router's `SerializationService` in a field.
 */
package com.calvalio.oauth_login;

import com.base.router.facade.service.SerializationService;
import com.base.router.facade.template.ISyringe;
import com.base.router.launcher.Router;
import com.calvalio.base.service.ICommonService;

public class OAuthLoginActivity$$Router$$Autowired implements ISyringe {
  public SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = Router.getInstance().navigation(SerializationService.class);
    OAuthLoginActivity substitute = (OAuthLoginActivity) target;
    substitute.commonService = (ICommonService) Router.getInstance().build("/gsc_common_interface_library/CommonInterface").navigation();
  }
}

/*
 * Fills a RealNameAuthSuccessActivity from the Intent that started it, through the router's
 * ISyringe hook. It reads the user info from "model", the result from "r_model", the order from
 * "order" and the source string from "key_from". Parcelable extras that are absent leave their
 * fields null.
 */
package com.calvalio.real;

import com.base.router.facade.service.SerializationService;
import com.base.router.facade.template.ISyringe;
import com.base.router.launcher.Router;

public class RealNameAuthSuccessActivity$$Router$$Autowired implements ISyringe {
  public SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = Router.getInstance().navigation(SerializationService.class);
    RealNameAuthSuccessActivity substitute = (RealNameAuthSuccessActivity)target;
    substitute.userInfo = substitute.getIntent().getParcelableExtra("model");
    substitute.resModel = substitute.getIntent().getParcelableExtra("r_model");
    // With no extras bundle, or with no key_from entry, fromKey keeps the value it already held.
    substitute.fromKey = substitute.getIntent().getExtras() == null ? substitute.fromKey : substitute.getIntent().getExtras().getString("key_from", substitute.fromKey);
    substitute.orderReq = substitute.getIntent().getParcelableExtra("order");
  }
}

/*
 * Injects MinorAntiActivity's fields from its launch intent: the "anti_msg" and "anti_type"
 * strings and the "model" parcelable. Any missing extra leaves its field null. It also stores the
 * router's SerializationService in its own field.
 */
package com.calvalio.minor_anti;

import com.base.router.facade.service.SerializationService;
import com.base.router.facade.template.ISyringe;
import com.base.router.launcher.Router;
import com.calvalio.base.model.UserInfoModel;

public class MinorAntiActivity$$Router$$Autowired implements ISyringe {
  public SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = Router.getInstance().navigation(SerializationService.class);
    MinorAntiActivity t = (MinorAntiActivity) target;
    t.antiMsg = t.getIntent().getStringExtra("anti_msg");
    t.antiType = t.getIntent().getStringExtra("anti_type");
    t.model = (UserInfoModel) t.getIntent().getParcelableExtra("model");
  }
}

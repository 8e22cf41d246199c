/*
 * Copies the launch intent's model, mobile, key_from and order extras into a
 * TouristAccountBindSuccessActivity; these are the same keys the bind page sends when it opens
 * this one.
 */
package com.calvalio.tourist;

import com.base.router.facade.service.SerializationService;
import com.base.router.facade.template.ISyringe;
import com.base.router.launcher.Router;
import com.calvalio.base.model.OrderReqModel;
import com.calvalio.base.model.UserInfoModel;

public class TouristAccountBindSuccessActivity$$Router$$Autowired implements ISyringe {
  public SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = Router.getInstance().navigation(SerializationService.class);
    TouristAccountBindSuccessActivity substitute = (TouristAccountBindSuccessActivity)target;
    substitute.user = (UserInfoModel) substitute.getIntent().getParcelableExtra("model");
    // String fields fall back to their current value when the extras or the key are missing;
    // parcelables become null instead.
    substitute.mobile = substitute.getIntent().getExtras() == null ? substitute.mobile : substitute.getIntent().getExtras().getString("mobile", substitute.mobile);
    substitute.keyFrom = substitute.getIntent().getExtras() == null ? substitute.keyFrom : substitute.getIntent().getExtras().getString("key_from", substitute.keyFrom);
    substitute.order = (OrderReqModel) substitute.getIntent().getParcelableExtra("order");
  }
}

/*
 * Fills a CashierH5Activity's order request and account from the Parcelable Intent extras
 * "key_req" and "model"; without "model" userInfo becomes null, which the activity treats as not
 * logged in.
 */
package com.calvalio.cashier_h5;

import com.base.router.facade.service.SerializationService;
import com.base.router.facade.template.ISyringe;
import com.base.router.launcher.Router;
import com.calvalio.base.model.OrderReqModel;
import com.calvalio.base.model.UserInfoModel;

public class CashierH5Activity$$Router$$Autowired implements ISyringe {
  public SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = Router.getInstance().navigation(SerializationService.class);
    CashierH5Activity t = (CashierH5Activity) target;
    t.orderReq = (OrderReqModel) t.getIntent().getParcelableExtra("key_req");
    t.userInfo = (UserInfoModel) t.getIntent().getParcelableExtra("model");
  }
}

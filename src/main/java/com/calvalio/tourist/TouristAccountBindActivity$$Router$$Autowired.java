/*
 * Fills a TouristAccountBindActivity's fields from its launch intent: the user and order
 * parcelables, and the mobile, country code, captcha key and key_from strings.
 */
package com.calvalio.tourist;

import com.base.router.facade.service.SerializationService;
import com.base.router.facade.template.ISyringe;
import com.base.router.launcher.Router;
import com.calvalio.base.model.OrderReqModel;
import com.calvalio.base.model.UserInfoModel;

public class TouristAccountBindActivity$$Router$$Autowired implements ISyringe {
  public SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = Router.getInstance().navigation(SerializationService.class);
    TouristAccountBindActivity substitute = (TouristAccountBindActivity)target;
    // Parcelable extras are read directly, so a missing one leaves the field null.
    substitute.user = (UserInfoModel) substitute.getIntent().getParcelableExtra("model");
    // Each string keeps the field's current value when the intent has no extras or the key is
    // absent, because that value is passed as the default.
    substitute.mobile = substitute.getIntent().getExtras() == null ? substitute.mobile : substitute.getIntent().getExtras().getString("mobile", substitute.mobile);
    substitute.countryCode = substitute.getIntent().getExtras() == null ? substitute.countryCode : substitute.getIntent().getExtras().getString("country_code", substitute.countryCode);
    substitute.captchaKey = substitute.getIntent().getExtras() == null ? substitute.captchaKey : substitute.getIntent().getExtras().getString("captcha_key", substitute.captchaKey);
    substitute.order = (OrderReqModel) substitute.getIntent().getParcelableExtra("order");
    substitute.keyFrom = substitute.getIntent().getExtras() == null ? substitute.keyFrom : substitute.getIntent().getExtras().getString("key_from", substitute.keyFrom);
  }
}

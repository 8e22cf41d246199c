/*
 * Copies launch data into a WelcomeActivity: inject resolves a SerializationService through the
 * Router, then casts the target and stores the Intent's "model" Parcelable extra as its userInfo.
 */
package com.calvalio.welcome;

import com.base.router.facade.service.SerializationService;
import com.base.router.facade.template.ISyringe;
import com.base.router.launcher.Router;
import com.calvalio.base.model.UserInfoModel;

public class WelcomeActivity$$Router$$Autowired implements ISyringe
{
  public SerializationService serializationService;

  @Override
  public void inject(Object target)
  {
    serializationService = ((SerializationService)com.base.router.launcher.Router.getInstance().navigation(SerializationService.class));
    WelcomeActivity activity = (WelcomeActivity)target;
    activity.userInfo = ((UserInfoModel)activity.getIntent().getParcelableExtra("model"));
  }
}

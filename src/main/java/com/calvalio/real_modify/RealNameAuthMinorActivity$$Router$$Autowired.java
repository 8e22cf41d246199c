/*
 * Fills RealNameAuthMinorActivity's userInfo from the "model" Parcelable extra when the router
 * injects it, and keeps a looked-up SerializationService in a field.
 */
package com.calvalio.real_modify;

import com.base.router.facade.service.SerializationService;
import com.base.router.facade.template.ISyringe;
import com.base.router.launcher.Router;

public class RealNameAuthMinorActivity$$Router$$Autowired implements ISyringe {

    public SerializationService serializationService;

    @Override
    public void inject(Object target) {

        serializationService = Router.getInstance().navigation(SerializationService.class);

        RealNameAuthMinorActivity substitute = (RealNameAuthMinorActivity) target;

        substitute.userInfo = substitute.getIntent().getParcelableExtra("model");

    }

}

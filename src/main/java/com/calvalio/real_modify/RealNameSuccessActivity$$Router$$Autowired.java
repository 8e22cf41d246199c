/*
 * Fills RealNameSuccessActivity's resultModel from the "r_model" Parcelable extra when the router
 * injects it, and keeps a looked-up SerializationService in a field.
 */
package com.calvalio.real_modify;

import com.base.router.facade.service.SerializationService;
import com.base.router.facade.template.ISyringe;
import com.base.router.launcher.Router;

public class RealNameSuccessActivity$$Router$$Autowired implements ISyringe {

    public SerializationService serializationService;

    @Override
    public void inject(Object target) {

        serializationService = Router.getInstance().navigation(SerializationService.class);

        RealNameSuccessActivity substitute = (RealNameSuccessActivity) target;

        substitute.resultModel = substitute.getIntent().getParcelableExtra("r_model");

    }

}

/*
 * Fills RealNameAuthActivity's fields when the router injects it. The security service is looked
 * up by its route path, and userInfo is read from the "model" Parcelable extra. A
 * SerializationService is also looked up and kept in a field.
 */
package com.calvalio.real_modify;

import com.base.router.facade.service.SerializationService;
import com.base.router.facade.template.ISyringe;
import com.base.router.launcher.Router;
import com.calvalio.base.service.ISecurityService;

public class RealNameAuthActivity$$Router$$Autowired implements ISyringe {

    public SerializationService serializationService;

    @Override
    public void inject(Object target) {

        serializationService = Router.getInstance().navigation(SerializationService.class);

        // The cast throws ClassCastException if target is not this activity.
        RealNameAuthActivity substitute = (RealNameAuthActivity) target;

        substitute.securityService = (ISecurityService) Router.getInstance()
                .build("/gsc_security_library/SecurityInterface")
                .navigation();

        substitute.userInfo = substitute.getIntent().getParcelableExtra("model");

    }

}

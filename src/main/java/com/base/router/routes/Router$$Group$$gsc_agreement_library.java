/*
 * Registers AgreementWebActivity under its path key with a declared url parameter, which the
 * activity reads from its intent in initView; the captcha group maps a different path to the same
 * class.
 */
package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.annotation.model.RouteMeta;
import com.base.router.facade.template.IRouteGroup;
import com.base.gsc_agreement_library.AgreementWebActivity;

import java.util.HashMap;
import java.util.Map;

public class Router$$Group$$gsc_agreement_library implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/gsc_agreement_library/AgreementWebActivity", RouteMeta.build(RouteType.ACTIVITY, AgreementWebActivity.class, "/gsc_agreement_library/agreementwebactivity", "gsc_agreement_library", new HashMap<String, Integer>() {{put("url", 8); }}, -1, Integer.MIN_VALUE));
  }
}

package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.annotation.model.RouteMeta;
import com.base.router.facade.template.IRouteGroup;
import com.base.gsc_agreement_library.AgreementWebActivity;

import java.util.HashMap;
import java.util.Map;

public class Router$$Group$$gsc_captcha_library implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The captcha is a page that answers through the same bridge as the agreement page.
    atlas.put("/gsc_captcha_library/CaptchaWebActivity", RouteMeta.build(RouteType.ACTIVITY, AgreementWebActivity.class, "/gsc_captcha_library/captchawebactivity", "gsc_captcha_library", new HashMap<String, Integer>() {{put("url", 8); }}, -1, Integer.MIN_VALUE));
  }
}

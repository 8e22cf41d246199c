/*
 * Registers WikiGameTipActivity under gsc_wiki_game_tip_library with null as its parameter map, so
 * the screen declares no extras. For that reason this file needs no HashMap import.
 */
package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.annotation.model.RouteMeta;
import com.base.router.facade.template.IRouteGroup;
import com.calvalio.wiki_game.WikiGameTipActivity;

import java.util.Map;

public class Router$$Group$$gsc_wiki_game_tip_library implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/gsc_wiki_game_tip_library/WikiGameTipActivity", RouteMeta.build(RouteType.ACTIVITY, WikiGameTipActivity.class, "/gsc_wiki_game_tip_library/wikigametipactivity", "gsc_wiki_game_tip_library", null, -1, Integer.MIN_VALUE));
  }
}

/*
 * Registers the poplayer group's two entries: a provider at /poplayer/retract and a web view
 * activity whose one declared extra, url, has code 8. translateWebview becomes translatewebview in
 * the path argument.
 */
package belvivo.sdk.router.routes;

import belvivo.sdk.popplayer.internal.TranslateWebViewActivity;
import belvivo.sdk.popplayer.service.PoplayerAnimService;
import belvivo.sdk.router.facade.enums.RouteType;
import belvivo.sdk.router.facade.model.RouteMeta;
import belvivo.sdk.router.facade.template.IRouteGroup;

import java.util.Map;

public class Router$$Group$$poplayer implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/poplayer/retract", RouteMeta.build(RouteType.PROVIDER, PoplayerAnimService.class, "/poplayer/retract", "poplayer", null, -1, -2147483648));
    atlas.put("/poplayer/translateWebview", RouteMeta.build(RouteType.ACTIVITY, TranslateWebViewActivity.class, "/poplayer/translatewebview", "poplayer", new java.util.HashMap<String, Integer>(){{put("url", 8); }}, -1, -2147483648));
  }
}

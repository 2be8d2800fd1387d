/*
 * Fills the caller's map with the commonTravel entries, keyed by mixed-case path. The lower-cased
 * path and the group name commontravel are passed to RouteMeta.build.
 */
package belvivo.sdk.router.routes;

import belvivo.sdk.router.facade.enums.RouteType;
import belvivo.sdk.router.facade.model.RouteMeta;
import belvivo.sdk.router.facade.template.IRouteGroup;

import cn.gartania.business.module.service.dynamic.DyDialogClick;
import cn.gartania.business.service.FinishOpenSafeService;
import cn.gartania.business.service.SecurityMsgBarReloadService;
import cn.gartania.business.service.SecurityShareService;
import cn.gartania.business.service.ShareImageService;

import java.util.Map;

/**
 * All five routes are parameterless PROVIDER services from cn.gartania.business packages.
 * Router$$Root$$business registers them under "commonTravel".
 */
public class Router$$Group$$commonTravel implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The key clickEvent names an event, while the class is DyDialogClick from the service.dynamic
    // package. The other four classes come from business.service.
    atlas.put("/commonTravel/clickEvent", RouteMeta.build(RouteType.PROVIDER, DyDialogClick.class, "/commontravel/clickevent", "commontravel", null, -1, -2147483648));
    atlas.put("/commonTravel/finishOpenSafe", RouteMeta.build(RouteType.PROVIDER, FinishOpenSafeService.class, "/commontravel/finishopensafe", "commontravel", null, -1, -2147483648));
    // The key keeps the capitals of securityMsgBarReload, while the path argument is fully lower
    // case. Only the key is what callers match.
    atlas.put("/commonTravel/securityMsgBarReload", RouteMeta.build(RouteType.PROVIDER, SecurityMsgBarReloadService.class, "/commontravel/securitymsgbarreload", "commontravel", null, -1, -2147483648));
    atlas.put("/commonTravel/securityShare", RouteMeta.build(RouteType.PROVIDER, SecurityShareService.class, "/commontravel/securityshare", "commontravel", null, -1, -2147483648));
    // The key shareImageService repeats its class name in lower camel case, and the path
    // lower-cases it to shareimageservice.
    atlas.put("/commonTravel/shareImageService", RouteMeta.build(RouteType.PROVIDER, ShareImageService.class, "/commontravel/shareimageservice", "commontravel", null, -1, -2147483648));
  }
}

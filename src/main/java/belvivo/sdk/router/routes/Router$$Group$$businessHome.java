/*
 * Registers the single businessHome route, a feedback activity with no extras.
 * Router$$Root$$BusinessMain files this class under businessHome, and RouteMeta.build gets the
 * lower-cased key.
 */
package belvivo.sdk.router.routes;

import belvivo.sdk.router.facade.enums.RouteType;
import belvivo.sdk.router.facade.model.RouteMeta;
import belvivo.sdk.router.facade.template.IRouteGroup;

import cn.gartania.main.moudle.feedback.FeedbackActivity;

import java.util.Map;

public class Router$$Group$$businessHome implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/businessHome/feedBack", RouteMeta.build(RouteType.ACTIVITY, FeedbackActivity.class, "/businesshome/feedback", "businesshome", null, -1, -2147483648));
  }
}

/*
 * Registers two login activities for the businessLogin group, which Router$$Root$$login maps to
 * this class. The keys differ only by a trailing 2. loginVc targets LoginRegisterActivity and
 * loginVc2 targets LoginActivity.
 */
package belvivo.sdk.router.routes;

import belvivo.sdk.router.facade.enums.RouteType;
import belvivo.sdk.router.facade.model.RouteMeta;
import belvivo.sdk.router.facade.template.IRouteGroup;

import cn.gartania.login.LoginActivity;
import cn.gartania.login.LoginRegisterActivity;

import java.util.Map;

public class Router$$Group$$businessLogin implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/businessLogin/loginVc", RouteMeta.build(RouteType.ACTIVITY, LoginRegisterActivity.class, "/businesslogin/loginvc", "businesslogin", null, -1, -2147483648));
    atlas.put("/businessLogin/loginVc2", RouteMeta.build(RouteType.ACTIVITY, LoginActivity.class, "/businesslogin/loginvc2", "businesslogin", null, -1, -2147483648));
  }
}

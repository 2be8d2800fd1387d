/*
 * Maps the group name businessLogin to its group class, matching the /businessLogin prefix of both
 * login keys. Only the Class object is stored.
 */
package belvivo.sdk.router.routes;

import belvivo.sdk.router.facade.template.IRouteGroup;
import belvivo.sdk.router.facade.template.IRouteRoot;

import java.util.Map;

public class Router$$Root$$login implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("businessLogin", Router$$Group$$businessLogin.class);
  }
}

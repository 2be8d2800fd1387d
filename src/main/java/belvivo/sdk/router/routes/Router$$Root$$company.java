/*
 * Maps the single group name businessCompany to its group class, whose keys all begin with
 * /businessCompany. The Class is stored, not an instance.
 */
package belvivo.sdk.router.routes;

import belvivo.sdk.router.facade.template.IRouteGroup;
import belvivo.sdk.router.facade.template.IRouteRoot;

import java.util.Map;

public class Router$$Root$$company implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("businessCompany", Router$$Group$$businessCompany.class);
  }
}

/*
 * Maps two interface names to their provider classes, so a holder of just the interface name can
 * find the implementation. The same classes appear as path routes in Router$$Group$$business. Here
 * the path argument keeps the key's capitals instead of being lower-cased.
 */
package belvivo.sdk.router.routes;

import belvivo.sdk.router.facade.enums.RouteType;
import belvivo.sdk.router.facade.model.RouteMeta;
import belvivo.sdk.router.facade.template.IProviderGroup;

import cn.gartania.business.http.ConfigRequestManager;
import cn.gartania.business.module.country.CityProviderImp;

import java.util.Map;

public class Router$$Providers$$business implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    providers.put("cn.gartania.commom.provider.CityProvider", RouteMeta.build(RouteType.PROVIDER, CityProviderImp.class, "/business/CityListData", "business", null, -1, -2147483648));
    providers.put("cn.gartania.commom.provider.RoleInfoProvider", RouteMeta.build(RouteType.PROVIDER, ConfigRequestManager.class, "/business/roleInfoData", "business", null, -1, -2147483648));
  }
}

/*
 * Fills the caller's route table with two entries. The first is a complaint activity that declares
 * five named extras with integer codes, and the second is a complaint status provider with no
 * extras. The map keys keep the capitalised "/Common" prefix, while the path and group passed to
 * RouteMeta.build are lower case.
 */
package belvivo.sdk.router.routes;

import belvivo.sdk.router.facade.enums.RouteType;
import belvivo.sdk.router.facade.model.RouteMeta;
import belvivo.sdk.router.facade.template.IRouteGroup;

import cn.belvivo.bscomplaint.complaint.ComplaintActivity;
import cn.belvivo.bscomplaint.provider.ComplaintService;

import java.util.Map;

public class Router$$Group$$Common implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/Common/BSComplaint", RouteMeta.build(RouteType.ACTIVITY, ComplaintActivity.class, "/common/bscomplaint", "common", new java.util.HashMap<String, Integer>(){{put("baseUrl", 8); put("bizNo", 3); put("orderNo", 8); put("extraContent", 8); put("uType", 8); }}, -1, -2147483648));
    atlas.put("/Common/BSComplaintStatus", RouteMeta.build(RouteType.PROVIDER, ComplaintService.class, "/common/bscomplaintstatus", "common", null, -1, -2147483648));
  }
}

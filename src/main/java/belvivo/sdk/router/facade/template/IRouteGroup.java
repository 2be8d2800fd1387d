package belvivo.sdk.router.facade.template;

import belvivo.sdk.router.facade.model.RouteMeta;

import java.util.Map;

/** A group table: maps each path of the group to its route. */
public interface IRouteGroup {
    void loadInto(Map<String, RouteMeta> atlas);
}

package belvivo.sdk.router.facade.template;

import belvivo.sdk.router.facade.model.RouteMeta;

import java.util.Map;

/** A provider table: maps a provider interface's class name to the route that implements it. */
public interface IProviderGroup {
    void loadInto(Map<String, RouteMeta> providers);
}

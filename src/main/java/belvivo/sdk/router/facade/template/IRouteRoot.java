package belvivo.sdk.router.facade.template;

import java.util.Map;

/** A root table: maps each group name to its group table. */
public interface IRouteRoot {
    void loadInto(Map<String, Class<? extends IRouteGroup>> routes);
}

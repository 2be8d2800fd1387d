package belvivo.sdk.router.facade.model;

import belvivo.sdk.router.facade.enums.RouteType;

import java.util.Map;

/**
 * One entry of a route table: what the path opens and the type code of each declared parameter.
 */
public class RouteMeta {
    private final RouteType type;
    private final Class<?> destination;
    private final String path;
    private final Map<String, Integer> paramsType;

    private RouteMeta(RouteType type, Class<?> destination, String path, Map<String, Integer> paramsType) {
        this.type = type;
        this.destination = destination;
        this.path = path;
        this.paramsType = paramsType;
    }

    /**
     * The tables pass the group, the priority and the extra flags too; the runtime finds groups by
     * the path's first segment and uses neither priority nor flags.
     */
    public static RouteMeta build(RouteType type, Class<?> destination, String path, String group,
                                  Map<String, Integer> paramsType, int priority, int extra) {
        return new RouteMeta(type, destination, path, paramsType);
    }

    public RouteType getType() {
        return type;
    }

    public Class<?> getDestination() {
        return destination;
    }

    public String getPath() {
        return path;
    }

    /**
     * The type code of a declared parameter, or null: 0 boolean, 3 int, 4 long, 6 float, 8 string,
     * 9 serializable, 10 parcelable.
     */
    public Integer getParamType(String name) {
        return paramsType == null ? null : paramsType.get(name);
    }
}

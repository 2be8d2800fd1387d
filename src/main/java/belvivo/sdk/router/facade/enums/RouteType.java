/*
 * Decides whether navigation starts an activity, returns a fragment or returns a provider.
 */
package belvivo.sdk.router.facade.enums;

public enum RouteType {
    ACTIVITY,
    FRAGMENT,
    PROVIDER
}

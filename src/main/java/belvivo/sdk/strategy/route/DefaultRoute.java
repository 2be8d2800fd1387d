/*
 * Concrete BaseRoute subclass that adds no members and inherits all behaviour as is.
 */
package belvivo.sdk.strategy.route;

import belvivo.sdk.strategy.base.route.BaseRoute;

public class DefaultRoute extends BaseRoute {
}

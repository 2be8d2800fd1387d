package belvivo.cccx.wrapper.base.http.utils;

/**
 * Default CLASS retention: kept in the class file but not readable through reflection at runtime.
 */
public @interface LoginServiceUtils$ActionTypeOpenLogin {
}

/*
 * Declares no endpoints; SecurityRepository still builds a service instance from it.
 */
package cn.gartania.business.module.security;

public interface SecurityApi {
}

/*
 * Declares an empty interface with no methods.
 */
package cn.gartania.business.module.service.position;

public interface PositionTag {
}

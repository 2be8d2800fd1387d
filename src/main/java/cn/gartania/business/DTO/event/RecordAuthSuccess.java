/*
 * Empty class; an instance conveys nothing except its own type.
 */
package cn.gartania.business.DTO.event;

public class RecordAuthSuccess {
}

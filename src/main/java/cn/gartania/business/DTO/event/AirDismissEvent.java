/*
 * Empty class whose instances carry no data beyond their type.
 */
package cn.gartania.business.DTO.event;

public class AirDismissEvent {
}

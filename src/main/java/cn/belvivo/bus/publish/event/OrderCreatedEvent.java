package cn.belvivo.bus.publish.event;

/**
 * Posted when a bus order was created, so the trip planner starts over.
 */
public class OrderCreatedEvent {
}

package cn.gartania.business.view.item.event;

/**
 * Posted when the user taps "cancel order" in the trip's service menu.
 */
public class OrderCancelEvent {
}

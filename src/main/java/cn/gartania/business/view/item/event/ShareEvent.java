package cn.gartania.business.view.item.event;

/**
 * Posted when the user taps "share trip" in the trip's service menu.
 */
public class ShareEvent {
}

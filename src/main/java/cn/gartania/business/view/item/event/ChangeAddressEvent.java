package cn.gartania.business.view.item.event;

/**
 * Posted when the user taps "change destination" in the trip's service menu.
 */
public class ChangeAddressEvent {
}

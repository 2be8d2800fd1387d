/*
 * Empty event class, with no fields or behaviour beyond its constructor.
 */
package belvivo.sdk.popplayer.event;

public class PopPlayerBaseEvent {

    public PopPlayerBaseEvent() {
    }

}

/*
 * Describes a system-item click by a string type; the six constants below are the type strings
 * this class defines.
 */
package com.belvivo.im.imui.event;

public class ServiceChatItemSystemClickActionEvent {
    public static final String SERVICE_SELECT_SMART = "service_select_smart";
    public static final String SERVICE_SELECT_SELF = "service_select_self";
    public static final String SERVICE_QUEUE_SELECT_SMART = "service_queue_select_smart";
    public static final String SERVICE_QUEUE_SELECT_SELF = "service_queue_select_self";
    public static final String SERVICE_QUEUE_SWITCH_QUERY_YES = "service_queue_switch_query_yes";
    public static final String SERVICE_QUEUE_SWITCH_QUERY_NO = "service_queue_switch_query_no";
    /**
     * The empty default is always overwritten by the constructor, so a null argument leaves type
     * null and toString prints 'null'.
     */
    private String type = "";

    public ServiceChatItemSystemClickActionEvent(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }

    @Override
    public String toString() {
        return "ServiceChatItemSystemClickActionEvent{" +
                "type='" + type + '\'' +
                '}';
    }
}

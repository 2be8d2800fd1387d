package cn.belvivo.embedment.core;

import java.util.HashMap;

/**
 * The parameters of a tracking event: a new map that the caller fills with its own fields.
 */
public class SendDataUtil {

    public static HashMap<String, String> getCustomMap() {
        return new HashMap<>();
    }
}

/*
 * A string map that ignores null values: put returns null and leaves any existing entry unchanged.
 */
package cn.gartania.commom.http;

import java.util.HashMap;

public class BusinessMap extends HashMap<String, String> {

    @Override
    public String put(String key, String value) {
        if (value == null) {
            return null;
        }
        return super.put(key, value);
    }
}

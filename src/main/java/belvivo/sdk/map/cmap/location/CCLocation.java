/*
 * One shared factory whose createLocationManager returns a new CaocaoLocationManager on every
 * call, so callers never share a manager through it.
 */
package belvivo.sdk.map.cmap.location;

import belvivo.sdk.map.adapter.location.CaocaoLocationManager;

/**
 * Where location managers come from.
 */
public class CCLocation {

    private static final CCLocation INSTANCE = new CCLocation();

    public static CCLocation getInstance() {
        return INSTANCE;
    }

    public CaocaoLocationManager createLocationManager() {
        return new CaocaoLocationManager();
    }
}

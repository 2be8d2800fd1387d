package belvivo.sdk.map.adapter.location;

import android.content.Context;

import belvivo.sdk.map.adapter.location.callback.CaocaoLocationListener;
import belvivo.sdk.map.cmap.map.CCMap;

import java.util.ArrayList;
import java.util.List;

/**
 * Starts and stops location requests. Every running request of the process is known here.
 */
public class CaocaoLocationManager {

    static final List<CaocaoLocationClient> CLIENTS = new ArrayList<>();

    /**
     * Locates now and then every interval until the client is stopped. With needAddress the fix comes
     * with its reverse-geocoded address; an address that takes longer than timeout is left out.
     */
    public CaocaoLocationClient startLocationIntervalSelfControl(Context context, long interval, boolean needAddress,
                                                                 boolean gpsFirst, boolean sensorEnable, long timeout,
                                                                 CaocaoLocationListener listener) {
        CCMap.setContext(context);
        CaocaoLocationClient client = new CaocaoLocationClient(context, interval, needAddress, timeout, listener);
        CLIENTS.add(client);
        client.start();
        return client;
    }

    /**
     * Stops every running request of the app.
     */
    public void stopLocation(Context context) {
        for (CaocaoLocationClient client : new ArrayList<>(CLIENTS)) {
            client.onDestroy();
        }
    }
}

/*
 * Runs one repeating location task on a main-thread handler: tick calls locate and reposts itself
 * every interval until stopLocation sets stopped and removes it. locate checks permission and
 * takes the newest last-known fix from lastFix, then copies it into a CaocaoAddressInfo. It then
 * reports the fix directly, or first asks CCSearch for the address while a timeout task waits to
 * report it without one. A per-call flag lets whichever of those two runs first do the reporting
 * and makes the other do nothing. onDestroy also drops the client from CaocaoLocationManager's
 * list of running clients.
 */
package belvivo.sdk.map.adapter.location;

import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import belvivo.sdk.map.adapter.location.callback.CaocaoLocationListener;
import belvivo.sdk.map.adapter.search.listener.CaocaoOnRegeoListener;
import belvivo.sdk.map.base.model.CaocaoAddressInfo;
import belvivo.sdk.map.base.model.CaocaoLatLng;
import belvivo.sdk.map.cmap.search.CCSearch;

import java.util.List;

/**
 * One running location request: every interval it reads the device's newest fix from Android's
 * LocationManager and, when asked for the address, reverse-geocodes it (giving up on the address after
 * the timeout) before telling the listener on the main thread.
 */
public class CaocaoLocationClient {

    /**
     * The app may not read the location.
     */
    public static final int ERROR_NO_PERMISSION = 12;
    /**
     * The device has no fix yet.
     */
    public static final int ERROR_NO_FIX = 13;

    private final Context context;
    private final long interval;
    private final boolean needAddress;
    private final long timeout;
    private final CaocaoLocationListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Set by stopLocation; the tick and both address paths check it, so nothing reports after a
     * stop.
     */
    private boolean stopped;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (stopped) {
                return;
            }
            locate();
            // An interval of zero or less makes the request one-shot: it locates once and does not
            // repost.
            if (interval > 0) {
                handler.postDelayed(this, interval);
            }
        }
    };

    CaocaoLocationClient(Context context, long interval, boolean needAddress, long timeout, CaocaoLocationListener listener) {
        this.context = context.getApplicationContext();
        this.interval = interval;
        this.needAddress = needAddress;
        this.timeout = timeout;
        this.listener = listener;
    }

    void start() {
        // Posted rather than called, so the first location also runs on the main thread when start
        // is called from another thread.
        handler.post(tick);
    }

    public void stopLocation() {
        stopped = true;
        // An address lookup already in flight is not cancelled, but both of its paths see stopped
        // and stay silent.
        handler.removeCallbacks(tick);
    }

    public void onDestroy() {
        stopLocation();
        CaocaoLocationManager.CLIENTS.remove(this);
    }

    private void locate() {
        // Either fine or coarse permission is enough. With neither, each tick reports error 12 and
        // the task keeps repeating.
        if (context.checkCallingOrSelfPermission(android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && context.checkCallingOrSelfPermission(android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            listener.onLocationListener(ERROR_NO_PERMISSION, null);
            return;
        }
        Location fix = lastFix(context);
        if (fix == null) {
            listener.onLocationListener(ERROR_NO_FIX, null);
            return;
        }
        final CaocaoAddressInfo info = new CaocaoAddressInfo();
        info.setLat(fix.getLatitude());
        info.setLng(fix.getLongitude());
        info.setAccuracy(fix.getAccuracy());
        info.setAltitude(fix.getAltitude());
        info.setDirection(fix.getBearing());
        // Type 1 marks a GPS fix; 5 marks a fix from any other provider.
        info.setLocationType(LocationManager.GPS_PROVIDER.equals(fix.getProvider()) ? 1 : 5);
        if (!needAddress) {
            listener.onLocationListener(0, info);
            return;
        }
        // A one-element array, so both anonymous classes can share and change the flag.
        final boolean[] told = new boolean[1];
        final Runnable withoutAddress = new Runnable() {
            @Override
            public void run() {
                if (!told[0] && !stopped) {
                    told[0] = true;
                    listener.onLocationListener(0, info);
                }
            }
        };
        // If the search has not answered after timeout ms, the fix is reported without address
        // fields.
        handler.postDelayed(withoutAddress, timeout);
        CCSearch.getInstance().createGeographyManager().regeocodeSearch(context, new CaocaoLatLng(info.getLat(), info.getLng()),
                new CaocaoOnRegeoListener() {
                    @Override
                    public void onRegeocodeSearched(CaocaoAddressInfo address, CaocaoLatLng latLng, int code) {
                        // Cancels the timeout task so it does not run later as well.
                        handler.removeCallbacks(withoutAddress);
                        if (told[0] || stopped) {
                            return;
                        }
                        told[0] = true;
                        // A null address still reports success, with only the coordinates filled
                        // in; the search's code argument is not used.
                        if (address != null) {
                            info.setTitle(address.getTitle());
                            info.setPoiName(address.getTitle());
                            info.setPoiId(address.getPoiId());
                            info.setAddress(address.getAddress());
                            info.setCityCode(address.getCityCode());
                            info.setCityName(address.getCityName());
                            info.setAdCode(address.getAdCode());
                            info.setAdName(address.getAdName());
                            info.setProvinceName(address.getProvinceName());
                        }
                        listener.onLocationListener(0, info);
                    }
                });
    }

    /**
     * The newest last-known fix of any provider, or null.
     */
    static Location lastFix(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return null;
        }
        Location best = null;
        List<String> providers = manager.getAllProviders();
        for (String provider : providers) {
            try {
                Location location = manager.getLastKnownLocation(provider);
                // Compares fix times across providers, so an older GPS fix loses to a newer
                // network one.
                if (location != null && (best == null || location.getTime() > best.getTime())) {
                    best = location;
                }
            } catch (SecurityException e) {
                continue;
            }
        }
        return best;
    }
}

/*
 * Keeps the latest driver position and bearing in static fields shared across the process, and
 * notifies registered listeners whenever a new position arrives. Adding and removing listeners
 * lock on the class. updatePosition copies the list under that same lock and then calls the
 * listeners outside it, so a listener can remove itself during its callback without breaking the
 * loop.
 */
package cn.gartania.business.module.service.position;

import belvivo.sdk.map.base.model.CaocaoLatLng;

import java.util.ArrayList;

public class DriverPositionHolder {
    public static CaocaoLatLng position;
    public static float bearing;
    private static ArrayList<PositionListener>listeners=new ArrayList<>();
    /**
     * There is no duplicate check, so a listener added twice is called twice per update.
     */
    public static synchronized void addListener(PositionListener positionListener) {
        if (positionListener==null){
            return;
        }
        listeners.add(positionListener);
    }

    public static void clearPosition() {
        position=null;
    }

    /**
     * Null updates are ignored and keep the previous position; clearPosition sets it to null
     * without notifying anyone.
     */
    public static void updatePosition(CaocaoLatLng caocaoLatLng) {
        if (caocaoLatLng==null){
            return;
        }
        position =caocaoLatLng;
        ArrayList<PositionListener> snapshot;
        synchronized (DriverPositionHolder.class) {
            snapshot = new ArrayList<>(listeners);
        }
        for (PositionListener listener : snapshot){
            listener.onDriverPositionChange(position);
        }
    }

    public static void setBearing(float bearing) {
        DriverPositionHolder.bearing = bearing;
    }
    public static synchronized void removeListener(PositionListener positionListener){
        if (positionListener==null){
            return;
        }
        try {
            listeners.remove(positionListener);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public interface  PositionListener{
        void onDriverPositionChange(CaocaoLatLng caocaoLatLng);
    }
}

package belvivo.sdk.map.adapter.map.callback;

import android.view.MotionEvent;

/**
 * Every touch on the map.
 */
public interface CaocaoOnMapTouchListener {

    void onTouch(MotionEvent event);
}

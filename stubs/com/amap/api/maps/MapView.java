// Stand-in for the AMap SDK's com.amap.api.maps.MapView: a plain, empty Android view that owns an AMap,
// reports the map loaded once it is on screen, and hands touches to the map.
package com.amap.api.maps;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {
    private final AMap map = new AMap(this);
    private float lastX;
    private float lastY;
    private boolean tap;

    public MapView(Context context) {
        super(context);
    }

    public AMap getMap() {
        return map;
    }

    /** Nothing is rendered here, so there is nothing to release. */
    public void onDestroy() {
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        post(new Runnable() {
            @Override
            public void run() {
                map.onLoaded();
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            tap = true;
        } else if (event.getAction() == MotionEvent.ACTION_MOVE
                && Math.hypot(event.getX() - lastX, event.getY() - lastY) > 8) {
            tap = false;
        }
        map.onTouch(event, lastX, lastY, tap);
        lastX = event.getX();
        lastY = event.getY();
        return true;
    }
}

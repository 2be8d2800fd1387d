package belvivo.sdk.basis.tool.utils;

import android.os.SystemClock;
import android.view.View;

/** Passes a click on, but drops clicks that come within 500 ms of the last one passed on. */
public class ClickProxy implements View.OnClickListener {

    private static final long GAP = 500;
    private final View.OnClickListener origin;
    private long last;

    public ClickProxy(View.OnClickListener origin) {
        this.origin = origin;
    }

    @Override
    public void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        if (last != 0 && now - last < GAP) {
            return;
        }
        last = now;
        if (origin != null) {
            origin.onClick(v);
        }
    }
}

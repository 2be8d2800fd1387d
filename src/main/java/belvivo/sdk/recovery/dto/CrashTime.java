package belvivo.sdk.recovery.dto;

import androidx.annotation.Keep;

import java.util.ArrayList;
import java.util.Iterator;

/** The times of the recent crashes, kept as JSON by RecoveryStore. */
@Keep
public class CrashTime {
    private ArrayList<Long> time;

    public ArrayList<Long> getTime() {
        return time;
    }

    public void setTime(ArrayList<Long> time) {
        this.time = time;
    }

    /** Adds a crash at now and drops those older than the window before it. */
    public static void addTime(ArrayList<Long> list, long now, long window) {
        list.add(now);
        for (Iterator<Long> it = list.iterator(); it.hasNext(); ) {
            Long t = it.next();
            if (t == null || now - t > window) {
                it.remove();
            }
        }
    }
}

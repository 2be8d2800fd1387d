package belvivo.sdk.track;

/** Server time: the offset of the last sync added to the local clock. */
public final class TimeSync {

    private static volatile long offset;

    private TimeSync() {
    }

    public static void sync(long serverTime) {
        offset = serverTime - System.currentTimeMillis();
    }

    public static long now() {
        return System.currentTimeMillis() + offset;
    }
}

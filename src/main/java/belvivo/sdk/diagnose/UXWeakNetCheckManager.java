/*
 * A singleton that, once started, runs check on one background thread right away and then
 * intervalTime seconds after each check ends. check opens sendCount TCP connections to the host on
 * port 443, each with a 3-second timeout, and reports the weak and connected flags to the listener
 * on that thread. start replaces any running schedule; stop cancels it but keeps the executor for
 * the next start.
 */
package belvivo.sdk.diagnose;

import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * Checks the network every intervalTime seconds: sendCount connections to the host (port 443).
 * The network is weak when some fail or they take WEAK_MILLIS on average; it is connected when any
 * succeeds.
 */
public class UXWeakNetCheckManager {

    static final long WEAK_MILLIS = 1000;
    private static final UXWeakNetCheckManager INSTANCE = new UXWeakNetCheckManager();

    public interface WeakNetListener {
        void onResult(boolean isWeakNet, boolean isConnected, String host);
    }

    private int sendCount = 3;
    private int intervalTime = 10;
    private String host;
    private ScheduledExecutorService executor;
    private ScheduledFuture<?> task;

    public static UXWeakNetCheckManager getInstance() {
        return INSTANCE;
    }

    public void setSendCount(int sendCount) {
        this.sendCount = sendCount;
    }

    public void setIntervalTime(int intervalTime) {
        this.intervalTime = intervalTime;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public synchronized void start(final WeakNetListener listener) {
        stop();
        if (executor == null) {
            executor = Executors.newSingleThreadScheduledExecutor();
        }
        // The host is captured here, so setHost takes effect at the next start, while each check
        // reads sendCount anew.
        final String target = host;
        // Intervals below 1 are raised to 1 second.
        task = executor.scheduleWithFixedDelay(() -> check(target, listener), 0, Math.max(1, intervalTime), TimeUnit.SECONDS);
    }

    public synchronized void stop() {
        if (task != null) {
            // Passing true interrupts a check that is in progress.
            task.cancel(true);
            task = null;
        }
    }

    void check(String target, WeakNetListener listener) {
        int ok = 0;
        long total = 0;
        for (int i = 0; i < sendCount; i++) {
            long start = System.currentTimeMillis();
            try (Socket socket = new Socket()) {
                socket.connect(new InetSocketAddress(target, 443), 3000);
                ok++;
                total += System.currentTimeMillis() - start;
            } catch (Exception ignored) {
            }
        }
        boolean connected = ok > 0;
        // The average is over successful connections only: three sends of 900, 1000 and 1200 ms
        // give 3100/3 = 1033 ≥ 1000, so weak; any failure makes it weak anyway. With sendCount 0
        // the result is neither weak nor connected, and ok > 0 guards the division.
        boolean weak = ok < sendCount || (connected && total / ok >= WEAK_MILLIS);
        // An exception thrown by the listener ends the fixed-delay schedule.
        listener.onResult(weak, connected, target);
    }
}

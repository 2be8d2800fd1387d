/*
 * Keeps one TCP link to the server as a singleton and hands what arrives to the app's
 * NettyListener. connect stores the parameters, creates a one-thread event loop group, sets
 * running and calls doConnect, which builds a Bootstrap around a fresh NettyChannelInitializer.
 * The initializer's handlers report back through the ConnectionListener methods: a state of 1
 * sends the bind and starts heartbeats, and every event is posted to the main thread. A failed
 * connect goes through reconnect, which retries after 5 seconds only while the failed channel is
 * still the current one. The connection fields are guarded by the instance monitor, while send,
 * isConnected and the listener read volatile or local copies without it.
 */
package belvivo.sdk.netty;

import android.os.Handler;
import android.os.Looper;

import belvivo.sdk.log.ErrorLogger;
import belvivo.sdk.netty.bean.Msg;
import belvivo.sdk.netty.listener.ConnectionListener;
import belvivo.sdk.netty.listener.NettyListener;

import io.netty.bootstrap.Bootstrap;
import io.netty.channel.Channel;
import io.netty.channel.ChannelFuture;
import io.netty.channel.ChannelOption;
import io.netty.channel.EventLoopGroup;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.nio.NioSocketChannel;

import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Consumer;

/**
 * The long connection: connects, binds on each connect, sends heartbeats, acks the messages that
 * ask for it, reconnects after a drop, and hands what arrives to the listener on the main thread.
 */
public class NettyClient implements ConnectionListener {
    /**
     * Heartbeat period: the first heartbeat goes 30 s after the connected state, then one every 30
     * s.
     */
    private static final int HEART_SECONDS = 30;
    /**
     * Idle limit handed to the initializer; it equals three heartbeat periods.
     */
    private static final int IDLE_SECONDS = 90;
    private static final int RECONNECT_SECONDS = 5;

    /**
     * Created lazily by getInstance under the class lock.
     */
    private static NettyClient instance;

    /**
     * Every listener call is posted here, so the app sees them on the main thread whatever thread
     * reported them.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Ids of the messages this client starts; incrementAndGet makes the first id 1. Acks never
     * take one, since they reuse the incoming id.
     */
    private final AtomicLong ids = new AtomicLong();
    /**
     * Volatile so isConnected on any thread sees the latest write from setConnected or disconnect.
     */
    private volatile boolean connected;
    private volatile NettyListener listener;

    /**
     * True only between connect and disconnect; doConnect and reconnect check it so that a retry
     * already scheduled does nothing once stopped.
     */
    private boolean running;
    private EventLoopGroup group;
    /**
     * The channel of the latest attempt, set before its connect completes; reconnect compares
     * against it by identity.
     */
    private Channel channel;
    private NettyChannelInitializer initializer;
    /**
     * Cancelled on every state change, so at most one heartbeat task runs.
     */
    private ScheduledFuture<?> heartbeat;
    private String host;
    private int port;
    private String token;
    private short bindCmd;
    private String bindContent;
    private short heartCmd;
    private String heartContent;

    public static synchronized NettyClient getInstance() {
        if (instance == null) {
            instance = new NettyClient();
        }
        return instance;
    }

    public void setListener(NettyListener listener) {
        this.listener = listener;
    }

    public boolean isConnected() {
        return connected;
    }

    public void setConnected(boolean connected) {
        this.connected = connected;
    }

    /** Connects to host:port (dropping any earlier link) and binds with the given command. */
    public synchronized void connect(String host, int port, String token, short bindCmd, String bindContent,
                                     short heartCmd, String heartContent) {
        // Closes any earlier group and channel first. disconnect also clears running, so running
        // must be set after it.
        disconnect();
        this.host = host;
        this.port = port;
        this.token = token;
        this.bindCmd = bindCmd;
        this.bindContent = bindContent;
        this.heartCmd = heartCmd;
        this.heartContent = heartContent;
        // A single thread runs the channel I/O, the heartbeats and the scheduled retries.
        group = new NioEventLoopGroup(1);
        running = true;
        doConnect();
    }

    private synchronized void doConnect() {
        if (!running) {
            return;
        }
        // A new initializer for each attempt carries the token of the latest connect.
        initializer = new NettyChannelInitializer(this, IDLE_SECONDS, token);
        ChannelFuture future = new Bootstrap().group(group)
                .channel(NioSocketChannel.class)
                .option(ChannelOption.TCP_NODELAY, true)
                .option(ChannelOption.CONNECT_TIMEOUT_MILLIS, 10000)
                .handler(initializer)
                .connect(host, port);
        // Taken at once rather than on success, so the failure listener's channel matches it
        // unless a later connect replaced it.
        channel = future.channel();
        future.addListener(f -> {
            if (!f.isSuccess()) {
                ErrorLogger.error(NettyConstants.CLIENT_TAG, "connect failed: " + f.cause());
                reconnect(future.channel());
            }
        });
    }

    /** Tries again after a few seconds, unless the client was stopped or the dropped channel was replaced. */
    public synchronized void reconnect(Channel dropped) {
        // Example: connect is called again while an attempt is still failing; the new channel
        // differs from the dropped one, so no extra retry is scheduled. After disconnect, channel
        // is null and running is false, so nothing is scheduled.
        if (running && dropped == channel) {
            group.schedule(this::doConnect, RECONNECT_SECONDS, TimeUnit.SECONDS);
        }
    }

    /** Closes the link for good; no reconnect follows. */
    public synchronized void disconnect() {
        // Clearing running first stops any pending retry from reconnecting. shutdownGracefully
        // uses no quiet period and a timeout of at most 1 s.
        running = false;
        connected = false;
        if (initializer != null) {
            initializer.removeHandler();
            initializer = null;
        }
        if (channel != null) {
            channel.close();
            channel = null;
        }
        if (group != null) {
            group.shutdownGracefully(0, 1, TimeUnit.SECONDS);
            group = null;
        }
    }

    public void send(Msg msg) {
        // Reads the field once, because disconnect may null it on another thread; when the channel
        // is not active, the message is dropped without notice.
        Channel current = channel;
        if (current != null && current.isActive()) {
            current.writeAndFlush(msg);
        }
    }

    private Msg newMsg(short cmd, String content) {
        return new Msg(cmd, ids.incrementAndGet(), false, content);
    }

    @Override
    public void onMsgReceived(Msg msg) {
        // The ack carries the negated cmd, the same id and empty content, e.g. cmd 2001 id 57 is
        // acked as cmd -2001 id 57; it goes out before the listener is notified.
        if (msg.isNeedConfirm()) {
            send(new Msg((short) -msg.getCmd(), msg.getId(), false, ""));
        }
        notifyListener(current -> current.onMessage(msg));
    }

    @Override
    public synchronized void onConnectionState(int state) {
        if (heartbeat != null) {
            heartbeat.cancel(false);
            heartbeat = null;
        }
        // On state 1 the bind goes out first; heartbeats then run on the channel's event loop. Any
        // other state leaves them stopped.
        if (state == 1 && channel != null) {
            send(newMsg(bindCmd, bindContent));
            heartbeat = channel.eventLoop().scheduleAtFixedRate(() -> send(newMsg(heartCmd, heartContent)),
                    HEART_SECONDS, HEART_SECONDS, TimeUnit.SECONDS);
        }
        // For state 1 the app gets onConnected before onStateChanged; other states get only
        // onStateChanged.
        notifyListener(current -> {
            if (state == 1) {
                current.onConnected();
            }
            current.onStateChanged(state);
        });
    }

    @Override
    public void onTokenExpired(String message) {
        notifyListener(current -> current.onTokenExpired(message));
    }

    @Override
    public void onKicked() {
        // Kick and illegal parameters both map to onStopRequested; the client itself stays running
        // until disconnect is called.
        notifyListener(NettyListener::onStopRequested);
    }

    @Override
    public void onIllegalParams() {
        notifyListener(NettyListener::onStopRequested);
    }

    @Override
    public void onException(Throwable cause) {
        notifyListener(current -> current.onError(cause));
    }

    /** Runs the call on the main thread with the listener of that moment, if any. */
    private void notifyListener(Consumer<NettyListener> call) {
        mainHandler.post(() -> {
            // The listener is read when the task runs, not when it is posted, so one cleared in
            // between gets nothing.
            NettyListener current = listener;
            if (current != null) {
                call.accept(current);
            }
        });
    }
}

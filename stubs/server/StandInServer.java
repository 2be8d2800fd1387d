/*
 * Stand-in for the app's company backend, which can't be had here: one server on 127.0.0.1 with the
 * HTTP API and H5 pages (Http and the endpoint groups), the TCP long connection (TcpLink) and the chat
 * WebSocket (ChatSocket), over one in-memory store seeded by server/data.json. Tests start it in their
 * own JVM with shared(); `main` runs it as its own process.
 */
package server;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import com.sun.net.httpserver.HttpServer;

public final class StandInServer {
    private static StandInServer shared;

    private final Store store;
    private final HttpServer http;
    private final TcpLink tcp;
    private final ChatSocket chat;

    private StandInServer(Store store, HttpServer http, TcpLink tcp, ChatSocket chat) {
        this.store = store;
        this.http = http;
        this.tcp = tcp;
        this.chat = chat;
    }

    /** One server for this JVM on free ports; sets the system properties the app reads. */
    public static synchronized StandInServer shared() {
        if (shared == null) {
            shared = start(0);
            shared.useInThisProcess();
        }
        return shared;
    }

    /** A new server with a fresh store: HTTP on the given port (0 for a free one), TCP and WebSocket on free ports. */
    public static StandInServer start(int httpPort) {
        return start(httpPort, 0, 0);
    }

    static StandInServer start(int httpPort, int tcpPort, int wsPort) {
        try {
            Store store = new Store();
            Http api = new Http(store);
            Accounts.register(api, store);
            Rides.register(api, store);
            Trip.register(api, store);
            Wallet.register(api, store);
            Company.register(api, store);
            Bus.register(api, store);
            Places.register(api, store);
            Assets.register(api, store);
            ChatSocket.register(api, store);
            HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", httpPort), 0);
            http.createContext("/", api);
            http.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "stand-in-http");
                t.setDaemon(true);
                return t;
            }));
            http.start();
            return new StandInServer(store, http, new TcpLink(store, tcpPort), new ChatSocket(store, wsPort));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new IllegalStateException(e);
        }
    }

    public String httpUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public int tcpPort() {
        return tcp.port();
    }

    public String wsUrl() {
        return "ws://127.0.0.1:" + chat.port() + "/";
    }

    /** Points this JVM's app at this server: lanvedor.server, lanvedor.tcp and lanvedor.ws. */
    public void useInThisProcess() {
        System.setProperty("lanvedor.server", httpUrl());
        System.setProperty("lanvedor.tcp", "127.0.0.1:" + tcpPort());
        System.setProperty("lanvedor.ws", wsUrl());
    }

    public void stop() {
        http.stop(0);
        tcp.stop();
        chat.stop();
        synchronized (StandInServer.class) {
            if (shared == this) shared = null;
        }
    }

    /** Test hook: one long-connection push (needConfirm 1) to the connections bound with this session token. */
    public void pushTcp(String token, int cmd, String content) {
        tcp.push(token, (short) cmd, content);
    }

    /** Test hook: whether a long connection is bound with this session token. */
    public boolean tcpBound(String token) {
        return tcp.bound(token) > 0;
    }

    /** Test hook: how many long connections are bound with this session token. */
    public int tcpConnections(String token) {
        return tcp.bound(token);
    }

    /** Test hook: whether the client acked the long-connection push of this id. */
    public boolean tcpAcked(long id) {
        return tcp.acked.contains(id);
    }

    /** Test hook: the network drops the bound long connections. */
    public void dropTcp() {
        tcp.drop();
    }

    /** Test hook: how many chat socket connections the user (by id) has online. */
    public int chatConnections(String userId) {
        return chat.connections(userId);
    }

    /** Test hook: the user (by id) starts over with customer service, no history, as a new account would. */
    public void forgetServiceDesk(String userId) {
        chat.forgetDesk(userId);
    }

    /** Test hook: ends a session as if its token expired (HTTP answers 201, bound connections get -1100). */
    public void expireToken(String token) {
        store.expire(token);
    }

    /** Test hook: the tracking events that arrived, decrypted. */
    public List<JSONObject> trackedEvents() {
        return new ArrayList<>(store.list(null, "trackEvents"));
    }

    /** Test hook: the device risk reports that arrived. */
    public List<JSONObject> riskReports() {
        return new ArrayList<>(store.list(null, "riskReports"));
    }

    /** Test hook: the names of the log files uploaded. */
    public List<String> uploadedLogs() {
        List<String> names = new ArrayList<>();
        for (JSONObject log : store.list(null, "logs")) names.add(log.getString("name"));
        return names;
    }

    /** Test hook: the billing stand-in's side of a third-party payment: marks the trade paid, as its notification would. */
    public void tradePaid(String tradeNo) {
        Wallet.paid(store, tradeNo);
    }

    /** Test hook: the driver's side of a finished trip: extra fees (fee name to cents) that the rider must confirm. */
    public void driverAddsFees(long orderNo, java.util.Map<String, Long> fees) {
        Rides.addDriverFees(store.orders.get(orderNo), fees);
    }

    /** Test hook: the driver's side: he reaches the pick-up point (status 12). */
    public void driverArrives(long orderNo) {
        store.setStatus(store.orders.get(orderNo), Store.ARRIVED);
    }

    /** Test hook: the driver's phone has sent no location for ten minutes. */
    public void driverLosesSignal(long orderNo) {
        store.orders.get(orderNo).put("driverLocationTime", System.currentTimeMillis() - 10 * 60_000L);
    }

    /** Test hook: the order as the backend stored it, with what the app sent. */
    public JSONObject order(long orderNo) {
        return store.orders.get(orderNo);
    }

    /** Test hook: the company lets its riders choose among the planned routes on the confirm page. */
    public void allowRouteChoice() {
        store.seed.put("allowChooseRoute", 1);
    }

    /** Test hook: operations put a pop-up (its code, and its data as JSON) on the order's in-trip page, shown once. */
    public void popUp(long orderNo, String popCode, String json) {
        JSONObject pop = new JSONObject();
        pop.put("popCode", popCode);
        pop.put(popCode, JSON.parseObject(json));
        store.orders.get(orderNo).put("popUp", pop);
    }

    /** Test hook: operations set a remote config (key to its JSON object) for every app that fetches the configs. */
    public void remoteConfig(String key, String json) {
        store.seed.getJSONObject("remoteConfigs").put(key, JSON.parseObject(json));
    }

    /**
     * Test hook: operations order a recovery of every app (its fields as JSON: handleType, 0 or 1 with
     * the recovery screen, and actions such as ["cachedDataDelete"]), told over the bound long
     * connections (5105); the recovery query answers it until a device reports it done. Returns its id.
     */
    public String orderRecovery(String json) {
        JSONObject order = JSON.parseObject(json);
        order.put("recoveryId", String.valueOf(store.newId()));
        order.put("cmd", 1);
        store.list(null, "recoveryOrders").add(order);
        tcp.pushAll((short) 5105, order.toJSONString());
        return order.getString("recoveryId");
    }

    /** Test hook: operations publish a hot patch (its content) for an app version code; the patch query gives the newest. Returns its patch version. */
    public String publishPatch(int versionCode, String content) {
        JSONObject patch = new JSONObject(true);
        patch.put("versionCode", versionCode);
        patch.put("patchVersion", "patch-" + store.newId());
        patch.put("content", content);
        store.seed.getJSONArray("patches").add(patch);
        return patch.getString("patchVersion");
    }

    /** Test hook: an approval (its card fields as JSON) is on the card list of the user with this phone. */
    public void addApproval(String phone, String json) {
        store.list(store.users.get(phone), "approvals").add(JSON.parseObject(json));
    }

    /** Runs the server as its own process: args [httpPort [tcpPort [wsPort]]], by default 8080, 8081, 8082 (src/main/assets/server.properties). */
    public static void main(String[] args) {
        int http = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        int tcp = args.length > 1 ? Integer.parseInt(args[1]) : 8081;
        int ws = args.length > 2 ? Integer.parseInt(args[2]) : 8082;
        StandInServer s = start(http, tcp, ws);
        System.out.println("server=" + s.httpUrl());
        System.out.println("tcp=127.0.0.1:" + s.tcpPort());
        System.out.println("ws=" + s.wsUrl());
        try {
            Thread.currentThread().join();
        } catch (InterruptedException e) {
            s.stop();
        }
    }
}

/*
 * Stand-in for the backend's chat gateway (the WebSocket of com.belvivo.im): JSON frames with cmd,
 * msgId, timestamp, dataType, content and extra. It answers going online (cmd 2), building a
 * conversation with the order's driver (26), sending (0, acknowledged as 100), reading (7, ack 107),
 * history (10), unread messages (13) and clearing the red count (28); any other request gets an ack
 * with its own cmd. The driver answers each message with a plain reply after reading it (a cmd 7 push
 * with the read ids, then a cmd 0 push). Unknown or logged-out users get code 201 to going online.
 * Also the chat's HTTP calls (im-api/...): conversation settings, the driver's photo and name, quick
 * replies, the upload host, and the customer-service queries (config, the user's orders, session).
 */
package server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import io.netty.bootstrap.ServerBootstrap;
import io.netty.channel.Channel;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.EventLoopGroup;
import io.netty.channel.SimpleChannelInboundHandler;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.SocketChannel;
import io.netty.channel.socket.nio.NioServerSocketChannel;
import io.netty.handler.codec.http.HttpObjectAggregator;
import io.netty.handler.codec.http.HttpServerCodec;
import io.netty.handler.codec.http.websocketx.TextWebSocketFrame;
import io.netty.handler.codec.http.websocketx.WebSocketServerProtocolHandler;

final class ChatSocket {
    static final int DRIVER = 2;
    /** Pushes the client reads as notifications: requests with these cmds are acknowledged with cmd + 100. */
    private static final List<Integer> PUSH_CMDS = List.of(0, 7, 9, 15, 16, 17, 21, 22, 30, 32);

    private final Store store;
    private final EventLoopGroup group = new NioEventLoopGroup(1, new io.netty.util.concurrent.DefaultThreadFactory("stand-in-chat", true));
    private final Channel server;
    private final Map<Channel, JSONObject> online = new ConcurrentHashMap<>();
    private final AtomicLong ids = new AtomicLong(System.currentTimeMillis());

    ChatSocket(Store store, int port) throws InterruptedException {
        this.store = store;
        server = new ServerBootstrap().group(group).channel(NioServerSocketChannel.class)
                .childHandler(new ChannelInitializer<SocketChannel>() {
                    @Override
                    protected void initChannel(SocketChannel ch) {
                        ch.pipeline().addLast(new HttpServerCodec(), new HttpObjectAggregator(1 << 20),
                                new WebSocketServerProtocolHandler("/", null, true, 1 << 20, false, true), new Handler());
                    }
                })
                .bind("127.0.0.1", port).sync().channel();
    }

    int port() {
        return ((java.net.InetSocketAddress) server.localAddress()).getPort();
    }

    void stop() {
        server.close().syncUninterruptibly();
        group.shutdownGracefully(0, 1, TimeUnit.SECONDS);
    }

    private final class Handler extends SimpleChannelInboundHandler<TextWebSocketFrame> {
        @Override
        protected void channelRead0(ChannelHandlerContext ctx, TextWebSocketFrame frame) {
            JSONObject in;
            try {
                in = JSON.parseObject(frame.text());
            } catch (RuntimeException e) {
                return;
            }
            if (in == null) return;
            int cmd = in.getIntValue("cmd");
            JSONObject content = in.get("content") instanceof JSONObject ? in.getJSONObject("content") : new JSONObject();
            JSONObject user = online.get(ctx.channel());
            if (cmd == 2) {
                user = store.userByToken(content.getString("token"));
                if (user == null || !user.getString("id").equals(content.getString("uid"))) {
                    reply(ctx.channel(), in, 2, result(201, "登录已失效"));
                    return;
                }
                online.put(ctx.channel(), user);
                JSONObject r = result(0, "上线成功");
                r.put("uid", user.getString("id"));
                reply(ctx.channel(), in, 2, r);
                return;
            }
            if (cmd == 5) return;
            if (user == null) {
                reply(ctx.channel(), in, ack(cmd), result(201, "请先上线"));
                return;
            }
            switch (cmd) {
                case 1:
                    online.remove(ctx.channel());
                    reply(ctx.channel(), in, ack(cmd), result(0, ""));
                    break;
                case 26: {
                    JSONObject chat = chat(user, content.getString("uid"), content.getIntValue("utype"), content.getString("orderId"));
                    if (chat == null) {
                        reply(ctx.channel(), in, 26, result(404, "没有可联系的司机"));
                        break;
                    }
                    JSONObject r = result(0, "");
                    r.put("sessionId", chat.getString("sessionId"));
                    r.put("uid", chat.getString("oppositeId"));
                    r.put("utype", chat.getIntValue("oppositeType"));
                    reply(ctx.channel(), in, 26, r);
                    break;
                }
                case 0:
                case 25:
                    send(ctx.channel(), user, in, content);
                    break;
                case 7: {
                    JSONObject chat = store.chats.get(content.getString("sessionId"));
                    if (chat != null) for (JSONObject m : messages(chat)) if (!m.getString("uid").equals(user.getString("id"))) m.put("isRead", 1);
                    reply(ctx.channel(), in, ack(cmd), result(0, ""));
                    break;
                }
                case 27:
                case 28: {
                    int count = 0;
                    for (JSONObject chat : chatsWith(user, content.getString("toUid"), content.getString(cmd == 27 ? "orderId" : "orderid"))) {
                        count += unread(chat, content.getString("toUid"));
                        if (cmd == 28) for (JSONObject m : messages(chat)) if (m.getString("uid").equals(content.getString("toUid"))) m.put("isRead", 1);
                    }
                    JSONObject r = result(0, "");
                    if (cmd == 27) r.put("count", count);
                    reply(ctx.channel(), in, cmd, r);
                    break;
                }
                case 10:
                case 13: {
                    JSONObject chat = store.chats.get(content.getString("sessionId"));
                    long time = content.getLongValue("timestamp");
                    int size = content.getIntValue("pageSize") <= 0 ? 20 : content.getIntValue("pageSize");
                    JSONArray out = new JSONArray();
                    if (chat != null) {
                        List<JSONObject> all = messages(chat);
                        for (int i = all.size() - 1; i >= 0 && out.size() < size; i--) {
                            JSONObject m = all.get(i);
                            long t = m.getLongValue("timestamp");
                            if (cmd == 10 ? (time <= 0 || t < time) : t > time) out.add(m);
                        }
                    }
                    JSONObject r = new JSONObject(true);
                    r.put("cmd", cmd);
                    r.put("msgId", in.getString("msgId"));
                    r.put("timestamp", System.currentTimeMillis());
                    r.put("content", out);
                    write(ctx.channel(), r);
                    break;
                }
                default:
                    reply(ctx.channel(), in, ack(cmd), result(0, ""));
                    break;
            }
        }

        @Override
        public void channelInactive(ChannelHandlerContext ctx) {
            online.remove(ctx.channel());
        }

        @Override
        public void exceptionCaught(ChannelHandlerContext ctx, Throwable cause) {
            ctx.close();
        }
    }

    private static int ack(int cmd) {
        return PUSH_CMDS.contains(cmd) ? cmd + 100 : cmd;
    }

    private static JSONObject result(int code, String message) {
        JSONObject r = new JSONObject(true);
        r.put("code", code);
        r.put("message", message);
        return r;
    }

    private void reply(Channel ch, JSONObject request, int cmd, JSONObject content) {
        JSONObject r = new JSONObject(true);
        r.put("cmd", cmd);
        r.put("msgId", request.getString("msgId"));
        r.put("timestamp", System.currentTimeMillis());
        r.put("dataType", 0);
        if (content != null) r.put("content", content);
        write(ch, r);
    }

    private static void write(Channel ch, JSONObject frame) {
        ch.writeAndFlush(new TextWebSocketFrame(frame.toJSONString()));
    }

    /** The conversation of this user with the driver of one of the user's orders, made on first use. */
    private JSONObject chat(JSONObject user, String oppositeId, int oppositeType, String orderId) {
        JSONObject order = null;
        for (JSONObject o : store.ordersOf(user)) {
            if (o.getLongValue("driverNo") == 0) continue;
            if (orderId != null && !orderId.isEmpty() ? o.getString("orderNo").equals(orderId) : o.getString("driverNo").equals(oppositeId)) {
                order = o;
                break;
            }
        }
        if (order == null) return null;
        String sessionId = "S" + user.getString("id") + "-" + order.getString("driverNo");
        synchronized (store) {
            JSONObject chat = store.chats.get(sessionId);
            if (chat == null) {
                chat = new JSONObject(true);
                chat.put("sessionId", sessionId);
                chat.put("userId", user.getString("id"));
                chat.put("oppositeId", order.getString("driverNo"));
                chat.put("oppositeType", oppositeType == 0 ? DRIVER : oppositeType);
                chat.put("driverName", order.getString("driverName"));
                chat.put("orderNo", order.getString("orderNo"));
                chat.put("messages", new JSONArray());
                store.chats.put(sessionId, chat);
            }
            return chat;
        }
    }

    /** The user's conversations with a sender, about one order when it is given. */
    private List<JSONObject> chatsWith(JSONObject user, String senderId, String orderNo) {
        List<JSONObject> out = new ArrayList<>();
        synchronized (store) {
            for (JSONObject chat : store.chats.values()) {
                if (chat.getString("userId").equals(user.getString("id")) && chat.getString("oppositeId").equals(senderId)
                        && (orderNo == null || orderNo.isEmpty() || orderNo.equals(chat.getString("orderNo")))) out.add(chat);
            }
        }
        return out;
    }

    private static int unread(JSONObject chat, String senderId) {
        int count = 0;
        for (JSONObject m : messages(chat)) if (m.getString("uid").equals(senderId) && m.getIntValue("isRead") == 0) count++;
        return count;
    }

    private static List<JSONObject> messages(JSONObject chat) {
        return Store.objects(chat.getJSONArray("messages"));
    }

    private void send(Channel ch, JSONObject user, JSONObject request, JSONObject content) {
        JSONObject chat = store.chats.get(content.getString("sessionId"));
        if (chat == null || !chat.getString("userId").equals(user.getString("id"))) {
            reply(ch, request, ack(request.getIntValue("cmd")), result(404, "会话不存在"));
            return;
        }
        String text = content.getString("msg");
        if (text == null || text.trim().isEmpty()) {
            reply(ch, request, ack(request.getIntValue("cmd")), result(400, "消息不能为空"));
            return;
        }
        JSONObject m = message(chat, request.getString("msgId"), user.getString("id"), request.getIntValue("dataType"), text, request.getString("extra"));
        m.put("isRead", 0);
        reply(ch, request, ack(request.getIntValue("cmd")), null);
        if (chat.getIntValue("oppositeType") != DRIVER) return;
        group.schedule(() -> driverReplies(ch, chat, m), 300, TimeUnit.MILLISECONDS);
    }

    private JSONObject message(JSONObject chat, String msgId, String uid, int dataType, String text, String extra) {
        JSONObject m = new JSONObject(true);
        m.put("msgId", msgId == null ? String.valueOf(ids.incrementAndGet()) : msgId);
        m.put("sessionId", chat.getString("sessionId"));
        m.put("uid", uid);
        m.put("dataType", String.valueOf(dataType));
        m.put("content", text);
        m.put("msg", text);
        m.put("extra", extra == null ? "" : extra);
        m.put("timestamp", System.currentTimeMillis());
        synchronized (store) {
            chat.getJSONArray("messages").add(m);
        }
        return m;
    }

    /** The driver reads the message and answers with the next of the seeded plain replies. */
    private void driverReplies(Channel ch, JSONObject chat, JSONObject read) {
        read.put("isRead", 1);
        JSONObject readContent = new JSONObject(true);
        readContent.put("sessionId", chat.getString("sessionId"));
        readContent.put("msgIds", List.of(read.getString("msgId")));
        JSONObject readPush = new JSONObject(true);
        readPush.put("cmd", 7);
        readPush.put("msgId", String.valueOf(ids.incrementAndGet()));
        readPush.put("timestamp", System.currentTimeMillis());
        readPush.put("content", readContent);
        write(ch, readPush);

        JSONArray replies = store.seed.getJSONArray("driverReplies");
        int count = 0;
        for (JSONObject m : messages(chat)) if (m.getString("uid").equals(chat.getString("oppositeId"))) count++;
        JSONObject extra = new JSONObject(true);
        extra.put("bizLine", "5");
        extra.put("name", chat.getString("driverName"));
        extra.put("url", "");
        extra.put("orderId", chat.getString("orderNo"));
        extra.put("orderStatus", store.orders.get(Long.parseLong(chat.getString("orderNo"))).getIntValue("orderStatus"));
        extra.put("userType", DRIVER);
        JSONObject answer = message(chat, null, chat.getString("oppositeId"), 0, replies.getString(count % replies.size()), extra.toJSONString());
        answer.put("isRead", 0);
        JSONObject content = new JSONObject(true);
        content.put("sessionId", chat.getString("sessionId"));
        content.put("msg", answer.getString("msg"));
        content.put("fuid", chat.getString("oppositeId"));
        content.put("futype", DRIVER);
        content.put("toUid", chat.getString("userId"));
        content.put("toType", 1);
        content.put("category", 0);
        content.put("count", String.valueOf(unread(chat, chat.getString("oppositeId"))));
        content.put("timestamp", answer.getLongValue("timestamp"));
        JSONObject push = new JSONObject(true);
        push.put("cmd", 0);
        push.put("msgId", answer.getString("msgId"));
        push.put("timestamp", answer.getLongValue("timestamp"));
        push.put("dataType", 0);
        push.put("content", content);
        push.put("extra", answer.getString("extra"));
        if (ch.isActive()) write(ch, push);
    }

    static void register(Http h, Store s) {
        h.on("im-api/getChatConfig/1.0", c -> {
            JSONObject u = c.user();
            JSONObject order = null;
            for (JSONObject o : s.ordersOf(u)) if (o.getString("orderNo").equals(c.p("orderNo"))) order = o;
            int status = order == null ? 0 : order.getIntValue("orderStatus");
            boolean open = status == Store.ASSIGNED || status == Store.IN_SERVICE || status == Store.TO_PAY;
            JSONObject active = new JSONObject(true);
            active.put("imChatStatus", open ? 1 : 0);
            active.put("holdPlace", open ? "" : "行程已结束，无法发送消息");
            JSONObject info = new JSONObject(true);
            info.put("orderId", c.p("orderNo", ""));
            info.put("orderStatus", status);
            JSONObject identity = new JSONObject(true);
            identity.put("userIdentity", 1);
            identity.put("otherSideUserIdentity", 1);
            JSONObject d = new JSONObject(true);
            d.put("imQuickReplyList", quickReplies(s, u));
            d.put("imActiveConfig", active);
            d.put("orderInfo", info);
            d.put("imUserInfo", identity);
            JSONObject base = new JSONObject(true);
            base.put("enableTakePhoto", open);
            d.put("imBaseConfig", base);
            return d;
        });
        h.on("im-api/getPhotoUrl/1.0", c -> {
            c.user();
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject d : Store.objects(s.seed.getJSONArray("drivers"))) {
                if (!d.getString("driverNo").equals(c.p("oppositeId"))) continue;
                JSONObject p = new JSONObject(true);
                p.put("photo", "");
                p.put("name", d.getString("driverName"));
                out.add(p);
            }
            return out;
        });
        h.on("im-api/addQuickReply/1.0", c -> {
            String content = c.need("content");
            if (content.length() > 100) throw new Http.Fail(400, "快捷回复不能超过100字");
            JSONObject r = new JSONObject(true);
            r.put("replyId", String.valueOf(s.newId()));
            r.put("content", content);
            r.put("replyType", 1);
            s.list(c.user(), "quickReplies").add(r);
            return r;
        });
        h.on("im-api/delQuickReply/1.0", c -> {
            String id = c.need("replyId");
            if (!s.list(c.user(), "quickReplies").removeIf(r -> id.equals(r.getString("replyId")))) throw new Http.Fail(404, "快捷回复不存在");
            return "";
        });
        h.on("im-api/getServer/1.0", c -> "http://" + c.header("Host") + "/");
        h.on("im-api/getServiceConfig/1.0", c -> {
            c.user();
            JSONObject d = new JSONObject(true);
            d.put("smartscBizLineList", new JSONArray());
            d.put("smartTagConfigList", new JSONArray());
            d.put("receptionistTagConfigList", new JSONArray());
            return d;
        });
        h.on("im-api/getOrderList/1.0", c -> {
            JSONArray waiting = new JSONArray(), inService = new JSONArray(), finished = new JSONArray();
            for (JSONObject o : s.ordersOf(c.user())) {
                int st = o.getIntValue("orderStatus");
                (st == Store.WAITING ? waiting : st == Store.ASSIGNED || st == Store.IN_SERVICE ? inService : finished).add(imOrder(s, o));
            }
            JSONObject d = new JSONObject(true);
            d.put("waitService", waiting);
            d.put("inService", inService);
            d.put("finished", finished);
            return d;
        });
        h.on("im-api/getOrderDetail/1.0", c -> {
            for (JSONObject o : s.ordersOf(c.user())) if (o.getString("orderNo").equals(c.p("orderId"))) return imOrder(s, o);
            throw new Http.Fail(404, "订单不存在");
        });
        h.on("im-api/queryVipRight/1.0", c -> {
            c.user();
            JSONObject d = new JSONObject();
            d.put("displayDes", "");
            return d;
        });
        h.on("im-api/getSessionStatus/1.0", c -> {
            c.user();
            JSONObject d = new JSONObject(true);
            d.put("sessionStatus", 0);
            d.put("waitCount", 0);
            return d;
        });
        h.on("im-api/sendStopWait/1.0", c -> {
            c.need("sessionId");
            return "";
        });
    }

    private static List<JSONObject> quickReplies(Store s, JSONObject user) {
        List<JSONObject> all = new ArrayList<>();
        JSONArray seeded = s.seed.getJSONArray("quickReplies");
        for (int i = 0; seeded != null && i < seeded.size(); i++) {
            JSONObject r = new JSONObject(true);
            r.put("replyId", "Q" + i);
            r.put("content", seeded.getString(i));
            r.put("replyType", 0);
            all.add(r);
        }
        all.addAll(s.list(user, "quickReplies"));
        return all;
    }

    private static JSONObject imOrder(Store s, JSONObject o) {
        JSONObject start = new JSONObject(true);
        start.put("name", o.getString("startLoc"));
        start.put("lat", o.getDoubleValue("orderStartLt"));
        start.put("lng", o.getDoubleValue("orderStartLg"));
        JSONObject end = new JSONObject(true);
        end.put("name", o.getString("endLoc"));
        end.put("lat", o.getDoubleValue("orderEndLt"));
        end.put("lng", o.getDoubleValue("orderEndLg"));
        JSONObject car = new JSONObject(true);
        car.put("carNumber", o.getString("carNumber"));
        car.put("carBrand", o.getString("carBrand"));
        car.put("carColor", o.getString("carColor"));
        JSONObject d = new JSONObject(true);
        d.put("orderNo", o.getString("orderNo"));
        d.put("biz", 1);
        d.put("bizName", "企业用车");
        d.put("orderType", o.getIntValue("orderType"));
        d.put("orderTypeName", o.getIntValue("orderType") == 1 ? "实时" : "预约");
        d.put("serviceStatus", o.getIntValue("orderStatus"));
        d.put("statusName", Store.statusText(o.getIntValue("orderStatus")));
        d.put("formatUseTime", new java.text.SimpleDateFormat("MM月dd日 HH:mm").format(new java.util.Date(o.getLongValue("useTime"))));
        d.put("startPoint", start);
        d.put("endPoint", end);
        d.put("carInfoDTO", car);
        d.put("realOrder", true);
        d.put("labels", new JSONArray());
        return d;
    }

    /** One line per conversation of the user, newest first, for the message list. */
    static List<JSONObject> summaries(Store store, JSONObject user) {
        List<JSONObject> out = new ArrayList<>();
        Map<String, JSONObject> chats;
        synchronized (store) {
            chats = new LinkedHashMap<>(store.chats);
        }
        for (JSONObject chat : chats.values()) {
            if (!chat.getString("userId").equals(user.getString("id"))) continue;
            List<JSONObject> all = messages(chat);
            if (all.isEmpty()) continue;
            JSONObject last = all.get(all.size() - 1);
            int unread = 0;
            for (JSONObject m : all) if (!m.getString("uid").equals(user.getString("id")) && m.getIntValue("isRead") == 0) unread++;
            JSONObject o = new JSONObject(true);
            o.put("sessionId", chat.getString("sessionId"));
            o.put("driverNo", chat.getString("oppositeId"));
            o.put("driverName", chat.getString("driverName"));
            o.put("driverPhoto", "");
            o.put("orderNo", chat.getString("orderNo"));
            o.put("content", last.getString("msg"));
            o.put("dataType", Integer.parseInt(last.getString("dataType")));
            o.put("extra", last.getString("extra"));
            o.put("timestamp", last.getLongValue("timestamp"));
            o.put("counter", unread);
            o.put("isRead", unread == 0 ? 1 : 0);
            out.add(0, o);
        }
        return out;
    }
}

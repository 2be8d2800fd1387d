/*
 * Stand-in for the backend's chat gateway (the WebSocket of com.belvivo.im): JSON frames with cmd,
 * msgId, timestamp, dataType, content and extra. It answers going online (cmd 2, 201 for unknown or
 * logged-out users), building the conversation with the driver about one order (26), sending (0, acknowledged
 * as 100 without content), reading (7), history (10), unread messages (13), the red count of a
 * sender (27) and clearing it (28); any other request gets an ack with its own cmd (+100 for the
 * cmds the client also receives as pushes). The driver answers each message with a plain reply
 * after reading it (a cmd 7 push with the read ids, then a cmd 0 push with the driver's extra).
 * Customer service: questions go to a bot (21) that answers from the seeded business types and
 * questions (a question that needs an order asks for one, type 3, and an order sent is answered);
 * "人工", or a business type picked in the human mode, brings the agent (cmd 3), who
 * answers each message (30); the user may end the conversation (9), evaluate it (31), start over
 * (22) and page its history (20, 23).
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

    void forgetDesk(String userId) {
        synchronized (store) {
            store.chats.values().removeIf(chat -> isDesk(chat, userId));
        }
    }

    int connections(String userId) {
        int count = 0;
        for (JSONObject user : online.values()) if (user.getString("id").equals(userId)) count++;
        return count;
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
                    if (content.getIntValue("category") == 1) deskSend(ctx.channel(), user, in, content);
                    else send(ctx.channel(), user, in, content);
                    break;
                case 21:
                    ask(ctx.channel(), user, in, content);
                    break;
                case 22: {
                    JSONObject chat = desk(user, true);
                    JSONObject problem = content.getJSONObject("problem");
                    if (problem != null) chat.put("bizLine", problem.getString("id"));
                    JSONObject r = new JSONObject(true);
                    r.put("sessionId", chat.getString("sessionId"));
                    push(ctx.channel(), 22, 0, r, null);
                    break;
                }
                case 9: {
                    JSONObject chat = desk(user, false);
                    chat.put("status", 6);
                    reply(ctx.channel(), in, ack(cmd), result(0, ""));
                    JSONObject r = new JSONObject(true);
                    r.put("sessionId", chat.getString("sessionId"));
                    r.put("endTime", System.currentTimeMillis());
                    r.put("employeeId", chat.getBooleanValue("human") ? store.seed.getJSONObject("customerService").getString("agentNo") : "");
                    r.put("isEvaluate", "0");
                    r.put("endType", "1");
                    push(ctx.channel(), 9, 11, r, null);
                    break;
                }
                case 31: {
                    JSONObject chat = store.chats.get(content.getString("sessionId"));
                    if (chat != null) chat.put("evaluation", content);
                    reply(ctx.channel(), in, ack(cmd), result(0, ""));
                    break;
                }
                case 20:
                case 23: {
                    long time = content.getLongValue("timestamp");
                    int size = content.getIntValue("pageSize") <= 0 ? 20 : content.getIntValue("pageSize");
                    List<JSONObject> all = new ArrayList<>();
                    synchronized (store) {
                        for (JSONObject chat : store.chats.values()) {
                            if (isDesk(chat, user.getString("id"))) all.addAll(messages(chat));
                        }
                    }
                    all.sort((a, b) -> Long.compare(b.getLongValue("timestamp"), a.getLongValue("timestamp")));
                    JSONArray out = new JSONArray();
                    for (JSONObject m : all) if (out.size() < size && (time <= 0 || m.getLongValue("timestamp") < time)) out.add(m);
                    page(ctx.channel(), in, out);
                    break;
                }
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
                    page(ctx.channel(), in, out);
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

    /** A page of messages, answered with the request's own cmd and msgId. */
    private static void page(Channel ch, JSONObject request, JSONArray messages) {
        JSONObject r = new JSONObject(true);
        r.put("cmd", request.getIntValue("cmd"));
        r.put("msgId", request.getString("msgId"));
        r.put("timestamp", System.currentTimeMillis());
        r.put("content", messages);
        write(ch, r);
    }

    private static void write(Channel ch, JSONObject frame) {
        ch.writeAndFlush(new TextWebSocketFrame(frame.toJSONString()));
    }

    /** The conversation of this user with the driver about one of the user's orders, made on first use. */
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
        String sessionId = "S" + user.getString("id") + "-" + order.getString("driverNo") + "-" + order.getString("orderNo");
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

    // ---- customer service: a bot answering from the seeded questions, and an agent behind it

    private static boolean isDesk(JSONObject chat, String userId) {
        return "cs".equals(chat.getString("kind")) && chat.getString("userId").equals(userId);
    }

    /** The user's latest customer-service conversation, or null. */
    private static JSONObject lastDesk(Store store, JSONObject user) {
        JSONObject last = null;
        synchronized (store) {
            for (JSONObject chat : store.chats.values()) if (isDesk(chat, user.getString("id"))) last = chat;
        }
        return last;
    }

    /** The user's customer-service conversation, a new one when asked or when the last has ended. */
    private JSONObject desk(JSONObject user, boolean fresh) {
        synchronized (store) {
            JSONObject current = lastDesk(store, user);
            if (current != null && !fresh && current.getIntValue("status") != 6) return current;
            JSONObject chat = new JSONObject(true);
            chat.put("sessionId", String.valueOf(ids.incrementAndGet()));
            chat.put("kind", "cs");
            chat.put("userId", user.getString("id"));
            chat.put("oppositeId", "-1");
            chat.put("status", 0);
            chat.put("messages", new JSONArray());
            store.chats.put(chat.getString("sessionId"), chat);
            return chat;
        }
    }

    private void push(Channel ch, int cmd, int dataType, Object content, String extra) {
        JSONObject frame = new JSONObject(true);
        frame.put("cmd", cmd);
        frame.put("msgId", String.valueOf(ids.incrementAndGet()));
        frame.put("timestamp", System.currentTimeMillis());
        frame.put("dataType", dataType);
        frame.put("content", content);
        if (extra != null) frame.put("extra", extra);
        if (ch.isActive()) write(ch, frame);
    }

    /** A question to the bot (cmd 21): a business type, a seeded question, an order, or "人工" for the agent. */
    private void ask(Channel ch, JSONObject user, JSONObject request, JSONObject content) {
        JSONObject chat = desk(user, false);
        JSONObject problem = content.getJSONObject("problem") == null ? new JSONObject() : content.getJSONObject("problem");
        message(chat, request.getString("msgId"), user.getString("id"), request.getIntValue("dataType"), problem.toJSONString(), request.getString("extra")).put("isRead", 1);
        reply(ch, request, ack(21), null);
        JSONObject cs = store.seed.getJSONObject("customerService");
        String id = problem.getString("id") == null ? "" : problem.getString("id");
        String text = problem.getString("text") == null ? "" : problem.getString("text");
        if ("5".equals(content.getString("requestType")) || text.contains("人工")) {
            transfer(ch, chat, cs);
            return;
        }
        JSONObject answer = new JSONObject(true);
        answer.put("sessionId", chat.getString("sessionId"));
        JSONObject box = new JSONObject(true);
        String line = chat.getString("bizLine");
        JSONObject faq = null;
        for (JSONObject q : Store.objects(cs.getJSONArray("faq"))) if (q.getString("id").equals(id) || q.getString("name").equals(text)) faq = q;
        JSONObject type = null;
        for (JSONObject t : Store.objects(cs.getJSONArray("bizLines"))) if (t.getString("typeId").equals(id)) type = t;
        JSONObject order = problem.getJSONObject("orderInfo");
        if (faq != null) {
            answer.put("problemId", faq.getString("id"));
            // type 3: the answer needs one of the user's orders, which the app asks the user to pick
            answer.put("type", faq.getBooleanValue("needOrder") ? "3" : "1");
            box.put("content", faq.getString("answer"));
            line = faq.getString("bizLine");
        } else if (type != null || order != null) {
            line = order != null ? order.getString("bizLine") : type.getString("typeId");
            chat.put("bizLine", line);
            answer.put("type", "2");
            answer.put("msg", "请问您想咨询什么问题？");
            box.put("content", order != null ? "已收到您的订单" + order.getString("orderNo") : "您选择了" + type.getString("typeName"));
        } else {
            answer.put("type", "1");
            box.put("content", "抱歉，没有找到相关答案，您可以输入“人工”联系人工客服");
        }
        answer.put("textBox", box);
        JSONArray recommend = new JSONArray();
        for (JSONObject q : Store.objects(cs.getJSONArray("faq"))) {
            if ((line == null || q.getString("bizLine").equals(line)) && (faq == null || !q.getString("id").equals(faq.getString("id")))) {
                JSONObject r = new JSONObject(true);
                r.put("id", q.getString("id"));
                r.put("name", q.getString("name"));
                recommend.add(r);
            }
        }
        answer.put("recommendList", recommend);
        JSONObject extra = new JSONObject();
        extra.put("subDisplay", faq != null ? "0" : "1");
        message(chat, null, "-1", 50, answer.toJSONString(), extra.toJSONString()).put("isRead", 1);
        group.schedule(() -> push(ch, 21, 50, answer.toJSONString(), extra.toJSONString()), 200, TimeUnit.MILLISECONDS);
    }

    /** The agent takes the conversation (cmd 3) and greets the user (cmd 30). */
    private void transfer(Channel ch, JSONObject chat, JSONObject cs) {
        chat.put("status", 4);
        chat.put("human", true);
        String notice = "客服" + cs.getString("agentNo") + "为您服务";
        message(chat, null, "-1", -1, notice, "").put("isRead", 1);
        JSONObject r = new JSONObject(true);
        r.put("sessionId", chat.getString("sessionId"));
        r.put("waitePeople", 0);
        r.put("timestamp", String.valueOf(System.currentTimeMillis()));
        r.put("msg", notice);
        push(ch, 3, 0, r, null);
        group.schedule(() -> agentReplies(ch, chat), 300, TimeUnit.MILLISECONDS);
    }

    private void agentReplies(Channel ch, JSONObject chat) {
        JSONArray replies = store.seed.getJSONObject("customerService").getJSONArray("agentReplies");
        int count = 0;
        for (JSONObject m : messages(chat)) if (m.getString("uid").equals("-1") && "0".equals(m.getString("dataType"))) count++;
        JSONObject answer = message(chat, null, "-1", 0, replies.getString(Math.min(count, replies.size() - 1)), "");
        answer.put("isRead", 0);
        JSONObject content = new JSONObject(true);
        content.put("sessionId", chat.getString("sessionId"));
        content.put("msg", answer.getString("msg"));
        content.put("fuid", "-1");
        content.put("category", 1);
        JSONObject frame = new JSONObject(true);
        frame.put("cmd", 30);
        frame.put("msgId", answer.getString("msgId"));
        frame.put("timestamp", answer.getLongValue("timestamp"));
        frame.put("dataType", 0);
        frame.put("content", content);
        if (ch.isActive()) write(ch, frame);
    }

    /** A message to the agent (cmd 0 of category 1), answered while the agent serves. */
    private void deskSend(Channel ch, JSONObject user, JSONObject request, JSONObject content) {
        JSONObject chat = desk(user, false);
        message(chat, request.getString("msgId"), user.getString("id"), request.getIntValue("dataType"), content.getString("msg"), request.getString("extra")).put("isRead", 0);
        reply(ch, request, ack(0), null);
        if (chat.getIntValue("status") == 4) group.schedule(() -> agentReplies(ch, chat), 300, TimeUnit.MILLISECONDS);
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
            boolean open = Store.underway(status) || status == Store.TO_PAY;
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
            JSONObject cs = s.seed.getJSONObject("customerService");
            JSONArray lines = new JSONArray();
            for (JSONObject t : Store.objects(cs.getJSONArray("bizLines"))) {
                JSONObject line = new JSONObject(true);
                line.putAll(t);
                line.put("smartWelcomeMsg", cs.getString("greetings"));
                line.put("robotDTO", cs.getJSONObject("robot"));
                lines.add(line);
            }
            JSONObject tips = new JSONObject(true);
            tips.put("content", cs.getString("tips"));
            tips.put("greetings", cs.getString("greetings"));
            JSONObject d = new JSONObject(true);
            d.put("smartscBizLineList", lines);
            d.put("smartscTipsDTO", tips);
            d.put("smartTagConfigList", cs.getJSONArray("smartTags"));
            d.put("receptionistTagConfigList", cs.getJSONArray("humanTags"));
            return d;
        });
        h.on("im-api/getOrderList/1.0", c -> {
            List<JSONObject> orders = s.ordersOf(c.user());
            int from = Math.min(orders.size(), (int) c.l("queryInfo", 0));
            int to = Math.min(orders.size(), from + (int) c.l("pageSize", 20));
            JSONArray waiting = new JSONArray(), inService = new JSONArray(), finished = new JSONArray();
            for (JSONObject o : orders.subList(from, to)) {
                int st = o.getIntValue("orderStatus");
                (st == Store.WAITING ? waiting : Store.underway(st) ? inService : finished).add(imOrder(s, o));
            }
            JSONObject d = new JSONObject(true);
            d.put("waitService", waiting);
            d.put("inService", inService);
            d.put("finished", finished);
            d.put("bizNumInfo", String.valueOf(to));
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
            JSONObject last = lastDesk(s, c.user());
            JSONObject d = new JSONObject(true);
            int status = last == null ? 0 : last.getIntValue("status");
            d.put("sessionStatus", status);
            d.put("waitCount", 0);
            if (last != null && status != 0) {
                d.put("sessionId", Long.parseLong(last.getString("sessionId")));
                d.put("sessionIdStr", last.getString("sessionId"));
                d.put("staffWorkNo", last.getBooleanValue("human") ? s.seed.getJSONObject("customerService").getString("agentNo") : "");
                d.put("isEvaluate", last.get("evaluation") == null ? 0 : 1);
            }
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
        JSONObject car = new JSONObject(true);
        car.put("typeName", o.getString("carBrand"));
        car.put("summaryTips", o.getString("carNumber"));
        JSONObject d = new JSONObject(true);
        d.put("orderNo", o.getString("orderNo"));
        d.put("biz", 5);
        d.put("bizName", "企业用车");
        d.put("status", o.getIntValue("orderStatus"));
        d.put("orderType", o.getIntValue("orderType"));
        d.put("orderTypeName", o.getIntValue("orderType") == 1 ? "实时" : "预约");
        d.put("statusName", Store.statusText(o.getIntValue("orderStatus")));
        d.put("formatUseTime", new java.text.SimpleDateFormat("MM月dd日 HH:mm").format(new java.util.Date(o.getLongValue("useTime"))));
        d.put("startPoint", o.getString("startLoc"));
        d.put("endPoint", o.getString("endLoc"));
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
            if (!chat.getString("userId").equals(user.getString("id")) || "cs".equals(chat.getString("kind"))) continue;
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

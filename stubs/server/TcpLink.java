/*
 * Stand-in for the backend's TCP long-connection gateway (the server side of belvivo.sdk.netty):
 * client frames are "v" + an 8-character token tag, then short cmd, byte needConfirm, long id,
 * int length, long time and the body with every byte inverted; server frames are the same without the
 * tag. It answers the bind (cmd 1101, "b<phone>;<token>"; an unknown token gets code 10002 and a -1000
 * push) and heartbeats (1002), takes the client's acks (-cmd), pushes the order-status messages when an
 * order of the bound user advances (1112 driver assigned, 1114 in service, 1116 bill, 1120 paid, 1115
 * cancelled), -1100 to the connections of a session that ended and 5105 to all when operations order a
 * recovery; it notes which pushes were acked.
 */
package server;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import com.alibaba.fastjson.JSONObject;

import io.netty.bootstrap.ServerBootstrap;
import io.netty.buffer.ByteBuf;
import io.netty.channel.Channel;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.EventLoopGroup;
import io.netty.channel.SimpleChannelInboundHandler;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.SocketChannel;
import io.netty.channel.socket.nio.NioServerSocketChannel;
import io.netty.handler.codec.ByteToMessageDecoder;
import io.netty.handler.codec.LengthFieldBasedFrameDecoder;
import io.netty.handler.codec.MessageToByteEncoder;

final class TcpLink {
    static final int TAG_LENGTH = 1 + 8;
    static final short BIND = 1101, HEART = 1002;

    /** One frame of the long connection. */
    static final class Frame {
        final short cmd;
        final boolean needConfirm;
        final long id;
        final String content;

        Frame(short cmd, boolean needConfirm, long id, String content) {
            this.cmd = cmd;
            this.needConfirm = needConfirm;
            this.id = id;
            this.content = content == null ? "" : content;
        }
    }

    private final Store store;
    private final EventLoopGroup group = new NioEventLoopGroup(1, new io.netty.util.concurrent.DefaultThreadFactory("stand-in-tcp", true));
    private final Channel server;
    private final Map<Channel, String> bound = new ConcurrentHashMap<>();   // connection -> session token
    private final AtomicLong ids = new AtomicLong(1_000_000);
    private final Map<Long, Short> unacked = new ConcurrentHashMap<>();   // pushed id -> cmd, until the client acks
    final java.util.Set<Long> acked = ConcurrentHashMap.newKeySet();

    TcpLink(Store store, int port) throws InterruptedException {
        this.store = store;
        server = new ServerBootstrap().group(group).channel(NioServerSocketChannel.class)
                .childHandler(new ChannelInitializer<SocketChannel>() {
                    @Override
                    protected void initChannel(SocketChannel ch) {
                        ch.pipeline().addLast(new LengthFieldBasedFrameDecoder(Integer.MAX_VALUE, TAG_LENGTH + 11, 4, 8, TAG_LENGTH));
                        ch.pipeline().addLast(new Decoder());
                        ch.pipeline().addLast(new Encoder());
                        ch.pipeline().addLast(new Handler());
                    }
                })
                .bind("127.0.0.1", port).sync().channel();
        store.orderListeners.add(this::orderChanged);
        store.tokenListeners.add(this::expired);
    }

    int port() {
        return ((java.net.InetSocketAddress) server.localAddress()).getPort();
    }

    void stop() {
        server.close().syncUninterruptibly();
        group.shutdownGracefully(0, 1, java.util.concurrent.TimeUnit.SECONDS);
    }

    static void invert(byte[] data) {
        for (int i = 0; i < data.length; i++) data[i] = (byte) ~data[i];
    }

    private static final class Decoder extends ByteToMessageDecoder {
        @Override
        protected void decode(ChannelHandlerContext ctx, ByteBuf in, List<Object> out) {
            short cmd = in.readShort();
            boolean confirm = in.readByte() == 1;
            long id = in.readLong();
            byte[] body = new byte[in.readInt()];
            in.readLong();
            in.readBytes(body);
            invert(body);
            out.add(new Frame(cmd, confirm, id, new String(body, StandardCharsets.UTF_8)));
        }
    }

    private static final class Encoder extends MessageToByteEncoder<Frame> {
        @Override
        protected void encode(ChannelHandlerContext ctx, Frame f, ByteBuf out) {
            byte[] body = f.content.getBytes(StandardCharsets.UTF_8);
            invert(body);
            out.writeShort(f.cmd);
            out.writeByte(f.needConfirm ? 1 : 0);
            out.writeLong(f.id);
            out.writeInt(body.length);
            out.writeLong(System.currentTimeMillis());
            out.writeBytes(body);
        }
    }

    private final class Handler extends SimpleChannelInboundHandler<Frame> {
        @Override
        protected void channelRead0(ChannelHandlerContext ctx, Frame f) {
            if (f.cmd == BIND) {
                int semi = f.content.indexOf(';');
                String token = semi < 0 ? "" : f.content.substring(semi + 1);
                if (store.userByToken(token) == null) {
                    ctx.writeAndFlush(new Frame(BIND, false, f.id, "{\"code\":\"10002\",\"message\":\"token已失效\"}"));
                    ctx.writeAndFlush(confirmed((short) -1000, "{\"code\":10002,\"message\":\"bind token expired\"}"));
                    return;
                }
                bound.put(ctx.channel(), token);
                ctx.writeAndFlush(new Frame(BIND, false, f.id, "{\"code\":\"0\",\"message\":\"绑定成功\"}"));
            } else if (f.cmd == HEART) {
                ctx.writeAndFlush(new Frame(HEART, false, f.id, ""));
            } else if (f.needConfirm) {
                ctx.writeAndFlush(new Frame((short) -f.cmd, false, f.id, ""));
            } else if (unacked.remove(f.id, (short) -f.cmd)) {
                acked.add(f.id);
            }
        }

        @Override
        public void channelInactive(ChannelHandlerContext ctx) {
            bound.remove(ctx.channel());
        }

        @Override
        public void exceptionCaught(ChannelHandlerContext ctx, Throwable cause) {
            ctx.close();
        }
    }

    /** Sends one message (needConfirm 1) to every connection bound with this session token. */
    void push(String token, short cmd, String content) {
        for (Map.Entry<Channel, String> e : bound.entrySet()) {
            if (e.getValue().equals(token) && e.getKey().isActive()) {
                e.getKey().writeAndFlush(confirmed(cmd, content));
            }
        }
    }

    /** Sends one message (needConfirm 1) to every bound connection. */
    void pushAll(short cmd, String content) {
        for (String token : new java.util.HashSet<>(bound.values())) push(token, cmd, content);
    }

    int bound(String token) {
        return (int) bound.values().stream().filter(token::equals).count();
    }

    /** A frame that asks the client to ack it (a frame of the negated cmd and the same id). */
    private Frame confirmed(short cmd, String content) {
        Frame f = new Frame(cmd, true, ids.incrementAndGet(), content);
        unacked.put(f.id, cmd);
        return f;
    }

    /** Closes the bound connections, as a dropped network would. */
    void drop() {
        for (Channel c : bound.keySet()) c.close();
    }

    private void expired(String token) {
        push(token, (short) -1100, "{\"code\":10002,\"message\":\"token expired\"}");
        bound.values().removeIf(token::equals);
    }

    private void orderChanged(JSONObject order, int before) {
        JSONObject user = null;
        for (JSONObject u : store.users.values()) if (u.getLongValue("id") == order.getLongValue("customerNo")) user = u;
        if (user == null) return;
        short cmd;
        switch (order.getIntValue("orderStatus")) {
            case Store.ASSIGNED: cmd = 1112; break;
            case Store.IN_SERVICE: cmd = 1114; break;
            case Store.TO_PAY: cmd = 1116; break;
            case Store.TO_EVALUATE: cmd = 1120; break;
            case Store.CANCELLED: cmd = 1115; break;
            default: return;
        }
        JSONObject message = new JSONObject(true);
        for (String k : new String[]{"orderNo", "customerNo", "driverNo", "driverPhone", "driverName", "carNumber", "carBrand", "carColor", "carType",
                "orderStartLt", "orderStartLg", "orderEndLt", "orderEndLg", "driverTimeLt", "driverTimeLg", "startLoc", "endLoc", "costCity",
                "cityName", "orderStatus", "orderStatusDesc", "orderType", "serviceType", "totalFee", "startServiceTime", "arrivedTime",
                "whoName", "whoTel", "owner", "origin", "canContactDriver", "canDriverCancel"}) {
            if (order.containsKey(k)) message.put(k, order.get(k));
        }
        message.put("customerMobile", user.getString("phone"));
        message.put("customerName", user.getString("name"));
        for (String token : new java.util.HashSet<>(bound.values())) {
            JSONObject owner = store.userByToken(token);
            if (owner != null && owner.getLongValue("id") == user.getLongValue("id")) push(token, cmd, message.toJSONString());
        }
    }
}

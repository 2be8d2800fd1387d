/*
 * Sets up each new socket channel's pipeline. Inbound bytes are checked for read inactivity, cut
 * into length-prefixed frames, decoded by UserDecoder and passed to the message handler, while
 * outbound Msg objects are encoded with the token. One ClientMsgHandler, built in the constructor,
 * is added to every channel this initializer sets up. The pipeline field keeps only the most
 * recently set up channel's pipeline, so removeHandler acts on that channel alone.
 */
package belvivo.sdk.netty;

import belvivo.sdk.netty.codec.MsgEncoder;
import belvivo.sdk.netty.codec.UserDecoder;
import belvivo.sdk.netty.handler.ClientMsgHandler;
import belvivo.sdk.netty.listener.ConnectionListener;

import io.netty.channel.ChannelInitializer;
import io.netty.channel.ChannelPipeline;
import io.netty.channel.socket.SocketChannel;
import io.netty.handler.codec.LengthFieldBasedFrameDecoder;
import io.netty.handler.timeout.IdleStateHandler;

import java.util.concurrent.TimeUnit;

/**
 * netty channel配置
 *
 */
@SuppressWarnings("all")
public class NettyChannelInitializer extends ChannelInitializer<SocketChannel> {

    private ConnectionListener listener;
    private int idleSeconds;
    private String token;
    private ChannelPipeline pipeline;
    private ClientMsgHandler msgHandler;

    public NettyChannelInitializer(ConnectionListener listener, int idleSeconds, String token) {
        this.listener = listener;
        this.idleSeconds = idleSeconds;
        this.token = token;
        msgHandler = new ClientMsgHandler(listener);
    }

    @Override
    protected void initChannel(SocketChannel ch) throws Exception {
        // 获取管道并添加一个超时流
        pipeline = ch.pipeline();
        // Fires a READER_IDLE event after idleSeconds with nothing read, and ClientMsgHandler
        // closes the channel on it; the two zeros turn off writer and all-idle checks.
        pipeline.addLast(new IdleStateHandler(idleSeconds, 0, 0, TimeUnit.SECONDS));
        // The length field is the 4 bytes at offset 11, and 8 more bytes follow it before the
        // body, so a field value of 100 gives a frame of 11 + 4 + 8 + 100 = 123 bytes; nothing is
        // stripped, so the decoder sees the whole header.
        pipeline.addLast("frameDecoder", new LengthFieldBasedFrameDecoder(Integer.MAX_VALUE, 11, 4, 8, 0));
        pipeline.addLast("UserDecoder", new UserDecoder());
        pipeline.addLast(new MsgEncoder(token));
        // 自定义的业务处理器
        pipeline.addLast(msgHandler);
    }

    /**
     * 移除业务处理器
     */
    public void removeHandler() {
        try {
            // Fails if initChannel has not run yet (pipeline is null) or the handler was already
            // removed; the exception is only printed.
            pipeline.remove(msgHandler);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}

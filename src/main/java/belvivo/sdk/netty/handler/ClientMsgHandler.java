/*
 * Receives decoded messages and connection events for the client and reports them to a
 * ConnectionListener. Each message reaches the listener first, then cmd -1100 and -1000 bodies are
 * parsed as JSON to detect token expiry, kicks and bad parameters. Channel activation and
 * deactivation update NettyClient's connected flag and the listener's state (1 up, 0 down), and
 * deactivation of the current connection starts a reconnect. A read-idle timeout closes the
 * channel, which leads to that same deactivation path.
 */
package belvivo.sdk.netty.handler;

import belvivo.sdk.log.ErrorLogger;
import belvivo.sdk.netty.NettyClient;
import belvivo.sdk.netty.NettyConstants;
import belvivo.sdk.netty.bean.Msg;
import belvivo.sdk.netty.listener.ConnectionListener;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.SimpleChannelInboundHandler;
import io.netty.handler.timeout.IdleState;
import io.netty.handler.timeout.IdleStateEvent;

/**
 * 消息处理器
 *
 */
@SuppressWarnings("all")
public class ClientMsgHandler extends SimpleChannelInboundHandler<Msg> {

    /**
     * Static, so it is shared by every handler instance; it holds the local address of the channel
     * that became active most recently.
     */
    private static String localAddress="";
    private ConnectionListener listener;

    public ClientMsgHandler(ConnectionListener listener){
        this.listener=listener;
    }

    /**
     * cmd分发
     *
     * @param msg
     */
    private void dispatchCommand(Msg msg) {
        try {
            // For -1100 only TOKEN_EXPIRE_CODE is acted on; other codes are ignored.
            if (msg.getCmd() == -1100){
                JSONObject contentJson=JSON.parseObject(msg.getContent());
                int code=contentJson.getIntValue("code");
                if(code== NettyConstants.TOKEN_EXPIRE_CODE){
                    String message=contentJson.getString("message");
                    listener.onTokenExpired(message);
                    ErrorLogger.error(NettyConstants.HANDLER_TAG,"tokenExpire");
                }
            }else if(msg.getCmd() == -1000){
                // For -1000 the body's code selects kicked, token expired or illegal parameters;
                // any other code does nothing.
                JSONObject contentJson=JSON.parseObject(msg.getContent());
                int code=contentJson.getIntValue("code");
                if(code== NettyConstants.KICK_CODE) {
                    listener.onKicked();
                }else if(code==NettyConstants.BIND_TOKEN_EXPIRE_CODE){
                    String message=contentJson.getString("message");
                    listener.onTokenExpired(message);
                    ErrorLogger.error(NettyConstants.HANDLER_TAG,"bindTokenExpire");
                }else if(code==NettyConstants.ILLEGAL_PARAMS_CODE){
                    listener.onIllegalParams();
                    ErrorLogger.error(NettyConstants.HANDLER_TAG,"illegalParams");
                }
            }
        }catch (Exception e){
            // A body that is missing or not JSON, or a listener that throws, is printed here and
            // the message is otherwise ignored.
            e.printStackTrace();
        }
    }

    @Override
    protected void channelRead0(ChannelHandlerContext ctx, Msg msg) throws Exception {
        // The listener gets every message, including the control ones dispatched below.
        listener.onMsgReceived(msg);
        dispatchCommand(msg);
    }

    @Override
    public void channelActive(ChannelHandlerContext ctx) {
        // Recorded first so that channelInactive can tell this connection apart from older ones.
        localAddress=ctx.channel().localAddress().toString();
        NettyClient.getInstance().setConnected(true);
        listener.onConnectionState(1);
        ErrorLogger.error(NettyConstants.HANDLER_TAG, "channelActive:"+localAddress);
    }

    @Override
    public void channelInactive(ChannelHandlerContext ctx) throws Exception {
        ErrorLogger.error(NettyConstants.HANDLER_TAG, "channelInactive:"+localAddress+"____"+ctx.channel().localAddress().toString());
        // 仅当断开的是当前连接时才处理
        if(localAddress.equals(ctx.channel().localAddress().toString())) {
            NettyClient.getInstance().setConnected(false);
            listener.onConnectionState(0);
            NettyClient.getInstance().reconnect(ctx.channel());
        }
    }

    @Override
    public void exceptionCaught(ChannelHandlerContext ctx, Throwable cause) throws Exception {
        // Passes the exception on to the next handler before logging it and telling the listener.
        super.exceptionCaught(ctx, cause);
        ErrorLogger.error(NettyConstants.HANDLER_TAG, "exceptionCaught:"+cause.toString());
        listener.onException(cause);
    }

    @Override
    public void userEventTriggered(ChannelHandlerContext ctx, Object evt) throws Exception {
        // 读超时则关闭通道
        if (evt instanceof IdleStateEvent) {
            IdleStateEvent e = (IdleStateEvent) evt;
            switch (e.state()) {
                case READER_IDLE:
                    // Closing leads to channelInactive, which reports the drop and reconnects.
                    ctx.close();
                    break;
                default:
                    break;
            }
        }
        // Every event, including idle events, still reaches later handlers.
        super.userEventTriggered(ctx, evt);
    }

}

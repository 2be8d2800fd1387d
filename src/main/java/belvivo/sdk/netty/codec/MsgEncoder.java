/*
 * Turns an outgoing Msg into one binary frame: "v" plus the encoded token, then cmd (2 bytes), the
 * confirm flag (1), id (8), body length (4), send time in milliseconds (8), then the UTF-8 body.
 * The token is encoded once, in the constructor, and reused for every message.
 */
package belvivo.sdk.netty.codec;

import belvivo.sdk.log.ErrorLogger;
import belvivo.sdk.netty.NettyConstants;
import belvivo.sdk.netty.bean.Msg;
import belvivo.sdk.netty.util.ByteUtils;
import belvivo.sdk.netty.util.TokenUtils;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import io.netty.channel.ChannelHandlerContext;
import io.netty.handler.codec.MessageToByteEncoder;

import java.nio.charset.Charset;

public class MsgEncoder extends MessageToByteEncoder<Msg> {
    private String tag;
    private final byte[] emptyContent = new byte[0];

    public MsgEncoder(String tag) {
        this.tag = TokenUtils.encode(tag);
    }

    @Override
    protected void encode(ChannelHandlerContext ctx, Msg msg, ByteBuf out) {
        try {
            // A null content is sent as a zero-length body, not as an error.
            byte[] content = emptyContent;
            if (msg.getContent() != null) {
                content = msg.getContent().getBytes(Charset.forName("UTF-8"));
            }
            // Only a starting capacity; the buffer grows if the tag is longer than the 9 spare
            // bytes.
            ByteBuf buffer = Unpooled.buffer(content.length + 23 + 9);
            buffer.writeBytes(("v" + tag).getBytes(Charset.forName("UTF-8")));
            buffer.writeShort(msg.getCmd());
            buffer.writeByte(msg.isNeedConfirm() ? 1 : 0);
            buffer.writeLong(msg.getId());
            // The length is read before ByteUtils.process, which works on the array in place and
            // cannot change its length.
            buffer.writeInt(content.length);
            buffer.writeLong(System.currentTimeMillis());
            ByteUtils.process(content);
            buffer.writeBytes(content);
            // The frame goes out as a fresh buffer and is flushed at once, so the supplied out
            // buffer stays empty.
            ctx.write(buffer);
            ctx.flush();
            ErrorLogger.info(NettyConstants.ENCODER_TAG, "发送TCP消息" + "channel[{" + ctx.channel() + "}],length[{" + content.length + "}]：{" + msg + "}");
        } catch (Exception e) {
            // Encoding errors are logged and the message is dropped, so the caller gets no
            // failure.
            ErrorLogger.error(NettyConstants.ENCODER_TAG, "消息编码出错{}" + e);
        }
    }
}

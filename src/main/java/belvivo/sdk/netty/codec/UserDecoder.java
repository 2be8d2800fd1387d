package belvivo.sdk.netty.codec;

import belvivo.sdk.netty.bean.Msg;
import belvivo.sdk.netty.util.ByteUtils;

import io.netty.buffer.ByteBuf;
import io.netty.channel.ChannelHandlerContext;
import io.netty.handler.codec.ByteToMessageDecoder;

import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * Turns one inbound frame (cut by the LengthFieldBasedFrameDecoder before it) into a Msg. Inbound
 * frames have no token tag: short cmd, byte needConfirm, long id, int length, long time, body.
 */
public class UserDecoder extends ByteToMessageDecoder {
    @Override
    protected void decode(ChannelHandlerContext ctx, ByteBuf in, List<Object> out) {
        short cmd = in.readShort();
        boolean needConfirm = in.readByte() == 1;
        long id = in.readLong();
        byte[] content = new byte[in.readInt()];
        in.readLong();
        in.readBytes(content);
        ByteUtils.process(content);
        out.add(new Msg(cmd, id, needConfirm, new String(content, StandardCharsets.UTF_8)));
    }
}

/*
 * Stand-in for Walle's channel reader (com.meituan.android.walle), which no registry serves: only
 * the member the app calls. It reads the channel the way Walle writes it: a JSON object
 * {"channel": ...} stored under id 0x71777777 in the APK signing block of the installed APK.
 */
package com.meituan.android.walle;

import android.content.Context;

import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;

public final class WalleChannelReader {

    private static final int CHANNEL_BLOCK_ID = 0x71777777;

    private WalleChannelReader() {
    }

    /** The channel written into the APK, or defaultChannel when there is none. */
    public static String getChannel(Context context, String defaultChannel) {
        try {
            String apk = context.getApplicationInfo().sourceDir;
            String text = apk == null ? null : readBlock(apk, CHANNEL_BLOCK_ID);
            String channel = text == null ? null : new JSONObject(text).optString("channel", null);
            return channel == null || channel.isEmpty() ? defaultChannel : channel;
        } catch (Exception e) {
            return defaultChannel;
        }
    }

    private static String readBlock(String path, int id) throws Exception {
        try (RandomAccessFile file = new RandomAccessFile(path, "r")) {
            long length = file.length();
            // the end of central directory record: at least 22 bytes, a comment of up to 64 KiB
            int tail = (int) Math.min(length, 22 + 0xFFFF);
            byte[] end = new byte[tail];
            file.seek(length - tail);
            file.readFully(end);
            ByteBuffer buf = ByteBuffer.wrap(end).order(ByteOrder.LITTLE_ENDIAN);
            int eocd = -1;
            for (int i = tail - 22; i >= 0; i--) {
                if (buf.getInt(i) == 0x06054b50) {
                    eocd = i;
                    break;
                }
            }
            if (eocd < 0) {
                return null;
            }
            long centralDir = buf.getInt(eocd + 16) & 0xFFFFFFFFL;
            if (centralDir < 32) {
                return null;
            }
            // the signing block ends with its size (8 bytes) and the magic "APK Sig Block 42"
            byte[] footer = new byte[24];
            file.seek(centralDir - 24);
            file.readFully(footer);
            ByteBuffer foot = ByteBuffer.wrap(footer).order(ByteOrder.LITTLE_ENDIAN);
            if (!"APK Sig Block 42".equals(new String(footer, 8, 16, StandardCharsets.US_ASCII))) {
                return null;
            }
            long size = foot.getLong(0);
            byte[] pairs = new byte[(int) (size - 24)];
            file.seek(centralDir - size);
            file.readFully(pairs);
            ByteBuffer p = ByteBuffer.wrap(pairs).order(ByteOrder.LITTLE_ENDIAN);
            while (p.remaining() >= 12) {
                long len = p.getLong();
                int pairId = p.getInt();
                int valueLen = (int) (len - 4);
                if (pairId == id) {
                    byte[] value = new byte[valueLen];
                    p.get(value);
                    return new String(value, StandardCharsets.UTF_8);
                }
                p.position(p.position() + valueLen);
            }
            return null;
        }
    }
}

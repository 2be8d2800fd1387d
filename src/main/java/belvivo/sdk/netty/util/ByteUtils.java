package belvivo.sdk.netty.util;

/**
 * The body transform of the frames: every byte is inverted, in place. Applying it again undoes it,
 * so the encoder and the decoder both call it.
 */
public class ByteUtils {
    public static void process(byte[] data) {
        for (int i = 0; i < data.length; i++) {
            data[i] = (byte) ~data[i];
        }
    }
}

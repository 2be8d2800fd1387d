package belvivo.sdk.netty;

/**
 * Codes and log tags of the long connection. The codes are those the server sends in the content
 * of cmd -1100 and -1000 (the bind reply 1101 uses the same 10002 and 411).
 */
public class NettyConstants {
    public static final String ENCODER_TAG = "NettyEncoder";
    public static final String HANDLER_TAG = "NettyHandler";
    public static final String CLIENT_TAG = "NettyClient";

    /** cmd -1100: the token has expired. */
    public static final int TOKEN_EXPIRE_CODE = 10002;
    /** cmd -1000: the server closed this client's session. */
    public static final int KICK_CODE = 411;
    /** cmd -1000: the bind carried an expired token. */
    public static final int BIND_TOKEN_EXPIRE_CODE = 10002;
    /** cmd -1000: the bind carried illegal parameters. */
    public static final int ILLEGAL_PARAMS_CODE = 400;
}

package belvivo.sdk.log;

/** The same log core as {@link Logger}, under the name its callers use. */
public class SdkLog extends Logger {
}

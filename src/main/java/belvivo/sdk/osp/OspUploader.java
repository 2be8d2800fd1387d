package belvivo.sdk.osp;

/** The same upload facade as {@link OspManager}, under the name its callers use. */
public class OspUploader extends OspManager {
}

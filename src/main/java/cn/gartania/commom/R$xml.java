/*
 * Holds compile-time int IDs for the app's XML resources, used in lookups such as
 * Resources.getXml. The values rise with the names, and 2131951617 is skipped.
 */
package cn.gartania.commom;

public final class R$xml {
    public static final int app_update = 2131951616;
    public static final int common_camera_paths = 2131951618;
    public static final int file_paths_sharesdk = 2131951619;
    public static final int filepaths = 2131951620;
    public static final int network_security_config = 2131951621;
    public static final int sdk_im_file_paths = 2131951622;
    public static final int uxdiagnose_provider_paths = 2131951623;
    public static final int webview = 2131951624;

    private R$xml() {
    }
}

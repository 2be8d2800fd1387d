/*
 * Groups eight int constants that share the high half 0x7f13 and rise with the names. Of the low
 * halves 0 to 8, only 0x0001 has no constant.
 */
package cn.gartania.user;

public final class R$xml {
  public static final int app_update = 0x7f130000;
  public static final int common_camera_paths = 0x7f130002;
  public static final int file_paths_sharesdk = 0x7f130003;
  public static final int filepaths = 0x7f130004;
  public static final int network_security_config = 0x7f130005;
  public static final int sdk_im_file_paths = 0x7f130006;
  public static final int uxdiagnose_provider_paths = 0x7f130007;
  public static final int webview = 0x7f130008;
  
  private R$xml() {}
}

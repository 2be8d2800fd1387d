/*
 * Holds 28 named int constants whose values share the high half 0x7f0e, with low halves that rise
 * as the names advance in character-code order. The class cannot be instantiated, so the constants
 * are read as static members through the class name.
 */
package cn.gartania.user;

public final class R$mipmap {
  /**
   * This constant takes low half 0x0000. No constant takes 0x0001, and the next field,
   * common_dialogs_bg, starts a run of twelve consecutive values that ends at 0x000d.
   */
  public static final int cccx_ui_dialogicon_loading = 0x7f0e0000;
  public static final int common_dialogs_bg = 0x7f0e0002;
  public static final int common_share_icon_moment = 0x7f0e0003;
  public static final int common_share_icon_more = 0x7f0e0004;
  public static final int common_share_icon_wechat = 0x7f0e0005;
  public static final int common_share_icon_weibo = 0x7f0e0006;
  public static final int function_icon_link = 0x7f0e0007;
  public static final int function_icon_more = 0x7f0e0008;
  public static final int function_icon_refresh = 0x7f0e0009;
  public static final int ic_share_default = 0x7f0e000a;
  public static final int launcher = 0x7f0e000b;
  public static final int moment = 0x7f0e000c;
  public static final int qq = 0x7f0e000d;
  /**
   * The values jump from 0x000d to 0x0037 here, skipping 41 values. They then run without gaps to
   * 0x0045, which gives 15 constants.
   */
  public static final int sdk_webview_blank_img_blankpage_wifi = 0x7f0e0037;
  public static final int sdk_webview_blank_img_err = 0x7f0e0038;
  public static final int sdk_webview_icon_back = 0x7f0e0039;
  public static final int sdk_webview_icon_back_white = 0x7f0e003a;
  public static final int sdk_webview_icon_close = 0x7f0e003b;
  public static final int sdk_webview_icon_close_white = 0x7f0e003c;
  public static final int sdk_webview_icon_more = 0x7f0e003d;
  public static final int sdk_webview_icon_more_white = 0x7f0e003e;
  public static final int sdk_webview_navi_right_icon_more = 0x7f0e003f;
  public static final int sdk_webview_nvb_icon_back = 0x7f0e0040;
  public static final int sdk_webview_nvb_icon_close = 0x7f0e0041;
  public static final int ux_track_close = 0x7f0e0042;
  public static final int ux_track_delete = 0x7f0e0043;
  public static final int wechat = 0x7f0e0044;
  public static final int weibo = 0x7f0e0045;
  
  private R$mipmap() {}
}

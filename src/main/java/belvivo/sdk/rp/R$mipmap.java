/*
 * Holds integer identifiers for image resources as static final int constants, which callers pass
 * to resource lookups in place of names; the class only carries values and has no behaviour or
 * state. Every value shares the 0x7f0e high half, which keeps this set apart from the string and
 * xml sets that use 0x7f10 and 0x7f13. Java copies compile-time constants into each class that
 * reads them, so a changed value only reaches callers once they are recompiled.
 */
package belvivo.sdk.rp;

public final class R$mipmap {
  /**
   * Values start at 0x7f0e0000 and rise with each entry but are not contiguous: after
   * common_dialogs_bg at 0x7f0e0002 the next entry is 0x7f0e000e, so eleven values are skipped.
   */
  public static final int cccx_ui_dialogicon_loading = 0x7f0e0000;
  
  public static final int cccx_ui_time_icon_card_close = 0x7f0e0001;
  
  public static final int common_dialogs_bg = 0x7f0e0002;
  
  public static final int sdk_recomend_img_card_fence = 0x7f0e000e;
  
  public static final int sdk_recomend_img_card_fence_airport = 0x7f0e000f;
  
  public static final int sdk_recomend_img_card_fence_train = 0x7f0e0010;
  
  public static final int sdk_recomend_shadow_card_up = 0x7f0e0011;
  
  public static final int sdk_recommend_icon_main_map_history = 0x7f0e0012;
  
  public static final int sdk_recommend_icon_main_map_hot = 0x7f0e0013;
  
  /**
   * The twenty-five mark entries from 00 to 24 are consecutive, so mark_n equals 0x7f0e0014 plus
   * n; for example mark_10 is 0x7f0e0014 + 10 = 0x7f0e001e, as declared.
   */
  public static final int sdk_recommend_icon_rp_mark_00 = 0x7f0e0014;
  
  public static final int sdk_recommend_icon_rp_mark_01 = 0x7f0e0015;
  
  public static final int sdk_recommend_icon_rp_mark_02 = 0x7f0e0016;
  
  public static final int sdk_recommend_icon_rp_mark_03 = 0x7f0e0017;
  
  public static final int sdk_recommend_icon_rp_mark_04 = 0x7f0e0018;
  
  public static final int sdk_recommend_icon_rp_mark_05 = 0x7f0e0019;
  
  public static final int sdk_recommend_icon_rp_mark_06 = 0x7f0e001a;
  
  public static final int sdk_recommend_icon_rp_mark_07 = 0x7f0e001b;
  
  public static final int sdk_recommend_icon_rp_mark_08 = 0x7f0e001c;
  
  public static final int sdk_recommend_icon_rp_mark_09 = 0x7f0e001d;
  
  public static final int sdk_recommend_icon_rp_mark_10 = 0x7f0e001e;
  
  public static final int sdk_recommend_icon_rp_mark_11 = 0x7f0e001f;
  
  public static final int sdk_recommend_icon_rp_mark_12 = 0x7f0e0020;
  
  public static final int sdk_recommend_icon_rp_mark_13 = 0x7f0e0021;
  
  public static final int sdk_recommend_icon_rp_mark_14 = 0x7f0e0022;
  
  public static final int sdk_recommend_icon_rp_mark_15 = 0x7f0e0023;
  
  public static final int sdk_recommend_icon_rp_mark_16 = 0x7f0e0024;
  
  public static final int sdk_recommend_icon_rp_mark_17 = 0x7f0e0025;
  
  public static final int sdk_recommend_icon_rp_mark_18 = 0x7f0e0026;
  
  public static final int sdk_recommend_icon_rp_mark_19 = 0x7f0e0027;
  
  public static final int sdk_recommend_icon_rp_mark_20 = 0x7f0e0028;
  
  public static final int sdk_recommend_icon_rp_mark_21 = 0x7f0e0029;
  
  public static final int sdk_recommend_icon_rp_mark_22 = 0x7f0e002a;
  
  public static final int sdk_recommend_icon_rp_mark_23 = 0x7f0e002b;
  
  public static final int sdk_recommend_icon_rp_mark_24 = 0x7f0e002c;
  
  public static final int sdk_recommend_icon_rp_spot_arrow = 0x7f0e002d;
  
  public static final int sdk_recommend_point_icon = 0x7f0e002e;
  
  public static final int sdk_recommend_point_mall_icon = 0x7f0e002f;
  
  public static final int sdk_rp_icon_close = 0x7f0e0030;
  
  public static final int sdk_rp_icon_more_black = 0x7f0e0031;
  
  public static final int ux_track_close = 0x7f0e0042;
  
  public static final int ux_track_delete = 0x7f0e0043;
  
  /**
   * The private constructor stops instances, so members are only read statically.
   */
  private R$mipmap() {}
}

/*
 * Holds integer identifiers for text resources as static final int constants, so callers refer to
 * strings by number rather than by name; there is no state or logic. Most values are written in
 * hex with the 0x7f10 high half, while the last eight are written in decimal yet fall in the same
 * range. Java copies compile-time constants into every class that reads them, so a changed value
 * reaches callers only after they are recompiled.
 */
package belvivo.sdk.rp;

public final class R$string {
  /**
   * Hex values climb in declaration order but with gaps, for instance from 0x7f10001b straight to
   * 0x7f100028, so neighbouring names need not hold neighbouring numbers and one id should not be
   * derived from another by offset.
   */
  public static final int abc_action_bar_home_description = 0x7f100001;
  
  public static final int abc_action_bar_up_description = 0x7f100002;
  
  public static final int abc_action_menu_overflow_description = 0x7f100003;
  
  public static final int abc_action_mode_done = 0x7f100004;
  
  public static final int abc_activity_chooser_view_see_all = 0x7f100005;
  
  public static final int abc_activitychooserview_choose_application = 0x7f100006;
  
  public static final int abc_capital_off = 0x7f100007;
  
  public static final int abc_capital_on = 0x7f100008;
  
  public static final int abc_search_hint = 0x7f100013;
  
  public static final int abc_searchview_description_clear = 0x7f100014;
  
  public static final int abc_searchview_description_query = 0x7f100015;
  
  public static final int abc_searchview_description_search = 0x7f100016;
  
  public static final int abc_searchview_description_submit = 0x7f100017;
  
  public static final int abc_searchview_description_voice = 0x7f100018;
  
  public static final int abc_shareactionprovider_share_with = 0x7f100019;
  
  public static final int abc_shareactionprovider_share_with_application = 0x7f10001a;
  
  public static final int abc_toolbar_collapse_description = 0x7f10001b;
  
  public static final int amap_map3d_app_name = 0x7f100028;
  
  public static final int amap_navi_app_id = 0x7f100029;
  
  public static final int amap_navi_broadcast_model_detail = 0x7f10002a;
  
  public static final int amap_navi_broadcast_model_mute = 0x7f10002b;
  
  public static final int amap_navi_broadcast_model_simple = 0x7f10002c;
  
  public static final int amap_navi_broadcast_remind = 0x7f10002d;
  
  public static final int amap_navi_guide_end = 0x7f10002e;
  
  public static final int amap_navi_guide_from = 0x7f10002f;
  
  public static final int amap_navi_loading = 0x7f100030;
  
  public static final int amap_navi_mirro_image = 0x7f100031;
  
  public static final int amap_navi_no_location = 0x7f100032;
  
  public static final int amap_navi_poi_input_mid_hint = 0x7f100033;
  
  public static final int amap_navi_poi_input_type_dest = 0x7f100034;
  
  public static final int amap_navi_poi_input_type_mid = 0x7f100035;
  
  public static final int amap_navi_poi_input_type_start = 0x7f100036;
  
  public static final int amap_navi_preference_default_tts_role = 0x7f100037;
  
  public static final int amap_navi_preference_key_tts_pitch = 0x7f100038;
  
  public static final int amap_navi_preference_key_tts_speed = 0x7f100039;
  
  public static final int amap_navi_preference_key_tts_volume = 0x7f10003a;
  
  public static final int app_name = 0x7f10003f;
  
  public static final int call_navi_change = 0x7f100153;
  
  public static final int cpb_default_rotation_speed = 0x7f1001fb;
  
  public static final int cpb_default_sweep_speed = 0x7f1001fc;
  
  public static final int define_roundedimageview = 0x7f100204;
  
  public static final int drive_remaining_info_tip = 0x7f10020b;
  
  public static final int library_roundedimageview_author = 0x7f1002a7;
  
  public static final int library_roundedimageview_authorWebsite = 0x7f1002a8;
  
  public static final int library_roundedimageview_isOpenSource = 0x7f1002a9;
  
  public static final int library_roundedimageview_libraryDescription = 0x7f1002aa;
  
  public static final int library_roundedimageview_libraryName = 0x7f1002ab;
  
  public static final int library_roundedimageview_libraryVersion = 0x7f1002ac;
  
  public static final int library_roundedimageview_libraryWebsite = 0x7f1002ad;
  
  public static final int library_roundedimageview_licenseId = 0x7f1002ae;
  
  public static final int library_roundedimageview_repositoryLink = 0x7f1002af;
  
  public static final int load_fail_toast = 0x7f1002b1;
  
  public static final int route_navi_continue_navi = 0x7f10036c;
  
  public static final int route_navi_retry = 0x7f10036d;
  
  public static final int scale_auto_change = 0x7f100371;
  
  /**
   * Between confirm at 0x7f1003f1 and tips at 0x7f1003fa lie the eight values 0x7f1003f2 through
   * 0x7f1003f9, and the eight decimal constants further down fill exactly that run.
   */
  public static final int sdk_rp_fence_dialog_cancel = 0x7f1003f0;
  
  public static final int sdk_rp_fence_dialog_confirm = 0x7f1003f1;
  
  public static final int sdk_rp_fence_dialog_tips = 0x7f1003fa;
  
  public static final int sdk_rp_fence_dialog_title = 0x7f1003fb;
  
  public static final int search_menu_title = 0x7f100404;
  
  public static final int sim_navi_speed_m = 0x7f100417;
  
  public static final int status_bar_notification_info_overflow = 0x7f10042b;
  
  public static final int status_bar_time_after_noon = 0x7f10042c;
  
  public static final int status_bar_time_before_dawn = 0x7f10042d;
  
  public static final int status_bar_time_evening = 0x7f10042e;
  
  public static final int status_bar_time_forenoon = 0x7f10042f;
  
  public static final int status_bar_time_noon = 0x7f100430;
  
  /**
   * 2131756018 equals 0x7f1003f2: 0x7f100000 is 2131755008, and adding 0x3f2, which is 1010, gives
   * 2131756018; the seven that follow step by one up to 2131756025, which is 0x7f1003f9, so the
   * main and sub titles form one consecutive block.
   */
  public static final int sdk_rp_fence_dialog_main_title_airport = 2131756018;
  
  public static final int sdk_rp_fence_dialog_main_title_def = 2131756019;
  
  public static final int sdk_rp_fence_dialog_main_title_scenic = 2131756020;
  
  public static final int sdk_rp_fence_dialog_main_title_train = 2131756021;
  
  /**
   * The sub titles continue the block: airport at 2131756022 is 0x7f1003f6, four past the airport
   * main title, and the same offset of four links each main title to its sub title.
   */
  public static final int sdk_rp_fence_dialog_sub_title_airport = 2131756022;
  
  public static final int sdk_rp_fence_dialog_sub_title_def = 2131756023;
  
  public static final int sdk_rp_fence_dialog_sub_title_scenic = 2131756024;
  
  public static final int sdk_rp_fence_dialog_sub_title_train = 2131756025;
  
  /**
   * The private constructor prevents instances; the class is only read through its static fields.
   */
  private R$string() {}
}

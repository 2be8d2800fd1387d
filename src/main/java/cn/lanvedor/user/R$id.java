/*
 * Gives 2533 names each a distinct int identifier, held as public static final constants in one
 * class that cannot be instantiated or subclassed. The values start at 0x7f0a0000 and rise by
 * exactly one per field in declaration order, ending at 0x7f0a09e4, so no two fields share a value
 * and a field's position equals its value minus 0x7f0a0000. Fields are declared in plain
 * character-code order of their names, which puts upper-case letters before '_' and '_' before
 * lower-case letters, and sorts numeric suffixes as text. There are no methods and no mutable
 * state; callers only read the constants, and the compiler copies each value into every class that
 * reads it.
 */
package cn.lanvedor.user;

/**
 * Holder for the identifier constants and nothing else. Every field is a compile-time constant, so
 * a switch statement may use any of them as a case label. Because the values are copied into the
 * using classes at compile time, code compiled against an earlier copy of this class keeps the old
 * numbers until it is rebuilt. Two fields never collide here: with 2533 fields on consecutive
 * values from 0x7f0a0000 through 0x7f0a09e4, turning a value back into a name is unambiguous
 * within this class.
 */
public final class R$id {
  /**
   * The only constructor is private and does nothing, so no instance can exist and every field is
   * read through the class name, for example R$id.ALT. The class is final as well, so nothing can
   * extend it.
   */
  private R$id() {}

  /**
   * First and lowest value, 0x7f0a0000, which is position 0. All 2533 constants share the high
   * half 0x7f0a, so only the low 16 bits tell them apart. For any field, value minus 0x7f0a0000
   * gives its place in this list. For example, the last field x_right is 0x7f0a09e4, and 0x09e4 is
   * 2532, which is the 2533rd slot counting from zero.
   */
  public static final int ALT = 0x7f0a0000;

  public static final int BIG = 0x7f0a0001;

  public static final int BLOCK = 0x7f0a0002;

  public static final int BOTH = 0x7f0a0003;

  /**
   * BOTTOM is 0x7f0a0004, and its lower-case twin bottom further down is 0x7f0a00b8 (position
   * 184). The two names differ only in case, so they are separate constants and cannot be swapped.
   * All the all-capital names cluster at the front because capital letters (0x41 to 0x5a) sort
   * before every lower-case letter.
   */
  public static final int BOTTOM = 0x7f0a0004;

  /**
   * These four BaseQuickAdapter_ names take positions 5 to 8. They come after BOTTOM and before
   * CTRL because the second letter 'a' (0x61) sorts after 'O' (0x4f) but the first letter 'B'
   * still sorts before 'C'. The same rule places FixedBehind (0x0b) after FUNCTION (0x0a): 'i'
   * sorts after 'U'.
   */
  public static final int BaseQuickAdapter_databinding_support = 0x7f0a0005;

  public static final int BaseQuickAdapter_dragging_support = 0x7f0a0006;

  public static final int BaseQuickAdapter_swiping_support = 0x7f0a0007;

  public static final int BaseQuickAdapter_viewholder_support = 0x7f0a0008;

  public static final int CTRL = 0x7f0a0009;

  public static final int FUNCTION = 0x7f0a000a;

  public static final int FixedBehind = 0x7f0a000b;

  public static final int FixedFront = 0x7f0a000c;

  /**
   * H1 through H4 are positions 13 to 16 (0x0d to 0x10). Their digit suffixes are single
   * characters, so the text order here matches number order. That stops being true once suffixes
   * have two digits, as in the accessibility_custom_action_ block below. The tv_H1 to tv_H4
   * constants further on are unrelated values, for example tv_H1 is 0x7f0a0732.
   */
  public static final int H1 = 0x7f0a000d;

  public static final int H2 = 0x7f0a000e;

  public static final int H3 = 0x7f0a000f;

  public static final int H4 = 0x7f0a0010;

  public static final int META = 0x7f0a0011;

  public static final int MatchLayout = 0x7f0a0012;

  /**
   * NONE (0x13), NORMAL (0x14) and NO_DEBUG (0x15) show the ordering rule on three names that
   * share "NO". The third letters are 'N' (0x4e), 'R' (0x52) and '_' (0x5f), so the underscore
   * name lands last even though it reads shortest. The lower-case none and normal further down are
   * separate values, 0x7f0a053d and 0x7f0a053e.
   */
  public static final int NONE = 0x7f0a0013;

  public static final int NORMAL = 0x7f0a0014;

  public static final int NO_DEBUG = 0x7f0a0015;

  public static final int PromptImg = 0x7f0a0016;

  /**
   * RecyclerView here is 0x7f0a0017. Four more constants spell nearly the same name in other cases
   * and separators: recyclerView 0x7f0a0593, recycler_view 0x7f0a0596, recyclerview 0x7f0a0597 and
   * item_recyclerView. Each is a separate identifier with its own value, so code that looks up one
   * of them does not find an element tagged with another.
   */
  public static final int RecyclerView = 0x7f0a0017;

  /**
   * SELECT through SYM run from position 24 to 30. They come before Scale (0x1f), Subtitle1 and
   * Subtitle2, because the second letters 'E', 'H', 'M' and 'Y' are capitals and sort before the
   * lower-case 'c' and 'u'. In the same way SHOW_ALL, SHOW_PATH and SHOW_PROGRESS keep the
   * alphabetical order of their suffixes.
   */
  public static final int SELECT = 0x7f0a0018;

  public static final int SHIFT = 0x7f0a0019;

  public static final int SHOW_ALL = 0x7f0a001a;

  public static final int SHOW_PATH = 0x7f0a001b;

  public static final int SHOW_PROGRESS = 0x7f0a001c;

  public static final int SMALL = 0x7f0a001d;

  public static final int SYM = 0x7f0a001e;

  public static final int Scale = 0x7f0a001f;

  public static final int Subtitle1 = 0x7f0a0020;

  public static final int Subtitle2 = 0x7f0a0021;

  /**
   * TOP (0x22), TRIANGLE (0x23) and Translate (0x24) end the block of names that start with a
   * capital letter. The lower-case top and triangle further down are 0x7f0a071a and 0x7f0a072d.
   * They are not aliases of these, and their values differ by well over a thousand positions.
   */
  public static final int TOP = 0x7f0a0022;

  public static final int TRIANGLE = 0x7f0a0023;

  public static final int Translate = 0x7f0a0024;

  /**
   * about, at 0x7f0a0025 (position 37), is the first name that starts with a lower-case letter.
   * Every field from here to the end starts with a lower-case letter, so the 37 capitalised names
   * in positions 0 to 36 form one contiguous block in front of the remaining 2496.
   */
  public static final int about = 0x7f0a0025;

  public static final int accelerate = 0x7f0a0026;

  /**
   * accessibility_action_clickable_span (0x27) comes before the custom-action block because
   * "action" sorts before "custom_action" on its first letter, 'a' against 'c'.
   */
  public static final int accessibility_action_clickable_span = 0x7f0a0027;

  /**
   * The 32 accessibility_custom_action_ constants, suffixes 0 to 31, take positions 40 to 71 (0x28
   * to 0x47), but in text order rather than number order. _0 is 0x28 and _1 is 0x29. _10 to _19
   * follow directly at 0x2a to 0x33, then _2 at 0x34, _20 to _29, _3 at 0x3f, _30, _31, and
   * finally _4 to _9 at 0x42 to 0x47. To get the constant for suffix n, look it up by name;
   * 0x7f0a0028 plus n gives the wrong field for any n above 1.
   */
  public static final int accessibility_custom_action_0 = 0x7f0a0028;

  public static final int accessibility_custom_action_1 = 0x7f0a0029;

  public static final int accessibility_custom_action_10 = 0x7f0a002a;

  public static final int accessibility_custom_action_11 = 0x7f0a002b;

  public static final int accessibility_custom_action_12 = 0x7f0a002c;

  public static final int accessibility_custom_action_13 = 0x7f0a002d;

  public static final int accessibility_custom_action_14 = 0x7f0a002e;

  public static final int accessibility_custom_action_15 = 0x7f0a002f;

  public static final int accessibility_custom_action_16 = 0x7f0a0030;

  public static final int accessibility_custom_action_17 = 0x7f0a0031;

  public static final int accessibility_custom_action_18 = 0x7f0a0032;

  public static final int accessibility_custom_action_19 = 0x7f0a0033;

  /**
   * _2 lands at 0x7f0a0034, twelve slots after _0 rather than two. That is because the whole "_1"
   * family (_1 and _10 to _19, eleven names) sorts before it as text.
   */
  public static final int accessibility_custom_action_2 = 0x7f0a0034;

  public static final int accessibility_custom_action_20 = 0x7f0a0035;

  public static final int accessibility_custom_action_21 = 0x7f0a0036;

  public static final int accessibility_custom_action_22 = 0x7f0a0037;

  public static final int accessibility_custom_action_23 = 0x7f0a0038;

  public static final int accessibility_custom_action_24 = 0x7f0a0039;

  public static final int accessibility_custom_action_25 = 0x7f0a003a;

  public static final int accessibility_custom_action_26 = 0x7f0a003b;

  public static final int accessibility_custom_action_27 = 0x7f0a003c;

  public static final int accessibility_custom_action_28 = 0x7f0a003d;

  public static final int accessibility_custom_action_29 = 0x7f0a003e;

  /**
   * _3 is 0x7f0a003f. It follows _29 directly, and _30 and _31 follow it. After _31 (0x41), the
   * single digits _4 to _9 fill 0x42 to 0x47. No suffix above 31 exists, so this family ends
   * there.
   */
  public static final int accessibility_custom_action_3 = 0x7f0a003f;

  public static final int accessibility_custom_action_30 = 0x7f0a0040;

  public static final int accessibility_custom_action_31 = 0x7f0a0041;

  public static final int accessibility_custom_action_4 = 0x7f0a0042;

  public static final int accessibility_custom_action_5 = 0x7f0a0043;

  public static final int accessibility_custom_action_6 = 0x7f0a0044;

  public static final int accessibility_custom_action_7 = 0x7f0a0045;

  public static final int accessibility_custom_action_8 = 0x7f0a0046;

  public static final int accessibility_custom_action_9 = 0x7f0a0047;

  /**
   * act_remark (0x48) and act_setting (0x49) come before action0 (0x4a). At the fourth character,
   * '_' (0x5f) sorts before 'i' (0x69), so the short "act_" prefix takes precedence over the
   * longer word "action".
   */
  public static final int act_remark = 0x7f0a0048;

  public static final int act_setting = 0x7f0a0049;

  /**
   * action0, actionDown, actionDownUp and actionUp (0x4a to 0x4d) come before every action_ name,
   * which starts at action_bar 0x4e. The digit '0' (0x30) and the capitals 'D' (0x44) and 'U'
   * (0x55) all sort before '_' (0x5f). actionDown also comes before actionDownUp, because a name
   * that is a prefix of another sorts first.
   */
  public static final int action0 = 0x7f0a004a;

  public static final int actionDown = 0x7f0a004b;

  public static final int actionDownUp = 0x7f0a004c;

  public static final int actionUp = 0x7f0a004d;

  /**
   * action_bar opens the run of action_ names from 0x4e through action_text at 0x5f. Then actions
   * (0x60) follows, since 's' (0x73) sorts after '_'. action_bar_activity_content and the other
   * action_bar_ names sit after action_bar and before action_bottom_bar_sencond, again by the
   * prefix-first rule.
   */
  public static final int action_bar = 0x7f0a004e;

  public static final int action_bar_activity_content = 0x7f0a004f;

  public static final int action_bar_container = 0x7f0a0050;

  public static final int action_bar_root = 0x7f0a0051;

  public static final int action_bar_spinner = 0x7f0a0052;

  public static final int action_bar_subtitle = 0x7f0a0053;

  public static final int action_bar_title = 0x7f0a0054;

  public static final int action_bottom_bar_sencond = 0x7f0a0055;

  public static final int action_container = 0x7f0a0056;

  public static final int action_context_bar = 0x7f0a0057;

  public static final int action_divider = 0x7f0a0058;

  public static final int action_image = 0x7f0a0059;

  public static final int action_menu_divider = 0x7f0a005a;

  public static final int action_menu_presenter = 0x7f0a005b;

  public static final int action_mode_bar = 0x7f0a005c;

  public static final int action_mode_bar_stub = 0x7f0a005d;

  public static final int action_mode_close_button = 0x7f0a005e;

  public static final int action_text = 0x7f0a005f;

  public static final int actions = 0x7f0a0060;

  public static final int activity_chooser_view_content = 0x7f0a0061;

  /**
   * activity_order_list is 0x7f0a0062, right after activity_chooser_view_content, because 'o'
   * sorts after 'c'. The two names share a prefix but are separate identifiers.
   */
  public static final int activity_order_list = 0x7f0a0062;

  public static final int adapterViewFlipper = 0x7f0a0063;

  public static final int add = 0x7f0a0064;

  public static final int address_search = 0x7f0a0065;

  public static final int alertTitle = 0x7f0a0066;

  public static final int aligned = 0x7f0a0067;

  public static final int all = 0x7f0a0068;

  public static final int allStates = 0x7f0a0069;

  public static final int always = 0x7f0a006a;

  /**
   * The amap_map3d_ family takes 29 consecutive slots, from amap_map3d_city_header at 0x6b
   * (position 107) to amap_map3d_search_listview at 0x87 (position 135). Within it, names follow
   * the text of their suffix: city_, dialog_, divider1, download_, footer, group_, header, name,
   * name_size, progress, search_.
   */
  public static final int amap_map3d_city_header = 0x7f0a006b;

  public static final int amap_map3d_city_header_image = 0x7f0a006c;

  public static final int amap_map3d_city_listview = 0x7f0a006d;

  public static final int amap_map3d_dialog_cancle = 0x7f0a006e;

  /**
   * amap_map3d_dialog_delete (0x6f) follows amap_map3d_dialog_cancle (0x6e) on the fifth suffix
   * letter, 'c' before 'd'. Each dialog element is a separate constant, and the four dialog_
   * entries occupy 0x6e to 0x71.
   */
  public static final int amap_map3d_dialog_delete = 0x7f0a006f;

  public static final int amap_map3d_dialog_status = 0x7f0a0070;

  public static final int amap_map3d_dialog_title = 0x7f0a0071;

  public static final int amap_map3d_divider1 = 0x7f0a0072;

  public static final int amap_map3d_download_header = 0x7f0a0073;

  public static final int amap_map3d_download_header_image = 0x7f0a0074;

  public static final int amap_map3d_download_header_text = 0x7f0a0075;

  public static final int amap_map3d_download_listview = 0x7f0a0076;

  public static final int amap_map3d_download_progress_status = 0x7f0a0077;

  public static final int amap_map3d_download_status_image = 0x7f0a0078;

  public static final int amap_map3d_download_status_layout = 0x7f0a0079;

  public static final int amap_map3d_download_title_back = 0x7f0a007a;

  public static final int amap_map3d_download_title_layout = 0x7f0a007b;

  public static final int amap_map3d_download_title_text = 0x7f0a007c;

  public static final int amap_map3d_footer = 0x7f0a007d;

  public static final int amap_map3d_group_image = 0x7f0a007e;

  public static final int amap_map3d_group_text = 0x7f0a007f;

  public static final int amap_map3d_header = 0x7f0a0080;

  public static final int amap_map3d_name = 0x7f0a0081;

  public static final int amap_map3d_name_size = 0x7f0a0082;

  public static final int amap_map3d_progress = 0x7f0a0083;

  public static final int amap_map3d_search_input = 0x7f0a0084;

  public static final int amap_map3d_search_input_clean = 0x7f0a0085;

  public static final int amap_map3d_search_input_searchimg = 0x7f0a0086;

  public static final int amap_map3d_search_listview = 0x7f0a0087;

  /**
   * Positions 136 to 150 (anchored through automatic) mix single words with camel-case names.
   * autoComplete (0x93) comes before autoCompleteToEnd (0x94) by the prefix-first rule. automatic
   * (0x97) comes after autoSwithSmartServiceTv (0x96) because lower-case 'm' sorts after capital
   * 'S'.
   */
  public static final int anchored = 0x7f0a0088;

  public static final int animateToEnd = 0x7f0a0089;

  public static final int animateToStart = 0x7f0a008a;

  public static final int antiClockwise = 0x7f0a008b;

  public static final int anticipate = 0x7f0a008c;

  public static final int approval_me = 0x7f0a008d;

  public static final int approval_reject = 0x7f0a008e;

  public static final int asConfigured = 0x7f0a008f;

  public static final int asv_check = 0x7f0a0090;

  public static final int async = 0x7f0a0091;

  public static final int auto = 0x7f0a0092;

  public static final int autoComplete = 0x7f0a0093;

  public static final int autoCompleteToEnd = 0x7f0a0094;

  public static final int autoCompleteToStart = 0x7f0a0095;

  public static final int autoSwithSmartServiceTv = 0x7f0a0096;

  public static final int automatic = 0x7f0a0097;

  /**
   * The three autonavi_ constants (0x98 to 0x9a) come after automatic because the fifth letter 'n'
   * sorts after 'm'. They are not near the navi_ and navigation_ blocks, which start with 'n' and
   * sit far later in the list.
   */
  public static final int autonavi_continue_navi = 0x7f0a0098;

  public static final int autonavi_speed_click_frame = 0x7f0a0099;

  public static final int autonavi_speed_mode = 0x7f0a009a;

  public static final int back_bottom = 0x7f0a009b;

  public static final int back_top = 0x7f0a009c;

  public static final int bad_flowlayout = 0x7f0a009d;

  public static final int bad_human_evaluate = 0x7f0a009e;

  public static final int banner_viewpager = 0x7f0a009f;

  public static final int barrier = 0x7f0a00a0;

  /**
   * The 11 base_pay_webview_ constants run from 0xa1 (position 161) to base_pay_webview_top_shade
   * at 0xab (position 171). baseline (0xac) follows them, since 'l' sorts after '_'. The similar
   * sdk_webview_webview_ names far below are a separate set with different values, so a lookup
   * against one set does not match the other.
   */
  public static final int base_pay_webview_content = 0x7f0a00a1;

  public static final int base_pay_webview_error_click_container = 0x7f0a00a2;

  public static final int base_pay_webview_error_container = 0x7f0a00a3;

  public static final int base_pay_webview_error_tv = 0x7f0a00a4;

  public static final int base_pay_webview_iv_no_wifi = 0x7f0a00a5;

  public static final int base_pay_webview_normal_top_bar_container = 0x7f0a00a6;

  public static final int base_pay_webview_pb_webview_progress = 0x7f0a00a7;

  public static final int base_pay_webview_top_back = 0x7f0a00a8;

  public static final int base_pay_webview_top_close = 0x7f0a00a9;

  public static final int base_pay_webview_top_middle_title = 0x7f0a00aa;

  public static final int base_pay_webview_top_shade = 0x7f0a00ab;

  /**
   * baseline, beginOnFirstDraw, beginning and bestChoice (0xac to 0xaf) show that camel-case and
   * plain words sort together purely by character code. beginOnFirstDraw (0xad) comes before
   * beginning (0xae) because 'O' (0x4f) sorts before 'n' (0x6e).
   */
  public static final int baseline = 0x7f0a00ac;

  public static final int beginOnFirstDraw = 0x7f0a00ad;

  public static final int beginning = 0x7f0a00ae;

  public static final int bestChoice = 0x7f0a00af;

  public static final int bg_main = 0x7f0a00b0;

  public static final int bg_map_mask = 0x7f0a00b1;

  public static final int bg_wait_card_top = 0x7f0a00b2;

  public static final int bg_warn = 0x7f0a00b3;

  public static final int blocking = 0x7f0a00b4;

  public static final int body1 = 0x7f0a00b5;

  public static final int body2 = 0x7f0a00b6;

  public static final int body_layout = 0x7f0a00b7;

  /**
   * bottom (0xb8) comes before bottom_layout (0xb9) by the prefix-first rule, and bottom_layout
   * before bottomview_line_bottom (0xba) because '_' sorts before 'v'. BOTTOM, at 0x04, is a
   * distinct constant.
   */
  public static final int bottom = 0x7f0a00b8;

  public static final int bottom_layout = 0x7f0a00b9;

  public static final int bottomview_line_bottom = 0x7f0a00ba;

  public static final int bottomview_simplestring_footer = 0x7f0a00bb;

  public static final int bottomview_simplestring_listview = 0x7f0a00bc;

  /**
   * bounce, bounceBoth, bounceEnd and bounceStart take 0xbd to 0xc0. The capital suffixes B, E and
   * S keep alphabetical order, so adding a name such as bounceCenter would, under this ordering,
   * fall between bounceBoth and bounceEnd.
   */
  public static final int bounce = 0x7f0a00bd;

  public static final int bounceBoth = 0x7f0a00be;

  public static final int bounceEnd = 0x7f0a00bf;

  public static final int bounceStart = 0x7f0a00c0;

  public static final int breathView = 0x7f0a00c1;

  public static final int broadcast_btn_group = 0x7f0a00c2;

  public static final int broadcast_divider_1 = 0x7f0a00c3;

  public static final int broadcast_divider_2 = 0x7f0a00c4;

  /**
   * The bs_ family is 78 consecutive constants, from bs_bg_air_switch_dialog_retry_tv at 0xc5
   * (position 197) to bs_wait_timeout_hit_title at 0x112 (position 274). Inside it, ordering goes
   * by the text after "bs_". That is why bs_tv_recharge_invest_tip_offline (0x109) is far from
   * bs_recharge_invest_tip_offline (0xf6) even though they share most of their words.
   */
  public static final int bs_bg_air_switch_dialog_retry_tv = 0x7f0a00c5;

  public static final int bs_bubble_cover_text = 0x7f0a00c6;

  public static final int bs_bubble_info_layout = 0x7f0a00c7;

  public static final int bs_bubble_line = 0x7f0a00c8;

  public static final int bs_bubble_line_bottom = 0x7f0a00c9;

  public static final int bs_bubble_line_layout = 0x7f0a00ca;

  /**
   * bs_buble_vf_tip_image and its three variants (0xcb to 0xce) sort after all the bs_bubble_
   * names (0xc6 to 0xca). At the fourth letter of the word, 'b' in "bubble" sorts before 'l' in
   * "buble". They are separate constants from the common_buble_vf_tip_image family further down.
   */
  public static final int bs_buble_vf_tip_image = 0x7f0a00cb;

  public static final int bs_buble_vf_tip_image_click = 0x7f0a00cc;

  public static final int bs_buble_vf_tip_image_click_layout = 0x7f0a00cd;

  public static final int bs_buble_vf_tip_image_real = 0x7f0a00ce;

  public static final int bs_card_banner = 0x7f0a00cf;

  public static final int bs_card_banner_indicator_line = 0x7f0a00d0;

  public static final int bs_change_root_view = 0x7f0a00d1;

  public static final int bs_confirm_adapter_dy_layout = 0x7f0a00d2;

  public static final int bs_confirm_coupon_desc = 0x7f0a00d3;

  public static final int bs_confirm_line_no_margin = 0x7f0a00d4;

  public static final int bs_dialog_air_click = 0x7f0a00d5;

  public static final int bs_dialog_air_empty = 0x7f0a00d6;

  public static final int bs_dialog_air_image = 0x7f0a00d7;

  public static final int bs_dialog_air_line = 0x7f0a00d8;

  public static final int bs_dialog_pop_layout = 0x7f0a00d9;

  public static final int bs_error_view = 0x7f0a00da;

  public static final int bs_fee_coupon_status_desc = 0x7f0a00db;

  public static final int bs_fee_request_info_close = 0x7f0a00dc;

  /**
   * bs_fee_request_ takes 17 slots in one run, from bs_fee_request_info_close (0xdc) to
   * bs_fee_request_status_layout (0xea). The names group by their next word: info_, item_, pay_
   * (nine entries, 0xe1 to 0xe9), then status_.
   */
  public static final int bs_fee_request_info_list = 0x7f0a00dd;

  public static final int bs_fee_request_item_amount = 0x7f0a00de;

  public static final int bs_fee_request_item_delete = 0x7f0a00df;

  public static final int bs_fee_request_item_name = 0x7f0a00e0;

  public static final int bs_fee_request_pay_agree = 0x7f0a00e1;

  public static final int bs_fee_request_pay_all_money = 0x7f0a00e2;

  public static final int bs_fee_request_pay_channel_amount = 0x7f0a00e3;

  public static final int bs_fee_request_pay_ext_fee = 0x7f0a00e4;

  public static final int bs_fee_request_pay_origin_amount = 0x7f0a00e5;

  public static final int bs_fee_request_pay_origin_unit = 0x7f0a00e6;

  public static final int bs_fee_request_pay_reset = 0x7f0a00e7;

  public static final int bs_fee_request_pay_submit = 0x7f0a00e8;

  public static final int bs_fee_request_status_desc = 0x7f0a00e9;

  public static final int bs_fee_request_status_layout = 0x7f0a00ea;

  public static final int bs_feedback_include_root = 0x7f0a00eb;

  public static final int bs_fl_view = 0x7f0a00ec;

  public static final int bs_item_search_title_layout = 0x7f0a00ed;

  public static final int bs_item_service_sync_bg = 0x7f0a00ee;

  public static final int bs_item_service_sync_icon = 0x7f0a00ef;

  public static final int bs_item_service_sync_text = 0x7f0a00f0;

  public static final int bs_layout_car_price = 0x7f0a00f1;

  public static final int bs_menu_btn_back = 0x7f0a00f2;

  public static final int bs_menu_protocol_confirm = 0x7f0a00f3;

  public static final int bs_only_browse_container = 0x7f0a00f4;

  public static final int bs_order_drag_layout = 0x7f0a00f5;

  public static final int bs_recharge_invest_tip_offline = 0x7f0a00f6;

  public static final int bs_route_btn_middle = 0x7f0a00f7;

  public static final int bs_route_btn_next = 0x7f0a00f8;

  public static final int bs_route_btn_set = 0x7f0a00f9;

  public static final int bs_route_iv_close = 0x7f0a00fa;

  public static final int bs_route_tv_title = 0x7f0a00fb;

  /**
   * bs_service_action_mor_content_layout (0xfc) comes before bs_service_action_more_close (0xfd).
   * At the position after "mor", '_' (0x5f) sorts before 'e' (0x65). The two names look alike but
   * are separate identifiers.
   */
  public static final int bs_service_action_mor_content_layout = 0x7f0a00fc;

  public static final int bs_service_action_more_close = 0x7f0a00fd;

  public static final int bs_service_content = 0x7f0a00fe;

  public static final int bs_service_im_red_count = 0x7f0a00ff;

  public static final int bs_service_im_red_count_flag = 0x7f0a0100;

  public static final int bs_service_im_red_count_root = 0x7f0a0101;

  public static final int bs_service_item_air_pop = 0x7f0a0102;

  public static final int bs_service_item_layout = 0x7f0a0103;

  public static final int bs_service_item_layout_content = 0x7f0a0104;

  public static final int bs_service_item_miss = 0x7f0a0105;

  public static final int bs_service_item_more = 0x7f0a0106;

  public static final int bs_service_route_select = 0x7f0a0107;

  public static final int bs_service_smart_car_card = 0x7f0a0108;

  public static final int bs_tv_recharge_invest_tip_offline = 0x7f0a0109;

  public static final int bs_wait_bar_view = 0x7f0a010a;

  public static final int bs_wait_coupon_desc = 0x7f0a010b;

  public static final int bs_wait_priority_dispatch_msg_bar = 0x7f0a010c;

  public static final int bs_wait_timeout_hit_content = 0x7f0a010d;

  public static final int bs_wait_timeout_hit_image_full = 0x7f0a010e;

  public static final int bs_wait_timeout_hit_image_left = 0x7f0a010f;

  public static final int bs_wait_timeout_hit_layout = 0x7f0a0110;

  public static final int bs_wait_timeout_hit_text_layout = 0x7f0a0111;

  public static final int bs_wait_timeout_hit_title = 0x7f0a0112;

  /**
   * btCancel (0x113), btConfirm (0x114), bt_back (0x115), bt_close, bt_send, then btn_back
   * (0x118). This is the capital-then-underscore-then-lower order: 'C' (0x43) < '_' (0x5f) < 'n'
   * (0x6e). btCancel, btn_cancel (0x119), tvCancel and tv_cancel are four separate constants.
   */
  public static final int btCancel = 0x7f0a0113;

  public static final int btConfirm = 0x7f0a0114;

  public static final int bt_back = 0x7f0a0115;

  public static final int bt_close = 0x7f0a0116;

  public static final int bt_send = 0x7f0a0117;

  public static final int btn_back = 0x7f0a0118;

  public static final int btn_cancel = 0x7f0a0119;

  public static final int btn_clean = 0x7f0a011a;

  public static final int btn_close = 0x7f0a011b;

  public static final int btn_confirm = 0x7f0a011c;

  public static final int btn_port_navi_refresh = 0x7f0a011d;

  public static final int btn_retry = 0x7f0a011e;

  /**
   * The business_ names take 0x11f to 0x125. business_error comes first by the prefix-first rule,
   * then business_error_out, business_error_remark and business_error_small in suffix order. After
   * them, business_eva_bad_et and business_eva_line_remark sort after "business_error" on 'v'
   * against 'r' at the fifth letter after "business_e".
   */
  public static final int business_error = 0x7f0a011f;

  public static final int business_error_out = 0x7f0a0120;

  public static final int business_error_remark = 0x7f0a0121;

  public static final int business_error_small = 0x7f0a0122;

  public static final int business_eva_bad_et = 0x7f0a0123;

  public static final int business_eva_line_remark = 0x7f0a0124;

  public static final int business_wait_error = 0x7f0a0125;

  public static final int buttonPanel = 0x7f0a0126;

  public static final int cache_measures = 0x7f0a0127;

  /**
   * callMeasure (0x128) comes before call_change (0x129): capital 'M' sorts before '_'.
   * call_change_cap and call_change_layout then follow call_change by the prefix-first rule.
   */
  public static final int callMeasure = 0x7f0a0128;

  public static final int call_change = 0x7f0a0129;

  public static final int call_change_cap = 0x7f0a012a;

  public static final int call_change_layout = 0x7f0a012b;

  public static final int cancel_action = 0x7f0a012c;

  public static final int cancel_navi_tv = 0x7f0a012d;

  public static final int caocao_map_view = 0x7f0a012e;

  public static final int caption = 0x7f0a012f;

  public static final int cardViiew_ad = 0x7f0a0130;

  public static final int card_ad = 0x7f0a0131;

  public static final int card_img = 0x7f0a0132;

  public static final int card_item = 0x7f0a0133;

  public static final int carryVelocity = 0x7f0a0134;

  public static final int cb_original = 0x7f0a0135;

  /**
   * The cccx_ui_ family takes 38 consecutive slots, from cccx_ui_app_update_cancel at 0x136
   * (position 310) to cccx_ui_update_dialog_tv_progress_content at 0x15b (position 347).
   * Sub-groups follow the next word: app_update_, bottom_choose_, info_, item_, loading,
   * middle_big_dialog_, middle_dialog_, toast_, update_dialog_.
   */
  public static final int cccx_ui_app_update_cancel = 0x7f0a0136;

  public static final int cccx_ui_app_update_confirm = 0x7f0a0137;

  public static final int cccx_ui_app_update_content_container = 0x7f0a0138;

  public static final int cccx_ui_app_update_content_scrollview = 0x7f0a0139;

  public static final int cccx_ui_app_update_img = 0x7f0a013a;

  public static final int cccx_ui_app_update_title = 0x7f0a013b;

  public static final int cccx_ui_bottom_choose_title = 0x7f0a013c;

  public static final int cccx_ui_bottom_choose_title_divider = 0x7f0a013d;

  public static final int cccx_ui_info_gif = 0x7f0a013e;

  public static final int cccx_ui_info_icon = 0x7f0a013f;

  public static final int cccx_ui_info_progress_bar = 0x7f0a0140;

  public static final int cccx_ui_info_sub_title = 0x7f0a0141;

  public static final int cccx_ui_info_textview = 0x7f0a0142;

  public static final int cccx_ui_info_title = 0x7f0a0143;

  public static final int cccx_ui_item_app_update_tv_update_log = 0x7f0a0144;

  public static final int cccx_ui_loading = 0x7f0a0145;

  public static final int cccx_ui_loading_btn = 0x7f0a0146;

  public static final int cccx_ui_loading_textview = 0x7f0a0147;

  /**
   * cccx_ui_middle_big_dialog_ (0x148 to 0x14d) sorts before cccx_ui_middle_dialog_ (0x14e to
   * 0x154) because 'b' sorts before 'd'. Both groups have title, content, icon, tv_left and
   * tv_right, so picking the right prefix matters: each pair is a different value.
   */
  public static final int cccx_ui_middle_big_dialog_bottom_divider = 0x7f0a0148;

  public static final int cccx_ui_middle_big_dialog_content = 0x7f0a0149;

  public static final int cccx_ui_middle_big_dialog_icon = 0x7f0a014a;

  public static final int cccx_ui_middle_big_dialog_title = 0x7f0a014b;

  public static final int cccx_ui_middle_big_dialog_tv_left = 0x7f0a014c;

  public static final int cccx_ui_middle_big_dialog_tv_right = 0x7f0a014d;

  public static final int cccx_ui_middle_dialog_bottom_divider = 0x7f0a014e;

  public static final int cccx_ui_middle_dialog_close = 0x7f0a014f;

  public static final int cccx_ui_middle_dialog_content = 0x7f0a0150;

  public static final int cccx_ui_middle_dialog_icon = 0x7f0a0151;

  public static final int cccx_ui_middle_dialog_title = 0x7f0a0152;

  public static final int cccx_ui_middle_dialog_tv_left = 0x7f0a0153;

  public static final int cccx_ui_middle_dialog_tv_right = 0x7f0a0154;

  public static final int cccx_ui_toast_icon = 0x7f0a0155;

  public static final int cccx_ui_toast_title = 0x7f0a0156;

  public static final int cccx_ui_update_dialog_progress_view = 0x7f0a0157;

  public static final int cccx_ui_update_dialog_shade = 0x7f0a0158;

  public static final int cccx_ui_update_dialog_title = 0x7f0a0159;

  public static final int cccx_ui_update_dialog_tv_open = 0x7f0a015a;

  public static final int cccx_ui_update_dialog_tv_progress_content = 0x7f0a015b;

  /**
   * center (0x15c), centerCrop, centerInside, centerView (0x15f), center_horizontal,
   * center_vertical, center_view (0x162). centerView and center_view are separate identifiers
   * three slots apart. The camel-case forms precede the underscore ones because capitals sort
   * before '_'.
   */
  public static final int center = 0x7f0a015c;

  public static final int centerCrop = 0x7f0a015d;

  public static final int centerInside = 0x7f0a015e;

  public static final int centerView = 0x7f0a015f;

  public static final int center_horizontal = 0x7f0a0160;

  public static final int center_vertical = 0x7f0a0161;

  public static final int center_view = 0x7f0a0162;

  public static final int chain = 0x7f0a0163;

  public static final int chain2 = 0x7f0a0164;

  public static final int chains = 0x7f0a0165;

  public static final int chat = 0x7f0a0166;

  /**
   * The five chat_item_ constants (0x167 to 0x16b) follow chat (0x166) by the prefix-first rule.
   * They are not part of the im_ family further down, which has its own item names such as
   * im_item_image_failed.
   */
  public static final int chat_item_content_image = 0x7f0a0167;

  public static final int chat_item_date = 0x7f0a0168;

  public static final int chat_item_fail = 0x7f0a0169;

  public static final int chat_item_layout_content = 0x7f0a016a;

  public static final int chat_item_progress = 0x7f0a016b;

  public static final int checkbox = 0x7f0a016c;

  public static final int checked = 0x7f0a016d;

  public static final int child_scroll_view = 0x7f0a016e;

  public static final int child_scroll_view_bottom = 0x7f0a016f;

  public static final int child_scroll_view_top = 0x7f0a0170;

  /**
   * chk_scale_auto_change (0x171) and scale_auto_change_cap / scale_auto_change_layout further
   * down share words but not a prefix. Because ordering is by the first characters, they land over
   * a thousand positions apart.
   */
  public static final int chk_scale_auto_change = 0x7f0a0171;

  public static final int chronometer = 0x7f0a0172;

  public static final int city_list = 0x7f0a0173;

  public static final int clamp = 0x7f0a0174;

  public static final int clip_horizontal = 0x7f0a0175;

  public static final int clip_vertical = 0x7f0a0176;

  public static final int clockwise = 0x7f0a0177;

  /**
   * close (0x178) comes before close_cost_center (0x179) and closest (0x17a). The prefix itself
   * sorts first, and '_' (0x5f) sorts before 's' (0x73).
   */
  public static final int close = 0x7f0a0178;

  public static final int close_cost_center = 0x7f0a0179;

  public static final int closest = 0x7f0a017a;

  public static final int collapseActionView = 0x7f0a017b;

  public static final int collapsed = 0x7f0a017c;

  /**
   * The common_ bubble constants form one run of 33, from common_bubble_info_container at 0x17d
   * (position 381) to common_buble_vf_tip_image_view_shadow at 0x19d (position 413). All
   * common_bubble_ names come before all common_buble_ names because "bubb" sorts before "bubl".
   * The many *_shadow names each sit right after their unshadowed partner, since the partner's
   * name is a prefix of theirs.
   */
  public static final int common_bubble_info_container = 0x7f0a017d;

  public static final int common_bubble_shadow_info_container = 0x7f0a017e;

  public static final int common_bubble_shadow_weather_top_left_img = 0x7f0a017f;

  public static final int common_bubble_weather_bottom_middle_img = 0x7f0a0180;

  public static final int common_bubble_weather_top_left_img = 0x7f0a0181;

  public static final int common_bubble_weather_top_middle_img = 0x7f0a0182;

  /**
   * In each pair such as common_buble_vf_middle_address1 (0x183) and
   * common_buble_vf_middle_address1_shadow (0x184), the shadow variant is always exactly one above
   * the plain one here, but only because no other name falls between them alphabetically. Code
   * should not compute one from the other by adding one.
   */
  public static final int common_buble_vf_middle_address1 = 0x7f0a0183;

  public static final int common_buble_vf_middle_address1_shadow = 0x7f0a0184;

  public static final int common_buble_vf_middle_address2 = 0x7f0a0185;

  public static final int common_buble_vf_middle_address2_shadow = 0x7f0a0186;

  public static final int common_buble_vf_middle_address_layout = 0x7f0a0187;

  public static final int common_buble_vf_middle_address_layout_shadow = 0x7f0a0188;

  /**
   * The four _v6 names keep their suffix at the end, so they sort by the word before it: content,
   * footer, info_layout_shadow, info_layout, load_content_green, load_content_white, load_layout.
   * The shadow form of info_layout (0x18b) comes before the plain form (0x18c) because
   * "info_layout_shadow_v6" differs from "info_layout_v6" at 's' against 'v'.
   */
  public static final int common_buble_vf_middle_content_v6 = 0x7f0a0189;

  public static final int common_buble_vf_middle_footer_v6 = 0x7f0a018a;

  public static final int common_buble_vf_middle_info_layout_shadow_v6 = 0x7f0a018b;

  public static final int common_buble_vf_middle_info_layout_v6 = 0x7f0a018c;

  public static final int common_buble_vf_middle_load_content_green_v6 = 0x7f0a018d;

  public static final int common_buble_vf_middle_load_content_white_v6 = 0x7f0a018e;

  public static final int common_buble_vf_middle_load_layout_v6 = 0x7f0a018f;

  public static final int common_buble_vf_middle_right_img = 0x7f0a0190;

  public static final int common_buble_vf_middle_right_img_shadow = 0x7f0a0191;

  public static final int common_buble_vf_middle_tip_img = 0x7f0a0192;

  public static final int common_buble_vf_middle_tip_img_shadow = 0x7f0a0193;

  public static final int common_buble_vf_middle_tip_layout = 0x7f0a0194;

  public static final int common_buble_vf_middle_tip_layout_shadow = 0x7f0a0195;

  public static final int common_buble_vf_middle_tips = 0x7f0a0196;

  public static final int common_buble_vf_tip_cover_text = 0x7f0a0197;

  public static final int common_buble_vf_tip_image = 0x7f0a0198;

  public static final int common_buble_vf_tip_image_click = 0x7f0a0199;

  public static final int common_buble_vf_tip_image_layout = 0x7f0a019a;

  public static final int common_buble_vf_tip_image_real = 0x7f0a019b;

  public static final int common_buble_vf_tip_image_view = 0x7f0a019c;

  public static final int common_buble_vf_tip_image_view_shadow = 0x7f0a019d;

  /**
   * common_error_confirm through common_webview_content (0x19e to 0x1a2) continue the common_
   * names in suffix order. common_webview_content is separate from sdk_webview_webview_content and
   * base_pay_webview_content.
   */
  public static final int common_error_confirm = 0x7f0a019e;

  public static final int common_ll_menu_container = 0x7f0a019f;

  public static final int common_tablayout = 0x7f0a01a0;

  public static final int common_tv_menu_cancel = 0x7f0a01a1;

  public static final int common_webview_content = 0x7f0a01a2;

  public static final int company_departure_time_layout = 0x7f0a01a3;

  public static final int company_fg_add_tv_departure = 0x7f0a01a4;

  /**
   * compat_dialog_protocol_ (0x1a5 to 0x1a8) and confirm_float_route_ (0x1a9 to 0x1ac) each take
   * four slots. compat comes before confirm because "comp" sorts before "conf" on 'm' against 'n'.
   */
  public static final int compat_dialog_protocol_cancel = 0x7f0a01a5;

  public static final int compat_dialog_protocol_confirm = 0x7f0a01a6;

  public static final int compat_dialog_protocol_content = 0x7f0a01a7;

  public static final int compat_dialog_protocol_title = 0x7f0a01a8;

  public static final int confirm_float_route_icon = 0x7f0a01a9;

  public static final int confirm_float_route_known = 0x7f0a01aa;

  public static final int confirm_float_route_layout = 0x7f0a01ab;

  public static final int confirm_float_route_text = 0x7f0a01ac;

  /**
   * constraint (0x1ad) through coordinatorlayout (0x1b6). content (0x1b2) comes before
   * contentPanel (0x1b3), which comes before continuousVelocity (0x1b4): the prefix sorts first,
   * then 'e' in "conte" sorts before 'i' in "conti".
   */
  public static final int constraint = 0x7f0a01ad;

  public static final int consume = 0x7f0a01ae;

  public static final int consume_flowlayout = 0x7f0a01af;

  public static final int container = 0x7f0a01b0;

  public static final int container_view = 0x7f0a01b1;

  public static final int content = 0x7f0a01b2;

  public static final int contentPanel = 0x7f0a01b3;

  public static final int continuousVelocity = 0x7f0a01b4;

  public static final int coordinator = 0x7f0a01b5;

  public static final int coordinatorlayout = 0x7f0a01b6;

  public static final int cos = 0x7f0a01b7;

  public static final int country_code = 0x7f0a01b8;

  public static final int country_name = 0x7f0a01b9;

  public static final int coupon_tablayout = 0x7f0a01ba;

  public static final int currentState = 0x7f0a01bb;

  public static final int custom = 0x7f0a01bc;

  public static final int customPanel = 0x7f0a01bd;

  /**
   * The 11 custom_layout_ constants take 0x1be (position 446) to 0x1c8 (position 456).
   * custom_layout_main_board comes before custom_layout_main_board_3 by the prefix-first rule.
   * custom (0x1bc) and customPanel (0x1bd) precede the whole run because '\0'-terminated and
   * capital forms sort before '_'.
   */
  public static final int custom_layout_bg = 0x7f0a01be;

  public static final int custom_layout_bottom_content = 0x7f0a01bf;

  public static final int custom_layout_bottom_timestamp = 0x7f0a01c0;

  public static final int custom_layout_content = 0x7f0a01c1;

  public static final int custom_layout_icon_left = 0x7f0a01c2;

  public static final int custom_layout_icon_right = 0x7f0a01c3;

  public static final int custom_layout_main_board = 0x7f0a01c4;

  public static final int custom_layout_main_board_3 = 0x7f0a01c5;

  public static final int custom_layout_title = 0x7f0a01c6;

  public static final int custom_layout_top_right_button = 0x7f0a01c7;

  public static final int custom_layout_top_right_icon = 0x7f0a01c8;

  public static final int customer_top_hint_rl = 0x7f0a01c9;

  public static final int decelerate = 0x7f0a01ca;

  public static final int decelerateAndComplete = 0x7f0a01cb;

  public static final int decor_content_parent = 0x7f0a01cc;

  public static final int default_activity_button = 0x7f0a01cd;

  public static final int deltaRelative = 0x7f0a01ce;

  public static final int dependency_ordering = 0x7f0a01cf;

  /**
   * The four design_ names (0x1d0 to 0x1d3) are one contiguous run.
   * design_menu_item_action_area_stub sits right after design_menu_item_action_area because the
   * shorter name is its prefix.
   */
  public static final int design_bottom_sheet = 0x7f0a01d0;

  public static final int design_menu_item_action_area = 0x7f0a01d1;

  public static final int design_menu_item_action_area_stub = 0x7f0a01d2;

  public static final int design_menu_item_text = 0x7f0a01d3;

  public static final int design_navigation_view = 0x7f0a01d4;

  public static final int detail = 0x7f0a01d5;

  public static final int dialog_button = 0x7f0a01d6;

  public static final int dialog_loading = 0x7f0a01d7;

  public static final int dimensions = 0x7f0a01d8;

  public static final int direct = 0x7f0a01d9;

  public static final int disableHome = 0x7f0a01da;

  public static final int disableIntraAutoTransition = 0x7f0a01db;

  public static final int disablePostScroll = 0x7f0a01dc;

  public static final int disableScroll = 0x7f0a01dd;

  public static final int display_preference_caption = 0x7f0a01de;

  public static final int divider = 0x7f0a01df;

  /**
   * The eight drag constants take 0x1e0 (position 480) to 0x1e7 (position 487) in order of their
   * capitalised direction word: Anticlockwise, Clockwise, Down, End, Left, Right, Start, Up. A
   * lookup by direction must use the exact name; their order gives no numeric relation such as
   * opposite directions being adjacent.
   */
  public static final int dragAnticlockwise = 0x7f0a01e0;

  public static final int dragClockwise = 0x7f0a01e1;

  public static final int dragDown = 0x7f0a01e2;

  public static final int dragEnd = 0x7f0a01e3;

  public static final int dragLeft = 0x7f0a01e4;

  public static final int dragRight = 0x7f0a01e5;

  public static final int dragStart = 0x7f0a01e6;

  public static final int dragUp = 0x7f0a01e7;

  public static final int drive_way_container = 0x7f0a01e8;

  public static final int driver_info_view = 0x7f0a01e9;

  public static final int dy_driver_view = 0x7f0a01ea;

  /**
   * dynamicTop (0x1eb) comes before the six dynamic_ names (0x1ec to 0x1f1) because 'T' (0x54)
   * sorts before '_'. dynamic_view (0x1ef) and dynamic_view_point_loading_view (0x1f0) are
   * adjacent because one name is the prefix of the other.
   */
  public static final int dynamicTop = 0x7f0a01eb;

  public static final int dynamic_pay_ad = 0x7f0a01ec;

  public static final int dynamic_privilege = 0x7f0a01ed;

  public static final int dynamic_rebates = 0x7f0a01ee;

  public static final int dynamic_view = 0x7f0a01ef;

  public static final int dynamic_view_point_loading_view = 0x7f0a01f0;

  public static final int dynamic_vip = 0x7f0a01f1;

  public static final int easeIn = 0x7f0a01f2;

  public static final int easeInOut = 0x7f0a01f3;

  public static final int easeOut = 0x7f0a01f4;

  public static final int east = 0x7f0a01f5;

  public static final int ed_filter = 0x7f0a01f6;

  public static final int edit_query = 0x7f0a01f7;

  public static final int edit_sdk_pay_ency_phone_number = 0x7f0a01f8;

  /**
   * empty_view (0x1f9) and emptyview (0x1fa) are separate constants one apart, ordered by '_'
   * against 'v'. view_empty further down (0x7f0a09b8) is a third unrelated identifier.
   */
  public static final int empty_view = 0x7f0a01f9;

  public static final int emptyview = 0x7f0a01fa;

  public static final int enable_service_text = 0x7f0a01fb;

  public static final int end = 0x7f0a01fc;

  public static final int end_padder = 0x7f0a01fd;

  public static final int enterAlways = 0x7f0a01fe;

  public static final int enterAlwaysCollapsed = 0x7f0a01ff;

  public static final int error_fail_try_agin_tv = 0x7f0a0200;

  /**
   * The et_ family takes 26 consecutive slots, from et_add_depart at 0x201 (position 513) to
   * et_user_phone at 0x21a (position 538). et_add_depart is followed by et_add_depart_name (prefix
   * first), then et_add_name, et_add_phone, et_add_preference and et_add_staff_id in suffix order.
   */
  public static final int et_add_depart = 0x7f0a0201;

  public static final int et_add_depart_name = 0x7f0a0202;

  public static final int et_add_name = 0x7f0a0203;

  public static final int et_add_phone = 0x7f0a0204;

  public static final int et_add_preference = 0x7f0a0205;

  public static final int et_add_staff_id = 0x7f0a0206;

  public static final int et_admin_name = 0x7f0a0207;

  public static final int et_business = 0x7f0a0208;

  public static final int et_code = 0x7f0a0209;

  public static final int et_company_amount = 0x7f0a020a;

  public static final int et_company_name = 0x7f0a020b;

  public static final int et_complaint_content = 0x7f0a020c;

  public static final int et_content = 0x7f0a020d;

  public static final int et_evaluate = 0x7f0a020e;

  public static final int et_feed_back = 0x7f0a020f;

  public static final int et_fly_no = 0x7f0a0210;

  public static final int et_input = 0x7f0a0211;

  public static final int et_input_remark_tag = 0x7f0a0212;

  public static final int et_input_remark_title = 0x7f0a0213;

  public static final int et_message = 0x7f0a0214;

  public static final int et_name = 0x7f0a0215;

  public static final int et_phone = 0x7f0a0216;

  public static final int et_search = 0x7f0a0217;

  public static final int et_user_name = 0x7f0a0218;

  public static final int et_user_num = 0x7f0a0219;

  public static final int et_user_phone = 0x7f0a021a;

  /**
   * ev_bad_flowlayout (0x21b) and ev_flowlayout (0x21c) are separate from bad_flowlayout (0x9d)
   * and consume_flowlayout (0x1af). Names that end alike sort by their first letters, so they are
   * scattered across the list.
   */
  public static final int ev_bad_flowlayout = 0x7f0a021b;

  public static final int ev_flowlayout = 0x7f0a021c;

  public static final int eva_tv_count = 0x7f0a021d;

  public static final int exit = 0x7f0a021e;

  public static final int exitUntilCollapsed = 0x7f0a021f;

  public static final int exit_layout = 0x7f0a0220;

  public static final int exit_navi_tv = 0x7f0a0221;

  /**
   * exit_navigation_land, exit_navigation_portrait and exit_navigation_sim (0x222 to 0x224) are
   * three separate identifiers. Their order follows the suffix letters l, p, s.
   */
  public static final int exit_navigation_land = 0x7f0a0222;

  public static final int exit_navigation_portrait = 0x7f0a0223;

  public static final int exit_navigation_sim = 0x7f0a0224;

  public static final int expand_activities_button = 0x7f0a0225;

  public static final int expanded = 0x7f0a0226;

  public static final int expanded_menu = 0x7f0a0227;

  public static final int expect_date_portrait = 0x7f0a0228;

  public static final int expect_info_portrait = 0x7f0a0229;

  public static final int fast = 0x7f0a022a;

  public static final int feeckback_line_v = 0x7f0a022b;

  public static final int fill = 0x7f0a022c;

  public static final int fillView = 0x7f0a022d;

  public static final int fill_horizontal = 0x7f0a022e;

  public static final int fill_vertical = 0x7f0a022f;

  public static final int filled = 0x7f0a0230;

  public static final int fire_view = 0x7f0a0231;

  public static final int first_top_view = 0x7f0a0232;

  public static final int first_viewpage_ad = 0x7f0a0233;

  /**
   * The five fit constants run 0x234 (position 564) to 0x238 (position 568): fitBottomStart,
   * fitCenter, fitEnd, fitStart, fitXY. The capital after "fit" sets the order. These names are
   * distinct from centerCrop and centerInside, which start with 'c' and sit earlier.
   */
  public static final int fitBottomStart = 0x7f0a0234;

  public static final int fitCenter = 0x7f0a0235;

  public static final int fitEnd = 0x7f0a0236;

  public static final int fitStart = 0x7f0a0237;

  public static final int fitXY = 0x7f0a0238;

  public static final int fiv = 0x7f0a0239;

  public static final int fixed = 0x7f0a023a;

  /**
   * The fl_ family takes 29 consecutive slots, from fl_bottom at 0x23b (position 571) to fl_wheel
   * at 0x257 (position 599). fl_fragment (0x243) and fl_fragment_child (0x244) are adjacent by the
   * prefix-first rule, as are fl_map, fl_map_container and fl_map_view (0x24c to 0x24e).
   */
  public static final int fl_bottom = 0x7f0a023b;

  public static final int fl_bottom_view = 0x7f0a023c;

  public static final int fl_camera_real_img_container = 0x7f0a023d;

  public static final int fl_company = 0x7f0a023e;

  public static final int fl_container = 0x7f0a023f;

  public static final int fl_coupon_dsc = 0x7f0a0240;

  public static final int fl_end_session = 0x7f0a0241;

  public static final int fl_error_view = 0x7f0a0242;

  public static final int fl_fragment = 0x7f0a0243;

  public static final int fl_fragment_child = 0x7f0a0244;

  public static final int fl_guide = 0x7f0a0245;

  public static final int fl_home_tips = 0x7f0a0246;

  public static final int fl_icon = 0x7f0a0247;

  public static final int fl_item_store = 0x7f0a0248;

  public static final int fl_item_store_no = 0x7f0a0249;

  public static final int fl_jcv_image_container = 0x7f0a024a;

  public static final int fl_loading = 0x7f0a024b;

  public static final int fl_map = 0x7f0a024c;

  public static final int fl_map_container = 0x7f0a024d;

  public static final int fl_map_view = 0x7f0a024e;

  public static final int fl_menu_pop_container = 0x7f0a024f;

  public static final int fl_none_view = 0x7f0a0250;

  public static final int fl_order_view = 0x7f0a0251;

  public static final int fl_out_rule = 0x7f0a0252;

  public static final int fl_photo_tips = 0x7f0a0253;

  public static final int fl_select_path_container = 0x7f0a0254;

  public static final int fl_toolbar = 0x7f0a0255;

  public static final int fl_urgent_middle_page_content = 0x7f0a0256;

  public static final int fl_wheel = 0x7f0a0257;

  public static final int flash_container = 0x7f0a0258;

  public static final int flip = 0x7f0a0259;

  public static final int flow_preference = 0x7f0a025a;

  public static final int fly_no_container = 0x7f0a025b;

  public static final int focusCrop = 0x7f0a025c;

  public static final int forever = 0x7f0a025d;

  public static final int fr_bottom = 0x7f0a025e;

  public static final int fr_main = 0x7f0a025f;

  public static final int frame_bottom_bar = 0x7f0a0260;

  public static final int frame_map = 0x7f0a0261;

  public static final int frost = 0x7f0a0262;

  public static final int fullScreenGuideTitleTv = 0x7f0a0263;

  /**
   * The six fv_item_car constants (0x264 to 0x269) start with fv_item_car itself. The _content,
   * _cover, _cover_bg, _cover_icon and _cover_text forms follow in suffix order, with _cover
   * before its own longer forms.
   */
  public static final int fv_item_car = 0x7f0a0264;

  public static final int fv_item_car_content = 0x7f0a0265;

  public static final int fv_item_car_cover = 0x7f0a0266;

  public static final int fv_item_car_cover_bg = 0x7f0a0267;

  public static final int fv_item_car_cover_icon = 0x7f0a0268;

  public static final int fv_item_car_cover_text = 0x7f0a0269;

  public static final int gaiax_rv_touch = 0x7f0a026a;

  public static final int ghost_view = 0x7f0a026b;

  public static final int gone = 0x7f0a026c;

  public static final int gps_icon = 0x7f0a026d;

  public static final int gps_txt = 0x7f0a026e;

  public static final int graph = 0x7f0a026f;

  public static final int graph_wrap = 0x7f0a0270;

  public static final int group_divider = 0x7f0a0271;

  public static final int grouping = 0x7f0a0272;

  public static final int groups = 0x7f0a0273;

  public static final int gv_loading = 0x7f0a0274;

  public static final int gwtouch_view = 0x7f0a0275;

  public static final int gx_load_error_view = 0x7f0a0276;

  public static final int gx_loading_view = 0x7f0a0277;

  public static final int hardware = 0x7f0a0278;

  public static final int hidden = 0x7f0a0279;

  public static final int home = 0x7f0a027a;

  public static final int homeAsUp = 0x7f0a027b;

  public static final int home_tips = 0x7f0a027c;

  public static final int home_tips_security = 0x7f0a027d;

  public static final int honorRequest = 0x7f0a027e;

  public static final int horizontal_only = 0x7f0a027f;

  public static final int horizontal_service_tag_tv = 0x7f0a0280;

  public static final int horizontal_slide_tag_rv = 0x7f0a0281;

  public static final int horizontal_slide_tag_vr = 0x7f0a0282;

  /**
   * The ten humanEvaluate camel-case constants run from 0x283 (position 643) to
   * humanEvaluateTitleTv at 0x28c (position 652). human_evaluate_view (0x28d) follows them all
   * because capital 'E' (0x45) sorts before '_' (0x5f). bad_human_evaluate (0x9e) is unrelated.
   */
  public static final int humanEvaluateLabelTv = 0x7f0a0283;

  public static final int humanEvaluateNokTv = 0x7f0a0284;

  public static final int humanEvaluateNokVr = 0x7f0a0285;

  public static final int humanEvaluateOkTv = 0x7f0a0286;

  public static final int humanEvaluateOkVr = 0x7f0a0287;

  public static final int humanEvaluateSecondEvaluateVr = 0x7f0a0288;

  public static final int humanEvaluateSecondRv = 0x7f0a0289;

  public static final int humanEvaluateSubmitTv = 0x7f0a028a;

  public static final int humanEvaluateThanksTv = 0x7f0a028b;

  public static final int humanEvaluateTitleTv = 0x7f0a028c;

  public static final int human_evaluate_view = 0x7f0a028d;

  public static final int icon = 0x7f0a028e;

  public static final int icon_group = 0x7f0a028f;

  public static final int id_tv_loadingmsg = 0x7f0a0290;

  public static final int ifRoom = 0x7f0a0291;

  public static final int ig_menu = 0x7f0a0292;

  public static final int ignore = 0x7f0a0293;

  public static final int ignoreRequest = 0x7f0a0294;

  /**
   * The 14 camel-case im names (imAvatarIv 0x295 through imTitleTv 0x2a2, positions 661 to 674)
   * precede every im_ name, which starts at im_btn_close 0x2a3. Capital letters after "im" sort
   * before '_'. So for the same concept, the camel and underscore spellings are never adjacent.
   */
  public static final int imAvatarIv = 0x7f0a0295;

  public static final int imChatReplyOtherTv = 0x7f0a0296;

  public static final int imChatServiceEndFirstLineTv = 0x7f0a0297;

  public static final int imContentVr = 0x7f0a0298;

  public static final int imEvaluateNoUseTv = 0x7f0a0299;

  public static final int imEvaluateUseTv = 0x7f0a029a;

  public static final int imLine = 0x7f0a029b;

  public static final int imNameTv = 0x7f0a029c;

  public static final int imQueueSelectView = 0x7f0a029d;

  public static final int imQuickReplyRv = 0x7f0a029e;

  public static final int imQuickReplyTv = 0x7f0a029f;

  public static final int imStaffBusySelectView = 0x7f0a02a0;

  public static final int imStaffOfflineSelectView = 0x7f0a02a1;

  public static final int imTitleTv = 0x7f0a02a2;

  /**
   * The im_ family runs from im_btn_close at 0x2a3 (position 675) to im_window_root at 0x2da
   * (position 730), 56 constants in suffix order. image at 0x2db then directly follows
   * im_window_root, because the third character '_' (0x5f) sorts before 'a' (0x61). A name
   * starting with "ima" therefore lands after all im_ names, not inside them.
   */
  public static final int im_btn_close = 0x7f0a02a3;

  public static final int im_btn_known = 0x7f0a02a4;

  public static final int im_chat_error = 0x7f0a02a5;

  public static final int im_chat_keyboard_show_bottom_margin_view = 0x7f0a02a6;

  public static final int im_dialog_gallery_camera = 0x7f0a02a7;

  public static final int im_dialog_gallery_cancel = 0x7f0a02a8;

  public static final int im_dialog_gallery_gallery = 0x7f0a02a9;

  public static final int im_dialog_guide_2_text = 0x7f0a02aa;

  public static final int im_dialog_guide_3_text = 0x7f0a02ab;

  public static final int im_dialog_guide_text = 0x7f0a02ac;

  public static final int im_dialog_root = 0x7f0a02ad;

  public static final int im_divider_center = 0x7f0a02ae;

  public static final int im_divider_image = 0x7f0a02af;

  public static final int im_edit_input = 0x7f0a02b0;

  public static final int im_et = 0x7f0a02b1;

  public static final int im_fr_index = 0x7f0a02b2;

  public static final int im_fr_quick_add = 0x7f0a02b3;

  public static final int im_fr_quick_load = 0x7f0a02b4;

  public static final int im_fr_quick_load_tv = 0x7f0a02b5;

  public static final int im_img_quick_select = 0x7f0a02b6;

  public static final int im_img_voice = 0x7f0a02b7;

  public static final int im_item_chat_date_job_no = 0x7f0a02b8;

  /**
   * im_item_image_failed (0x2b9) sits between im_item_chat_date_job_no and im_item_walk_info by
   * suffix order. It is separate from item_image_content, item_image_progress and item_image_view
   * further down, which start with "item".
   */
  public static final int im_item_image_failed = 0x7f0a02b9;

  public static final int im_item_walk_info = 0x7f0a02ba;

  public static final int im_iv_voice_record = 0x7f0a02bb;

  public static final int im_photo_preview = 0x7f0a02bc;

  public static final int im_photo_preview_error = 0x7f0a02bd;

  public static final int im_photo_preview_progress = 0x7f0a02be;

  public static final int im_queue_or_tv = 0x7f0a02bf;

  public static final int im_queue_select_smart_tv = 0x7f0a02c0;

  public static final int im_quick_detail = 0x7f0a02c1;

  public static final int im_quick_iv_load = 0x7f0a02c2;

  public static final int im_relyout_driver = 0x7f0a02c3;

  public static final int im_rl_gallery_bottom = 0x7f0a02c4;

  public static final int im_root_system_alert = 0x7f0a02c5;

  public static final int im_rv_header = 0x7f0a02c6;

  public static final int im_select_img = 0x7f0a02c7;

  public static final int im_talk_bottom = 0x7f0a02c8;

  public static final int im_talk_bottom_hit = 0x7f0a02c9;

  public static final int im_talk_info = 0x7f0a02ca;

  public static final int im_talk_rv = 0x7f0a02cb;

  public static final int im_toolbar = 0x7f0a02cc;

  public static final int im_tv_last_time = 0x7f0a02cd;

  public static final int im_tv_new_message = 0x7f0a02ce;

  public static final int im_tv_retry = 0x7f0a02cf;

  public static final int im_tv_route_complete = 0x7f0a02d0;

  public static final int im_tv_talk_bottom = 0x7f0a02d1;

  public static final int im_tv_title = 0x7f0a02d2;

  public static final int im_tv_voice = 0x7f0a02d3;

  public static final int im_voice_release_cancel = 0x7f0a02d4;

  public static final int im_voice_short = 0x7f0a02d5;

  public static final int im_voice_tv_release = 0x7f0a02d6;

  public static final int im_voice_tv_short = 0x7f0a02d7;

  public static final int im_voice_up_cancel = 0x7f0a02d8;

  public static final int im_wd_recyle_item = 0x7f0a02d9;

  public static final int im_window_root = 0x7f0a02da;

  public static final int image = 0x7f0a02db;

  /**
   * img (0x2dc) begins the img_ run, which goes from img_ad (0x2dd) to img_walk (0x307, position
   * 775). imgview (0x308) comes after img_walk because 'v' (0x76) sorts after '_'. img_ad and
   * img_ad_gif are adjacent by the prefix-first rule.
   */
  public static final int img = 0x7f0a02dc;

  public static final int img_ad = 0x7f0a02dd;

  public static final int img_ad_gif = 0x7f0a02de;

  public static final int img_add_black = 0x7f0a02df;

  public static final int img_cancel = 0x7f0a02e0;

  public static final int img_close = 0x7f0a02e1;

  public static final int img_contact = 0x7f0a02e2;

  public static final int img_copy = 0x7f0a02e3;

  public static final int img_delete = 0x7f0a02e4;

  public static final int img_driver_photo = 0x7f0a02e5;

  public static final int img_end = 0x7f0a02e6;

  public static final int img_error = 0x7f0a02e7;

  public static final int img_feedback = 0x7f0a02e8;

  public static final int img_fly = 0x7f0a02e9;

  public static final int img_help = 0x7f0a02ea;

  public static final int img_home_address_close = 0x7f0a02eb;

  public static final int img_home_line = 0x7f0a02ec;

  public static final int img_item_pay = 0x7f0a02ed;

  public static final int img_left1 = 0x7f0a02ee;

  public static final int img_load_ad = 0x7f0a02ef;

  public static final int img_loading = 0x7f0a02f0;

  public static final int img_login = 0x7f0a02f1;

  public static final int img_message = 0x7f0a02f2;

  public static final int img_middle_first = 0x7f0a02f3;

  public static final int img_middle_second = 0x7f0a02f4;

  public static final int img_money = 0x7f0a02f5;

  public static final int img_over = 0x7f0a02f6;

  public static final int img_position = 0x7f0a02f7;

  public static final int img_right = 0x7f0a02f8;

  public static final int img_rv_manager_com = 0x7f0a02f9;

  public static final int img_second = 0x7f0a02fa;

  public static final int img_select = 0x7f0a02fb;

  public static final int img_select_login = 0x7f0a02fc;

  public static final int img_service = 0x7f0a02fd;

  public static final int img_staff_rule = 0x7f0a02fe;

  public static final int img_start = 0x7f0a02ff;

  public static final int img_statement_cancel = 0x7f0a0300;

  public static final int img_store_logo = 0x7f0a0301;

  public static final int img_third = 0x7f0a0302;

  public static final int img_time_cancel = 0x7f0a0303;

  public static final int img_tips = 0x7f0a0304;

  public static final int img_tips_left = 0x7f0a0305;

  public static final int img_top = 0x7f0a0306;

  public static final int img_walk = 0x7f0a0307;

  public static final int imgview = 0x7f0a0308;

  public static final int immediateStop = 0x7f0a0309;

  public static final int immersion_navigation_bar_view = 0x7f0a030a;

  public static final int immersion_status_bar_view = 0x7f0a030b;

  public static final int included = 0x7f0a030c;

  public static final int info = 0x7f0a030d;

  public static final int info_portrait = 0x7f0a030e;

  public static final int inputView = 0x7f0a030f;

  public static final int invisible = 0x7f0a0310;

  public static final int italic = 0x7f0a0311;

  /**
   * item (0x312) comes before item_add_black and the other item_ names, which end at
   * item_tv_department 0x320 (position 800). item_search (0x31b) and item_serch (0x31c) are two
   * separate constants, one apart.
   */
  public static final int item = 0x7f0a0312;

  public static final int item_add_black = 0x7f0a0313;

  public static final int item_feed_recycler = 0x7f0a0314;

  public static final int item_image_content = 0x7f0a0315;

  public static final int item_image_progress = 0x7f0a0316;

  public static final int item_image_view = 0x7f0a0317;

  public static final int item_line = 0x7f0a0318;

  public static final int item_ll_department = 0x7f0a0319;

  public static final int item_recyclerView = 0x7f0a031a;

  public static final int item_search = 0x7f0a031b;

  public static final int item_serch = 0x7f0a031c;

  public static final int item_situation = 0x7f0a031d;

  public static final int item_touch_helper_previous_elevation = 0x7f0a031e;

  public static final int item_train_sub = 0x7f0a031f;

  public static final int item_tv_department = 0x7f0a0320;

  /**
   * iv (0x321) begins a run of 78 iv_ constants, from iv_ad at 0x322 (position 802) to iv_warn at
   * 0x36f (position 879). ivt (0x370) follows iv_warn because 't' sorts after '_'. The iv_ names
   * keep suffix order, so iv_sdk_pay_ency_ names sit in the middle of the run, not next to
   * sdk_pay_ecny_ names.
   */
  public static final int iv = 0x7f0a0321;

  public static final int iv_ad = 0x7f0a0322;

  public static final int iv_animation_gif = 0x7f0a0323;

  public static final int iv_back = 0x7f0a0324;

  public static final int iv_background = 0x7f0a0325;

  public static final int iv_bad = 0x7f0a0326;

  public static final int iv_banner_view = 0x7f0a0327;

  public static final int iv_bar_bg = 0x7f0a0328;

  public static final int iv_bar_icon = 0x7f0a0329;

  public static final int iv_camera = 0x7f0a032a;

  public static final int iv_camera_image_reload = 0x7f0a032b;

  public static final int iv_camera_real_img = 0x7f0a032c;

  public static final int iv_cancel = 0x7f0a032d;

  public static final int iv_cancel_fly_number = 0x7f0a032e;

  public static final int iv_cancel_select = 0x7f0a032f;

  public static final int iv_capture = 0x7f0a0330;

  public static final int iv_change = 0x7f0a0331;

  public static final int iv_check = 0x7f0a0332;

  public static final int iv_check_flow = 0x7f0a0333;

  public static final int iv_close = 0x7f0a0334;

  public static final int iv_confirm_car = 0x7f0a0335;

  public static final int iv_confirm_mid = 0x7f0a0336;

  public static final int iv_content_end_icon = 0x7f0a0337;

  public static final int iv_content_start_icon = 0x7f0a0338;

  public static final int iv_coupon_car = 0x7f0a0339;

  public static final int iv_coupon_status = 0x7f0a033a;

  public static final int iv_detail_close = 0x7f0a033b;

  public static final int iv_driver_photo = 0x7f0a033c;

  public static final int iv_empty = 0x7f0a033d;

  public static final int iv_end_fixed = 0x7f0a033e;

  public static final int iv_expend = 0x7f0a033f;

  public static final int iv_flash = 0x7f0a0340;

  public static final int iv_guide_img = 0x7f0a0341;

  public static final int iv_history = 0x7f0a0342;

  public static final int iv_icon = 0x7f0a0343;

  public static final int iv_image = 0x7f0a0344;

  public static final int iv_item_avatar_svip_circle = 0x7f0a0345;

  public static final int iv_item_avatar_svip_tag = 0x7f0a0346;

  public static final int iv_jcv_image = 0x7f0a0347;

  public static final int iv_left = 0x7f0a0348;

  public static final int iv_loading_2 = 0x7f0a0349;

  public static final int iv_loading_ad = 0x7f0a034a;

  public static final int iv_mall_point = 0x7f0a034b;

  public static final int iv_menu = 0x7f0a034c;

  public static final int iv_not_bad = 0x7f0a034d;

  public static final int iv_open = 0x7f0a034e;

  public static final int iv_person_select = 0x7f0a034f;

  public static final int iv_photo = 0x7f0a0350;

  public static final int iv_progress = 0x7f0a0351;

  public static final int iv_rate_close = 0x7f0a0352;

  public static final int iv_rent_time = 0x7f0a0353;

  public static final int iv_right_close = 0x7f0a0354;

  /**
   * The three iv_rp_point_ names (0x355 to 0x357) sort as large, mall, small, not by size. A
   * caller choosing between them by size must name the constant, not step through the values.
   */
  public static final int iv_rp_point_large = 0x7f0a0355;

  public static final int iv_rp_point_mall = 0x7f0a0356;

  public static final int iv_rp_point_small = 0x7f0a0357;

  public static final int iv_rs_back = 0x7f0a0358;

  public static final int iv_rule = 0x7f0a0359;

  public static final int iv_safe_icon = 0x7f0a035a;

  /**
   * iv_sdk_pay_ency_phone_number_cancel and iv_sdk_pay_ency_phone_number_number_container (0x35b
   * and 0x35c) sort by '_c' against '_n' after "number". edit_sdk_pay_ency_phone_number and the
   * sdk_pay_ecny_ constants are separate values in other places in the list.
   */
  public static final int iv_sdk_pay_ency_phone_number_cancel = 0x7f0a035b;

  public static final int iv_sdk_pay_ency_phone_number_number_container = 0x7f0a035c;

  public static final int iv_sdk_pay_ency_sub_channel_cancel = 0x7f0a035d;

  public static final int iv_select_path_close = 0x7f0a035e;

  public static final int iv_select_path_close_layout = 0x7f0a035f;

  public static final int iv_service_time = 0x7f0a0360;

  public static final int iv_star = 0x7f0a0361;

  public static final int iv_start_end = 0x7f0a0362;

  public static final int iv_start_now = 0x7f0a0363;

  public static final int iv_start_rent = 0x7f0a0364;

  public static final int iv_station_guide_img = 0x7f0a0365;

  public static final int iv_station_guide_img_preview = 0x7f0a0366;

  public static final int iv_svip = 0x7f0a0367;

  public static final int iv_tag = 0x7f0a0368;

  public static final int iv_title = 0x7f0a0369;

  public static final int iv_top_arrow = 0x7f0a036a;

  public static final int iv_top_hide = 0x7f0a036b;

  public static final int iv_top_img = 0x7f0a036c;

  public static final int iv_top_space = 0x7f0a036d;

  public static final int iv_vip_level = 0x7f0a036e;

  public static final int iv_warn = 0x7f0a036f;

  public static final int ivt = 0x7f0a0370;

  public static final int jumpToEnd = 0x7f0a0371;

  public static final int jumpToStart = 0x7f0a0372;

  public static final int keep_on_navigation_caption_portrait = 0x7f0a0373;

  public static final int labeled = 0x7f0a0374;

  public static final int largeLabel = 0x7f0a0375;

  /**
   * layout (0x376) comes before its nine layout_ forms (0x377 to 0x37f), and layout_top_bar
   * (0x380) ends the run. layout_first and layout_second are not adjacent: layout_item_avatar,
   * layout_item_pay, layout_list and layout_page_load_empty_footer_root fall between them by text
   * order.
   */
  public static final int layout = 0x7f0a0376;

  public static final int layout_bottom_choice = 0x7f0a0377;

  public static final int layout_driver_view = 0x7f0a0378;

  public static final int layout_first = 0x7f0a0379;

  public static final int layout_item_avatar = 0x7f0a037a;

  public static final int layout_item_pay = 0x7f0a037b;

  public static final int layout_list = 0x7f0a037c;

  public static final int layout_page_load_empty_footer_root = 0x7f0a037d;

  public static final int layout_second = 0x7f0a037e;

  public static final int layout_title = 0x7f0a037f;

  public static final int layout_top_bar = 0x7f0a0380;

  public static final int lbs_navi_custom_bottom_view = 0x7f0a0381;

  public static final int lbs_navi_middle = 0x7f0a0382;

  public static final int lbs_navi_time_and_km = 0x7f0a0383;

  public static final int left = 0x7f0a0384;

  public static final int legacy = 0x7f0a0385;

  public static final int line = 0x7f0a0386;

  public static final int line1 = 0x7f0a0387;

  public static final int line3 = 0x7f0a0388;

  public static final int linear = 0x7f0a0389;

  public static final int linear_item = 0x7f0a038a;

  public static final int listMode = 0x7f0a038b;

  public static final int list_item = 0x7f0a038c;

  /**
   * The ll_ family is 115 consecutive constants, from ll_action_list at 0x38d (position 909) to
   * ll_zy at 0x3ff (position 1023). lly_result then takes 0x400, exactly 1024, because 'y' sorts
   * after '_'. The size of this run means a name added to ll_ under this ordering would move every
   * later value in this list up by one.
   */
  public static final int ll_action_list = 0x7f0a038d;

  public static final int ll_add_black = 0x7f0a038e;

  public static final int ll_address_end = 0x7f0a038f;

  public static final int ll_address_first = 0x7f0a0390;

  public static final int ll_address_second = 0x7f0a0391;

  public static final int ll_address_third = 0x7f0a0392;

  public static final int ll_amap_info = 0x7f0a0393;

  public static final int ll_bad = 0x7f0a0394;

  public static final int ll_bad_bottom_info = 0x7f0a0395;

  public static final int ll_bad_rate_list = 0x7f0a0396;

  public static final int ll_banner_container = 0x7f0a0397;

  public static final int ll_bar_content_container = 0x7f0a0398;

  public static final int ll_bottom = 0x7f0a0399;

  public static final int ll_bottom_info = 0x7f0a039a;

  /**
   * ll_bs_remark_tag_input and ll_bs_remark_tag_input_layout (0x39b, 0x39c) sit inside the ll_ run
   * by their "bs" suffix. They are not next to the bs_ family at 0xc5 to 0x112, because the first
   * characters "ll" decide the place.
   */
  public static final int ll_bs_remark_tag_input = 0x7f0a039b;

  public static final int ll_bs_remark_tag_input_layout = 0x7f0a039c;

  public static final int ll_bs_remark_tag_select_layout = 0x7f0a039d;

  public static final int ll_camera_image_reload = 0x7f0a039e;

  public static final int ll_camera_load_view = 0x7f0a039f;

  public static final int ll_camera_real_img_retry = 0x7f0a03a0;

  public static final int ll_cancel = 0x7f0a03a1;

  public static final int ll_card_info_container = 0x7f0a03a2;

  public static final int ll_change_add = 0x7f0a03a3;

  public static final int ll_company_certification = 0x7f0a03a4;

  public static final int ll_company_coupon = 0x7f0a03a5;

  public static final int ll_company_manager = 0x7f0a03a6;

  public static final int ll_company_remark = 0x7f0a03a7;

  public static final int ll_company_rulers = 0x7f0a03a8;

  public static final int ll_contact = 0x7f0a03a9;

  public static final int ll_container = 0x7f0a03aa;

  public static final int ll_content = 0x7f0a03ab;

  public static final int ll_cost_center = 0x7f0a03ac;

  public static final int ll_coupon_bottom = 0x7f0a03ad;

  public static final int ll_coupon_left = 0x7f0a03ae;

  public static final int ll_dialog_time = 0x7f0a03af;

  public static final int ll_driver = 0x7f0a03b0;

  public static final int ll_driver_fee = 0x7f0a03b1;

  /**
   * ll_end_fixed (0x3b2), ll_end_home_history_now (0x3b3) and ll_end_now (0x3b4) are ordered f, h,
   * n. ll_fixed_end (0x3ba) is a separate constant with the same words in the other order, six
   * slots later.
   */
  public static final int ll_end_fixed = 0x7f0a03b2;

  public static final int ll_end_home_history_now = 0x7f0a03b3;

  public static final int ll_end_now = 0x7f0a03b4;

  public static final int ll_env_container = 0x7f0a03b5;

  public static final int ll_error = 0x7f0a03b6;

  public static final int ll_first = 0x7f0a03b7;

  public static final int ll_first_page = 0x7f0a03b8;

  public static final int ll_first_top_out = 0x7f0a03b9;

  public static final int ll_fixed_end = 0x7f0a03ba;

  public static final int ll_guide_dot_container = 0x7f0a03bb;

  public static final int ll_history = 0x7f0a03bc;

  public static final int ll_home_tips = 0x7f0a03bd;

  public static final int ll_horizontal_button_container = 0x7f0a03be;

  public static final int ll_item = 0x7f0a03bf;

  public static final int ll_item_bg = 0x7f0a03c0;

  public static final int ll_list_department = 0x7f0a03c1;

  public static final int ll_loading = 0x7f0a03c2;

  public static final int ll_manager_add = 0x7f0a03c3;

  public static final int ll_manager_department = 0x7f0a03c4;

  public static final int ll_money_top = 0x7f0a03c5;

  public static final int ll_money_view = 0x7f0a03c6;

  public static final int ll_normal_view = 0x7f0a03c7;

  public static final int ll_not_bad = 0x7f0a03c8;

  public static final int ll_order_card = 0x7f0a03c9;

  public static final int ll_order_now = 0x7f0a03ca;

  public static final int ll_order_rent = 0x7f0a03cb;

  public static final int ll_order_type = 0x7f0a03cc;

  public static final int ll_original = 0x7f0a03cd;

  public static final int ll_other = 0x7f0a03ce;

  public static final int ll_out_rule = 0x7f0a03cf;

  public static final int ll_pay_bottom = 0x7f0a03d0;

  public static final int ll_permission = 0x7f0a03d1;

  public static final int ll_person_coupon = 0x7f0a03d2;

  public static final int ll_pic = 0x7f0a03d3;

  public static final int ll_position_confirm = 0x7f0a03d4;

  public static final int ll_preferential_price = 0x7f0a03d5;

  public static final int ll_price = 0x7f0a03d6;

  public static final int ll_price_container = 0x7f0a03d7;

  public static final int ll_price_self = 0x7f0a03d8;

  public static final int ll_progress = 0x7f0a03d9;

  public static final int ll_queue = 0x7f0a03da;

  public static final int ll_reason = 0x7f0a03db;

  public static final int ll_reason_item = 0x7f0a03dc;

  public static final int ll_receive_fly = 0x7f0a03dd;

  public static final int ll_receive_fly_num = 0x7f0a03de;

  public static final int ll_recording = 0x7f0a03df;

  public static final int ll_rent_time_duration = 0x7f0a03e0;

  public static final int ll_rule_content = 0x7f0a03e1;

  public static final int ll_ruler = 0x7f0a03e2;

  public static final int ll_rules = 0x7f0a03e3;

  public static final int ll_second_page = 0x7f0a03e4;

  public static final int ll_see_camera_container = 0x7f0a03e5;

  public static final int ll_see_camera_title_container = 0x7f0a03e6;

  public static final int ll_select = 0x7f0a03e7;

  public static final int ll_select_order = 0x7f0a03e8;

  public static final int ll_service = 0x7f0a03e9;

  public static final int ll_service_bottom_top_view = 0x7f0a03ea;

  public static final int ll_staff_cost_center = 0x7f0a03eb;

  public static final int ll_staff_detail = 0x7f0a03ec;

  public static final int ll_staff_name = 0x7f0a03ed;

  public static final int ll_staff_name_phone = 0x7f0a03ee;

  public static final int ll_start_end = 0x7f0a03ef;

  public static final int ll_start_home_history_now = 0x7f0a03f0;

  public static final int ll_start_home_history_rent = 0x7f0a03f1;

  public static final int ll_start_now = 0x7f0a03f2;

  public static final int ll_start_rent = 0x7f0a03f3;

  public static final int ll_start_time = 0x7f0a03f4;

  public static final int ll_start_time_rent = 0x7f0a03f5;

  public static final int ll_time = 0x7f0a03f6;

  public static final int ll_time_out_view = 0x7f0a03f7;

  public static final int ll_time_person = 0x7f0a03f8;

  public static final int ll_title = 0x7f0a03f9;

  public static final int ll_toobar_color = 0x7f0a03fa;

  public static final int ll_topbar = 0x7f0a03fb;

  public static final int ll_trip_list = 0x7f0a03fc;

  public static final int ll_vertical_button_container = 0x7f0a03fd;

  public static final int ll_warn = 0x7f0a03fe;

  public static final int ll_zy = 0x7f0a03ff;

  public static final int lly_result = 0x7f0a0400;

  /**
   * The three load_more_ constants (0x401 to 0x403) come before loading (0x404). At the fifth
   * character, '_' (0x5f) sorts before 'i' (0x69). loading itself then precedes loadingImageView
   * and the loading_ names.
   */
  public static final int load_more_load_end_view = 0x7f0a0401;

  public static final int load_more_load_fail_view = 0x7f0a0402;

  public static final int load_more_loading_view = 0x7f0a0403;

  /**
   * loading (0x404) through loadingview (0x40c, position 1036) show the usual order: the bare
   * word, then loadingImageView (capital 'I'), then loading_address to loading_text, then
   * loadingview ('v' after '_'). loadingview, loading_ names and mLoading (0x41b) are all separate
   * constants.
   */
  public static final int loading = 0x7f0a0404;

  public static final int loadingImageView = 0x7f0a0405;

  public static final int loading_address = 0x7f0a0406;

  public static final int loading_button = 0x7f0a0407;

  public static final int loading_detail = 0x7f0a0408;

  public static final int loading_price = 0x7f0a0409;

  public static final int loading_progress = 0x7f0a040a;

  public static final int loading_text = 0x7f0a040b;

  public static final int loadingview = 0x7f0a040c;

  public static final int location = 0x7f0a040d;

  /**
   * The six login_ constants (0x40e to 0x413) split into login_dialog_open_login and five
   * login_protocol_ names. login_protocol_agree and login_protocol_not_agree are separate values
   * four apart, with content and middle_view between them.
   */
  public static final int login_dialog_open_login = 0x7f0a040e;

  public static final int login_protocol_agree = 0x7f0a040f;

  public static final int login_protocol_content = 0x7f0a0410;

  public static final int login_protocol_middle_view = 0x7f0a0411;

  public static final int login_protocol_not_agree = 0x7f0a0412;

  public static final int login_protocol_title = 0x7f0a0413;

  public static final int lottie_layer_name = 0x7f0a0414;

  public static final int lv_confirm = 0x7f0a0415;

  public static final int lv_log = 0x7f0a0416;

  /**
   * ly_myinfo_changebirth (0x417) comes before the three lyout_pay_ names (0x418 to 0x41a) because
   * '_' sorts before 'o' at the third character.
   */
  public static final int ly_myinfo_changebirth = 0x7f0a0417;

  public static final int lyout_pay_confirm = 0x7f0a0418;

  public static final int lyout_pay_error = 0x7f0a0419;

  public static final int lyout_pay_time_out = 0x7f0a041a;

  public static final int mLoading = 0x7f0a041b;

  public static final int main_center = 0x7f0a041c;

  public static final int main_drawer = 0x7f0a041d;

  public static final int main_left = 0x7f0a041e;

  public static final int marketingContentTv = 0x7f0a041f;

  public static final int marketingTitleTv = 0x7f0a0420;

  public static final int masked = 0x7f0a0421;

  public static final int match_constraint = 0x7f0a0422;

  public static final int match_parent = 0x7f0a0423;

  public static final int media_actions = 0x7f0a0424;

  public static final int media_title = 0x7f0a0425;

  /**
   * menu_gift (0x426), menu_gift_icon and menu_gift_layout follow by the prefix-first rule.
   * menu_home_protocol_content and menu_home_protocol_title (0x429, 0x42a) are separate from the
   * platform_home_protocol_ and login_protocol_ names, which share their last words.
   */
  public static final int menu_gift = 0x7f0a0426;

  public static final int menu_gift_icon = 0x7f0a0427;

  public static final int menu_gift_layout = 0x7f0a0428;

  public static final int menu_home_protocol_content = 0x7f0a0429;

  public static final int menu_home_protocol_title = 0x7f0a042a;

  public static final int menu_ll_coupon = 0x7f0a042b;

  public static final int message = 0x7f0a042c;

  public static final int middle = 0x7f0a042d;

  public static final int middleView = 0x7f0a042e;

  public static final int middle_bubble_view = 0x7f0a042f;

  public static final int mini = 0x7f0a0430;

  public static final int mirror = 0x7f0a0431;

  public static final int money = 0x7f0a0432;

  public static final int money_layout = 0x7f0a0433;

  public static final int motion_base = 0x7f0a0434;

  public static final int msav_middle_start_view = 0x7f0a0435;

  /**
   * The two mtrl_ constants (0x436, 0x437) are one contiguous pair. mtrl_child_content_container
   * comes first because 'c' sorts before 'i'.
   */
  public static final int mtrl_child_content_container = 0x7f0a0436;

  public static final int mtrl_internal_children_alpha_tag = 0x7f0a0437;

  public static final int multiply = 0x7f0a0438;

  public static final int myView = 0x7f0a0439;

  /**
   * The five nav_sdk_ constants (0x43a to 0x43e, positions 1082 to 1086) come before every navi_
   * name, which starts at navi_alert_layout 0x43f. At the fourth character, '_' (0x5f) sorts
   * before 'i' (0x69). Code must not confuse nav_sdk_ with navi_sdk_: they are two separate sets.
   */
  public static final int nav_sdk_ic_multi_route_traffic_lights = 0x7f0a043a;

  public static final int nav_sdk_image_multi_route_toll = 0x7f0a043b;

  public static final int nav_sdk_tv_multi_route_detail = 0x7f0a043c;

  public static final int nav_sdk_tv_multi_route_time_info = 0x7f0a043d;

  public static final int nav_sdk_tv_multi_route_traffic_lights = 0x7f0a043e;

  public static final int navi_alert_layout = 0x7f0a043f;

  public static final int navi_footer_line_end = 0x7f0a0440;

  public static final int navi_footer_line_start = 0x7f0a0441;

  public static final int navi_gps_view = 0x7f0a0442;

  public static final int navi_lbs_concise = 0x7f0a0443;

  public static final int navi_lbs_detail = 0x7f0a0444;

  public static final int navi_lbs_silence = 0x7f0a0445;

  /**
   * navi_music_mode_1 (0x446) and navi_music_mode_2 (0x447) come before navi_music_mode_caption,
   * navi_music_mode_radio_group and navi_music_mode_view, since digits sort before letters.
   */
  public static final int navi_music_mode_1 = 0x7f0a0446;

  public static final int navi_music_mode_2 = 0x7f0a0447;

  public static final int navi_music_mode_caption = 0x7f0a0448;

  public static final int navi_music_mode_radio_group = 0x7f0a0449;

  public static final int navi_music_mode_view = 0x7f0a044a;

  public static final int navi_road_name = 0x7f0a044b;

  /**
   * navi_sdk_ is the largest prefix run with this shape: 206 constants, from navi_sdk_adress at
   * 0x44c (position 1100) to navi_sdk_zoom_button_view at 0x519 (position 1305). Within it,
   * camel-case names such as navi_sdk_apiTmcBarCar sort by their first characters after
   * "navi_sdk_", so apiTmcBarCar (0x44d) comes before autonaviHudMirrosImage (0x44f).
   */
  public static final int navi_sdk_adress = 0x7f0a044c;

  public static final int navi_sdk_apiTmcBarCar = 0x7f0a044d;

  public static final int navi_sdk_apiTmcBarView = 0x7f0a044e;

  public static final int navi_sdk_autonaviHudMirrosImage = 0x7f0a044f;

  public static final int navi_sdk_autonavi_btn_preview = 0x7f0a0450;

  public static final int navi_sdk_autonavi_zoom_and_preview_view = 0x7f0a0451;

  public static final int navi_sdk_autonavi_zoom_in = 0x7f0a0452;

  public static final int navi_sdk_autonavi_zoom_out = 0x7f0a0453;

  public static final int navi_sdk_content_rl = 0x7f0a0454;

  public static final int navi_sdk_delete_iv = 0x7f0a0455;

  public static final int navi_sdk_directionView = 0x7f0a0456;

  public static final int navi_sdk_dragView = 0x7f0a0457;

  public static final int navi_sdk_drive_way = 0x7f0a0458;

  public static final int navi_sdk_driveway = 0x7f0a0459;

  public static final int navi_sdk_enlarge_road_layout = 0x7f0a045a;

  public static final int navi_sdk_finish_choose_mid_btn = 0x7f0a045b;

  public static final int navi_sdk_forbidden = 0x7f0a045c;

  public static final int navi_sdk_forbidden_head = 0x7f0a045d;

  public static final int navi_sdk_hudmirrortitle = 0x7f0a045e;

  public static final int navi_sdk_icon_tip_close = 0x7f0a045f;

  public static final int navi_sdk_icon_tip_desc = 0x7f0a0460;

  public static final int navi_sdk_image = 0x7f0a0461;

  public static final int navi_sdk_info_expand_land = 0x7f0a0462;

  public static final int navi_sdk_info_expand_port = 0x7f0a0463;

  public static final int navi_sdk_iv_action = 0x7f0a0464;

  public static final int navi_sdk_iv_childIcon = 0x7f0a0465;

  public static final int navi_sdk_iv_clean = 0x7f0a0466;

  public static final int navi_sdk_iv_groupIcon = 0x7f0a0467;

  public static final int navi_sdk_layout_strategy = 0x7f0a0468;

  public static final int navi_sdk_layout_tip_detail = 0x7f0a0469;

  /**
   * navi_sdk_lbs_ forms a nested run inside navi_sdk_, from navi_sdk_lbs_broadcast at 0x46a to
   * navi_sdk_lbs_tv_suggestpath_title at 0x4b0. It sorts after navi_sdk_layout_tip_detail (0x469)
   * because "lb" comes after "la", and before navi_sdk_limitSpeedTextView (0x4b1) because "lb"
   * comes before "li".
   */
  public static final int navi_sdk_lbs_broadcast = 0x7f0a046a;

  public static final int navi_sdk_lbs_dialog_cancle = 0x7f0a046b;

  public static final int navi_sdk_lbs_dialog_line = 0x7f0a046c;

  public static final int navi_sdk_lbs_dialog_ok = 0x7f0a046d;

  public static final int navi_sdk_lbs_driveway_container = 0x7f0a046e;

  public static final int navi_sdk_lbs_forbidden_tip = 0x7f0a046f;

  public static final int navi_sdk_lbs_iv_forbidden_left = 0x7f0a0470;

  public static final int navi_sdk_lbs_layout_forbidden_info = 0x7f0a0471;

  public static final int navi_sdk_lbs_layout_forbidden_right = 0x7f0a0472;

  public static final int navi_sdk_lbs_layout_suggestpath_btn = 0x7f0a0473;

  public static final int navi_sdk_lbs_layout_suggestpath_info = 0x7f0a0474;

  public static final int navi_sdk_lbs_line_forbidden = 0x7f0a0475;

  public static final int navi_sdk_lbs_navi_expand_land = 0x7f0a0476;

  public static final int navi_sdk_lbs_navi_expand_port = 0x7f0a0477;

  public static final int navi_sdk_lbs_navi_forbidden = 0x7f0a0478;

  public static final int navi_sdk_lbs_navi_middle_layout = 0x7f0a0479;

  public static final int navi_sdk_lbs_navi_route_tmc = 0x7f0a047a;

  public static final int navi_sdk_lbs_navi_speed = 0x7f0a047b;

  public static final int navi_sdk_lbs_navi_text_forbidden = 0x7f0a047c;

  public static final int navi_sdk_lbs_navi_text_forbidden_label = 0x7f0a047d;

  public static final int navi_sdk_lbs_navi_traffic_bar = 0x7f0a047e;

  public static final int navi_sdk_lbs_navi_zoomin = 0x7f0a047f;

  public static final int navi_sdk_lbs_navi_zoomout = 0x7f0a0480;

  /**
   * The land and top variants of navi_sdk_lbs_naviinfo_land_ names are ordered by full text, so
   * DisText_left (0x481) and DisText_top (0x482) come first: capital 'D' sorts before lower-case
   * 'e', 'l' and the rest. nextRoadNameText_left and nextRoadNameText_top (0x488, 0x489) likewise
   * sort ahead of nextRoad_enter_left (0x48a) because 'N' sorts before '_'.
   */
  public static final int navi_sdk_lbs_naviinfo_land_DisText_left = 0x7f0a0481;

  public static final int navi_sdk_lbs_naviinfo_land_DisText_top = 0x7f0a0482;

  public static final int navi_sdk_lbs_naviinfo_land_exit_left = 0x7f0a0483;

  public static final int navi_sdk_lbs_naviinfo_land_left = 0x7f0a0484;

  public static final int navi_sdk_lbs_naviinfo_land_left_bottomlayout = 0x7f0a0485;

  public static final int navi_sdk_lbs_naviinfo_land_line = 0x7f0a0486;

  public static final int navi_sdk_lbs_naviinfo_land_navi_continue = 0x7f0a0487;

  public static final int navi_sdk_lbs_naviinfo_land_nextRoadNameText_left = 0x7f0a0488;

  public static final int navi_sdk_lbs_naviinfo_land_nextRoadNameText_top = 0x7f0a0489;

  public static final int navi_sdk_lbs_naviinfo_land_nextRoad_enter_left = 0x7f0a048a;

  public static final int navi_sdk_lbs_naviinfo_land_nextturn_view_left = 0x7f0a048b;

  public static final int navi_sdk_lbs_naviinfo_land_nextturn_view_top = 0x7f0a048c;

  public static final int navi_sdk_lbs_naviinfo_land_text_distance = 0x7f0a048d;

  public static final int navi_sdk_lbs_naviinfo_land_text_distancelayout = 0x7f0a048e;

  public static final int navi_sdk_lbs_naviinfo_land_text_time = 0x7f0a048f;

  public static final int navi_sdk_lbs_naviinfo_land_top = 0x7f0a0490;

  public static final int navi_sdk_lbs_naviinfo_ll_view_left = 0x7f0a0491;

  /**
   * The portrait por_naviinfo_ names pair a collapsed and an expand form for several parts. Each
   * pair here is adjacent (for example disText_collapsed 0x493 and disText_expand 0x494) because
   * "c" sorts before "e", but the parts are separated by the text of their names, not grouped by
   * state.
   */
  public static final int navi_sdk_lbs_por_naviinfo_collapsed = 0x7f0a0492;

  public static final int navi_sdk_lbs_por_naviinfo_disText_collapsed = 0x7f0a0493;

  public static final int navi_sdk_lbs_por_naviinfo_disText_expand = 0x7f0a0494;

  public static final int navi_sdk_lbs_por_naviinfo_expand = 0x7f0a0495;

  public static final int navi_sdk_lbs_por_naviinfo_nextRoadText_collapsed = 0x7f0a0496;

  public static final int navi_sdk_lbs_por_naviinfo_nextRoadText_expand = 0x7f0a0497;

  public static final int navi_sdk_lbs_por_naviinfo_nextturn_collapsed = 0x7f0a0498;

  public static final int navi_sdk_lbs_por_naviinfo_nextturn_expand = 0x7f0a0499;

  public static final int navi_sdk_lbs_por_naviinfo_secondturn_expand = 0x7f0a049a;

  public static final int navi_sdk_lbs_por_naviinfo_secondturn_text = 0x7f0a049b;

  public static final int navi_sdk_lbs_por_newRoad_exit_collapsed = 0x7f0a049c;

  public static final int navi_sdk_lbs_por_nextRoad_enter_collapsed = 0x7f0a049d;

  public static final int navi_sdk_lbs_por_nextRoad_enter_expand = 0x7f0a049e;

  public static final int navi_sdk_lbs_por_nextRoad_exit_collapsed = 0x7f0a049f;

  public static final int navi_sdk_lbs_por_nextRoad_exit_expand = 0x7f0a04a0;

  public static final int navi_sdk_lbs_road_name = 0x7f0a04a1;

  public static final int navi_sdk_lbs_road_name_container = 0x7f0a04a2;

  /**
   * navi_sdk_lbs_route__recalculate (0x4a3), with its double underscore, sorts before
   * navi_sdk_lbs_route_header (0x4a4). At the first differing character, '_' (0x5f) sorts before
   * 'h' (0x68).
   */
  public static final int navi_sdk_lbs_route__recalculate = 0x7f0a04a3;

  public static final int navi_sdk_lbs_route_header = 0x7f0a04a4;

  public static final int navi_sdk_lbs_route_iv_forbidden_pop = 0x7f0a04a5;

  public static final int navi_sdk_lbs_route_lbs_btn = 0x7f0a04a6;

  public static final int navi_sdk_lbs_route_strategy_btn = 0x7f0a04a7;

  public static final int navi_sdk_lbs_route_traffic_btn = 0x7f0a04a8;

  public static final int navi_sdk_lbs_suggestpath_tip = 0x7f0a04a9;

  public static final int navi_sdk_lbs_tv_forbidden_detail = 0x7f0a04aa;

  public static final int navi_sdk_lbs_tv_forbidden_time = 0x7f0a04ab;

  public static final int navi_sdk_lbs_tv_forbidden_title = 0x7f0a04ac;

  public static final int navi_sdk_lbs_tv_suggestpath_cancle = 0x7f0a04ad;

  public static final int navi_sdk_lbs_tv_suggestpath_detail = 0x7f0a04ae;

  public static final int navi_sdk_lbs_tv_suggestpath_ok = 0x7f0a04af;

  public static final int navi_sdk_lbs_tv_suggestpath_title = 0x7f0a04b0;

  public static final int navi_sdk_limitSpeedTextView = 0x7f0a04b1;

  public static final int navi_sdk_line = 0x7f0a04b2;

  public static final int navi_sdk_loading = 0x7f0a04b3;

  public static final int navi_sdk_map = 0x7f0a04b4;

  public static final int navi_sdk_mapContainer = 0x7f0a04b5;

  public static final int navi_sdk_name = 0x7f0a04b6;

  public static final int navi_sdk_navi_container = 0x7f0a04b7;

  public static final int navi_sdk_navi_speed = 0x7f0a04b8;

  public static final int navi_sdk_navi_view = 0x7f0a04b9;

  public static final int navi_sdk_naviinfo_por = 0x7f0a04ba;

  public static final int navi_sdk_nextRoadDistanceText = 0x7f0a04bb;

  public static final int navi_sdk_nextRoadNameText = 0x7f0a04bc;

  public static final int navi_sdk_nightmode_select_auto = 0x7f0a04bd;

  public static final int navi_sdk_nightmode_select_day = 0x7f0a04be;

  public static final int navi_sdk_nightmode_select_night = 0x7f0a04bf;

  public static final int navi_sdk_poi_input_dest = 0x7f0a04c0;

  public static final int navi_sdk_poi_input_mids = 0x7f0a04c1;

  public static final int navi_sdk_poi_input_res_widget = 0x7f0a04c2;

  public static final int navi_sdk_poi_input_start = 0x7f0a04c3;

  public static final int navi_sdk_poi_name_tv = 0x7f0a04c4;

  public static final int navi_sdk_refresh = 0x7f0a04c5;

  public static final int navi_sdk_restDistanceText = 0x7f0a04c6;

  public static final int navi_sdk_restDistanceTime = 0x7f0a04c7;

  public static final int navi_sdk_resultList = 0x7f0a04c8;

  public static final int navi_sdk_rg_broadcast_model = 0x7f0a04c9;

  public static final int navi_sdk_rl_iv_add = 0x7f0a04ca;

  public static final int navi_sdk_rl_iv_back = 0x7f0a04cb;

  public static final int navi_sdk_rl_iv_loc = 0x7f0a04cc;

  public static final int navi_sdk_rl_iv_switch = 0x7f0a04cd;

  public static final int navi_sdk_rly_broadcast = 0x7f0a04ce;

  public static final int navi_sdk_rly_btn_center = 0x7f0a04cf;

  public static final int navi_sdk_rly_btn_left = 0x7f0a04d0;

  public static final int navi_sdk_rly_btn_right = 0x7f0a04d1;

  public static final int navi_sdk_roadsignimg = 0x7f0a04d2;

  public static final int navi_sdk_route_select_foot_btnlayout = 0x7f0a04d3;

  public static final int navi_sdk_route_select_foot_emulatornavi_btn = 0x7f0a04d4;

  public static final int navi_sdk_route_select_foot_gpsnavi_btn = 0x7f0a04d5;

  public static final int navi_sdk_route_select_foot_tab = 0x7f0a04d6;

  public static final int navi_sdk_route_select_guidelist = 0x7f0a04d7;

  public static final int navi_sdk_route_select_guidelist_layout = 0x7f0a04d8;

  public static final int navi_sdk_route_select_info = 0x7f0a04d9;

  public static final int navi_sdk_route_select_info_forbidden = 0x7f0a04da;

  public static final int navi_sdk_route_select_info_navi = 0x7f0a04db;

  public static final int navi_sdk_route_select_info_traffic = 0x7f0a04dc;

  public static final int navi_sdk_route_select_loading = 0x7f0a04dd;

  public static final int navi_sdk_route_select_loading_car = 0x7f0a04de;

  public static final int navi_sdk_route_select_loading_layout = 0x7f0a04df;

  public static final int navi_sdk_route_select_loading_refresh = 0x7f0a04e0;

  public static final int navi_sdk_route_select_loading_refresh_layout = 0x7f0a04e1;

  public static final int navi_sdk_route_select_loading_text = 0x7f0a04e2;

  public static final int navi_sdk_route_select_single_layout = 0x7f0a04e3;

  public static final int navi_sdk_route_select_single_text = 0x7f0a04e4;

  /**
   * The route_select_tab1 to tab3 groups each have four constants: the tab itself, then _distance,
   * _strategy and _time. So tab1 is 0x4e5, tab2 is 0x4e9 and tab3 is 0x4ed, four apart. Likewise
   * strategy_select_tab1 to tab4 are three apart (0x4fa, 0x4fd, 0x500, 0x503) with _image and
   * _text between.
   */
  public static final int navi_sdk_route_select_tab1 = 0x7f0a04e5;

  public static final int navi_sdk_route_select_tab1_distance = 0x7f0a04e6;

  public static final int navi_sdk_route_select_tab1_strategy = 0x7f0a04e7;

  public static final int navi_sdk_route_select_tab1_time = 0x7f0a04e8;

  public static final int navi_sdk_route_select_tab2 = 0x7f0a04e9;

  public static final int navi_sdk_route_select_tab2_distance = 0x7f0a04ea;

  public static final int navi_sdk_route_select_tab2_strategy = 0x7f0a04eb;

  public static final int navi_sdk_route_select_tab2_time = 0x7f0a04ec;

  public static final int navi_sdk_route_select_tab3 = 0x7f0a04ed;

  public static final int navi_sdk_route_select_tab3_distance = 0x7f0a04ee;

  public static final int navi_sdk_route_select_tab3_strategy = 0x7f0a04ef;

  public static final int navi_sdk_route_select_tab3_time = 0x7f0a04f0;

  public static final int navi_sdk_route_select_tabinfo = 0x7f0a04f1;

  public static final int navi_sdk_route_select_tabs = 0x7f0a04f2;

  public static final int navi_sdk_route_select_top = 0x7f0a04f3;

  public static final int navi_sdk_route_select_white_bar = 0x7f0a04f4;

  public static final int navi_sdk_route_sliding_info = 0x7f0a04f5;

  public static final int navi_sdk_save = 0x7f0a04f6;

  public static final int navi_sdk_search_input = 0x7f0a04f7;

  public static final int navi_sdk_sliding_layout = 0x7f0a04f8;

  public static final int navi_sdk_strategy_select_complete = 0x7f0a04f9;

  public static final int navi_sdk_strategy_select_tab1 = 0x7f0a04fa;

  public static final int navi_sdk_strategy_select_tab1_image = 0x7f0a04fb;

  public static final int navi_sdk_strategy_select_tab1_text = 0x7f0a04fc;

  public static final int navi_sdk_strategy_select_tab2 = 0x7f0a04fd;

  public static final int navi_sdk_strategy_select_tab2_image = 0x7f0a04fe;

  public static final int navi_sdk_strategy_select_tab2_text = 0x7f0a04ff;

  public static final int navi_sdk_strategy_select_tab3 = 0x7f0a0500;

  public static final int navi_sdk_strategy_select_tab3_image = 0x7f0a0501;

  public static final int navi_sdk_strategy_select_tab3_text = 0x7f0a0502;

  public static final int navi_sdk_strategy_select_tab4 = 0x7f0a0503;

  public static final int navi_sdk_strategy_select_tab4_image = 0x7f0a0504;

  public static final int navi_sdk_strategy_select_tab4_text = 0x7f0a0505;

  public static final int navi_sdk_strategy_select_title = 0x7f0a0506;

  public static final int navi_sdk_text_forbidden = 0x7f0a0507;

  public static final int navi_sdk_text_forbidden_label = 0x7f0a0508;

  public static final int navi_sdk_text_tip_desc = 0x7f0a0509;

  public static final int navi_sdk_text_tip_title = 0x7f0a050a;

  public static final int navi_sdk_tip_limit_detail = 0x7f0a050b;

  public static final int navi_sdk_tip_limit_time = 0x7f0a050c;

  public static final int navi_sdk_title_btn_goback = 0x7f0a050d;

  public static final int navi_sdk_tmc_bar_container = 0x7f0a050e;

  public static final int navi_sdk_tmc_bar_txt = 0x7f0a050f;

  public static final int navi_sdk_tv_after = 0x7f0a0510;

  public static final int navi_sdk_tv_before = 0x7f0a0511;

  public static final int navi_sdk_tv_childDetail = 0x7f0a0512;

  public static final int navi_sdk_tv_groupDetail = 0x7f0a0513;

  public static final int navi_sdk_tv_groupName = 0x7f0a0514;

  public static final int navi_sdk_tv_msg = 0x7f0a0515;

  public static final int navi_sdk_type_noinput_iv = 0x7f0a0516;

  public static final int navi_sdk_type_tv = 0x7f0a0517;

  public static final int navi_sdk_view_split_line = 0x7f0a0518;

  public static final int navi_sdk_zoom_button_view = 0x7f0a0519;

  /**
   * navi_traffic_bar (0x51a) and the five navi_whole_road_condition constants (0x51b to 0x51f)
   * finish the navi_ names. navi_whole_road_condition comes first, then _eagle, _group, _title and
   * _tmc by the prefix-first rule.
   */
  public static final int navi_traffic_bar = 0x7f0a051a;

  public static final int navi_whole_road_condition = 0x7f0a051b;

  public static final int navi_whole_road_condition_eagle = 0x7f0a051c;

  public static final int navi_whole_road_condition_group = 0x7f0a051d;

  public static final int navi_whole_road_condition_title = 0x7f0a051e;

  public static final int navi_whole_road_condition_tmc = 0x7f0a051f;

  /**
   * The navigation_ family takes 22 slots, from navigation_2d_north_radio_btn at 0x520 (position
   * 1312) to navigation_zoom_out at 0x535 (position 1333). It follows all navi_ names because at
   * the fifth character '_' (0x5f) sorts before 'g' (0x67). navigation_2d and navigation_3d lead
   * the run since digits sort before letters.
   */
  public static final int navigation_2d_north_radio_btn = 0x7f0a0520;

  public static final int navigation_3d_up_radio_btn = 0x7f0a0521;

  public static final int navigation_dayNight_mode = 0x7f0a0522;

  public static final int navigation_elevate_switches = 0x7f0a0523;

  public static final int navigation_footer_land_container = 0x7f0a0524;

  public static final int navigation_header_container = 0x7f0a0525;

  public static final int navigation_info_layout = 0x7f0a0526;

  public static final int navigation_info_layout_sim = 0x7f0a0527;

  public static final int navigation_mode_caption = 0x7f0a0528;

  public static final int navigation_mode_radio_group = 0x7f0a0529;

  public static final int navigation_mode_view = 0x7f0a052a;

  public static final int navigation_preview = 0x7f0a052b;

  public static final int navigation_road_switches = 0x7f0a052c;

  public static final int navigation_road_switches_container = 0x7f0a052d;

  public static final int navigation_service_area = 0x7f0a052e;

  public static final int navigation_service_ly = 0x7f0a052f;

  public static final int navigation_service_more_ly = 0x7f0a0530;

  public static final int navigation_settings_land = 0x7f0a0531;

  public static final int navigation_settings_portrait = 0x7f0a0532;

  public static final int navigation_zoom_in = 0x7f0a0533;

  public static final int navigation_zoom_layout = 0x7f0a0534;

  public static final int navigation_zoom_out = 0x7f0a0535;

  public static final int negativeTextView = 0x7f0a0536;

  public static final int nested_scroll_view = 0x7f0a0537;

  public static final int network_Info = 0x7f0a0538;

  /**
   * never (0x539) comes before neverCompleteToEnd and neverCompleteToStart (0x53a, 0x53b) by the
   * prefix-first rule. The lower-case none and normal (0x53d, 0x53e) that follow are separate from
   * NONE (0x13) and NORMAL (0x14).
   */
  public static final int never = 0x7f0a0539;

  public static final int neverCompleteToEnd = 0x7f0a053a;

  public static final int neverCompleteToStart = 0x7f0a053b;

  public static final int noState = 0x7f0a053c;

  public static final int none = 0x7f0a053d;

  public static final int normal = 0x7f0a053e;

  public static final int north = 0x7f0a053f;

  public static final int notification_background = 0x7f0a0540;

  public static final int notification_main_column = 0x7f0a0541;

  public static final int notification_main_column_container = 0x7f0a0542;

  public static final int numberPassword = 0x7f0a0543;

  public static final int off = 0x7f0a0544;

  public static final int ok = 0x7f0a0545;

  public static final int on = 0x7f0a0546;

  /**
   * onInterceptTouchReturnSwipe (0x547) sorts after on (0x546) and before open (0x548). 'I' (0x49)
   * sorts before 'e' (0x65) at the third character.
   */
  public static final int onInterceptTouchReturnSwipe = 0x7f0a0547;

  public static final int open = 0x7f0a0548;

  public static final int openBill = 0x7f0a0549;

  public static final int orderdetails = 0x7f0a054a;

  public static final int out_linear = 0x7f0a054b;

  public static final int outline = 0x7f0a054c;

  public static final int overshoot = 0x7f0a054d;

  public static final int packed = 0x7f0a054e;

  public static final int page_error_none = 0x7f0a054f;

  public static final int page_load_loading_hint_icon = 0x7f0a0550;

  public static final int page_load_loading_hint_tx = 0x7f0a0551;

  /**
   * paltform_ad_container and paltform_hav (0x552, 0x553) and the later platform_home_ names
   * (0x565 to 0x56c) are separate constants. "pal" sorts before "pan", "par" and "pat", so the
   * paltform_ pair lands among the pa names, about 18 slots before platform_.
   */
  public static final int paltform_ad_container = 0x7f0a0552;

  public static final int paltform_hav = 0x7f0a0553;

  public static final int panel_root = 0x7f0a0554;

  public static final int parallax = 0x7f0a0555;

  public static final int parent = 0x7f0a0556;

  public static final int parentPanel = 0x7f0a0557;

  public static final int parentRelative = 0x7f0a0558;

  public static final int parent_matrix = 0x7f0a0559;

  public static final int path = 0x7f0a055a;

  public static final int pathRelative = 0x7f0a055b;

  public static final int pay_or_evaluation = 0x7f0a055c;

  public static final int pay_way_layout = 0x7f0a055d;

  public static final int pb_dialog = 0x7f0a055e;

  public static final int pb_load_progress = 0x7f0a055f;

  public static final int percent = 0x7f0a0560;

  public static final int pin = 0x7f0a0561;

  public static final int pl_camera_load_view = 0x7f0a0562;

  public static final int pl_loading = 0x7f0a0563;

  public static final int pl_loading_pay = 0x7f0a0564;

  /**
   * The eight platform_home_ constants run from platform_home_ad_bottom_circle_container at 0x565
   * (position 1381) to platform_home_protocol_title at 0x56c (position 1388). The three ad_ names
   * precede the five protocol_ names. uxui_ad_bottom_circle_container, uxui_ad_container and
   * uxui_ad_viewpager near the end are separate values with the same last words.
   */
  public static final int platform_home_ad_bottom_circle_container = 0x7f0a0565;

  public static final int platform_home_ad_container = 0x7f0a0566;

  public static final int platform_home_ad_viewpager = 0x7f0a0567;

  public static final int platform_home_protocol_confirm = 0x7f0a0568;

  public static final int platform_home_protocol_content = 0x7f0a0569;

  public static final int platform_home_protocol_review = 0x7f0a056a;

  public static final int platform_home_protocol_scrollview = 0x7f0a056b;

  public static final int platform_home_protocol_title = 0x7f0a056c;

  public static final int points_loadingview = 0x7f0a056d;

  public static final int pop_view_share_id = 0x7f0a056e;

  public static final int popupview_loading_iv = 0x7f0a056f;

  public static final int popupview_loading_tv = 0x7f0a0570;

  public static final int position = 0x7f0a0571;

  public static final int positioning = 0x7f0a0572;

  public static final int positiveTextView = 0x7f0a0573;

  public static final int postLayout = 0x7f0a0574;

  public static final int preference = 0x7f0a0575;

  public static final int progress_circular = 0x7f0a0576;

  public static final int progress_horizontal = 0x7f0a0577;

  public static final int progressbar_internal = 0x7f0a0578;

  /**
   * promptBtn, promptContentTv and promptContentVr (0x579 to 0x57b) are separate from PromptImg at
   * 0x16. The first letter's case alone puts them about 1350 slots apart.
   */
  public static final int promptBtn = 0x7f0a0579;

  public static final int promptContentTv = 0x7f0a057a;

  public static final int promptContentVr = 0x7f0a057b;

  public static final int radio = 0x7f0a057c;

  public static final int rated_tv = 0x7f0a057d;

  public static final int ratio = 0x7f0a057e;

  /**
   * The rc_ family takes 13 slots, from rc_back at 0x57f (position 1407) to rc_tv_update at 0x58b
   * (position 1419). rc_img_status and rc_layout_process come before rc_process, since "i" and "l"
   * sort before "p", and rc_process precedes rc_process_info and rc_process_text by the
   * prefix-first rule.
   */
  public static final int rc_back = 0x7f0a057f;

  public static final int rc_img_status = 0x7f0a0580;

  public static final int rc_layout_process = 0x7f0a0581;

  public static final int rc_layout_status = 0x7f0a0582;

  public static final int rc_process = 0x7f0a0583;

  public static final int rc_process_info = 0x7f0a0584;

  public static final int rc_process_text = 0x7f0a0585;

  public static final int rc_root = 0x7f0a0586;

  public static final int rc_tv_other = 0x7f0a0587;

  public static final int rc_tv_recovery = 0x7f0a0588;

  public static final int rc_tv_status_subTitle = 0x7f0a0589;

  public static final int rc_tv_status_title = 0x7f0a058a;

  public static final int rc_tv_update = 0x7f0a058b;

  public static final int reassignment_view = 0x7f0a058c;

  public static final int rectangles = 0x7f0a058d;

  public static final int recy_contact = 0x7f0a058e;

  public static final int recy_quick = 0x7f0a058f;

  /**
   * recycle_list (0x590) and recycle_search (0x591) come before recycler (0x592) because '_' sorts
   * before 'r'. recycler is followed by recyclerView (0x593), recycler_choice (0x594),
   * recycler_list (0x595), recycler_view (0x596) and recyclerview (0x597): capital 'V', then '_',
   * then lower-case 'v'.
   */
  public static final int recycle_list = 0x7f0a0590;

  public static final int recycle_search = 0x7f0a0591;

  public static final int recycler = 0x7f0a0592;

  public static final int recyclerView = 0x7f0a0593;

  public static final int recycler_choice = 0x7f0a0594;

  public static final int recycler_list = 0x7f0a0595;

  public static final int recycler_view = 0x7f0a0596;

  public static final int recyclerview = 0x7f0a0597;

  public static final int refresh = 0x7f0a0598;

  public static final int remaining_distance_portrait = 0x7f0a0599;

  public static final int remaining_info_portrait = 0x7f0a059a;

  public static final int remaining_time_portrait = 0x7f0a059b;

  public static final int remark_et_company = 0x7f0a059c;

  public static final int remark_et_driver = 0x7f0a059d;

  public static final int remark_tv_company = 0x7f0a059e;

  public static final int remark_tv_driver = 0x7f0a059f;

  public static final int repeat = 0x7f0a05a0;

  public static final int rest_front_info = 0x7f0a05a1;

  public static final int rest_front_info_inner = 0x7f0a05a2;

  public static final int rest_front_info_inner_more = 0x7f0a05a3;

  public static final int rest_front_info_more = 0x7f0a05a4;

  public static final int restart = 0x7f0a05a5;

  public static final int reverse = 0x7f0a05a6;

  public static final int reverseSawtooth = 0x7f0a05a7;

  public static final int right = 0x7f0a05a8;

  public static final int right_icon = 0x7f0a05a9;

  public static final int right_side = 0x7f0a05aa;

  /**
   * The rl_ constants run 0x5ab to 0x5b6. rl_cofirm (0x5ad) and rl_confirm (0x5ae) are two
   * separate values, ordered by 'f' against 'n' at the fifth character after "rl_".
   */
  public static final int rl_bottom = 0x7f0a05ab;

  public static final int rl_capture = 0x7f0a05ac;

  public static final int rl_cofirm = 0x7f0a05ad;

  public static final int rl_confirm = 0x7f0a05ae;

  public static final int rl_image_container = 0x7f0a05af;

  public static final int rl_load_ad = 0x7f0a05b0;

  public static final int rl_middle_container = 0x7f0a05b1;

  public static final int rl_not_bad = 0x7f0a05b2;

  public static final int rl_share_title = 0x7f0a05b3;

  public static final int rl_tag = 0x7f0a05b4;

  public static final int rl_top = 0x7f0a05b5;

  public static final int rl_view = 0x7f0a05b6;

  public static final int road_name_container = 0x7f0a05b7;

  public static final int road_switches_layout = 0x7f0a05b8;

  /**
   * rootView (0x5b9, position 1465), root_view (0x5ba) and rootview (0x5bb) are three separate
   * constants for one concept. Their order follows capital 'V' (0x56), then '_' (0x5f), then 'v'
   * (0x76). A lookup with one spelling does not match an element tagged with another.
   */
  public static final int rootView = 0x7f0a05b9;

  public static final int root_view = 0x7f0a05ba;

  public static final int rootview = 0x7f0a05bb;

  public static final int route_view = 0x7f0a05bc;

  public static final int rp_btn_cancel = 0x7f0a05bd;

  public static final int rp_btn_confirm = 0x7f0a05be;

  public static final int rp_iv_close = 0x7f0a05bf;

  public static final int rp_tv_cancel = 0x7f0a05c0;

  public static final int rp_wheel_view = 0x7f0a05c1;

  public static final int rule_tab = 0x7f0a05c2;

  /**
   * rv (0x5c3) begins the rv_ run. rv_Address (0x5c4, position 1476) comes before rv_account_top
   * (0x5c5) because capital 'A' (0x41) sorts before 'a' (0x61). The run of 63 rv_ names ends at
   * rv_wait_top, 0x602 (position 1538).
   */
  public static final int rv = 0x7f0a05c3;

  public static final int rv_Address = 0x7f0a05c4;

  public static final int rv_account_top = 0x7f0a05c5;

  public static final int rv_ad_list = 0x7f0a05c6;

  public static final int rv_add_preference = 0x7f0a05c7;

  public static final int rv_approval = 0x7f0a05c8;

  public static final int rv_bad = 0x7f0a05c9;

  public static final int rv_bottom = 0x7f0a05ca;

  public static final int rv_bottom_call = 0x7f0a05cb;

  public static final int rv_bottom_confirm = 0x7f0a05cc;

  public static final int rv_bottom_wait = 0x7f0a05cd;

  public static final int rv_call_more = 0x7f0a05ce;

  public static final int rv_call_order = 0x7f0a05cf;

  public static final int rv_change = 0x7f0a05d0;

  public static final int rv_change_list = 0x7f0a05d1;

  public static final int rv_city_list = 0x7f0a05d2;

  public static final int rv_confirm_top = 0x7f0a05d3;

  public static final int rv_content = 0x7f0a05d4;

  public static final int rv_content_flow_layout = 0x7f0a05d5;

  public static final int rv_coupon = 0x7f0a05d6;

  public static final int rv_coupon_count = 0x7f0a05d7;

  public static final int rv_customer_back = 0x7f0a05d8;

  public static final int rv_driver_open = 0x7f0a05d9;

  public static final int rv_driver_photo = 0x7f0a05da;

  public static final int rv_driver_view = 0x7f0a05db;

  public static final int rv_evaluate_type = 0x7f0a05dc;

  public static final int rv_feed_back = 0x7f0a05dd;

  public static final int rv_goback = 0x7f0a05de;

  public static final int rv_good = 0x7f0a05df;

  public static final int rv_hot_city = 0x7f0a05e0;

  public static final int rv_item_change = 0x7f0a05e1;

  public static final int rv_item_order = 0x7f0a05e2;

  public static final int rv_item_path = 0x7f0a05e3;

  public static final int rv_item_reason = 0x7f0a05e4;

  public static final int rv_list = 0x7f0a05e5;

  public static final int rv_loading = 0x7f0a05e6;

  public static final int rv_location = 0x7f0a05e7;

  public static final int rv_message = 0x7f0a05e8;

  public static final int rv_need_to_do = 0x7f0a05e9;

  public static final int rv_order = 0x7f0a05ea;

  public static final int rv_order_list = 0x7f0a05eb;

  public static final int rv_path = 0x7f0a05ec;

  public static final int rv_path_list = 0x7f0a05ed;

  public static final int rv_person_coupon_notice = 0x7f0a05ee;

  public static final int rv_person_item = 0x7f0a05ef;

  /**
   * rv_positioning (0x5f0) and rv_positioning_home (0x5f1) are adjacent by the prefix-first rule.
   * positioning at 0x572 is a third, separate identifier.
   */
  public static final int rv_positioning = 0x7f0a05f0;

  public static final int rv_positioning_home = 0x7f0a05f1;

  public static final int rv_price_content = 0x7f0a05f2;

  public static final int rv_price_content_flow = 0x7f0a05f3;

  public static final int rv_recyclerView = 0x7f0a05f4;

  public static final int rv_rule = 0x7f0a05f5;

  public static final int rv_ruler_left = 0x7f0a05f6;

  public static final int rv_select_order = 0x7f0a05f7;

  public static final int rv_send_message = 0x7f0a05f8;

  public static final int rv_service_driver = 0x7f0a05f9;

  public static final int rv_staff = 0x7f0a05fa;

  public static final int rv_staff_rules = 0x7f0a05fb;

  public static final int rv_store_coupon = 0x7f0a05fc;

  public static final int rv_title = 0x7f0a05fd;

  public static final int rv_title_dialog = 0x7f0a05fe;

  public static final int rv_to_evaluate = 0x7f0a05ff;

  public static final int rv_top = 0x7f0a0600;

  public static final int rv_top_indicator = 0x7f0a0601;

  public static final int rv_wait_top = 0x7f0a0602;

  /**
   * The three save_ constants (0x603 to 0x605) take image_matrix, non_transition_alpha and
   * scale_type in suffix order.
   */
  public static final int save_image_matrix = 0x7f0a0603;

  public static final int save_non_transition_alpha = 0x7f0a0604;

  public static final int save_scale_type = 0x7f0a0605;

  public static final int sawtooth = 0x7f0a0606;

  public static final int scale_auto_change_cap = 0x7f0a0607;

  public static final int scale_auto_change_layout = 0x7f0a0608;

  public static final int screen = 0x7f0a0609;

  public static final int scroll = 0x7f0a060a;

  public static final int scrollIndicatorDown = 0x7f0a060b;

  public static final int scrollIndicatorUp = 0x7f0a060c;

  /**
   * scrollView (0x60d), scrollView_remark and scrollView_staff come before scroll_company_setting
   * (0x610), which comes before scrollable (0x611) and scrollview (0x612). So capital 'V', then
   * '_', then 'a', then 'v'. scrollView and scrollview are two separate constants, five slots
   * apart.
   */
  public static final int scrollView = 0x7f0a060d;

  public static final int scrollView_remark = 0x7f0a060e;

  public static final int scrollView_staff = 0x7f0a060f;

  public static final int scroll_company_setting = 0x7f0a0610;

  public static final int scrollable = 0x7f0a0611;

  public static final int scrollview = 0x7f0a0612;

  public static final int scrollview_department = 0x7f0a0613;

  public static final int scrool_quick = 0x7f0a0614;

  /**
   * The sdk_ family is 79 constants, from sdk_btn_pay_ecny_phone_number_confirm at 0x615 (position
   * 1557) to sdk_webview_webview_top_status_divider at 0x663 (position 1635). search_badge (0x664)
   * follows because "se" sorts after "sd". Inside, sub-groups are sdk_btn_, sdk_im_, sdk_pay_,
   * sdk_popplayer_, sdk_sctx_, sdk_toolbox_ and sdk_webview_.
   */
  public static final int sdk_btn_pay_ecny_phone_number_confirm = 0x7f0a0615;

  public static final int sdk_btn_pay_ecny_sub_channel_confirm = 0x7f0a0616;

  public static final int sdk_im_custom_server_hint_close_iv = 0x7f0a0617;

  public static final int sdk_im_custom_server_hint_tv = 0x7f0a0618;

  public static final int sdk_im_multi_left_tv = 0x7f0a0619;

  public static final int sdk_im_multi_reply_tv = 0x7f0a061a;

  public static final int sdk_im_multi_right_tv = 0x7f0a061b;

  public static final int sdk_im_switch_confirm_title_tv = 0x7f0a061c;

  public static final int sdk_pay_bottom_container = 0x7f0a061d;

  public static final int sdk_pay_ecny_item_select_view = 0x7f0a061e;

  public static final int sdk_pay_ecny_item_wallet_icon = 0x7f0a061f;

  public static final int sdk_pay_ecny_item_wallet_name = 0x7f0a0620;

  public static final int sdk_pay_ecny_pay_channel_container = 0x7f0a0621;

  public static final int sdk_pay_ecny_pay_channel_second_container = 0x7f0a0622;

  public static final int sdk_pay_ecny_phone_number_clear = 0x7f0a0623;

  public static final int sdk_pay_ecny_phone_number_container = 0x7f0a0624;

  public static final int sdk_pay_ecny_phone_number_title = 0x7f0a0625;

  public static final int sdk_pay_ecny_phone_number_tv_count_down = 0x7f0a0626;

  public static final int sdk_pay_ecny_price_tv = 0x7f0a0627;

  public static final int sdk_pay_ecny_sub_channel_content = 0x7f0a0628;

  public static final int sdk_pay_ecny_sub_channel_mask = 0x7f0a0629;

  public static final int sdk_pay_ui_price_yuan_tv = 0x7f0a062a;

  public static final int sdk_popplayer_ui_info_progress_bar = 0x7f0a062b;

  public static final int sdk_popplayer_ui_loading_textview = 0x7f0a062c;

  /**
   * The sdk_sctx_arrived_info_ names (0x62d to 0x635) come before the sdk_sctx_driving_info_ pair
   * (0x636, 0x637) and the sdk_sctx_waiting_ names (0x638 to 0x63f) in a, d, w order. The arrived
   * and waiting groups have matching parts such as emotion_head_img, rain_img and snow_img, but
   * the values differ for each state.
   */
  public static final int sdk_sctx_arrived_info_container = 0x7f0a062d;

  public static final int sdk_sctx_arrived_info_content_and_emotion_container = 0x7f0a062e;

  public static final int sdk_sctx_arrived_info_emotion_container = 0x7f0a062f;

  public static final int sdk_sctx_arrived_info_emotion_head_img = 0x7f0a0630;

  public static final int sdk_sctx_arrived_info_emotion_text = 0x7f0a0631;

  public static final int sdk_sctx_arrived_info_emotion_text_scrollview = 0x7f0a0632;

  public static final int sdk_sctx_arrived_info_rain_img = 0x7f0a0633;

  public static final int sdk_sctx_arrived_info_snow_img = 0x7f0a0634;

  public static final int sdk_sctx_arrived_info_text_container = 0x7f0a0635;

  public static final int sdk_sctx_driving_info_rain_img = 0x7f0a0636;

  public static final int sdk_sctx_driving_info_snow_img = 0x7f0a0637;

  public static final int sdk_sctx_waiting_info_container = 0x7f0a0638;

  public static final int sdk_sctx_waiting_info_content_and_emotion_container = 0x7f0a0639;

  public static final int sdk_sctx_waiting_info_emotion_container = 0x7f0a063a;

  public static final int sdk_sctx_waiting_info_emotion_head_img = 0x7f0a063b;

  public static final int sdk_sctx_waiting_info_rain_img = 0x7f0a063c;

  public static final int sdk_sctx_waiting_info_snow_img = 0x7f0a063d;

  public static final int sdk_sctx_waiting_time_info_normal = 0x7f0a063e;

  public static final int sdk_sctx_waiting_time_info_soon = 0x7f0a063f;

  public static final int sdk_toolbox_menu_item_container = 0x7f0a0640;

  public static final int sdk_toolbox_menu_item_image = 0x7f0a0641;

  public static final int sdk_toolbox_menu_item_text_title = 0x7f0a0642;

  /**
   * The sdk_webview_ constants run from sdk_webview_activity_top_mantel at 0x643 to the end of the
   * sdk_ family at 0x663. The sdk_webview_webview_ names inside start at 0x64f.
   * sdk_webview_dialog_toolbox_first_imageview and sdk_webview_dialog_toolbox_imageview are
   * separate values, 0x645 and 0x649.
   */
  public static final int sdk_webview_activity_top_mantel = 0x7f0a0643;

  public static final int sdk_webview_default_error_page = 0x7f0a0644;

  public static final int sdk_webview_dialog_toolbox_first_imageview = 0x7f0a0645;

  public static final int sdk_webview_dialog_toolbox_first_line_container = 0x7f0a0646;

  public static final int sdk_webview_dialog_toolbox_image_container = 0x7f0a0647;

  public static final int sdk_webview_dialog_toolbox_image_round_container = 0x7f0a0648;

  public static final int sdk_webview_dialog_toolbox_imageview = 0x7f0a0649;

  public static final int sdk_webview_dialog_toolbox_second_line_container = 0x7f0a064a;

  public static final int sdk_webview_dialog_toolbox_shadow_1 = 0x7f0a064b;

  public static final int sdk_webview_dialog_toolbox_shadow_2 = 0x7f0a064c;

  public static final int sdk_webview_outside_org_view = 0x7f0a064d;

  public static final int sdk_webview_tv_outside_org_countdown = 0x7f0a064e;

  public static final int sdk_webview_webview_content = 0x7f0a064f;

  public static final int sdk_webview_webview_custom = 0x7f0a0650;

  public static final int sdk_webview_webview_error_back_container = 0x7f0a0651;

  public static final int sdk_webview_webview_error_back_view = 0x7f0a0652;

  public static final int sdk_webview_webview_error_container = 0x7f0a0653;

  public static final int sdk_webview_webview_error_retry = 0x7f0a0654;

  public static final int sdk_webview_webview_error_tv = 0x7f0a0655;

  public static final int sdk_webview_webview_iv_no_wifi = 0x7f0a0656;

  public static final int sdk_webview_webview_layout = 0x7f0a0657;

  public static final int sdk_webview_webview_navibar_bg = 0x7f0a0658;

  public static final int sdk_webview_webview_navibar_shade = 0x7f0a0659;

  public static final int sdk_webview_webview_normal_top_bar_container = 0x7f0a065a;

  public static final int sdk_webview_webview_pb_webview_progress = 0x7f0a065b;

  public static final int sdk_webview_webview_top_back = 0x7f0a065c;

  public static final int sdk_webview_webview_top_back_hide = 0x7f0a065d;

  public static final int sdk_webview_webview_top_close = 0x7f0a065e;

  public static final int sdk_webview_webview_top_middle_title = 0x7f0a065f;

  public static final int sdk_webview_webview_top_right_container = 0x7f0a0660;

  public static final int sdk_webview_webview_top_right_img = 0x7f0a0661;

  public static final int sdk_webview_webview_top_right_message = 0x7f0a0662;

  public static final int sdk_webview_webview_top_status_divider = 0x7f0a0663;

  public static final int search_badge = 0x7f0a0664;

  public static final int search_bar = 0x7f0a0665;

  public static final int search_button = 0x7f0a0666;

  public static final int search_close_btn = 0x7f0a0667;

  public static final int search_edit_frame = 0x7f0a0668;

  public static final int search_go_btn = 0x7f0a0669;

  public static final int search_mag_icon = 0x7f0a066a;

  public static final int search_plate = 0x7f0a066b;

  public static final int search_src_text = 0x7f0a066c;

  public static final int search_voice_btn = 0x7f0a066d;

  /**
   * The security_ constants run from security_safe_view_button1 at 0x66e (position 1646) to
   * security_view_message_root_view at 0x67b (position 1659). The eight safe_view_ names come
   * first, then the four urgent_middle_page_ names, then the two view_message_ names, by text
   * order.
   */
  public static final int security_safe_view_button1 = 0x7f0a066e;

  public static final int security_safe_view_button2 = 0x7f0a066f;

  public static final int security_safe_view_content = 0x7f0a0670;

  public static final int security_safe_view_height_flag = 0x7f0a0671;

  public static final int security_safe_view_icon = 0x7f0a0672;

  public static final int security_safe_view_right_container = 0x7f0a0673;

  public static final int security_safe_view_switch = 0x7f0a0674;

  public static final int security_safe_view_title = 0x7f0a0675;

  public static final int security_urgent_middle_page_back_icon = 0x7f0a0676;

  public static final int security_urgent_middle_page_call_police_container = 0x7f0a0677;

  public static final int security_urgent_middle_page_confirm_urgent_help = 0x7f0a0678;

  public static final int security_urgent_middle_page_img = 0x7f0a0679;

  public static final int security_view_message_bg = 0x7f0a067a;

  public static final int security_view_message_root_view = 0x7f0a067b;

  /**
   * selectBusTypeImg, selectBusTypeLL, selectBusTypeTv and selectBusinessTypeGridview (0x67c to
   * 0x67f) all come before select_dialog_listview (0x680). Capital 'B' sorts before '_'.
   * selectBusTypeLL comes before selectBusTypeTv because 'L' sorts before 'T'.
   */
  public static final int selectBusTypeImg = 0x7f0a067c;

  public static final int selectBusTypeLL = 0x7f0a067d;

  public static final int selectBusTypeTv = 0x7f0a067e;

  public static final int selectBusinessTypeGridview = 0x7f0a067f;

  public static final int select_dialog_listview = 0x7f0a0680;

  public static final int selected = 0x7f0a0681;

  public static final int separator_100 = 0x7f0a0682;

  public static final int separator_700 = 0x7f0a0683;

  public static final int serch_city = 0x7f0a0684;

  public static final int service = 0x7f0a0685;

  /**
   * The 12 service_area_navi_icon_ constants (0x686 to 0x691) come in pairs: each kind is followed
   * directly by its _more form (for example catering 0x686, catering_more 0x687), because the
   * plain name is a prefix of the _more one. The kinds themselves follow alphabetical order:
   * catering, hotel, petrol, repair, shopping, toilet.
   */
  public static final int service_area_navi_icon_catering = 0x7f0a0686;

  public static final int service_area_navi_icon_catering_more = 0x7f0a0687;

  public static final int service_area_navi_icon_hotel = 0x7f0a0688;

  public static final int service_area_navi_icon_hotel_more = 0x7f0a0689;

  public static final int service_area_navi_icon_petrol = 0x7f0a068a;

  public static final int service_area_navi_icon_petrol_more = 0x7f0a068b;

  public static final int service_area_navi_icon_repair = 0x7f0a068c;

  public static final int service_area_navi_icon_repair_more = 0x7f0a068d;

  public static final int service_area_navi_icon_shopping = 0x7f0a068e;

  public static final int service_area_navi_icon_shopping_more = 0x7f0a068f;

  public static final int service_area_navi_icon_toilet = 0x7f0a0690;

  public static final int service_area_navi_icon_toilet_more = 0x7f0a0691;

  public static final int service_container = 0x7f0a0692;

  public static final int service_distance = 0x7f0a0693;

  public static final int service_later_view = 0x7f0a0694;

  public static final int service_ly_icon = 0x7f0a0695;

  public static final int service_more_ly_icon = 0x7f0a0696;

  public static final int service_name = 0x7f0a0697;

  public static final int service_name_more = 0x7f0a0698;

  public static final int share_dialog_shadow = 0x7f0a0699;

  /**
   * share_panel_item_moment, _other, _sina and _wechat (0x69a to 0x69d) are ordered by text. The
   * tv_share_ names, such as tv_share_wechat, are separate constants much later in the list.
   */
  public static final int share_panel_item_moment = 0x7f0a069a;

  public static final int share_panel_item_other = 0x7f0a069b;

  public static final int share_panel_item_sina = 0x7f0a069c;

  public static final int share_panel_item_wechat = 0x7f0a069d;

  public static final int share_panel_line_container = 0x7f0a069e;

  public static final int share_panel_tv_cancel = 0x7f0a069f;

  public static final int sharedValueSet = 0x7f0a06a0;

  public static final int sharedValueUnset = 0x7f0a06a1;

  public static final int shortcut = 0x7f0a06a2;

  public static final int showCustom = 0x7f0a06a3;

  public static final int showHome = 0x7f0a06a4;

  public static final int showTitle = 0x7f0a06a5;

  public static final int sim_speed = 0x7f0a06a6;

  public static final int sin = 0x7f0a06a7;

  /**
   * The five skin_default_ constants (0x6a8 to 0x6ac) keep suffix order: background_color_res_id,
   * drawable_res_id, text_color_res_id, text_res_id, video_res_id. text_color comes before
   * text_res because 'c' sorts before 'r'.
   */
  public static final int skin_default_background_color_res_id = 0x7f0a06a8;

  public static final int skin_default_drawable_res_id = 0x7f0a06a9;

  public static final int skin_default_text_color_res_id = 0x7f0a06aa;

  public static final int skin_default_text_res_id = 0x7f0a06ab;

  public static final int skin_default_video_res_id = 0x7f0a06ac;

  public static final int skipped = 0x7f0a06ad;

  public static final int sl_rate_list = 0x7f0a06ae;

  public static final int smallLabel = 0x7f0a06af;

  /**
   * smartEvaluateView (0x6b0) comes before all 12 smart_item_ names (0x6b1, position 1713, to
   * 0x6bc, position 1724). The five smart_item_recommend_N_tv names take 0x6b5 to 0x6b9 in number
   * order, which holds here only because each number is a single digit.
   */
  public static final int smartEvaluateView = 0x7f0a06b0;

  public static final int smart_item_avatar_fl = 0x7f0a06b1;

  public static final int smart_item_avatar_iv = 0x7f0a06b2;

  public static final int smart_item_content_tv = 0x7f0a06b3;

  public static final int smart_item_link_tv = 0x7f0a06b4;

  public static final int smart_item_recommend_0_tv = 0x7f0a06b5;

  public static final int smart_item_recommend_1_tv = 0x7f0a06b6;

  public static final int smart_item_recommend_2_tv = 0x7f0a06b7;

  public static final int smart_item_recommend_3_tv = 0x7f0a06b8;

  public static final int smart_item_recommend_4_tv = 0x7f0a06b9;

  public static final int smart_item_recommend_ll = 0x7f0a06ba;

  public static final int smart_item_recommend_title_tv = 0x7f0a06bb;

  public static final int smart_item_title_tv = 0x7f0a06bc;

  public static final int snackbar_action = 0x7f0a06bd;

  public static final int snackbar_text = 0x7f0a06be;

  public static final int snap = 0x7f0a06bf;

  public static final int snapMargins = 0x7f0a06c0;

  public static final int software = 0x7f0a06c1;

  public static final int south = 0x7f0a06c2;

  public static final int spDwon = 0x7f0a06c3;

  public static final int spacer = 0x7f0a06c4;

  public static final int spline = 0x7f0a06c5;

  public static final int split_action_bar = 0x7f0a06c6;

  public static final int spread = 0x7f0a06c7;

  public static final int spread_inside = 0x7f0a06c8;

  public static final int spring = 0x7f0a06c9;

  public static final int square = 0x7f0a06ca;

  public static final int src_atop = 0x7f0a06cb;

  public static final int src_in = 0x7f0a06cc;

  public static final int src_over = 0x7f0a06cd;

  public static final int standard = 0x7f0a06ce;

  public static final int start = 0x7f0a06cf;

  public static final int startHorizontal = 0x7f0a06d0;

  public static final int startVertical = 0x7f0a06d1;

  public static final int staticLayout = 0x7f0a06d2;

  public static final int staticPostLayout = 0x7f0a06d3;

  /**
   * status_bar (0x6d4) comes before status_bar1 (0x6d5), which comes before status_bar_battery_bg
   * (0x6d6): prefix first, then the digit '1' (0x31) before '_'. The status_bar_ run goes on to
   * status_bar_util_translucent_view at 0x6e0 (position 1760).
   */
  public static final int status_bar = 0x7f0a06d4;

  public static final int status_bar1 = 0x7f0a06d5;

  public static final int status_bar_battery_bg = 0x7f0a06d6;

  public static final int status_bar_battery_charging = 0x7f0a06d7;

  public static final int status_bar_battery_progress_tv = 0x7f0a06d8;

  public static final int status_bar_battery_progress_view = 0x7f0a06d9;

  public static final int status_bar_container = 0x7f0a06da;

  public static final int status_bar_latest_event_content = 0x7f0a06db;

  public static final int status_bar_left_container = 0x7f0a06dc;

  public static final int status_bar_mid_container = 0x7f0a06dd;

  public static final int status_bar_right_container = 0x7f0a06de;

  public static final int status_bar_util_fake_status_bar_view = 0x7f0a06df;

  public static final int status_bar_util_translucent_view = 0x7f0a06e0;

  public static final int stop = 0x7f0a06e1;

  public static final int stretch = 0x7f0a06e2;

  public static final int submenuarrow = 0x7f0a06e3;

  public static final int submit_area = 0x7f0a06e4;

  public static final int supportScrollUp = 0x7f0a06e5;

  public static final int sv = 0x7f0a06e6;

  public static final int sv_num = 0x7f0a06e7;

  public static final int swipReshLayout = 0x7f0a06e8;

  public static final int swipeView = 0x7f0a06e9;

  public static final int switchContainer = 0x7f0a06ea;

  public static final int switch_share_safe = 0x7f0a06eb;

  public static final int switch_share_safe_mask = 0x7f0a06ec;

  public static final int switch_view = 0x7f0a06ed;

  public static final int system_switch_query_no_tv = 0x7f0a06ee;

  public static final int system_switch_query_yes_tv = 0x7f0a06ef;

  public static final int tabMode = 0x7f0a06f0;

  public static final int tab_item_text = 0x7f0a06f1;

  public static final int tab_layout = 0x7f0a06f2;

  public static final int tablayout = 0x7f0a06f3;

  public static final int tablayout_title_first = 0x7f0a06f4;

  public static final int tag = 0x7f0a06f5;

  /**
   * The eight tag_ constants (0x6f6 to 0x6fd) follow tag (0x6f5) by the prefix-first rule. They
   * are separate from tv_tag and rl_tag.
   */
  public static final int tag_accessibility_actions = 0x7f0a06f6;

  public static final int tag_accessibility_clickable_spans = 0x7f0a06f7;

  public static final int tag_accessibility_heading = 0x7f0a06f8;

  public static final int tag_accessibility_pane_title = 0x7f0a06f9;

  public static final int tag_screen_reader_focusable = 0x7f0a06fa;

  public static final int tag_transition_group = 0x7f0a06fb;

  public static final int tag_unhandled_key_event_manager = 0x7f0a06fc;

  public static final int tag_unhandled_key_listeners = 0x7f0a06fd;

  /**
   * text (0x6fe) comes before text2 (digit), then the camel-case textPassword to textWebPassword
   * (0x700 to 0x705), then text_cancel (0x706) and text_input_password_toggle (0x707), then
   * textinput_counter (0x708). textPassword, textVisiblePassword, textWebPassword and
   * numberPassword (0x543) are four separate values.
   */
  public static final int text = 0x7f0a06fe;

  public static final int text2 = 0x7f0a06ff;

  public static final int textPassword = 0x7f0a0700;

  public static final int textSpacerNoButtons = 0x7f0a0701;

  public static final int textSpacerNoTitle = 0x7f0a0702;

  public static final int textStart = 0x7f0a0703;

  public static final int textVisiblePassword = 0x7f0a0704;

  public static final int textWebPassword = 0x7f0a0705;

  public static final int text_cancel = 0x7f0a0706;

  public static final int text_input_password_toggle = 0x7f0a0707;

  public static final int textinput_counter = 0x7f0a0708;

  public static final int textinput_error = 0x7f0a0709;

  public static final int textinput_helper_text = 0x7f0a070a;

  public static final int time = 0x7f0a070b;

  public static final int tip = 0x7f0a070c;

  public static final int title = 0x7f0a070d;

  public static final int titleDividerNoCustom = 0x7f0a070e;

  public static final int title_back = 0x7f0a070f;

  public static final int title_template = 0x7f0a0710;

  public static final int toast_image = 0x7f0a0711;

  public static final int toast_text = 0x7f0a0712;

  /**
   * toastview_loading_tv (0x713) follows toast_image and toast_text because 'v' sorts after '_'.
   * toobar (0x715) and toolbar (0x716) are separate constants, ordered by 'b' against 'l'.
   */
  public static final int toastview_loading_tv = 0x7f0a0713;

  public static final int toggle = 0x7f0a0714;

  public static final int toobar = 0x7f0a0715;

  public static final int toolbar = 0x7f0a0716;

  public static final int toolbar_bt_back = 0x7f0a0717;

  public static final int toolbar_right = 0x7f0a0718;

  public static final int toolbar_title = 0x7f0a0719;

  public static final int top = 0x7f0a071a;

  public static final int topPanel = 0x7f0a071b;

  public static final int top_layer = 0x7f0a071c;

  public static final int top_line = 0x7f0a071d;

  public static final int touch_outside = 0x7f0a071e;

  public static final int traffic_light = 0x7f0a071f;

  public static final int traffic_light_count_land = 0x7f0a0720;

  public static final int traffic_light_count_portrait = 0x7f0a0721;

  public static final int traffic_light_land = 0x7f0a0722;

  public static final int train_item_recyclerView = 0x7f0a0723;

  public static final int transitionToEnd = 0x7f0a0724;

  public static final int transitionToStart = 0x7f0a0725;

  public static final int transition_current_scene = 0x7f0a0726;

  public static final int transition_layout_save = 0x7f0a0727;

  public static final int transition_position = 0x7f0a0728;

  public static final int transition_scene_layoutid_cache = 0x7f0a0729;

  public static final int transition_transform = 0x7f0a072a;

  public static final int translateBridgeWebView = 0x7f0a072b;

  public static final int translateLoadingPage = 0x7f0a072c;

  public static final int triangle = 0x7f0a072d;

  /**
   * tvCancel (0x72e), tvConfirm and tvMessage (0x730) come before every tv_ name because capitals
   * sort before '_'. tv_cancel (0x77c) and tvCancel are separate values over 70 slots apart.
   */
  public static final int tvCancel = 0x7f0a072e;

  public static final int tvConfirm = 0x7f0a072f;

  public static final int tvMessage = 0x7f0a0730;

  /**
   * The tv_ family is by far the largest run: 545 constants, from tv_2_cccx at 0x731 (position
   * 1841) to tv_you_hope at 0x951 (position 2385). tv_2_cccx leads because '2' sorts before any
   * letter. Then come the capitalised forms tv_H1 to tv_Subtitle2_multi (0x732 to 0x73d), then
   * tv_about at 0x73e, where the lower-case names begin.
   */
  public static final int tv_2_cccx = 0x7f0a0731;

  /**
   * The tv_H1 to tv_H4 names and their _multi forms alternate: tv_H1 0x732, tv_H1_multi 0x733,
   * tv_H2 0x734, and so on. Each _multi form is one above its base only because nothing sorts
   * between them. tv_body1 and tv_body2, and tv_caption, follow the same pattern elsewhere.
   */
  public static final int tv_H1 = 0x7f0a0732;

  public static final int tv_H1_multi = 0x7f0a0733;

  public static final int tv_H2 = 0x7f0a0734;

  public static final int tv_H2_multi = 0x7f0a0735;

  public static final int tv_H3 = 0x7f0a0736;

  public static final int tv_H3_multi = 0x7f0a0737;

  public static final int tv_H4 = 0x7f0a0738;

  public static final int tv_H4_multi = 0x7f0a0739;

  public static final int tv_Subtitle1 = 0x7f0a073a;

  public static final int tv_Subtitle1_multi = 0x7f0a073b;

  public static final int tv_Subtitle2 = 0x7f0a073c;

  public static final int tv_Subtitle2_multi = 0x7f0a073d;

  public static final int tv_about = 0x7f0a073e;

  public static final int tv_action1 = 0x7f0a073f;

  public static final int tv_action2 = 0x7f0a0740;

  public static final int tv_ad_info = 0x7f0a0741;

  public static final int tv_ad_time = 0x7f0a0742;

  public static final int tv_ad_title = 0x7f0a0743;

  public static final int tv_add_confirm = 0x7f0a0744;

  public static final int tv_add_department = 0x7f0a0745;

  public static final int tv_add_passager = 0x7f0a0746;

  public static final int tv_add_person = 0x7f0a0747;

  public static final int tv_add_preference = 0x7f0a0748;

  public static final int tv_add_quick = 0x7f0a0749;

  public static final int tv_add_rule = 0x7f0a074a;

  public static final int tv_address = 0x7f0a074b;

  public static final int tv_address_end = 0x7f0a074c;

  public static final int tv_address_first = 0x7f0a074d;

  public static final int tv_address_second = 0x7f0a074e;

  public static final int tv_address_start = 0x7f0a074f;

  public static final int tv_address_third = 0x7f0a0750;

  public static final int tv_admin = 0x7f0a0751;

  public static final int tv_agree = 0x7f0a0752;

  public static final int tv_agree_invest = 0x7f0a0753;

  public static final int tv_agree_invest_offline = 0x7f0a0754;

  public static final int tv_agreement_title = 0x7f0a0755;

  public static final int tv_agreement_update_content = 0x7f0a0756;

  public static final int tv_agreement_update_look = 0x7f0a0757;

  public static final int tv_airport = 0x7f0a0758;

  public static final int tv_ali = 0x7f0a0759;

  public static final int tv_all_money = 0x7f0a075a;

  public static final int tv_amount = 0x7f0a075b;

  public static final int tv_approval_content = 0x7f0a075c;

  public static final int tv_approval_number = 0x7f0a075d;

  public static final int tv_approval_status = 0x7f0a075e;

  public static final int tv_arrive_time = 0x7f0a075f;

  public static final int tv_back_login = 0x7f0a0760;

  public static final int tv_bad = 0x7f0a0761;

  public static final int tv_biz_name = 0x7f0a0762;

  public static final int tv_black_name = 0x7f0a0763;

  public static final int tv_black_time = 0x7f0a0764;

  /**
   * tv_blance, tv_blance_hit, tv_blance_layout and tv_blance_select (0x765 to 0x768) are a prefix
   * group. The separate tv_person_balance is about 290 slots later, so the similar words do not
   * place them together.
   */
  public static final int tv_blance = 0x7f0a0765;

  public static final int tv_blance_hit = 0x7f0a0766;

  public static final int tv_blance_layout = 0x7f0a0767;

  public static final int tv_blance_select = 0x7f0a0768;

  public static final int tv_body1 = 0x7f0a0769;

  public static final int tv_body1_multi = 0x7f0a076a;

  public static final int tv_body2 = 0x7f0a076b;

  public static final int tv_body2_multi = 0x7f0a076c;

  public static final int tv_bs_service_item_name = 0x7f0a076d;

  public static final int tv_bs_service_item_red = 0x7f0a076e;

  public static final int tv_btn = 0x7f0a076f;

  public static final int tv_bubble_tips = 0x7f0a0770;

  public static final int tv_bubble_title = 0x7f0a0771;

  public static final int tv_bubble_type = 0x7f0a0772;

  public static final int tv_button = 0x7f0a0773;

  public static final int tv_call_callnow = 0x7f0a0774;

  public static final int tv_call_phone = 0x7f0a0775;

  public static final int tv_camera_image_close = 0x7f0a0776;

  public static final int tv_camera_image_feedback = 0x7f0a0777;

  public static final int tv_camera_image_reload = 0x7f0a0778;

  public static final int tv_camera_sub_title = 0x7f0a0779;

  public static final int tv_camera_title = 0x7f0a077a;

  public static final int tv_can_use_money = 0x7f0a077b;

  /**
   * tv_cancel (0x77c) through tv_cancel_title (0x785) are followed by tv_cancle (0x786) and its
   * three forms up to 0x789. "cancel" and "cancle" differ at the fifth letter, 'e' against 'l', so
   * the two spellings form two separate groups of constants next to each other.
   */
  public static final int tv_cancel = 0x7f0a077c;

  public static final int tv_cancel_car = 0x7f0a077d;

  public static final int tv_cancel_car2 = 0x7f0a077e;

  public static final int tv_cancel_choose = 0x7f0a077f;

  public static final int tv_cancel_left = 0x7f0a0780;

  public static final int tv_cancel_reassignment = 0x7f0a0781;

  public static final int tv_cancel_right = 0x7f0a0782;

  public static final int tv_cancel_ruler = 0x7f0a0783;

  public static final int tv_cancel_tip = 0x7f0a0784;

  public static final int tv_cancel_title = 0x7f0a0785;

  public static final int tv_cancle = 0x7f0a0786;

  public static final int tv_cancle_hint = 0x7f0a0787;

  public static final int tv_cancle_left = 0x7f0a0788;

  public static final int tv_cancle_title = 0x7f0a0789;

  public static final int tv_caption = 0x7f0a078a;

  public static final int tv_caption_multi = 0x7f0a078b;

  public static final int tv_car_coupon = 0x7f0a078c;

  public static final int tv_car_desc = 0x7f0a078d;

  public static final int tv_car_desc_flow = 0x7f0a078e;

  public static final int tv_car_info = 0x7f0a078f;

  public static final int tv_car_name = 0x7f0a0790;

  /**
   * tv_car_number (0x791), tv_car_number1 and tv_car_number2 (0x792, 0x793) are adjacent by the
   * prefix-first rule and digit order. They are separate from tv_number (0x86b).
   */
  public static final int tv_car_number = 0x7f0a0791;

  public static final int tv_car_number1 = 0x7f0a0792;

  public static final int tv_car_number2 = 0x7f0a0793;

  public static final int tv_car_sub_layout = 0x7f0a0794;

  public static final int tv_car_tab_flow = 0x7f0a0795;

  public static final int tv_car_tab_layout = 0x7f0a0796;

  public static final int tv_car_type_tag = 0x7f0a0797;

  public static final int tv_card_error = 0x7f0a0798;

  public static final int tv_center_text = 0x7f0a0799;

  public static final int tv_certification_statu = 0x7f0a079a;

  public static final int tv_change_department = 0x7f0a079b;

  public static final int tv_change_error_tip = 0x7f0a079c;

  public static final int tv_change_goback = 0x7f0a079d;

  public static final int tv_change_name = 0x7f0a079e;

  public static final int tv_change_order = 0x7f0a079f;

  public static final int tv_change_person = 0x7f0a07a0;

  public static final int tv_choice = 0x7f0a07a1;

  public static final int tv_choice_car = 0x7f0a07a2;

  public static final int tv_city = 0x7f0a07a3;

  public static final int tv_city_confirm = 0x7f0a07a4;

  public static final int tv_city_error = 0x7f0a07a5;

  public static final int tv_city_location = 0x7f0a07a6;

  public static final int tv_city_name = 0x7f0a07a7;

  public static final int tv_city_no_open = 0x7f0a07a8;

  public static final int tv_close = 0x7f0a07a9;

  public static final int tv_company = 0x7f0a07aa;

  public static final int tv_company_auto_departure = 0x7f0a07ab;

  public static final int tv_company_confirm = 0x7f0a07ac;

  public static final int tv_company_coupon = 0x7f0a07ad;

  public static final int tv_company_credentials = 0x7f0a07ae;

  public static final int tv_company_name = 0x7f0a07af;

  public static final int tv_company_register = 0x7f0a07b0;

  public static final int tv_company_ruler = 0x7f0a07b1;

  public static final int tv_company_ruler_change = 0x7f0a07b2;

  /**
   * tv_confirm (0x7b3) is followed by nine tv_confirm_ names up to tv_confirm_total_money (0x7ba).
   * tv_confirm_depart and the separate tv_next_depart and tv_super_depart are not near each other,
   * because order depends on the text from the start of the name.
   */
  public static final int tv_confirm = 0x7f0a07b3;

  public static final int tv_confirm_cost_center = 0x7f0a07b4;

  public static final int tv_confirm_depart = 0x7f0a07b5;

  public static final int tv_confirm_discount = 0x7f0a07b6;

  public static final int tv_confirm_not_yet = 0x7f0a07b7;

  public static final int tv_confirm_real_pay = 0x7f0a07b8;

  public static final int tv_confirm_reason = 0x7f0a07b9;

  public static final int tv_confirm_total_money = 0x7f0a07ba;

  public static final int tv_contact_service_reassignment = 0x7f0a07bb;

  public static final int tv_contact_us = 0x7f0a07bc;

  public static final int tv_contect = 0x7f0a07bd;

  public static final int tv_content = 0x7f0a07be;

  public static final int tv_content_service = 0x7f0a07bf;

  public static final int tv_coste_center = 0x7f0a07c0;

  public static final int tv_count = 0x7f0a07c1;

  public static final int tv_country_info = 0x7f0a07c2;

  public static final int tv_coupon = 0x7f0a07c3;

  public static final int tv_coupon_count = 0x7f0a07c4;

  public static final int tv_coupon_department = 0x7f0a07c5;

  public static final int tv_coupon_description = 0x7f0a07c6;

  public static final int tv_coupon_instructions = 0x7f0a07c7;

  public static final int tv_coupon_loading = 0x7f0a07c8;

  public static final int tv_coupon_name = 0x7f0a07c9;

  public static final int tv_coupon_status = 0x7f0a07ca;

  public static final int tv_coupon_time = 0x7f0a07cb;

  public static final int tv_coupon_type = 0x7f0a07cc;

  public static final int tv_coupon_use = 0x7f0a07cd;

  public static final int tv_coupon_yuan = 0x7f0a07ce;

  public static final int tv_customer_right = 0x7f0a07cf;

  public static final int tv_customer_title = 0x7f0a07d0;

  /**
   * tv_day (0x7d1) here, and wl_day and wv_day near the end, are three separate values. Within
   * tv_, tv_day comes before tv_delete because 'a' sorts before 'e'.
   */
  public static final int tv_day = 0x7f0a07d1;

  public static final int tv_delete = 0x7f0a07d2;

  public static final int tv_delete_staff = 0x7f0a07d3;

  public static final int tv_department = 0x7f0a07d4;

  public static final int tv_department_name = 0x7f0a07d5;

  public static final int tv_department_num = 0x7f0a07d6;

  public static final int tv_departure_time = 0x7f0a07d7;

  public static final int tv_dialog = 0x7f0a07d8;

  public static final int tv_dialog_cancel = 0x7f0a07d9;

  public static final int tv_dialog_confirm = 0x7f0a07da;

  public static final int tv_dialog_title = 0x7f0a07db;

  public static final int tv_dialog_update_version = 0x7f0a07dc;

  public static final int tv_diao_titl_hint = 0x7f0a07dd;

  public static final int tv_disabl = 0x7f0a07de;

  public static final int tv_distance = 0x7f0a07df;

  public static final int tv_driver_arrive_tips = 0x7f0a07e0;

  public static final int tv_driver_black = 0x7f0a07e1;

  public static final int tv_driver_car = 0x7f0a07e2;

  public static final int tv_driver_fee = 0x7f0a07e3;

  public static final int tv_driver_name = 0x7f0a07e4;

  public static final int tv_driver_recording = 0x7f0a07e5;

  public static final int tv_driver_star = 0x7f0a07e6;

  public static final int tv_driving_fixed_price = 0x7f0a07e7;

  public static final int tv_driving_free = 0x7f0a07e8;

  public static final int tv_empty = 0x7f0a07e9;

  public static final int tv_end = 0x7f0a07ea;

  public static final int tv_end_address = 0x7f0a07eb;

  public static final int tv_end_address_fixed = 0x7f0a07ec;

  public static final int tv_end_first_fixed = 0x7f0a07ed;

  public static final int tv_end_now = 0x7f0a07ee;

  public static final int tv_end_third_fixed = 0x7f0a07ef;

  public static final int tv_env_env_detail = 0x7f0a07f0;

  public static final int tv_env_item = 0x7f0a07f1;

  public static final int tv_error = 0x7f0a07f2;

  public static final int tv_error_pay = 0x7f0a07f3;

  public static final int tv_evaluate = 0x7f0a07f4;

  public static final int tv_evaluate_count = 0x7f0a07f5;

  public static final int tv_evaluate_timeout = 0x7f0a07f6;

  public static final int tv_evaluate_type = 0x7f0a07f7;

  public static final int tv_exit = 0x7f0a07f8;

  public static final int tv_fee_flow = 0x7f0a07f9;

  public static final int tv_fee_special = 0x7f0a07fa;

  public static final int tv_feed_back_item = 0x7f0a07fb;

  public static final int tv_feedback = 0x7f0a07fc;

  public static final int tv_feef_pic_count = 0x7f0a07fd;

  public static final int tv_fetch = 0x7f0a07fe;

  /**
   * tv_first (0x7ff) comes before tv_first_name (0x800), tv_first_tip and tv_first_value by the
   * prefix-first rule. tv_sencond_name and tv_sencond_value are another pair far later (0x8cf,
   * 0x8d0), so first and second forms are not adjacent.
   */
  public static final int tv_first = 0x7f0a07ff;

  public static final int tv_first_name = 0x7f0a0800;

  public static final int tv_first_tip = 0x7f0a0801;

  public static final int tv_first_value = 0x7f0a0802;

  public static final int tv_fix_address_tip = 0x7f0a0803;

  public static final int tv_fixed_address = 0x7f0a0804;

  public static final int tv_fixed_confirm = 0x7f0a0805;

  public static final int tv_flash_content = 0x7f0a0806;

  public static final int tv_flash_desc = 0x7f0a0807;

  public static final int tv_flash_type = 0x7f0a0808;

  public static final int tv_fly_address = 0x7f0a0809;

  public static final int tv_fly_num = 0x7f0a080a;

  public static final int tv_fly_time = 0x7f0a080b;

  public static final int tv_folder_name = 0x7f0a080c;

  public static final int tv_folder_size = 0x7f0a080d;

  public static final int tv_four = 0x7f0a080e;

  public static final int tv_full_chat = 0x7f0a080f;

  public static final int tv_get_code = 0x7f0a0810;

  public static final int tv_guide_address = 0x7f0a0811;

  public static final int tv_head = 0x7f0a0812;

  public static final int tv_help = 0x7f0a0813;

  public static final int tv_hint = 0x7f0a0814;

  public static final int tv_hint_location = 0x7f0a0815;

  public static final int tv_history = 0x7f0a0816;

  public static final int tv_home_city = 0x7f0a0817;

  public static final int tv_home_coupon = 0x7f0a0818;

  public static final int tv_horizontal_subtitle = 0x7f0a0819;

  public static final int tv_horizontal_title = 0x7f0a081a;

  public static final int tv_hot = 0x7f0a081b;

  /**
   * tv_im_Sensitive (0x81c) comes before tv_im_queue_hit_or (0x81d) because capital 'S' sorts
   * before every lower-case letter, even though 'q' would come first alphabetically when case is
   * ignored.
   */
  public static final int tv_im_Sensitive = 0x7f0a081c;

  public static final int tv_im_queue_hit_or = 0x7f0a081d;

  public static final int tv_im_queue_num = 0x7f0a081e;

  public static final int tv_im_queue_select = 0x7f0a081f;

  public static final int tv_im_select_again = 0x7f0a0820;

  public static final int tv_im_self_hit_or = 0x7f0a0821;

  public static final int tv_im_self_select = 0x7f0a0822;

  public static final int tv_img = 0x7f0a0823;

  public static final int tv_index = 0x7f0a0824;

  public static final int tv_indicator = 0x7f0a0825;

  public static final int tv_invalid = 0x7f0a0826;

  public static final int tv_invest = 0x7f0a0827;

  public static final int tv_is_pay = 0x7f0a0828;

  public static final int tv_item_car_type = 0x7f0a0829;

  public static final int tv_item_feedback = 0x7f0a082a;

  public static final int tv_item_phone = 0x7f0a082b;

  public static final int tv_item_quick_content = 0x7f0a082c;

  public static final int tv_item_quick_delete = 0x7f0a082d;

  public static final int tv_item_reason = 0x7f0a082e;

  public static final int tv_item_rule = 0x7f0a082f;

  public static final int tv_item_situation = 0x7f0a0830;

  public static final int tv_item_staff_name = 0x7f0a0831;

  public static final int tv_item_staff_phone = 0x7f0a0832;

  public static final int tv_item_type = 0x7f0a0833;

  public static final int tv_jcv_image_tip = 0x7f0a0834;

  public static final int tv_kilometer = 0x7f0a0835;

  public static final int tv_know = 0x7f0a0836;

  public static final int tv_label = 0x7f0a0837;

  public static final int tv_label1 = 0x7f0a0838;

  public static final int tv_label2 = 0x7f0a0839;

  public static final int tv_label3 = 0x7f0a083a;

  public static final int tv_label4 = 0x7f0a083b;

  public static final int tv_left = 0x7f0a083c;

  public static final int tv_less_money_hint = 0x7f0a083d;

  public static final int tv_limit = 0x7f0a083e;

  public static final int tv_load_protocol_user = 0x7f0a083f;

  public static final int tv_load_retry = 0x7f0a0840;

  public static final int tv_loading = 0x7f0a0841;

  public static final int tv_local_log = 0x7f0a0842;

  public static final int tv_location = 0x7f0a0843;

  public static final int tv_location_deviation_now = 0x7f0a0844;

  public static final int tv_location_deviation_rent = 0x7f0a0845;

  public static final int tv_login = 0x7f0a0846;

  public static final int tv_login_tip = 0x7f0a0847;

  public static final int tv_meeting = 0x7f0a0848;

  public static final int tv_menu_coupon = 0x7f0a0849;

  public static final int tv_menu_coupon_count = 0x7f0a084a;

  public static final int tv_menu_pop_text = 0x7f0a084b;

  public static final int tv_message = 0x7f0a084c;

  /**
   * tv_messageCount (0x84d) comes before tv_message_count (0x84e), capital 'C' before '_'. These
   * two are separate constants for one concept.
   */
  public static final int tv_messageCount = 0x7f0a084d;

  public static final int tv_message_count = 0x7f0a084e;

  public static final int tv_message_read = 0x7f0a084f;

  public static final int tv_message_time = 0x7f0a0850;

  public static final int tv_money_first = 0x7f0a0851;

  public static final int tv_money_second = 0x7f0a0852;

  public static final int tv_money_third = 0x7f0a0853;

  public static final int tv_money_yuan = 0x7f0a0854;

  public static final int tv_more = 0x7f0a0855;

  public static final int tv_multi_end = 0x7f0a0856;

  /**
   * tv_name (0x857) and tv_name_first, tv_name_phone, tv_name_second, tv_name_third, tv_name_use
   * (0x858 to 0x85c) are ordered by suffix text: first, phone, second, third, use. So the numbered
   * words do not appear in counting order.
   */
  public static final int tv_name = 0x7f0a0857;

  public static final int tv_name_first = 0x7f0a0858;

  public static final int tv_name_phone = 0x7f0a0859;

  public static final int tv_name_second = 0x7f0a085a;

  public static final int tv_name_third = 0x7f0a085b;

  public static final int tv_name_use = 0x7f0a085c;

  public static final int tv_need_to_do = 0x7f0a085d;

  public static final int tv_net_check = 0x7f0a085e;

  public static final int tv_new_message = 0x7f0a085f;

  public static final int tv_next_depart = 0x7f0a0860;

  public static final int tv_no_agree = 0x7f0a0861;

  public static final int tv_no_coupon = 0x7f0a0862;

  public static final int tv_no_more = 0x7f0a0863;

  public static final int tv_no_pay = 0x7f0a0864;

  public static final int tv_no_use = 0x7f0a0865;

  public static final int tv_none_disabl = 0x7f0a0866;

  public static final int tv_none_store_disabl = 0x7f0a0867;

  public static final int tv_not_agree = 0x7f0a0868;

  public static final int tv_not_bad = 0x7f0a0869;

  public static final int tv_not_select = 0x7f0a086a;

  public static final int tv_number = 0x7f0a086b;

  public static final int tv_ok = 0x7f0a086c;

  public static final int tv_online = 0x7f0a086d;

  public static final int tv_open = 0x7f0a086e;

  public static final int tv_order = 0x7f0a086f;

  public static final int tv_order_revoke = 0x7f0a0870;

  public static final int tv_order_status = 0x7f0a0871;

  public static final int tv_order_time = 0x7f0a0872;

  public static final int tv_order_type = 0x7f0a0873;

  public static final int tv_other = 0x7f0a0874;

  public static final int tv_out_reason = 0x7f0a0875;

  public static final int tv_out_rule_reason = 0x7f0a0876;

  public static final int tv_passenger_data = 0x7f0a0877;

  public static final int tv_passenger_name = 0x7f0a0878;

  public static final int tv_path_end = 0x7f0a0879;

  public static final int tv_path_name = 0x7f0a087a;

  public static final int tv_path_start = 0x7f0a087b;

  public static final int tv_pay_cancel = 0x7f0a087c;

  public static final int tv_pay_company = 0x7f0a087d;

  public static final int tv_pay_detail = 0x7f0a087e;

  public static final int tv_pay_money = 0x7f0a087f;

  public static final int tv_pay_self = 0x7f0a0880;

  public static final int tv_pay_timeout_again = 0x7f0a0881;

  public static final int tv_permission_content = 0x7f0a0882;

  public static final int tv_permission_manager = 0x7f0a0883;

  public static final int tv_permission_name = 0x7f0a0884;

  public static final int tv_permission_status = 0x7f0a0885;

  public static final int tv_permission_tips = 0x7f0a0886;

  public static final int tv_person_balance = 0x7f0a0887;

  public static final int tv_person_coupon = 0x7f0a0888;

  public static final int tv_person_coupon_notice = 0x7f0a0889;

  public static final int tv_person_coupon_ruler = 0x7f0a088a;

  public static final int tv_person_recommend = 0x7f0a088b;

  public static final int tv_personal_information_collection = 0x7f0a088c;

  public static final int tv_phone = 0x7f0a088d;

  public static final int tv_phone_protect = 0x7f0a088e;

  public static final int tv_photo_tips = 0x7f0a088f;

  public static final int tv_police = 0x7f0a0890;

  public static final int tv_preference_tips = 0x7f0a0891;

  public static final int tv_preferential_price = 0x7f0a0892;

  public static final int tv_price = 0x7f0a0893;

  public static final int tv_price_detail = 0x7f0a0894;

  public static final int tv_price_detail_flow = 0x7f0a0895;

  public static final int tv_price_flow = 0x7f0a0896;

  public static final int tv_price_self = 0x7f0a0897;

  public static final int tv_prompt = 0x7f0a0898;

  public static final int tv_protocol = 0x7f0a0899;

  public static final int tv_protocol_content = 0x7f0a089a;

  public static final int tv_question = 0x7f0a089b;

  public static final int tv_queue = 0x7f0a089c;

  public static final int tv_read = 0x7f0a089d;

  public static final int tv_ready = 0x7f0a089e;

  public static final int tv_reason = 0x7f0a089f;

  public static final int tv_reason_name = 0x7f0a08a0;

  public static final int tv_reason_person = 0x7f0a08a1;

  public static final int tv_receive_fly = 0x7f0a08a2;

  public static final int tv_recommend_address = 0x7f0a08a3;

  public static final int tv_recommend_end = 0x7f0a08a4;

  public static final int tv_reject_count = 0x7f0a08a5;

  public static final int tv_relay_point = 0x7f0a08a6;

  public static final int tv_remark = 0x7f0a08a7;

  public static final int tv_remove_black = 0x7f0a08a8;

  public static final int tv_rent_all = 0x7f0a08a9;

  public static final int tv_rent_half = 0x7f0a08aa;

  public static final int tv_rent_time_duration = 0x7f0a08ab;

  public static final int tv_retry = 0x7f0a08ac;

  public static final int tv_right_title = 0x7f0a08ad;

  public static final int tv_route_title = 0x7f0a08ae;

  /**
   * tv_rp_name (0x8af) and tv_rp_name_temp (0x8b0) are adjacent by the prefix-first rule. The rp_
   * constants near 0x5bd, such as rp_wheel_view, are separate.
   */
  public static final int tv_rp_name = 0x7f0a08af;

  public static final int tv_rp_name_temp = 0x7f0a08b0;

  public static final int tv_rs_right = 0x7f0a08b1;

  public static final int tv_rs_title = 0x7f0a08b2;

  public static final int tv_rule_com = 0x7f0a08b3;

  public static final int tv_rule_confirm = 0x7f0a08b4;

  public static final int tv_rv_manager_com = 0x7f0a08b5;

  public static final int tv_rv_manager_num = 0x7f0a08b6;

  public static final int tv_rv_person_departure = 0x7f0a08b7;

  public static final int tv_rv_person_name = 0x7f0a08b8;

  public static final int tv_rv_person_name_layout = 0x7f0a08b9;

  public static final int tv_rv_person_phone = 0x7f0a08ba;

  public static final int tv_save = 0x7f0a08bb;

  public static final int tv_score = 0x7f0a08bc;

  public static final int tv_search_address = 0x7f0a08bd;

  public static final int tv_search_cancel = 0x7f0a08be;

  public static final int tv_search_item_distance = 0x7f0a08bf;

  public static final int tv_search_item_right = 0x7f0a08c0;

  public static final int tv_second = 0x7f0a08c1;

  public static final int tv_second_tip = 0x7f0a08c2;

  public static final int tv_secret_check = 0x7f0a08c3;

  public static final int tv_see_camera_btn = 0x7f0a08c4;

  public static final int tv_see_camera_main_title = 0x7f0a08c5;

  public static final int tv_see_camera_sub_title = 0x7f0a08c6;

  public static final int tv_see_camera_title = 0x7f0a08c7;

  public static final int tv_select_path_cancel = 0x7f0a08c8;

  public static final int tv_select_path_confirm = 0x7f0a08c9;

  public static final int tv_select_path_message = 0x7f0a08ca;

  public static final int tv_select_path_msg = 0x7f0a08cb;

  public static final int tv_select_path_title = 0x7f0a08cc;

  public static final int tv_select_zy = 0x7f0a08cd;

  public static final int tv_self_money = 0x7f0a08ce;

  public static final int tv_sencond_name = 0x7f0a08cf;

  public static final int tv_sencond_value = 0x7f0a08d0;

  public static final int tv_send = 0x7f0a08d1;

  public static final int tv_send_flower = 0x7f0a08d2;

  public static final int tv_send_message = 0x7f0a08d3;

  public static final int tv_send_order = 0x7f0a08d4;

  public static final int tv_service_driver_pick_offline = 0x7f0a08d5;

  public static final int tv_service_in_time = 0x7f0a08d6;

  public static final int tv_service_location_poor = 0x7f0a08d7;

  public static final int tv_service_network_off = 0x7f0a08d8;

  public static final int tv_service_start = 0x7f0a08d9;

  public static final int tv_service_time = 0x7f0a08da;

  public static final int tv_service_time_status = 0x7f0a08db;

  public static final int tv_service_title = 0x7f0a08dc;

  public static final int tv_service_use_time = 0x7f0a08dd;

  public static final int tv_setting = 0x7f0a08de;

  public static final int tv_share_copy = 0x7f0a08df;

  public static final int tv_share_friends = 0x7f0a08e0;

  public static final int tv_share_qq = 0x7f0a08e1;

  public static final int tv_share_wechat = 0x7f0a08e2;

  public static final int tv_situation_content = 0x7f0a08e3;

  public static final int tv_situation_status = 0x7f0a08e4;

  public static final int tv_situation_title = 0x7f0a08e5;

  public static final int tv_size = 0x7f0a08e6;

  public static final int tv_skip_ad = 0x7f0a08e7;

  public static final int tv_staff_car_rule = 0x7f0a08e8;

  public static final int tv_staff_cost_center = 0x7f0a08e9;

  public static final int tv_staff_cost_name = 0x7f0a08ea;

  public static final int tv_staff_delete = 0x7f0a08eb;

  public static final int tv_staff_name_first = 0x7f0a08ec;

  public static final int tv_staff_phone_first = 0x7f0a08ed;

  public static final int tv_staff_rule = 0x7f0a08ee;

  /**
   * tv_start (0x8ef) leads the tv_start_ names, which go to tv_start_third_rent (0x8f6).
   * tv_start_first_rent follows tv_start_first because the shorter name is its prefix.
   */
  public static final int tv_start = 0x7f0a08ef;

  public static final int tv_start_address = 0x7f0a08f0;

  public static final int tv_start_address_now = 0x7f0a08f1;

  public static final int tv_start_address_rent = 0x7f0a08f2;

  public static final int tv_start_first = 0x7f0a08f3;

  public static final int tv_start_first_rent = 0x7f0a08f4;

  public static final int tv_start_third = 0x7f0a08f5;

  public static final int tv_start_third_rent = 0x7f0a08f6;

  public static final int tv_statement_confirm = 0x7f0a08f7;

  public static final int tv_statement_content = 0x7f0a08f8;

  public static final int tv_statement_title = 0x7f0a08f9;

  public static final int tv_statement_title_hint = 0x7f0a08fa;

  public static final int tv_station_guide_desc = 0x7f0a08fb;

  public static final int tv_station_guide_open = 0x7f0a08fc;

  public static final int tv_status = 0x7f0a08fd;

  public static final int tv_store = 0x7f0a08fe;

  public static final int tv_store_content = 0x7f0a08ff;

  public static final int tv_store_copy = 0x7f0a0900;

  public static final int tv_store_disabl = 0x7f0a0901;

  public static final int tv_store_loading = 0x7f0a0902;

  public static final int tv_store_name = 0x7f0a0903;

  public static final int tv_store_number = 0x7f0a0904;

  public static final int tv_store_receive = 0x7f0a0905;

  public static final int tv_store_time = 0x7f0a0906;

  public static final int tv_sub = 0x7f0a0907;

  public static final int tv_sub_title = 0x7f0a0908;

  public static final int tv_sub_train = 0x7f0a0909;

  public static final int tv_sub_useratio = 0x7f0a090a;

  public static final int tv_submit = 0x7f0a090b;

  public static final int tv_super_depart = 0x7f0a090c;

  public static final int tv_switch_sub_title = 0x7f0a090d;

  public static final int tv_switch_title = 0x7f0a090e;

  public static final int tv_tab_title = 0x7f0a090f;

  public static final int tv_tag = 0x7f0a0910;

  public static final int tv_tag_multi = 0x7f0a0911;

  public static final int tv_text = 0x7f0a0912;

  public static final int tv_third = 0x7f0a0913;

  public static final int tv_third_list = 0x7f0a0914;

  public static final int tv_third_tip = 0x7f0a0915;

  public static final int tv_time = 0x7f0a0916;

  public static final int tv_time_distance = 0x7f0a0917;

  public static final int tv_time_now = 0x7f0a0918;

  public static final int tv_time_rent = 0x7f0a0919;

  public static final int tv_time_sub_title = 0x7f0a091a;

  public static final int tv_time_summary_info = 0x7f0a091b;

  public static final int tv_time_title = 0x7f0a091c;

  public static final int tv_time_title_info = 0x7f0a091d;

  public static final int tv_time_warn = 0x7f0a091e;

  public static final int tv_tips = 0x7f0a091f;

  public static final int tv_title = 0x7f0a0920;

  public static final int tv_title_hint = 0x7f0a0921;

  public static final int tv_title_time = 0x7f0a0922;

  public static final int tv_title_welcome = 0x7f0a0923;

  public static final int tv_to_evaluate = 0x7f0a0924;

  public static final int tv_to_invest = 0x7f0a0925;

  public static final int tv_top = 0x7f0a0926;

  public static final int tv_top_content = 0x7f0a0927;

  public static final int tv_total_count = 0x7f0a0928;

  public static final int tv_track = 0x7f0a0929;

  public static final int tv_train = 0x7f0a092a;

  public static final int tv_trip_name = 0x7f0a092b;

  public static final int tv_trip_protcet = 0x7f0a092c;

  public static final int tv_trip_record = 0x7f0a092d;

  public static final int tv_trip_record_status = 0x7f0a092e;

  public static final int tv_type = 0x7f0a092f;

  public static final int tv_use = 0x7f0a0930;

  public static final int tv_user = 0x7f0a0931;

  public static final int tv_user_delete = 0x7f0a0932;

  public static final int tv_user_name = 0x7f0a0933;

  public static final int tv_user_num = 0x7f0a0934;

  public static final int tv_user_phone = 0x7f0a0935;

  public static final int tv_user_statu = 0x7f0a0936;

  public static final int tv_user_time = 0x7f0a0937;

  public static final int tv_usercar = 0x7f0a0938;

  public static final int tv_value = 0x7f0a0939;

  /**
   * The ten tv_vip_account_ constants run 0x93a to 0x943. tv_vip_account_auth comes first, then
   * its _carea, _cbank, _cn, _cname, _copy and _desc forms, then tv_vip_account_go_auth_layout,
   * _info_layout and _parent. _cn comes before _cname by the prefix-first rule.
   */
  public static final int tv_vip_account_auth = 0x7f0a093a;

  public static final int tv_vip_account_auth_carea = 0x7f0a093b;

  public static final int tv_vip_account_auth_cbank = 0x7f0a093c;

  public static final int tv_vip_account_auth_cn = 0x7f0a093d;

  public static final int tv_vip_account_auth_cname = 0x7f0a093e;

  public static final int tv_vip_account_auth_copy = 0x7f0a093f;

  public static final int tv_vip_account_auth_desc = 0x7f0a0940;

  public static final int tv_vip_account_go_auth_layout = 0x7f0a0941;

  public static final int tv_vip_account_info_layout = 0x7f0a0942;

  public static final int tv_vip_account_parent = 0x7f0a0943;

  public static final int tv_wait = 0x7f0a0944;

  public static final int tv_wait_free = 0x7f0a0945;

  public static final int tv_wait_text = 0x7f0a0946;

  public static final int tv_wait_time = 0x7f0a0947;

  public static final int tv_wait_tips = 0x7f0a0948;

  public static final int tv_wait_title = 0x7f0a0949;

  public static final int tv_wait_title_top = 0x7f0a094a;

  public static final int tv_warn = 0x7f0a094b;

  public static final int tv_warn_info = 0x7f0a094c;

  public static final int tv_warn_label = 0x7f0a094d;

  public static final int tv_wexin = 0x7f0a094e;

  public static final int tv_will_cancel = 0x7f0a094f;

  public static final int tv_write_reason = 0x7f0a0950;

  /**
   * tv_you_hope, at 0x951 (position 2385), is the last tv_ name. unchecked (0x952) follows, as 'u'
   * sorts after 't'.
   */
  public static final int tv_you_hope = 0x7f0a0951;

  public static final int unchecked = 0x7f0a0952;

  public static final int uniform = 0x7f0a0953;

  public static final int unlabeled = 0x7f0a0954;

  public static final int up = 0x7f0a0955;

  public static final int useLogo = 0x7f0a0956;

  public static final int user_commpony = 0x7f0a0957;

  public static final int user_info = 0x7f0a0958;

  public static final int user_name = 0x7f0a0959;

  public static final int user_name_first = 0x7f0a095a;

  public static final int ux_complaint_confirm = 0x7f0a095b;

  public static final int ux_feed_img = 0x7f0a095c;

  /**
   * The 12 uxui_ constants run from uxui_ad_bottom_circle_container at 0x95d (position 2397) to
   * uxui_immersion_status_bar_view at 0x968 (position 2408). uxui_immersion_navigation_bar_view
   * and uxui_immersion_status_bar_view are separate from immersion_navigation_bar_view and
   * immersion_status_bar_view at 0x30a and 0x30b.
   */
  public static final int uxui_ad_bottom_circle_container = 0x7f0a095d;

  public static final int uxui_ad_container = 0x7f0a095e;

  public static final int uxui_ad_viewpager = 0x7f0a095f;

  public static final int uxui_bottom_choose_listview = 0x7f0a0960;

  public static final int uxui_bottom_choose_ll_bottom = 0x7f0a0961;

  public static final int uxui_bottom_choose_tv_footer = 0x7f0a0962;

  public static final int uxui_bottom_choose_tv_title = 0x7f0a0963;

  public static final int uxui_bottom_choose_view_title__line = 0x7f0a0964;

  public static final int uxui_dialog_img = 0x7f0a0965;

  public static final int uxui_hav = 0x7f0a0966;

  public static final int uxui_immersion_navigation_bar_view = 0x7f0a0967;

  public static final int uxui_immersion_status_bar_view = 0x7f0a0968;

  /**
   * The v_ family is 75 constants, from v_approval_status at 0x969 (position 2409) to
   * v_viewpage_ad at 0x9b3 (position 2483). The word-numbered names sort by spelling, so for each
   * group the order is five, four, six, three, two. The groups go eight, five, four, nine, second,
   * seven, six, ten, third, three, two, so no value follows the number in the name.
   */
  public static final int v_approval_status = 0x7f0a0969;

  public static final int v_bg_title = 0x7f0a096a;

  public static final int v_bottom_scrollview = 0x7f0a096b;

  public static final int v_call_more = 0x7f0a096c;

  public static final int v_close = 0x7f0a096d;

  public static final int v_eight_five = 0x7f0a096e;

  public static final int v_eight_four = 0x7f0a096f;

  public static final int v_eight_six = 0x7f0a0970;

  public static final int v_eight_three = 0x7f0a0971;

  public static final int v_eight_two = 0x7f0a0972;

  public static final int v_first_space = 0x7f0a0973;

  /**
   * v_five (0x974) comes before v_five_five to v_five_two (0x975 to 0x979) by the prefix-first
   * rule. v_four (0x97c) comes after the v_fly_num_ names since "fo" sorts after "fl".
   */
  public static final int v_five = 0x7f0a0974;

  public static final int v_five_five = 0x7f0a0975;

  public static final int v_five_four = 0x7f0a0976;

  public static final int v_five_six = 0x7f0a0977;

  public static final int v_five_three = 0x7f0a0978;

  public static final int v_five_two = 0x7f0a0979;

  public static final int v_fly_num_below = 0x7f0a097a;

  public static final int v_fly_num_up = 0x7f0a097b;

  public static final int v_four = 0x7f0a097c;

  public static final int v_gray_line = 0x7f0a097d;

  public static final int v_height = 0x7f0a097e;

  public static final int v_item_situation = 0x7f0a097f;

  public static final int v_line = 0x7f0a0980;

  public static final int v_line_driver_fee = 0x7f0a0981;

  public static final int v_line_first = 0x7f0a0982;

  public static final int v_line_home_order_end_now = 0x7f0a0983;

  public static final int v_line_one = 0x7f0a0984;

  public static final int v_line_open = 0x7f0a0985;

  public static final int v_line_order = 0x7f0a0986;

  public static final int v_line_second = 0x7f0a0987;

  public static final int v_line_time_now = 0x7f0a0988;

  public static final int v_line_time_rent = 0x7f0a0989;

  public static final int v_nine_five = 0x7f0a098a;

  public static final int v_nine_four = 0x7f0a098b;

  public static final int v_nine_six = 0x7f0a098c;

  public static final int v_nine_three = 0x7f0a098d;

  public static final int v_nine_two = 0x7f0a098e;

  public static final int v_other_first = 0x7f0a098f;

  public static final int v_other_second = 0x7f0a0990;

  public static final int v_page = 0x7f0a0991;

  public static final int v_second_five = 0x7f0a0992;

  public static final int v_second_four = 0x7f0a0993;

  public static final int v_second_six = 0x7f0a0994;

  public static final int v_second_three = 0x7f0a0995;

  public static final int v_second_two = 0x7f0a0996;

  public static final int v_seven_five = 0x7f0a0997;

  public static final int v_seven_four = 0x7f0a0998;

  public static final int v_seven_six = 0x7f0a0999;

  public static final int v_seven_three = 0x7f0a099a;

  public static final int v_seven_two = 0x7f0a099b;

  public static final int v_shadow = 0x7f0a099c;

  public static final int v_six = 0x7f0a099d;

  public static final int v_six_five = 0x7f0a099e;

  public static final int v_six_four = 0x7f0a099f;

  public static final int v_six_six = 0x7f0a09a0;

  public static final int v_six_three = 0x7f0a09a1;

  public static final int v_six_two = 0x7f0a09a2;

  public static final int v_statu_bar = 0x7f0a09a3;

  public static final int v_ten_five = 0x7f0a09a4;

  public static final int v_ten_four = 0x7f0a09a5;

  public static final int v_ten_six = 0x7f0a09a6;

  public static final int v_ten_three = 0x7f0a09a7;

  public static final int v_ten_two = 0x7f0a09a8;

  public static final int v_third_five = 0x7f0a09a9;

  public static final int v_third_four = 0x7f0a09aa;

  public static final int v_third_six = 0x7f0a09ab;

  public static final int v_third_three = 0x7f0a09ac;

  public static final int v_third_two = 0x7f0a09ad;

  public static final int v_three = 0x7f0a09ae;

  public static final int v_top = 0x7f0a09af;

  public static final int v_top_indicator = 0x7f0a09b0;

  public static final int v_two = 0x7f0a09b1;

  public static final int v_view_page = 0x7f0a09b2;

  public static final int v_viewpage_ad = 0x7f0a09b3;

  public static final int vertical_only = 0x7f0a09b4;

  public static final int viewStub = 0x7f0a09b5;

  /**
   * view_anim (0x9b6) to view_warn_line (0x9c6, position 2502), then viewpage (0x9c7) and
   * viewpager (0x9c8): "view_" sorts before "viewp", and viewpage is a prefix of viewpager.
   * v_view_page at 0x9b2 and vp_view at 0x9cb are separate values.
   */
  public static final int view_anim = 0x7f0a09b6;

  public static final int view_center = 0x7f0a09b7;

  public static final int view_empty = 0x7f0a09b8;

  public static final int view_faker = 0x7f0a09b9;

  public static final int view_infowindow = 0x7f0a09ba;

  public static final int view_layer = 0x7f0a09bb;

  public static final int view_line = 0x7f0a09bc;

  public static final int view_line_service = 0x7f0a09bd;

  public static final int view_mask = 0x7f0a09be;

  public static final int view_middle = 0x7f0a09bf;

  public static final int view_middle_layout = 0x7f0a09c0;

  public static final int view_new_message = 0x7f0a09c1;

  public static final int view_offset_helper = 0x7f0a09c2;

  public static final int view_pay_loading = 0x7f0a09c3;

  public static final int view_space = 0x7f0a09c4;

  public static final int view_transition = 0x7f0a09c5;

  public static final int view_warn_line = 0x7f0a09c6;

  public static final int viewpage = 0x7f0a09c7;

  public static final int viewpager = 0x7f0a09c8;

  public static final int visible = 0x7f0a09c9;

  public static final int vp_images = 0x7f0a09ca;

  public static final int vp_view = 0x7f0a09cb;

  public static final int vp_view_coupon = 0x7f0a09cc;

  public static final int web_fragment_container = 0x7f0a09cd;

  public static final int web_show = 0x7f0a09ce;

  public static final int webview_both_side_bg = 0x7f0a09cf;

  public static final int west = 0x7f0a09d0;

  public static final int wheel_view_area = 0x7f0a09d1;

  public static final int wheel_view_fence = 0x7f0a09d2;

  public static final int withText = 0x7f0a09d3;

  /**
   * The eight wl_ constants run from wl_cost_center at 0x9d4 (position 2516) to wl_time at 0x9db
   * (position 2523). wl_data, wl_day, wl_hour and wl_minute fall in text order, so hour and minute
   * are adjacent but day is not next to the wv_day constant, which comes later at 0x9df.
   */
  public static final int wl_cost_center = 0x7f0a09d4;

  public static final int wl_data = 0x7f0a09d5;

  public static final int wl_day = 0x7f0a09d6;

  public static final int wl_hour = 0x7f0a09d7;

  public static final int wl_minute = 0x7f0a09d8;

  public static final int wl_rent_time = 0x7f0a09d9;

  public static final int wl_route = 0x7f0a09da;

  public static final int wl_time = 0x7f0a09db;

  public static final int wrap = 0x7f0a09dc;

  public static final int wrap_content = 0x7f0a09dd;

  public static final int wrap_content_constrained = 0x7f0a09de;

  /**
   * wv_day (0x9df), wv_month (0x9e0), wv_webview_content (0x9e1) and wv_year (0x9e2) follow text
   * order, so wv_webview_content sits between the month and year constants. Code reading these
   * three date fields cannot assume consecutive values.
   */
  public static final int wv_day = 0x7f0a09df;

  public static final int wv_month = 0x7f0a09e0;

  public static final int wv_webview_content = 0x7f0a09e1;

  public static final int wv_year = 0x7f0a09e2;

  /**
   * x_left (0x9e3) and x_right (0x9e4, position 2532) close the list. x_right holds the highest
   * value, so every constant lies in 0x7f0a0000 through 0x7f0a09e4, and a range check over that
   * interval covers all 2533 names.
   */
  public static final int x_left = 0x7f0a09e3;

  public static final int x_right = 0x7f0a09e4;
}

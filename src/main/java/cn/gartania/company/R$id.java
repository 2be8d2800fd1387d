/*
 * Holds 1201 named int constants, one public static final int per name, in a final class whose
 * only constructor is private, so the class has no instance state and is used only through its
 * static fields. Nothing runs here beyond assigning literals: there are no methods, no shared
 * mutable state and no call order to respect. The values range from 2131361794 for BLOCK up to
 * 2131364322 for wv_year, and some neighbouring names have gaps between their numbers. Names that
 * look alike, such as BOTTOM and bottom or rootView and root_view, hold different values and are
 * separate identifiers.
 */
package cn.gartania.company;

/**
 * The class is final and has only static members, so there is nothing to subclass or construct.
 * Every field below is static, final, of type int and set from a literal, which makes it a
 * compile-time constant under Java's rules. Classes that refer to one of these fields copy the
 * literal into themselves when they are built, so changing a number here does not reach classes
 * that are not rebuilt with it. The same rule lets these fields serve as case labels in a switch.
 */
public final class R$id {
  /**
   * BLOCK has the smallest value in the class, 2131361794. The largest, wv_year, is 2131364322, so
   * the set spans 2528 above this base. Even the top value sits 16119325 below Integer.MAX_VALUE
   * (2147483647), so every value is a positive int with room to spare.
   */
  public static final int BLOCK = 2131361794;
  
  /**
   * BOTH (2131361795) and BOTTOM (2131361796) differ by one, although their names share only three
   * letters. Numeric closeness matches their neighbouring places in this listing, not any likeness
   * in meaning, so nearby numbers say nothing about related use.
   */
  public static final int BOTH = 2131361795;
  
  /**
   * BOTTOM (2131361796) and bottom (2131361976) differ only in letter case, yet they are separate
   * fields whose values are 180 apart. Java names are case-sensitive, so a reference must use the
   * exact spelling and case of the intended field.
   */
  public static final int BOTTOM = 2131361796;
  
  /**
   * The value jumps from BOTTOM at 2131361796 to FixedBehind at 2131361803, so 2131361797 through
   * 2131361802 belong to no field in this class. Because of gaps like this, a value can't be
   * worked out from a field's position in the list.
   */
  public static final int FixedBehind = 2131361803;
  
  public static final int FixedFront = 2131361804;
  
  /**
   * H1 through H4 run 2131361805, 2131361806, 2131361807, 2131361808 in a row. They are distinct
   * from tv_H1 through tv_H4 further down, whose values start at 2131363634, so the prefixed and
   * bare forms can't stand in for each other.
   */
  public static final int H1 = 2131361805;
  
  public static final int H2 = 2131361806;
  
  public static final int H3 = 2131361807;
  
  public static final int H4 = 2131361808;
  
  /**
   * MatchLayout is 2131361810, two above H4's 2131361808, so 2131361809 has no field here. This is
   * another gap that rules out counting positions to find a value.
   */
  public static final int MatchLayout = 2131361810;
  
  /**
   * NONE (2131361811) and none (2131363133) are separate constants 1322 apart. Mixing them up
   * compiles without complaint, because both are plain ints.
   */
  public static final int NONE = 2131361811;
  
  /**
   * NORMAL (2131361812) pairs with normal (2131363134) the same way as NONE and none: same
   * letters, different case, different value.
   */
  public static final int NORMAL = 2131361812;
  
  public static final int PromptImg = 2131361814;
  
  /**
   * SELECT (2131361816) comes before Scale (2131361823) because an uppercase E sorts ahead of a
   * lowercase c by character code. The lowercase selected field, far below at 2131363457, is a
   * third distinct value.
   */
  public static final int SELECT = 2131361816;
  
  public static final int Scale = 2131361823;
  
  public static final int Subtitle1 = 2131361824;
  
  public static final int Subtitle2 = 2131361825;
  
  /**
   * TOP (2131361826) and top (2131363610) are distinct. The gap between them is 1784.
   */
  public static final int TOP = 2131361826;
  
  /**
   * TRIANGLE (2131361827) and Translate (2131361828) are adjacent. The uppercase R in TRIANGLE
   * sorts ahead of the lowercase r in Translate, which fixes their order and hence which one gets
   * the lower number.
   */
  public static final int TRIANGLE = 2131361827;
  
  public static final int Translate = 2131361828;
  
  /**
   * accessibility_action_clickable_span is 2131361831. It is not the same field as
   * tag_accessibility_clickable_spans (2131363575) further down, despite the shared words; the two
   * differ in prefix and in the trailing s.
   */
  public static final int accessibility_action_clickable_span = 2131361831;
  
  /**
   * The accessibility_custom_action_ block covers suffixes 0 to 31, 32 fields on the unbroken run
   * 2131361832 to 2131361863. The suffixes sort as text, not as numbers: 0, 1, 10 to 19, 2, 20 to
   * 29, 3, 30, 31, then 4 to 9. So the value for suffix n is not 2131361832 plus n.
   */
  public static final int accessibility_custom_action_0 = 2131361832;
  
  public static final int accessibility_custom_action_1 = 2131361833;
  
  /**
   * Suffix 10 lands at 2131361834, right after suffix 1 (2131361833), because the text "10" sorts
   * before "2". Working out 2131361832 + 2 would give this field, not
   * accessibility_custom_action_2.
   */
  public static final int accessibility_custom_action_10 = 2131361834;
  
  public static final int accessibility_custom_action_11 = 2131361835;
  
  public static final int accessibility_custom_action_12 = 2131361836;
  
  public static final int accessibility_custom_action_13 = 2131361837;
  
  public static final int accessibility_custom_action_14 = 2131361838;
  
  public static final int accessibility_custom_action_15 = 2131361839;
  
  public static final int accessibility_custom_action_16 = 2131361840;
  
  public static final int accessibility_custom_action_17 = 2131361841;
  
  public static final int accessibility_custom_action_18 = 2131361842;
  
  public static final int accessibility_custom_action_19 = 2131361843;
  
  /**
   * accessibility_custom_action_2 is 2131361844, ten above suffix 10's 2131361834, because
   * suffixes 10 through 19 sit between 1 and 2 in text order.
   */
  public static final int accessibility_custom_action_2 = 2131361844;
  
  public static final int accessibility_custom_action_20 = 2131361845;
  
  public static final int accessibility_custom_action_21 = 2131361846;
  
  public static final int accessibility_custom_action_22 = 2131361847;
  
  public static final int accessibility_custom_action_23 = 2131361848;
  
  public static final int accessibility_custom_action_24 = 2131361849;
  
  public static final int accessibility_custom_action_25 = 2131361850;
  
  public static final int accessibility_custom_action_26 = 2131361851;
  
  public static final int accessibility_custom_action_27 = 2131361852;
  
  public static final int accessibility_custom_action_28 = 2131361853;
  
  public static final int accessibility_custom_action_29 = 2131361854;
  
  public static final int accessibility_custom_action_3 = 2131361855;
  
  /**
   * Suffix 30 is 2131361856 and suffix 31 is 2131361857. Both come before suffix 4 (2131361858),
   * since "30" and "31" sort after "3" and before "4".
   */
  public static final int accessibility_custom_action_30 = 2131361856;
  
  public static final int accessibility_custom_action_31 = 2131361857;
  
  public static final int accessibility_custom_action_4 = 2131361858;
  
  public static final int accessibility_custom_action_5 = 2131361859;
  
  public static final int accessibility_custom_action_6 = 2131361860;
  
  public static final int accessibility_custom_action_7 = 2131361861;
  
  public static final int accessibility_custom_action_8 = 2131361862;
  
  /**
   * Suffix 9 takes the top of the block, 2131361863, because "9" sorts last among the suffixes.
   * The block ends here.
   */
  public static final int accessibility_custom_action_9 = 2131361863;
  
  /**
   * action0 is 2131361866, so 2131361864 and 2131361865 lie unused between the end of the
   * custom-action block and this field.
   */
  public static final int action0 = 2131361866;
  
  public static final int action_bar = 2131361870;
  
  public static final int action_bar_activity_content = 2131361871;
  
  public static final int action_bar_container = 2131361872;
  
  public static final int action_bar_root = 2131361873;
  
  public static final int action_bar_spinner = 2131361874;
  
  public static final int action_bar_subtitle = 2131361875;
  
  public static final int action_bar_title = 2131361876;
  
  public static final int action_container = 2131361878;
  
  public static final int action_context_bar = 2131361879;
  
  public static final int action_divider = 2131361880;
  
  public static final int action_image = 2131361881;
  
  public static final int action_menu_divider = 2131361882;
  
  public static final int action_menu_presenter = 2131361883;
  
  public static final int action_mode_bar = 2131361884;
  
  public static final int action_mode_bar_stub = 2131361885;
  
  public static final int action_mode_close_button = 2131361886;
  
  public static final int action_text = 2131361887;
  
  public static final int actions = 2131361888;
  
  public static final int activity_chooser_view_content = 2131361889;
  
  public static final int activity_order_list = 2131361890;
  
  public static final int add = 2131361892;
  
  public static final int alertTitle = 2131361894;
  
  /**
   * all is 2131361896 and always is 2131361898, which leaves 2131361897 with no field here.
   */
  public static final int all = 2131361896;
  
  public static final int always = 2131361898;
  
  public static final int amap_map3d_city_header = 2131361899;
  
  public static final int amap_map3d_city_header_image = 2131361900;
  
  public static final int amap_map3d_city_listview = 2131361901;
  
  public static final int amap_map3d_dialog_cancle = 2131361902;
  
  public static final int amap_map3d_dialog_delete = 2131361903;
  
  public static final int amap_map3d_dialog_status = 2131361904;
  
  public static final int amap_map3d_dialog_title = 2131361905;
  
  public static final int amap_map3d_divider1 = 2131361906;
  
  public static final int amap_map3d_download_header = 2131361907;
  
  public static final int amap_map3d_download_header_image = 2131361908;
  
  public static final int amap_map3d_download_header_text = 2131361909;
  
  public static final int amap_map3d_download_listview = 2131361910;
  
  public static final int amap_map3d_download_progress_status = 2131361911;
  
  public static final int amap_map3d_download_status_image = 2131361912;
  
  public static final int amap_map3d_download_status_layout = 2131361913;
  
  public static final int amap_map3d_download_title_back = 2131361914;
  
  public static final int amap_map3d_download_title_layout = 2131361915;
  
  public static final int amap_map3d_download_title_text = 2131361916;
  
  public static final int amap_map3d_footer = 2131361917;
  
  public static final int amap_map3d_group_image = 2131361918;
  
  public static final int amap_map3d_group_text = 2131361919;
  
  public static final int amap_map3d_header = 2131361920;
  
  public static final int amap_map3d_name = 2131361921;
  
  public static final int amap_map3d_name_size = 2131361922;
  
  public static final int amap_map3d_progress = 2131361923;
  
  public static final int amap_map3d_search_input = 2131361924;
  
  public static final int amap_map3d_search_input_clean = 2131361925;
  
  public static final int amap_map3d_search_input_searchimg = 2131361926;
  
  public static final int amap_map3d_search_listview = 2131361927;
  
  public static final int anchored = 2131361928;
  
  /**
   * asv_check (2131361936) sits eight above anchored (2131361928). The gap leaves 2131361929
   * through 2131361935 without a field in this class.
   */
  public static final int asv_check = 2131361936;
  
  public static final int async = 2131361937;
  
  public static final int auto = 2131361938;
  
  public static final int autoSwithSmartServiceTv = 2131361942;
  
  public static final int automatic = 2131361943;
  
  public static final int autonavi_continue_navi = 2131361944;
  
  public static final int autonavi_speed_click_frame = 2131361945;
  
  public static final int autonavi_speed_mode = 2131361946;
  
  public static final int bad_human_evaluate = 2131361950;
  
  public static final int barrier = 2131361952;
  
  public static final int base_pay_webview_content = 2131361953;
  
  public static final int base_pay_webview_error_click_container = 2131361954;
  
  public static final int base_pay_webview_error_container = 2131361955;
  
  public static final int base_pay_webview_error_tv = 2131361956;
  
  public static final int base_pay_webview_iv_no_wifi = 2131361957;
  
  public static final int base_pay_webview_normal_top_bar_container = 2131361958;
  
  public static final int base_pay_webview_pb_webview_progress = 2131361959;
  
  public static final int base_pay_webview_top_back = 2131361960;
  
  public static final int base_pay_webview_top_close = 2131361961;
  
  public static final int base_pay_webview_top_middle_title = 2131361962;
  
  public static final int base_pay_webview_top_shade = 2131361963;
  
  /**
   * beginning is 2131361966, three above the last of the base_pay_webview_ run (2131361963). The
   * base_pay_webview_ run is unbroken, with 11 fields from 2131361953 to 2131361963.
   */
  public static final int beginning = 2131361966;
  
  public static final int blocking = 2131361972;
  
  public static final int body1 = 2131361973;
  
  public static final int body2 = 2131361974;
  
  public static final int body_layout = 2131361975;
  
  public static final int bottom = 2131361976;
  
  public static final int bottom_layout = 2131361977;
  
  public static final int bottomview_line_bottom = 2131361978;
  
  public static final int bottomview_simplestring_footer = 2131361979;
  
  public static final int bottomview_simplestring_listview = 2131361980;
  
  public static final int broadcast_btn_group = 2131361986;
  
  public static final int broadcast_divider_1 = 2131361987;
  
  public static final int broadcast_divider_2 = 2131361988;
  
  /**
   * bt_back is 2131362069, 81 above broadcast_divider_2 (2131361988). This is the widest jump near
   * the top of the listing and shows again that a value can't be derived from its neighbours.
   */
  public static final int bt_back = 2131362069;
  
  public static final int bt_close = 2131362070;
  
  public static final int bt_send = 2131362071;
  
  /**
   * btn_back (2131362072) is a different field from bt_back (2131362069), three values apart, so
   * the exact prefix decides which one is used.
   */
  public static final int btn_back = 2131362072;
  
  public static final int btn_clean = 2131362074;
  
  public static final int btn_close = 2131362075;
  
  public static final int btn_port_navi_refresh = 2131362077;
  
  public static final int btn_retry = 2131362078;
  
  public static final int business_error = 2131362079;
  
  public static final int business_error_small = 2131362082;
  
  public static final int buttonPanel = 2131362086;
  
  public static final int call_change = 2131362089;
  
  public static final int call_change_cap = 2131362090;
  
  public static final int call_change_layout = 2131362091;
  
  public static final int cancel_action = 2131362092;
  
  public static final int cancel_navi_tv = 2131362093;
  
  public static final int caocao_map_view = 2131362094;
  
  public static final int caption = 2131362095;
  
  public static final int cb_original = 2131362101;
  
  /**
   * cccx_ui_loading (2131362117) and cccx_ui_loading_btn (2131362118) are adjacent. The
   * cccx_ui_middle_dialog_ group then starts at 2131362126, leaving 2131362119 through 2131362125
   * unassigned here.
   */
  public static final int cccx_ui_loading = 2131362117;
  
  public static final int cccx_ui_loading_btn = 2131362118;
  
  /**
   * The cccx_ui_middle_dialog_ fields run unbroken from bottom_divider at 2131362126 to tv_right
   * at 2131362132, seven values for seven names.
   */
  public static final int cccx_ui_middle_dialog_bottom_divider = 2131362126;
  
  public static final int cccx_ui_middle_dialog_close = 2131362127;
  
  public static final int cccx_ui_middle_dialog_content = 2131362128;
  
  public static final int cccx_ui_middle_dialog_icon = 2131362129;
  
  public static final int cccx_ui_middle_dialog_title = 2131362130;
  
  public static final int cccx_ui_middle_dialog_tv_left = 2131362131;
  
  public static final int cccx_ui_middle_dialog_tv_right = 2131362132;
  
  /**
   * cccx_ui_update_dialog_progress_view is 2131362135, three above cccx_ui_middle_dialog_tv_right
   * (2131362132), so 2131362133 and 2131362134 are unused.
   */
  public static final int cccx_ui_update_dialog_progress_view = 2131362135;
  
  public static final int cccx_ui_update_dialog_shade = 2131362136;
  
  public static final int cccx_ui_update_dialog_title = 2131362137;
  
  public static final int cccx_ui_update_dialog_tv_open = 2131362138;
  
  public static final int cccx_ui_update_dialog_tv_progress_content = 2131362139;
  
  /**
   * center, centerCrop and centerInside are 2131362140, 2131362141 and 2131362142.
   * center_horizontal follows at 2131362144, skipping 2131362143. Camel-case names sort before
   * underscore forms here because an uppercase letter has a lower character code than the
   * underscore.
   */
  public static final int center = 2131362140;
  
  public static final int centerCrop = 2131362141;
  
  public static final int centerInside = 2131362142;
  
  public static final int center_horizontal = 2131362144;
  
  public static final int center_vertical = 2131362145;
  
  public static final int chains = 2131362149;
  
  public static final int chat = 2131362150;
  
  public static final int chat_item_content_image = 2131362151;
  
  public static final int chat_item_date = 2131362152;
  
  public static final int chat_item_fail = 2131362153;
  
  public static final int chat_item_layout_content = 2131362154;
  
  public static final int chat_item_progress = 2131362155;
  
  /**
   * checkbox (2131362156) and checked (2131362157) are consecutive although their names diverge
   * after "check". They are independent constants.
   */
  public static final int checkbox = 2131362156;
  
  public static final int checked = 2131362157;
  
  public static final int chk_scale_auto_change = 2131362161;
  
  public static final int chronometer = 2131362162;
  
  public static final int city_list = 2131362163;
  
  public static final int clip_horizontal = 2131362165;
  
  public static final int clip_vertical = 2131362166;
  
  public static final int close = 2131362168;
  
  public static final int collapseActionView = 2131362171;
  
  public static final int collapsed = 2131362172;
  
  /**
   * common_ll_menu_container is 2131362207 and common_tv_menu_cancel is 2131362209, so 2131362208
   * has no field in this class.
   */
  public static final int common_ll_menu_container = 2131362207;
  
  public static final int common_tv_menu_cancel = 2131362209;
  
  public static final int company_departure_time_layout = 2131362211;
  
  public static final int company_fg_add_tv_departure = 2131362212;
  
  public static final int container = 2131362224;
  
  public static final int container_view = 2131362225;
  
  public static final int content = 2131362226;
  
  public static final int contentPanel = 2131362227;
  
  public static final int coordinator = 2131362229;
  
  public static final int custom = 2131362236;
  
  public static final int customPanel = 2131362237;
  
  public static final int custom_layout_bg = 2131362238;
  
  public static final int custom_layout_bottom_content = 2131362239;
  
  public static final int custom_layout_bottom_timestamp = 2131362240;
  
  public static final int custom_layout_content = 2131362241;
  
  public static final int custom_layout_icon_left = 2131362242;
  
  public static final int custom_layout_icon_right = 2131362243;
  
  public static final int custom_layout_main_board = 2131362244;
  
  public static final int custom_layout_main_board_3 = 2131362245;
  
  public static final int custom_layout_title = 2131362246;
  
  public static final int custom_layout_top_right_button = 2131362247;
  
  public static final int custom_layout_top_right_icon = 2131362248;
  
  public static final int customer_top_hint_rl = 2131362249;
  
  public static final int decor_content_parent = 2131362252;
  
  public static final int default_activity_button = 2131362253;
  
  public static final int design_bottom_sheet = 2131362256;
  
  public static final int design_menu_item_action_area = 2131362257;
  
  public static final int design_menu_item_action_area_stub = 2131362258;
  
  public static final int design_menu_item_text = 2131362259;
  
  public static final int design_navigation_view = 2131362260;
  
  public static final int dialog_button = 2131362262;
  
  public static final int dialog_loading = 2131362263;
  
  public static final int dimensions = 2131362264;
  
  public static final int direct = 2131362265;
  
  public static final int disableHome = 2131362266;
  
  public static final int display_preference_caption = 2131362270;
  
  public static final int drive_way_container = 2131362280;
  
  public static final int ed_filter = 2131362294;
  
  public static final int edit_query = 2131362295;
  
  public static final int edit_sdk_pay_ency_phone_number = 2131362296;
  
  public static final int emptyview = 2131362298;
  
  public static final int enable_service_text = 2131362299;
  
  /**
   * end is 2131362300 and end_padder is 2131362301. A name that extends another still gets its own
   * value, as here.
   */
  public static final int end = 2131362300;
  
  public static final int end_padder = 2131362301;
  
  public static final int enterAlways = 2131362302;
  
  public static final int enterAlwaysCollapsed = 2131362303;
  
  public static final int error_fail_try_agin_tv = 2131362304;
  
  public static final int et_add_depart = 2131362305;
  
  public static final int et_add_depart_name = 2131362306;
  
  public static final int et_add_name = 2131362307;
  
  public static final int et_add_phone = 2131362308;
  
  public static final int et_add_staff_id = 2131362310;
  
  public static final int et_admin_name = 2131362311;
  
  public static final int et_business = 2131362312;
  
  public static final int et_company_name = 2131362315;
  
  public static final int et_content = 2131362317;
  
  public static final int et_evaluate = 2131362318;
  
  public static final int et_search = 2131362327;
  
  public static final int exit = 2131362334;
  
  public static final int exitUntilCollapsed = 2131362335;
  
  public static final int exit_layout = 2131362336;
  
  public static final int exit_navi_tv = 2131362337;
  
  public static final int exit_navigation_land = 2131362338;
  
  public static final int exit_navigation_portrait = 2131362339;
  
  public static final int exit_navigation_sim = 2131362340;
  
  public static final int expand_activities_button = 2131362341;
  
  public static final int expanded = 2131362342;
  
  public static final int expanded_menu = 2131362343;
  
  public static final int expect_date_portrait = 2131362344;
  
  public static final int expect_info_portrait = 2131362345;
  
  public static final int fast = 2131362346;
  
  public static final int feeckback_line_v = 2131362347;
  
  public static final int fill = 2131362348;
  
  public static final int fillView = 2131362349;
  
  public static final int fill_horizontal = 2131362350;
  
  public static final int fill_vertical = 2131362351;
  
  public static final int filled = 2131362352;
  
  public static final int fitBottomStart = 2131362356;
  
  public static final int fitCenter = 2131362357;
  
  public static final int fitEnd = 2131362358;
  
  public static final int fitStart = 2131362359;
  
  public static final int fitXY = 2131362360;
  
  /**
   * fiv (2131362361) and fixed (2131362362) are adjacent, with fiv first because "fiv" is a prefix
   * of nothing longer in this listing and v sorts before x.
   */
  public static final int fiv = 2131362361;
  
  public static final int fixed = 2131362362;
  
  public static final int fl_container = 2131362367;
  
  public static final int fl_end_session = 2131362369;
  
  public static final int fl_fragment = 2131362371;
  
  public static final int fl_fragment_child = 2131362372;
  
  public static final int fl_map = 2131362380;
  
  public static final int fl_none_view = 2131362384;
  
  public static final int fl_order_view = 2131362385;
  
  public static final int fl_toolbar = 2131362389;
  
  public static final int focusCrop = 2131362396;
  
  public static final int forever = 2131362397;
  
  public static final int fullScreenGuideTitleTv = 2131362403;
  
  public static final int gaiax_rv_touch = 2131362410;
  
  public static final int ghost_view = 2131362411;
  
  public static final int gone = 2131362412;
  
  public static final int gps_icon = 2131362413;
  
  public static final int gps_txt = 2131362414;
  
  public static final int group_divider = 2131362417;
  
  public static final int gv_loading = 2131362420;
  
  public static final int hardware = 2131362424;
  
  public static final int hidden = 2131362425;
  
  public static final int home = 2131362426;
  
  public static final int homeAsUp = 2131362427;
  
  public static final int horizontal_service_tag_tv = 2131362432;
  
  public static final int horizontal_slide_tag_rv = 2131362433;
  
  public static final int horizontal_slide_tag_vr = 2131362434;
  
  /**
   * The humanEvaluate camel-case fields run unbroken from humanEvaluateLabelTv at 2131362435 to
   * humanEvaluateTitleTv at 2131362444, ten values.
   */
  public static final int humanEvaluateLabelTv = 2131362435;
  
  public static final int humanEvaluateNokTv = 2131362436;
  
  public static final int humanEvaluateNokVr = 2131362437;
  
  public static final int humanEvaluateOkTv = 2131362438;
  
  public static final int humanEvaluateOkVr = 2131362439;
  
  public static final int humanEvaluateSecondEvaluateVr = 2131362440;
  
  public static final int humanEvaluateSecondRv = 2131362441;
  
  public static final int humanEvaluateSubmitTv = 2131362442;
  
  public static final int humanEvaluateThanksTv = 2131362443;
  
  public static final int humanEvaluateTitleTv = 2131362444;
  
  /**
   * human_evaluate_view (2131362445) comes right after the camel-case humanEvaluate fields. An
   * uppercase E sorts before the underscore, so all ten camel-case names precede it.
   */
  public static final int human_evaluate_view = 2131362445;
  
  public static final int icon = 2131362446;
  
  public static final int icon_group = 2131362447;
  
  public static final int id_tv_loadingmsg = 2131362448;
  
  public static final int ifRoom = 2131362449;
  
  /**
   * imAvatarIv (2131362453) and the other camel-case im names come before im_btn_close
   * (2131362467), again because uppercase letters sort ahead of the underscore. Between the last
   * camel-case name, imTitleTv at 2131362466, and im_btn_close there is no gap.
   */
  public static final int imAvatarIv = 2131362453;
  
  public static final int imChatReplyOtherTv = 2131362454;
  
  public static final int imChatServiceEndFirstLineTv = 2131362455;
  
  public static final int imContentVr = 2131362456;
  
  public static final int imEvaluateNoUseTv = 2131362457;
  
  public static final int imEvaluateUseTv = 2131362458;
  
  public static final int imLine = 2131362459;
  
  public static final int imNameTv = 2131362460;
  
  public static final int imQueueSelectView = 2131362461;
  
  public static final int imQuickReplyRv = 2131362462;
  
  public static final int imQuickReplyTv = 2131362463;
  
  public static final int imStaffBusySelectView = 2131362464;
  
  public static final int imStaffOfflineSelectView = 2131362465;
  
  public static final int imTitleTv = 2131362466;
  
  public static final int im_btn_close = 2131362467;
  
  public static final int im_btn_known = 2131362468;
  
  public static final int im_chat_error = 2131362469;
  
  public static final int im_chat_keyboard_show_bottom_margin_view = 2131362470;
  
  public static final int im_dialog_gallery_camera = 2131362471;
  
  public static final int im_dialog_gallery_cancel = 2131362472;
  
  public static final int im_dialog_gallery_gallery = 2131362473;
  
  /**
   * im_dialog_guide_2_text (2131362474) and im_dialog_guide_3_text (2131362475) precede
   * im_dialog_guide_text (2131362476) because digits sort before letters. The suffix-free name
   * therefore holds the highest of the three values.
   */
  public static final int im_dialog_guide_2_text = 2131362474;
  
  public static final int im_dialog_guide_3_text = 2131362475;
  
  public static final int im_dialog_guide_text = 2131362476;
  
  public static final int im_dialog_root = 2131362477;
  
  public static final int im_divider_center = 2131362478;
  
  public static final int im_divider_image = 2131362479;
  
  public static final int im_edit_input = 2131362480;
  
  public static final int im_et = 2131362481;
  
  public static final int im_fr_index = 2131362482;
  
  public static final int im_fr_quick_add = 2131362483;
  
  public static final int im_fr_quick_load = 2131362484;
  
  public static final int im_fr_quick_load_tv = 2131362485;
  
  public static final int im_img_quick_select = 2131362486;
  
  public static final int im_img_voice = 2131362487;
  
  public static final int im_item_chat_date_job_no = 2131362488;
  
  public static final int im_item_image_failed = 2131362489;
  
  public static final int im_item_walk_info = 2131362490;
  
  public static final int im_iv_voice_record = 2131362491;
  
  public static final int im_photo_preview = 2131362492;
  
  public static final int im_photo_preview_error = 2131362493;
  
  public static final int im_photo_preview_progress = 2131362494;
  
  public static final int im_queue_or_tv = 2131362495;
  
  public static final int im_queue_select_smart_tv = 2131362496;
  
  public static final int im_quick_detail = 2131362497;
  
  public static final int im_quick_iv_load = 2131362498;
  
  public static final int im_relyout_driver = 2131362499;
  
  public static final int im_rl_gallery_bottom = 2131362500;
  
  public static final int im_root_system_alert = 2131362501;
  
  public static final int im_rv_header = 2131362502;
  
  public static final int im_select_img = 2131362503;
  
  public static final int im_talk_bottom = 2131362504;
  
  public static final int im_talk_bottom_hit = 2131362505;
  
  public static final int im_talk_info = 2131362506;
  
  public static final int im_talk_rv = 2131362507;
  
  public static final int im_toolbar = 2131362508;
  
  public static final int im_tv_last_time = 2131362509;
  
  public static final int im_tv_new_message = 2131362510;
  
  public static final int im_tv_retry = 2131362511;
  
  public static final int im_tv_route_complete = 2131362512;
  
  public static final int im_tv_talk_bottom = 2131362513;
  
  public static final int im_tv_title = 2131362514;
  
  public static final int im_tv_voice = 2131362515;
  
  public static final int im_voice_release_cancel = 2131362516;
  
  public static final int im_voice_short = 2131362517;
  
  public static final int im_voice_tv_release = 2131362518;
  
  public static final int im_voice_tv_short = 2131362519;
  
  public static final int im_voice_up_cancel = 2131362520;
  
  public static final int im_wd_recyle_item = 2131362521;
  
  public static final int im_window_root = 2131362522;
  
  /**
   * image (2131362523) follows im_window_root (2131362522) directly. The underscore in "im_" sorts
   * before the "a" in "image", so every im_ field comes first.
   */
  public static final int image = 2131362523;
  
  public static final int img_error = 2131362535;
  
  public static final int img_loading = 2131362544;
  
  public static final int img_rv_manager_com = 2131362553;
  
  public static final int img_select = 2131362555;
  
  public static final int img_staff_rule = 2131362558;
  
  public static final int img_time_cancel = 2131362563;
  
  public static final int immersion_navigation_bar_view = 2131362570;
  
  public static final int immersion_status_bar_view = 2131362571;
  
  public static final int info = 2131362573;
  
  public static final int info_portrait = 2131362574;
  
  public static final int invisible = 2131362576;
  
  public static final int italic = 2131362577;
  
  public static final int item_image_content = 2131362581;
  
  public static final int item_image_progress = 2131362582;
  
  public static final int item_image_view = 2131362583;
  
  public static final int item_ll_department = 2131362585;
  
  public static final int item_situation = 2131362589;
  
  public static final int item_touch_helper_previous_elevation = 2131362590;
  
  public static final int item_tv_department = 2131362592;
  
  /**
   * iv is 2131362593 and iv_back is 2131362596. The values 2131362594 and 2131362595 are not used
   * by any field here.
   */
  public static final int iv = 2131362593;
  
  public static final int iv_back = 2131362596;
  
  public static final int iv_camera = 2131362602;
  
  public static final int iv_capture = 2131362608;
  
  public static final int iv_close = 2131362612;
  
  public static final int iv_empty = 2131362621;
  
  public static final int iv_expend = 2131362623;
  
  public static final int iv_image = 2131362628;
  
  public static final int iv_item_avatar_svip_circle = 2131362629;
  
  public static final int iv_item_avatar_svip_tag = 2131362630;
  
  public static final int iv_progress = 2131362641;
  
  public static final int iv_rent_time = 2131362643;
  
  public static final int iv_right_close = 2131362644;
  
  public static final int iv_rs_back = 2131362648;
  
  public static final int iv_rule = 2131362649;
  
  public static final int iv_sdk_pay_ency_phone_number_cancel = 2131362651;
  
  public static final int iv_sdk_pay_ency_phone_number_number_container = 2131362652;
  
  public static final int iv_sdk_pay_ency_sub_channel_cancel = 2131362653;
  
  public static final int iv_svip = 2131362663;
  
  public static final int iv_tag = 2131362664;
  
  public static final int iv_title = 2131362665;
  
  public static final int ivt = 2131362672;
  
  public static final int keep_on_navigation_caption_portrait = 2131362675;
  
  public static final int labeled = 2131362676;
  
  public static final int largeLabel = 2131362677;
  
  public static final int layout_item_avatar = 2131362682;
  
  public static final int layout_list = 2131362684;
  
  public static final int layout_page_load_empty_footer_root = 2131362685;
  
  public static final int layout_title = 2131362687;
  
  public static final int layout_top_bar = 2131362688;
  
  public static final int lbs_navi_custom_bottom_view = 2131362689;
  
  public static final int lbs_navi_middle = 2131362690;
  
  public static final int lbs_navi_time_and_km = 2131362691;
  
  /**
   * left (2131362692) is two below line (2131362694), leaving 2131362693 unused.
   */
  public static final int left = 2131362692;
  
  public static final int line = 2131362694;
  
  /**
   * line1 (2131362695) and line3 (2131362696) are consecutive because no line2 exists here. A
   * missing suffix shifts later values down, so line3 is not line1 + 2.
   */
  public static final int line1 = 2131362695;
  
  public static final int line3 = 2131362696;
  
  public static final int listMode = 2131362699;
  
  public static final int list_item = 2131362700;
  
  public static final int ll_change_add = 2131362723;
  
  public static final int ll_dialog_time = 2131362735;
  
  public static final int ll_env_container = 2131362741;
  
  public static final int ll_horizontal_button_container = 2131362750;
  
  public static final int ll_list_department = 2131362753;
  
  public static final int ll_manager_add = 2131362755;
  
  public static final int ll_manager_department = 2131362756;
  
  public static final int ll_order_card = 2131362761;
  
  public static final int ll_original = 2131362765;
  
  public static final int ll_progress = 2131362777;
  
  public static final int ll_rule_content = 2131362785;
  
  public static final int ll_rules = 2131362787;
  
  public static final int ll_select = 2131362791;
  
  public static final int ll_select_order = 2131362792;
  
  public static final int ll_staff_cost_center = 2131362795;
  
  public static final int ll_staff_detail = 2131362796;
  
  public static final int ll_staff_name = 2131362797;
  
  public static final int ll_staff_name_phone = 2131362798;
  
  public static final int ll_title = 2131362809;
  
  public static final int ll_toobar_color = 2131362810;
  
  public static final int ll_topbar = 2131362811;
  
  public static final int ll_vertical_button_container = 2131362813;
  
  public static final int lly_result = 2131362816;
  
  public static final int loadingImageView = 2131362821;
  
  public static final int lottie_layer_name = 2131362836;
  
  public static final int lv_log = 2131362838;
  
  public static final int ly_myinfo_changebirth = 2131362839;
  
  public static final int mLoading = 2131362843;
  
  public static final int marketingContentTv = 2131362847;
  
  public static final int marketingTitleTv = 2131362848;
  
  public static final int masked = 2131362849;
  
  public static final int media_actions = 2131362852;
  
  public static final int media_title = 2131362853;
  
  public static final int message = 2131362860;
  
  public static final int middle = 2131362861;
  
  public static final int mini = 2131362864;
  
  public static final int mtrl_child_content_container = 2131362870;
  
  public static final int mtrl_internal_children_alpha_tag = 2131362871;
  
  public static final int multiply = 2131362872;
  
  public static final int myView = 2131362873;
  
  /**
   * The nav_sdk_ fields (2131362874 to 2131362878) are a separate prefix from navi_sdk_. The
   * underscore after "nav" sorts before the "i" of "navi", so this group precedes
   * navi_alert_layout at 2131362879.
   */
  public static final int nav_sdk_ic_multi_route_traffic_lights = 2131362874;
  
  public static final int nav_sdk_image_multi_route_toll = 2131362875;
  
  public static final int nav_sdk_tv_multi_route_detail = 2131362876;
  
  public static final int nav_sdk_tv_multi_route_time_info = 2131362877;
  
  public static final int nav_sdk_tv_multi_route_traffic_lights = 2131362878;
  
  public static final int navi_alert_layout = 2131362879;
  
  public static final int navi_footer_line_end = 2131362880;
  
  public static final int navi_footer_line_start = 2131362881;
  
  public static final int navi_gps_view = 2131362882;
  
  public static final int navi_lbs_concise = 2131362883;
  
  public static final int navi_lbs_detail = 2131362884;
  
  public static final int navi_lbs_silence = 2131362885;
  
  public static final int navi_music_mode_1 = 2131362886;
  
  public static final int navi_music_mode_2 = 2131362887;
  
  public static final int navi_music_mode_caption = 2131362888;
  
  public static final int navi_music_mode_radio_group = 2131362889;
  
  public static final int navi_music_mode_view = 2131362890;
  
  public static final int navi_road_name = 2131362891;
  
  public static final int navi_sdk_adress = 2131362892;
  
  public static final int navi_sdk_apiTmcBarCar = 2131362893;
  
  public static final int navi_sdk_apiTmcBarView = 2131362894;
  
  public static final int navi_sdk_autonaviHudMirrosImage = 2131362895;
  
  public static final int navi_sdk_autonavi_btn_preview = 2131362896;
  
  public static final int navi_sdk_autonavi_zoom_and_preview_view = 2131362897;
  
  public static final int navi_sdk_autonavi_zoom_in = 2131362898;
  
  public static final int navi_sdk_autonavi_zoom_out = 2131362899;
  
  public static final int navi_sdk_content_rl = 2131362900;
  
  public static final int navi_sdk_delete_iv = 2131362901;
  
  public static final int navi_sdk_directionView = 2131362902;
  
  public static final int navi_sdk_dragView = 2131362903;
  
  public static final int navi_sdk_drive_way = 2131362904;
  
  public static final int navi_sdk_driveway = 2131362905;
  
  public static final int navi_sdk_enlarge_road_layout = 2131362906;
  
  public static final int navi_sdk_finish_choose_mid_btn = 2131362907;
  
  public static final int navi_sdk_forbidden = 2131362908;
  
  public static final int navi_sdk_forbidden_head = 2131362909;
  
  public static final int navi_sdk_hudmirrortitle = 2131362910;
  
  public static final int navi_sdk_icon_tip_close = 2131362911;
  
  public static final int navi_sdk_icon_tip_desc = 2131362912;
  
  public static final int navi_sdk_image = 2131362913;
  
  public static final int navi_sdk_info_expand_land = 2131362914;
  
  public static final int navi_sdk_info_expand_port = 2131362915;
  
  public static final int navi_sdk_iv_action = 2131362916;
  
  public static final int navi_sdk_iv_childIcon = 2131362917;
  
  public static final int navi_sdk_iv_clean = 2131362918;
  
  public static final int navi_sdk_iv_groupIcon = 2131362919;
  
  public static final int navi_sdk_layout_strategy = 2131362920;
  
  public static final int navi_sdk_layout_tip_detail = 2131362921;
  
  public static final int navi_sdk_lbs_broadcast = 2131362922;
  
  public static final int navi_sdk_lbs_dialog_cancle = 2131362923;
  
  public static final int navi_sdk_lbs_dialog_line = 2131362924;
  
  public static final int navi_sdk_lbs_dialog_ok = 2131362925;
  
  public static final int navi_sdk_lbs_driveway_container = 2131362926;
  
  public static final int navi_sdk_lbs_forbidden_tip = 2131362927;
  
  public static final int navi_sdk_lbs_iv_forbidden_left = 2131362928;
  
  public static final int navi_sdk_lbs_layout_forbidden_info = 2131362929;
  
  public static final int navi_sdk_lbs_layout_forbidden_right = 2131362930;
  
  public static final int navi_sdk_lbs_layout_suggestpath_btn = 2131362931;
  
  public static final int navi_sdk_lbs_layout_suggestpath_info = 2131362932;
  
  public static final int navi_sdk_lbs_line_forbidden = 2131362933;
  
  public static final int navi_sdk_lbs_navi_expand_land = 2131362934;
  
  public static final int navi_sdk_lbs_navi_expand_port = 2131362935;
  
  public static final int navi_sdk_lbs_navi_forbidden = 2131362936;
  
  public static final int navi_sdk_lbs_navi_middle_layout = 2131362937;
  
  public static final int navi_sdk_lbs_navi_route_tmc = 2131362938;
  
  public static final int navi_sdk_lbs_navi_speed = 2131362939;
  
  public static final int navi_sdk_lbs_navi_text_forbidden = 2131362940;
  
  public static final int navi_sdk_lbs_navi_text_forbidden_label = 2131362941;
  
  public static final int navi_sdk_lbs_navi_traffic_bar = 2131362942;
  
  public static final int navi_sdk_lbs_navi_zoomin = 2131362943;
  
  public static final int navi_sdk_lbs_navi_zoomout = 2131362944;
  
  /**
   * navi_sdk_lbs_naviinfo_land_DisText_left (2131362945) and _DisText_top (2131362946) come before
   * navi_sdk_lbs_naviinfo_land_exit_left (2131362947). The uppercase D in DisText sorts ahead of
   * the lowercase e.
   */
  public static final int navi_sdk_lbs_naviinfo_land_DisText_left = 2131362945;
  
  public static final int navi_sdk_lbs_naviinfo_land_DisText_top = 2131362946;
  
  public static final int navi_sdk_lbs_naviinfo_land_exit_left = 2131362947;
  
  public static final int navi_sdk_lbs_naviinfo_land_left = 2131362948;
  
  public static final int navi_sdk_lbs_naviinfo_land_left_bottomlayout = 2131362949;
  
  public static final int navi_sdk_lbs_naviinfo_land_line = 2131362950;
  
  public static final int navi_sdk_lbs_naviinfo_land_navi_continue = 2131362951;
  
  public static final int navi_sdk_lbs_naviinfo_land_nextRoadNameText_left = 2131362952;
  
  public static final int navi_sdk_lbs_naviinfo_land_nextRoadNameText_top = 2131362953;
  
  public static final int navi_sdk_lbs_naviinfo_land_nextRoad_enter_left = 2131362954;
  
  public static final int navi_sdk_lbs_naviinfo_land_nextturn_view_left = 2131362955;
  
  public static final int navi_sdk_lbs_naviinfo_land_nextturn_view_top = 2131362956;
  
  public static final int navi_sdk_lbs_naviinfo_land_text_distance = 2131362957;
  
  public static final int navi_sdk_lbs_naviinfo_land_text_distancelayout = 2131362958;
  
  public static final int navi_sdk_lbs_naviinfo_land_text_time = 2131362959;
  
  public static final int navi_sdk_lbs_naviinfo_land_top = 2131362960;
  
  public static final int navi_sdk_lbs_naviinfo_ll_view_left = 2131362961;
  
  public static final int navi_sdk_lbs_por_naviinfo_collapsed = 2131362962;
  
  public static final int navi_sdk_lbs_por_naviinfo_disText_collapsed = 2131362963;
  
  public static final int navi_sdk_lbs_por_naviinfo_disText_expand = 2131362964;
  
  public static final int navi_sdk_lbs_por_naviinfo_expand = 2131362965;
  
  public static final int navi_sdk_lbs_por_naviinfo_nextRoadText_collapsed = 2131362966;
  
  public static final int navi_sdk_lbs_por_naviinfo_nextRoadText_expand = 2131362967;
  
  public static final int navi_sdk_lbs_por_naviinfo_nextturn_collapsed = 2131362968;
  
  public static final int navi_sdk_lbs_por_naviinfo_nextturn_expand = 2131362969;
  
  public static final int navi_sdk_lbs_por_naviinfo_secondturn_expand = 2131362970;
  
  public static final int navi_sdk_lbs_por_naviinfo_secondturn_text = 2131362971;
  
  public static final int navi_sdk_lbs_por_newRoad_exit_collapsed = 2131362972;
  
  public static final int navi_sdk_lbs_por_nextRoad_enter_collapsed = 2131362973;
  
  public static final int navi_sdk_lbs_por_nextRoad_enter_expand = 2131362974;
  
  public static final int navi_sdk_lbs_por_nextRoad_exit_collapsed = 2131362975;
  
  public static final int navi_sdk_lbs_por_nextRoad_exit_expand = 2131362976;
  
  public static final int navi_sdk_lbs_road_name = 2131362977;
  
  public static final int navi_sdk_lbs_road_name_container = 2131362978;
  
  public static final int navi_sdk_lbs_route__recalculate = 2131362979;
  
  public static final int navi_sdk_lbs_route_header = 2131362980;
  
  public static final int navi_sdk_lbs_route_iv_forbidden_pop = 2131362981;
  
  public static final int navi_sdk_lbs_route_lbs_btn = 2131362982;
  
  public static final int navi_sdk_lbs_route_strategy_btn = 2131362983;
  
  public static final int navi_sdk_lbs_route_traffic_btn = 2131362984;
  
  public static final int navi_sdk_lbs_suggestpath_tip = 2131362985;
  
  public static final int navi_sdk_lbs_tv_forbidden_detail = 2131362986;
  
  public static final int navi_sdk_lbs_tv_forbidden_time = 2131362987;
  
  public static final int navi_sdk_lbs_tv_forbidden_title = 2131362988;
  
  public static final int navi_sdk_lbs_tv_suggestpath_cancle = 2131362989;
  
  public static final int navi_sdk_lbs_tv_suggestpath_detail = 2131362990;
  
  public static final int navi_sdk_lbs_tv_suggestpath_ok = 2131362991;
  
  public static final int navi_sdk_lbs_tv_suggestpath_title = 2131362992;
  
  public static final int navi_sdk_limitSpeedTextView = 2131362993;
  
  public static final int navi_sdk_line = 2131362994;
  
  public static final int navi_sdk_loading = 2131362995;
  
  public static final int navi_sdk_map = 2131362996;
  
  public static final int navi_sdk_mapContainer = 2131362997;
  
  public static final int navi_sdk_name = 2131362998;
  
  public static final int navi_sdk_navi_container = 2131362999;
  
  public static final int navi_sdk_navi_speed = 2131363000;
  
  public static final int navi_sdk_navi_view = 2131363001;
  
  public static final int navi_sdk_naviinfo_por = 2131363002;
  
  public static final int navi_sdk_nextRoadDistanceText = 2131363003;
  
  public static final int navi_sdk_nextRoadNameText = 2131363004;
  
  /**
   * navi_sdk_nightmode_select_auto, _day and _night take 2131363005, 2131363006 and 2131363007, in
   * alphabetical order of their last word.
   */
  public static final int navi_sdk_nightmode_select_auto = 2131363005;
  
  public static final int navi_sdk_nightmode_select_day = 2131363006;
  
  public static final int navi_sdk_nightmode_select_night = 2131363007;
  
  public static final int navi_sdk_poi_input_dest = 2131363008;
  
  public static final int navi_sdk_poi_input_mids = 2131363009;
  
  public static final int navi_sdk_poi_input_res_widget = 2131363010;
  
  public static final int navi_sdk_poi_input_start = 2131363011;
  
  public static final int navi_sdk_poi_name_tv = 2131363012;
  
  public static final int navi_sdk_refresh = 2131363013;
  
  public static final int navi_sdk_restDistanceText = 2131363014;
  
  public static final int navi_sdk_restDistanceTime = 2131363015;
  
  public static final int navi_sdk_resultList = 2131363016;
  
  public static final int navi_sdk_rg_broadcast_model = 2131363017;
  
  public static final int navi_sdk_rl_iv_add = 2131363018;
  
  public static final int navi_sdk_rl_iv_back = 2131363019;
  
  public static final int navi_sdk_rl_iv_loc = 2131363020;
  
  public static final int navi_sdk_rl_iv_switch = 2131363021;
  
  public static final int navi_sdk_rly_broadcast = 2131363022;
  
  public static final int navi_sdk_rly_btn_center = 2131363023;
  
  public static final int navi_sdk_rly_btn_left = 2131363024;
  
  public static final int navi_sdk_rly_btn_right = 2131363025;
  
  public static final int navi_sdk_roadsignimg = 2131363026;
  
  public static final int navi_sdk_route_select_foot_btnlayout = 2131363027;
  
  public static final int navi_sdk_route_select_foot_emulatornavi_btn = 2131363028;
  
  public static final int navi_sdk_route_select_foot_gpsnavi_btn = 2131363029;
  
  public static final int navi_sdk_route_select_foot_tab = 2131363030;
  
  public static final int navi_sdk_route_select_guidelist = 2131363031;
  
  public static final int navi_sdk_route_select_guidelist_layout = 2131363032;
  
  public static final int navi_sdk_route_select_info = 2131363033;
  
  public static final int navi_sdk_route_select_info_forbidden = 2131363034;
  
  public static final int navi_sdk_route_select_info_navi = 2131363035;
  
  public static final int navi_sdk_route_select_info_traffic = 2131363036;
  
  public static final int navi_sdk_route_select_loading = 2131363037;
  
  public static final int navi_sdk_route_select_loading_car = 2131363038;
  
  public static final int navi_sdk_route_select_loading_layout = 2131363039;
  
  public static final int navi_sdk_route_select_loading_refresh = 2131363040;
  
  public static final int navi_sdk_route_select_loading_refresh_layout = 2131363041;
  
  public static final int navi_sdk_route_select_loading_text = 2131363042;
  
  public static final int navi_sdk_route_select_single_layout = 2131363043;
  
  public static final int navi_sdk_route_select_single_text = 2131363044;
  
  /**
   * The route-select tab groups step by four: tabN itself is 2131363045 + 4 × (N − 1), followed by
   * its _distance, _strategy and _time fields. For N = 2 that gives 2131363049, the value of
   * navi_sdk_route_select_tab2, and tab2_time is 2131363052.
   */
  public static final int navi_sdk_route_select_tab1 = 2131363045;
  
  public static final int navi_sdk_route_select_tab1_distance = 2131363046;
  
  public static final int navi_sdk_route_select_tab1_strategy = 2131363047;
  
  public static final int navi_sdk_route_select_tab1_time = 2131363048;
  
  public static final int navi_sdk_route_select_tab2 = 2131363049;
  
  public static final int navi_sdk_route_select_tab2_distance = 2131363050;
  
  public static final int navi_sdk_route_select_tab2_strategy = 2131363051;
  
  public static final int navi_sdk_route_select_tab2_time = 2131363052;
  
  /**
   * navi_sdk_route_select_tab3 = 2131363045 + 4 × 2 = 2131363053, matching the stepping above. Its
   * _distance, _strategy and _time fields are 2131363054 to 2131363056.
   */
  public static final int navi_sdk_route_select_tab3 = 2131363053;
  
  public static final int navi_sdk_route_select_tab3_distance = 2131363054;
  
  public static final int navi_sdk_route_select_tab3_strategy = 2131363055;
  
  public static final int navi_sdk_route_select_tab3_time = 2131363056;
  
  /**
   * navi_sdk_route_select_tabinfo (2131363057) and navi_sdk_route_select_tabs (2131363058) follow
   * tab3_time. The letters "i" and "s" sort after the digits of the numbered tabs.
   */
  public static final int navi_sdk_route_select_tabinfo = 2131363057;
  
  public static final int navi_sdk_route_select_tabs = 2131363058;
  
  public static final int navi_sdk_route_select_top = 2131363059;
  
  public static final int navi_sdk_route_select_white_bar = 2131363060;
  
  public static final int navi_sdk_route_sliding_info = 2131363061;
  
  public static final int navi_sdk_save = 2131363062;
  
  public static final int navi_sdk_search_input = 2131363063;
  
  public static final int navi_sdk_sliding_layout = 2131363064;
  
  public static final int navi_sdk_strategy_select_complete = 2131363065;
  
  /**
   * The strategy-select tabs step by three: tabN is 2131363066 + 3 × (N − 1), followed by _image
   * and _text. For N = 3 that gives 2131363072, the value of navi_sdk_strategy_select_tab3.
   */
  public static final int navi_sdk_strategy_select_tab1 = 2131363066;
  
  public static final int navi_sdk_strategy_select_tab1_image = 2131363067;
  
  public static final int navi_sdk_strategy_select_tab1_text = 2131363068;
  
  public static final int navi_sdk_strategy_select_tab2 = 2131363069;
  
  public static final int navi_sdk_strategy_select_tab2_image = 2131363070;
  
  public static final int navi_sdk_strategy_select_tab2_text = 2131363071;
  
  public static final int navi_sdk_strategy_select_tab3 = 2131363072;
  
  public static final int navi_sdk_strategy_select_tab3_image = 2131363073;
  
  public static final int navi_sdk_strategy_select_tab3_text = 2131363074;
  
  /**
   * navi_sdk_strategy_select_tab4 = 2131363066 + 3 × 3 = 2131363075. Its _image and _text fields
   * are 2131363076 and 2131363077, and the group ends with navi_sdk_strategy_select_title at
   * 2131363078.
   */
  public static final int navi_sdk_strategy_select_tab4 = 2131363075;
  
  public static final int navi_sdk_strategy_select_tab4_image = 2131363076;
  
  public static final int navi_sdk_strategy_select_tab4_text = 2131363077;
  
  public static final int navi_sdk_strategy_select_title = 2131363078;
  
  public static final int navi_sdk_text_forbidden = 2131363079;
  
  public static final int navi_sdk_text_forbidden_label = 2131363080;
  
  public static final int navi_sdk_text_tip_desc = 2131363081;
  
  public static final int navi_sdk_text_tip_title = 2131363082;
  
  public static final int navi_sdk_tip_limit_detail = 2131363083;
  
  public static final int navi_sdk_tip_limit_time = 2131363084;
  
  public static final int navi_sdk_title_btn_goback = 2131363085;
  
  public static final int navi_sdk_tmc_bar_container = 2131363086;
  
  public static final int navi_sdk_tmc_bar_txt = 2131363087;
  
  public static final int navi_sdk_tv_after = 2131363088;
  
  public static final int navi_sdk_tv_before = 2131363089;
  
  public static final int navi_sdk_tv_childDetail = 2131363090;
  
  public static final int navi_sdk_tv_groupDetail = 2131363091;
  
  public static final int navi_sdk_tv_groupName = 2131363092;
  
  public static final int navi_sdk_tv_msg = 2131363093;
  
  public static final int navi_sdk_type_noinput_iv = 2131363094;
  
  public static final int navi_sdk_type_tv = 2131363095;
  
  public static final int navi_sdk_view_split_line = 2131363096;
  
  public static final int navi_sdk_zoom_button_view = 2131363097;
  
  public static final int navi_traffic_bar = 2131363098;
  
  public static final int navi_whole_road_condition = 2131363099;
  
  public static final int navi_whole_road_condition_eagle = 2131363100;
  
  public static final int navi_whole_road_condition_group = 2131363101;
  
  public static final int navi_whole_road_condition_title = 2131363102;
  
  public static final int navi_whole_road_condition_tmc = 2131363103;
  
  public static final int navigation_2d_north_radio_btn = 2131363104;
  
  public static final int navigation_3d_up_radio_btn = 2131363105;
  
  public static final int navigation_dayNight_mode = 2131363106;
  
  public static final int navigation_elevate_switches = 2131363107;
  
  public static final int navigation_footer_land_container = 2131363108;
  
  public static final int navigation_header_container = 2131363109;
  
  public static final int navigation_info_layout = 2131363110;
  
  public static final int navigation_info_layout_sim = 2131363111;
  
  public static final int navigation_mode_caption = 2131363112;
  
  public static final int navigation_mode_radio_group = 2131363113;
  
  public static final int navigation_mode_view = 2131363114;
  
  public static final int navigation_preview = 2131363115;
  
  public static final int navigation_road_switches = 2131363116;
  
  public static final int navigation_road_switches_container = 2131363117;
  
  public static final int navigation_service_area = 2131363118;
  
  public static final int navigation_service_ly = 2131363119;
  
  public static final int navigation_service_more_ly = 2131363120;
  
  public static final int navigation_settings_land = 2131363121;
  
  public static final int navigation_settings_portrait = 2131363122;
  
  public static final int navigation_zoom_in = 2131363123;
  
  public static final int navigation_zoom_layout = 2131363124;
  
  public static final int navigation_zoom_out = 2131363125;
  
  public static final int negativeTextView = 2131363126;
  
  public static final int network_Info = 2131363128;
  
  public static final int never = 2131363129;
  
  public static final int none = 2131363133;
  
  public static final int normal = 2131363134;
  
  public static final int notification_background = 2131363136;
  
  public static final int notification_main_column = 2131363137;
  
  public static final int notification_main_column_container = 2131363138;
  
  public static final int off = 2131363140;
  
  public static final int on = 2131363142;
  
  public static final int open = 2131363144;
  
  public static final int outline = 2131363148;
  
  public static final int packed = 2131363150;
  
  public static final int page_error_none = 2131363151;
  
  public static final int page_load_loading_hint_icon = 2131363152;
  
  public static final int page_load_loading_hint_tx = 2131363153;
  
  public static final int panel_root = 2131363156;
  
  public static final int parallax = 2131363157;
  
  public static final int parent = 2131363158;
  
  public static final int parentPanel = 2131363159;
  
  public static final int parent_matrix = 2131363161;
  
  public static final int pb_dialog = 2131363166;
  
  public static final int percent = 2131363168;
  
  public static final int pin = 2131363169;
  
  public static final int platform_home_protocol_confirm = 2131363176;
  
  public static final int platform_home_protocol_content = 2131363177;
  
  public static final int platform_home_protocol_review = 2131363178;
  
  public static final int platform_home_protocol_scrollview = 2131363179;
  
  public static final int platform_home_protocol_title = 2131363180;
  
  public static final int pop_view_share_id = 2131363182;
  
  public static final int popupview_loading_iv = 2131363183;
  
  public static final int popupview_loading_tv = 2131363184;
  
  public static final int positiveTextView = 2131363187;
  
  public static final int progress_circular = 2131363190;
  
  public static final int progress_horizontal = 2131363191;
  
  public static final int progressbar_internal = 2131363192;
  
  public static final int promptBtn = 2131363193;
  
  public static final int promptContentTv = 2131363194;
  
  public static final int promptContentVr = 2131363195;
  
  public static final int radio = 2131363196;
  
  public static final int recy_quick = 2131363215;
  
  public static final int recycle_search = 2131363217;
  
  /**
   * recycler_list (2131363221), recycler_view (2131363222) and recyclerview (2131363223) are three
   * separate constants. The nearby recy_quick (2131363215) and recycle_search (2131363217) are
   * separate too, so the exact spelling with or without an underscore picks the value.
   */
  public static final int recycler_list = 2131363221;
  
  public static final int recycler_view = 2131363222;
  
  public static final int recyclerview = 2131363223;
  
  public static final int refresh = 2131363224;
  
  public static final int remaining_distance_portrait = 2131363225;
  
  public static final int remaining_info_portrait = 2131363226;
  
  public static final int remaining_time_portrait = 2131363227;
  
  public static final int rest_front_info = 2131363233;
  
  public static final int rest_front_info_inner = 2131363234;
  
  public static final int rest_front_info_inner_more = 2131363235;
  
  public static final int rest_front_info_more = 2131363236;
  
  public static final int restart = 2131363237;
  
  public static final int reverse = 2131363238;
  
  public static final int right = 2131363240;
  
  public static final int right_icon = 2131363241;
  
  public static final int right_side = 2131363242;
  
  public static final int rl_bottom = 2131363243;
  
  public static final int rl_capture = 2131363244;
  
  public static final int rl_confirm = 2131363246;
  
  public static final int rl_image_container = 2131363247;
  
  public static final int rl_tag = 2131363252;
  
  public static final int rl_top = 2131363253;
  
  public static final int road_name_container = 2131363255;
  
  public static final int road_switches_layout = 2131363256;
  
  /**
   * rootView (2131363257) and root_view (2131363258) are adjacent but distinct. Referring to one
   * where the other is meant compiles but names a different identifier.
   */
  public static final int rootView = 2131363257;
  
  public static final int root_view = 2131363258;
  
  public static final int rule_tab = 2131363266;
  
  public static final int rv = 2131363267;
  
  public static final int rv_bottom = 2131363274;
  
  public static final int rv_person_item = 2131363311;
  
  public static final int rv_rule = 2131363317;
  
  public static final int rv_ruler_left = 2131363318;
  
  public static final int rv_select_order = 2131363319;
  
  public static final int rv_staff = 2131363322;
  
  public static final int rv_staff_rules = 2131363323;
  
  public static final int rv_title_dialog = 2131363326;
  
  public static final int save_image_matrix = 2131363331;
  
  public static final int save_non_transition_alpha = 2131363332;
  
  public static final int save_scale_type = 2131363333;
  
  public static final int scale_auto_change_cap = 2131363335;
  
  public static final int scale_auto_change_layout = 2131363336;
  
  public static final int screen = 2131363337;
  
  public static final int scroll = 2131363338;
  
  public static final int scrollIndicatorDown = 2131363339;
  
  public static final int scrollIndicatorUp = 2131363340;
  
  /**
   * scrollView (2131363341), scrollView_staff (2131363343) and scrollview (2131363346) are
   * separate values. The camel-case forms come first because an uppercase V sorts before a
   * lowercase v, and 2131363342 is unused between them.
   */
  public static final int scrollView = 2131363341;
  
  public static final int scrollView_staff = 2131363343;
  
  public static final int scroll_company_setting = 2131363344;
  
  public static final int scrollable = 2131363345;
  
  public static final int scrollview = 2131363346;
  
  public static final int scrollview_department = 2131363347;
  
  public static final int scrool_quick = 2131363348;
  
  public static final int sdk_btn_pay_ecny_phone_number_confirm = 2131363349;
  
  public static final int sdk_btn_pay_ecny_sub_channel_confirm = 2131363350;
  
  public static final int sdk_im_custom_server_hint_close_iv = 2131363351;
  
  public static final int sdk_im_custom_server_hint_tv = 2131363352;
  
  public static final int sdk_im_multi_left_tv = 2131363353;
  
  public static final int sdk_im_multi_reply_tv = 2131363354;
  
  public static final int sdk_im_multi_right_tv = 2131363355;
  
  public static final int sdk_im_switch_confirm_title_tv = 2131363356;
  
  public static final int sdk_pay_bottom_container = 2131363357;
  
  public static final int sdk_pay_ecny_item_select_view = 2131363358;
  
  public static final int sdk_pay_ecny_item_wallet_icon = 2131363359;
  
  public static final int sdk_pay_ecny_item_wallet_name = 2131363360;
  
  public static final int sdk_pay_ecny_pay_channel_container = 2131363361;
  
  public static final int sdk_pay_ecny_pay_channel_second_container = 2131363362;
  
  public static final int sdk_pay_ecny_phone_number_clear = 2131363363;
  
  public static final int sdk_pay_ecny_phone_number_container = 2131363364;
  
  public static final int sdk_pay_ecny_phone_number_title = 2131363365;
  
  public static final int sdk_pay_ecny_phone_number_tv_count_down = 2131363366;
  
  public static final int sdk_pay_ecny_price_tv = 2131363367;
  
  public static final int sdk_pay_ecny_sub_channel_content = 2131363368;
  
  public static final int sdk_pay_ecny_sub_channel_mask = 2131363369;
  
  public static final int sdk_pay_ui_price_yuan_tv = 2131363370;
  
  public static final int sdk_toolbox_menu_item_container = 2131363392;
  
  public static final int sdk_toolbox_menu_item_image = 2131363393;
  
  public static final int sdk_toolbox_menu_item_text_title = 2131363394;
  
  /**
   * The sdk_webview_ fields run from 2131363395 up through sdk_webview_dialog_toolbox_shadow_2 at
   * 2131363404. They then skip to sdk_webview_webview_content at 2131363407, leaving 2131363405
   * and 2131363406 without a field here.
   */
  public static final int sdk_webview_activity_top_mantel = 2131363395;
  
  public static final int sdk_webview_default_error_page = 2131363396;
  
  public static final int sdk_webview_dialog_toolbox_first_imageview = 2131363397;
  
  public static final int sdk_webview_dialog_toolbox_first_line_container = 2131363398;
  
  public static final int sdk_webview_dialog_toolbox_image_container = 2131363399;
  
  public static final int sdk_webview_dialog_toolbox_image_round_container = 2131363400;
  
  public static final int sdk_webview_dialog_toolbox_imageview = 2131363401;
  
  public static final int sdk_webview_dialog_toolbox_second_line_container = 2131363402;
  
  public static final int sdk_webview_dialog_toolbox_shadow_1 = 2131363403;
  
  public static final int sdk_webview_dialog_toolbox_shadow_2 = 2131363404;
  
  public static final int sdk_webview_webview_content = 2131363407;
  
  public static final int sdk_webview_webview_custom = 2131363408;
  
  public static final int sdk_webview_webview_error_back_container = 2131363409;
  
  public static final int sdk_webview_webview_error_back_view = 2131363410;
  
  public static final int sdk_webview_webview_error_container = 2131363411;
  
  public static final int sdk_webview_webview_error_retry = 2131363412;
  
  public static final int sdk_webview_webview_error_tv = 2131363413;
  
  public static final int sdk_webview_webview_iv_no_wifi = 2131363414;
  
  public static final int sdk_webview_webview_layout = 2131363415;
  
  public static final int sdk_webview_webview_navibar_bg = 2131363416;
  
  public static final int sdk_webview_webview_navibar_shade = 2131363417;
  
  public static final int sdk_webview_webview_normal_top_bar_container = 2131363418;
  
  public static final int sdk_webview_webview_pb_webview_progress = 2131363419;
  
  public static final int sdk_webview_webview_top_back = 2131363420;
  
  public static final int sdk_webview_webview_top_back_hide = 2131363421;
  
  public static final int sdk_webview_webview_top_close = 2131363422;
  
  public static final int sdk_webview_webview_top_middle_title = 2131363423;
  
  public static final int sdk_webview_webview_top_right_container = 2131363424;
  
  public static final int sdk_webview_webview_top_right_img = 2131363425;
  
  public static final int sdk_webview_webview_top_right_message = 2131363426;
  
  /**
   * sdk_webview_webview_top_status_divider (2131363427) closes the sdk_webview_ names.
   * search_badge takes the very next value, 2131363428.
   */
  public static final int sdk_webview_webview_top_status_divider = 2131363427;
  
  public static final int search_badge = 2131363428;
  
  public static final int search_bar = 2131363429;
  
  public static final int search_button = 2131363430;
  
  public static final int search_close_btn = 2131363431;
  
  public static final int search_edit_frame = 2131363432;
  
  public static final int search_go_btn = 2131363433;
  
  public static final int search_mag_icon = 2131363434;
  
  public static final int search_plate = 2131363435;
  
  public static final int search_src_text = 2131363436;
  
  public static final int search_voice_btn = 2131363437;
  
  public static final int selectBusTypeImg = 2131363452;
  
  public static final int selectBusTypeLL = 2131363453;
  
  public static final int selectBusTypeTv = 2131363454;
  
  public static final int selectBusinessTypeGridview = 2131363455;
  
  public static final int select_dialog_listview = 2131363456;
  
  public static final int selected = 2131363457;
  
  /**
   * separator_100 (2131363458) and separator_700 (2131363459) are consecutive. The numbers in the
   * names have no link to the gap between their values.
   */
  public static final int separator_100 = 2131363458;
  
  public static final int separator_700 = 2131363459;
  
  /**
   * The service_area_navi_icon_ fields come in pairs of a base name and its _more form, for
   * example catering at 2131363462 and catering_more at 2131363463. Six such pairs fill 2131363462
   * to 2131363473 without gaps, ending with toilet_more.
   */
  public static final int service_area_navi_icon_catering = 2131363462;
  
  public static final int service_area_navi_icon_catering_more = 2131363463;
  
  public static final int service_area_navi_icon_hotel = 2131363464;
  
  public static final int service_area_navi_icon_hotel_more = 2131363465;
  
  public static final int service_area_navi_icon_petrol = 2131363466;
  
  public static final int service_area_navi_icon_petrol_more = 2131363467;
  
  public static final int service_area_navi_icon_repair = 2131363468;
  
  public static final int service_area_navi_icon_repair_more = 2131363469;
  
  public static final int service_area_navi_icon_shopping = 2131363470;
  
  public static final int service_area_navi_icon_shopping_more = 2131363471;
  
  public static final int service_area_navi_icon_toilet = 2131363472;
  
  public static final int service_area_navi_icon_toilet_more = 2131363473;
  
  public static final int service_container = 2131363474;
  
  public static final int service_distance = 2131363475;
  
  public static final int service_ly_icon = 2131363477;
  
  public static final int service_more_ly_icon = 2131363478;
  
  public static final int service_name = 2131363479;
  
  public static final int service_name_more = 2131363480;
  
  public static final int share_panel_item_moment = 2131363482;
  
  public static final int share_panel_item_other = 2131363483;
  
  public static final int share_panel_item_sina = 2131363484;
  
  public static final int share_panel_item_wechat = 2131363485;
  
  public static final int share_panel_line_container = 2131363486;
  
  public static final int share_panel_tv_cancel = 2131363487;
  
  public static final int shortcut = 2131363490;
  
  public static final int showCustom = 2131363491;
  
  public static final int showHome = 2131363492;
  
  public static final int showTitle = 2131363493;
  
  public static final int sim_speed = 2131363494;
  
  public static final int smallLabel = 2131363503;
  
  public static final int smartEvaluateView = 2131363504;
  
  public static final int smart_item_avatar_iv = 2131363506;
  
  public static final int smart_item_content_tv = 2131363507;
  
  public static final int smart_item_link_tv = 2131363508;
  
  /**
   * smart_item_recommend_0_tv through smart_item_recommend_4_tv take 2131363509 to 2131363513.
   * With single-digit suffixes, text order and number order agree, so suffix n is 2131363509 + n
   * here, unlike the two-digit accessibility block. smart_item_recommend_ll (2131363514) follows
   * them.
   */
  public static final int smart_item_recommend_0_tv = 2131363509;
  
  public static final int smart_item_recommend_1_tv = 2131363510;
  
  public static final int smart_item_recommend_2_tv = 2131363511;
  
  public static final int smart_item_recommend_3_tv = 2131363512;
  
  public static final int smart_item_recommend_4_tv = 2131363513;
  
  public static final int smart_item_recommend_ll = 2131363514;
  
  public static final int smart_item_recommend_title_tv = 2131363515;
  
  public static final int snackbar_action = 2131363517;
  
  public static final int snackbar_text = 2131363518;
  
  public static final int snap = 2131363519;
  
  public static final int software = 2131363521;
  
  public static final int spDwon = 2131363523;
  
  public static final int spacer = 2131363524;
  
  public static final int split_action_bar = 2131363526;
  
  public static final int spread = 2131363527;
  
  public static final int spread_inside = 2131363528;
  
  public static final int src_atop = 2131363531;
  
  public static final int src_in = 2131363532;
  
  public static final int src_over = 2131363533;
  
  public static final int standard = 2131363534;
  
  public static final int start = 2131363535;
  
  /**
   * status_bar is 2131363540 and status_bar_battery_bg is 2131363542, so 2131363541 is unused. The
   * status_bar_ names then run unbroken to status_bar_right_container at 2131363550.
   */
  public static final int status_bar = 2131363540;
  
  public static final int status_bar_battery_bg = 2131363542;
  
  public static final int status_bar_battery_charging = 2131363543;
  
  public static final int status_bar_battery_progress_tv = 2131363544;
  
  public static final int status_bar_battery_progress_view = 2131363545;
  
  public static final int status_bar_container = 2131363546;
  
  public static final int status_bar_latest_event_content = 2131363547;
  
  public static final int status_bar_left_container = 2131363548;
  
  public static final int status_bar_mid_container = 2131363549;
  
  public static final int status_bar_right_container = 2131363550;
  
  public static final int stretch = 2131363554;
  
  public static final int submenuarrow = 2131363555;
  
  public static final int submit_area = 2131363556;
  
  public static final int sv = 2131363558;
  
  public static final int sv_num = 2131363559;
  
  public static final int swipReshLayout = 2131363560;
  
  public static final int swipeView = 2131363561;
  
  public static final int switch_view = 2131363565;
  
  public static final int system_switch_query_no_tv = 2131363566;
  
  public static final int system_switch_query_yes_tv = 2131363567;
  
  public static final int tabMode = 2131363568;
  
  /**
   * tag (2131363573) is followed directly by eight tag_ fields, from tag_accessibility_actions at
   * 2131363574 to tag_unhandled_key_listeners at 2131363581.
   */
  public static final int tag = 2131363573;
  
  public static final int tag_accessibility_actions = 2131363574;
  
  public static final int tag_accessibility_clickable_spans = 2131363575;
  
  public static final int tag_accessibility_heading = 2131363576;
  
  public static final int tag_accessibility_pane_title = 2131363577;
  
  public static final int tag_screen_reader_focusable = 2131363578;
  
  public static final int tag_transition_group = 2131363579;
  
  public static final int tag_unhandled_key_event_manager = 2131363580;
  
  public static final int tag_unhandled_key_listeners = 2131363581;
  
  public static final int text = 2131363582;
  
  public static final int text2 = 2131363583;
  
  public static final int textSpacerNoButtons = 2131363585;
  
  public static final int textSpacerNoTitle = 2131363586;
  
  public static final int text_cancel = 2131363590;
  
  public static final int text_input_password_toggle = 2131363591;
  
  public static final int textinput_counter = 2131363592;
  
  public static final int textinput_error = 2131363593;
  
  public static final int textinput_helper_text = 2131363594;
  
  public static final int time = 2131363595;
  
  public static final int tip = 2131363596;
  
  public static final int title = 2131363597;
  
  public static final int titleDividerNoCustom = 2131363598;
  
  public static final int title_back = 2131363599;
  
  public static final int title_template = 2131363600;
  
  public static final int toast_image = 2131363601;
  
  public static final int toast_text = 2131363602;
  
  public static final int toastview_loading_tv = 2131363603;
  
  public static final int toolbar = 2131363606;
  
  public static final int toolbar_bt_back = 2131363607;
  
  public static final int toolbar_right = 2131363608;
  
  public static final int toolbar_title = 2131363609;
  
  public static final int top = 2131363610;
  
  public static final int topPanel = 2131363611;
  
  public static final int top_layer = 2131363612;
  
  public static final int touch_outside = 2131363614;
  
  public static final int traffic_light = 2131363615;
  
  public static final int traffic_light_count_land = 2131363616;
  
  public static final int traffic_light_count_portrait = 2131363617;
  
  public static final int traffic_light_land = 2131363618;
  
  /**
   * The transition_ fields hold the unbroken run 2131363622 to 2131363626, five names in
   * alphabetical order.
   */
  public static final int transition_current_scene = 2131363622;
  
  public static final int transition_layout_save = 2131363623;
  
  public static final int transition_position = 2131363624;
  
  public static final int transition_scene_layoutid_cache = 2131363625;
  
  public static final int transition_transform = 2131363626;
  
  public static final int tvCancel = 2131363630;
  
  public static final int tvConfirm = 2131363631;
  
  /**
   * tv_H1 through tv_H4 each pair with a _multi form: the base takes the even offset and _multi
   * the next odd one, from tv_H1 at 2131363634 to tv_H4_multi at 2131363641. These do not share
   * values with the bare H1 to H4 near the top.
   */
  public static final int tv_H1 = 2131363634;
  
  public static final int tv_H1_multi = 2131363635;
  
  public static final int tv_H2 = 2131363636;
  
  public static final int tv_H2_multi = 2131363637;
  
  public static final int tv_H3 = 2131363638;
  
  public static final int tv_H3_multi = 2131363639;
  
  public static final int tv_H4 = 2131363640;
  
  public static final int tv_H4_multi = 2131363641;
  
  /**
   * tv_Subtitle1 (2131363642) and tv_Subtitle1_multi (2131363643), then tv_Subtitle2 and its
   * _multi at 2131363644 and 2131363645, extend the same pairing. They are distinct from Subtitle1
   * and Subtitle2 at 2131361824 and 2131361825.
   */
  public static final int tv_Subtitle1 = 2131363642;
  
  public static final int tv_Subtitle1_multi = 2131363643;
  
  public static final int tv_Subtitle2 = 2131363644;
  
  public static final int tv_Subtitle2_multi = 2131363645;
  
  public static final int tv_add_confirm = 2131363652;
  
  public static final int tv_add_department = 2131363653;
  
  public static final int tv_add_person = 2131363655;
  
  public static final int tv_add_quick = 2131363657;
  
  public static final int tv_add_rule = 2131363658;
  
  public static final int tv_biz_name = 2131363682;
  
  /**
   * tv_body1 (2131363689) and tv_body1_multi (2131363690), with tv_body2 and tv_body2_multi at
   * 2131363691 and 2131363692, follow the same base-then-_multi pattern. They differ from body1
   * and body2 at 2131361973 and 2131361974.
   */
  public static final int tv_body1 = 2131363689;
  
  public static final int tv_body1_multi = 2131363690;
  
  public static final int tv_body2 = 2131363691;
  
  public static final int tv_body2_multi = 2131363692;
  
  public static final int tv_button = 2131363699;
  
  public static final int tv_cancel_choose = 2131363711;
  
  public static final int tv_cancel_right = 2131363714;
  
  public static final int tv_cancle = 2131363718;
  
  public static final int tv_cancle_hint = 2131363719;
  
  public static final int tv_cancle_left = 2131363720;
  
  public static final int tv_cancle_title = 2131363721;
  
  public static final int tv_caption = 2131363722;
  
  public static final int tv_caption_multi = 2131363723;
  
  public static final int tv_car_info = 2131363727;
  
  public static final int tv_change_department = 2131363739;
  
  public static final int tv_change_order = 2131363743;
  
  public static final int tv_change_person = 2131363744;
  
  public static final int tv_city = 2131363747;
  
  public static final int tv_city_confirm = 2131363748;
  
  public static final int tv_city_name = 2131363751;
  
  public static final int tv_company_auto_departure = 2131363755;
  
  public static final int tv_company_confirm = 2131363756;
  
  public static final int tv_confirm = 2131363763;
  
  public static final int tv_confirm_depart = 2131363765;
  
  public static final int tv_confirm_not_yet = 2131363767;
  
  public static final int tv_coste_center = 2131363776;
  
  public static final int tv_count = 2131363777;
  
  public static final int tv_delete_staff = 2131363795;
  
  public static final int tv_department = 2131363796;
  
  public static final int tv_department_name = 2131363797;
  
  public static final int tv_department_num = 2131363798;
  
  public static final int tv_departure_time = 2131363799;
  
  public static final int tv_dialog = 2131363800;
  
  public static final int tv_empty = 2131363817;
  
  public static final int tv_end = 2131363818;
  
  public static final int tv_end_address = 2131363819;
  
  public static final int tv_env_env_detail = 2131363824;
  
  public static final int tv_env_item = 2131363825;
  
  public static final int tv_error = 2131363826;
  
  public static final int tv_evaluate_count = 2131363829;
  
  public static final int tv_fetch = 2131363838;
  
  public static final int tv_folder_name = 2131363852;
  
  public static final int tv_folder_size = 2131363853;
  
  public static final int tv_full_chat = 2131363855;
  
  public static final int tv_hint = 2131363860;
  
  public static final int tv_horizontal_subtitle = 2131363865;
  
  public static final int tv_horizontal_title = 2131363866;
  
  public static final int tv_im_Sensitive = 2131363868;
  
  public static final int tv_im_queue_hit_or = 2131363869;
  
  public static final int tv_im_queue_num = 2131363870;
  
  public static final int tv_im_queue_select = 2131363871;
  
  public static final int tv_im_select_again = 2131363872;
  
  public static final int tv_im_self_hit_or = 2131363873;
  
  public static final int tv_im_self_select = 2131363874;
  
  public static final int tv_index = 2131363876;
  
  public static final int tv_indicator = 2131363877;
  
  public static final int tv_item_quick_content = 2131363884;
  
  public static final int tv_item_quick_delete = 2131363885;
  
  public static final int tv_item_rule = 2131363887;
  
  public static final int tv_item_situation = 2131363888;
  
  public static final int tv_item_staff_name = 2131363889;
  
  public static final int tv_item_staff_phone = 2131363890;
  
  public static final int tv_item_type = 2131363891;
  
  /**
   * tv_label1 through tv_label4 take 2131363896 to 2131363899 in order, so tv_labelN is 2131363895
   * + N for N from 1 to 4.
   */
  public static final int tv_label1 = 2131363896;
  
  public static final int tv_label2 = 2131363897;
  
  public static final int tv_label3 = 2131363898;
  
  public static final int tv_label4 = 2131363899;
  
  public static final int tv_loading = 2131363905;
  
  public static final int tv_message_read = 2131363919;
  
  public static final int tv_multi_end = 2131363926;
  
  public static final int tv_new_message = 2131363935;
  
  public static final int tv_next_depart = 2131363936;
  
  public static final int tv_no_more = 2131363939;
  
  public static final int tv_number = 2131363947;
  
  public static final int tv_ok = 2131363948;
  
  public static final int tv_order_status = 2131363953;
  
  public static final int tv_order_time = 2131363954;
  
  /**
   * tv_reason (2131363999) is 45 above tv_order_time (2131363954), one of the wider gaps among the
   * tv_ names.
   */
  public static final int tv_reason = 2131363999;
  
  public static final int tv_rs_right = 2131364017;
  
  public static final int tv_rs_title = 2131364018;
  
  public static final int tv_rule_com = 2131364019;
  
  public static final int tv_rule_confirm = 2131364020;
  
  public static final int tv_rv_manager_com = 2131364021;
  
  public static final int tv_rv_manager_num = 2131364022;
  
  public static final int tv_rv_person_departure = 2131364023;
  
  public static final int tv_rv_person_name = 2131364024;
  
  public static final int tv_rv_person_name_layout = 2131364025;
  
  public static final int tv_rv_person_phone = 2131364026;
  
  public static final int tv_save = 2131364027;
  
  public static final int tv_search_cancel = 2131364030;
  
  public static final int tv_send = 2131364049;
  
  public static final int tv_send_order = 2131364052;
  
  public static final int tv_setting = 2131364062;
  
  public static final int tv_size = 2131364070;
  
  public static final int tv_staff_car_rule = 2131364072;
  
  public static final int tv_staff_cost_center = 2131364073;
  
  public static final int tv_staff_cost_name = 2131364074;
  
  public static final int tv_staff_delete = 2131364075;
  
  public static final int tv_staff_name_first = 2131364076;
  
  public static final int tv_staff_phone_first = 2131364077;
  
  public static final int tv_staff_rule = 2131364078;
  
  public static final int tv_start = 2131364079;
  
  public static final int tv_start_address = 2131364080;
  
  public static final int tv_super_depart = 2131364108;
  
  public static final int tv_tab_title = 2131364111;
  
  public static final int tv_tag = 2131364112;
  
  public static final int tv_tag_multi = 2131364113;
  
  public static final int tv_time = 2131364118;
  
  public static final int tv_time_sub_title = 2131364122;
  
  public static final int tv_time_title = 2131364124;
  
  public static final int tv_title = 2131364128;
  
  public static final int unchecked = 2131364178;
  
  public static final int uniform = 2131364179;
  
  public static final int unlabeled = 2131364180;
  
  public static final int up = 2131364181;
  
  public static final int useLogo = 2131364182;
  
  public static final int uxui_ad_bottom_circle_container = 2131364189;
  
  public static final int uxui_ad_container = 2131364190;
  
  public static final int uxui_ad_viewpager = 2131364191;
  
  public static final int uxui_bottom_choose_listview = 2131364192;
  
  public static final int uxui_bottom_choose_ll_bottom = 2131364193;
  
  public static final int uxui_bottom_choose_tv_footer = 2131364194;
  
  public static final int uxui_bottom_choose_tv_title = 2131364195;
  
  public static final int uxui_bottom_choose_view_title__line = 2131364196;
  
  public static final int uxui_dialog_img = 2131364197;
  
  public static final int uxui_hav = 2131364198;
  
  public static final int uxui_immersion_navigation_bar_view = 2131364199;
  
  public static final int uxui_immersion_status_bar_view = 2131364200;
  
  public static final int v_gray_line = 2131364221;
  
  public static final int v_item_situation = 2131364223;
  
  public static final int v_line = 2131364224;
  
  public static final int v_view_page = 2131364274;
  
  public static final int view_faker = 2131364281;
  
  public static final int view_layer = 2131364283;
  
  public static final int view_mask = 2131364286;
  
  public static final int view_offset_helper = 2131364290;
  
  public static final int viewpager = 2131364296;
  
  public static final int visible = 2131364297;
  
  public static final int web_fragment_container = 2131364301;
  
  public static final int web_show = 2131364302;
  
  public static final int webview_both_side_bg = 2131364303;
  
  public static final int withText = 2131364307;
  
  /**
   * wl_day, wl_hour and wl_minute are 2131364310, 2131364311 and 2131364312, in alphabetical
   * rather than time-unit order.
   */
  public static final int wl_day = 2131364310;
  
  public static final int wl_hour = 2131364311;
  
  public static final int wl_minute = 2131364312;
  
  /**
   * wrap (2131364316) and wrap_content (2131364317) are separate constants, three above
   * wl_minute's 2131364312.
   */
  public static final int wrap = 2131364316;
  
  public static final int wrap_content = 2131364317;
  
  /**
   * wv_day is 2131364319 and wv_month is 2131364320, but wv_year is not the next value.
   * wv_webview_content sorts between "month" and "year" and takes 2131364321.
   */
  public static final int wv_day = 2131364319;
  
  public static final int wv_month = 2131364320;
  
  /**
   * Because "webview" sorts between "month" and "year", wv_webview_content (2131364321) splits the
   * wv_day, wv_month, wv_year run. Any assumption that those three form a block of consecutive
   * values fails here.
   */
  public static final int wv_webview_content = 2131364321;
  
  /**
   * wv_year carries the highest value in the class, 2131364322, which is 2528 above BLOCK's
   * 2131361794. With 1201 fields in a range of 2529 possible values, 1328 values inside the range
   * have no field here.
   */
  public static final int wv_year = 2131364322;
  
  /**
   * The private empty constructor, together with the final modifier, means no instance can be made
   * from outside and no subclass can be declared. An instance would hold nothing anyway, since
   * every field above is static.
   */
  private R$id() {}
}

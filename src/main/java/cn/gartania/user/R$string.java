/*
 * Declares 348 named int constants, all of the form 0x7f10xxxx, so the high half is shared and
 * only the low 16 bits tell them apart. Down the class each value is larger than the one above it,
 * and the names follow character-code order, which is why uppercase names such as NO_DATA and
 * im_Sensitive sort ahead of their lowercase neighbours. The low halves span 0x0000 to 0x046e,
 * which is 1135 slots, so 787 of those slots carry no constant here. The class computes nothing;
 * callers read the fields by name.
 */
package cn.gartania.user;

/**
 * Every value here has 0x10 as its second byte, while the neighbouring constant classes use 0x0e,
 * 0x0f and 0x13, so no value in this class equals a value in those.
 */
public final class R$string {
  /**
   * Each field is static, final and initialised with a constant expression, so Java treats it as a
   * constant variable and copies the literal into any class that references it at compile time.
   * Changing a value here therefore does not reach callers compiled earlier until they are
   * recompiled. NO_DATA has low half 0, so its full value 0x7f100000 is 2131755008 in decimal (127
   * × 16777216 + 16 × 65536).
   */
  public static final int NO_DATA = 0x7f100000;
  /**
   * The abc_ run fills low halves 0x0001 through 0x001b with no gaps, 27 constants directly after
   * NO_DATA.
   */
  public static final int abc_action_bar_home_description = 0x7f100001;
  public static final int abc_action_bar_up_description = 0x7f100002;
  public static final int abc_action_menu_overflow_description = 0x7f100003;
  public static final int abc_action_mode_done = 0x7f100004;
  public static final int abc_activity_chooser_view_see_all = 0x7f100005;
  public static final int abc_activitychooserview_choose_application = 0x7f100006;
  public static final int abc_capital_off = 0x7f100007;
  public static final int abc_capital_on = 0x7f100008;
  public static final int abc_menu_alt_shortcut_label = 0x7f100009;
  public static final int abc_menu_ctrl_shortcut_label = 0x7f10000a;
  public static final int abc_menu_delete_shortcut_label = 0x7f10000b;
  public static final int abc_menu_enter_shortcut_label = 0x7f10000c;
  public static final int abc_menu_function_shortcut_label = 0x7f10000d;
  public static final int abc_menu_meta_shortcut_label = 0x7f10000e;
  public static final int abc_menu_shift_shortcut_label = 0x7f10000f;
  public static final int abc_menu_space_shortcut_label = 0x7f100010;
  public static final int abc_menu_sym_shortcut_label = 0x7f100011;
  public static final int abc_prepend_shortcut_label = 0x7f100012;
  public static final int abc_search_hint = 0x7f100013;
  public static final int abc_searchview_description_clear = 0x7f100014;
  public static final int abc_searchview_description_query = 0x7f100015;
  public static final int abc_searchview_description_search = 0x7f100016;
  public static final int abc_searchview_description_submit = 0x7f100017;
  public static final int abc_searchview_description_voice = 0x7f100018;
  public static final int abc_shareactionprovider_share_with = 0x7f100019;
  public static final int abc_shareactionprovider_share_with_application = 0x7f10001a;
  public static final int abc_toolbar_collapse_description = 0x7f10001b;
  /**
   * The sequence jumps from 0x001b to 0x0027 here, leaving the 11 values 0x001c to 0x0026 without
   * a name in this class. Code that walks a numeric range of these values must not assume every
   * value in it is declared.
   */
  public static final int allow = 0x7f100027;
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
  /**
   * The amap_ run ends at 0x003a and app_name takes 0x003f, so 0x003b to 0x003e have no constant.
   */
  public static final int app_name = 0x7f10003f;
  public static final int appbar_scrolling_view_behavior = 0x7f100040;
  /**
   * From appbar_scrolling_view_behavior at 0x0040 to this field at 0x0057, the low half skips 22
   * values. Gaps in this class range from a single value to well over a hundred.
   */
  public static final int bottom_sheet_behavior = 0x7f100057;
  public static final int brower_title = 0x7f100058;
  /**
   * The low half leaps from brower_title's 0x0058 to 0x00e1, which is 225 in decimal, so 136
   * values lie between the two with nothing declared for them.
   */
  public static final int bs_ux_ui_loading_failed_click_to_reload = 0x7f1000e1;
  /**
   * The next two steps are also wide: 0x00e1 to 0x0116 skips 52 values, and 0x0116 to 0x0125 skips
   * 14.
   */
  public static final int business_error_load = 0x7f100116;
  public static final int business_net_error = 0x7f100125;
  /**
   * This field sits at 0x0153, 45 values past business_net_error. Its decimal value is 2131755008
   * + 339 = 2131755347.
   */
  public static final int call_navi_change = 0x7f100153;
  public static final int cancel = 0x7f10015c;
  /**
   * Single-value gaps appear too: 0x015d lies between cancel and cancel_conversation, and 0x015f
   * lies between cancel_conversation and canceldialog_tips. Neighbouring names are therefore not
   * always one apart.
   */
  public static final int cancel_conversation = 0x7f10015e;
  public static final int canceldialog_tips = 0x7f100160;
  public static final int cccx_sdk_diagnose = 0x7f100162;
  public static final int character_counter_content_description = 0x7f100167;
  public static final int character_counter_pattern = 0x7f100168;
  public static final int click_retry = 0x7f100178;
  /**
   * common_bs_com_time_Hm comes before common_bs_com_time_e_hm because the ordering is by
   * character code, where 'H' (72) precedes 'e' (101). The same holds for common_time_Hm and
   * common_time_e_md further down.
   */
  public static final int common_bs_com_time_Hm = 0x7f10017a;
  public static final int common_bs_com_time_e_hm = 0x7f10017b;
  public static final int common_bs_com_time_e_md = 0x7f10017c;
  public static final int common_bs_com_time_e_md_hm = 0x7f10017d;
  public static final int common_bs_com_time_md_c = 0x7f10017e;
  public static final int common_bs_com_time_md_hm = 0x7f10017f;
  public static final int common_bs_com_time_today = 0x7f100180;
  public static final int common_bs_com_time_tommorrow = 0x7f100181;
  public static final int common_bs_com_time_tommorrow_after = 0x7f100182;
  public static final int common_bs_com_time_yesterday = 0x7f100183;
  public static final int common_business_minute = 0x7f100185;
  public static final int common_business_point = 0x7f100186;
  public static final int common_business_time_warn = 0x7f100187;
  public static final int common_camera_first = 0x7f100188;
  public static final int common_camera_second = 0x7f100189;
  public static final int common_contacts_first = 0x7f10018a;
  public static final int common_contacts_second = 0x7f10018b;
  public static final int common_loaction_first = 0x7f10018c;
  public static final int common_loaction_second = 0x7f10018d;
  public static final int common_record_first = 0x7f10018e;
  public static final int common_record_second = 0x7f10018f;
  /**
   * 0x0190 is skipped between common_record_second and common_storage_first, a one-value gap
   * inside the otherwise consecutive common_ run.
   */
  public static final int common_storage_first = 0x7f100191;
  public static final int common_storage_second = 0x7f100192;
  public static final int common_time_Hm = 0x7f100193;
  public static final int common_time_e_md = 0x7f100194;
  public static final int common_time_e_md_hm = 0x7f100195;
  public static final int common_time_md_c = 0x7f100196;
  public static final int common_time_md_hm = 0x7f100197;
  public static final int common_time_today = 0x7f100198;
  public static final int common_time_tommorrow = 0x7f100199;
  public static final int common_time_tommorrow_after = 0x7f10019a;
  public static final int common_time_yesterday = 0x7f10019b;
  /**
   * confirm at 0x01ee follows common_time_yesterday at 0x019b, with 82 values between them and
   * none declared. confirm_not_yet then skips five more to reach 0x01f4, and default_city_citycode
   * skips eleven to reach 0x0200.
   */
  public static final int confirm = 0x7f1001ee;
  public static final int confirm_not_yet = 0x7f1001f4;
  public static final int default_city_citycode = 0x7f100200;
  public static final int default_city_name = 0x7f100201;
  public static final int dont_upload = 0x7f100207;
  public static final int drive_remaining_info_tip = 0x7f10020b;
  public static final int empty = 0x7f10020e;
  public static final int fab_transformation_scrim_behavior = 0x7f100213;
  public static final int fab_transformation_sheet_behavior = 0x7f100214;
  /**
   * h5_url through have_no_write_permission occupy 0x022b to 0x022e in order. 0x022f is left out
   * before hide_bottom_view_on_scroll_behavior at 0x0230.
   */
  public static final int h5_url = 0x7f10022b;
  public static final int have_no_camera_permission = 0x7f10022c;
  public static final int have_no_phone_permission = 0x7f10022d;
  public static final int have_no_write_permission = 0x7f10022e;
  public static final int hide_bottom_view_on_scroll_behavior = 0x7f100230;
  /**
   * The seven hms_ constants are consecutive, from 0x0235 to 0x023b.
   */
  public static final int hms_apk_not_installed_hints = 0x7f100235;
  public static final int hms_bindfaildlg_message = 0x7f100236;
  public static final int hms_bindfaildlg_title = 0x7f100237;
  public static final int hms_confirm = 0x7f100238;
  public static final int hms_is_spoof = 0x7f100239;
  public static final int hms_push_channel = 0x7f10023a;
  public static final int hms_spoof_hints = 0x7f10023b;
  /**
   * im_Sensitive opens the im_ run and sorts before im_add for the same reason NO_DATA comes
   * first: uppercase 'S' has a lower character code than lowercase 'a'. The run covers 0x0271
   * through 0x0293, 35 constants with no gaps, and init_error follows directly at 0x0294. Before
   * the run, hms_spoof_hints ends at 0x023b, so 53 values are skipped.
   */
  public static final int im_Sensitive = 0x7f100271;
  public static final int im_add = 0x7f100272;
  public static final int im_always = 0x7f100273;
  public static final int im_audio_permission_denied = 0x7f100274;
  public static final int im_audio_permission_explain = 0x7f100275;
  public static final int im_btn_tip_retry = 0x7f100276;
  public static final int im_btn_tip_retry_conversation = 0x7f100277;
  public static final int im_customer = 0x7f100278;
  public static final int im_data_empty_info = 0x7f100279;
  public static final int im_day_rent_describe = 0x7f10027a;
  public static final int im_deleate_failed = 0x7f10027b;
  public static final int im_deleate_success = 0x7f10027c;
  public static final int im_dialog_gallery_select_gallery = 0x7f10027d;
  public static final int im_dialog_gallery_take_photo = 0x7f10027e;
  public static final int im_half_day_rent_describe = 0x7f10027f;
  public static final int im_hit_input = 0x7f100280;
  public static final int im_item_no_more = 0x7f100281;
  public static final int im_low_version = 0x7f100282;
  public static final int im_no_deleate = 0x7f100283;
  public static final int im_order_list_title = 0x7f100284;
  public static final int im_order_multidestination = 0x7f100285;
  public static final int im_order_type_nurce = 0x7f100286;
  public static final int im_passenger = 0x7f100287;
  public static final int im_queue_number = 0x7f100288;
  public static final int im_read = 0x7f100289;
  public static final int im_send = 0x7f10028a;
  public static final int im_send_conversation = 0x7f10028b;
  public static final int im_time_low = 0x7f10028c;
  public static final int im_trip_over = 0x7f10028d;
  public static final int im_un_read = 0x7f10028e;
  public static final int im_voice_pressed = 0x7f10028f;
  public static final int im_voice_record_error = 0x7f100290;
  public static final int im_voice_record_last_time = 0x7f100291;
  public static final int im_voice_time_short = 0x7f100292;
  public static final int im_voice_up = 0x7f100293;
  public static final int init_error = 0x7f100294;
  /**
   * This field jumps to 0x02a6 from init_error's 0x0294, leaving 17 values undeclared.
   */
  public static final int know = 0x7f1002a6;
  public static final int load_fail_toast = 0x7f1002b1;
  public static final int loading_quick_text = 0x7f1002b5;
  /**
   * This field lands at 0x02fe, 72 values past loading_quick_text at 0x02b5. need_read_phone then
   * skips two more values to reach 0x0301.
   */
  public static final int mtrl_chip_close_icon_content_description = 0x7f1002fe;
  public static final int need_read_phone = 0x7f100301;
  public static final int net_connect_timeout = 0x7f100303;
  public static final int net_error = 0x7f100304;
  public static final int net_fatal_error = 0x7f100305;
  public static final int net_no_connect = 0x7f100306;
  public static final int new_message = 0x7f100309;
  public static final int new_message_conversation = 0x7f10030a;
  public static final int no_premission_use_camera = 0x7f100319;
  public static final int no_premission_use_mike = 0x7f10031a;
  public static final int not_allow = 0x7f10031e;
  public static final int passenger = 0x7f100326;
  /**
   * passenger_C follows passenger directly because a name that is a prefix of another sorts first.
   * The two get consecutive values, 0x0326 and 0x0327.
   */
  public static final int passenger_C = 0x7f100327;
  public static final int password_toggle_content_description = 0x7f100328;
  public static final int path_password_eye = 0x7f100329;
  public static final int path_password_eye_mask_strike_through = 0x7f10032a;
  public static final int path_password_eye_mask_visible = 0x7f10032b;
  public static final int path_password_strike_through = 0x7f10032c;
  /**
   * The sequence resumes at 0x0352 after path_password_strike_through at 0x032c, a gap of 37
   * values.
   */
  public static final int please_start_location = 0x7f100352;
  public static final int please_start_location_first = 0x7f100353;
  public static final int push_cat_body = 0x7f100356;
  public static final int push_cat_head = 0x7f100357;
  public static final int recycler_click_to_load_more = 0x7f10035e;
  public static final int recycler_empty_net_error = 0x7f10035f;
  public static final int recycler_empty_request_error = 0x7f100360;
  public static final int recycler_empty_retry = 0x7f100361;
  public static final int recycler_emptyview_loading = 0x7f100362;
  public static final int recycler_has_no_more = 0x7f100363;
  public static final int recycler_load_more = 0x7f100364;
  public static final int release_hand_send = 0x7f100365;
  public static final int right_away_setting = 0x7f10036a;
  public static final int riskapp_error = 0x7f10036b;
  public static final int route_navi_continue_navi = 0x7f10036c;
  public static final int route_navi_retry = 0x7f10036d;
  public static final int scale_auto_change = 0x7f100371;
  /**
   * The sdk_ block from here down to sdk_pay_you_not_install_alipay runs without a single gap from
   * 0x0372 to 0x03eb, 122 consecutive constants. Inside it, each value is exactly one more than
   * the field above.
   */
  public static final int sdk_im_add_succ = 0x7f100372;
  public static final int sdk_im_after_switch_may_need_queue_again = 0x7f100373;
  public static final int sdk_im_again_consulting = 0x7f100374;
  public static final int sdk_im_already_swith_to_smart_service = 0x7f100375;
  public static final int sdk_im_are_you_satisfied_with_the_service_provided_by_job_number = 0x7f100376;
  public static final int sdk_im_because_you_long_time_no_reply_human_service_end = 0x7f100377;
  public static final int sdk_im_before_trip_you_can_chat_only_with_sytem_quick_reply = 0x7f100378;
  public static final int sdk_im_car_owner = 0x7f100379;
  public static final int sdk_im_confirm_switch = 0x7f10037a;
  public static final int sdk_im_conversation_is_over = 0x7f10037b;
  public static final int sdk_im_current_have_other_recording_so_not_send_voice = 0x7f10037c;
  public static final int sdk_im_current_order_status_cannot_chat = 0x7f10037d;
  public static final int sdk_im_debug_appear_unknown_type = 0x7f10037e;
  public static final int sdk_im_debug_auto_send_business_type_is_true_selected_bussiness_type_should_not_null = 0x7f10037f;
  public static final int sdk_im_debug_bottom_input_prompt_text_if_cannot_chat_field_not_null_should_not_can_chat = 0x7f100380;
  public static final int sdk_im_debug_business_not_config_walk_guide = 0x7f100381;
  public static final int sdk_im_debug_busy_status_self_service_text_must_null = 0x7f100382;
  public static final int sdk_im_debug_check_helper_not_set_click_link_callback = 0x7f100383;
  public static final int sdk_im_debug_config_is_null = 0x7f100384;
  public static final int sdk_im_debug_conversation_ui_config_errorp_please_check = 0x7f100385;
  public static final int sdk_im_debug_create_walk_info_system_prompt_view_error_call = 0x7f100386;
  public static final int sdk_im_debug_get_anchor_is_smart_normal_ask_answer_25_or_service_over_26_dependmode_should_not_exist_this_mode = 0x7f100387;
  public static final int sdk_im_debug_get_quick_reply_appear_unknown_utype = 0x7f100388;
  public static final int sdk_im_debug_http_is_null = 0x7f100389;
  public static final int sdk_im_debug_human_mode_busy_status_should_not_display_xiaoqiao = 0x7f10038a;
  public static final int sdk_im_debug_human_mode_click_ask_again_exception = 0x7f10038b;
  public static final int sdk_im_debug_human_mode_is_prevent_horizontal_business_type_display_should_not_false = 0x7f10038c;
  public static final int sdk_im_debug_is_Globalization_false_but_language_has_value = 0x7f10038d;
  public static final int sdk_im_debug_is_Globalization_false_but_locale_has_value = 0x7f10038e;
  public static final int sdk_im_debug_language_and_local_not_equal = 0x7f10038f;
  public static final int sdk_im_debug_not_set_click_link_callback = 0x7f100390;
  public static final int sdk_im_debug_not_set_walk_guide_callback = 0x7f100391;
  public static final int sdk_im_debug_not_shunfengche_sub_type_should_not_set = 0x7f100392;
  public static final int sdk_im_debug_on_web_socket_notification_smart_service_p2p_21_human_mode_should_not_receive_smart_msg = 0x7f100393;
  public static final int sdk_im_debug_opposite_type_error = 0x7f100394;
  public static final int sdk_im_debug_order_id_not_null = 0x7f100395;
  public static final int sdk_im_debug_order_status_not_null = 0x7f100396;
  public static final int sdk_im_debug_select_bussiness_type_has_content_auto_send_bussiness_type_should_not_false = 0x7f100397;
  public static final int sdk_im_debug_service_config_is_null = 0x7f100398;
  public static final int sdk_im_debug_service_ui_param_error_please_check = 0x7f100399;
  public static final int sdk_im_debug_set_customer_service_type_depend_mode_fun_appear_unknown_mode = 0x7f10039a;
  public static final int sdk_im_debug_should_not_arrive_here_not_exist_this_mode = 0x7f10039b;
  public static final int sdk_im_debug_should_not_exist_this_mode = 0x7f10039c;
  public static final int sdk_im_debug_when_shunfengche_sub_type_config_error = 0x7f10039d;
  public static final int sdk_im_debug_when_shunfengche_type_should_not_passenger = 0x7f10039e;
  public static final int sdk_im_debug_when_start_service_mix_mode_busy_status_selecte_config_not_config = 0x7f10039f;
  public static final int sdk_im_delete = 0x7f1003a0;
  public static final int sdk_im_driver_shifu = 0x7f1003a1;
  public static final int sdk_im_get_conversation_fail_please_try_again = 0x7f1003a2;
  public static final int sdk_im_guide_1_up_down_scorll_cancel_send = 0x7f1003a3;
  public static final int sdk_im_guide_2_long_press_can_record_voice = 0x7f1003a4;
  public static final int sdk_im_guide_3_release_hand_can_send_voice = 0x7f1003a5;
  public static final int sdk_im_guide_i_known = 0x7f1003a6;
  public static final int sdk_im_guide_ke = 0x7f1003a7;
  public static final int sdk_im_guide_record_voice_guide = 0x7f1003a8;
  public static final int sdk_im_if_has_question_please_click = 0x7f1003a9;
  public static final int sdk_im_indicator = 0x7f1003aa;
  public static final int sdk_im_input_content_can_not_empty = 0x7f1003ab;
  public static final int sdk_im_look_walk_guide_with_arrow = 0x7f1003ac;
  public static final int sdk_im_may_you_can_select = 0x7f1003ad;
  public static final int sdk_im_message_is_to_long_more_than_word_limit = 0x7f1003ae;
  public static final int sdk_im_msg_ui_answer_other_content = 0x7f1003af;
  public static final int sdk_im_msg_ui_quick_reply = 0x7f1003b0;
  public static final int sdk_im_msg_ui_title_aggregation = 0x7f1003b1;
  public static final int sdk_im_msg_ui_title_auto_pilot = 0x7f1003b2;
  public static final int sdk_im_msg_ui_title_green = 0x7f1003b3;
  public static final int sdk_im_msg_ui_title_help = 0x7f1003b4;
  public static final int sdk_im_msg_ui_title_shun_feng_che = 0x7f1003b5;
  public static final int sdk_im_msg_ui_title_taxi = 0x7f1003b6;
  public static final int sdk_im_msg_ui_title_zhuan_che = 0x7f1003b7;
  public static final int sdk_im_no_more_record = 0x7f1003b8;
  public static final int sdk_im_now_is_queue_leave_will_queue_again = 0x7f1003b9;
  public static final int sdk_im_ok = 0x7f1003ba;
  public static final int sdk_im_or_with_left_right_space = 0x7f1003bb;
  public static final int sdk_im_page_request_fail_please_try_later = 0x7f1003bc;
  public static final int sdk_im_pic_loading_fail = 0x7f1003bd;
  public static final int sdk_im_please_input_content = 0x7f1003be;
  public static final int sdk_im_please_input_you_want_set_quick_reply = 0x7f1003bf;
  public static final int sdk_im_please_select_biz_first = 0x7f1003c0;
  public static final int sdk_im_please_select_biz_line = 0x7f1003c1;
  public static final int sdk_im_please_select_query_content_first = 0x7f1003c2;
  public static final int sdk_im_please_wait_system_voice_end_try_again = 0x7f1003c3;
  public static final int sdk_im_queue_ing_please_wait = 0x7f1003c4;
  public static final int sdk_im_road_complex_suggest_walk_to_get_on_point_by_walk_guide = 0x7f1003c5;
  public static final int sdk_im_self_service = 0x7f1003c6;
  public static final int sdk_im_send_fail = 0x7f1003c7;
  public static final int sdk_im_service_end_expect_talk_with_you_next = 0x7f1003c8;
  public static final int sdk_im_several_new_message = 0x7f1003c9;
  /**
   * The _multi and _single variants are ordered by 'm' before 's', and both follow
   * sdk_im_several_new_message, the shorter prefix. The three take 0x03c9, 0x03ca and 0x03cb.
   */
  public static final int sdk_im_several_new_message_conversation_multi = 0x7f1003ca;
  public static final int sdk_im_several_new_message_conversation_single = 0x7f1003cb;
  public static final int sdk_im_smart_service_xiao_qiao = 0x7f1003cc;
  public static final int sdk_im_sorry_not_resolve_you_promble_i_will_study_hard = 0x7f1003cd;
  public static final int sdk_im_staff_buy_please_wait = 0x7f1003ce;
  public static final int sdk_im_staff_offline_please_wait = 0x7f1003cf;
  public static final int sdk_im_stop_service = 0x7f1003d0;
  public static final int sdk_im_stop_service_dialog_title = 0x7f1003d1;
  public static final int sdk_im_temp_not_switch = 0x7f1003d2;
  public static final int sdk_im_thank_you_for_your_support_i_will_word_hard_server_you = 0x7f1003d3;
  public static final int sdk_im_the_day_after_yesterday_with_space = 0x7f1003d4;
  public static final int sdk_im_this_test_voice_conversion_result = 0x7f1003d5;
  public static final int sdk_im_voice_conversion_ing = 0x7f1003d6;
  public static final int sdk_im_voice_conversion_succ = 0x7f1003d7;
  public static final int sdk_im_yesterday_with_space = 0x7f1003d8;
  public static final int sdk_im_you_have_evaluated = 0x7f1003d9;
  public static final int sdk_im_you_receive_message = 0x7f1003da;
  public static final int sdk_im_you_receive_pic_message = 0x7f1003db;
  public static final int sdk_im_you_receive_voice_message = 0x7f1003dc;
  /**
   * sdk_msgui_ names follow every sdk_im_ name because their fifth character, 'm', comes after
   * 'i'. The numbering stays contiguous across that boundary, going from 0x03dc to 0x03dd.
   */
  public static final int sdk_msgui_quick_reply = 0x7f1003dd;
  public static final int sdk_msgui_reply_other = 0x7f1003de;
  public static final int sdk_pay_alipay_close = 0x7f1003df;
  public static final int sdk_pay_alipay_huazhi_unknown_please_refresh_or_close_dialog = 0x7f1003e0;
  public static final int sdk_pay_alipay_is_loading = 0x7f1003e1;
  public static final int sdk_pay_alipay_open_freesecret_fail_please_try_again = 0x7f1003e2;
  public static final int sdk_pay_alipay_open_huazhi_succ = 0x7f1003e3;
  public static final int sdk_pay_alipay_refresh_result = 0x7f1003e4;
  public static final int sdk_pay_alipay_sorry_not_hava_sign_result = 0x7f1003e5;
  public static final int sdk_pay_is_loading_ui = 0x7f1003e6;
  public static final int sdk_pay_open_error = 0x7f1003e7;
  public static final int sdk_pay_page_failed_to_load_please_try_again_later = 0x7f1003e8;
  public static final int sdk_pay_wechat_client_not_installed = 0x7f1003e9;
  public static final int sdk_pay_wechat_version_is_too_low = 0x7f1003ea;
  public static final int sdk_pay_you_not_install_alipay = 0x7f1003eb;
  /**
   * search_loading resumes at 0x0403 after the sdk_ block ends at 0x03eb, a skip of 23 values.
   */
  public static final int search_loading = 0x7f100403;
  public static final int search_menu_title = 0x7f100404;
  public static final int sharesdk_miniprogram_not_support = 0x7f100416;
  public static final int sim_navi_speed_m = 0x7f100417;
  /**
   * The srl_ run is contiguous from 0x0418 to 0x0428, 17 constants. srl_component_falsify sorts
   * ahead of srl_content_empty because "com" precedes "con".
   */
  public static final int srl_component_falsify = 0x7f100418;
  public static final int srl_content_empty = 0x7f100419;
  public static final int srl_footer_failed = 0x7f10041a;
  public static final int srl_footer_finish = 0x7f10041b;
  public static final int srl_footer_loading = 0x7f10041c;
  public static final int srl_footer_nothing = 0x7f10041d;
  public static final int srl_footer_pulling = 0x7f10041e;
  public static final int srl_footer_refreshing = 0x7f10041f;
  public static final int srl_footer_release = 0x7f100420;
  public static final int srl_header_failed = 0x7f100421;
  public static final int srl_header_finish = 0x7f100422;
  public static final int srl_header_loading = 0x7f100423;
  public static final int srl_header_pulling = 0x7f100424;
  public static final int srl_header_refreshing = 0x7f100425;
  public static final int srl_header_release = 0x7f100426;
  public static final int srl_header_secondary = 0x7f100427;
  public static final int srl_header_update = 0x7f100428;
  /**
   * The status_bar_ entries fill 0x042b to 0x0430, and status_nomal takes 0x0431. 0x0432 is
   * skipped before system_default_channel at 0x0433.
   */
  public static final int status_bar_notification_info_overflow = 0x7f10042b;
  public static final int status_bar_time_after_noon = 0x7f10042c;
  public static final int status_bar_time_before_dawn = 0x7f10042d;
  public static final int status_bar_time_evening = 0x7f10042e;
  public static final int status_bar_time_forenoon = 0x7f10042f;
  public static final int status_bar_time_noon = 0x7f100430;
  public static final int status_nomal = 0x7f100431;
  public static final int system_default_channel = 0x7f100433;
  /**
   * to_setting at 0x044c is 24 values past system_default_channel. The ux_ui_ pair after it starts
   * 22 values later, at 0x0463.
   */
  public static final int to_setting = 0x7f10044c;
  public static final int ux_ui_loading_failed_click_to_reload = 0x7f100463;
  public static final int ux_ui_loading_page = 0x7f100464;
  /**
   * This name follows the ux_ui_ pair because its third character, 'i' (105), is higher than '_'
   * (95). That puts the ux_ui_ names first, at 0x0463 and 0x0464.
   */
  public static final int uximage_error_message_bitmap_recycled = 0x7f100465;
  public static final int uximage_errormessage_empty_url = 0x7f100466;
  public static final int wx_pay_app_id = 0x7f10046c;
  /**
   * This is the last and largest value, low half 0x046e, which is 1134 in decimal, so the full
   * constant is 2131755008 + 1134 = 2131756142. Every value in the class is positive because the
   * top byte 0x7f leaves the sign bit clear.
   */
  public static final int you_may_want_to_ask = 0x7f10046e;
  
  /**
   * This private constructor is the class's only constructor, so code outside the class cannot
   * create an instance. The final modifier blocks subclassing as well.
   */
  private R$string() {}
}

/*
 * Maps string resource names to positive int identifiers, one public static final int per name,
 * for code that passes them to Android resource lookups. The class carries no state or behavior of
 * its own: the private constructor prevents instances and the final modifier prevents subclasses,
 * so every field is read statically. Most fields are initialized in their declaration and so are
 * compile-time constants. Forty-nine fields are declared blank and get their values once, in the
 * static initializer at the end. The two kinds behave differently for callers, at compile time and
 * at class initialization.
 */
package cn.gartania.main;

/**
 * Callers use these names rather than the raw numbers. A caller that reads a constant-initialized
 * field gets the number copied into its own compiled code, so changing that value here takes
 * effect there only after the caller is recompiled. A caller that reads a field assigned in the
 * static block reads it at run time and sees the new value without recompiling.
 */
public final class R$string {
       /**
        * The int is the identifier of a string entry, not the text itself; the text comes from a
        * resource lookup with this ID. NO_DATA holds 2131755008, the lowest value declared here,
        * and is the only all-uppercase name. From here the values rise by exactly one through
        * abc_toolbar_collapse_description (2131755008 up to 2131755035, twenty-eight fields).
        */
       public static final int NO_DATA = 2131755008;
       public static final int abc_action_bar_home_description = 2131755009;
       public static final int abc_action_bar_up_description = 2131755010;
       public static final int abc_action_menu_overflow_description = 2131755011;
       public static final int abc_action_mode_done = 2131755012;
       public static final int abc_activity_chooser_view_see_all = 2131755013;
       public static final int abc_activitychooserview_choose_application = 2131755014;
       public static final int abc_capital_off = 2131755015;
       public static final int abc_capital_on = 2131755016;
       public static final int abc_menu_alt_shortcut_label = 2131755017;
       public static final int abc_menu_ctrl_shortcut_label = 2131755018;
       public static final int abc_menu_delete_shortcut_label = 2131755019;
       public static final int abc_menu_enter_shortcut_label = 2131755020;
       public static final int abc_menu_function_shortcut_label = 2131755021;
       public static final int abc_menu_meta_shortcut_label = 2131755022;
       public static final int abc_menu_shift_shortcut_label = 2131755023;
       public static final int abc_menu_space_shortcut_label = 2131755024;
       public static final int abc_menu_sym_shortcut_label = 2131755025;
       public static final int abc_prepend_shortcut_label = 2131755026;
       public static final int abc_search_hint = 2131755027;
       public static final int abc_searchview_description_clear = 2131755028;
       public static final int abc_searchview_description_query = 2131755029;
       public static final int abc_searchview_description_search = 2131755030;
       public static final int abc_searchview_description_submit = 2131755031;
       public static final int abc_searchview_description_voice = 2131755032;
       public static final int abc_shareactionprovider_share_with = 2131755033;
       public static final int abc_shareactionprovider_share_with_application = 2131755034;
       public static final int abc_toolbar_collapse_description = 2131755035;
       /**
        * admin is 2131755043, eight above the previous field's 2131755035, so the values are not
        * contiguous. Nothing here relates one ID to another, so never compute an ID by adding an
        * offset to a neighbouring field.
        */
       public static final int admin = 2131755043;
       public static final int allow = 2131755047;
       /**
        * The nineteen fields from here through amap_navi_preference_key_tts_volume form one
        * unbroken run, 2131755048 to 2131755066. Names holding "preference_key" or "app_id" still
        * hold only resource IDs here; whatever key or id they name must be read through a lookup.
        */
       public static final int amap_map3d_app_name = 2131755048;
       public static final int amap_navi_app_id = 2131755049;
       public static final int amap_navi_broadcast_model_detail = 2131755050;
       public static final int amap_navi_broadcast_model_mute = 2131755051;
       public static final int amap_navi_broadcast_model_simple = 2131755052;
       public static final int amap_navi_broadcast_remind = 2131755053;
       public static final int amap_navi_guide_end = 2131755054;
       public static final int amap_navi_guide_from = 2131755055;
       public static final int amap_navi_loading = 2131755056;
       public static final int amap_navi_mirro_image = 2131755057;
       public static final int amap_navi_no_location = 2131755058;
       public static final int amap_navi_poi_input_mid_hint = 2131755059;
       public static final int amap_navi_poi_input_type_dest = 2131755060;
       public static final int amap_navi_poi_input_type_mid = 2131755061;
       public static final int amap_navi_poi_input_type_start = 2131755062;
       public static final int amap_navi_preference_default_tts_role = 2131755063;
       public static final int amap_navi_preference_key_tts_pitch = 2131755064;
       public static final int amap_navi_preference_key_tts_speed = 2131755065;
       public static final int amap_navi_preference_key_tts_volume = 2131755066;
       /**
        * app_name holds 2131755071, three above the end of the previous run;
        * appbar_scrolling_view_behavior and approval follow at 2131755072 and 2131755073.
        */
       public static final int app_name = 2131755071;
       public static final int appbar_scrolling_view_behavior = 2131755072;
       public static final int approval = 2131755073;
       public static final int bottom_sheet_behavior = 2131755095;
       public static final int brower_title = 2131755096;
       /**
        * The bs_com_time_ fields (2131755123 to 2131755134) and the common_bs_com_time_ fields
        * (2131755386 to 2131755395) share suffixes but have different values. For example
        * bs_com_time_Hm is 2131755124 and common_bs_com_time_Hm is 2131755386, so switching
        * prefixes selects a different entry. Only the bs_com_time_ set has an is_over field. Names
        * are case sensitive: bs_com_time_Hm and bs_com_time_e_hm are separate fields.
        */
       public static final int bs_com_order_status_error = 2131755123;
       public static final int bs_com_time_Hm = 2131755124;
       public static final int bs_com_time_e_hm = 2131755125;
       public static final int bs_com_time_e_md = 2131755126;
       public static final int bs_com_time_e_md_hm = 2131755127;
       public static final int bs_com_time_is_over = 2131755128;
       public static final int bs_com_time_md_c = 2131755129;
       public static final int bs_com_time_md_hm = 2131755130;
       public static final int bs_com_time_today = 2131755131;
       public static final int bs_com_time_tommorrow = 2131755132;
       public static final int bs_com_time_tommorrow_after = 2131755133;
       public static final int bs_com_time_yesterday = 2131755134;
       /**
        * Declared blank, so it is not a compile-time constant; the static block assigns it
        * 2131755168. That value lies between bs_com_time_yesterday (2131755134) and the next field
        * (2131755233). A blank final like this cannot be used as a switch case label or an
        * annotation value, since both require constant expressions.
        */
       public static final int bs_main_order_not_support;
       /**
        * bs_ux_ui_loading_failed_click_to_reload (2131755233) and
        * ux_ui_loading_failed_click_to_reload (2131756131) are separate fields with different IDs.
        */
       public static final int bs_ux_ui_loading_failed_click_to_reload = 2131755233;
       /**
        * cancel is blank and gets 2131755356 in the static block. It is declared ahead of
        * business_error_load (2131755286) even though its value is higher, so the declaration
        * order does not follow value order. home_cancel (2131755588), cancel_conversation
        * (2131755358) and canceldialog_tips (2131755360) are separate IDs.
        */
       public static final int cancel;
       /**
        * business_net_error (2131755301), net_error (2131755780) and recycler_empty_net_error
        * (2131755871) are three separate fields; using one in place of another selects a different
        * entry.
        */
       public static final int business_error_load = 2131755286;
       public static final int business_net_error = 2131755301;
       public static final int business_welcome = 2131755337;
       public static final int call_car_scene = 2131755344;
       public static final int call_car_see_all = 2131755346;
       public static final int call_navi_change = 2131755347;
       public static final int cancel_conversation = 2131755358;
       public static final int canceldialog_tips = 2131755360;
       public static final int cccx_sdk_diagnose = 2131755362;
       public static final int character_counter_content_description = 2131755367;
       public static final int character_counter_pattern = 2131755368;
       /**
        * Another blank final; the static block sets it to 2131755381. Its neighbours click_login
        * (2131755383) and click_retry (2131755384) are constants, so switch statements over IDs
        * can use those two but not this one.
        */
       public static final int click_again_to_login_out;
       public static final int click_login = 2131755383;
       public static final int click_retry = 2131755384;
       /**
        * common_bs_com_time_ runs from 2131755386 to 2131755395. common_time_ is a third, shorter
        * set at 2131755411 to 2131755419. It has no e_hm member, so code built for the
        * bs_com_time_ names cannot switch to common_time_ names one for one.
        */
       public static final int common_bs_com_time_Hm = 2131755386;
       public static final int common_bs_com_time_e_hm = 2131755387;
       public static final int common_bs_com_time_e_md = 2131755388;
       public static final int common_bs_com_time_e_md_hm = 2131755389;
       public static final int common_bs_com_time_md_c = 2131755390;
       public static final int common_bs_com_time_md_hm = 2131755391;
       public static final int common_bs_com_time_today = 2131755392;
       public static final int common_bs_com_time_tommorrow = 2131755393;
       public static final int common_bs_com_time_tommorrow_after = 2131755394;
       public static final int common_bs_com_time_yesterday = 2131755395;
       public static final int common_buble_vf_tip_cover_text = 2131755396;
       public static final int common_business_minute = 2131755397;
       public static final int common_business_point = 2131755398;
       public static final int common_business_time_warn = 2131755399;
       /**
        * The paired _first and _second fields for camera, contacts, location, record and storage
        * run from 2131755400 to 2131755411. Only the storage pair skips a number:
        * common_record_second is 2131755407 and common_storage_first is 2131755409.
        */
       public static final int common_camera_first = 2131755400;
       public static final int common_camera_second = 2131755401;
       public static final int common_contacts_first = 2131755402;
       public static final int common_contacts_second = 2131755403;
       public static final int common_loaction_first = 2131755404;
       public static final int common_loaction_second = 2131755405;
       public static final int common_record_first = 2131755406;
       public static final int common_record_second = 2131755407;
       public static final int common_storage_first = 2131755409;
       public static final int common_storage_second = 2131755410;
       public static final int common_time_Hm = 2131755411;
       public static final int common_time_e_md = 2131755412;
       public static final int common_time_e_md_hm = 2131755413;
       public static final int common_time_md_c = 2131755414;
       public static final int common_time_md_hm = 2131755415;
       public static final int common_time_today = 2131755416;
       public static final int common_time_tommorrow = 2131755417;
       public static final int common_time_tommorrow_after = 2131755418;
       public static final int common_time_yesterday = 2131755419;
       /**
        * confirm is blank and the static block assigns it 2131755502. hms_confirm (2131755576) and
        * confirm_not_yet (2131755508) are unrelated IDs despite the shared word.
        */
       public static final int confirm;
       public static final int confirm_not_yet = 2131755508;
       /**
        * cpb_default_rotation_speed and cpb_default_sweep_speed hold resource IDs, 2131755515 and
        * 2131755516. Using them directly as numeric speeds would give those large integers, not
        * the stored values.
        */
       public static final int cpb_default_rotation_speed = 2131755515;
       public static final int cpb_default_sweep_speed = 2131755516;
       public static final int customer_service = 2131755519;
       /**
        * default_city_citycode holds the resource ID 2131755520, not a code. Reading the field
        * without a resource lookup yields that ID, whatever the entry contains.
        */
       public static final int default_city_citycode = 2131755520;
       public static final int default_city_name = 2131755521;
       public static final int default_name = 2131755522;
       public static final int default_name_top = 2131755523;
       public static final int define_roundedimageview = 2131755524;
       public static final int dont_upload = 2131755527;
       public static final int drive_remaining_info_tip = 2131755531;
       public static final int empty = 2131755534;
       public static final int fab_transformation_scrim_behavior = 2131755539;
       public static final int fab_transformation_sheet_behavior = 2131755540;
       public static final int feed_back = 2131755541;
       /**
        * h5_url likewise holds only the ID 2131755563; the address itself lives in the resource
        * and must be looked up at run time.
        */
       public static final int h5_url = 2131755563;
       public static final int have_no_camera_permission = 2131755564;
       public static final int have_no_phone_permission = 2131755565;
       public static final int have_no_write_permission = 2131755566;
       public static final int hide_bottom_view_on_scroll_behavior = 2131755568;
       /**
        * The hms_ fields run without a gap from 2131755573 to 2131755579. Code here only defines
        * these IDs and does not call any push or platform service.
        */
       public static final int hms_apk_not_installed_hints = 2131755573;
       public static final int hms_bindfaildlg_message = 2131755574;
       public static final int hms_bindfaildlg_title = 2131755575;
       public static final int hms_confirm = 2131755576;
       public static final int hms_is_spoof = 2131755577;
       public static final int hms_push_channel = 2131755578;
       public static final int hms_spoof_hints = 2131755579;
       public static final int home_ad_suggest = 2131755581;
       public static final int home_agree = 2131755582;
       public static final int home_agreement_update = 2131755583;
       /**
        * From home_ad_suggest (2131755581) to home_will_pick_up_on_time (2131755624), forty-four
        * home_ fields fill every number with no gap. Twenty-seven of them, starting with this one,
        * are blank and assigned in the static block; the rest are constants. Whether a given home_
        * field can appear in a switch label therefore depends on which kind it is, not on its
        * prefix.
        */
       public static final int home_any_location;
       public static final int home_approval;
       public static final int home_approval_no;
       public static final int home_bus = 2131755587;
       public static final int home_cancel = 2131755588;
       public static final int home_car_made;
       /**
        * home_car_situation_add (2131755590) and home_situation_add (2131755612, blank) differ
        * only by the word car but are distinct entries; the same holds for the two _change fields
        * at 2131755591 and 2131755613.
        */
       public static final int home_car_situation_add = 2131755590;
       public static final int home_car_situation_change = 2131755591;
       public static final int home_condition;
       public static final int home_condition_expire;
       public static final int home_details;
       public static final int home_feef_pic_count;
       public static final int home_get_installed_apps_permission_tip;
       public static final int home_meeting;
       public static final int home_money_less;
       public static final int home_my_path = 2131755599;
       public static final int home_my_permisstion = 2131755600;
       public static final int home_my_trip = 2131755601;
       public static final int home_not_agree = 2131755602;
       public static final int home_order_fly_recieve;
       public static final int home_order_fly_send;
       public static final int home_order_later;
       public static final int home_order_now;
       public static final int home_order_rent;
       /**
        * home_pending_count is a constant at 2131755608 and sits between the blank home_order_rent
        * (2131755607) and home_select_from_camera (2131755609), which shows how the two kinds
        * interleave within one contiguous run.
        */
       public static final int home_pending_count = 2131755608;
       public static final int home_select_from_camera;
       public static final int home_select_from_photo;
       public static final int home_self_car;
       public static final int home_situation_add;
       public static final int home_situation_change;
       public static final int home_submit = 2131755614;
       /**
        * home_time_format (2131755615) is a constant while home_time_format_second (2131755616) is
        * blank; code that reads both in a switch can list only the first as a case label.
        */
       public static final int home_time_format = 2131755615;
       public static final int home_time_format_second;
       public static final int home_toast_no_sdcard;
       public static final int home_travel_all_time;
       public static final int home_travel_count_end = 2131755619;
       public static final int home_travel_count_start = 2131755620;
       public static final int home_travel_time_nimble;
       public static final int home_travel_time_nimble_city;
       public static final int home_travel_time_nimble_fly;
       public static final int home_will_pick_up_on_time = 2131755624;
       /**
        * The thirty-five im_ fields run without a gap from 2131755633 to 2131755667, and
        * init_error follows at 2131755668. im_Sensitive, with its capital S, comes first; like
        * passenger_C and main_MdHm it must be written with that exact case.
        */
       public static final int im_Sensitive = 2131755633;
       public static final int im_add = 2131755634;
       public static final int im_always = 2131755635;
       public static final int im_audio_permission_denied = 2131755636;
       public static final int im_audio_permission_explain = 2131755637;
       public static final int im_btn_tip_retry = 2131755638;
       public static final int im_btn_tip_retry_conversation = 2131755639;
       public static final int im_customer = 2131755640;
       public static final int im_data_empty_info = 2131755641;
       public static final int im_day_rent_describe = 2131755642;
       public static final int im_deleate_failed = 2131755643;
       public static final int im_deleate_success = 2131755644;
       public static final int im_dialog_gallery_select_gallery = 2131755645;
       public static final int im_dialog_gallery_take_photo = 2131755646;
       public static final int im_half_day_rent_describe = 2131755647;
       public static final int im_hit_input = 2131755648;
       public static final int im_item_no_more = 2131755649;
       public static final int im_low_version = 2131755650;
       public static final int im_no_deleate = 2131755651;
       public static final int im_order_list_title = 2131755652;
       public static final int im_order_multidestination = 2131755653;
       public static final int im_order_type_nurce = 2131755654;
       public static final int im_passenger = 2131755655;
       public static final int im_queue_number = 2131755656;
       public static final int im_read = 2131755657;
       public static final int im_send = 2131755658;
       public static final int im_send_conversation = 2131755659;
       public static final int im_time_low = 2131755660;
       public static final int im_trip_over = 2131755661;
       public static final int im_un_read = 2131755662;
       public static final int im_voice_pressed = 2131755663;
       public static final int im_voice_record_error = 2131755664;
       public static final int im_voice_record_last_time = 2131755665;
       public static final int im_voice_time_short = 2131755666;
       public static final int im_voice_up = 2131755667;
       /**
        * init_error and riskapp_error (2131755883) are constant IDs, as is know (2131755686)
        * further on.
        */
       public static final int init_error = 2131755668;
       public static final int know = 2131755686;
       /**
        * The nine library_roundedimageview_ fields run from 2131755687 to 2131755695. Like every
        * other field here, each holds only an entry's ID and none of its text.
        */
       public static final int library_roundedimageview_author = 2131755687;
       public static final int library_roundedimageview_authorWebsite = 2131755688;
       public static final int library_roundedimageview_isOpenSource = 2131755689;
       public static final int library_roundedimageview_libraryDescription = 2131755690;
       public static final int library_roundedimageview_libraryName = 2131755691;
       public static final int library_roundedimageview_libraryVersion = 2131755692;
       public static final int library_roundedimageview_libraryWebsite = 2131755693;
       public static final int library_roundedimageview_licenseId = 2131755694;
       public static final int library_roundedimageview_repositoryLink = 2131755695;
       public static final int load_fail_toast = 2131755697;
       public static final int loading_quick_text = 2131755701;
       public static final int login_first = 2131755716;
       public static final int looding_none = 2131755731;
       /**
        * main_MdHm starts thirty main_ fields that fill 2131755736 to 2131755765 with no gap.
        * Sixteen are blank and assigned in the static block, and the other fourteen, such as
        * main_approval_success (2131755739), are constants. main_time_is_over (2131755755) is a
        * different ID from bs_com_time_is_over (2131755128).
        */
       public static final int main_MdHm;
       public static final int main_approval_faild;
       public static final int main_approval_revoke;
       public static final int main_approval_success = 2131755739;
       public static final int main_approval_time_out;
       public static final int main_call_car_second_error = 2131755741;
       public static final int main_company_admin = 2131755742;
       public static final int main_copy_success;
       public static final int main_first_close;
       public static final int main_first_open;
       public static final int main_from;
       public static final int main_home_money = 2131755747;
       public static final int main_home_to = 2131755748;
       public static final int main_i_know;
       public static final int main_look_details = 2131755750;
       public static final int main_look_trip;
       public static final int main_my_order = 2131755752;
       public static final int main_secret_check = 2131755753;
       public static final int main_suggested_collection;
       public static final int main_time_is_over;
       public static final int main_to_approval;
       public static final int main_to_use_car;
       public static final int main_un_finish_order;
       /**
        * main_unlimited_money is a constant at 2131755759, and main_unlimited_time is blank at
        * 2131755760. Of the pair, only the first is inlined into callers at compile time.
        */
       public static final int main_unlimited_money = 2131755759;
       public static final int main_unlimited_time;
       /**
        * The four main_use_car_count_ fields run from 2131755761 to 2131755764. Their suffixes
        * differ only in no_price and no_success, so pick them by exact name.
        */
       public static final int main_use_car_count_no_price = 2131755761;
       public static final int main_use_car_count_no_price_no_success = 2131755762;
       public static final int main_use_car_count_no_success = 2131755763;
       public static final int main_use_car_count_success = 2131755764;
       public static final int main_version_new = 2131755765;
       public static final int menu_approval_me = 2131755767;
       public static final int menu_approval_reject = 2131755768;
       public static final int menu_coupon = 2131755769;
       public static final int menu_setting = 2131755770;
       public static final int mtrl_chip_close_icon_content_description = 2131755774;
       public static final int my_wallet = 2131755775;
       public static final int need_read_phone = 2131755777;
       public static final int net_connect_timeout = 2131755779;
       public static final int net_error = 2131755780;
       public static final int net_fatal_error = 2131755781;
       public static final int net_no_connect = 2131755782;
       public static final int netty_foreground_channel = 2131755783;
       public static final int netty_service_channel = 2131755784;
       public static final int new_message = 2131755785;
       public static final int new_message_conversation = 2131755786;
       /**
        * no_premission_use_camera (2131755801) and have_no_camera_permission (2131755564) are
        * distinct entries, as are no_premission_use_mike and im_audio_permission_denied. The
        * misspelled names must be used exactly as written.
        */
       public static final int no_premission_use_camera = 2131755801;
       public static final int no_premission_use_mike = 2131755802;
       public static final int not_allow = 2131755806;
       public static final int openbill_self = 2131755812;
       public static final int passenger = 2131755814;
       public static final int passenger_C = 2131755815;
       public static final int password_toggle_content_description = 2131755816;
       public static final int path_password_eye = 2131755817;
       public static final int path_password_eye_mask_strike_through = 2131755818;
       public static final int path_password_eye_mask_visible = 2131755819;
       public static final int path_password_strike_through = 2131755820;
       /**
        * please_start_location (2131755858) and please_start_location_first (2131755859) are
        * adjacent but separate; swapping them selects a different entry.
        */
       public static final int please_start_location = 2131755858;
       public static final int please_start_location_first = 2131755859;
       public static final int preference_self = 2131755860;
       public static final int push_cat_body = 2131755862;
       public static final int push_cat_head = 2131755863;
       public static final int recycler_click_to_load_more = 2131755870;
       public static final int recycler_empty_net_error = 2131755871;
       public static final int recycler_empty_request_error = 2131755872;
       public static final int recycler_empty_retry = 2131755873;
       public static final int recycler_emptyview_loading = 2131755874;
       public static final int recycler_has_no_more = 2131755875;
       public static final int recycler_load_more = 2131755876;
       public static final int release_hand_send = 2131755877;
       /**
        * retry is blank and the static block sets it to 2131755881. click_retry (2131755384),
        * route_navi_retry (2131755885) and im_btn_tip_retry (2131755638) are separate IDs.
        */
       public static final int retry;
       public static final int right_away_setting = 2131755882;
       public static final int riskapp_error = 2131755883;
       public static final int route_navi_continue_navi = 2131755884;
       public static final int route_navi_retry = 2131755885;
       public static final int scale_auto_change = 2131755889;
       /**
        * From sdk_im_add_succ (2131755890) through
        * sdk_pop_player_network_exception_activity_is_fail (2131756015), one hundred twenty-six
        * fields fill every number with no gap. The sdk_im_ fields alone take 2131755890 to
        * 2131755996.
        */
       public static final int sdk_im_add_succ = 2131755890;
       public static final int sdk_im_after_switch_may_need_queue_again = 2131755891;
       public static final int sdk_im_again_consulting = 2131755892;
       public static final int sdk_im_already_swith_to_smart_service = 2131755893;
       public static final int sdk_im_are_you_satisfied_with_the_service_provided_by_job_number = 2131755894;
       public static final int sdk_im_because_you_long_time_no_reply_human_service_end = 2131755895;
       public static final int sdk_im_before_trip_you_can_chat_only_with_sytem_quick_reply = 2131755896;
       public static final int sdk_im_car_owner = 2131755897;
       public static final int sdk_im_confirm_switch = 2131755898;
       public static final int sdk_im_conversation_is_over = 2131755899;
       public static final int sdk_im_current_have_other_recording_so_not_send_voice = 2131755900;
       public static final int sdk_im_current_order_status_cannot_chat = 2131755901;
       /**
        * The sdk_im_debug_ names are long but legal, since Java sets no length limit on
        * identifiers. Digits inside a name, as in the 25 and 26 further down, are part of the name
        * only and carry no value of their own.
        */
       public static final int sdk_im_debug_appear_unknown_type = 2131755902;
       public static final int sdk_im_debug_auto_send_business_type_is_true_selected_bussiness_type_should_not_null = 2131755903;
       public static final int sdk_im_debug_bottom_input_prompt_text_if_cannot_chat_field_not_null_should_not_can_chat = 2131755904;
       public static final int sdk_im_debug_business_not_config_walk_guide = 2131755905;
       public static final int sdk_im_debug_busy_status_self_service_text_must_null = 2131755906;
       public static final int sdk_im_debug_check_helper_not_set_click_link_callback = 2131755907;
       public static final int sdk_im_debug_config_is_null = 2131755908;
       public static final int sdk_im_debug_conversation_ui_config_errorp_please_check = 2131755909;
       public static final int sdk_im_debug_create_walk_info_system_prompt_view_error_call = 2131755910;
       public static final int sdk_im_debug_get_anchor_is_smart_normal_ask_answer_25_or_service_over_26_dependmode_should_not_exist_this_mode = 2131755911;
       public static final int sdk_im_debug_get_quick_reply_appear_unknown_utype = 2131755912;
       public static final int sdk_im_debug_http_is_null = 2131755913;
       public static final int sdk_im_debug_human_mode_busy_status_should_not_display_xiaoqiao = 2131755914;
       public static final int sdk_im_debug_human_mode_click_ask_again_exception = 2131755915;
       public static final int sdk_im_debug_human_mode_is_prevent_horizontal_business_type_display_should_not_false = 2131755916;
       public static final int sdk_im_debug_is_Globalization_false_but_language_has_value = 2131755917;
       public static final int sdk_im_debug_is_Globalization_false_but_locale_has_value = 2131755918;
       public static final int sdk_im_debug_language_and_local_not_equal = 2131755919;
       public static final int sdk_im_debug_not_set_click_link_callback = 2131755920;
       public static final int sdk_im_debug_not_set_walk_guide_callback = 2131755921;
       public static final int sdk_im_debug_not_shunfengche_sub_type_should_not_set = 2131755922;
       public static final int sdk_im_debug_on_web_socket_notification_smart_service_p2p_21_human_mode_should_not_receive_smart_msg = 2131755923;
       public static final int sdk_im_debug_opposite_type_error = 2131755924;
       public static final int sdk_im_debug_order_id_not_null = 2131755925;
       public static final int sdk_im_debug_order_status_not_null = 2131755926;
       public static final int sdk_im_debug_select_bussiness_type_has_content_auto_send_bussiness_type_should_not_false = 2131755927;
       public static final int sdk_im_debug_service_config_is_null = 2131755928;
       public static final int sdk_im_debug_service_ui_param_error_please_check = 2131755929;
       public static final int sdk_im_debug_set_customer_service_type_depend_mode_fun_appear_unknown_mode = 2131755930;
       public static final int sdk_im_debug_should_not_arrive_here_not_exist_this_mode = 2131755931;
       public static final int sdk_im_debug_should_not_exist_this_mode = 2131755932;
       public static final int sdk_im_debug_when_shunfengche_sub_type_config_error = 2131755933;
       public static final int sdk_im_debug_when_shunfengche_type_should_not_passenger = 2131755934;
       public static final int sdk_im_debug_when_start_service_mix_mode_busy_status_selecte_config_not_config = 2131755935;
       public static final int sdk_im_delete = 2131755936;
       public static final int sdk_im_driver_shifu = 2131755937;
       public static final int sdk_im_get_conversation_fail_please_try_again = 2131755938;
       public static final int sdk_im_guide_1_up_down_scorll_cancel_send = 2131755939;
       public static final int sdk_im_guide_2_long_press_can_record_voice = 2131755940;
       public static final int sdk_im_guide_3_release_hand_can_send_voice = 2131755941;
       public static final int sdk_im_guide_i_known = 2131755942;
       public static final int sdk_im_guide_ke = 2131755943;
       public static final int sdk_im_guide_record_voice_guide = 2131755944;
       public static final int sdk_im_if_has_question_please_click = 2131755945;
       public static final int sdk_im_indicator = 2131755946;
       public static final int sdk_im_input_content_can_not_empty = 2131755947;
       public static final int sdk_im_look_walk_guide_with_arrow = 2131755948;
       public static final int sdk_im_may_you_can_select = 2131755949;
       public static final int sdk_im_message_is_to_long_more_than_word_limit = 2131755950;
       public static final int sdk_im_msg_ui_answer_other_content = 2131755951;
       public static final int sdk_im_msg_ui_quick_reply = 2131755952;
       public static final int sdk_im_msg_ui_title_aggregation = 2131755953;
       public static final int sdk_im_msg_ui_title_auto_pilot = 2131755954;
       public static final int sdk_im_msg_ui_title_green = 2131755955;
       public static final int sdk_im_msg_ui_title_help = 2131755956;
       public static final int sdk_im_msg_ui_title_shun_feng_che = 2131755957;
       public static final int sdk_im_msg_ui_title_taxi = 2131755958;
       public static final int sdk_im_msg_ui_title_zhuan_che = 2131755959;
       public static final int sdk_im_no_more_record = 2131755960;
       public static final int sdk_im_now_is_queue_leave_will_queue_again = 2131755961;
       public static final int sdk_im_ok = 2131755962;
       public static final int sdk_im_or_with_left_right_space = 2131755963;
       public static final int sdk_im_page_request_fail_please_try_later = 2131755964;
       public static final int sdk_im_pic_loading_fail = 2131755965;
       public static final int sdk_im_please_input_content = 2131755966;
       public static final int sdk_im_please_input_you_want_set_quick_reply = 2131755967;
       public static final int sdk_im_please_select_biz_first = 2131755968;
       public static final int sdk_im_please_select_biz_line = 2131755969;
       public static final int sdk_im_please_select_query_content_first = 2131755970;
       public static final int sdk_im_please_wait_system_voice_end_try_again = 2131755971;
       public static final int sdk_im_queue_ing_please_wait = 2131755972;
       public static final int sdk_im_road_complex_suggest_walk_to_get_on_point_by_walk_guide = 2131755973;
       public static final int sdk_im_self_service = 2131755974;
       public static final int sdk_im_send_fail = 2131755975;
       public static final int sdk_im_service_end_expect_talk_with_you_next = 2131755976;
       public static final int sdk_im_several_new_message = 2131755977;
       public static final int sdk_im_several_new_message_conversation_multi = 2131755978;
       public static final int sdk_im_several_new_message_conversation_single = 2131755979;
       public static final int sdk_im_smart_service_xiao_qiao = 2131755980;
       public static final int sdk_im_sorry_not_resolve_you_promble_i_will_study_hard = 2131755981;
       public static final int sdk_im_staff_buy_please_wait = 2131755982;
       public static final int sdk_im_staff_offline_please_wait = 2131755983;
       public static final int sdk_im_stop_service = 2131755984;
       public static final int sdk_im_stop_service_dialog_title = 2131755985;
       public static final int sdk_im_temp_not_switch = 2131755986;
       public static final int sdk_im_thank_you_for_your_support_i_will_word_hard_server_you = 2131755987;
       public static final int sdk_im_the_day_after_yesterday_with_space = 2131755988;
       public static final int sdk_im_this_test_voice_conversion_result = 2131755989;
       public static final int sdk_im_voice_conversion_ing = 2131755990;
       public static final int sdk_im_voice_conversion_succ = 2131755991;
       public static final int sdk_im_yesterday_with_space = 2131755992;
       public static final int sdk_im_you_have_evaluated = 2131755993;
       public static final int sdk_im_you_receive_message = 2131755994;
       public static final int sdk_im_you_receive_pic_message = 2131755995;
       public static final int sdk_im_you_receive_voice_message = 2131755996;
       /**
        * sdk_msgui_quick_reply (2131755997) and sdk_im_msg_ui_quick_reply (2131755952) share a
        * suffix but are distinct IDs.
        */
       public static final int sdk_msgui_quick_reply = 2131755997;
       public static final int sdk_msgui_reply_other = 2131755998;
       /**
        * The sdk_pay_ fields run from 2131755999 to 2131756011. They are plain IDs; nothing here
        * starts a payment or checks whether an app is installed.
        */
       public static final int sdk_pay_alipay_close = 2131755999;
       public static final int sdk_pay_alipay_huazhi_unknown_please_refresh_or_close_dialog = 2131756000;
       public static final int sdk_pay_alipay_is_loading = 2131756001;
       public static final int sdk_pay_alipay_open_freesecret_fail_please_try_again = 2131756002;
       public static final int sdk_pay_alipay_open_huazhi_succ = 2131756003;
       public static final int sdk_pay_alipay_refresh_result = 2131756004;
       public static final int sdk_pay_alipay_sorry_not_hava_sign_result = 2131756005;
       public static final int sdk_pay_is_loading_ui = 2131756006;
       public static final int sdk_pay_open_error = 2131756007;
       public static final int sdk_pay_page_failed_to_load_please_try_again_later = 2131756008;
       public static final int sdk_pay_wechat_client_not_installed = 2131756009;
       public static final int sdk_pay_wechat_version_is_too_low = 2131756010;
       public static final int sdk_pay_you_not_install_alipay = 2131756011;
       public static final int sdk_pop_player_activity_is_loading = 2131756012;
       public static final int sdk_pop_player_cancel = 2131756013;
       public static final int sdk_pop_player_loading_again = 2131756014;
       public static final int sdk_pop_player_network_exception_activity_is_fail = 2131756015;
       /**
        * search_loading is 2131756035, twenty above
        * sdk_pop_player_network_exception_activity_is_fail (2131756015), so the long run above
        * ends here.
        */
       public static final int search_loading = 2131756035;
       public static final int search_menu_title = 2131756036;
       public static final int select_environment = 2131756039;
       public static final int sharesdk_miniprogram_not_support = 2131756054;
       public static final int sim_navi_speed_m = 2131756055;
       /**
        * The seventeen srl_ fields run without a gap from 2131756056 to 2131756072. Header and
        * footer states with the same suffix, such as srl_footer_failed (2131756058) and
        * srl_header_failed (2131756065), are different entries.
        */
       public static final int srl_component_falsify = 2131756056;
       public static final int srl_content_empty = 2131756057;
       public static final int srl_footer_failed = 2131756058;
       public static final int srl_footer_finish = 2131756059;
       public static final int srl_footer_loading = 2131756060;
       public static final int srl_footer_nothing = 2131756061;
       public static final int srl_footer_pulling = 2131756062;
       public static final int srl_footer_refreshing = 2131756063;
       public static final int srl_footer_release = 2131756064;
       public static final int srl_header_failed = 2131756065;
       public static final int srl_header_finish = 2131756066;
       public static final int srl_header_loading = 2131756067;
       public static final int srl_header_pulling = 2131756068;
       public static final int srl_header_refreshing = 2131756069;
       public static final int srl_header_release = 2131756070;
       public static final int srl_header_secondary = 2131756071;
       public static final int srl_header_update = 2131756072;
       /**
        * The status_bar_ fields take 2131756075 to 2131756080, and status_nomal follows at
        * 2131756081.
        */
       public static final int status_bar_notification_info_overflow = 2131756075;
       public static final int status_bar_time_after_noon = 2131756076;
       public static final int status_bar_time_before_dawn = 2131756077;
       public static final int status_bar_time_evening = 2131756078;
       public static final int status_bar_time_forenoon = 2131756079;
       public static final int status_bar_time_noon = 2131756080;
       public static final int status_nomal = 2131756081;
       public static final int system_default_channel = 2131756083;
       public static final int text_menu_gift = 2131756088;
       public static final int to_look = 2131756107;
       public static final int to_setting = 2131756108;
       /**
        * update_error is blank; the static block assigns it 2131756124, the highest of the
        * forty-nine blank fields.
        */
       public static final int update_error;
       public static final int ux_ui_loading_failed_click_to_reload = 2131756131;
       public static final int ux_ui_loading_page = 2131756132;
       public static final int uximage_error_message_bitmap_recycled = 2131756133;
       public static final int uximage_errormessage_empty_url = 2131756134;
       /**
        * wx_pay_app_id holds the resource ID 2131756140, not an application id; any id string must
        * come from a lookup.
        */
       public static final int wx_pay_app_id = 2131756140;
       /**
        * you_may_want_to_ask holds 2131756142, the highest value declared. Every value lies
        * between 2131755008 and 2131756142, so all fit in a positive int well below
        * Integer.MAX_VALUE.
        */
       public static final int you_may_want_to_ask = 2131756142;

       /**
        * Private and empty, so no instance can be created; together with the final class modifier,
        * the fields are reached only as statics.
        */
       private R$string() {
       }

       static {
              // The static initializer runs once, when the class is first initialized, and
              // performs these assignments in order. Java requires each blank final field to be
              // assigned exactly once here: dropping one of these lines, or assigning a field
              // twice, is a compile error. Reading any of these forty-nine fields from another
              // class triggers that initialization, while reading a constant-initialized field
              // does not. The assignments appear in ascending value order, from 2131755168 here up
              // to 2131756124.
              bs_main_order_not_support = 2131755168;
              // cancel (2131755356) and click_again_to_login_out (2131755381) are assigned between
              // bs_main_order_not_support and confirm, in ascending value order.
              cancel = 2131755356;
              click_again_to_login_out = 2131755381;
              confirm = 2131755502;
              // These twenty-seven home_ assignments fill the gaps that the constant home_ fields
              // leave between 2131755584 and 2131755623, keeping the forty-four-number run
              // unbroken.
              home_any_location = 2131755584;
              home_approval = 2131755585;
              home_approval_no = 2131755586;
              home_car_made = 2131755589;
              home_condition = 2131755592;
              home_condition_expire = 2131755593;
              home_details = 2131755594;
              home_feef_pic_count = 2131755595;
              home_get_installed_apps_permission_tip = 2131755596;
              home_meeting = 2131755597;
              home_money_less = 2131755598;
              home_order_fly_recieve = 2131755603;
              home_order_fly_send = 2131755604;
              home_order_later = 2131755605;
              home_order_now = 2131755606;
              home_order_rent = 2131755607;
              home_select_from_camera = 2131755609;
              home_select_from_photo = 2131755610;
              home_self_car = 2131755611;
              home_situation_add = 2131755612;
              home_situation_change = 2131755613;
              home_time_format_second = 2131755616;
              home_toast_no_sdcard = 2131755617;
              home_travel_all_time = 2131755618;
              home_travel_time_nimble = 2131755621;
              home_travel_time_nimble_city = 2131755622;
              home_travel_time_nimble_fly = 2131755623;
              // These sixteen main_ assignments, from 2131755736 to 2131755760, fill the gaps
              // between the constant main_ fields.
              main_MdHm = 2131755736;
              main_approval_faild = 2131755737;
              main_approval_revoke = 2131755738;
              main_approval_time_out = 2131755740;
              main_copy_success = 2131755743;
              main_first_close = 2131755744;
              main_first_open = 2131755745;
              main_from = 2131755746;
              main_i_know = 2131755749;
              main_look_trip = 2131755751;
              main_suggested_collection = 2131755754;
              main_time_is_over = 2131755755;
              main_to_approval = 2131755756;
              main_to_use_car = 2131755757;
              main_un_finish_order = 2131755758;
              main_unlimited_time = 2131755760;
              // retry (2131755881) and update_error (2131756124) are the last two blank fields
              // set; after this block finishes, all forty-nine hold their final values.
              retry = 2131755881;
              update_error = 2131756124;
       }
}

package com.cydelor.album;

/**
 * Resource ids of this package; the numbers are those of the app's resource table.
 */
public final class R {
    /**
     * Every field is a constant variable under Java rules, so any class that reads one takes the
     * number into its own build. Changing a value here reaches a caller only when that caller is
     * rebuilt as well. A caller built against a different copy of this class keeps its old number and
     * can resolve a different string without any error. Refer to a field by name, for example
     * R$string.cancel, and never copy its hex literal into other code, so the two stay in step.
     */
    public static final class string {
      /**
       * Lowest value in the class, and a worked example of the Android packed ID layout. id >>> 24
       * gives the package byte, (id >>> 16) & 0xFF gives the type byte, and id & 0xFFFF gives the
       * entry index. For 0x7f110000 these are 0x7f (127), 0x11 (17) and 0. The whole int is 127 ×
       * 16777216 + 17 × 65536 + 0 = 2131820544 in decimal, which is the number a debugger or log
       * prints for this field.
       */
      public static final int Ad_text = 0x7f110000;

      public static final int Beautify_hint = 0x7f110001;

      public static final int Boomerang = 0x7f110002;

      /**
       * Names are case-sensitive, so Download here and download further down are two separate fields
       * with two separate IDs. Their values are 0x7f110003 and 0x7f110102, which are entry indexes 3
       * and 258. Swapping one for the other compiles without complaint and fetches a different
       * resource, so choose the field by its exact spelling.
       */
      public static final int Download = 0x7f110003;

      public static final int Effects = 0x7f110004;

      public static final int High_resolution_mode_open = 0x7f110005;

      public static final int Home_btn_selfie = 0x7f110006;

      public static final int IAP_only = 0x7f110007;

      public static final int IAP_removead = 0x7f110008;

      public static final int IAP_unlockfilters = 0x7f110009;

      public static final int IAP_unlockstickers = 0x7f11000a;

      public static final int Magic = 0x7f11000b;

      public static final int Meme = 0x7f11000c;

      public static final int Music = 0x7f11000d;

      public static final int Quick_selfie_hint = 0x7f11000e;

      public static final int Subscription = 0x7f11000f;

      /**
       * First name that starts with a lowercase letter. Names are ordered by character code, and every
       * uppercase letter (0x41 to 0x5A) comes before every lowercase one (0x61 to 0x7A). So all the
       * capitalized names above take the lowest IDs, ending with Subscription at entry 15, and this
       * name follows at entry 16 (0x10). When scanning the list, a capitalized name is therefore not
       * near its lowercase look-alike.
       */
      public static final int abc_action_bar_home_description = 0x7f110010;

      public static final int abc_action_bar_up_description = 0x7f110011;

      public static final int abc_action_menu_overflow_description = 0x7f110012;

      public static final int abc_action_mode_done = 0x7f110013;

      public static final int abc_activity_chooser_view_see_all = 0x7f110014;

      public static final int abc_activitychooserview_choose_application = 0x7f110015;

      public static final int abc_capital_off = 0x7f110016;

      public static final int abc_capital_on = 0x7f110017;

      public static final int abc_menu_alt_shortcut_label = 0x7f110018;

      public static final int abc_menu_ctrl_shortcut_label = 0x7f110019;

      public static final int abc_menu_delete_shortcut_label = 0x7f11001a;

      public static final int abc_menu_enter_shortcut_label = 0x7f11001b;

      public static final int abc_menu_function_shortcut_label = 0x7f11001c;

      public static final int abc_menu_meta_shortcut_label = 0x7f11001d;

      public static final int abc_menu_shift_shortcut_label = 0x7f11001e;

      public static final int abc_menu_space_shortcut_label = 0x7f11001f;

      public static final int abc_menu_sym_shortcut_label = 0x7f110020;

      public static final int abc_prepend_shortcut_label = 0x7f110021;

      public static final int abc_search_hint = 0x7f110022;

      public static final int abc_searchview_description_clear = 0x7f110023;

      public static final int abc_searchview_description_query = 0x7f110024;

      public static final int abc_searchview_description_search = 0x7f110025;

      public static final int abc_searchview_description_submit = 0x7f110026;

      public static final int abc_searchview_description_voice = 0x7f110027;

      public static final int abc_shareactionprovider_share_with = 0x7f110028;

      public static final int abc_shareactionprovider_share_with_application = 0x7f110029;

      public static final int abc_toolbar_collapse_description = 0x7f11002a;

      public static final int ad = 0x7f11002b;

      public static final int ad_tips = 0x7f11002c;

      public static final int adedit_Edit_Blur = 0x7f11002d;

      public static final int adedit_Edit_Blur_Linear = 0x7f11002e;

      public static final int adedit_Edit_Blur_Radial = 0x7f11002f;

      public static final int adedit_Edit_Blur_off = 0x7f110030;

      public static final int adedit_Edit_Fade = 0x7f110031;

      public static final int adedit_Edit_Saturation = 0x7f110032;

      public static final int adedit_Edit_Sharpen = 0x7f110033;

      /**
       * The first character after adedit_Edit_ decides the order here. Uppercase T (0x54) sorts before
       * lowercase b (0x62), so adedit_Edit_Temperature at 0x7f110034 precedes adedit_Edit_brightness
       * at 0x7f110035, even though b comes earlier in the alphabet. A name that is a prefix of a
       * longer one also comes first: adedit_Edit_Blur (0x2d) precedes adedit_Edit_Blur_Linear (0x2e).
       */
      public static final int adedit_Edit_Temperature = 0x7f110034;

      public static final int adedit_Edit_brightness = 0x7f110035;

      public static final int adedit_Edit_contrast = 0x7f110036;

      public static final int adedit_Edit_enhance = 0x7f110037;

      public static final int adedit_Edit_vignette = 0x7f110038;

      public static final int adedit_adjust_size = 0x7f110039;

      public static final int adedit_adv_editor_crop_rect_0 = 0x7f11003a;

      public static final int adedit_adv_editor_text_add = 0x7f11003b;

      public static final int adedit_adv_editor_view_free = 0x7f11003c;

      public static final int adedit_body_breast = 0x7f11003d;

      public static final int adedit_body_taller = 0x7f11003e;

      public static final int adedit_body_taller_area = 0x7f11003f;

      /**
       * IDs rise but are not contiguous. adedit_body_waist is 0x7f110040, and the next field,
       * adedit_common_network_error, is 0x7f110043, a step of 3 rather than 1. Never derive one ID
       * from another by adding an offset, for example by treating adedit_body_waist + 1 as the next
       * string. The value 0x7f110041 belongs to no field in this class.
       */
      public static final int adedit_body_waist = 0x7f110040;

      public static final int adedit_common_network_error = 0x7f110043;

      public static final int adedit_cutout_guide_btn = 0x7f110044;

      public static final int adedit_cutout_guide_entry = 0x7f110045;

      public static final int adedit_deblemish_info1 = 0x7f110046;

      public static final int adedit_deblemish_info2 = 0x7f110047;

      public static final int adedit_deep_colour = 0x7f110049;

      /**
       * adedit_dialog_cancel (0x7f11004a) and adedit_dialog_confirm (0x7f11004b) sit at adjacent
       * entries only because their names sort next to each other. Nearness in value follows name order
       * and nothing else. Code must not assume that two IDs close together belong to related strings,
       * or that iterating over a numeric span visits one feature's messages.
       */
      public static final int adedit_dialog_cancel = 0x7f11004a;

      public static final int adedit_dialog_confirm = 0x7f11004b;

      public static final int adedit_editbeauty_auto = 0x7f11004d;

      public static final int adedit_editbeauty_manual = 0x7f11004e;

      public static final int adedit_editbeauty_manual2auto_lint = 0x7f11004f;

      public static final int adedit_editbeauty_manualcourse = 0x7f110050;

      public static final int adedit_editbeauty_manualeraser = 0x7f110051;

      public static final int adedit_editbeauty_manualmove = 0x7f110052;

      public static final int adedit_editbeauty_manualsmooth = 0x7f110053;

      public static final int adedit_editbeauty_manualsmoother = 0x7f110054;

      public static final int adedit_editbeauty_manualwhiteteeth = 0x7f110055;

      public static final int adedit_edt_dlg_wait = 0x7f110056;

      public static final int adedit_edt_lbl_color = 0x7f11005a;

      public static final int adedit_edt_lbl_crop = 0x7f11005b;

      public static final int adedit_edt_lbl_deblemish = 0x7f11005c;

      public static final int adedit_edt_lbl_enlargeeyes = 0x7f11005d;

      public static final int adedit_edt_lbl_facetrim = 0x7f11005e;

      public static final int adedit_edt_lbl_filter = 0x7f11005f;

      public static final int adedit_edt_lbl_fleckerremove = 0x7f110060;

      public static final int adedit_edt_lbl_graffiti = 0x7f110061;

      public static final int adedit_edt_lbl_noface = 0x7f110062;

      public static final int adedit_edt_lbl_particle = 0x7f110063;

      public static final int adedit_edt_lbl_reshape = 0x7f110064;

      public static final int adedit_edt_lbl_reshape_refine = 0x7f110065;

      public static final int adedit_edt_lbl_reshape_reshape = 0x7f110066;

      public static final int adedit_edt_lbl_rotate = 0x7f110067;

      public static final int adedit_edt_lbl_soften = 0x7f110068;

      public static final int adedit_edt_lbl_stamp = 0x7f110069;

      public static final int adedit_edt_lbl_text = 0x7f11006a;

      public static final int adedit_edt_lbl_thinofwing = 0x7f11006b;

      public static final int adedit_edt_lbl_white = 0x7f11006c;

      public static final int adedit_edt_lnl_quitmsg = 0x7f11006d;

      public static final int adedit_edt_tst_stamp_exceed_limit = 0x7f11006e;

      public static final int adedit_eye_bag1 = 0x7f11006f;

      public static final int adedit_eye_bright = 0x7f110070;

      public static final int adedit_file_save_failed = 0x7f110071;

      public static final int adedit_filter_shop_more = 0x7f110072;

      public static final int adedit_ligth_colour = 0x7f110073;

      public static final int adedit_qudou_txt = 0x7f110076;

      public static final int adedit_request_permission_show_title = 0x7f110077;

      public static final int adedit_reshape_manual = 0x7f110078;

      public static final int adedit_sns_msg_network_unavailable = 0x7f11007c;

      public static final int adedit_subscribe_guide = 0x7f11007e;

      public static final int adedit_teeth_white = 0x7f11007f;

      public static final int adview_adsize_large = 0x7f110086;

      public static final int adview_adsize_medium = 0x7f110087;

      public static final int adview_adsize_small = 0x7f110088;

      public static final int adview_adsize_smart = 0x7f110089;

      public static final int altamob_action = 0x7f11008a;

      public static final int altamob_key = 0x7f11008b;

      /**
       * Each field is only a key; the text is fetched at run time, for example with
       * context.getString(R$string.app_name). getString throws Resources.NotFoundException when the
       * running package's resource table has no entry for the ID. The returned text depends on the
       * current configuration, such as the locale. A string fetched once can therefore be stale after
       * a configuration change, while the ID itself stays the same.
       */
      public static final int app_name = 0x7f11008c;

      public static final int appbar_scrolling_view_behavior = 0x7f11008d;

      public static final int applovin_list_item_image_description = 0x7f11008e;

      public static final int beauty = 0x7f11008f;

      public static final int beauty_brow_name = 0x7f110090;

      public static final int beauty_enlarge_name = 0x7f110091;

      public static final int beauty_guide_txt = 0x7f110092;

      public static final int beauty_hump_name = 0x7f110093;

      public static final int beauty_length_name = 0x7f110094;

      public static final int beauty_narrow_name = 0x7f110095;

      public static final int beauty_reset_name = 0x7f110096;

      public static final int beauty_size_name = 0x7f110097;

      public static final int beauty_slant_name = 0x7f110098;

      public static final int beauty_slim_name = 0x7f110099;

      public static final int beauty_smile_name = 0x7f11009a;

      public static final int beauty_smooth_name = 0x7f11009b;

      public static final int beauty_sticker_hint = 0x7f11009c;

      public static final int beauty_white_name = 0x7f11009d;

      public static final int boomerang_hint_backcam = 0x7f11009e;

      public static final int boomerang_hint_guide = 0x7f11009f;

      public static final int bottom_sheet_behavior = 0x7f1100a0;

      public static final int camera_shot_error = 0x7f1100a1;

      public static final int camera_start_failed = 0x7f1100a2;

      public static final int camera_tips = 0x7f1100a3;

      /**
       * cancel (0x7f1100a4) is one of several fields with a similar name: adedit_dialog_cancel
       * (0x7f11004a), dialog_cancel (0x7f1100e6), mtrl_picker_cancel (0x7f1101a8) and tt_cancel
       * (0x7f11030d) are all separate entries. Nothing in this class links them. Resolving one tells
       * nothing about another's text, and editing one resource leaves the others unchanged.
       */
      public static final int cancel = 0x7f1100a4;

      public static final int change_network_type = 0x7f1100a5;

      public static final int character_counter_content_description = 0x7f1100a6;

      public static final int character_counter_overflowed_content_description = 0x7f1100a7;

      public static final int character_counter_pattern = 0x7f1100a8;

      public static final int chip_text = 0x7f1100a9;

      public static final int clear_text_end_icon_content_description = 0x7f1100aa;

      public static final int com_facebook_device_auth_instructions = 0x7f1100ac;

      public static final int com_facebook_image_download_unknown_error = 0x7f1100ad;

      public static final int com_facebook_internet_permission_error_message = 0x7f1100ae;

      public static final int com_facebook_internet_permission_error_title = 0x7f1100af;

      public static final int com_facebook_like_button_liked = 0x7f1100b0;

      public static final int com_facebook_like_button_not_liked = 0x7f1100b1;

      public static final int com_facebook_loading = 0x7f1100b2;

      public static final int com_facebook_loginview_cancel_action = 0x7f1100b3;

      public static final int com_facebook_loginview_log_in_button = 0x7f1100b4;

      public static final int com_facebook_loginview_log_in_button_continue = 0x7f1100b5;

      public static final int com_facebook_loginview_log_in_button_long = 0x7f1100b6;

      public static final int com_facebook_loginview_log_out_action = 0x7f1100b7;

      public static final int com_facebook_loginview_log_out_button = 0x7f1100b8;

      public static final int com_facebook_loginview_logged_in_as = 0x7f1100b9;

      public static final int com_facebook_loginview_logged_in_using_facebook = 0x7f1100ba;

      public static final int com_facebook_send_button_text = 0x7f1100bb;

      public static final int com_facebook_share_button_text = 0x7f1100bc;

      public static final int com_facebook_smart_device_instructions = 0x7f1100bd;

      public static final int com_facebook_smart_device_instructions_or = 0x7f1100be;

      public static final int com_facebook_smart_login_confirmation_cancel = 0x7f1100bf;

      public static final int com_facebook_smart_login_confirmation_continue_as = 0x7f1100c0;

      public static final int com_facebook_smart_login_confirmation_title = 0x7f1100c1;

      public static final int com_facebook_tooltip_default = 0x7f1100c2;

      public static final int common_continue = 0x7f1100c3;

      public static final int common_google_play_services_enable_button = 0x7f1100c4;

      public static final int common_google_play_services_enable_text = 0x7f1100c5;

      public static final int common_google_play_services_enable_title = 0x7f1100c6;

      public static final int common_google_play_services_install_button = 0x7f1100c7;

      public static final int common_google_play_services_install_text = 0x7f1100c8;

      public static final int common_google_play_services_install_title = 0x7f1100c9;

      public static final int common_google_play_services_notification_channel_name = 0x7f1100ca;

      public static final int common_google_play_services_notification_ticker = 0x7f1100cb;

      public static final int common_google_play_services_unknown_issue = 0x7f1100cc;

      public static final int common_google_play_services_unsupported_text = 0x7f1100cd;

      public static final int common_google_play_services_update_button = 0x7f1100ce;

      public static final int common_google_play_services_update_text = 0x7f1100cf;

      public static final int common_google_play_services_update_title = 0x7f1100d0;

      public static final int common_google_play_services_updating_text = 0x7f1100d1;

      public static final int common_google_play_services_wear_update_text = 0x7f1100d2;

      public static final int common_loading = 0x7f1100d3;

      public static final int common_login_out_tip = 0x7f1100d4;

      /**
       * common_network_error (0x7f1100d5) sits among other fields with network-related names.
       * adedit_common_network_error (0x7f110043), adedit_sns_msg_network_unavailable (0x7f11007c),
       * network_error (0x7f1101c4), sns_msg_network_unavailable (0x7f11029c) and tt_net_error
       * (0x7f110342) are all separate IDs. A change meant for every such message must cover each
       * resource these fields name.
       */
      public static final int common_network_error = 0x7f1100d5;

      public static final int common_open_on_phone = 0x7f1100d6;

      public static final int common_privacy = 0x7f1100d7;

      public static final int common_retry = 0x7f1100d8;

      public static final int common_signin_button_text = 0x7f1100d9;

      public static final int common_signin_button_text_long = 0x7f1100da;

      public static final int confirm_restore_beauty = 0x7f1100db;

      public static final int confirm_restore_makeup = 0x7f1100dc;

      public static final int copied = 0x7f1100dd;

      public static final int copy_tip = 0x7f1100de;

      public static final int date_format_month_day = 0x7f1100e2;

      public static final int date_format_year_month_day = 0x7f1100e3;

      public static final int delete = 0x7f1100e5;

      public static final int dialog_cancel = 0x7f1100e6;

      public static final int dialog_confirm = 0x7f1100e7;

      public static final int dialog_delect_sticker_msg = 0x7f1100e8;

      public static final int dialog_onekey_download_sticker_msg = 0x7f1100e9;

      public static final int dialog_onekey_no_wifi_download_sticker_msg = 0x7f1100ea;

      public static final int dialog_rate_cancel = 0x7f1100eb;

      public static final int dialog_rate_description = 0x7f1100ec;

      public static final int dialog_rate_no_feedback = 0x7f1100ed;

      public static final int dialog_rate_page2_line1 = 0x7f1100ee;

      public static final int dialog_rate_page2_line2 = 0x7f1100ef;

      public static final int dialog_rate_page2_line3 = 0x7f1100f0;

      public static final int dialog_rate_page2_line4 = 0x7f1100f1;

      public static final int dialog_rate_page2_line5 = 0x7f1100f2;

      public static final int dialog_rate_page2_submit = 0x7f1100f3;

      public static final int dialog_rate_page2_title = 0x7f1100f4;

      public static final int dialog_rate_star1 = 0x7f1100f5;

      public static final int dialog_rate_star2 = 0x7f1100f6;

      public static final int dialog_rate_star3 = 0x7f1100f7;

      public static final int dialog_rate_star45_as1 = 0x7f1100f8;

      public static final int dialog_rate_star45_gp1 = 0x7f1100f9;

      public static final int dialog_rate_t1 = 0x7f1100fa;

      public static final int dialog_rate_t2 = 0x7f1100fb;

      public static final int dialog_rate_us = 0x7f1100fc;

      public static final int dialog_share_sticker = 0x7f1100fd;

      public static final int dialog_update_available = 0x7f1100fe;

      public static final int dialog_update_install = 0x7f1100ff;

      public static final int dialog_update_lastestversion = 0x7f110100;

      public static final int dialog_update_localversion = 0x7f110101;

      public static final int download = 0x7f110102;

      public static final int download_failed = 0x7f110103;

      public static final int download_request = 0x7f110104;

      public static final int edit_save_succeed = 0x7f110106;

      public static final int editor_text_btn = 0x7f110108;

      public static final int editor_tip_left_gesture = 0x7f110109;

      public static final int edt_tst_load_failed = 0x7f110120;

      public static final int edt_tst_stamp_exceed_limit = 0x7f110121;

      /**
       * Every field is a constant expression, so it can serve as a case label in a switch on a
       * resource ID. Each value in the class is larger than the one above it, running from 0x7f110000
       * up to 0x7f110386. So no two fields share an ID, and any mix of these fields forms case labels
       * without a duplicate-label compile error.
       */
      public static final int empty = 0x7f110122;

      public static final int error_icon_content_description = 0x7f110123;

      public static final int exposed_dropdown_menu_content_description = 0x7f110124;

      public static final int fab_transformation_scrim_behavior = 0x7f110127;

      public static final int fab_transformation_sheet_behavior = 0x7f110128;

      public static final int facebook_notinstall_alert = 0x7f11012b;

      public static final int failed_to_get_more = 0x7f11012c;

      public static final int failed_to_load = 0x7f11012d;

      public static final int failed_to_refresh = 0x7f11012e;

      public static final int fcm_fallback_notification_channel_label = 0x7f110130;

      public static final int file_save_failed = 0x7f110131;

      public static final int filter = 0x7f110132;

      public static final int filter_beauty_tip = 0x7f110133;

      public static final int filter_makeup_tip = 0x7f110134;

      public static final int gallery_browse_img_last = 0x7f110136;

      public static final int gallery_btn_camera = 0x7f110137;

      public static final int gallery_choose_picture = 0x7f110138;

      public static final int gallery_currYear_format_str = 0x7f110139;

      public static final int gallery_dialog_delete_alter_main_text2 = 0x7f11013a;

      public static final int gallery_edt_tst_load_failed = 0x7f11013b;

      public static final int gallery_from_share_to_galler = 0x7f11013c;

      public static final int gallery_invalid_file = 0x7f11013d;

      public static final int gallery_invalid_video_file = 0x7f11013e;

      public static final int gallery_limit_nine_pictures = 0x7f11013f;

      public static final int gallery_null_data = 0x7f110140;

      public static final int gallery_otherYear_format_str = 0x7f110141;

      public static final int gallery_selbucket = 0x7f110142;

      public static final int gallery_select_1_9 = 0x7f110143;

      public static final int gallery_select_number_lint_format = 0x7f110144;

      public static final int gallery_selfie_third_app_name = 0x7f110145;

      public static final int gallery_snap_third_app_name = 0x7f110146;

      public static final int gallery_string_allphoto_bucketname = 0x7f110147;

      public static final int gallery_string_multi_add = 0x7f110148;

      public static final int gallery_string_multi_confirm_default = 0x7f110149;

      /**
       * gallery_today (0x7f11014a), ios_gallery_today (0x7f110173) and today (0x7f1102fc) are three
       * distinct IDs. The same holds for gallery_yesterday (0x7f11014b), ios_gallery_yesterday
       * (0x7f110174) and yesterday (0x7f110386). Which one a screen shows depends only on the field
       * its code passes, so check the exact field before editing any of these resources.
       */
      public static final int gallery_today = 0x7f11014a;

      public static final int gallery_yesterday = 0x7f11014b;

      public static final int get = 0x7f11014d;

      public static final int getting_more = 0x7f11014e;

      public static final int giftbox_loadads_error = 0x7f11014f;

      public static final int hide_bottom_view_on_scroll_behavior = 0x7f110154;

      public static final int hint_font_edit = 0x7f110155;

      public static final int home_btn_camera = 0x7f110156;

      public static final int home_display_vip_message = 0x7f110157;

      public static final int icon_content_description = 0x7f110158;

      public static final int init_storage_tip = 0x7f110159;

      public static final int instagram_notinstall_alert = 0x7f11015a;

      public static final int invalid_file = 0x7f11015b;

      public static final int invite_on_facebook = 0x7f11015c;

      public static final int ios_account_email = 0x7f11015d;

      public static final int ios_account_facebook = 0x7f11015e;

      public static final int ios_account_twitter = 0x7f11015f;

      public static final int ios_editor_needsave = 0x7f110160;

      public static final int ios_editor_stickerlimit = 0x7f110161;

      public static final int ios_feeadback_attach = 0x7f110162;

      public static final int ios_feeadback_email = 0x7f110163;

      public static final int ios_feedback_deleteconfirm = 0x7f110164;

      public static final int ios_feedback_desc = 0x7f110165;

      public static final int ios_feedback_faild = 0x7f110166;

      public static final int ios_feedback_incorrectemail = 0x7f110167;

      public static final int ios_feedback_incorrectpic = 0x7f110168;

      public static final int ios_feedback_privacy = 0x7f110169;

      public static final int ios_feedback_sizelimit = 0x7f11016a;

      public static final int ios_feedback_submit = 0x7f11016b;

      public static final int ios_feedback_succuss = 0x7f11016c;

      public static final int ios_feedback_textlimit = 0x7f11016d;

      public static final int ios_feedback_uploading = 0x7f11016e;

      public static final int ios_feedback_uploadlimit = 0x7f11016f;

      public static final int ios_gallery_albun = 0x7f110170;

      public static final int ios_gallery_all = 0x7f110171;

      public static final int ios_gallery_edit = 0x7f110172;

      public static final int ios_gallery_today = 0x7f110173;

      public static final int ios_gallery_yesterday = 0x7f110174;

      public static final int ios_giftbox_error = 0x7f110175;

      public static final int ios_magic_snapping = 0x7f110176;

      public static final int ios_opensettings = 0x7f110177;

      public static final int ios_permission_camera = 0x7f110178;

      public static final int ios_permission_contacts = 0x7f110179;

      public static final int ios_permission_microphone = 0x7f11017a;

      public static final int ios_permission_photos = 0x7f11017b;

      public static final int ios_setting_feedback = 0x7f11017c;

      public static final int ios_setting_mirror = 0x7f11017d;

      public static final int ios_setting_slogan = 0x7f11017e;

      public static final int ios_setting_version = 0x7f11017f;

      /**
       * ios_sure (0x7f110180), ok (0x7f1101d3), sure (0x7f1102ee), yes (0x7f110384) and yes_i_agree
       * (0x7f110385) are separate entries. Their values are far apart because they sort under
       * different leading letters. The ios_ prefix is part of the name and has no effect on lookup:
       * the field resolves through the same getString call as any other.
       */
      public static final int ios_sure = 0x7f110180;

      public static final int item_view_role_description = 0x7f110181;

      public static final int join_tip = 0x7f110182;

      public static final int js_tag = 0x7f110183;

      public static final int just_before = 0x7f110184;

      public static final int landscap_tip = 0x7f110185;

      public static final int launch_skip = 0x7f110186;

      public static final int layout_meme_hold_text = 0x7f110187;

      public static final int like_fb = 0x7f110188;

      public static final int like_ins = 0x7f110189;

      public static final int like_us_on_facebook = 0x7f11018a;

      public static final int line_notinstall_alert = 0x7f11018b;

      public static final int loading = 0x7f11018c;

      public static final int makeup_blusher = 0x7f11018d;

      public static final int makeup_clear_name = 0x7f11018e;

      public static final int makeup_contour = 0x7f11018f;

      public static final int makeup_eyebrows = 0x7f110190;

      public static final int makeup_lipstick = 0x7f110191;

      public static final int makeup_none_name = 0x7f110192;

      /**
       * material_slider_range_end (0x7f110193) comes before material_slider_range_start (0x7f110194)
       * only because e sorts before s. The value order says nothing about which one a slider uses
       * first.
       */
      public static final int material_slider_range_end = 0x7f110193;

      public static final int material_slider_range_start = 0x7f110194;

      public static final int meme_fast = 0x7f110195;

      public static final int meme_mode_tip = 0x7f110196;

      public static final int meme_normal = 0x7f110197;

      public static final int meme_text_hint = 0x7f110198;

      public static final int messenger_notinstall_alert = 0x7f110199;

      public static final int messenger_send_button_text = 0x7f11019a;

      public static final int mobpower_component_btn_download_text = 0x7f11019b;

      public static final int more_delay_time = 0x7f11019c;

      public static final int more_flash = 0x7f11019d;

      public static final int more_grid = 0x7f11019e;

      public static final int more_touch_capture = 0x7f11019f;

      public static final int mouth_open_tip = 0x7f1101a0;

      public static final int mtrl_badge_numberless_content_description = 0x7f1101a1;

      public static final int mtrl_chip_close_icon_content_description = 0x7f1101a2;

      public static final int mtrl_exceed_max_badge_number_content_description = 0x7f1101a3;

      public static final int mtrl_exceed_max_badge_number_suffix = 0x7f1101a4;

      public static final int mtrl_picker_a11y_next_month = 0x7f1101a5;

      public static final int mtrl_picker_a11y_prev_month = 0x7f1101a6;

      public static final int mtrl_picker_announce_current_selection = 0x7f1101a7;

      public static final int mtrl_picker_cancel = 0x7f1101a8;

      public static final int mtrl_picker_confirm = 0x7f1101a9;

      public static final int mtrl_picker_date_header_selected = 0x7f1101aa;

      public static final int mtrl_picker_date_header_title = 0x7f1101ab;

      public static final int mtrl_picker_date_header_unselected = 0x7f1101ac;

      public static final int mtrl_picker_day_of_week_column_header = 0x7f1101ad;

      public static final int mtrl_picker_invalid_format = 0x7f1101ae;

      public static final int mtrl_picker_invalid_format_example = 0x7f1101af;

      public static final int mtrl_picker_invalid_format_use = 0x7f1101b0;

      public static final int mtrl_picker_invalid_range = 0x7f1101b1;

      public static final int mtrl_picker_navigate_to_year_description = 0x7f1101b2;

      public static final int mtrl_picker_out_of_range = 0x7f1101b3;

      public static final int mtrl_picker_range_header_only_end_selected = 0x7f1101b4;

      public static final int mtrl_picker_range_header_only_start_selected = 0x7f1101b5;

      public static final int mtrl_picker_range_header_selected = 0x7f1101b6;

      public static final int mtrl_picker_range_header_title = 0x7f1101b7;

      public static final int mtrl_picker_range_header_unselected = 0x7f1101b8;

      public static final int mtrl_picker_save = 0x7f1101b9;

      public static final int mtrl_picker_text_input_date_hint = 0x7f1101ba;

      public static final int mtrl_picker_text_input_date_range_end_hint = 0x7f1101bb;

      public static final int mtrl_picker_text_input_date_range_start_hint = 0x7f1101bc;

      public static final int mtrl_picker_text_input_day_abbr = 0x7f1101bd;

      public static final int mtrl_picker_text_input_month_abbr = 0x7f1101be;

      public static final int mtrl_picker_text_input_year_abbr = 0x7f1101bf;

      public static final int mtrl_picker_toggle_to_calendar_input_mode = 0x7f1101c0;

      public static final int mtrl_picker_toggle_to_day_selection = 0x7f1101c1;

      public static final int mtrl_picker_toggle_to_text_input_mode = 0x7f1101c2;

      public static final int mtrl_picker_toggle_to_year_selection = 0x7f1101c3;

      /**
       * Because values ascend, a test such as id >= Ad_text && id <= yesterday accepts every field in
       * this class. It also accepts numbers that belong to no field, such as 0x7f110041, which falls
       * between adedit_body_waist and adedit_common_network_error. A range test only checks the shape
       * of an int. It does not prove that the int is one of these constants.
       */
      public static final int network_error = 0x7f1101c4;

      public static final int no = 0x7f1101c5;

      public static final int no_app_market_alter = 0x7f1101c6;

      public static final int no_browser_alter = 0x7f1101c7;

      public static final int no_enough_space = 0x7f1101c8;

      public static final int no_face_tip = 0x7f1101c9;

      public static final int no_sd_tips = 0x7f1101ca;

      public static final int no_thank_you = 0x7f1101cb;

      public static final int offline_notification_text = 0x7f1101cc;

      public static final int offline_notification_title = 0x7f1101cd;

      public static final int offline_opt_in_confirm = 0x7f1101ce;

      public static final int offline_opt_in_confirmation = 0x7f1101cf;

      public static final int offline_opt_in_decline = 0x7f1101d0;

      public static final int offline_opt_in_message = 0x7f1101d1;

      public static final int offline_opt_in_title = 0x7f1101d2;

      public static final int ok = 0x7f1101d3;

      public static final int particle_tip = 0x7f1101d5;

      public static final int password_toggle_content_description = 0x7f1101d6;

      public static final int path_password_eye = 0x7f1101d7;

      public static final int path_password_eye_mask_strike_through = 0x7f1101d8;

      public static final int path_password_eye_mask_visible = 0x7f1101d9;

      public static final int path_password_strike_through = 0x7f1101da;

      public static final int phone_optimal = 0x7f1101db;

      public static final int pinterest_notinstall_alert = 0x7f1101dc;

      public static final int please_wait = 0x7f1101dd;

      public static final int portraint_tip = 0x7f1101de;

      public static final int preview_adjust_tip = 0x7f1101df;

      public static final int preview_font_edit_done = 0x7f1101e0;

      public static final int pull_down_to_load = 0x7f1101e3;

      public static final int pull_down_to_refresh = 0x7f1101e4;

      public static final int pull_up_to_get_more = 0x7f1101e5;

      public static final int qq_notinstall_alert = 0x7f1101e6;

      public static final int refresh = 0x7f1101e7;

      public static final int release_to_get_more = 0x7f1101e8;

      public static final int release_to_load = 0x7f1101e9;

      public static final int release_to_refresh = 0x7f1101ea;

      public static final int request_audio_text = 0x7f1101eb;

      public static final int request_audio_title = 0x7f1101ec;

      public static final int request_camera_show_tips = 0x7f1101ed;

      public static final int request_camera_text = 0x7f1101ee;

      public static final int request_camera_title = 0x7f1101ef;

      public static final int request_permission_ok = 0x7f1101f0;

      public static final int request_permission_setting = 0x7f1101f1;

      public static final int request_permission_show_tips = 0x7f1101f2;

      public static final int request_permission_show_tips_europe = 0x7f1101f3;

      public static final int request_permission_show_title = 0x7f1101f4;

      public static final int request_permission_show_title_europe = 0x7f1101f5;

      public static final int request_permission_tip = 0x7f1101f6;

      public static final int request_record_show_tips = 0x7f1101f7;

      public static final int request_setting_camera_permission = 0x7f1101f8;

      public static final int request_setting_record_permission = 0x7f1101f9;

      public static final int request_setting_storage_permission = 0x7f1101fa;

      public static final int request_storage_show_tips = 0x7f1101fb;

      public static final int request_storage_text = 0x7f1101fc;

      public static final int request_storage_title = 0x7f1101fd;

      public static final int s1 = 0x7f1101fe;

      public static final int s2 = 0x7f1101ff;

      public static final int s3 = 0x7f110200;

      public static final int s4 = 0x7f110201;

      public static final int s5 = 0x7f110202;

      public static final int s6 = 0x7f110203;

      public static final int s7 = 0x7f110204;

      public static final int saved_to_album = 0x7f110205;

      /**
       * Another break in the numbering: saved_to_album is 0x7f110205 and search_hint is 0x7f110232, a
       * step of 0x2d (45). The 44 values in between are not the value of any field in this class.
       * Loops or tables indexed by id - Ad_text would have holes at these positions.
       */
      public static final int search_hint = 0x7f110232;

      public static final int search_menu_title = 0x7f110233;

      public static final int selbucket = 0x7f110234;

      public static final int selfie = 0x7f110235;

      public static final int setting = 0x7f110236;

      public static final int setting_feed_back = 0x7f110237;

      public static final int setting_feedback_3_images_msg = 0x7f110238;

      public static final int setting_feedback__dialog_3_images_msg = 0x7f110239;

      public static final int setting_feedback_attach_description = 0x7f11023a;

      public static final int setting_feedback_attach_screenshots = 0x7f11023b;

      public static final int setting_feedback_description = 0x7f11023c;

      public static final int setting_feedback_dialog_delete_cancel = 0x7f11023d;

      public static final int setting_feedback_dialog_delete_msg = 0x7f11023e;

      public static final int setting_feedback_dialog_submission_failed = 0x7f11023f;

      public static final int setting_feedback_dialog_successfully_submitted = 0x7f110240;

      public static final int setting_feedback_dialog_sure = 0x7f110241;

      public static final int setting_feedback_email = 0x7f110242;

      public static final int setting_feedback_less_than_3mb = 0x7f110243;

      public static final int setting_feedback_privacy_policy = 0x7f110244;

      public static final int setting_feedback_privacy_policy_redline = 0x7f110245;

      public static final int setting_feedback_problem_description = 0x7f110246;

      public static final int setting_feedback_submit = 0x7f110247;

      public static final int setting_feedback_title = 0x7f110248;

      public static final int setting_high_resolution = 0x7f110249;

      public static final int setting_mirror = 0x7f11024a;

      public static final int setting_pay_for = 0x7f11024b;

      public static final int setting_pay_for_ad_pay_failed = 0x7f11024c;

      public static final int setting_pay_for_ad_pay_success = 0x7f11024d;

      public static final int setting_share = 0x7f11024e;

      public static final int setting_share_app_text = 0x7f11024f;

      public static final int setting_storage_optimization = 0x7f110250;

      public static final int setting_storage_optimization_intro = 0x7f110251;

      public static final int setting_to_album = 0x7f110252;

      public static final int setting_to_audio = 0x7f110253;

      public static final int setting_to_camera = 0x7f110254;

      public static final int setting_to_storage = 0x7f110255;

      /**
       * Android assigns these numbers when the app is built, so the same name can get a different
       * number in another build. Storing the raw int, for example in saved state or preferences, and
       * reading it back under a different build can therefore point at another string. Storing the
       * field's name and resolving it again avoids that dependence.
       */
      public static final int setting_watermark = 0x7f110256;

      public static final int settings = 0x7f110257;

      public static final int share_hashtag_tip = 0x7f110258;

      public static final int share_media_follow = 0x7f110259;

      public static final int share_overlay_go_to_camera = 0x7f11025a;

      public static final int share_overlay_go_to_collage = 0x7f11025b;

      public static final int share_overlay_go_to_gallery = 0x7f11025c;

      public static final int share_overlay_rating_us = 0x7f11025d;

      public static final int share_overlay_rating_us_md = 0x7f11025e;

      public static final int share_send_to = 0x7f11025f;

      public static final int share_status_success = 0x7f110260;

      public static final int share_story_slideshow_title = 0x7f110261;

      public static final int share_to_moments = 0x7f110262;

      public static final int share_to_more = 0x7f110263;

      public static final int share_to_msg = 0x7f110264;

      public static final int share_to_quan = 0x7f110265;

      public static final int share_to_tip = 0x7f110266;

      public static final int share_to_twitter = 0x7f110267;

      public static final int share_to_wechat = 0x7f110268;

      public static final int sign_in = 0x7f110269;

      public static final int sign_out = 0x7f11026a;

      public static final int sign_up = 0x7f11026b;

      public static final int slideshow_describetion_1 = 0x7f11026c;

      public static final int slideshow_describetion_2 = 0x7f11026d;

      public static final int slideshow_download = 0x7f11026e;

      public static final int snap_ad_loading = 0x7f11026f;

      public static final int snap_check_network = 0x7f110271;

      public static final int snap_downloaded_stickers_tips = 0x7f110272;

      public static final int snap_homepage_agree_and_start_using = 0x7f110273;

      public static final int snap_native_install = 0x7f110274;

      public static final int snap_recommend_unlock_content = 0x7f110287;

      public static final int snap_recommend_unlock_tips = 0x7f110288;

      /**
       * The same ID can be looked up by name at run time with Resources.getIdentifier(name, "string",
       * packageName). Using the field instead is checked when the code is built, so a misspelled name
       * fails to compile rather than failing when that screen is reached.
       */
      public static final int snap_saved_successfully = 0x7f110289;

      public static final int snap_sticker_unlocked = 0x7f11028b;

      public static final int snap_unlock = 0x7f110292;

      public static final int snap_unlock_sticker_tips = 0x7f110293;

      public static final int snap_use = 0x7f110294;

      public static final int snapchat_notinstall_alert = 0x7f110295;

      public static final int sns_label_facebook = 0x7f110296;

      public static final int sns_label_instagram = 0x7f110297;

      public static final int sns_label_line = 0x7f110298;

      public static final int sns_label_pinterest = 0x7f110299;

      public static final int sns_label_snopchat = 0x7f11029a;

      public static final int sns_label_whatsapp = 0x7f11029b;

      public static final int sns_msg_network_unavailable = 0x7f11029c;

      public static final int sta_downloaded = 0x7f11029d;

      public static final int sta_downloading = 0x7f11029e;

      public static final int star_4_8 = 0x7f11029f;

      public static final int status_bar_notification_info_overflow = 0x7f1102a0;

      public static final int sticker = 0x7f1102a1;

      public static final int sticker_download_manager_title = 0x7f1102a2;

      public static final int sticker_download_null_data_tip = 0x7f1102a3;

      public static final int sticker_new_tip = 0x7f1102a4;

      public static final int str_ad_video_err = 0x7f1102a5;

      public static final int str_album_empty = 0x7f1102a6;

      public static final int str_album_save_tip = 0x7f1102a7;

      public static final int str_all_album = 0x7f1102a8;

      public static final int str_april_fools_text1 = 0x7f1102a9;

      public static final int str_april_fools_text2 = 0x7f1102aa;

      public static final int str_back = 0x7f1102ab;

      public static final int str_camera_upcaps = 0x7f1102ac;

      public static final int str_common_read = 0x7f1102ad;

      public static final int str_copy = 0x7f1102ae;

      public static final int str_download_timeout = 0x7f1102af;

      public static final int str_downloading = 0x7f1102b0;

      public static final int str_edit = 0x7f1102b1;

      public static final int str_face_recognition = 0x7f1102b2;

      public static final int str_feedback_email_invalid_hint = 0x7f1102b3;

      public static final int str_first_hor_tips = 0x7f1102b4;

      public static final int str_fx_cancel_tips = 0x7f1102b5;

      public static final int str_fx_video_tips = 0x7f1102b6;

      public static final int str_got_it = 0x7f1102b7;

      public static final int str_home_large_gift_free = 0x7f1102b8;

      public static final int str_home_large_gift_keep_pop_continue = 0x7f1102b9;

      public static final int str_home_large_gift_keep_pop_desc = 0x7f1102ba;

      public static final int str_home_large_gift_keep_pop_discard = 0x7f1102bb;

      public static final int str_home_large_gift_keep_pop_title = 0x7f1102bc;

      public static final int str_language = 0x7f1102bd;

      public static final int str_leave_tip = 0x7f1102be;

      public static final int str_login_privacypolicy_privacypolicye = 0x7f1102bf;

      public static final int str_login_privacypolicy_termsofuse = 0x7f1102c0;

      public static final int str_longvideo = 0x7f1102c2;

      public static final int str_only_photo = 0x7f1102c3;

      public static final int str_play_now = 0x7f1102c4;

      public static final int str_quick_save = 0x7f1102c5;

      public static final int str_remove_ads = 0x7f1102c6;

      public static final int str_reshoot = 0x7f1102c7;

      /**
       * Every field here has the same upper 16 bits, so (id >>> 16) == 0x7f11 holds for each of them.
       * For str_save, 0x7f1102c8 gives 0x7f11 in the upper half and entry 0x2c8 (712) in the lower
       * half. Only the lower half distinguishes one field in this class from another.
       */
      public static final int str_save = 0x7f1102c8;

      public static final int str_share_jokes = 0x7f1102c9;

      public static final int str_shop_resaddlg_precentoff = 0x7f1102ca;

      public static final int str_sticker_cate_btn_unlock = 0x7f1102cb;

      public static final int str_sticker_cate_btn_unlocked = 0x7f1102cc;

      public static final int str_sticker_cate_locked_desc = 0x7f1102cd;

      public static final int str_sticker_cate_locked_title = 0x7f1102ce;

      public static final int str_sub_restore_fail = 0x7f1102cf;

      public static final int str_sub_restore_success = 0x7f1102d0;

      public static final int str_subscribe_tips = 0x7f1102d1;

      public static final int str_system = 0x7f1102d2;

      public static final int str_try_with_friends = 0x7f1102d3;

      public static final int str_uploading = 0x7f1102d4;

      public static final int str_use_for_free = 0x7f1102d5;

      public static final int string_clear_all_fragment_discard = 0x7f1102d6;

      public static final int string_clear_all_fragment_message = 0x7f1102d7;

      public static final int string_editbeauty_manualcourse = 0x7f1102d8;

      public static final int string_editbeauty_manualeraser = 0x7f1102d9;

      public static final int string_editor_cut = 0x7f1102da;

      public static final int string_editor_cut_add = 0x7f1102db;

      public static final int string_mainact_giftbox = 0x7f1102dc;

      public static final int string_saved_success_toast = 0x7f1102dd;

      /**
       * The name is used exactly as spelled. subcribe_str_continue (0x7f1102df) sorts before
       * subscribe_annual_desc_3days_free_trial (0x7f1102e0) because at the fourth character c precedes
       * s. A search by the prefix subscribe_ does not find this field, even though it sits directly
       * before that group.
       */
      public static final int subcribe_str_continue = 0x7f1102df;

      public static final int subscribe_annual_desc_3days_free_trial = 0x7f1102e0;

      public static final int subscribe_annual_desc_format = 0x7f1102e1;

      public static final int subscribe_annual_desc_format_default = 0x7f1102e2;

      public static final int subscribe_app_name_pro = 0x7f1102e3;

      public static final int subscribe_introduce_1 = 0x7f1102e4;

      public static final int subscribe_introduce_2 = 0x7f1102e5;

      public static final int subscribe_introduce_3 = 0x7f1102e6;

      public static final int subscribe_mo = 0x7f1102e7;

      public static final int subscribe_month_desc_format = 0x7f1102e8;

      public static final int subscribe_month_desc_format_default = 0x7f1102e9;

      public static final int subscribe_purchase_msg = 0x7f1102ea;

      public static final int subscribe_title = 0x7f1102eb;

      public static final int subscribe_year = 0x7f1102ec;

      public static final int support_us_on_facebook = 0x7f1102ed;

      public static final int sure = 0x7f1102ee;

      public static final int swap_front_camera_tip = 0x7f1102ef;

      public static final int swap_rear_camera_tip = 0x7f1102f0;

      public static final int tab_beauty_name = 0x7f1102f1;

      public static final int tab_makeup_name = 0x7f1102f2;

      public static final int tap_to_boost = 0x7f1102f3;

      public static final int text_manager_top_restore = 0x7f1102f5;

      public static final int text_not_installed_browser_app = 0x7f1102f6;

      public static final int text_not_installed_market_app = 0x7f1102f7;

      public static final int tip_filter_gesture = 0x7f1102f9;

      public static final int tip_record_btn = 0x7f1102fa;

      public static final int today = 0x7f1102fc;

      /**
       * The top byte is 0x7f, so the sign bit of every value is clear and every ID here is a positive
       * int. tt_00_00 is 0x7f1102fd, that is 2131820544 + 765 = 2131821309. Signed comparisons and
       * sorting by int value therefore agree with the order of the hex literals.
       */
      public static final int tt_00_00 = 0x7f1102fd;

      public static final int tt_ad = 0x7f1102fe;

      public static final int tt_ad_clicked_text = 0x7f1102ff;

      public static final int tt_ad_close_text = 0x7f110300;

      public static final int tt_ad_data_error = 0x7f110301;

      public static final int tt_ad_logo_txt = 0x7f110302;

      public static final int tt_ad_showed_text = 0x7f110303;

      public static final int tt_ad_source = 0x7f110304;

      public static final int tt_adslot_empty = 0x7f110305;

      public static final int tt_adslot_id_error = 0x7f110306;

      public static final int tt_adslot_size_empty = 0x7f110307;

      public static final int tt_adtype_not_match_rit = 0x7f110308;

      public static final int tt_app_empty = 0x7f110309;

      public static final int tt_app_name = 0x7f11030a;

      public static final int tt_auto_play_cancel_text = 0x7f11030b;

      public static final int tt_banner_ad_load_image_error = 0x7f11030c;

      public static final int tt_cancel = 0x7f11030d;

      public static final int tt_click_to_replay = 0x7f11030e;

      public static final int tt_comment_num = 0x7f11030f;

      public static final int tt_comment_num_backup = 0x7f110310;

      public static final int tt_comment_score = 0x7f110311;

      public static final int tt_confirm_download = 0x7f110312;

      public static final int tt_confirm_download_have_app_name = 0x7f110313;

      public static final int tt_content_type = 0x7f110314;

      public static final int tt_count_down_view = 0x7f110315;

      public static final int tt_dislike_header_tv_back = 0x7f110316;

      public static final int tt_dislike_header_tv_title = 0x7f110317;

      public static final int tt_error_access_method_pass = 0x7f110318;

      public static final int tt_error_ad_able_false_msg = 0x7f110319;

      public static final int tt_error_ad_type = 0x7f11031a;

      public static final int tt_error_adtype_differ = 0x7f11031b;

      public static final int tt_error_apk_sign_check_error = 0x7f11031c;

      public static final int tt_error_code_adcount_error = 0x7f11031d;

      public static final int tt_error_code_click_event_error = 0x7f11031e;

      public static final int tt_error_image_size = 0x7f11031f;

      public static final int tt_error_media_id = 0x7f110320;

      public static final int tt_error_media_type = 0x7f110321;

      public static final int tt_error_new_register_limit = 0x7f110322;

      public static final int tt_error_origin_ad_error = 0x7f110323;

      public static final int tt_error_package_name = 0x7f110324;

      public static final int tt_error_redirect = 0x7f110325;

      public static final int tt_error_request_invalid = 0x7f110326;

      public static final int tt_error_slot_id_app_id_differ = 0x7f110327;

      public static final int tt_error_splash_ad_type = 0x7f110328;

      public static final int tt_error_union_os_error = 0x7f110329;

      public static final int tt_error_union_sdk_too_old = 0x7f11032a;

      public static final int tt_error_unknow = 0x7f11032b;

      public static final int tt_error_verify_reward = 0x7f11032c;

      public static final int tt_feedback_experience_text = 0x7f11032d;

      public static final int tt_feedback_submit_text = 0x7f11032e;

      public static final int tt_feedback_thank_text = 0x7f11032f;

      public static final int tt_frequent_call_erroe = 0x7f110330;

      public static final int tt_full_screen_skip_tx = 0x7f110331;

      public static final int tt_get_reward = 0x7f110332;

      public static final int tt_init_setting_config_not_complete = 0x7f110333;

      public static final int tt_insert_ad_load_image_error = 0x7f110334;

      public static final int tt_label_cancel = 0x7f110335;

      public static final int tt_label_ok = 0x7f110336;

      public static final int tt_lack_android_manifest_configuration = 0x7f110337;

      public static final int tt_load_creative_icon_error = 0x7f110338;

      public static final int tt_load_creative_icon_response_error = 0x7f110339;

      public static final int tt_load_failed_text = 0x7f11033a;

      public static final int tt_load_success_text = 0x7f11033b;

      /**
       * Mixed case inside a name follows the same character-code rule. tt_msgPlayable (0x7f11033c)
       * follows tt_load_success_text because m is after l. Further on, tt_negtiveBtnBtnText
       * (0x7f110340) precedes tt_negtive_txt (0x7f110341) because uppercase B (0x42) sorts before
       * underscore (0x5F).
       */
      public static final int tt_msgPlayable = 0x7f11033c;

      public static final int tt_native_banner_call = 0x7f11033d;

      public static final int tt_native_banner_download = 0x7f11033e;

      public static final int tt_native_banner_view = 0x7f11033f;

      public static final int tt_negtiveBtnBtnText = 0x7f110340;

      public static final int tt_negtive_txt = 0x7f110341;

      public static final int tt_net_error = 0x7f110342;

      public static final int tt_no_ad = 0x7f110343;

      public static final int tt_no_ad_parse = 0x7f110344;

      public static final int tt_no_network = 0x7f110345;

      public static final int tt_parse_fail = 0x7f110346;

      public static final int tt_permission_denied = 0x7f110347;

      public static final int tt_playable_btn_play = 0x7f110348;

      public static final int tt_postiveBtnText = 0x7f110349;

      public static final int tt_postiveBtnTextPlayable = 0x7f11034a;

      public static final int tt_postive_txt = 0x7f11034b;

      public static final int tt_reder_ad_load_timeout = 0x7f11034c;

      public static final int tt_render_diff_template_invalid = 0x7f11034d;

      public static final int tt_render_fail_meta_invalid = 0x7f11034e;

      public static final int tt_render_fail_template_parse_error = 0x7f11034f;

      public static final int tt_render_fail_timeout = 0x7f110350;

      public static final int tt_render_fail_unknown = 0x7f110351;

      public static final int tt_render_main_template_invalid = 0x7f110352;

      public static final int tt_render_render_parse_error = 0x7f110353;

      public static final int tt_request_body_error = 0x7f110354;

      public static final int tt_request_pb_error = 0x7f110355;

      public static final int tt_request_permission_descript_external_storage = 0x7f110356;

      public static final int tt_request_permission_descript_location = 0x7f110357;

      public static final int tt_request_permission_descript_read_phone_state = 0x7f110358;

      public static final int tt_reward_feedback = 0x7f110359;

      public static final int tt_reward_msg = 0x7f11035a;

      public static final int tt_reward_screen_skip_tx = 0x7f11035b;

      public static final int tt_reward_video_show_error = 0x7f11035c;

      public static final int tt_ror_code_show_event_error = 0x7f11035d;

      public static final int tt_skip_ad_time_text = 0x7f11035e;

      public static final int tt_splash_ad_load_image_error = 0x7f11035f;

      public static final int tt_splash_cache_expired_error = 0x7f110360;

      public static final int tt_splash_cache_parse_error = 0x7f110361;

      public static final int tt_splash_not_have_cache_error = 0x7f110362;

      public static final int tt_splash_skip_tv = 0x7f110363;

      public static final int tt_sys_error = 0x7f110364;

      public static final int tt_template_load_fail = 0x7f110365;

      public static final int tt_tip = 0x7f110366;

      public static final int tt_toast_ad_on_rewarded = 0x7f110367;

      public static final int tt_toast_later_download = 0x7f110368;

      public static final int tt_toast_no_ad = 0x7f110369;

      public static final int tt_toast_start_loading = 0x7f11036a;

      public static final int tt_toast_tiktok_ad_failed = 0x7f11036b;

      public static final int tt_txt_skip = 0x7f11036c;

      public static final int tt_unlike = 0x7f11036d;

      public static final int tt_video_bytesize = 0x7f11036e;

      /**
       * Prefix names sort first, so tt_video_bytesize (0x7f11036e), tt_video_bytesize_M (0x7f11036f)
       * and tt_video_bytesize_MB (0x7f110370) take three consecutive entries. They stay separate
       * resources, and the one passed to getString decides which text appears.
       */
      public static final int tt_video_bytesize_M = 0x7f11036f;

      public static final int tt_video_bytesize_MB = 0x7f110370;

      public static final int tt_video_continue_play = 0x7f110371;

      public static final int tt_video_dial_phone = 0x7f110372;

      public static final int tt_video_download_apk = 0x7f110373;

      public static final int tt_video_mobile_go_detail = 0x7f110374;

      public static final int tt_video_retry_des = 0x7f110375;

      public static final int tt_video_retry_des_txt = 0x7f110376;

      public static final int tt_video_without_wifi_tips = 0x7f110377;

      public static final int tt_wap_empty = 0x7f110378;

      public static final int tt_web_title_default = 0x7f110379;

      public static final int tt_will_play = 0x7f11037a;

      public static final int tv_boomerang_hint_text = 0x7f11037b;

      public static final int twitter_notinstall_alert = 0x7f11037c;

      public static final int updating = 0x7f11037d;

      public static final int video_tip = 0x7f11037e;

      public static final int video_tips = 0x7f11037f;

      public static final int wechat_notinstall_alert = 0x7f110380;

      public static final int whatsapp_notinstall_alert = 0x7f110381;

      public static final int wink_tip = 0x7f110382;

      public static final int year_after_free_trial = 0x7f110383;

      public static final int yes = 0x7f110384;

      public static final int yes_i_agree = 0x7f110385;

      /**
       * Highest value in the class. 0x7f110386 has entry index 0x386 (902), so the whole int is
       * 2131820544 + 902 = 2131821446. Together with Ad_text at 0x7f110000, it bounds every ID
       * declared here.
       */
      public static final int yesterday = 0x7f110386;

      /**
       * The constructor is private and empty, so no other class can create an instance. An instance
       * would carry no data, since every field is static. Together with the final modifier, this
       * leaves static field access as the only way to use the class.
       */
      private string() {}
    }
}

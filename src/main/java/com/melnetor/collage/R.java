package com.melnetor.collage;

/**
 * Resource ids of this package; the numbers are those of the app's resource table.
 */
public final class R {
    /**
     * Each id packs package 0x7f, type 0x01 (anim) and an entry index, so 0x7f01000c is entry 12; the
     * values must match the packaged resource table.
     */
    public static final class anim {
      /**
       * As static final int constants these are inlined into referencing classes at compile time, so
       * changing a value needs those classes recompiled.
       */
      public static final int abc_fade_in = 0x7f010000;
      public static final int abc_fade_out = 0x7f010001;
      public static final int abc_grow_fade_in_from_bottom = 0x7f010002;
      public static final int abc_popup_enter = 0x7f010003;
      public static final int abc_popup_exit = 0x7f010004;
      public static final int abc_shrink_fade_out_from_bottom = 0x7f010005;
      public static final int abc_slide_in_bottom = 0x7f010006;
      public static final int abc_slide_in_top = 0x7f010007;
      public static final int abc_slide_out_bottom = 0x7f010008;
      public static final int abc_slide_out_top = 0x7f010009;
      public static final int abc_tooltip_enter = 0x7f01000a;
      public static final int abc_tooltip_exit = 0x7f01000b;
      public static final int adedit_push_in = 0x7f01000c;
      public static final int adedit_push_out = 0x7f01000d;
      public static final int adedit_show_hide = 0x7f01000e;
      /**
       * Entries 0x0f to 0x19 are absent here, so these ids are not contiguous and must not be derived
       * by counting or offsetting.
       */
      public static final int btn_checkbox_to_checked_box_inner_merged_animation = 0x7f01001a;
      public static final int btn_checkbox_to_checked_box_outer_merged_animation = 0x7f01001b;
      public static final int btn_checkbox_to_checked_icon_null_animation = 0x7f01001c;
      public static final int btn_checkbox_to_unchecked_box_inner_merged_animation = 0x7f01001d;
      public static final int btn_checkbox_to_unchecked_check_path_merged_animation = 0x7f01001e;
      public static final int btn_checkbox_to_unchecked_icon_null_animation = 0x7f01001f;
      public static final int btn_radio_to_off_mtrl_dot_group_animation = 0x7f010020;
      public static final int btn_radio_to_off_mtrl_ring_outer_animation = 0x7f010021;
      public static final int btn_radio_to_off_mtrl_ring_outer_path_animation = 0x7f010022;
      public static final int btn_radio_to_on_mtrl_dot_group_animation = 0x7f010023;
      public static final int btn_radio_to_on_mtrl_ring_outer_animation = 0x7f010024;
      public static final int btn_radio_to_on_mtrl_ring_outer_path_animation = 0x7f010025;
      public static final int design_bottom_sheet_slide_in = 0x7f010026;
      public static final int design_bottom_sheet_slide_out = 0x7f010027;
      public static final int design_snackbar_in = 0x7f010028;
      public static final int design_snackbar_out = 0x7f010029;
      public static final int fragment_close_enter = 0x7f01002c;
      public static final int fragment_close_exit = 0x7f01002d;
      public static final int fragment_fade_enter = 0x7f01002e;
      public static final int fragment_fade_exit = 0x7f01002f;
      public static final int fragment_fast_out_extra_slow_in = 0x7f010030;
      public static final int fragment_open_enter = 0x7f010031;
      public static final int fragment_open_exit = 0x7f010032;
      public static final int gallery_push_in = 0x7f010033;
      public static final int gallery_push_out = 0x7f010034;
      public static final int mtrl_bottom_sheet_slide_in = 0x7f010039;
      public static final int mtrl_bottom_sheet_slide_out = 0x7f01003a;
      public static final int mtrl_card_lowers_interpolator = 0x7f01003b;
      public static final int slide_in = 0x7f010040;
      public static final int slide_in_back = 0x7f010041;
      public static final int slide_out = 0x7f010042;
      public static final int slide_out_back = 0x7f010043;
      public static final int tt_dislike_animation_dismiss = 0x7f010044;
      public static final int tt_dislike_animation_show = 0x7f010045;
      /**
       * Private constructor keeps this constants holder from being instantiated.
       */
      private anim() {}
    }

    /**
     * Type byte 0x03 marks array ids; values is entry 5, not 1.
     */
    public static final class array {
      public static final int adedit_makeup_order = 0x7f030000;
      public static final int values = 0x7f030005;
      /**
       * Not instantiable; constants only.
       */
      private array() {}
    }

    /**
     * Holds one int per string resource. The numbers are only meaningful against the resource table
     * packaged in the same build: Resources.getString throws Resources.NotFoundException for an ID
     * with no entry, and a hand-changed number silently shows a different string. Do not save these
     * values in preferences, files or saved state and read them back after the resource set changes.
     * Read them only through the field names. The class is final and its constructor is private, so it
     * exists only as a holder for these constants.
     */
    public static final class string {

        /**
         * Each value is a compile-time int constant, so Java copies the number into every class that
         * reads the field. Editing a value here leaves already compiled callers holding the old number
         * until they are rebuilt. The IDs follow the Android package/type/entry layout, 0xPPTTEEEE.
         * This one is 2131820544 = 0x7F110000: package byte 0x7F, type byte 0x11 and entry 0. Because
         * the top byte is 0x7F, below 0x80, every value in this class is a positive int. None of them
         * is 0, the value Android uses to mean "no resource".
         */
        public final static int Ad_text = 2131820544;

        public final static int Beautify_hint = 2131820545;

        public final static int Boomerang = 2131820546;

        /**
         * This field differs from download only in letter case, and Java treats the two names as
         * separate fields. This one is 2131820547 = 0x7F110003 (entry 3), while download is 0x7F110102
         * (entry 258). A case slip in a caller still compiles but shows the other entry's text.
         */
        public final static int Download = 2131820547;

        public final static int Effects = 2131820548;

        public final static int High_resolution_mode_open = 2131820549;

        public final static int Home_btn_selfie = 2131820550;

        public final static int IAP_only = 2131820551;

        public final static int IAP_removead = 2131820552;

        public final static int IAP_unlockfilters = 2131820553;

        public final static int IAP_unlockstickers = 2131820554;

        public final static int Magic = 2131820555;

        public final static int Meme = 2131820556;

        public final static int Music = 2131820557;

        public final static int Quick_selfie_hint = 2131820558;

        public final static int Subscription = 2131820559;

        /**
         * The IDs rise in the same order as the names, compared by character code. Every name starting
         * with a capital letter therefore comes before every lowercase one. Subscription is entry 0x0F
         * and abc_action_bar_home_description is entry 0x10. Do not assume alphabetical order ignoring
         * case when scanning for a neighbour.
         */
        public final static int abc_action_bar_home_description = 2131820560;

        public final static int abc_action_bar_up_description = 2131820561;

        public final static int abc_action_menu_overflow_description = 2131820562;

        public final static int abc_action_mode_done = 2131820563;

        public final static int abc_activity_chooser_view_see_all = 2131820564;

        public final static int abc_activitychooserview_choose_application = 2131820565;

        public final static int abc_capital_off = 2131820566;

        public final static int abc_capital_on = 2131820567;

        public final static int abc_menu_alt_shortcut_label = 2131820568;

        public final static int abc_menu_ctrl_shortcut_label = 2131820569;

        public final static int abc_menu_delete_shortcut_label = 2131820570;

        public final static int abc_menu_enter_shortcut_label = 2131820571;

        public final static int abc_menu_function_shortcut_label = 2131820572;

        public final static int abc_menu_meta_shortcut_label = 2131820573;

        public final static int abc_menu_shift_shortcut_label = 2131820574;

        public final static int abc_menu_space_shortcut_label = 2131820575;

        public final static int abc_menu_sym_shortcut_label = 2131820576;

        public final static int abc_prepend_shortcut_label = 2131820577;

        public final static int abc_search_hint = 2131820578;

        public final static int abc_searchview_description_clear = 2131820579;

        public final static int abc_searchview_description_query = 2131820580;

        public final static int abc_searchview_description_search = 2131820581;

        public final static int abc_searchview_description_submit = 2131820582;

        public final static int abc_searchview_description_voice = 2131820583;

        public final static int abc_shareactionprovider_share_with = 2131820584;

        public final static int abc_shareactionprovider_share_with_application = 2131820585;

        public final static int abc_toolbar_collapse_description = 2131820586;

        public final static int ad = 2131820587;

        public final static int ad_tips = 2131820588;

        public final static int adedit_Edit_Blur = 2131820589;

        public final static int adedit_Edit_Blur_Linear = 2131820590;

        public final static int adedit_Edit_Blur_Radial = 2131820591;

        public final static int adedit_Edit_Blur_off = 2131820592;

        public final static int adedit_Edit_Fade = 2131820593;

        public final static int adedit_Edit_Saturation = 2131820594;

        public final static int adedit_Edit_Sharpen = 2131820595;

        public final static int adedit_Edit_Temperature = 2131820596;

        public final static int adedit_Edit_brightness = 2131820597;

        public final static int adedit_Edit_contrast = 2131820598;

        public final static int adedit_Edit_enhance = 2131820599;

        public final static int adedit_Edit_vignette = 2131820600;

        public final static int adedit_adjust_size = 2131820601;

        public final static int adedit_adv_editor_crop_rect_0 = 2131820602;

        public final static int adedit_adv_editor_text_add = 2131820603;

        public final static int adedit_adv_editor_view_free = 2131820604;

        public final static int adedit_body_breast = 2131820605;

        public final static int adedit_body_taller = 2131820606;

        public final static int adedit_body_taller_area = 2131820607;

        public final static int adedit_body_waist = 2131820608;

        /**
         * The numbers are not contiguous. adedit_body_waist is 2131820608 (entry 0x40) and this field
         * is 2131820611 (entry 0x43). Never derive an ID by adding an offset to a neighbouring field.
         * Always reference the field itself.
         */
        public final static int adedit_common_network_error = 2131820611;

        public final static int adedit_cutout_guide_btn = 2131820612;

        public final static int adedit_cutout_guide_entry = 2131820613;

        public final static int adedit_deblemish_info1 = 2131820614;

        public final static int adedit_deblemish_info2 = 2131820615;

        /**
         * Here the step is 2 as well: adedit_deblemish_info2 is 2131820615 and this field is
         * 2131820617. Code that loops over a run of these IDs with ++ would hit numbers that no field
         * here names.
         */
        public final static int adedit_deep_colour = 2131820617;

        public final static int adedit_dialog_cancel = 2131820618;

        public final static int adedit_dialog_confirm = 2131820619;

        public final static int adedit_editbeauty_auto = 2131820621;

        public final static int adedit_editbeauty_manual = 2131820622;

        public final static int adedit_editbeauty_manual2auto_lint = 2131820623;

        public final static int adedit_editbeauty_manualcourse = 2131820624;

        public final static int adedit_editbeauty_manualeraser = 2131820625;

        public final static int adedit_editbeauty_manualmove = 2131820626;

        public final static int adedit_editbeauty_manualsmooth = 2131820627;

        public final static int adedit_editbeauty_manualsmoother = 2131820628;

        public final static int adedit_editbeauty_manualwhiteteeth = 2131820629;

        /**
         * The next field jumps from 2131820630 to 2131820634, a step of 4. Any code that treats a
         * range of these constants as an index table must list the fields explicitly.
         */
        public final static int adedit_edt_dlg_wait = 2131820630;

        public final static int adedit_edt_lbl_color = 2131820634;

        public final static int adedit_edt_lbl_crop = 2131820635;

        public final static int adedit_edt_lbl_deblemish = 2131820636;

        public final static int adedit_edt_lbl_enlargeeyes = 2131820637;

        public final static int adedit_edt_lbl_facetrim = 2131820638;

        public final static int adedit_edt_lbl_filter = 2131820639;

        public final static int adedit_edt_lbl_fleckerremove = 2131820640;

        public final static int adedit_edt_lbl_graffiti = 2131820641;

        public final static int adedit_edt_lbl_noface = 2131820642;

        public final static int adedit_edt_lbl_particle = 2131820643;

        public final static int adedit_edt_lbl_reshape = 2131820644;

        public final static int adedit_edt_lbl_reshape_refine = 2131820645;

        public final static int adedit_edt_lbl_reshape_reshape = 2131820646;

        public final static int adedit_edt_lbl_rotate = 2131820647;

        public final static int adedit_edt_lbl_soften = 2131820648;

        public final static int adedit_edt_lbl_stamp = 2131820649;

        public final static int adedit_edt_lbl_text = 2131820650;

        public final static int adedit_edt_lbl_thinofwing = 2131820651;

        public final static int adedit_edt_lbl_white = 2131820652;

        public final static int adedit_edt_lnl_quitmsg = 2131820653;

        public final static int adedit_edt_tst_stamp_exceed_limit = 2131820654;

        public final static int adedit_eye_bag1 = 2131820655;

        public final static int adedit_eye_bright = 2131820656;

        public final static int adedit_file_save_failed = 2131820657;

        public final static int adedit_filter_shop_more = 2131820658;

        public final static int adedit_ligth_colour = 2131820659;

        public final static int adedit_qudou_txt = 2131820662;

        public final static int adedit_request_permission_show_title = 2131820663;

        public final static int adedit_reshape_manual = 2131820664;

        public final static int adedit_sns_msg_network_unavailable = 2131820668;

        public final static int adedit_subscribe_guide = 2131820670;

        public final static int adedit_teeth_white = 2131820671;

        /**
         * This name is followed by three more that differ only in their last word. Each has its own
         * entry, 0x7F110086 through 0x7F110089.
         */
        public final static int adview_adsize_large = 2131820678;

        public final static int adview_adsize_medium = 2131820679;

        public final static int adview_adsize_small = 2131820680;

        public final static int adview_adsize_smart = 2131820681;

        public final static int altamob_action = 2131820682;

        public final static int altamob_key = 2131820683;

        public final static int app_name = 2131820684;

        public final static int appbar_scrolling_view_behavior = 2131820685;

        public final static int applovin_list_item_image_description = 2131820686;

        public final static int beauty = 2131820687;

        public final static int beauty_brow_name = 2131820688;

        public final static int beauty_enlarge_name = 2131820689;

        public final static int beauty_guide_txt = 2131820690;

        public final static int beauty_hump_name = 2131820691;

        public final static int beauty_length_name = 2131820692;

        public final static int beauty_narrow_name = 2131820693;

        public final static int beauty_reset_name = 2131820694;

        public final static int beauty_size_name = 2131820695;

        public final static int beauty_slant_name = 2131820696;

        public final static int beauty_slim_name = 2131820697;

        public final static int beauty_smile_name = 2131820698;

        public final static int beauty_smooth_name = 2131820699;

        public final static int beauty_sticker_hint = 2131820700;

        public final static int beauty_white_name = 2131820701;

        public final static int boomerang_hint_backcam = 2131820702;

        public final static int boomerang_hint_guide = 2131820703;

        public final static int bottom_sheet_behavior = 2131820704;

        public final static int camera_shot_error = 2131820705;

        public final static int camera_start_failed = 2131820706;

        public final static int camera_tips = 2131820707;

        public final static int cancel = 2131820708;

        public final static int change_network_type = 2131820709;

        public final static int character_counter_content_description = 2131820710;

        public final static int character_counter_overflowed_content_description = 2131820711;

        public final static int character_counter_pattern = 2131820712;

        public final static int chip_text = 2131820713;

        public final static int clear_text_end_icon_content_description = 2131820714;

        public final static int com_facebook_device_auth_instructions = 2131820716;

        public final static int com_facebook_image_download_unknown_error = 2131820717;

        public final static int com_facebook_internet_permission_error_message = 2131820718;

        public final static int com_facebook_internet_permission_error_title = 2131820719;

        public final static int com_facebook_like_button_liked = 2131820720;

        public final static int com_facebook_like_button_not_liked = 2131820721;

        public final static int com_facebook_loading = 2131820722;

        public final static int com_facebook_loginview_cancel_action = 2131820723;

        public final static int com_facebook_loginview_log_in_button = 2131820724;

        public final static int com_facebook_loginview_log_in_button_continue = 2131820725;

        public final static int com_facebook_loginview_log_in_button_long = 2131820726;

        public final static int com_facebook_loginview_log_out_action = 2131820727;

        public final static int com_facebook_loginview_log_out_button = 2131820728;

        public final static int com_facebook_loginview_logged_in_as = 2131820729;

        public final static int com_facebook_loginview_logged_in_using_facebook = 2131820730;

        public final static int com_facebook_send_button_text = 2131820731;

        public final static int com_facebook_share_button_text = 2131820732;

        public final static int com_facebook_smart_device_instructions = 2131820733;

        public final static int com_facebook_smart_device_instructions_or = 2131820734;

        public final static int com_facebook_smart_login_confirmation_cancel = 2131820735;

        public final static int com_facebook_smart_login_confirmation_continue_as = 2131820736;

        public final static int com_facebook_smart_login_confirmation_title = 2131820737;

        public final static int com_facebook_tooltip_default = 2131820738;

        public final static int common_continue = 2131820739;

        public final static int common_google_play_services_enable_button = 2131820740;

        public final static int common_google_play_services_enable_text = 2131820741;

        public final static int common_google_play_services_enable_title = 2131820742;

        public final static int common_google_play_services_install_button = 2131820743;

        public final static int common_google_play_services_install_text = 2131820744;

        public final static int common_google_play_services_install_title = 2131820745;

        public final static int common_google_play_services_notification_channel_name = 2131820746;

        public final static int common_google_play_services_notification_ticker = 2131820747;

        public final static int common_google_play_services_unknown_issue = 2131820748;

        public final static int common_google_play_services_unsupported_text = 2131820749;

        public final static int common_google_play_services_update_button = 2131820750;

        public final static int common_google_play_services_update_text = 2131820751;

        public final static int common_google_play_services_update_title = 2131820752;

        public final static int common_google_play_services_updating_text = 2131820753;

        public final static int common_google_play_services_wear_update_text = 2131820754;

        public final static int common_loading = 2131820755;

        public final static int common_login_out_tip = 2131820756;

        public final static int common_network_error = 2131820757;

        public final static int common_open_on_phone = 2131820758;

        public final static int common_privacy = 2131820759;

        public final static int common_retry = 2131820760;

        public final static int common_signin_button_text = 2131820761;

        public final static int common_signin_button_text_long = 2131820762;

        public final static int confirm_restore_beauty = 2131820763;

        public final static int confirm_restore_makeup = 2131820764;

        public final static int copied = 2131820765;

        public final static int copy_tip = 2131820766;

        /**
         * After copy_tip (2131820766) the numbering resumes at 2131820770, a step of 4.
         */
        public final static int date_format_month_day = 2131820770;

        public final static int date_format_year_month_day = 2131820771;

        public final static int delete = 2131820773;

        public final static int dialog_cancel = 2131820774;

        public final static int dialog_confirm = 2131820775;

        public final static int dialog_delect_sticker_msg = 2131820776;

        public final static int dialog_onekey_download_sticker_msg = 2131820777;

        public final static int dialog_onekey_no_wifi_download_sticker_msg = 2131820778;

        public final static int dialog_rate_cancel = 2131820779;

        public final static int dialog_rate_description = 2131820780;

        public final static int dialog_rate_no_feedback = 2131820781;

        public final static int dialog_rate_page2_line1 = 2131820782;

        public final static int dialog_rate_page2_line2 = 2131820783;

        public final static int dialog_rate_page2_line3 = 2131820784;

        public final static int dialog_rate_page2_line4 = 2131820785;

        public final static int dialog_rate_page2_line5 = 2131820786;

        public final static int dialog_rate_page2_submit = 2131820787;

        public final static int dialog_rate_page2_title = 2131820788;

        public final static int dialog_rate_star1 = 2131820789;

        public final static int dialog_rate_star2 = 2131820790;

        public final static int dialog_rate_star3 = 2131820791;

        public final static int dialog_rate_star45_as1 = 2131820792;

        public final static int dialog_rate_star45_gp1 = 2131820793;

        public final static int dialog_rate_t1 = 2131820794;

        public final static int dialog_rate_t2 = 2131820795;

        public final static int dialog_rate_us = 2131820796;

        public final static int dialog_share_sticker = 2131820797;

        public final static int dialog_update_available = 2131820798;

        public final static int dialog_update_install = 2131820799;

        public final static int dialog_update_lastestversion = 2131820800;

        public final static int dialog_update_localversion = 2131820801;

        /**
         * This is the lowercase counterpart of Download: 2131820802 - 2131820544 = 258, so it is entry
         * 0x102, not 0x003. The two resolve to independent strings.
         */
        public final static int download = 2131820802;

        public final static int download_failed = 2131820803;

        public final static int download_request = 2131820804;

        public final static int edit_save_succeed = 2131820806;

        public final static int editor_text_btn = 2131820808;

        public final static int editor_tip_left_gesture = 2131820809;

        /**
         * This field and gallery_edt_tst_load_failed (2131820859) are separate entries. Showing one
         * where the other was meant compiles and runs, but displays whatever text is bound to the
         * chosen ID.
         */
        public final static int edt_tst_load_failed = 2131820832;

        /**
         * This field is a separate entry from adedit_edt_tst_stamp_exceed_limit (2131820654), although
         * the names share a suffix. A caller must pick the one whose text it means to show.
         */
        public final static int edt_tst_stamp_exceed_limit = 2131820833;

        public final static int empty = 2131820834;

        public final static int error_icon_content_description = 2131820835;

        public final static int exposed_dropdown_menu_content_description = 2131820836;

        public final static int fab_transformation_scrim_behavior = 2131820839;

        public final static int fab_transformation_sheet_behavior = 2131820840;

        public final static int facebook_notinstall_alert = 2131820843;

        public final static int failed_to_get_more = 2131820844;

        public final static int failed_to_load = 2131820845;

        public final static int failed_to_refresh = 2131820846;

        public final static int fcm_fallback_notification_channel_label = 2131820848;

        public final static int file_save_failed = 2131820849;

        public final static int filter = 2131820850;

        public final static int filter_beauty_tip = 2131820851;

        public final static int filter_makeup_tip = 2131820852;

        public final static int gallery_browse_img_last = 2131820854;

        public final static int gallery_btn_camera = 2131820855;

        public final static int gallery_choose_picture = 2131820856;

        public final static int gallery_currYear_format_str = 2131820857;

        public final static int gallery_dialog_delete_alter_main_text2 = 2131820858;

        public final static int gallery_edt_tst_load_failed = 2131820859;

        public final static int gallery_from_share_to_galler = 2131820860;

        public final static int gallery_invalid_file = 2131820861;

        public final static int gallery_invalid_video_file = 2131820862;

        public final static int gallery_limit_nine_pictures = 2131820863;

        public final static int gallery_null_data = 2131820864;

        public final static int gallery_otherYear_format_str = 2131820865;

        public final static int gallery_selbucket = 2131820866;

        public final static int gallery_select_1_9 = 2131820867;

        public final static int gallery_select_number_lint_format = 2131820868;

        public final static int gallery_selfie_third_app_name = 2131820869;

        public final static int gallery_snap_third_app_name = 2131820870;

        public final static int gallery_string_allphoto_bucketname = 2131820871;

        public final static int gallery_string_multi_add = 2131820872;

        public final static int gallery_string_multi_confirm_default = 2131820873;

        public final static int gallery_today = 2131820874;

        /**
         * This is one of several fields with the same final word: gallery_yesterday (2131820875),
         * ios_gallery_yesterday (2131820916) and yesterday (2131821446). Each is a separate entry.
         */
        public final static int gallery_yesterday = 2131820875;

        public final static int get = 2131820877;

        public final static int getting_more = 2131820878;

        public final static int giftbox_loadads_error = 2131820879;

        public final static int hide_bottom_view_on_scroll_behavior = 2131820884;

        public final static int hint_font_edit = 2131820885;

        public final static int home_btn_camera = 2131820886;

        public final static int home_display_vip_message = 2131820887;

        public final static int icon_content_description = 2131820888;

        public final static int init_storage_tip = 2131820889;

        public final static int instagram_notinstall_alert = 2131820890;

        public final static int invalid_file = 2131820891;

        public final static int invite_on_facebook = 2131820892;

        public final static int ios_account_email = 2131820893;

        public final static int ios_account_facebook = 2131820894;

        public final static int ios_account_twitter = 2131820895;

        public final static int ios_editor_needsave = 2131820896;

        public final static int ios_editor_stickerlimit = 2131820897;

        public final static int ios_feeadback_attach = 2131820898;

        public final static int ios_feeadback_email = 2131820899;

        public final static int ios_feedback_deleteconfirm = 2131820900;

        public final static int ios_feedback_desc = 2131820901;

        public final static int ios_feedback_faild = 2131820902;

        public final static int ios_feedback_incorrectemail = 2131820903;

        public final static int ios_feedback_incorrectpic = 2131820904;

        public final static int ios_feedback_privacy = 2131820905;

        public final static int ios_feedback_sizelimit = 2131820906;

        public final static int ios_feedback_submit = 2131820907;

        public final static int ios_feedback_succuss = 2131820908;

        public final static int ios_feedback_textlimit = 2131820909;

        public final static int ios_feedback_uploading = 2131820910;

        public final static int ios_feedback_uploadlimit = 2131820911;

        public final static int ios_gallery_albun = 2131820912;

        public final static int ios_gallery_all = 2131820913;

        public final static int ios_gallery_edit = 2131820914;

        public final static int ios_gallery_today = 2131820915;

        public final static int ios_gallery_yesterday = 2131820916;

        public final static int ios_giftbox_error = 2131820917;

        public final static int ios_magic_snapping = 2131820918;

        public final static int ios_opensettings = 2131820919;

        public final static int ios_permission_camera = 2131820920;

        public final static int ios_permission_contacts = 2131820921;

        public final static int ios_permission_microphone = 2131820922;

        public final static int ios_permission_photos = 2131820923;

        public final static int ios_setting_feedback = 2131820924;

        public final static int ios_setting_mirror = 2131820925;

        public final static int ios_setting_slogan = 2131820926;

        public final static int ios_setting_version = 2131820927;

        public final static int ios_sure = 2131820928;

        public final static int item_view_role_description = 2131820929;

        public final static int join_tip = 2131820930;

        public final static int js_tag = 2131820931;

        public final static int just_before = 2131820932;

        public final static int landscap_tip = 2131820933;

        public final static int launch_skip = 2131820934;

        public final static int layout_meme_hold_text = 2131820935;

        public final static int like_fb = 2131820936;

        public final static int like_ins = 2131820937;

        public final static int like_us_on_facebook = 2131820938;

        public final static int line_notinstall_alert = 2131820939;

        public final static int loading = 2131820940;

        public final static int makeup_blusher = 2131820941;

        public final static int makeup_clear_name = 2131820942;

        public final static int makeup_contour = 2131820943;

        public final static int makeup_eyebrows = 2131820944;

        public final static int makeup_lipstick = 2131820945;

        public final static int makeup_none_name = 2131820946;

        public final static int material_slider_range_end = 2131820947;

        public final static int material_slider_range_start = 2131820948;

        public final static int meme_fast = 2131820949;

        public final static int meme_mode_tip = 2131820950;

        public final static int meme_normal = 2131820951;

        public final static int meme_text_hint = 2131820952;

        public final static int messenger_notinstall_alert = 2131820953;

        public final static int messenger_send_button_text = 2131820954;

        public final static int mobpower_component_btn_download_text = 2131820955;

        public final static int more_delay_time = 2131820956;

        public final static int more_flash = 2131820957;

        public final static int more_grid = 2131820958;

        public final static int more_touch_capture = 2131820959;

        public final static int mouth_open_tip = 2131820960;

        public final static int mtrl_badge_numberless_content_description = 2131820961;

        public final static int mtrl_chip_close_icon_content_description = 2131820962;

        public final static int mtrl_exceed_max_badge_number_content_description = 2131820963;

        public final static int mtrl_exceed_max_badge_number_suffix = 2131820964;

        public final static int mtrl_picker_a11y_next_month = 2131820965;

        public final static int mtrl_picker_a11y_prev_month = 2131820966;

        public final static int mtrl_picker_announce_current_selection = 2131820967;

        public final static int mtrl_picker_cancel = 2131820968;

        public final static int mtrl_picker_confirm = 2131820969;

        public final static int mtrl_picker_date_header_selected = 2131820970;

        public final static int mtrl_picker_date_header_title = 2131820971;

        public final static int mtrl_picker_date_header_unselected = 2131820972;

        public final static int mtrl_picker_day_of_week_column_header = 2131820973;

        public final static int mtrl_picker_invalid_format = 2131820974;

        public final static int mtrl_picker_invalid_format_example = 2131820975;

        public final static int mtrl_picker_invalid_format_use = 2131820976;

        public final static int mtrl_picker_invalid_range = 2131820977;

        public final static int mtrl_picker_navigate_to_year_description = 2131820978;

        public final static int mtrl_picker_out_of_range = 2131820979;

        public final static int mtrl_picker_range_header_only_end_selected = 2131820980;

        public final static int mtrl_picker_range_header_only_start_selected = 2131820981;

        public final static int mtrl_picker_range_header_selected = 2131820982;

        public final static int mtrl_picker_range_header_title = 2131820983;

        public final static int mtrl_picker_range_header_unselected = 2131820984;

        public final static int mtrl_picker_save = 2131820985;

        public final static int mtrl_picker_text_input_date_hint = 2131820986;

        public final static int mtrl_picker_text_input_date_range_end_hint = 2131820987;

        public final static int mtrl_picker_text_input_date_range_start_hint = 2131820988;

        public final static int mtrl_picker_text_input_day_abbr = 2131820989;

        public final static int mtrl_picker_text_input_month_abbr = 2131820990;

        public final static int mtrl_picker_text_input_year_abbr = 2131820991;

        public final static int mtrl_picker_toggle_to_calendar_input_mode = 2131820992;

        public final static int mtrl_picker_toggle_to_day_selection = 2131820993;

        public final static int mtrl_picker_toggle_to_text_input_mode = 2131820994;

        public final static int mtrl_picker_toggle_to_year_selection = 2131820995;

        /**
         * This field, common_network_error (2131820757) and adedit_common_network_error (2131820611)
         * are three distinct IDs. Changing the text behind one leaves the other two as they are.
         */
        public final static int network_error = 2131820996;

        public final static int no = 2131820997;

        public final static int no_app_market_alter = 2131820998;

        public final static int no_browser_alter = 2131820999;

        public final static int no_enough_space = 2131821000;

        public final static int no_face_tip = 2131821001;

        public final static int no_sd_tips = 2131821002;

        public final static int no_thank_you = 2131821003;

        public final static int offline_notification_text = 2131821004;

        public final static int offline_notification_title = 2131821005;

        public final static int offline_opt_in_confirm = 2131821006;

        public final static int offline_opt_in_confirmation = 2131821007;

        public final static int offline_opt_in_decline = 2131821008;

        public final static int offline_opt_in_message = 2131821009;

        public final static int offline_opt_in_title = 2131821010;

        public final static int ok = 2131821011;

        public final static int particle_tip = 2131821013;

        public final static int password_toggle_content_description = 2131821014;

        public final static int path_password_eye = 2131821015;

        public final static int path_password_eye_mask_strike_through = 2131821016;

        public final static int path_password_eye_mask_visible = 2131821017;

        public final static int path_password_strike_through = 2131821018;

        public final static int phone_optimal = 2131821019;

        public final static int pinterest_notinstall_alert = 2131821020;

        public final static int please_wait = 2131821021;

        public final static int portraint_tip = 2131821022;

        public final static int preview_adjust_tip = 2131821023;

        public final static int preview_font_edit_done = 2131821024;

        public final static int pull_down_to_load = 2131821027;

        public final static int pull_down_to_refresh = 2131821028;

        public final static int pull_up_to_get_more = 2131821029;

        public final static int qq_notinstall_alert = 2131821030;

        public final static int refresh = 2131821031;

        public final static int release_to_get_more = 2131821032;

        public final static int release_to_load = 2131821033;

        public final static int release_to_refresh = 2131821034;

        public final static int request_audio_text = 2131821035;

        public final static int request_audio_title = 2131821036;

        public final static int request_camera_show_tips = 2131821037;

        public final static int request_camera_text = 2131821038;

        public final static int request_camera_title = 2131821039;

        public final static int request_permission_ok = 2131821040;

        public final static int request_permission_setting = 2131821041;

        public final static int request_permission_show_tips = 2131821042;

        public final static int request_permission_show_tips_europe = 2131821043;

        public final static int request_permission_show_title = 2131821044;

        public final static int request_permission_show_title_europe = 2131821045;

        public final static int request_permission_tip = 2131821046;

        public final static int request_record_show_tips = 2131821047;

        public final static int request_setting_camera_permission = 2131821048;

        public final static int request_setting_record_permission = 2131821049;

        public final static int request_setting_storage_permission = 2131821050;

        public final static int request_storage_show_tips = 2131821051;

        public final static int request_storage_text = 2131821052;

        public final static int request_storage_title = 2131821053;

        /**
         * These seven fields are consecutive, from 2131821054 (entry 0x1FE) to 2131821060 (entry
         * 0x204). Only the field names tie a caller to a number, so do not index them as s1 + n.
         */
        public final static int s1 = 2131821054;

        public final static int s2 = 2131821055;

        public final static int s3 = 2131821056;

        public final static int s4 = 2131821057;

        public final static int s5 = 2131821058;

        public final static int s6 = 2131821059;

        public final static int s7 = 2131821060;

        /**
         * The largest jump in the class follows. saved_to_album is 2131821061 (entry 0x205) and
         * search_hint is 2131821106 (entry 0x232), a step of 45.
         */
        public final static int saved_to_album = 2131821061;

        public final static int search_hint = 2131821106;

        public final static int search_menu_title = 2131821107;

        /**
         * This field is independent of gallery_selbucket (2131820866), despite the shared name.
         */
        public final static int selbucket = 2131821108;

        public final static int selfie = 2131821109;

        public final static int setting = 2131821110;

        public final static int setting_feed_back = 2131821111;

        public final static int setting_feedback_3_images_msg = 2131821112;

        public final static int setting_feedback__dialog_3_images_msg = 2131821113;

        public final static int setting_feedback_attach_description = 2131821114;

        public final static int setting_feedback_attach_screenshots = 2131821115;

        public final static int setting_feedback_description = 2131821116;

        public final static int setting_feedback_dialog_delete_cancel = 2131821117;

        public final static int setting_feedback_dialog_delete_msg = 2131821118;

        public final static int setting_feedback_dialog_submission_failed = 2131821119;

        public final static int setting_feedback_dialog_successfully_submitted = 2131821120;

        public final static int setting_feedback_dialog_sure = 2131821121;

        public final static int setting_feedback_email = 2131821122;

        public final static int setting_feedback_less_than_3mb = 2131821123;

        public final static int setting_feedback_privacy_policy = 2131821124;

        public final static int setting_feedback_privacy_policy_redline = 2131821125;

        public final static int setting_feedback_problem_description = 2131821126;

        public final static int setting_feedback_submit = 2131821127;

        public final static int setting_feedback_title = 2131821128;

        public final static int setting_high_resolution = 2131821129;

        public final static int setting_mirror = 2131821130;

        public final static int setting_pay_for = 2131821131;

        public final static int setting_pay_for_ad_pay_failed = 2131821132;

        public final static int setting_pay_for_ad_pay_success = 2131821133;

        public final static int setting_share = 2131821134;

        public final static int setting_share_app_text = 2131821135;

        public final static int setting_storage_optimization = 2131821136;

        public final static int setting_storage_optimization_intro = 2131821137;

        public final static int setting_to_album = 2131821138;

        public final static int setting_to_audio = 2131821139;

        public final static int setting_to_camera = 2131821140;

        public final static int setting_to_storage = 2131821141;

        public final static int setting_watermark = 2131821142;

        public final static int settings = 2131821143;

        public final static int share_hashtag_tip = 2131821144;

        public final static int share_media_follow = 2131821145;

        public final static int share_overlay_go_to_camera = 2131821146;

        public final static int share_overlay_go_to_collage = 2131821147;

        public final static int share_overlay_go_to_gallery = 2131821148;

        public final static int share_overlay_rating_us = 2131821149;

        public final static int share_overlay_rating_us_md = 2131821150;

        public final static int share_send_to = 2131821151;

        public final static int share_status_success = 2131821152;

        public final static int share_story_slideshow_title = 2131821153;

        public final static int share_to_moments = 2131821154;

        public final static int share_to_more = 2131821155;

        public final static int share_to_msg = 2131821156;

        public final static int share_to_quan = 2131821157;

        public final static int share_to_tip = 2131821158;

        public final static int share_to_twitter = 2131821159;

        public final static int share_to_wechat = 2131821160;

        public final static int sign_in = 2131821161;

        public final static int sign_out = 2131821162;

        public final static int sign_up = 2131821163;

        public final static int slideshow_describetion_1 = 2131821164;

        public final static int slideshow_describetion_2 = 2131821165;

        public final static int slideshow_download = 2131821166;

        /**
         * The next field skips one number: 2131821167 to 2131821169.
         */
        public final static int snap_ad_loading = 2131821167;

        public final static int snap_check_network = 2131821169;

        public final static int snap_downloaded_stickers_tips = 2131821170;

        public final static int snap_homepage_agree_and_start_using = 2131821171;

        /**
         * The step to the next field is 19, from 2131821172 to 2131821191. Together with the other
         * breaks in the numbering, this means the count of fields here cannot be computed from the
         * first and last values.
         */
        public final static int snap_native_install = 2131821172;

        public final static int snap_recommend_unlock_content = 2131821191;

        public final static int snap_recommend_unlock_tips = 2131821192;

        public final static int snap_saved_successfully = 2131821193;

        public final static int snap_sticker_unlocked = 2131821195;

        public final static int snap_unlock = 2131821202;

        public final static int snap_unlock_sticker_tips = 2131821203;

        public final static int snap_use = 2131821204;

        public final static int snapchat_notinstall_alert = 2131821205;

        public final static int sns_label_facebook = 2131821206;

        public final static int sns_label_instagram = 2131821207;

        public final static int sns_label_line = 2131821208;

        public final static int sns_label_pinterest = 2131821209;

        public final static int sns_label_snopchat = 2131821210;

        public final static int sns_label_whatsapp = 2131821211;

        public final static int sns_msg_network_unavailable = 2131821212;

        public final static int sta_downloaded = 2131821213;

        public final static int sta_downloading = 2131821214;

        public final static int star_4_8 = 2131821215;

        public final static int status_bar_notification_info_overflow = 2131821216;

        public final static int sticker = 2131821217;

        public final static int sticker_download_manager_title = 2131821218;

        public final static int sticker_download_null_data_tip = 2131821219;

        public final static int sticker_new_tip = 2131821220;

        public final static int str_ad_video_err = 2131821221;

        public final static int str_album_empty = 2131821222;

        public final static int str_album_save_tip = 2131821223;

        public final static int str_all_album = 2131821224;

        public final static int str_april_fools_text1 = 2131821225;

        public final static int str_april_fools_text2 = 2131821226;

        public final static int str_back = 2131821227;

        public final static int str_camera_upcaps = 2131821228;

        public final static int str_common_read = 2131821229;

        public final static int str_copy = 2131821230;

        public final static int str_download_timeout = 2131821231;

        public final static int str_downloading = 2131821232;

        public final static int str_edit = 2131821233;

        public final static int str_face_recognition = 2131821234;

        public final static int str_feedback_email_invalid_hint = 2131821235;

        public final static int str_first_hor_tips = 2131821236;

        public final static int str_fx_cancel_tips = 2131821237;

        public final static int str_fx_video_tips = 2131821238;

        public final static int str_got_it = 2131821239;

        public final static int str_home_large_gift_free = 2131821240;

        public final static int str_home_large_gift_keep_pop_continue = 2131821241;

        public final static int str_home_large_gift_keep_pop_desc = 2131821242;

        public final static int str_home_large_gift_keep_pop_discard = 2131821243;

        public final static int str_home_large_gift_keep_pop_title = 2131821244;

        public final static int str_language = 2131821245;

        public final static int str_leave_tip = 2131821246;

        public final static int str_login_privacypolicy_privacypolicye = 2131821247;

        public final static int str_login_privacypolicy_termsofuse = 2131821248;

        public final static int str_longvideo = 2131821250;

        public final static int str_only_photo = 2131821251;

        public final static int str_play_now = 2131821252;

        public final static int str_quick_save = 2131821253;

        public final static int str_remove_ads = 2131821254;

        public final static int str_reshoot = 2131821255;

        public final static int str_save = 2131821256;

        public final static int str_share_jokes = 2131821257;

        public final static int str_shop_resaddlg_precentoff = 2131821258;

        public final static int str_sticker_cate_btn_unlock = 2131821259;

        public final static int str_sticker_cate_btn_unlocked = 2131821260;

        public final static int str_sticker_cate_locked_desc = 2131821261;

        public final static int str_sticker_cate_locked_title = 2131821262;

        public final static int str_sub_restore_fail = 2131821263;

        public final static int str_sub_restore_success = 2131821264;

        public final static int str_subscribe_tips = 2131821265;

        public final static int str_system = 2131821266;

        public final static int str_try_with_friends = 2131821267;

        public final static int str_uploading = 2131821268;

        public final static int str_use_for_free = 2131821269;

        public final static int string_clear_all_fragment_discard = 2131821270;

        public final static int string_clear_all_fragment_message = 2131821271;

        /**
         * These two fields are distinct from adedit_editbeauty_manualcourse (2131820624) and
         * adedit_editbeauty_manualeraser (2131820625), although the names share a suffix.
         */
        public final static int string_editbeauty_manualcourse = 2131821272;

        public final static int string_editbeauty_manualeraser = 2131821273;

        public final static int string_editor_cut = 2131821274;

        public final static int string_editor_cut_add = 2131821275;

        public final static int string_mainact_giftbox = 2131821276;

        public final static int string_saved_success_toast = 2131821277;

        public final static int subcribe_str_continue = 2131821279;

        public final static int subscribe_annual_desc_3days_free_trial = 2131821280;

        public final static int subscribe_annual_desc_format = 2131821281;

        public final static int subscribe_annual_desc_format_default = 2131821282;

        public final static int subscribe_app_name_pro = 2131821283;

        public final static int subscribe_introduce_1 = 2131821284;

        public final static int subscribe_introduce_2 = 2131821285;

        public final static int subscribe_introduce_3 = 2131821286;

        public final static int subscribe_mo = 2131821287;

        public final static int subscribe_month_desc_format = 2131821288;

        public final static int subscribe_month_desc_format_default = 2131821289;

        public final static int subscribe_purchase_msg = 2131821290;

        public final static int subscribe_title = 2131821291;

        public final static int subscribe_year = 2131821292;

        public final static int support_us_on_facebook = 2131821293;

        public final static int sure = 2131821294;

        public final static int swap_front_camera_tip = 2131821295;

        public final static int swap_rear_camera_tip = 2131821296;

        public final static int tab_beauty_name = 2131821297;

        public final static int tab_makeup_name = 2131821298;

        public final static int tap_to_boost = 2131821299;

        public final static int text_manager_top_restore = 2131821301;

        public final static int text_not_installed_browser_app = 2131821302;

        public final static int text_not_installed_market_app = 2131821303;

        public final static int tip_filter_gesture = 2131821305;

        public final static int tip_record_btn = 2131821306;

        /**
         * This field, gallery_today (2131820874) and ios_gallery_today (2131820915) are three separate
         * entries with the same final word.
         */
        public final static int today = 2131821308;

        public final static int tt_00_00 = 2131821309;

        public final static int tt_ad = 2131821310;

        public final static int tt_ad_clicked_text = 2131821311;

        public final static int tt_ad_close_text = 2131821312;

        public final static int tt_ad_data_error = 2131821313;

        public final static int tt_ad_logo_txt = 2131821314;

        public final static int tt_ad_showed_text = 2131821315;

        public final static int tt_ad_source = 2131821316;

        public final static int tt_adslot_empty = 2131821317;

        public final static int tt_adslot_id_error = 2131821318;

        public final static int tt_adslot_size_empty = 2131821319;

        public final static int tt_adtype_not_match_rit = 2131821320;

        public final static int tt_app_empty = 2131821321;

        public final static int tt_app_name = 2131821322;

        public final static int tt_auto_play_cancel_text = 2131821323;

        public final static int tt_banner_ad_load_image_error = 2131821324;

        public final static int tt_cancel = 2131821325;

        public final static int tt_click_to_replay = 2131821326;

        public final static int tt_comment_num = 2131821327;

        public final static int tt_comment_num_backup = 2131821328;

        public final static int tt_comment_score = 2131821329;

        public final static int tt_confirm_download = 2131821330;

        public final static int tt_confirm_download_have_app_name = 2131821331;

        public final static int tt_content_type = 2131821332;

        public final static int tt_count_down_view = 2131821333;

        public final static int tt_dislike_header_tv_back = 2131821334;

        public final static int tt_dislike_header_tv_title = 2131821335;

        public final static int tt_error_access_method_pass = 2131821336;

        public final static int tt_error_ad_able_false_msg = 2131821337;

        public final static int tt_error_ad_type = 2131821338;

        public final static int tt_error_adtype_differ = 2131821339;

        public final static int tt_error_apk_sign_check_error = 2131821340;

        public final static int tt_error_code_adcount_error = 2131821341;

        public final static int tt_error_code_click_event_error = 2131821342;

        public final static int tt_error_image_size = 2131821343;

        public final static int tt_error_media_id = 2131821344;

        public final static int tt_error_media_type = 2131821345;

        public final static int tt_error_new_register_limit = 2131821346;

        public final static int tt_error_origin_ad_error = 2131821347;

        public final static int tt_error_package_name = 2131821348;

        public final static int tt_error_redirect = 2131821349;

        public final static int tt_error_request_invalid = 2131821350;

        public final static int tt_error_slot_id_app_id_differ = 2131821351;

        public final static int tt_error_splash_ad_type = 2131821352;

        public final static int tt_error_union_os_error = 2131821353;

        public final static int tt_error_union_sdk_too_old = 2131821354;

        public final static int tt_error_unknow = 2131821355;

        public final static int tt_error_verify_reward = 2131821356;

        public final static int tt_feedback_experience_text = 2131821357;

        public final static int tt_feedback_submit_text = 2131821358;

        public final static int tt_feedback_thank_text = 2131821359;

        public final static int tt_frequent_call_erroe = 2131821360;

        public final static int tt_full_screen_skip_tx = 2131821361;

        public final static int tt_get_reward = 2131821362;

        public final static int tt_init_setting_config_not_complete = 2131821363;

        public final static int tt_insert_ad_load_image_error = 2131821364;

        public final static int tt_label_cancel = 2131821365;

        public final static int tt_label_ok = 2131821366;

        public final static int tt_lack_android_manifest_configuration = 2131821367;

        public final static int tt_load_creative_icon_error = 2131821368;

        public final static int tt_load_creative_icon_response_error = 2131821369;

        public final static int tt_load_failed_text = 2131821370;

        public final static int tt_load_success_text = 2131821371;

        public final static int tt_msgPlayable = 2131821372;

        public final static int tt_native_banner_call = 2131821373;

        public final static int tt_native_banner_download = 2131821374;

        public final static int tt_native_banner_view = 2131821375;

        public final static int tt_negtiveBtnBtnText = 2131821376;

        public final static int tt_negtive_txt = 2131821377;

        public final static int tt_net_error = 2131821378;

        public final static int tt_no_ad = 2131821379;

        public final static int tt_no_ad_parse = 2131821380;

        public final static int tt_no_network = 2131821381;

        public final static int tt_parse_fail = 2131821382;

        public final static int tt_permission_denied = 2131821383;

        public final static int tt_playable_btn_play = 2131821384;

        public final static int tt_postiveBtnText = 2131821385;

        public final static int tt_postiveBtnTextPlayable = 2131821386;

        public final static int tt_postive_txt = 2131821387;

        public final static int tt_reder_ad_load_timeout = 2131821388;

        public final static int tt_render_diff_template_invalid = 2131821389;

        public final static int tt_render_fail_meta_invalid = 2131821390;

        public final static int tt_render_fail_template_parse_error = 2131821391;

        public final static int tt_render_fail_timeout = 2131821392;

        public final static int tt_render_fail_unknown = 2131821393;

        public final static int tt_render_main_template_invalid = 2131821394;

        public final static int tt_render_render_parse_error = 2131821395;

        public final static int tt_request_body_error = 2131821396;

        public final static int tt_request_pb_error = 2131821397;

        public final static int tt_request_permission_descript_external_storage = 2131821398;

        public final static int tt_request_permission_descript_location = 2131821399;

        public final static int tt_request_permission_descript_read_phone_state = 2131821400;

        public final static int tt_reward_feedback = 2131821401;

        public final static int tt_reward_msg = 2131821402;

        public final static int tt_reward_screen_skip_tx = 2131821403;

        public final static int tt_reward_video_show_error = 2131821404;

        public final static int tt_ror_code_show_event_error = 2131821405;

        public final static int tt_skip_ad_time_text = 2131821406;

        public final static int tt_splash_ad_load_image_error = 2131821407;

        public final static int tt_splash_cache_expired_error = 2131821408;

        public final static int tt_splash_cache_parse_error = 2131821409;

        public final static int tt_splash_not_have_cache_error = 2131821410;

        public final static int tt_splash_skip_tv = 2131821411;

        public final static int tt_sys_error = 2131821412;

        public final static int tt_template_load_fail = 2131821413;

        public final static int tt_tip = 2131821414;

        public final static int tt_toast_ad_on_rewarded = 2131821415;

        public final static int tt_toast_later_download = 2131821416;

        public final static int tt_toast_no_ad = 2131821417;

        public final static int tt_toast_start_loading = 2131821418;

        public final static int tt_toast_tiktok_ad_failed = 2131821419;

        public final static int tt_txt_skip = 2131821420;

        public final static int tt_unlike = 2131821421;

        /**
         * This field and the next two differ only by a suffix whose letters differ in case. They are
         * consecutive entries, 2131821422 to 2131821424, and each resolves on its own.
         */
        public final static int tt_video_bytesize = 2131821422;

        public final static int tt_video_bytesize_M = 2131821423;

        public final static int tt_video_bytesize_MB = 2131821424;

        public final static int tt_video_continue_play = 2131821425;

        public final static int tt_video_dial_phone = 2131821426;

        public final static int tt_video_download_apk = 2131821427;

        public final static int tt_video_mobile_go_detail = 2131821428;

        public final static int tt_video_retry_des = 2131821429;

        public final static int tt_video_retry_des_txt = 2131821430;

        public final static int tt_video_without_wifi_tips = 2131821431;

        public final static int tt_wap_empty = 2131821432;

        public final static int tt_web_title_default = 2131821433;

        public final static int tt_will_play = 2131821434;

        public final static int tv_boomerang_hint_text = 2131821435;

        public final static int twitter_notinstall_alert = 2131821436;

        public final static int updating = 2131821437;

        public final static int video_tip = 2131821438;

        public final static int video_tips = 2131821439;

        public final static int wechat_notinstall_alert = 2131821440;

        public final static int whatsapp_notinstall_alert = 2131821441;

        public final static int wink_tip = 2131821442;

        public final static int year_after_free_trial = 2131821443;

        public final static int yes = 2131821444;

        public final static int yes_i_agree = 2131821445;

        /**
         * This is the highest value in the class: 2131821446 - 2131820544 = 902, so the entry is
         * 0x386. That is well inside the 16-bit entry field, and every ID here shares the prefix
         * 0x7F11.
         */
        public final static int yesterday = 2131821446;

        /**
         * Keeps the class from being instantiated. It is used only through its static fields.
         */
        private string() {}
    }

    public static final class drawable {
        public static final int collage_btn_retake = 0x7f080252;
    }

    public static final class id {
        public static final int collage_thumb = sweet.facecamera.selfie.R.id.collage_thumb;
        public static final int iv_collage_dot = sweet.facecamera.selfie.R.id.iv_collage_dot;
    }

    public static final class layout {
        public static final int item_collage_list = sweet.facecamera.selfie.R.layout.item_collage_list;
    }
}

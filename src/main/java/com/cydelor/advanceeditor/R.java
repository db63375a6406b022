package com.cydelor.advanceeditor;

public final class R {
   /**
    * Holds the integer IDs of this module's drawable resources. Every field is a public static final
    * int set to a literal, so each one is a compile-time constant. The Java compiler copies such a
    * value into every class that reads it. A class compiled against an older copy keeps the old
    * number until it is recompiled itself, so a changed value here reaches only code built alongside
    * it. Because these are constant expressions, they can also serve as case labels in a switch
    * statement. None of the values is 0, so callers can use 0 to mean "no drawable" without colliding
    * with an entry.
    */
   public static final class drawable {

   /**
    * IDs follow the platform's 0xPPTTEEEE layout: a package byte, a type byte, then a 16-bit entry
    * index. For example, 2131230737 is 0x7F080011: package 0x7F, type 0x08 and entry 0x0011, which
    * is 17. Every value in this class starts with 0x7F08, so all are positive ints well below
    * Integer.MAX_VALUE. Only the low 16 bits differ from one entry to the next.
    */
   public static final int abc_ab_share_pack_mtrl_alpha = 2131230737;
   public static final int abc_action_bar_item_background_material = 2131230738;
   public static final int abc_btn_borderless_material = 2131230739;
   public static final int abc_btn_check_material = 2131230740;
   public static final int abc_btn_check_material_anim = 2131230741;
   public static final int abc_btn_check_to_on_mtrl_000 = 2131230742;
   public static final int abc_btn_check_to_on_mtrl_015 = 2131230743;
   public static final int abc_btn_colored_material = 2131230744;
   public static final int abc_btn_default_mtrl_shape = 2131230745;
   public static final int abc_btn_radio_material = 2131230746;
   public static final int abc_btn_radio_material_anim = 2131230747;
   public static final int abc_btn_radio_to_on_mtrl_000 = 2131230748;
   public static final int abc_btn_radio_to_on_mtrl_015 = 2131230749;
   public static final int abc_btn_switch_to_on_mtrl_00001 = 2131230750;
   public static final int abc_btn_switch_to_on_mtrl_00012 = 2131230751;
   public static final int abc_cab_background_internal_bg = 2131230752;
   public static final int abc_cab_background_top_material = 2131230753;
   public static final int abc_cab_background_top_mtrl_alpha = 2131230754;
   public static final int abc_control_background_material = 2131230755;
   public static final int abc_dialog_material_background = 2131230756;
   public static final int abc_edit_text_material = 2131230757;
   public static final int abc_ic_ab_back_material = 2131230758;
   public static final int abc_ic_arrow_drop_right_black_24dp = 2131230759;
   public static final int abc_ic_clear_material = 2131230760;
   public static final int abc_ic_commit_search_api_mtrl_alpha = 2131230761;
   public static final int abc_ic_go_search_api_material = 2131230762;
   public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131230763;
   public static final int abc_ic_menu_cut_mtrl_alpha = 2131230764;
   public static final int abc_ic_menu_overflow_material = 2131230765;
   public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131230766;
   public static final int abc_ic_menu_selectall_mtrl_alpha = 2131230767;
   public static final int abc_ic_menu_share_mtrl_alpha = 2131230768;
   public static final int abc_ic_search_api_material = 2131230769;
   public static final int abc_ic_star_black_16dp = 2131230770;
   public static final int abc_ic_star_black_36dp = 2131230771;
   public static final int abc_ic_star_black_48dp = 2131230772;
   public static final int abc_ic_star_half_black_16dp = 2131230773;
   public static final int abc_ic_star_half_black_36dp = 2131230774;
   public static final int abc_ic_star_half_black_48dp = 2131230775;
   public static final int abc_ic_voice_search_api_material = 2131230776;
   public static final int abc_item_background_holo_dark = 2131230777;
   public static final int abc_item_background_holo_light = 2131230778;
   public static final int abc_list_divider_material = 2131230779;
   public static final int abc_list_divider_mtrl_alpha = 2131230780;
   public static final int abc_list_focused_holo = 2131230781;
   public static final int abc_list_longpressed_holo = 2131230782;
   public static final int abc_list_pressed_holo_dark = 2131230783;
   public static final int abc_list_pressed_holo_light = 2131230784;
   public static final int abc_list_selector_background_transition_holo_dark = 2131230785;
   public static final int abc_list_selector_background_transition_holo_light = 2131230786;
   public static final int abc_list_selector_disabled_holo_dark = 2131230787;
   public static final int abc_list_selector_disabled_holo_light = 2131230788;
   public static final int abc_list_selector_holo_dark = 2131230789;
   public static final int abc_list_selector_holo_light = 2131230790;
   public static final int abc_menu_hardkey_panel_mtrl_mult = 2131230791;
   public static final int abc_popup_background_mtrl_mult = 2131230792;
   public static final int abc_ratingbar_indicator_material = 2131230793;
   public static final int abc_ratingbar_material = 2131230794;
   public static final int abc_ratingbar_small_material = 2131230795;
   public static final int abc_scrubber_control_off_mtrl_alpha = 2131230796;
   public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131230797;
   public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131230798;
   public static final int abc_scrubber_primary_mtrl_alpha = 2131230799;
   public static final int abc_scrubber_track_mtrl_alpha = 2131230800;
   public static final int abc_seekbar_thumb_material = 2131230801;
   public static final int abc_seekbar_tick_mark_material = 2131230802;
   public static final int abc_seekbar_track_material = 2131230803;
   public static final int abc_spinner_mtrl_am_alpha = 2131230804;
   public static final int abc_spinner_textfield_background_material = 2131230805;
   public static final int abc_switch_thumb_material = 2131230806;
   public static final int abc_switch_track_mtrl_alpha = 2131230807;
   public static final int abc_tab_indicator_material = 2131230808;
   public static final int abc_tab_indicator_mtrl_alpha = 2131230809;
   public static final int abc_text_cursor_material = 2131230810;
   public static final int abc_text_select_handle_left_mtrl_dark = 2131230811;
   public static final int abc_text_select_handle_left_mtrl_light = 2131230812;
   public static final int abc_text_select_handle_middle_mtrl_dark = 2131230813;
   public static final int abc_text_select_handle_middle_mtrl_light = 2131230814;
   public static final int abc_text_select_handle_right_mtrl_dark = 2131230815;
   public static final int abc_text_select_handle_right_mtrl_light = 2131230816;
   public static final int abc_textfield_activated_mtrl_alpha = 2131230817;
   public static final int abc_textfield_default_mtrl_alpha = 2131230818;
   public static final int abc_textfield_search_activated_mtrl_alpha = 2131230819;
   public static final int abc_textfield_search_default_mtrl_alpha = 2131230820;
   public static final int abc_textfield_search_material = 2131230821;
   public static final int abc_vector_test = 2131230822;
   /**
    * This is 2131230823 = 0x7F080067, entry 103. All adedit_ constants sit in one unbroken run
    * from here to 2131231150. Within that run, each name is exactly one greater than the name
    * before it.
    */
   public static final int adedit_anim_loading = 2131230823;
   public static final int adedit_area_fill = 2131230824;
   /**
    * Numbers are handed out by the string order of the names, not by any number inside a name. So
    * adedit_arrow1 (2131230825) is followed by adedit_arrow10 (2131230826), not adedit_arrow2.
    * Adding 1 to the ID of arrow1 gives arrow10. Any loop that picks an arrow by adding an index
    * to a base ID will show the wrong image, so map each index to its named field.
    */
   public static final int adedit_arrow1 = 2131230825;
   public static final int adedit_arrow10 = 2131230826;
   public static final int adedit_arrow11 = 2131230827;
   public static final int adedit_arrow12 = 2131230828;
   public static final int adedit_arrow13 = 2131230829;
   public static final int adedit_arrow14 = 2131230830;
   public static final int adedit_arrow15 = 2131230831;
   public static final int adedit_arrow16 = 2131230832;
   public static final int adedit_arrow17 = 2131230833;
   public static final int adedit_arrow18 = 2131230834;
   public static final int adedit_arrow19 = 2131230835;
   /**
    * adedit_arrow2 is 2131230836, eleven above adedit_arrow1, because arrow10 through arrow19 sort
    * between them. adedit_arrow3 then follows adedit_arrow24 (2131230841) at 2131230842.
    */
   public static final int adedit_arrow2 = 2131230836;
   public static final int adedit_arrow20 = 2131230837;
   public static final int adedit_arrow21 = 2131230838;
   public static final int adedit_arrow22 = 2131230839;
   public static final int adedit_arrow23 = 2131230840;
   public static final int adedit_arrow24 = 2131230841;
   public static final int adedit_arrow3 = 2131230842;
   public static final int adedit_arrow4 = 2131230843;
   public static final int adedit_arrow5 = 2131230844;
   public static final int adedit_arrow6 = 2131230845;
   public static final int adedit_arrow7 = 2131230846;
   public static final int adedit_arrow8 = 2131230847;
   public static final int adedit_arrow9 = 2131230848;
   public static final int adedit_bar_thumb = 2131230849;
   /**
    * The five beautify levels alternate normal and pressed, so each level's normal ID is two above
    * the previous level's normal ID. Level 1 normal is 2131230850 and level 2 normal is
    * 2131230852. This holds only while no new name sorts between them.
    */
   public static final int adedit_beautify_level_1_normal = 2131230850;
   public static final int adedit_beautify_level_1_pressed = 2131230851;
   public static final int adedit_beautify_level_2_normal = 2131230852;
   public static final int adedit_beautify_level_2_pressed = 2131230853;
   public static final int adedit_beautify_level_3_normal = 2131230854;
   public static final int adedit_beautify_level_3_pressed = 2131230855;
   public static final int adedit_beautify_level_4_normal = 2131230856;
   public static final int adedit_beautify_level_4_pressed = 2131230857;
   public static final int adedit_beautify_level_5_normal = 2131230858;
   public static final int adedit_beautify_level_5_pressed = 2131230859;
   public static final int adedit_blur_linear_nor = 2131230860;
   public static final int adedit_blur_linear_pre = 2131230861;
   public static final int adedit_blur_linear_selector = 2131230862;
   public static final int adedit_blur_off_nor = 2131230863;
   public static final int adedit_blur_off_pre = 2131230864;
   public static final int adedit_blur_off_selector = 2131230865;
   public static final int adedit_blur_radial_nor = 2131230866;
   public static final int adedit_blur_radial_pre = 2131230867;
   public static final int adedit_blur_radial_selector = 2131230868;
   public static final int adedit_btn_send_message = 2131230869;
   public static final int adedit_btn_send_message_press = 2131230870;
   public static final int adedit_but_original_disable = 2131230871;
   public static final int adedit_but_original_normal = 2131230872;
   public static final int adedit_but_original_pressed = 2131230873;
   public static final int adedit_close_normal = 2131230874;
   public static final int adedit_close_pressed = 2131230875;
   public static final int adedit_color_progress_drawable = 2131230876;
   public static final int adedit_common_editpage_resource_pay = 2131230877;
   /**
    * Crop ratios sort as text, so 16_9 comes before 1_1, and 1_1 comes before 3_4. A list of
    * ratios built by stepping through these IDs will not follow the numeric order of the ratios.
    */
   public static final int adedit_crop_16_9_normal = 2131230878;
   public static final int adedit_crop_16_9_pressed = 2131230879;
   public static final int adedit_crop_16_9_select = 2131230880;
   public static final int adedit_crop_1_1_normal = 2131230881;
   public static final int adedit_crop_1_1_pressed = 2131230882;
   public static final int adedit_crop_1_1_select = 2131230883;
   public static final int adedit_crop_3_4_normal = 2131230884;
   public static final int adedit_crop_3_4_pressed = 2131230885;
   public static final int adedit_crop_3_4_select = 2131230886;
   public static final int adedit_crop_4_3_normal = 2131230887;
   public static final int adedit_crop_4_3_pressed = 2131230888;
   public static final int adedit_crop_4_3_select = 2131230889;
   public static final int adedit_crop_4_5_normal = 2131230890;
   public static final int adedit_crop_4_5_pressed = 2131230891;
   public static final int adedit_crop_4_5_select = 2131230892;
   public static final int adedit_crop_9_16_normal = 2131230893;
   public static final int adedit_crop_9_16_pressed = 2131230894;
   public static final int adedit_crop_9_16_select = 2131230895;
   public static final int adedit_crop_free_normal = 2131230896;
   public static final int adedit_crop_free_pressed = 2131230897;
   public static final int adedit_crop_free_select = 2131230898;
   public static final int adedit_deblemish_back_select = 2131230899;
   public static final int adedit_dialog_text_black_selector = 2131230900;
   public static final int adedit_done_normal_top = 2131230901;
   public static final int adedit_done_pressed_top = 2131230902;
   public static final int adedit_edit_btn_eye_bright_select = 2131230903;
   public static final int adedit_edit_btn_reshape_select = 2131230904;
   public static final int adedit_edit_btn_skin_soft_select = 2131230905;
   public static final int adedit_edit_btn_teeth_white_select = 2131230906;
   public static final int adedit_edit_stamp_cate_item_bg = 2131230907;
   public static final int adedit_edit_tag_new = 2131230908;
   public static final int adedit_edit_tag_pro = 2131230909;
   public static final int adedit_editbeauty_automanual_select = 2131230910;
   public static final int adedit_editor_beauty_manual_course_normal = 2131230911;
   public static final int adedit_editor_beauty_manual_course_pressed = 2131230912;
   public static final int adedit_editor_beauty_manual_course_selector = 2131230913;
   public static final int adedit_editor_beauty_manual_eraser_normal = 2131230914;
   public static final int adedit_editor_beauty_manual_eraser_pressed = 2131230915;
   public static final int adedit_editor_beauty_manual_eraser_selector = 2131230916;
   public static final int adedit_editor_beauty_manual_move_normal = 2131230917;
   public static final int adedit_editor_beauty_manual_move_pressed = 2131230918;
   public static final int adedit_editor_beauty_manual_move_selector = 2131230919;
   public static final int adedit_editor_beauty_manual_refine_normal = 2131230920;
   public static final int adedit_editor_beauty_manual_refine_pressed = 2131230921;
   public static final int adedit_editor_beauty_manual_refine_selector = 2131230922;
   public static final int adedit_editor_beauty_manual_smoother_normal = 2131230923;
   public static final int adedit_editor_beauty_manual_smoother_pressed = 2131230924;
   public static final int adedit_editor_beauty_manual_smoother_selector = 2131230925;
   public static final int adedit_editor_course_normal = 2131230926;
   public static final int adedit_editor_course_pressed = 2131230927;
   public static final int adedit_editor_course_select = 2131230928;
   public static final int adedit_editor_erase_select = 2131230929;
   public static final int adedit_editor_eye_bright_normal = 2131230930;
   public static final int adedit_editor_eye_bright_pressed = 2131230931;
   public static final int adedit_editor_font_loading = 2131230932;
   public static final int adedit_editor_graffiti_loading = 2131230933;
   public static final int adedit_editor_next_enable = 2131230934;
   public static final int adedit_editor_next_normal = 2131230935;
   public static final int adedit_editor_next_press = 2131230936;
   public static final int adedit_editor_next_select = 2131230937;
   public static final int adedit_editor_previous_enable = 2131230938;
   public static final int adedit_editor_previous_normal = 2131230939;
   public static final int adedit_editor_previous_press = 2131230940;
   public static final int adedit_editor_previous_select = 2131230941;
   public static final int adedit_editor_teethwhite_normal = 2131230942;
   public static final int adedit_editor_teethwhite_pressed = 2131230943;
   public static final int adedit_enhance_brightness_nor = 2131230944;
   public static final int adedit_enhance_brightness_pre = 2131230945;
   public static final int adedit_enhance_brightness_selector = 2131230946;
   public static final int adedit_enhance_contrast_nor = 2131230947;
   public static final int adedit_enhance_contrast_pre = 2131230948;
   public static final int adedit_enhance_contrast_selector = 2131230949;
   public static final int adedit_enhance_fade_nor = 2131230950;
   public static final int adedit_enhance_fade_pre = 2131230951;
   public static final int adedit_enhance_fade_selector = 2131230952;
   public static final int adedit_enhance_saturation_nor = 2131230953;
   public static final int adedit_enhance_saturation_pre = 2131230954;
   public static final int adedit_enhance_saturation_selector = 2131230955;
   public static final int adedit_enhance_sharpen_nor = 2131230956;
   public static final int adedit_enhance_sharpen_pre = 2131230957;
   public static final int adedit_enhance_sharpen_selector = 2131230958;
   public static final int adedit_enhance_temperature_nor = 2131230959;
   public static final int adedit_enhance_temperature_pre = 2131230960;
   public static final int adedit_enhance_temperature_selector = 2131230961;
   public static final int adedit_enhance_vignette_nor = 2131230962;
   public static final int adedit_enhance_vignette_pre = 2131230963;
   public static final int adedit_enhance_vignette_selector = 2131230964;
   public static final int adedit_erase_normal = 2131230965;
   public static final int adedit_erase_press = 2131230966;
   public static final int adedit_face_point_help01 = 2131230967;
   public static final int adedit_face_point_help02 = 2131230968;
   public static final int adedit_face_point_help03 = 2131230969;
   public static final int adedit_face_point_help04 = 2131230970;
   public static final int adedit_face_point_help05 = 2131230971;
   public static final int adedit_face_point_help06 = 2131230972;
   public static final int adedit_face_point_help07 = 2131230973;
   public static final int adedit_face_point_help08 = 2131230974;
   public static final int adedit_fangge_normal = 2131230975;
   public static final int adedit_fangge_pressed = 2131230976;
   public static final int adedit_filter_cover_shape = 2131230977;
   public static final int adedit_filter_devider = 2131230978;
   public static final int adedit_filter_item_favorite = 2131230979;
   public static final int adedit_filter_item_lock = 2131230980;
   public static final int adedit_filter_list_left = 2131230981;
   public static final int adedit_filter_list_left_light = 2131230982;
   public static final int adedit_filter_list_right = 2131230983;
   public static final int adedit_filter_manager_check = 2131230984;
   public static final int adedit_filter_manager_check_all = 2131230985;
   public static final int adedit_filter_manager_checkall_style = 2131230986;
   public static final int adedit_filter_manager_checkbox_style = 2131230987;
   public static final int adedit_filter_manager_uncheck = 2131230988;
   public static final int adedit_filter_manager_uncheck_all = 2131230989;
   public static final int adedit_filter_shop_bg_shape = 2131230990;
   public static final int adedit_filter_shop_nor = 2131230991;
   public static final int adedit_filter_shop_pre = 2131230992;
   public static final int adedit_filter_shop_selector = 2131230993;
   public static final int adedit_float_heart = 2131230994;
   public static final int adedit_frame_back_black = 2131230995;
   public static final int adedit_frame_back_blue = 2131230996;
   public static final int adedit_frame_back_green = 2131230997;
   public static final int adedit_frame_back_grey = 2131230998;
   public static final int adedit_frame_back_red = 2131230999;
   public static final int adedit_frame_back_white = 2131231000;
   public static final int adedit_frame_back_yellow = 2131231001;
   public static final int adedit_frame_blur_normal = 2131231002;
   public static final int adedit_frame_blur_pressed = 2131231003;
   public static final int adedit_frame_color_normal = 2131231004;
   public static final int adedit_frame_color_press = 2131231005;
   public static final int adedit_frame_color_selector = 2131231006;
   public static final int adedit_frame_crop_normal = 2131231007;
   public static final int adedit_frame_crop_pressed = 2131231008;
   public static final int adedit_frame_crop_selector = 2131231009;
   public static final int adedit_frame_dot_selector = 2131231010;
   public static final int adedit_frame_fangge_selector = 2131231011;
   public static final int adedit_frame_incrop_selector = 2131231012;
   public static final int adedit_frame_maoboli_selector = 2131231013;
   public static final int adedit_frame_mohu_selector = 2131231014;
   public static final int adedit_frame_rotate_selector = 2131231015;
   public static final int adedit_frame_wave_selector = 2131231016;
   public static final int adedit_frame_x_turn_selector = 2131231017;
   public static final int adedit_frame_y_turn_selector = 2131231018;
   public static final int adedit_home_new_icon = 2131231019;
   public static final int adedit_horizontal_progress_drawable = 2131231020;
   public static final int adedit_ic_course_afterbeauty = 2131231021;
   public static final int adedit_ic_course_beforebeauty = 2131231022;
   public static final int adedit_ic_edit_reshape_normal = 2131231023;
   public static final int adedit_ic_edit_reshape_pressed = 2131231024;
   public static final int adedit_ic_editbeautymanual_pay = 2131231025;
   public static final int adedit_ic_loadbmp_default = 2131231026;
   public static final int adedit_ic_more_normal = 2131231027;
   public static final int adedit_ic_more_pressed = 2131231028;
   public static final int adedit_ic_more_selector = 2131231029;
   public static final int adedit_ic_play = 2131231030;
   public static final int adedit_ic_touch_whitedot = 2131231031;
   public static final int adedit_ic_yun_down = 2131231032;
   public static final int adedit_icon_copy = 2131231033;
   public static final int adedit_icon_delete = 2131231034;
   public static final int adedit_icon_rotate = 2131231035;
   public static final int adedit_icon_stick_erase = 2131231036;
   public static final int adedit_icon_sticks_scale_bottom = 2131231037;
   public static final int adedit_icon_sticks_scale_left = 2131231038;
   public static final int adedit_icon_sticks_scale_right = 2131231039;
   public static final int adedit_icon_sticks_scale_up = 2131231040;
   public static final int adedit_incrop_normal = 2131231041;
   public static final int adedit_incrop_pressed = 2131231042;
   public static final int adedit_light = 2131231043;
   /**
    * The nine adedit_loading frames are contiguous, from 2131231044 to 2131231052, because their
    * two-digit suffixes sort the same way as numbers. Stepping from adedit_loading_01 by 0..8
    * reaches each frame only while no other adedit_loading_ name is added that sorts inside the
    * range.
    */
   public static final int adedit_loading_01 = 2131231044;
   public static final int adedit_loading_02 = 2131231045;
   public static final int adedit_loading_03 = 2131231046;
   public static final int adedit_loading_04 = 2131231047;
   public static final int adedit_loading_05 = 2131231048;
   public static final int adedit_loading_06 = 2131231049;
   public static final int adedit_loading_07 = 2131231050;
   public static final int adedit_loading_08 = 2131231051;
   public static final int adedit_loading_09 = 2131231052;
   public static final int adedit_manager_filter_normal = 2131231053;
   public static final int adedit_manager_filter_pressed = 2131231054;
   public static final int adedit_maoboli_normal = 2131231055;
   public static final int adedit_maoboli_pressed = 2131231056;
   public static final int adedit_new_cornor = 2131231057;
   public static final int adedit_one_key_beautify_line = 2131231058;
   public static final int adedit_onkey_level_1_select = 2131231059;
   public static final int adedit_onkey_level_2_select = 2131231060;
   public static final int adedit_onkey_level_3_select = 2131231061;
   public static final int adedit_onkey_level_4_select = 2131231062;
   public static final int adedit_onkey_level_5_select = 2131231063;
   public static final int adedit_paint_size_1_normal = 2131231064;
   public static final int adedit_paint_size_1_pressed = 2131231065;
   public static final int adedit_paint_size_1_selector = 2131231066;
   public static final int adedit_paint_size_2_normal = 2131231067;
   public static final int adedit_paint_size_2_pressed = 2131231068;
   public static final int adedit_paint_size_2_selector = 2131231069;
   public static final int adedit_paint_size_3_normal = 2131231070;
   public static final int adedit_paint_size_3_pressed = 2131231071;
   public static final int adedit_paint_size_3_selector = 2131231072;
   public static final int adedit_paint_size_4_normal = 2131231073;
   public static final int adedit_paint_size_4_pressed = 2131231074;
   public static final int adedit_paint_size_4_selector = 2131231075;
   /**
    * adedit_palybar_bg_selector (2131231076) and adedit_playbar_bg (2131231077) are separate
    * entries with their own IDs. Swapping one name for the other in a caller changes which
    * resource is drawn.
    */
   public static final int adedit_palybar_bg_selector = 2131231076;
   public static final int adedit_playbar_bg = 2131231077;
   public static final int adedit_playbar_bg_disable = 2131231078;
   public static final int adedit_posting_eye = 2131231079;
   public static final int adedit_posting_mouth = 2131231080;
   public static final int adedit_resume_btn_select = 2131231081;
   public static final int adedit_resume_btn_selector = 2131231082;
   public static final int adedit_ring_1 = 2131231083;
   public static final int adedit_ring_2 = 2131231084;
   public static final int adedit_ring_3 = 2131231085;
   public static final int adedit_ring_4 = 2131231086;
   public static final int adedit_ring_5 = 2131231087;
   public static final int adedit_ripple_bg = 2131231088;
   public static final int adedit_ripple_round_bg = 2131231089;
   public static final int adedit_ripple_round_faceditor_bg = 2131231090;
   public static final int adedit_rotate_left_normal = 2131231091;
   public static final int adedit_rotate_left_press = 2131231092;
   public static final int adedit_rotate_left_selector = 2131231093;
   public static final int adedit_rotate_mirror_x_normal = 2131231094;
   public static final int adedit_rotate_mirror_x_press = 2131231095;
   public static final int adedit_rotate_mirror_x_selector = 2131231096;
   public static final int adedit_rotate_mirror_y_normal = 2131231097;
   public static final int adedit_rotate_mirror_y_press = 2131231098;
   public static final int adedit_rotate_mirror_y_selector = 2131231099;
   public static final int adedit_rotate_normal = 2131231100;
   public static final int adedit_rotate_pressed = 2131231101;
   public static final int adedit_rotate_right_normal = 2131231102;
   public static final int adedit_rotate_right_press = 2131231103;
   public static final int adedit_rotate_right_selector = 2131231104;
   public static final int adedit_sanjiao = 2131231105;
   public static final int adedit_seek_background = 2131231106;
   public static final int adedit_seekbar_thumb5 = 2131231107;
   public static final int adedit_selector_font_edit_send_btn = 2131231108;
   public static final int adedit_shape_circle_r25dp_77ff7397 = 2131231109;
   public static final int adedit_shape_cover = 2131231110;
   public static final int adedit_shape_cover2 = 2131231111;
   public static final int adedit_shape_dialog_btn_red_bg = 2131231112;
   public static final int adedit_shape_dialog_btn_red_bg_pressed = 2131231113;
   public static final int adedit_shape_dialog_btn_red_bg_selector = 2131231114;
   public static final int adedit_shape_dialog_btn_white_bg = 2131231115;
   public static final int adedit_shape_dialog_btn_white_bg_pressed = 2131231116;
   public static final int adedit_shape_dialog_btn_white_bg_selector = 2131231117;
   public static final int adedit_shape_font_edit_input_bg = 2131231118;
   public static final int adedit_shape_solid_white_corner_20 = 2131231119;
   public static final int adedit_shutglory = 2131231120;
   public static final int adedit_skin_soft_normal = 2131231121;
   public static final int adedit_skin_soft_pressed = 2131231122;
   public static final int adedit_stamp_erase_mode_selector = 2131231123;
   public static final int adedit_stamp_eraser_course_img_0 = 2131231124;
   public static final int adedit_stamp_eraser_course_img_1 = 2131231125;
   public static final int adedit_stamp_eraser_course_img_2 = 2131231126;
   public static final int adedit_stamp_eraser_course_img_3 = 2131231127;
   public static final int adedit_stamp_eraser_course_img_4 = 2131231128;
   public static final int adedit_stamp_eraser_course_img_5 = 2131231129;
   public static final int adedit_stamp_more_bg = 2131231130;
   public static final int adedit_stamp_more_selector = 2131231131;
   public static final int adedit_stamp_serase_mode_select = 2131231132;
   /**
    * adedit_sticker_default_thumb and adedit_sticker_default_thumb_ differ only by the trailing
    * underscore. They still have different IDs, 2131231133 and 2131231134, and so refer to two
    * separate resources.
    */
   public static final int adedit_sticker_default_thumb = 2131231133;
   public static final int adedit_sticker_default_thumb_ = 2131231134;
   public static final int adedit_store_filter_selector = 2131231135;
   public static final int adedit_subscribe_banner_bg = 2131231136;
   public static final int adedit_tag_new = 2131231137;
   /**
    * The _selector and _slector names here are four distinct entries, from 2131231138 to
    * 2131231141. Code that uses one spelling does not pick up changes made to the resource behind
    * the other spelling.
    */
   public static final int adedit_top_cancel_selector = 2131231138;
   public static final int adedit_top_cancel_slector = 2131231139;
   public static final int adedit_top_confirm_selector = 2131231140;
   public static final int adedit_top_confirm_slector = 2131231141;
   public static final int adedit_transparent = 2131231142;
   public static final int adedit_wave_normal = 2131231143;
   public static final int adedit_wave_pressed = 2131231144;
   public static final int adedit_x_turn_normal = 2131231145;
   public static final int adedit_x_turn_pressed = 2131231146;
   public static final int adedit_y_turn_normal = 2131231147;
   public static final int adedit_y_turn_pressed = 2131231148;
   public static final int adedit_yuan_normal = 2131231149;
   public static final int adedit_yuan_pressed = 2131231150;
   /**
    * The run of consecutive values breaks here. adedit_yuan_pressed is 2131231150 and anim_loading
    * is 2131231152, so 2131231151 belongs to no field in this class. Code must never assume that
    * the value after an ID is the next name in this list.
    */
   public static final int anim_loading = 2131231152;
   /**
    * 2131231153 is skipped as well, so the gap between neighbouring fields is not a fixed size.
    */
   public static final int applovin_ic_check_mark_bordered = 2131231154;
   public static final int applovin_ic_check_mark_borderless = 2131231155;
   public static final int applovin_ic_disclosure_arrow = 2131231156;
   public static final int applovin_ic_mediation_adcolony = 2131231157;
   public static final int applovin_ic_mediation_admob = 2131231158;
   public static final int applovin_ic_mediation_amazon = 2131231159;
   public static final int applovin_ic_mediation_applovin = 2131231160;
   public static final int applovin_ic_mediation_chartboost = 2131231161;
   public static final int applovin_ic_mediation_facebook = 2131231162;
   public static final int applovin_ic_mediation_fyber = 2131231163;
   public static final int applovin_ic_mediation_google_ad_manager = 2131231164;
   public static final int applovin_ic_mediation_hyprmx = 2131231165;
   public static final int applovin_ic_mediation_inmobi = 2131231166;
   public static final int applovin_ic_mediation_ironsource = 2131231167;
   public static final int applovin_ic_mediation_line = 2131231168;
   public static final int applovin_ic_mediation_maio = 2131231169;
   public static final int applovin_ic_mediation_mintegral = 2131231170;
   public static final int applovin_ic_mediation_mopub = 2131231171;
   public static final int applovin_ic_mediation_mytarget = 2131231172;
   public static final int applovin_ic_mediation_nend = 2131231173;
   public static final int applovin_ic_mediation_ogury_presage = 2131231174;
   public static final int applovin_ic_mediation_pangle = 2131231175;
   public static final int applovin_ic_mediation_placeholder = 2131231176;
   public static final int applovin_ic_mediation_smaato = 2131231177;
   public static final int applovin_ic_mediation_snap = 2131231178;
   public static final int applovin_ic_mediation_tapjoy = 2131231179;
   public static final int applovin_ic_mediation_tiktok = 2131231180;
   public static final int applovin_ic_mediation_unity = 2131231181;
   public static final int applovin_ic_mediation_verizon = 2131231182;
   public static final int applovin_ic_mediation_vungle = 2131231183;
   public static final int applovin_ic_mediation_yandex = 2131231184;
   public static final int applovin_ic_share = 2131231185;
   public static final int applovin_ic_white_small = 2131231186;
   public static final int applovin_ic_x_mark = 2131231187;
   /**
    * Thirteen values, 2131231188 to 2131231200, lie between the previous field and this one. Gaps
    * like this appear throughout the class, so a numeric range is not the same as a name range.
    */
   public static final int avd_hide_password = 2131231201;
   public static final int avd_show_password = 2131231202;
   public static final int back_selector = 2131231204;
   public static final int background_btn_cancel = 2131231205;
   public static final int background_btn_ok = 2131231206;
   /**
    * background_dialog is 2131231208, which is one past 2131231207, a value no field holds. The
    * next field, btn_checkbox_checked_mtrl, jumps to 2131231278.
    */
   public static final int background_dialog = 2131231208;
   public static final int btn_checkbox_checked_mtrl = 2131231278;
   public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131231279;
   public static final int btn_checkbox_unchecked_mtrl = 2131231280;
   public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131231281;
   public static final int btn_copy = 2131231282;
   public static final int btn_delete = 2131231283;
   public static final int btn_radio_off_mtrl = 2131231284;
   public static final int btn_radio_off_to_on_mtrl_animation = 2131231285;
   public static final int btn_radio_on_mtrl = 2131231286;
   public static final int btn_radio_on_to_off_mtrl_animation = 2131231287;
   public static final int btn_rotate = 2131231288;
   /**
    * close_normal (2131231311) and adedit_close_normal (2131230874) are different IDs despite the
    * shared suffix. Removing the prefix in a caller switches to a different resource.
    */
   public static final int close_normal = 2131231311;
   public static final int close_pressed = 2131231312;
   public static final int com_facebook_auth_dialog_background = 2131231315;
   public static final int com_facebook_auth_dialog_cancel_background = 2131231316;
   public static final int com_facebook_auth_dialog_header_background = 2131231317;
   public static final int com_facebook_button_background = 2131231318;
   public static final int com_facebook_button_icon = 2131231319;
   public static final int com_facebook_button_like_background = 2131231320;
   public static final int com_facebook_button_like_icon_selected = 2131231321;
   public static final int com_facebook_button_send_background = 2131231322;
   public static final int com_facebook_button_send_icon_blue = 2131231323;
   public static final int com_facebook_button_send_icon_white = 2131231324;
   public static final int com_facebook_close = 2131231325;
   public static final int com_facebook_favicon_blue = 2131231326;
   public static final int com_facebook_profile_picture_blank_portrait = 2131231327;
   public static final int com_facebook_profile_picture_blank_square = 2131231328;
   public static final int com_facebook_send_button_icon = 2131231329;
   public static final int com_facebook_tooltip_black_background = 2131231330;
   public static final int com_facebook_tooltip_black_bottomnub = 2131231331;
   public static final int com_facebook_tooltip_black_topnub = 2131231332;
   public static final int com_facebook_tooltip_black_xout = 2131231333;
   public static final int com_facebook_tooltip_blue_background = 2131231334;
   public static final int com_facebook_tooltip_blue_bottomnub = 2131231335;
   public static final int com_facebook_tooltip_blue_topnub = 2131231336;
   public static final int com_facebook_tooltip_blue_xout = 2131231337;
   public static final int common_full_open_on_phone = 2131231338;
   public static final int common_google_signin_btn_icon_dark = 2131231339;
   public static final int common_google_signin_btn_icon_dark_focused = 2131231340;
   public static final int common_google_signin_btn_icon_dark_normal = 2131231341;
   public static final int common_google_signin_btn_icon_dark_normal_background = 2131231342;
   public static final int common_google_signin_btn_icon_disabled = 2131231343;
   public static final int common_google_signin_btn_icon_light = 2131231344;
   public static final int common_google_signin_btn_icon_light_focused = 2131231345;
   public static final int common_google_signin_btn_icon_light_normal = 2131231346;
   public static final int common_google_signin_btn_icon_light_normal_background = 2131231347;
   public static final int common_google_signin_btn_text_dark = 2131231348;
   public static final int common_google_signin_btn_text_dark_focused = 2131231349;
   public static final int common_google_signin_btn_text_dark_normal = 2131231350;
   public static final int common_google_signin_btn_text_dark_normal_background = 2131231351;
   public static final int common_google_signin_btn_text_disabled = 2131231352;
   public static final int common_google_signin_btn_text_light = 2131231353;
   public static final int common_google_signin_btn_text_light_focused = 2131231354;
   public static final int common_google_signin_btn_text_light_normal = 2131231355;
   public static final int common_google_signin_btn_text_light_normal_background = 2131231356;
   public static final int commonui_anim_loading = 2131231357;
   public static final int commonui_dialog_text_black_selector = 2131231358;
   public static final int commonui_loading_01 = 2131231359;
   public static final int commonui_loading_02 = 2131231360;
   public static final int commonui_loading_03 = 2131231361;
   public static final int commonui_loading_04 = 2131231362;
   public static final int commonui_loading_05 = 2131231363;
   public static final int commonui_loading_06 = 2131231364;
   public static final int commonui_loading_07 = 2131231365;
   public static final int commonui_loading_08 = 2131231366;
   public static final int commonui_loading_09 = 2131231367;
   public static final int commonui_ripple_bg = 2131231368;
   public static final int commonui_ripple_round_bg = 2131231369;
   public static final int component_test_shape_edit_img_shadow = 2131231370;
   public static final int design_bottom_navigation_item_background = 2131231382;
   public static final int design_fab_background = 2131231383;
   public static final int design_ic_visibility = 2131231384;
   public static final int design_ic_visibility_off = 2131231385;
   public static final int design_password_eye = 2131231386;
   public static final int design_snackbar_background = 2131231387;
   public static final int dialog_text_black_selector = 2131231388;
   /**
    * done_normal_top is distinct from adedit_done_normal_top (2131230901). This class holds many
    * such prefixed and unprefixed pairs, and each member of a pair has its own ID.
    */
   public static final int done_normal_top = 2131231389;
   public static final int done_pressed_top = 2131231390;
   public static final int edit_btn_eye_bright_select = 2131231393;
   public static final int edit_btn_eye_shine_select = 2131231394;
   public static final int edit_btn_skin_color_select = 2131231395;
   public static final int edit_btn_skin_soft_select = 2131231396;
   public static final int edit_btn_teeth_white_select = 2131231397;
   public static final int edit_btn_thin_wing_select = 2131231398;
   public static final int edit_eye_shining_normal = 2131231399;
   public static final int edit_eye_shining_pressed = 2131231400;
   public static final int edit_tag_new = 2131231401;
   public static final int edit_tag_pro = 2131231402;
   public static final int editor_beauty_normal = 2131231403;
   public static final int editor_beauty_pressed = 2131231404;
   public static final int editor_beauty_selector = 2131231405;
   public static final int editor_body_guide_normal = 2131231406;
   public static final int editor_body_guide_pressed = 2131231407;
   public static final int editor_center_progress = 2131231408;
   public static final int editor_center_progress_disable = 2131231409;
   public static final int editor_center_secondary_progress = 2131231410;
   public static final int editor_center_secondary_progress_disable = 2131231411;
   public static final int editor_crop_normal = 2131231412;
   public static final int editor_crop_pressed = 2131231413;
   public static final int editor_crop_selector = 2131231414;
   /**
    * Values jump from 2131231414 to 2131231428 here. Code must not treat the editor_ group as a
    * dense block that can be indexed from editor_beauty_normal.
    */
   public static final int editor_editor_normal = 2131231428;
   public static final int editor_editor_pressed = 2131231429;
   public static final int editor_editor_selector = 2131231430;
   public static final int editor_eye_bright_normal = 2131231431;
   public static final int editor_eye_bright_pressed = 2131231432;
   public static final int editor_filter_normal = 2131231433;
   public static final int editor_filter_pressed = 2131231434;
   public static final int editor_filter_selector = 2131231435;
   public static final int editor_frame_normal = 2131231436;
   public static final int editor_frame_pressed = 2131231437;
   public static final int editor_frame_selector = 2131231438;
   public static final int editor_main_bottom_selector = 2131231439;
   public static final int editor_main_btn_eyes = 2131231440;
   public static final int editor_main_btn_trim = 2131231441;
   public static final int editor_particle_normal = 2131231442;
   public static final int editor_particle_pressed = 2131231443;
   public static final int editor_particle_selector = 2131231444;
   public static final int editor_rotate_normal = 2131231445;
   public static final int editor_rotate_pressed = 2131231446;
   public static final int editor_rotate_selector = 2131231447;
   public static final int editor_sexy_adjust_normal = 2131231448;
   public static final int editor_sexy_adjust_pressed = 2131231449;
   public static final int editor_sprawl_normal = 2131231450;
   public static final int editor_sprawl_pressed = 2131231451;
   public static final int editor_sprawl_selector = 2131231452;
   public static final int editor_sticker_normal = 2131231453;
   public static final int editor_sticker_press = 2131231454;
   public static final int editor_sticker_selector = 2131231455;
   public static final int editor_taller_stretch_normal = 2131231456;
   public static final int editor_taller_stretch_pressed = 2131231457;
   public static final int editor_teethwhite_normal = 2131231458;
   public static final int editor_teethwhite_pressed = 2131231459;
   public static final int editor_text_normal = 2131231460;
   public static final int editor_text_pressed = 2131231461;
   public static final int editor_text_selector = 2131231462;
   public static final int editor_thinwing_normal = 2131231463;
   public static final int editor_thinwing_pressed = 2131231464;
   public static final int empty_icon = 2131231465;
   public static final int eye_normal = 2131231468;
   public static final int eye_pressed = 2131231469;
   public static final int face_lift_normal = 2131231470;
   public static final int face_lift_pressed = 2131231471;
   /**
    * The eight face_point_help frames are contiguous, from 2131231472 to 2131231479.
    * adedit_face_point_help01 to 08 are also contiguous, from 2131230967 to 2131230974. Because
    * the two sets have different base values, one cannot be reached by adding an offset to the
    * other.
    */
   public static final int face_point_help01 = 2131231472;
   public static final int face_point_help02 = 2131231473;
   public static final int face_point_help03 = 2131231474;
   public static final int face_point_help04 = 2131231475;
   public static final int face_point_help05 = 2131231476;
   public static final int face_point_help06 = 2131231477;
   public static final int face_point_help07 = 2131231478;
   public static final int face_point_help08 = 2131231479;
   /**
    * float_heart is 2131231490 while adedit_float_heart is 2131230994. The two have no numeric
    * relation beyond sharing the 0x7F08 prefix.
    */
   public static final int float_heart = 2131231490;
   /**
    * Values jump from 2131231490 to 2131231555 here, a gap of 64 values that hold no field in this
    * class.
    */
   public static final int gallery_back_normal = 2131231555;
   public static final int gallery_back_pressed = 2131231556;
   public static final int gallery_back_selector = 2131231557;
   public static final int gallery_browse_advance_editor_disable = 2131231558;
   public static final int gallery_browse_advance_editor_normal = 2131231559;
   public static final int gallery_browse_advance_editor_press = 2131231560;
   public static final int gallery_browse_advance_editor_selector = 2131231561;
   public static final int gallery_browse_camera_selector = 2131231564;
   public static final int gallery_browse_defualt = 2131231565;
   public static final int gallery_browse_delete_normal = 2131231566;
   public static final int gallery_browse_delete_presse = 2131231567;
   public static final int gallery_browse_delete_selector = 2131231568;
   public static final int gallery_browse_editor_text_color = 2131231569;
   public static final int gallery_browse_pre_editor_disable = 2131231570;
   public static final int gallery_browse_pre_editor_normal = 2131231571;
   public static final int gallery_browse_pre_editor_press = 2131231572;
   public static final int gallery_browse_pre_editor_selector = 2131231573;
   public static final int gallery_btn_item_shadow = 2131231574;
   public static final int gallery_bucketitem_bg_normal = 2131231575;
   public static final int gallery_check = 2131231576;
   public static final int gallery_collage_start_disable = 2131231577;
   public static final int gallery_collage_start_normal = 2131231578;
   public static final int gallery_collage_start_pressed = 2131231579;
   public static final int gallery_collage_start_selector = 2131231580;
   public static final int gallery_corners_number_bg = 2131231581;
   public static final int gallery_ct_photo_normal = 2131231582;
   public static final int gallery_ct_photo_pressed = 2131231583;
   public static final int gallery_ct_photo_select = 2131231584;
   public static final int gallery_default_camera = 2131231586;
   public static final int gallery_delete = 2131231587;
   public static final int gallery_dialog_text_black_selector = 2131231588;
   public static final int gallery_drag_bar_pressed = 2131231589;
   public static final int gallery_enlarge_nor = 2131231592;
   public static final int gallery_enlarge_press = 2131231593;
   public static final int gallery_glimage_item_selector = 2131231594;
   public static final int gallery_hot_fire_icon = 2131231595;
   public static final int gallery_ic_play = 2131231596;
   public static final int gallery_ic_rabbit_default = 2131231597;
   public static final int gallery_icon_album_video = 2131231598;
   public static final int gallery_image_loding_cover = 2131231599;
   public static final int gallery_image_loding_cover2 = 2131231600;
   public static final int gallery_image_pressed = 2131231601;
   public static final int gallery_img_picture_failed = 2131231602;
   public static final int gallery_iv_gallery_delete_disable = 2131231603;
   public static final int gallery_iv_gallery_delete_normal = 2131231604;
   public static final int gallery_iv_gallery_delete_pressed = 2131231605;
   public static final int gallery_iv_gallery_delete_selector = 2131231606;
   public static final int gallery_multi_confirm_disable_default = 2131231607;
   public static final int gallery_multi_confirm_normal_default = 2131231608;
   public static final int gallery_multi_confirm_pressed_default = 2131231609;
   public static final int gallery_multi_confirm_selector = 2131231610;
   public static final int gallery_photo_background_normal = 2131231611;
   public static final int gallery_photo_background_pressed = 2131231612;
   public static final int gallery_photo_background_selector = 2131231613;
   public static final int gallery_photos_enlarge_select = 2131231614;
   public static final int gallery_selector_top_confirm_btn_bg = 2131231615;
   public static final int gallery_shape_gallery_suspend = 2131231616;
   public static final int gallery_share_camera_normal = 2131231617;
   public static final int gallery_share_camera_presssed = 2131231618;
   public static final int gallery_share_normal = 2131231619;
   public static final int gallery_share_pressed = 2131231620;
   public static final int gallery_share_selector = 2131231621;
   public static final int googleg_disabled_color_18 = 2131231625;
   public static final int googleg_standard_color_18 = 2131231626;
   public static final int ic_checkupdate_top = 2131231649;
   public static final int ic_launcher_background = 2131231666;
   public static final int ic_launcher_foreground = 2131231667;
   public static final int ic_launcher_small_o = 2131231668;
   public static final int ic_mtrl_checked_circle = 2131231670;
   public static final int ic_mtrl_chip_checked_black = 2131231671;
   public static final int ic_mtrl_chip_checked_circle = 2131231672;
   public static final int ic_mtrl_chip_close_circle = 2131231673;
   public static final int ic_stamp_more_nor = 2131231678;
   public static final int ic_stamp_more_pre = 2131231679;
   public static final int icon = 2131231682;
   public static final int icon_back_normal = 2131231693;
   public static final int icon_back_pressed = 2131231694;
   public static final int icon_blur_frame_normal = 2131231697;
   public static final int icon_blur_frame_press = 2131231698;
   public static final int icon_blur_frame_selector = 2131231699;
   public static final int icon_copy_ui = 2131231705;
   public static final int icon_delete_ui = 2131231709;
   public static final int icon_mirror_ui = 2131231731;
   public static final int icon_no_frame_normal = 2131231738;
   public static final int icon_no_frame_press = 2131231739;
   public static final int icon_no_frame_selector = 2131231740;
   public static final int icon_rotate_ui = 2131231755;
   public static final int icon_text_elment_delete = 2131231774;
   public static final int icon_text_elment_edit = 2131231775;
   public static final int icon_text_elment_scale = 2131231776;
   public static final int icon_ufo_interstitial_button = 2131231781;
   public static final int icon_ufo_interstitial_close = 2131231782;
   public static final int image = 2131231792;
   public static final int image_update = 2131231793;
   /**
    * The unprefixed loading frames run from 2131231804 to 2131231812, while commonui_loading runs
    * from 2131231359 to 2131231367. Three nine-frame sets share the same suffixes, so a frame
    * table must name its prefix explicitly.
    */
   public static final int loading_01 = 2131231804;
   public static final int loading_02 = 2131231805;
   public static final int loading_03 = 2131231806;
   public static final int loading_04 = 2131231807;
   public static final int loading_05 = 2131231808;
   public static final int loading_06 = 2131231809;
   public static final int loading_07 = 2131231810;
   public static final int loading_08 = 2131231811;
   public static final int loading_09 = 2131231812;
   public static final int material_ic_calendar_black_24dp = 2131231833;
   public static final int material_ic_clear_black_24dp = 2131231834;
   public static final int material_ic_edit_black_24dp = 2131231835;
   public static final int material_ic_keyboard_arrow_left_black_24dp = 2131231836;
   public static final int material_ic_keyboard_arrow_right_black_24dp = 2131231837;
   public static final int material_ic_menu_arrow_down_black_24dp = 2131231838;
   public static final int material_ic_menu_arrow_up_black_24dp = 2131231839;
   public static final int messenger_bubble_large_blue = 2131231840;
   public static final int messenger_bubble_large_white = 2131231841;
   public static final int messenger_bubble_small_blue = 2131231842;
   public static final int messenger_bubble_small_white = 2131231843;
   public static final int messenger_button_blue_bg_round = 2131231844;
   public static final int messenger_button_blue_bg_selector = 2131231845;
   public static final int messenger_button_send_round_shadow = 2131231846;
   public static final int messenger_button_white_bg_round = 2131231847;
   public static final int messenger_button_white_bg_selector = 2131231848;
   public static final int mobpower_ad_icon_ad = 2131231849;
   public static final int mobpower_banner_icon_close = 2131231850;
   public static final int mobpower_banner_main_bg = 2131231851;
   public static final int mobpower_banner_main_bg_selector = 2131231852;
   public static final int mobpower_common_icon_loading = 2131231853;
   public static final int mobpower_common_star = 2131231854;
   public static final int mobpower_common_star_gray = 2131231855;
   public static final int mobpower_component_shape_btn = 2131231856;
   public static final int mobpower_core_backward = 2131231857;
   public static final int mobpower_core_cbox_selector = 2131231858;
   public static final int mobpower_core_ckbox = 2131231859;
   public static final int mobpower_core_close = 2131231860;
   public static final int mobpower_core_forward = 2131231861;
   public static final int mobpower_core_icon_close = 2131231862;
   public static final int mobpower_core_loading = 2131231863;
   public static final int mobpower_core_refresh = 2131231864;
   public static final int mobpower_core_unckbox = 2131231865;
   public static final int mobpower_interstitial_icon_close = 2131231866;
   public static final int mtrl_dialog_background = 2131231870;
   public static final int mtrl_dropdown_arrow = 2131231871;
   public static final int mtrl_ic_arrow_drop_down = 2131231872;
   public static final int mtrl_ic_arrow_drop_up = 2131231873;
   public static final int mtrl_ic_cancel = 2131231874;
   public static final int mtrl_ic_error = 2131231875;
   public static final int mtrl_popupmenu_background = 2131231876;
   public static final int mtrl_popupmenu_background_dark = 2131231877;
   public static final int mtrl_tabs_default_indicator = 2131231878;
   public static final int mute_to_unmute = 2131231879;
   public static final int navigation_empty_icon = 2131231881;
   public static final int notification_action_background = 2131231882;
   public static final int notification_bg = 2131231883;
   public static final int notification_bg_low = 2131231884;
   public static final int notification_bg_low_normal = 2131231885;
   public static final int notification_bg_low_pressed = 2131231886;
   public static final int notification_bg_normal = 2131231887;
   public static final int notification_bg_normal_pressed = 2131231888;
   public static final int notification_icon_background = 2131231889;
   public static final int notification_template_icon_bg = 2131231890;
   public static final int notification_template_icon_low_bg = 2131231891;
   public static final int notification_tile_bg = 2131231892;
   public static final int notify_panel_notification_icon_bg = 2131231893;
   public static final int one_key_beautify_normal = 2131231894;
   public static final int one_key_beautify_pressed = 2131231895;
   public static final int one_key_beautify_selector = 2131231896;
   public static final int posting_eye = 2131231898;
   public static final int posting_mouth = 2131231899;
   public static final int ripple_bg = 2131231913;
   public static final int ripple_round_bg = 2131231914;
   public static final int ripple_round_preeditor_bg = 2131231915;
   public static final int rounded_button = 2131231916;
   public static final int rounded_text_view_border = 2131231917;
   public static final int sc_icon_editor_close_gray = 2131231925;
   public static final int sc_icon_editor_close_gray_pressed = 2131231926;
   public static final int selector_body_guide = 2131231989;
   public static final int selector_editor_close = 2131232003;
   public static final int selector_editor_save = 2131232007;
   public static final int shape_ad_text = 2131232044;
   public static final int shape_gray_white_corner_12 = 2131232058;
   public static final int shape_red_dot = 2131232069;
   public static final int shape_white_corner = 2131232079;
   public static final int shape_white_corner_4 = 2131232081;
   public static final int shape_white_corner_bottom = 2131232082;
   public static final int skin_color_normal = 2131232086;
   public static final int skin_color_pressed = 2131232087;
   public static final int skin_soft_normal = 2131232088;
   public static final int skin_soft_pressed = 2131232089;
   public static final int sn_ic_launcher = 2131232090;
   public static final int sn_ic_launcher_round = 2131232091;
   public static final int tag_new = 2131232161;
   public static final int test_custom_background = 2131232162;
   public static final int tooltip_frame_dark = 2131232165;
   public static final int tooltip_frame_light = 2131232166;
   public static final int top_cancel_slector = 2131232167;
   public static final int top_confirm_slector = 2131232168;
   public static final int tt_ad_backup_bg_top_right = 2131232174;
   public static final int tt_ad_backup_bk = 2131232175;
   public static final int tt_ad_backup_bk2 = 2131232176;
   public static final int tt_ad_cover_btn_begin_bg = 2131232177;
   public static final int tt_ad_cover_btn_draw_begin_bg = 2131232178;
   public static final int tt_ad_download_progress_bar_horizontal = 2131232179;
   public static final int tt_ad_logo = 2131232180;
   public static final int tt_ad_logo_background = 2131232181;
   public static final int tt_ad_logo_reward_full = 2131232182;
   public static final int tt_ad_logo_small = 2131232183;
   public static final int tt_ad_skip_btn_bg = 2131232184;
   public static final int tt_back_video = 2131232185;
   public static final int tt_backup_btn_1 = 2131232186;
   public static final int tt_backup_btn_2 = 2131232187;
   public static final int tt_browser_download_selector = 2131232188;
   public static final int tt_browser_progress_style = 2131232189;
   public static final int tt_circle_solid_mian = 2131232190;
   public static final int tt_close_move_detail = 2131232191;
   public static final int tt_close_move_details_normal = 2131232192;
   public static final int tt_close_move_details_pressed = 2131232193;
   public static final int tt_comment_tv = 2131232194;
   public static final int tt_custom_dialog_bg = 2131232195;
   public static final int tt_detail_video_btn_bg = 2131232196;
   public static final int tt_dislike_bottom_seletor = 2131232197;
   public static final int tt_dislike_cancle_bg_selector = 2131232198;
   public static final int tt_dislike_dialog_bg = 2131232199;
   public static final int tt_dislike_icon = 2131232200;
   public static final int tt_dislike_icon2 = 2131232201;
   public static final int tt_dislike_middle_seletor = 2131232202;
   public static final int tt_dislike_top_bg = 2131232203;
   public static final int tt_dislike_top_seletor = 2131232204;
   public static final int tt_download_corner_bg = 2131232205;
   public static final int tt_draw_back_bg = 2131232206;
   public static final int tt_enlarge_video = 2131232207;
   public static final int tt_forward_video = 2131232208;
   public static final int tt_install_bk = 2131232209;
   public static final int tt_install_btn_bk = 2131232210;
   public static final int tt_leftbackbutton_titlebar_photo_preview = 2131232211;
   public static final int tt_leftbackicon_selector = 2131232212;
   public static final int tt_leftbackicon_selector_for_dark = 2131232213;
   public static final int tt_lefterbackicon_titlebar = 2131232214;
   public static final int tt_lefterbackicon_titlebar_for_dark = 2131232215;
   public static final int tt_lefterbackicon_titlebar_press = 2131232216;
   public static final int tt_lefterbackicon_titlebar_press_for_dark = 2131232217;
   public static final int tt_mute = 2131232218;
   public static final int tt_mute_btn_bg = 2131232219;
   public static final int tt_new_pause_video = 2131232220;
   public static final int tt_new_pause_video_press = 2131232221;
   public static final int tt_new_play_video = 2131232222;
   public static final int tt_normalscreen_loading = 2131232223;
   public static final int tt_pangle_ad_banner_logo_bg = 2131232224;
   public static final int tt_pangle_ad_close_btn_bg = 2131232225;
   public static final int tt_pangle_ad_close_drawable = 2131232226;
   public static final int tt_pangle_ad_logo_bg = 2131232227;
   public static final int tt_pangle_ad_mute_btn_bg = 2131232228;
   public static final int tt_pangle_ad_ratingbar_style = 2131232229;
   public static final int tt_pangle_banner_btn_bg = 2131232230;
   public static final int tt_pangle_btn_bg = 2131232231;
   public static final int tt_pangle_close_icon = 2131232232;
   public static final int tt_pangle_logo = 2131232233;
   public static final int tt_pangle_logo_red = 2131232234;
   public static final int tt_pangle_star_empty_bg = 2131232235;
   public static final int tt_pangle_star_full_bg = 2131232236;
   public static final int tt_play_movebar_textpage = 2131232237;
   public static final int tt_playable_btn_bk = 2131232238;
   public static final int tt_playable_progress_style = 2131232239;
   public static final int tt_privacy_back_icon = 2131232240;
   public static final int tt_privacy_bg = 2131232241;
   public static final int tt_privacy_btn_bg = 2131232242;
   public static final int tt_privacy_webview_bg = 2131232243;
   public static final int tt_refreshing_video_textpage = 2131232244;
   public static final int tt_refreshing_video_textpage_normal = 2131232245;
   public static final int tt_refreshing_video_textpage_pressed = 2131232246;
   public static final int tt_reward_countdown_bg = 2131232247;
   public static final int tt_reward_dislike_icon = 2131232248;
   public static final int tt_reward_full_new_bar_bg = 2131232249;
   public static final int tt_reward_full_new_bar_btn_bg = 2131232250;
   public static final int tt_reward_full_video_backup_btn_bg = 2131232251;
   public static final int tt_reward_video_download_btn_bg = 2131232252;
   public static final int tt_seek_progress = 2131232253;
   public static final int tt_seek_thumb = 2131232254;
   public static final int tt_seek_thumb_fullscreen = 2131232255;
   public static final int tt_seek_thumb_fullscreen_press = 2131232256;
   public static final int tt_seek_thumb_fullscreen_selector = 2131232257;
   public static final int tt_seek_thumb_normal = 2131232258;
   public static final int tt_seek_thumb_press = 2131232259;
   public static final int tt_shadow_btn_back = 2131232260;
   public static final int tt_shadow_btn_back_withoutnight = 2131232261;
   public static final int tt_shadow_fullscreen_top = 2131232262;
   public static final int tt_shadow_lefterback_titlebar = 2131232263;
   public static final int tt_shadow_lefterback_titlebar_press = 2131232264;
   public static final int tt_shadow_lefterback_titlebar_press_withoutnight = 2131232265;
   public static final int tt_shadow_lefterback_titlebar_withoutnight = 2131232266;
   public static final int tt_shrink_fullscreen = 2131232267;
   public static final int tt_shrink_video = 2131232268;
   public static final int tt_skip_text_bg = 2131232269;
   public static final int tt_splash_mute = 2131232270;
   public static final int tt_splash_unmute = 2131232271;
   public static final int tt_star_empty_bg = 2131232272;
   public static final int tt_star_full_bg = 2131232273;
   public static final int tt_stop_movebar_textpage = 2131232274;
   public static final int tt_suggestion_logo = 2131232275;
   public static final int tt_titlebar_close = 2131232276;
   public static final int tt_titlebar_close_drawable = 2131232277;
   public static final int tt_titlebar_close_for_dark = 2131232278;
   public static final int tt_titlebar_close_press = 2131232279;
   public static final int tt_titlebar_close_press_for_dark = 2131232280;
   public static final int tt_titlebar_close_seletor = 2131232281;
   public static final int tt_titlebar_close_seletor_for_dark = 2131232282;
   public static final int tt_unmute = 2131232283;
   public static final int tt_video_black_desc_gradient = 2131232284;
   public static final int tt_video_close = 2131232285;
   public static final int tt_video_close_drawable = 2131232286;
   public static final int tt_video_loading_progress_bar = 2131232287;
   public static final int tt_video_progress = 2131232288;
   public static final int tt_video_progress_drawable = 2131232289;
   public static final int tt_video_traffic_continue_play_bg = 2131232290;
   public static final int tt_white_lefterbackicon_titlebar = 2131232291;
   public static final int tt_white_lefterbackicon_titlebar_press = 2131232292;
   /**
    * This is the highest value, 2131232293 = 0x7F080625, entry 1573. The class has 919 fields
    * spread over 1557 values starting at 2131230737, so about 638 values in that span belong to no
    * field here. The ID range says nothing about how many drawables exist, and it cannot be used
    * to size an array.
    */
   public static final int unmute_to_mute = 2131232293;

   /**
    * The private constructor, together with the final class modifier, means this type is never
    * instantiated or extended. It is used only through its static fields.
    */
   private drawable() {
   }
   }
   /**
    * Holds int resource IDs, one per string name, looked up through the Android resource system
    * rather than used as plain numbers. Every field is a static final int set to a literal, so the
    * Java compiler copies each value into any class that reads it. A class compiled against different
    * values keeps the old numbers until it is rebuilt. No two fields here share a value; a duplicate
    * would make two names resolve to the same string.
    */
   public static final class string {

   /**
    * Each ID packs three parts into one int as 0xPPTTEEEE: package byte, type byte, entry index.
    * Worked example: 2131820544 = 0x7F110000, so package 0x7F, type 0x11, entry 0x0000. Every
    * field in this class has the same upper half, 0x7F11, and differs only in the low 16-bit entry
    * index. Because the top byte is 0x7F, below 0x80, every value stays positive as a signed int.
    */
   public static final int Ad_text = 2131820544;
   public static final int Beautify_hint = 2131820545;
   public static final int Boomerang = 2131820546;
   public static final int Download = 2131820547;
   public static final int Effects = 2131820548;
   public static final int High_resolution_mode_open = 2131820549;
   public static final int Home_btn_selfie = 2131820550;
   public static final int IAP_only = 2131820551;
   public static final int IAP_removead = 2131820552;
   public static final int IAP_unlockfilters = 2131820553;
   public static final int IAP_unlockstickers = 2131820554;
   public static final int Magic = 2131820555;
   public static final int Meme = 2131820556;
   public static final int Music = 2131820557;
   public static final int Quick_selfie_hint = 2131820558;
   public static final int Subscription = 2131820559;
   /**
    * Entries are listed in ASCII order of name, and the values rise in that same order. That is
    * why uppercase names such as Subscription come before lowercase ones such as
    * abc_action_bar_home_description. Later in the list, names with "_" sort before lowercase
    * letters, e.g. str_use_for_free comes before string_clear_all_fragment_discard.
    */
   public static final int abc_action_bar_home_description = 2131820560;
   public static final int abc_action_bar_up_description = 2131820561;
   public static final int abc_action_menu_overflow_description = 2131820562;
   public static final int abc_action_mode_done = 2131820563;
   public static final int abc_activity_chooser_view_see_all = 2131820564;
   public static final int abc_activitychooserview_choose_application = 2131820565;
   public static final int abc_capital_off = 2131820566;
   public static final int abc_capital_on = 2131820567;
   public static final int abc_menu_alt_shortcut_label = 2131820568;
   public static final int abc_menu_ctrl_shortcut_label = 2131820569;
   public static final int abc_menu_delete_shortcut_label = 2131820570;
   public static final int abc_menu_enter_shortcut_label = 2131820571;
   public static final int abc_menu_function_shortcut_label = 2131820572;
   public static final int abc_menu_meta_shortcut_label = 2131820573;
   public static final int abc_menu_shift_shortcut_label = 2131820574;
   public static final int abc_menu_space_shortcut_label = 2131820575;
   public static final int abc_menu_sym_shortcut_label = 2131820576;
   public static final int abc_prepend_shortcut_label = 2131820577;
   public static final int abc_search_hint = 2131820578;
   public static final int abc_searchview_description_clear = 2131820579;
   public static final int abc_searchview_description_query = 2131820580;
   public static final int abc_searchview_description_search = 2131820581;
   public static final int abc_searchview_description_submit = 2131820582;
   public static final int abc_searchview_description_voice = 2131820583;
   public static final int abc_shareactionprovider_share_with = 2131820584;
   public static final int abc_shareactionprovider_share_with_application = 2131820585;
   public static final int abc_toolbar_collapse_description = 2131820586;
   public static final int ad = 2131820587;
   public static final int ad_tips = 2131820588;
   public static final int adedit_Edit_Blur = 2131820589;
   public static final int adedit_Edit_Blur_Linear = 2131820590;
   public static final int adedit_Edit_Blur_Radial = 2131820591;
   public static final int adedit_Edit_Blur_off = 2131820592;
   public static final int adedit_Edit_Fade = 2131820593;
   public static final int adedit_Edit_Saturation = 2131820594;
   public static final int adedit_Edit_Sharpen = 2131820595;
   public static final int adedit_Edit_Temperature = 2131820596;
   public static final int adedit_Edit_brightness = 2131820597;
   public static final int adedit_Edit_contrast = 2131820598;
   public static final int adedit_Edit_enhance = 2131820599;
   public static final int adedit_Edit_vignette = 2131820600;
   public static final int adedit_adjust_size = 2131820601;
   public static final int adedit_adv_editor_crop_rect_0 = 2131820602;
   public static final int adedit_adv_editor_text_add = 2131820603;
   public static final int adedit_adv_editor_view_free = 2131820604;
   public static final int adedit_body_breast = 2131820605;
   public static final int adedit_body_taller = 2131820606;
   public static final int adedit_body_taller_area = 2131820607;
   public static final int adedit_body_waist = 2131820608;
   /**
    * Entry indices are not contiguous. adedit_body_waist above is 2131820608 (entry 0x40), and
    * this one is 2131820611 (entry 0x43), so 0x41 and 0x42 have no field in this class. Never
    * derive one ID by adding an offset to another; read the named field instead.
    */
   public static final int adedit_common_network_error = 2131820611;
   public static final int adedit_cutout_guide_btn = 2131820612;
   public static final int adedit_cutout_guide_entry = 2131820613;
   public static final int adedit_deblemish_info1 = 2131820614;
   public static final int adedit_deblemish_info2 = 2131820615;
   /**
    * Another jump: adedit_deblemish_info2 is entry 0x47 (2131820615) and this is 0x49
    * (2131820617). Neighbouring names are not neighbouring numbers.
    */
   public static final int adedit_deep_colour = 2131820617;
   public static final int adedit_dialog_cancel = 2131820618;
   public static final int adedit_dialog_confirm = 2131820619;
   public static final int adedit_editbeauty_auto = 2131820621;
   public static final int adedit_editbeauty_manual = 2131820622;
   public static final int adedit_editbeauty_manual2auto_lint = 2131820623;
   public static final int adedit_editbeauty_manualcourse = 2131820624;
   public static final int adedit_editbeauty_manualeraser = 2131820625;
   public static final int adedit_editbeauty_manualmove = 2131820626;
   public static final int adedit_editbeauty_manualsmooth = 2131820627;
   public static final int adedit_editbeauty_manualsmoother = 2131820628;
   public static final int adedit_editbeauty_manualwhiteteeth = 2131820629;
   public static final int adedit_edt_dlg_wait = 2131820630;
   /**
    * The gap here is four: adedit_edt_dlg_wait is 2131820630 (entry 0x56) and this is 2131820634
    * (entry 0x5A).
    */
   public static final int adedit_edt_lbl_color = 2131820634;
   public static final int adedit_edt_lbl_crop = 2131820635;
   public static final int adedit_edt_lbl_deblemish = 2131820636;
   public static final int adedit_edt_lbl_enlargeeyes = 2131820637;
   public static final int adedit_edt_lbl_facetrim = 2131820638;
   public static final int adedit_edt_lbl_filter = 2131820639;
   public static final int adedit_edt_lbl_fleckerremove = 2131820640;
   public static final int adedit_edt_lbl_graffiti = 2131820641;
   public static final int adedit_edt_lbl_noface = 2131820642;
   public static final int adedit_edt_lbl_particle = 2131820643;
   public static final int adedit_edt_lbl_reshape = 2131820644;
   public static final int adedit_edt_lbl_reshape_refine = 2131820645;
   public static final int adedit_edt_lbl_reshape_reshape = 2131820646;
   public static final int adedit_edt_lbl_rotate = 2131820647;
   public static final int adedit_edt_lbl_soften = 2131820648;
   public static final int adedit_edt_lbl_stamp = 2131820649;
   public static final int adedit_edt_lbl_text = 2131820650;
   public static final int adedit_edt_lbl_thinofwing = 2131820651;
   public static final int adedit_edt_lbl_white = 2131820652;
   public static final int adedit_edt_lnl_quitmsg = 2131820653;
   public static final int adedit_edt_tst_stamp_exceed_limit = 2131820654;
   public static final int adedit_eye_bag1 = 2131820655;
   public static final int adedit_eye_bright = 2131820656;
   public static final int adedit_file_save_failed = 2131820657;
   public static final int adedit_filter_shop_more = 2131820658;
   public static final int adedit_ligth_colour = 2131820659;
   public static final int adedit_qudou_txt = 2131820662;
   public static final int adedit_request_permission_show_title = 2131820663;
   public static final int adedit_reshape_manual = 2131820664;
   public static final int adedit_sns_msg_network_unavailable = 2131820668;
   public static final int adedit_subscribe_guide = 2131820670;
   public static final int adedit_teeth_white = 2131820671;
   /**
    * Jump from adedit_teeth_white, 2131820671 (entry 0x7F), to 2131820678 (entry 0x86), skipping
    * seven indices.
    */
   public static final int adview_adsize_large = 2131820678;
   public static final int adview_adsize_medium = 2131820679;
   public static final int adview_adsize_small = 2131820680;
   public static final int adview_adsize_smart = 2131820681;
   public static final int altamob_action = 2131820682;
   public static final int altamob_key = 2131820683;
   public static final int app_name = 2131820684;
   public static final int appbar_scrolling_view_behavior = 2131820685;
   public static final int applovin_list_item_image_description = 2131820686;
   public static final int beauty = 2131820687;
   public static final int beauty_brow_name = 2131820688;
   public static final int beauty_enlarge_name = 2131820689;
   public static final int beauty_guide_txt = 2131820690;
   public static final int beauty_hump_name = 2131820691;
   public static final int beauty_length_name = 2131820692;
   public static final int beauty_narrow_name = 2131820693;
   public static final int beauty_reset_name = 2131820694;
   public static final int beauty_size_name = 2131820695;
   public static final int beauty_slant_name = 2131820696;
   public static final int beauty_slim_name = 2131820697;
   public static final int beauty_smile_name = 2131820698;
   public static final int beauty_smooth_name = 2131820699;
   public static final int beauty_sticker_hint = 2131820700;
   public static final int beauty_white_name = 2131820701;
   public static final int boomerang_hint_backcam = 2131820702;
   public static final int boomerang_hint_guide = 2131820703;
   public static final int bottom_sheet_behavior = 2131820704;
   public static final int camera_shot_error = 2131820705;
   public static final int camera_start_failed = 2131820706;
   public static final int camera_tips = 2131820707;
   public static final int cancel = 2131820708;
   public static final int change_network_type = 2131820709;
   public static final int character_counter_content_description = 2131820710;
   public static final int character_counter_overflowed_content_description = 2131820711;
   public static final int character_counter_pattern = 2131820712;
   public static final int chip_text = 2131820713;
   public static final int clear_text_end_icon_content_description = 2131820714;
   public static final int com_facebook_device_auth_instructions = 2131820716;
   public static final int com_facebook_image_download_unknown_error = 2131820717;
   public static final int com_facebook_internet_permission_error_message = 2131820718;
   public static final int com_facebook_internet_permission_error_title = 2131820719;
   public static final int com_facebook_like_button_liked = 2131820720;
   public static final int com_facebook_like_button_not_liked = 2131820721;
   public static final int com_facebook_loading = 2131820722;
   public static final int com_facebook_loginview_cancel_action = 2131820723;
   public static final int com_facebook_loginview_log_in_button = 2131820724;
   public static final int com_facebook_loginview_log_in_button_continue = 2131820725;
   public static final int com_facebook_loginview_log_in_button_long = 2131820726;
   public static final int com_facebook_loginview_log_out_action = 2131820727;
   public static final int com_facebook_loginview_log_out_button = 2131820728;
   public static final int com_facebook_loginview_logged_in_as = 2131820729;
   public static final int com_facebook_loginview_logged_in_using_facebook = 2131820730;
   public static final int com_facebook_send_button_text = 2131820731;
   public static final int com_facebook_share_button_text = 2131820732;
   public static final int com_facebook_smart_device_instructions = 2131820733;
   public static final int com_facebook_smart_device_instructions_or = 2131820734;
   public static final int com_facebook_smart_login_confirmation_cancel = 2131820735;
   public static final int com_facebook_smart_login_confirmation_continue_as = 2131820736;
   public static final int com_facebook_smart_login_confirmation_title = 2131820737;
   public static final int com_facebook_tooltip_default = 2131820738;
   public static final int common_continue = 2131820739;
   public static final int common_google_play_services_enable_button = 2131820740;
   public static final int common_google_play_services_enable_text = 2131820741;
   public static final int common_google_play_services_enable_title = 2131820742;
   public static final int common_google_play_services_install_button = 2131820743;
   public static final int common_google_play_services_install_text = 2131820744;
   public static final int common_google_play_services_install_title = 2131820745;
   public static final int common_google_play_services_notification_channel_name = 2131820746;
   public static final int common_google_play_services_notification_ticker = 2131820747;
   public static final int common_google_play_services_unknown_issue = 2131820748;
   public static final int common_google_play_services_unsupported_text = 2131820749;
   public static final int common_google_play_services_update_button = 2131820750;
   public static final int common_google_play_services_update_text = 2131820751;
   public static final int common_google_play_services_update_title = 2131820752;
   public static final int common_google_play_services_updating_text = 2131820753;
   public static final int common_google_play_services_wear_update_text = 2131820754;
   public static final int common_loading = 2131820755;
   public static final int common_login_out_tip = 2131820756;
   public static final int common_network_error = 2131820757;
   public static final int common_open_on_phone = 2131820758;
   public static final int common_privacy = 2131820759;
   public static final int common_retry = 2131820760;
   public static final int common_signin_button_text = 2131820761;
   public static final int common_signin_button_text_long = 2131820762;
   public static final int confirm_restore_beauty = 2131820763;
   public static final int confirm_restore_makeup = 2131820764;
   public static final int copied = 2131820765;
   public static final int copy_tip = 2131820766;
   /**
    * Gap of four: copy_tip is 2131820766 (entry 0xDE) and this is 2131820770 (entry 0xE2).
    */
   public static final int date_format_month_day = 2131820770;
   public static final int date_format_year_month_day = 2131820771;
   public static final int delete = 2131820773;
   public static final int dialog_cancel = 2131820774;
   public static final int dialog_confirm = 2131820775;
   public static final int dialog_delect_sticker_msg = 2131820776;
   public static final int dialog_onekey_download_sticker_msg = 2131820777;
   public static final int dialog_onekey_no_wifi_download_sticker_msg = 2131820778;
   public static final int dialog_rate_cancel = 2131820779;
   public static final int dialog_rate_description = 2131820780;
   public static final int dialog_rate_no_feedback = 2131820781;
   public static final int dialog_rate_page2_line1 = 2131820782;
   public static final int dialog_rate_page2_line2 = 2131820783;
   public static final int dialog_rate_page2_line3 = 2131820784;
   public static final int dialog_rate_page2_line4 = 2131820785;
   public static final int dialog_rate_page2_line5 = 2131820786;
   public static final int dialog_rate_page2_submit = 2131820787;
   public static final int dialog_rate_page2_title = 2131820788;
   public static final int dialog_rate_star1 = 2131820789;
   public static final int dialog_rate_star2 = 2131820790;
   public static final int dialog_rate_star3 = 2131820791;
   public static final int dialog_rate_star45_as1 = 2131820792;
   public static final int dialog_rate_star45_gp1 = 2131820793;
   public static final int dialog_rate_t1 = 2131820794;
   public static final int dialog_rate_t2 = 2131820795;
   public static final int dialog_rate_us = 2131820796;
   public static final int dialog_share_sticker = 2131820797;
   public static final int dialog_update_available = 2131820798;
   public static final int dialog_update_install = 2131820799;
   public static final int dialog_update_lastestversion = 2131820800;
   public static final int dialog_update_localversion = 2131820801;
   public static final int download = 2131820802;
   public static final int download_failed = 2131820803;
   public static final int download_request = 2131820804;
   public static final int edit_save_succeed = 2131820806;
   public static final int editor_frame_btn_color = 2131820807;
   public static final int editor_text_btn = 2131820808;
   public static final int editor_tip_left_gesture = 2131820809;
   public static final int edt_dlg_wait = 2131820810;
   public static final int edt_help_deblemish = 2131820811;
   public static final int edt_help_seekbar = 2131820812;
   public static final int edt_lbl_beforeafter = 2131820813;
   public static final int edt_lbl_color = 2131820814;
   public static final int edt_lbl_crop = 2131820815;
   public static final int edt_lbl_deblemish = 2131820816;
   public static final int edt_lbl_enlargeeyes = 2131820817;
   public static final int edt_lbl_facetrim = 2131820818;
   public static final int edt_lbl_filter = 2131820819;
   public static final int edt_lbl_fleckerremove = 2131820820;
   public static final int edt_lbl_frames = 2131820821;
   public static final int edt_lbl_graffiti = 2131820822;
   public static final int edt_lbl_noface = 2131820823;
   public static final int edt_lbl_particle = 2131820824;
   public static final int edt_lbl_rotate = 2131820825;
   public static final int edt_lbl_soften = 2131820826;
   public static final int edt_lbl_stamp = 2131820827;
   public static final int edt_lbl_text = 2131820828;
   public static final int edt_lbl_thinofwing = 2131820829;
   public static final int edt_lbl_white = 2131820830;
   public static final int edt_lnl_quitmsg = 2131820831;
   public static final int edt_tst_load_failed = 2131820832;
   public static final int edt_tst_stamp_exceed_limit = 2131820833;
   public static final int empty = 2131820834;
   public static final int error_icon_content_description = 2131820835;
   public static final int exposed_dropdown_menu_content_description = 2131820836;
   public static final int eye_bag1 = 2131820837;
   public static final int eye_bright = 2131820838;
   public static final int fab_transformation_scrim_behavior = 2131820839;
   public static final int fab_transformation_sheet_behavior = 2131820840;
   public static final int face_point_hint = 2131820841;
   public static final int facebook_notinstall_alert = 2131820843;
   public static final int failed_to_get_more = 2131820844;
   public static final int failed_to_load = 2131820845;
   public static final int failed_to_refresh = 2131820846;
   public static final int fcm_fallback_notification_channel_label = 2131820848;
   public static final int file_save_failed = 2131820849;
   public static final int filter = 2131820850;
   public static final int filter_beauty_tip = 2131820851;
   public static final int filter_makeup_tip = 2131820852;
   public static final int gallery_browse_img_last = 2131820854;
   public static final int gallery_btn_camera = 2131820855;
   public static final int gallery_choose_picture = 2131820856;
   public static final int gallery_currYear_format_str = 2131820857;
   public static final int gallery_dialog_delete_alter_main_text2 = 2131820858;
   public static final int gallery_edt_tst_load_failed = 2131820859;
   public static final int gallery_from_share_to_galler = 2131820860;
   public static final int gallery_invalid_file = 2131820861;
   public static final int gallery_invalid_video_file = 2131820862;
   public static final int gallery_limit_nine_pictures = 2131820863;
   public static final int gallery_null_data = 2131820864;
   public static final int gallery_otherYear_format_str = 2131820865;
   public static final int gallery_selbucket = 2131820866;
   public static final int gallery_select_1_9 = 2131820867;
   public static final int gallery_select_number_lint_format = 2131820868;
   public static final int gallery_selfie_third_app_name = 2131820869;
   public static final int gallery_snap_third_app_name = 2131820870;
   public static final int gallery_string_allphoto_bucketname = 2131820871;
   public static final int gallery_string_multi_add = 2131820872;
   public static final int gallery_string_multi_confirm_default = 2131820873;
   public static final int gallery_today = 2131820874;
   public static final int gallery_yesterday = 2131820875;
   public static final int get = 2131820877;
   public static final int getting_more = 2131820878;
   public static final int giftbox_loadads_error = 2131820879;
   /**
    * Gap of five: giftbox_loadads_error is 2131820879 (entry 0x14F) and this is 2131820884 (entry
    * 0x154).
    */
   public static final int hide_bottom_view_on_scroll_behavior = 2131820884;
   public static final int hint_font_edit = 2131820885;
   public static final int home_btn_camera = 2131820886;
   public static final int home_display_vip_message = 2131820887;
   public static final int icon_content_description = 2131820888;
   public static final int init_storage_tip = 2131820889;
   public static final int instagram_notinstall_alert = 2131820890;
   public static final int invalid_file = 2131820891;
   public static final int invite_on_facebook = 2131820892;
   public static final int ios_account_email = 2131820893;
   public static final int ios_account_facebook = 2131820894;
   public static final int ios_account_twitter = 2131820895;
   public static final int ios_editor_needsave = 2131820896;
   public static final int ios_editor_stickerlimit = 2131820897;
   public static final int ios_feeadback_attach = 2131820898;
   public static final int ios_feeadback_email = 2131820899;
   public static final int ios_feedback_deleteconfirm = 2131820900;
   public static final int ios_feedback_desc = 2131820901;
   public static final int ios_feedback_faild = 2131820902;
   public static final int ios_feedback_incorrectemail = 2131820903;
   public static final int ios_feedback_incorrectpic = 2131820904;
   public static final int ios_feedback_privacy = 2131820905;
   public static final int ios_feedback_sizelimit = 2131820906;
   public static final int ios_feedback_submit = 2131820907;
   public static final int ios_feedback_succuss = 2131820908;
   public static final int ios_feedback_textlimit = 2131820909;
   public static final int ios_feedback_uploading = 2131820910;
   public static final int ios_feedback_uploadlimit = 2131820911;
   public static final int ios_gallery_albun = 2131820912;
   public static final int ios_gallery_all = 2131820913;
   public static final int ios_gallery_edit = 2131820914;
   public static final int ios_gallery_today = 2131820915;
   public static final int ios_gallery_yesterday = 2131820916;
   public static final int ios_giftbox_error = 2131820917;
   public static final int ios_magic_snapping = 2131820918;
   public static final int ios_opensettings = 2131820919;
   public static final int ios_permission_camera = 2131820920;
   public static final int ios_permission_contacts = 2131820921;
   public static final int ios_permission_microphone = 2131820922;
   public static final int ios_permission_photos = 2131820923;
   public static final int ios_setting_feedback = 2131820924;
   public static final int ios_setting_mirror = 2131820925;
   public static final int ios_setting_slogan = 2131820926;
   public static final int ios_setting_version = 2131820927;
   public static final int ios_sure = 2131820928;
   public static final int item_view_role_description = 2131820929;
   public static final int join_tip = 2131820930;
   public static final int js_tag = 2131820931;
   public static final int just_before = 2131820932;
   public static final int landscap_tip = 2131820933;
   public static final int launch_skip = 2131820934;
   public static final int layout_meme_hold_text = 2131820935;
   public static final int like_fb = 2131820936;
   public static final int like_ins = 2131820937;
   public static final int like_us_on_facebook = 2131820938;
   public static final int line_notinstall_alert = 2131820939;
   public static final int loading = 2131820940;
   public static final int makeup_blusher = 2131820941;
   public static final int makeup_clear_name = 2131820942;
   public static final int makeup_contour = 2131820943;
   public static final int makeup_eyebrows = 2131820944;
   public static final int makeup_lipstick = 2131820945;
   public static final int makeup_none_name = 2131820946;
   public static final int material_slider_range_end = 2131820947;
   public static final int material_slider_range_start = 2131820948;
   public static final int meme_fast = 2131820949;
   public static final int meme_mode_tip = 2131820950;
   public static final int meme_normal = 2131820951;
   public static final int meme_text_hint = 2131820952;
   public static final int messenger_notinstall_alert = 2131820953;
   public static final int messenger_send_button_text = 2131820954;
   public static final int mobpower_component_btn_download_text = 2131820955;
   public static final int more_delay_time = 2131820956;
   public static final int more_flash = 2131820957;
   public static final int more_grid = 2131820958;
   public static final int more_touch_capture = 2131820959;
   public static final int mouth_open_tip = 2131820960;
   public static final int mtrl_badge_numberless_content_description = 2131820961;
   public static final int mtrl_chip_close_icon_content_description = 2131820962;
   public static final int mtrl_exceed_max_badge_number_content_description = 2131820963;
   public static final int mtrl_exceed_max_badge_number_suffix = 2131820964;
   public static final int mtrl_picker_a11y_next_month = 2131820965;
   public static final int mtrl_picker_a11y_prev_month = 2131820966;
   public static final int mtrl_picker_announce_current_selection = 2131820967;
   public static final int mtrl_picker_cancel = 2131820968;
   public static final int mtrl_picker_confirm = 2131820969;
   public static final int mtrl_picker_date_header_selected = 2131820970;
   public static final int mtrl_picker_date_header_title = 2131820971;
   public static final int mtrl_picker_date_header_unselected = 2131820972;
   public static final int mtrl_picker_day_of_week_column_header = 2131820973;
   public static final int mtrl_picker_invalid_format = 2131820974;
   public static final int mtrl_picker_invalid_format_example = 2131820975;
   public static final int mtrl_picker_invalid_format_use = 2131820976;
   public static final int mtrl_picker_invalid_range = 2131820977;
   public static final int mtrl_picker_navigate_to_year_description = 2131820978;
   public static final int mtrl_picker_out_of_range = 2131820979;
   public static final int mtrl_picker_range_header_only_end_selected = 2131820980;
   public static final int mtrl_picker_range_header_only_start_selected = 2131820981;
   public static final int mtrl_picker_range_header_selected = 2131820982;
   public static final int mtrl_picker_range_header_title = 2131820983;
   public static final int mtrl_picker_range_header_unselected = 2131820984;
   public static final int mtrl_picker_save = 2131820985;
   public static final int mtrl_picker_text_input_date_hint = 2131820986;
   public static final int mtrl_picker_text_input_date_range_end_hint = 2131820987;
   public static final int mtrl_picker_text_input_date_range_start_hint = 2131820988;
   public static final int mtrl_picker_text_input_day_abbr = 2131820989;
   public static final int mtrl_picker_text_input_month_abbr = 2131820990;
   public static final int mtrl_picker_text_input_year_abbr = 2131820991;
   public static final int mtrl_picker_toggle_to_calendar_input_mode = 2131820992;
   public static final int mtrl_picker_toggle_to_day_selection = 2131820993;
   public static final int mtrl_picker_toggle_to_text_input_mode = 2131820994;
   public static final int mtrl_picker_toggle_to_year_selection = 2131820995;
   public static final int network_error = 2131820996;
   public static final int no = 2131820997;
   public static final int no_app_market_alter = 2131820998;
   public static final int no_browser_alter = 2131820999;
   public static final int no_enough_space = 2131821000;
   public static final int no_face_tip = 2131821001;
   public static final int no_sd_tips = 2131821002;
   public static final int no_thank_you = 2131821003;
   public static final int offline_notification_text = 2131821004;
   public static final int offline_notification_title = 2131821005;
   public static final int offline_opt_in_confirm = 2131821006;
   public static final int offline_opt_in_confirmation = 2131821007;
   public static final int offline_opt_in_decline = 2131821008;
   public static final int offline_opt_in_message = 2131821009;
   public static final int offline_opt_in_title = 2131821010;
   public static final int ok = 2131821011;
   public static final int one_key_beautify = 2131821012;
   public static final int particle_tip = 2131821013;
   public static final int password_toggle_content_description = 2131821014;
   public static final int path_password_eye = 2131821015;
   public static final int path_password_eye_mask_strike_through = 2131821016;
   public static final int path_password_eye_mask_visible = 2131821017;
   public static final int path_password_strike_through = 2131821018;
   public static final int phone_optimal = 2131821019;
   public static final int pinterest_notinstall_alert = 2131821020;
   public static final int please_wait = 2131821021;
   public static final int portraint_tip = 2131821022;
   public static final int preview_adjust_tip = 2131821023;
   public static final int preview_font_edit_done = 2131821024;
   /**
    * Gap of three: preview_font_edit_done is 2131821024 (entry 0x1E0) and this is 2131821027
    * (entry 0x1E3).
    */
   public static final int pull_down_to_load = 2131821027;
   public static final int pull_down_to_refresh = 2131821028;
   public static final int pull_up_to_get_more = 2131821029;
   public static final int qq_notinstall_alert = 2131821030;
   public static final int refresh = 2131821031;
   public static final int release_to_get_more = 2131821032;
   public static final int release_to_load = 2131821033;
   public static final int release_to_refresh = 2131821034;
   public static final int request_audio_text = 2131821035;
   public static final int request_audio_title = 2131821036;
   public static final int request_camera_show_tips = 2131821037;
   public static final int request_camera_text = 2131821038;
   public static final int request_camera_title = 2131821039;
   public static final int request_permission_ok = 2131821040;
   public static final int request_permission_setting = 2131821041;
   public static final int request_permission_show_tips = 2131821042;
   public static final int request_permission_show_tips_europe = 2131821043;
   public static final int request_permission_show_title = 2131821044;
   public static final int request_permission_show_title_europe = 2131821045;
   public static final int request_permission_tip = 2131821046;
   public static final int request_record_show_tips = 2131821047;
   public static final int request_setting_camera_permission = 2131821048;
   public static final int request_setting_record_permission = 2131821049;
   public static final int request_setting_storage_permission = 2131821050;
   public static final int request_storage_show_tips = 2131821051;
   public static final int request_storage_text = 2131821052;
   public static final int request_storage_title = 2131821053;
   public static final int s1 = 2131821054;
   public static final int s2 = 2131821055;
   public static final int s3 = 2131821056;
   public static final int s4 = 2131821057;
   public static final int s5 = 2131821058;
   public static final int s6 = 2131821059;
   public static final int s7 = 2131821060;
   public static final int saved_to_album = 2131821061;
   /**
    * The largest jump in the list: saved_to_album is 2131821061 (entry 0x205) and search_hint is
    * 2131821106 (entry 0x232), 45 indices apart. Code that iterates over a numeric range of IDs
    * would meet values with no field here.
    */
   public static final int search_hint = 2131821106;
   public static final int search_menu_title = 2131821107;
   public static final int selbucket = 2131821108;
   public static final int selfie = 2131821109;
   public static final int setting = 2131821110;
   public static final int setting_feed_back = 2131821111;
   public static final int setting_feedback_3_images_msg = 2131821112;
   public static final int setting_feedback__dialog_3_images_msg = 2131821113;
   public static final int setting_feedback_attach_description = 2131821114;
   public static final int setting_feedback_attach_screenshots = 2131821115;
   public static final int setting_feedback_description = 2131821116;
   public static final int setting_feedback_dialog_delete_cancel = 2131821117;
   public static final int setting_feedback_dialog_delete_msg = 2131821118;
   public static final int setting_feedback_dialog_submission_failed = 2131821119;
   public static final int setting_feedback_dialog_successfully_submitted = 2131821120;
   public static final int setting_feedback_dialog_sure = 2131821121;
   public static final int setting_feedback_email = 2131821122;
   public static final int setting_feedback_less_than_3mb = 2131821123;
   public static final int setting_feedback_privacy_policy = 2131821124;
   public static final int setting_feedback_privacy_policy_redline = 2131821125;
   public static final int setting_feedback_problem_description = 2131821126;
   public static final int setting_feedback_submit = 2131821127;
   public static final int setting_feedback_title = 2131821128;
   public static final int setting_high_resolution = 2131821129;
   public static final int setting_mirror = 2131821130;
   public static final int setting_pay_for = 2131821131;
   public static final int setting_pay_for_ad_pay_failed = 2131821132;
   public static final int setting_pay_for_ad_pay_success = 2131821133;
   public static final int setting_share = 2131821134;
   public static final int setting_share_app_text = 2131821135;
   public static final int setting_storage_optimization = 2131821136;
   public static final int setting_storage_optimization_intro = 2131821137;
   public static final int setting_to_album = 2131821138;
   public static final int setting_to_audio = 2131821139;
   public static final int setting_to_camera = 2131821140;
   public static final int setting_to_storage = 2131821141;
   public static final int setting_watermark = 2131821142;
   public static final int settings = 2131821143;
   public static final int share_hashtag_tip = 2131821144;
   public static final int share_media_follow = 2131821145;
   public static final int share_overlay_go_to_camera = 2131821146;
   public static final int share_overlay_go_to_collage = 2131821147;
   public static final int share_overlay_go_to_gallery = 2131821148;
   public static final int share_overlay_rating_us = 2131821149;
   public static final int share_overlay_rating_us_md = 2131821150;
   public static final int share_send_to = 2131821151;
   public static final int share_status_success = 2131821152;
   public static final int share_story_slideshow_title = 2131821153;
   public static final int share_to_moments = 2131821154;
   public static final int share_to_more = 2131821155;
   public static final int share_to_msg = 2131821156;
   public static final int share_to_quan = 2131821157;
   public static final int share_to_tip = 2131821158;
   public static final int share_to_twitter = 2131821159;
   public static final int share_to_wechat = 2131821160;
   public static final int sign_in = 2131821161;
   public static final int sign_out = 2131821162;
   public static final int sign_up = 2131821163;
   public static final int slideshow_describetion_1 = 2131821164;
   public static final int slideshow_describetion_2 = 2131821165;
   public static final int slideshow_download = 2131821166;
   public static final int snap_ad_loading = 2131821167;
   public static final int snap_check_network = 2131821169;
   public static final int snap_downloaded_stickers_tips = 2131821170;
   public static final int snap_homepage_agree_and_start_using = 2131821171;
   public static final int snap_native_install = 2131821172;
   /**
    * Gap of nineteen: snap_native_install is 2131821172 (entry 0x274) and this is 2131821191
    * (entry 0x287).
    */
   public static final int snap_recommend_unlock_content = 2131821191;
   public static final int snap_recommend_unlock_tips = 2131821192;
   public static final int snap_saved_successfully = 2131821193;
   public static final int snap_sticker_unlocked = 2131821195;
   /**
    * Gap of seven: snap_sticker_unlocked is 2131821195 (entry 0x28B) and this is 2131821202 (entry
    * 0x292).
    */
   public static final int snap_unlock = 2131821202;
   public static final int snap_unlock_sticker_tips = 2131821203;
   public static final int snap_use = 2131821204;
   public static final int snapchat_notinstall_alert = 2131821205;
   public static final int sns_label_facebook = 2131821206;
   public static final int sns_label_instagram = 2131821207;
   public static final int sns_label_line = 2131821208;
   public static final int sns_label_pinterest = 2131821209;
   public static final int sns_label_snopchat = 2131821210;
   public static final int sns_label_whatsapp = 2131821211;
   public static final int sns_msg_network_unavailable = 2131821212;
   public static final int sta_downloaded = 2131821213;
   public static final int sta_downloading = 2131821214;
   public static final int star_4_8 = 2131821215;
   public static final int status_bar_notification_info_overflow = 2131821216;
   public static final int sticker = 2131821217;
   public static final int sticker_download_manager_title = 2131821218;
   public static final int sticker_download_null_data_tip = 2131821219;
   public static final int sticker_new_tip = 2131821220;
   public static final int str_ad_video_err = 2131821221;
   public static final int str_album_empty = 2131821222;
   public static final int str_album_save_tip = 2131821223;
   public static final int str_all_album = 2131821224;
   public static final int str_april_fools_text1 = 2131821225;
   public static final int str_april_fools_text2 = 2131821226;
   public static final int str_back = 2131821227;
   public static final int str_camera_upcaps = 2131821228;
   public static final int str_common_read = 2131821229;
   public static final int str_copy = 2131821230;
   public static final int str_download_timeout = 2131821231;
   public static final int str_downloading = 2131821232;
   public static final int str_edit = 2131821233;
   public static final int str_face_recognition = 2131821234;
   public static final int str_feedback_email_invalid_hint = 2131821235;
   public static final int str_first_hor_tips = 2131821236;
   public static final int str_fx_cancel_tips = 2131821237;
   public static final int str_fx_video_tips = 2131821238;
   public static final int str_got_it = 2131821239;
   public static final int str_home_large_gift_free = 2131821240;
   public static final int str_home_large_gift_keep_pop_continue = 2131821241;
   public static final int str_home_large_gift_keep_pop_desc = 2131821242;
   public static final int str_home_large_gift_keep_pop_discard = 2131821243;
   public static final int str_home_large_gift_keep_pop_title = 2131821244;
   public static final int str_language = 2131821245;
   public static final int str_leave_tip = 2131821246;
   public static final int str_login_privacypolicy_privacypolicye = 2131821247;
   public static final int str_login_privacypolicy_termsofuse = 2131821248;
   public static final int str_longvideo = 2131821250;
   public static final int str_only_photo = 2131821251;
   public static final int str_play_now = 2131821252;
   public static final int str_quick_save = 2131821253;
   public static final int str_remove_ads = 2131821254;
   public static final int str_reshoot = 2131821255;
   public static final int str_save = 2131821256;
   public static final int str_share_jokes = 2131821257;
   public static final int str_shop_resaddlg_precentoff = 2131821258;
   public static final int str_sticker_cate_btn_unlock = 2131821259;
   public static final int str_sticker_cate_btn_unlocked = 2131821260;
   public static final int str_sticker_cate_locked_desc = 2131821261;
   public static final int str_sticker_cate_locked_title = 2131821262;
   public static final int str_sub_restore_fail = 2131821263;
   public static final int str_sub_restore_success = 2131821264;
   public static final int str_subscribe_tips = 2131821265;
   public static final int str_system = 2131821266;
   public static final int str_try_with_friends = 2131821267;
   public static final int str_uploading = 2131821268;
   public static final int str_use_for_free = 2131821269;
   public static final int string_clear_all_fragment_discard = 2131821270;
   public static final int string_clear_all_fragment_message = 2131821271;
   public static final int string_editbeauty_manualcourse = 2131821272;
   public static final int string_editbeauty_manualeraser = 2131821273;
   public static final int string_editor_cut = 2131821274;
   public static final int string_editor_cut_add = 2131821275;
   public static final int string_mainact_giftbox = 2131821276;
   public static final int string_saved_success_toast = 2131821277;
   /**
    * Single-index gap: string_saved_success_toast is 2131821277 (entry 0x2DD) and this is
    * 2131821279 (entry 0x2DF). By ASCII order "subcribe" sorts before "subscribe", since 'c' comes
    * before 's'.
    */
   public static final int subcribe_str_continue = 2131821279;
   public static final int subscribe_annual_desc_3days_free_trial = 2131821280;
   public static final int subscribe_annual_desc_format = 2131821281;
   public static final int subscribe_annual_desc_format_default = 2131821282;
   public static final int subscribe_app_name_pro = 2131821283;
   public static final int subscribe_introduce_1 = 2131821284;
   public static final int subscribe_introduce_2 = 2131821285;
   public static final int subscribe_introduce_3 = 2131821286;
   public static final int subscribe_mo = 2131821287;
   public static final int subscribe_month_desc_format = 2131821288;
   public static final int subscribe_month_desc_format_default = 2131821289;
   public static final int subscribe_purchase_msg = 2131821290;
   public static final int subscribe_title = 2131821291;
   public static final int subscribe_year = 2131821292;
   public static final int support_us_on_facebook = 2131821293;
   public static final int sure = 2131821294;
   public static final int swap_front_camera_tip = 2131821295;
   public static final int swap_rear_camera_tip = 2131821296;
   public static final int tab_beauty_name = 2131821297;
   public static final int tab_makeup_name = 2131821298;
   public static final int tap_to_boost = 2131821299;
   public static final int teeth_white = 2131821300;
   public static final int text_manager_top_restore = 2131821301;
   public static final int text_not_installed_browser_app = 2131821302;
   public static final int text_not_installed_market_app = 2131821303;
   /**
    * text_not_installed_market_app is 2131821303 (entry 0x2F7) and this is 2131821305 (entry
    * 0x2F9). tip_record_btn to today skips one more index, 2131821306 to 2131821308.
    */
   public static final int tip_filter_gesture = 2131821305;
   public static final int tip_record_btn = 2131821306;
   public static final int today = 2131821308;
   public static final int tt_00_00 = 2131821309;
   public static final int tt_ad = 2131821310;
   public static final int tt_ad_clicked_text = 2131821311;
   public static final int tt_ad_close_text = 2131821312;
   public static final int tt_ad_data_error = 2131821313;
   public static final int tt_ad_logo_txt = 2131821314;
   public static final int tt_ad_showed_text = 2131821315;
   public static final int tt_ad_source = 2131821316;
   public static final int tt_adslot_empty = 2131821317;
   public static final int tt_adslot_id_error = 2131821318;
   public static final int tt_adslot_size_empty = 2131821319;
   public static final int tt_adtype_not_match_rit = 2131821320;
   public static final int tt_app_empty = 2131821321;
   public static final int tt_app_name = 2131821322;
   public static final int tt_auto_play_cancel_text = 2131821323;
   public static final int tt_banner_ad_load_image_error = 2131821324;
   public static final int tt_cancel = 2131821325;
   public static final int tt_click_to_replay = 2131821326;
   public static final int tt_comment_num = 2131821327;
   public static final int tt_comment_num_backup = 2131821328;
   public static final int tt_comment_score = 2131821329;
   public static final int tt_confirm_download = 2131821330;
   public static final int tt_confirm_download_have_app_name = 2131821331;
   public static final int tt_content_type = 2131821332;
   public static final int tt_count_down_view = 2131821333;
   public static final int tt_dislike_header_tv_back = 2131821334;
   public static final int tt_dislike_header_tv_title = 2131821335;
   public static final int tt_error_access_method_pass = 2131821336;
   public static final int tt_error_ad_able_false_msg = 2131821337;
   public static final int tt_error_ad_type = 2131821338;
   public static final int tt_error_adtype_differ = 2131821339;
   public static final int tt_error_apk_sign_check_error = 2131821340;
   public static final int tt_error_code_adcount_error = 2131821341;
   public static final int tt_error_code_click_event_error = 2131821342;
   public static final int tt_error_image_size = 2131821343;
   public static final int tt_error_media_id = 2131821344;
   public static final int tt_error_media_type = 2131821345;
   public static final int tt_error_new_register_limit = 2131821346;
   public static final int tt_error_origin_ad_error = 2131821347;
   public static final int tt_error_package_name = 2131821348;
   public static final int tt_error_redirect = 2131821349;
   public static final int tt_error_request_invalid = 2131821350;
   public static final int tt_error_slot_id_app_id_differ = 2131821351;
   public static final int tt_error_splash_ad_type = 2131821352;
   public static final int tt_error_union_os_error = 2131821353;
   public static final int tt_error_union_sdk_too_old = 2131821354;
   public static final int tt_error_unknow = 2131821355;
   public static final int tt_error_verify_reward = 2131821356;
   public static final int tt_feedback_experience_text = 2131821357;
   public static final int tt_feedback_submit_text = 2131821358;
   public static final int tt_feedback_thank_text = 2131821359;
   public static final int tt_frequent_call_erroe = 2131821360;
   public static final int tt_full_screen_skip_tx = 2131821361;
   public static final int tt_get_reward = 2131821362;
   public static final int tt_init_setting_config_not_complete = 2131821363;
   public static final int tt_insert_ad_load_image_error = 2131821364;
   public static final int tt_label_cancel = 2131821365;
   public static final int tt_label_ok = 2131821366;
   public static final int tt_lack_android_manifest_configuration = 2131821367;
   public static final int tt_load_creative_icon_error = 2131821368;
   public static final int tt_load_creative_icon_response_error = 2131821369;
   public static final int tt_load_failed_text = 2131821370;
   public static final int tt_load_success_text = 2131821371;
   public static final int tt_msgPlayable = 2131821372;
   public static final int tt_native_banner_call = 2131821373;
   public static final int tt_native_banner_download = 2131821374;
   public static final int tt_native_banner_view = 2131821375;
   public static final int tt_negtiveBtnBtnText = 2131821376;
   public static final int tt_negtive_txt = 2131821377;
   public static final int tt_net_error = 2131821378;
   public static final int tt_no_ad = 2131821379;
   public static final int tt_no_ad_parse = 2131821380;
   public static final int tt_no_network = 2131821381;
   public static final int tt_parse_fail = 2131821382;
   public static final int tt_permission_denied = 2131821383;
   public static final int tt_playable_btn_play = 2131821384;
   public static final int tt_postiveBtnText = 2131821385;
   public static final int tt_postiveBtnTextPlayable = 2131821386;
   public static final int tt_postive_txt = 2131821387;
   public static final int tt_reder_ad_load_timeout = 2131821388;
   public static final int tt_render_diff_template_invalid = 2131821389;
   public static final int tt_render_fail_meta_invalid = 2131821390;
   public static final int tt_render_fail_template_parse_error = 2131821391;
   public static final int tt_render_fail_timeout = 2131821392;
   public static final int tt_render_fail_unknown = 2131821393;
   public static final int tt_render_main_template_invalid = 2131821394;
   public static final int tt_render_render_parse_error = 2131821395;
   public static final int tt_request_body_error = 2131821396;
   public static final int tt_request_pb_error = 2131821397;
   public static final int tt_request_permission_descript_external_storage = 2131821398;
   public static final int tt_request_permission_descript_location = 2131821399;
   public static final int tt_request_permission_descript_read_phone_state = 2131821400;
   public static final int tt_reward_feedback = 2131821401;
   public static final int tt_reward_msg = 2131821402;
   public static final int tt_reward_screen_skip_tx = 2131821403;
   public static final int tt_reward_video_show_error = 2131821404;
   public static final int tt_ror_code_show_event_error = 2131821405;
   public static final int tt_skip_ad_time_text = 2131821406;
   public static final int tt_splash_ad_load_image_error = 2131821407;
   public static final int tt_splash_cache_expired_error = 2131821408;
   public static final int tt_splash_cache_parse_error = 2131821409;
   public static final int tt_splash_not_have_cache_error = 2131821410;
   public static final int tt_splash_skip_tv = 2131821411;
   public static final int tt_sys_error = 2131821412;
   public static final int tt_template_load_fail = 2131821413;
   public static final int tt_tip = 2131821414;
   public static final int tt_toast_ad_on_rewarded = 2131821415;
   public static final int tt_toast_later_download = 2131821416;
   public static final int tt_toast_no_ad = 2131821417;
   public static final int tt_toast_start_loading = 2131821418;
   public static final int tt_toast_tiktok_ad_failed = 2131821419;
   public static final int tt_txt_skip = 2131821420;
   public static final int tt_unlike = 2131821421;
   public static final int tt_video_bytesize = 2131821422;
   public static final int tt_video_bytesize_M = 2131821423;
   public static final int tt_video_bytesize_MB = 2131821424;
   public static final int tt_video_continue_play = 2131821425;
   public static final int tt_video_dial_phone = 2131821426;
   public static final int tt_video_download_apk = 2131821427;
   public static final int tt_video_mobile_go_detail = 2131821428;
   public static final int tt_video_retry_des = 2131821429;
   public static final int tt_video_retry_des_txt = 2131821430;
   public static final int tt_video_without_wifi_tips = 2131821431;
   public static final int tt_wap_empty = 2131821432;
   public static final int tt_web_title_default = 2131821433;
   public static final int tt_will_play = 2131821434;
   public static final int tv_boomerang_hint_text = 2131821435;
   public static final int twitter_notinstall_alert = 2131821436;
   public static final int updating = 2131821437;
   public static final int video_tip = 2131821438;
   public static final int video_tips = 2131821439;
   public static final int wechat_notinstall_alert = 2131821440;
   public static final int whatsapp_notinstall_alert = 2131821441;
   public static final int wink_tip = 2131821442;
   public static final int year_after_free_trial = 2131821443;
   public static final int yes = 2131821444;
   public static final int yes_i_agree = 2131821445;
   /**
    * Highest value in the class: 2131821446 = 0x7F110386, entry 902. With the first entry at 0 and
    * several gaps, there are fewer than 903 fields.
    */
   public static final int yesterday = 2131821446;

   /**
    * Private and empty, so the class cannot be instantiated; it exists only to hold the constants
    * above.
    */
   private string() {
   }
   }
   public static final class id {
      public static final int editor_button_back = sweet.facecamera.selfie.R.id.editor_button_back;
      public static final int editor_button_beauty = sweet.facecamera.selfie.R.id.editor_button_beauty;
      public static final int editor_button_brighteyes = sweet.facecamera.selfie.R.id.editor_button_brighteyes;
      public static final int editor_button_crop = sweet.facecamera.selfie.R.id.editor_button_crop;
      public static final int editor_button_deblemish = sweet.facecamera.selfie.R.id.editor_button_deblemish;
      public static final int editor_button_editor = sweet.facecamera.selfie.R.id.editor_button_editor;
      public static final int editor_button_enlargeeyes = sweet.facecamera.selfie.R.id.editor_button_enlargeeyes;
      public static final int editor_button_eyebag = sweet.facecamera.selfie.R.id.editor_button_eyebag;
      public static final int editor_button_eyecircle = sweet.facecamera.selfie.R.id.editor_button_eyecircle;
      public static final int editor_button_facecolor = sweet.facecamera.selfie.R.id.editor_button_facecolor;
      public static final int editor_button_facesoften = sweet.facecamera.selfie.R.id.editor_button_facesoften;
      public static final int editor_button_facetrim = sweet.facecamera.selfie.R.id.editor_button_facetrim;
      public static final int editor_button_facewhiten = sweet.facecamera.selfie.R.id.editor_button_facewhiten;
      public static final int editor_button_filter = sweet.facecamera.selfie.R.id.editor_button_filter;
      public static final int editor_button_fleckerremove = sweet.facecamera.selfie.R.id.editor_button_fleckerremove;
      public static final int editor_button_frame = sweet.facecamera.selfie.R.id.editor_button_frame;
      public static final int editor_button_graffiti = sweet.facecamera.selfie.R.id.editor_button_graffiti;
      public static final int editor_button_onkeybeauty = sweet.facecamera.selfie.R.id.editor_button_onkeybeauty;
      public static final int editor_button_particle = sweet.facecamera.selfie.R.id.editor_button_particle;
      public static final int editor_button_reshape = sweet.facecamera.selfie.R.id.editor_button_reshape;
      public static final int editor_button_rotate = sweet.facecamera.selfie.R.id.editor_button_rotate;
      public static final int editor_button_save = sweet.facecamera.selfie.R.id.editor_button_save;
      public static final int editor_button_stamp = sweet.facecamera.selfie.R.id.editor_button_stamp;
      public static final int editor_button_teethwhiten = sweet.facecamera.selfie.R.id.editor_button_teethwhiten;
      public static final int editor_button_text = sweet.facecamera.selfie.R.id.editor_button_text;
      public static final int editor_button_thinofwing = sweet.facecamera.selfie.R.id.editor_button_thinofwing;
      public static final int editor_image_new_icon = sweet.facecamera.selfie.R.id.editor_image_new_icon;
      public static final int editor_main_btn_image = sweet.facecamera.selfie.R.id.editor_main_btn_image;
      public static final int editor_main_btn_text = sweet.facecamera.selfie.R.id.editor_main_btn_text;
      public static final int iv_bottom_line = sweet.facecamera.selfie.R.id.iv_bottom_line;
      public static final int main_line_iv = sweet.facecamera.selfie.R.id.main_line_iv;
      public static final int recyclerview_editmain_option = sweet.facecamera.selfie.R.id.recyclerview_editmain_option;
      public static final int recyclerview_editmain_submenu_option = sweet.facecamera.selfie.R.id.recyclerview_editmain_submenu_option;
   }
   public static final class layout {
      public static final int editor_item_main = sweet.facecamera.selfie.R.layout.editor_item_main;
      public static final int editor_panel_main_bottom = sweet.facecamera.selfie.R.layout.editor_panel_main_bottom;
      public static final int editor_panel_main_top = sweet.facecamera.selfie.R.layout.editor_panel_main_top;
      public static final int loading_panel_progress = sweet.facecamera.selfie.R.layout.loading_panel_progress;
   }
   public static final class style {
      public static final int Theme_dialog = sweet.facecamera.selfie.R.style.Theme_dialog;
   }
   public static final class styleable {
      public static final int[] Item = sweet.facecamera.selfie.R.styleable.Item;
      public static final int Item_image = sweet.facecamera.selfie.R.styleable.Item_image;
      public static final int Item_text = sweet.facecamera.selfie.R.styleable.Item_text;
   }
}

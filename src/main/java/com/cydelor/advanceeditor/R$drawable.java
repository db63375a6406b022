package com.cydelor.advanceeditor;

/**
 * Holds the integer IDs of this module's drawable resources. Every field is a public static final
 * int set to a literal, so each one is a compile-time constant. The Java compiler copies such a
 * value into every class that reads it. A class compiled against an older copy keeps the old
 * number until it is recompiled itself, so a changed value here reaches only code built alongside
 * it. Because these are constant expressions, they can also serve as case labels in a switch
 * statement. None of the values is 0, so callers can use 0 to mean "no drawable" without colliding
 * with an entry.
 */
public final class R$drawable {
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
   private R$drawable() {
   }
}

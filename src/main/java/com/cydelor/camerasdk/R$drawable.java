/*
 * Maps each drawable resource name of this package to the int ID the Android resource system uses
 * to find that drawable at run time. Every member is a public static final int, so other code
 * reads a field such as R$drawable.icon and passes the int to platform calls like
 * Resources.getDrawable or ImageView.setImageResource. Fields appear in string order of their
 * names, and their values rise in that same order. All values share the high bits 0x7f08. There is
 * no mutable state and no call order to keep, and the class cannot be instantiated.
 */
package com.cydelor.camerasdk;

/**
 * Holds only compile-time constants, so javac copies each value into any class that references it.
 * A changed value here reaches callers only when those callers are compiled again. The class is
 * final and its only constructor is private, so it can be neither subclassed nor instantiated.
 */
public final class R$drawable {
  /**
   * The platform packs each ID into one int. The top byte is 0x7f and the next byte is 0x08 for
   * every field here, and the low 16 bits hold the entry index. For this field that index is
   * 0x0011, which is 17, and the full value is 2131230737 in decimal. Because the top byte 0x7f is
   * below 0x80, every value in the class is a positive int, so signed comparisons and sorting give
   * the same order as the hex values.
   */
  public static final int abc_ab_share_pack_mtrl_alpha = 0x7f080011;

  /**
   * The abc_ fields rise by exactly one per line, from 0x7f080011 here through abc_vector_test at
   * 0x7f080066. That makes 86 consecutive entries.
   */
  public static final int abc_action_bar_item_background_material = 0x7f080012;

  public static final int abc_btn_borderless_material = 0x7f080013;

  public static final int abc_btn_check_material = 0x7f080014;

  public static final int abc_btn_check_material_anim = 0x7f080015;

  /**
   * The digits are part of the name and sort as text, so _000 comes before _015 and gets the lower
   * value, 0x7f080016 against 0x7f080017.
   */
  public static final int abc_btn_check_to_on_mtrl_000 = 0x7f080016;

  public static final int abc_btn_check_to_on_mtrl_015 = 0x7f080017;

  public static final int abc_btn_colored_material = 0x7f080018;

  public static final int abc_btn_default_mtrl_shape = 0x7f080019;

  public static final int abc_btn_radio_material = 0x7f08001a;

  public static final int abc_btn_radio_material_anim = 0x7f08001b;

  public static final int abc_btn_radio_to_on_mtrl_000 = 0x7f08001c;

  public static final int abc_btn_radio_to_on_mtrl_015 = 0x7f08001d;

  /**
   * These two names end in five-digit suffixes, _00001 and _00012. Their IDs 0x7f08001e and
   * 0x7f08001f follow the text order of those suffixes.
   */
  public static final int abc_btn_switch_to_on_mtrl_00001 = 0x7f08001e;

  public static final int abc_btn_switch_to_on_mtrl_00012 = 0x7f08001f;

  public static final int abc_cab_background_internal_bg = 0x7f080020;

  public static final int abc_cab_background_top_material = 0x7f080021;

  public static final int abc_cab_background_top_mtrl_alpha = 0x7f080022;

  public static final int abc_control_background_material = 0x7f080023;

  public static final int abc_dialog_material_background = 0x7f080024;

  public static final int abc_edit_text_material = 0x7f080025;

  public static final int abc_ic_ab_back_material = 0x7f080026;

  public static final int abc_ic_arrow_drop_right_black_24dp = 0x7f080027;

  public static final int abc_ic_clear_material = 0x7f080028;

  public static final int abc_ic_commit_search_api_mtrl_alpha = 0x7f080029;

  public static final int abc_ic_go_search_api_material = 0x7f08002a;

  public static final int abc_ic_menu_copy_mtrl_am_alpha = 0x7f08002b;

  public static final int abc_ic_menu_cut_mtrl_alpha = 0x7f08002c;

  public static final int abc_ic_menu_overflow_material = 0x7f08002d;

  public static final int abc_ic_menu_paste_mtrl_am_alpha = 0x7f08002e;

  public static final int abc_ic_menu_selectall_mtrl_alpha = 0x7f08002f;

  public static final int abc_ic_menu_share_mtrl_alpha = 0x7f080030;

  public static final int abc_ic_search_api_material = 0x7f080031;

  /**
   * Sizes 16dp, 36dp and 48dp sort the same way as text and as numbers, so the full stars take
   * 0x32 to 0x34 in the low bits. The half stars follow at 0x35 to 0x37, because "star_black"
   * sorts before "star_half".
   */
  public static final int abc_ic_star_black_16dp = 0x7f080032;

  public static final int abc_ic_star_black_36dp = 0x7f080033;

  public static final int abc_ic_star_black_48dp = 0x7f080034;

  public static final int abc_ic_star_half_black_16dp = 0x7f080035;

  public static final int abc_ic_star_half_black_36dp = 0x7f080036;

  public static final int abc_ic_star_half_black_48dp = 0x7f080037;

  public static final int abc_ic_voice_search_api_material = 0x7f080038;

  public static final int abc_item_background_holo_dark = 0x7f080039;

  public static final int abc_item_background_holo_light = 0x7f08003a;

  public static final int abc_list_divider_material = 0x7f08003b;

  public static final int abc_list_divider_mtrl_alpha = 0x7f08003c;

  public static final int abc_list_focused_holo = 0x7f08003d;

  public static final int abc_list_longpressed_holo = 0x7f08003e;

  public static final int abc_list_pressed_holo_dark = 0x7f08003f;

  public static final int abc_list_pressed_holo_light = 0x7f080040;

  /**
   * The _dark and _light variants of each name sit next to each other with _dark first, since 'd'
   * sorts before 'l'. For example, the transition pair is 0x7f080041 and 0x7f080042.
   */
  public static final int abc_list_selector_background_transition_holo_dark = 0x7f080041;

  public static final int abc_list_selector_background_transition_holo_light = 0x7f080042;

  public static final int abc_list_selector_disabled_holo_dark = 0x7f080043;

  public static final int abc_list_selector_disabled_holo_light = 0x7f080044;

  public static final int abc_list_selector_holo_dark = 0x7f080045;

  public static final int abc_list_selector_holo_light = 0x7f080046;

  public static final int abc_menu_hardkey_panel_mtrl_mult = 0x7f080047;

  public static final int abc_popup_background_mtrl_mult = 0x7f080048;

  public static final int abc_ratingbar_indicator_material = 0x7f080049;

  public static final int abc_ratingbar_material = 0x7f08004a;

  public static final int abc_ratingbar_small_material = 0x7f08004b;

  public static final int abc_scrubber_control_off_mtrl_alpha = 0x7f08004c;

  public static final int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f08004d;

  public static final int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f08004e;

  public static final int abc_scrubber_primary_mtrl_alpha = 0x7f08004f;

  public static final int abc_scrubber_track_mtrl_alpha = 0x7f080050;

  public static final int abc_seekbar_thumb_material = 0x7f080051;

  public static final int abc_seekbar_tick_mark_material = 0x7f080052;

  public static final int abc_seekbar_track_material = 0x7f080053;

  public static final int abc_spinner_mtrl_am_alpha = 0x7f080054;

  public static final int abc_spinner_textfield_background_material = 0x7f080055;

  public static final int abc_switch_thumb_material = 0x7f080056;

  public static final int abc_switch_track_mtrl_alpha = 0x7f080057;

  public static final int abc_tab_indicator_material = 0x7f080058;

  public static final int abc_tab_indicator_mtrl_alpha = 0x7f080059;

  public static final int abc_text_cursor_material = 0x7f08005a;

  public static final int abc_text_select_handle_left_mtrl_dark = 0x7f08005b;

  public static final int abc_text_select_handle_left_mtrl_light = 0x7f08005c;

  public static final int abc_text_select_handle_middle_mtrl_dark = 0x7f08005d;

  public static final int abc_text_select_handle_middle_mtrl_light = 0x7f08005e;

  public static final int abc_text_select_handle_right_mtrl_dark = 0x7f08005f;

  public static final int abc_text_select_handle_right_mtrl_light = 0x7f080060;

  public static final int abc_textfield_activated_mtrl_alpha = 0x7f080061;

  public static final int abc_textfield_default_mtrl_alpha = 0x7f080062;

  public static final int abc_textfield_search_activated_mtrl_alpha = 0x7f080063;

  public static final int abc_textfield_search_default_mtrl_alpha = 0x7f080064;

  public static final int abc_textfield_search_material = 0x7f080065;

  /**
   * The last abc_ entry. The next field, adedit_anim_loading, continues directly at 0x7f080067.
   */
  public static final int abc_vector_test = 0x7f080066;

  /**
   * This ID is separate from anim_loading (0x7f0801b0) and commonui_anim_loading (0x7f08027d).
   * Swapping only the prefix of a name therefore selects a different resource.
   */
  public static final int adedit_anim_loading = 0x7f080067;

  public static final int adedit_area_fill = 0x7f080068;

  /**
   * The arrow names sort as text and not as numbers. arrow1 is 0x7f080069, the very next value
   * 0x7f08006a is arrow10, and arrow2 comes only at 0x7f080074. Code that walks frames by adding
   * an index to arrow1's value would get arrow10 for index 1. Each arrow must be named directly.
   */
  public static final int adedit_arrow1 = 0x7f080069;

  public static final int adedit_arrow10 = 0x7f08006a;

  public static final int adedit_arrow11 = 0x7f08006b;

  public static final int adedit_arrow12 = 0x7f08006c;

  public static final int adedit_arrow13 = 0x7f08006d;

  public static final int adedit_arrow14 = 0x7f08006e;

  public static final int adedit_arrow15 = 0x7f08006f;

  public static final int adedit_arrow16 = 0x7f080070;

  public static final int adedit_arrow17 = 0x7f080071;

  public static final int adedit_arrow18 = 0x7f080072;

  public static final int adedit_arrow19 = 0x7f080073;

  /**
   * arrow2 sits eleven entries above arrow1, after arrow10 through arrow19, because "arrow1"
   * followed by any digit sorts before "arrow2".
   */
  public static final int adedit_arrow2 = 0x7f080074;

  public static final int adedit_arrow20 = 0x7f080075;

  public static final int adedit_arrow21 = 0x7f080076;

  public static final int adedit_arrow22 = 0x7f080077;

  public static final int adedit_arrow23 = 0x7f080078;

  public static final int adedit_arrow24 = 0x7f080079;

  public static final int adedit_arrow3 = 0x7f08007a;

  public static final int adedit_arrow4 = 0x7f08007b;

  public static final int adedit_arrow5 = 0x7f08007c;

  public static final int adedit_arrow6 = 0x7f08007d;

  public static final int adedit_arrow7 = 0x7f08007e;

  public static final int adedit_arrow8 = 0x7f08007f;

  /**
   * arrow9 is the last arrow and the highest at 0x7f080080. In text order every two-digit name
   * starting with 1 or 2 comes before it.
   */
  public static final int adedit_arrow9 = 0x7f080080;

  public static final int adedit_bar_thumb = 0x7f080081;

  /**
   * The five beautify levels alternate _normal and _pressed. Level k's normal ID equals 0x7f080082
   * + 2(k - 1), and its pressed ID is one higher. For level 3 that gives 0x7f080086 and
   * 0x7f080087, which match the fields below.
   */
  public static final int adedit_beautify_level_1_normal = 0x7f080082;

  public static final int adedit_beautify_level_1_pressed = 0x7f080083;

  public static final int adedit_beautify_level_2_normal = 0x7f080084;

  public static final int adedit_beautify_level_2_pressed = 0x7f080085;

  public static final int adedit_beautify_level_3_normal = 0x7f080086;

  public static final int adedit_beautify_level_3_pressed = 0x7f080087;

  public static final int adedit_beautify_level_4_normal = 0x7f080088;

  public static final int adedit_beautify_level_4_pressed = 0x7f080089;

  public static final int adedit_beautify_level_5_normal = 0x7f08008a;

  public static final int adedit_beautify_level_5_pressed = 0x7f08008b;

  /**
   * Each blur mode has three IDs in the order _nor, _pre and _selector, because "nor" sorts before
   * "pre", which sorts before "selector". linear, off and radial follow one another, for nine
   * consecutive values from 0x7f08008c to 0x7f080094.
   */
  public static final int adedit_blur_linear_nor = 0x7f08008c;

  public static final int adedit_blur_linear_pre = 0x7f08008d;

  public static final int adedit_blur_linear_selector = 0x7f08008e;

  public static final int adedit_blur_off_nor = 0x7f08008f;

  public static final int adedit_blur_off_pre = 0x7f080090;

  public static final int adedit_blur_off_selector = 0x7f080091;

  public static final int adedit_blur_radial_nor = 0x7f080092;

  public static final int adedit_blur_radial_pre = 0x7f080093;

  public static final int adedit_blur_radial_selector = 0x7f080094;

  public static final int adedit_btn_send_message = 0x7f080095;

  public static final int adedit_btn_send_message_press = 0x7f080096;

  /**
   * The state names disable, normal and pressed sort in that text order, so they take 0x97, 0x98
   * and 0x99 in the low bits.
   */
  public static final int adedit_but_original_disable = 0x7f080097;

  public static final int adedit_but_original_normal = 0x7f080098;

  public static final int adedit_but_original_pressed = 0x7f080099;

  public static final int adedit_close_normal = 0x7f08009a;

  public static final int adedit_close_pressed = 0x7f08009b;

  public static final int adedit_color_progress_drawable = 0x7f08009c;

  public static final int adedit_common_editpage_resource_pay = 0x7f08009d;

  /**
   * The crop ratios sort by character code, and '6' (0x36) comes before '_' (0x5f). So 16_9 (0x9e
   * to 0xa0) precedes 1_1 (0xa1 to 0xa3). Every ratio has _normal, _pressed and _select in three
   * consecutive IDs.
   */
  public static final int adedit_crop_16_9_normal = 0x7f08009e;

  public static final int adedit_crop_16_9_pressed = 0x7f08009f;

  public static final int adedit_crop_16_9_select = 0x7f0800a0;

  public static final int adedit_crop_1_1_normal = 0x7f0800a1;

  public static final int adedit_crop_1_1_pressed = 0x7f0800a2;

  public static final int adedit_crop_1_1_select = 0x7f0800a3;

  /**
   * 3_4 precedes 4_3, and 4_3 precedes 4_5, because the names compare digit by digit. Their normal
   * IDs are 0xa4, 0xa7 and 0xaa.
   */
  public static final int adedit_crop_3_4_normal = 0x7f0800a4;

  public static final int adedit_crop_3_4_pressed = 0x7f0800a5;

  public static final int adedit_crop_3_4_select = 0x7f0800a6;

  public static final int adedit_crop_4_3_normal = 0x7f0800a7;

  public static final int adedit_crop_4_3_pressed = 0x7f0800a8;

  public static final int adedit_crop_4_3_select = 0x7f0800a9;

  public static final int adedit_crop_4_5_normal = 0x7f0800aa;

  public static final int adedit_crop_4_5_pressed = 0x7f0800ab;

  public static final int adedit_crop_4_5_select = 0x7f0800ac;

  /**
   * 9_16 comes after every ratio that starts with a lower digit, at 0x7f0800ad. The free triple
   * sorts after it because 'f' follows every digit.
   */
  public static final int adedit_crop_9_16_normal = 0x7f0800ad;

  public static final int adedit_crop_9_16_pressed = 0x7f0800ae;

  public static final int adedit_crop_9_16_select = 0x7f0800af;

  public static final int adedit_crop_free_normal = 0x7f0800b0;

  public static final int adedit_crop_free_pressed = 0x7f0800b1;

  public static final int adedit_crop_free_select = 0x7f0800b2;

  /**
   * The _select names in this stretch each have a single ID. No normal or pressed field sits
   * beside them, so neighbouring values belong to unrelated names.
   */
  public static final int adedit_deblemish_back_select = 0x7f0800b3;

  public static final int adedit_dialog_text_black_selector = 0x7f0800b4;

  public static final int adedit_done_normal_top = 0x7f0800b5;

  public static final int adedit_done_pressed_top = 0x7f0800b6;

  public static final int adedit_edit_btn_eye_bright_select = 0x7f0800b7;

  public static final int adedit_edit_btn_reshape_select = 0x7f0800b8;

  public static final int adedit_edit_btn_skin_soft_select = 0x7f0800b9;

  public static final int adedit_edit_btn_teeth_white_select = 0x7f0800ba;

  public static final int adedit_edit_stamp_cate_item_bg = 0x7f0800bb;

  /**
   * This ID is separate from adedit_tag_new at 0x7f0801a1 and from adedit_home_new_icon at
   * 0x7f08012b, although the names share the word "new".
   */
  public static final int adedit_edit_tag_new = 0x7f0800bc;

  public static final int adedit_edit_tag_pro = 0x7f0800bd;

  public static final int adedit_editbeauty_automanual_select = 0x7f0800be;

  /**
   * The manual tools course, eraser, move, refine and smoother each take _normal, _pressed and
   * _selector in turn. That is five triples filling 0x7f0800bf to 0x7f0800cd.
   */
  public static final int adedit_editor_beauty_manual_course_normal = 0x7f0800bf;

  public static final int adedit_editor_beauty_manual_course_pressed = 0x7f0800c0;

  public static final int adedit_editor_beauty_manual_course_selector = 0x7f0800c1;

  public static final int adedit_editor_beauty_manual_eraser_normal = 0x7f0800c2;

  public static final int adedit_editor_beauty_manual_eraser_pressed = 0x7f0800c3;

  public static final int adedit_editor_beauty_manual_eraser_selector = 0x7f0800c4;

  public static final int adedit_editor_beauty_manual_move_normal = 0x7f0800c5;

  public static final int adedit_editor_beauty_manual_move_pressed = 0x7f0800c6;

  public static final int adedit_editor_beauty_manual_move_selector = 0x7f0800c7;

  public static final int adedit_editor_beauty_manual_refine_normal = 0x7f0800c8;

  public static final int adedit_editor_beauty_manual_refine_pressed = 0x7f0800c9;

  public static final int adedit_editor_beauty_manual_refine_selector = 0x7f0800ca;

  public static final int adedit_editor_beauty_manual_smoother_normal = 0x7f0800cb;

  public static final int adedit_editor_beauty_manual_smoother_pressed = 0x7f0800cc;

  public static final int adedit_editor_beauty_manual_smoother_selector = 0x7f0800cd;

  /**
   * adedit_editor_course_select, two lines below, ends in "select" and has ID 0x7f0800d0. It is a
   * different field from adedit_editor_beauty_manual_course_selector at 0x7f0800c1.
   */
  public static final int adedit_editor_course_normal = 0x7f0800ce;

  public static final int adedit_editor_course_pressed = 0x7f0800cf;

  public static final int adedit_editor_course_select = 0x7f0800d0;

  public static final int adedit_editor_erase_select = 0x7f0800d1;

  public static final int adedit_editor_eye_bright_normal = 0x7f0800d2;

  public static final int adedit_editor_eye_bright_pressed = 0x7f0800d3;

  public static final int adedit_editor_font_loading = 0x7f0800d4;

  public static final int adedit_editor_graffiti_loading = 0x7f0800d5;

  /**
   * Next and previous each have four states, enable, normal, press and select, in that text order.
   * The four next IDs 0xd6 to 0xd9 come before the previous IDs 0xda to 0xdd.
   */
  public static final int adedit_editor_next_enable = 0x7f0800d6;

  public static final int adedit_editor_next_normal = 0x7f0800d7;

  public static final int adedit_editor_next_press = 0x7f0800d8;

  public static final int adedit_editor_next_select = 0x7f0800d9;

  public static final int adedit_editor_previous_enable = 0x7f0800da;

  public static final int adedit_editor_previous_normal = 0x7f0800db;

  public static final int adedit_editor_previous_press = 0x7f0800dc;

  public static final int adedit_editor_previous_select = 0x7f0800dd;

  public static final int adedit_editor_teethwhite_normal = 0x7f0800de;

  public static final int adedit_editor_teethwhite_pressed = 0x7f0800df;

  /**
   * Seven adjustments follow in name order: brightness, contrast, fade, saturation, sharpen,
   * temperature and vignette. Each takes _nor, _pre and _selector, so this group fills 21
   * consecutive values from 0x7f0800e0 to 0x7f0800f4.
   */
  public static final int adedit_enhance_brightness_nor = 0x7f0800e0;

  public static final int adedit_enhance_brightness_pre = 0x7f0800e1;

  public static final int adedit_enhance_brightness_selector = 0x7f0800e2;

  public static final int adedit_enhance_contrast_nor = 0x7f0800e3;

  public static final int adedit_enhance_contrast_pre = 0x7f0800e4;

  public static final int adedit_enhance_contrast_selector = 0x7f0800e5;

  public static final int adedit_enhance_fade_nor = 0x7f0800e6;

  public static final int adedit_enhance_fade_pre = 0x7f0800e7;

  public static final int adedit_enhance_fade_selector = 0x7f0800e8;

  public static final int adedit_enhance_saturation_nor = 0x7f0800e9;

  public static final int adedit_enhance_saturation_pre = 0x7f0800ea;

  public static final int adedit_enhance_saturation_selector = 0x7f0800eb;

  public static final int adedit_enhance_sharpen_nor = 0x7f0800ec;

  public static final int adedit_enhance_sharpen_pre = 0x7f0800ed;

  public static final int adedit_enhance_sharpen_selector = 0x7f0800ee;

  public static final int adedit_enhance_temperature_nor = 0x7f0800ef;

  public static final int adedit_enhance_temperature_pre = 0x7f0800f0;

  public static final int adedit_enhance_temperature_selector = 0x7f0800f1;

  public static final int adedit_enhance_vignette_nor = 0x7f0800f2;

  public static final int adedit_enhance_vignette_pre = 0x7f0800f3;

  public static final int adedit_enhance_vignette_selector = 0x7f0800f4;

  public static final int adedit_erase_normal = 0x7f0800f5;

  public static final int adedit_erase_press = 0x7f0800f6;

  /**
   * Zero-padded suffixes keep text order equal to numeric order. So help k equals 0x7f0800f6 + k,
   * for example help05 is 0x7f0800fb. The rule holds only for help01 through help08 as listed.
   */
  public static final int adedit_face_point_help01 = 0x7f0800f7;

  public static final int adedit_face_point_help02 = 0x7f0800f8;

  public static final int adedit_face_point_help03 = 0x7f0800f9;

  public static final int adedit_face_point_help04 = 0x7f0800fa;

  public static final int adedit_face_point_help05 = 0x7f0800fb;

  public static final int adedit_face_point_help06 = 0x7f0800fc;

  public static final int adedit_face_point_help07 = 0x7f0800fd;

  public static final int adedit_face_point_help08 = 0x7f0800fe;

  public static final int adedit_fangge_normal = 0x7f0800ff;

  public static final int adedit_fangge_pressed = 0x7f080100;

  public static final int adedit_filter_cover_shape = 0x7f080101;

  public static final int adedit_filter_devider = 0x7f080102;

  public static final int adedit_filter_item_favorite = 0x7f080103;

  public static final int adedit_filter_item_lock = 0x7f080104;

  public static final int adedit_filter_list_left = 0x7f080105;

  public static final int adedit_filter_list_left_light = 0x7f080106;

  public static final int adedit_filter_list_right = 0x7f080107;

  /**
   * "check" sorts before "check_all", which sorts before "checkall_style", because a shorter
   * prefix comes first and '_' (0x5f) sorts before 'a' (0x61). That is why check_all is 0x109 and
   * checkall_style is 0x10a.
   */
  public static final int adedit_filter_manager_check = 0x7f080108;

  public static final int adedit_filter_manager_check_all = 0x7f080109;

  public static final int adedit_filter_manager_checkall_style = 0x7f08010a;

  public static final int adedit_filter_manager_checkbox_style = 0x7f08010b;

  public static final int adedit_filter_manager_uncheck = 0x7f08010c;

  public static final int adedit_filter_manager_uncheck_all = 0x7f08010d;

  public static final int adedit_filter_shop_bg_shape = 0x7f08010e;

  public static final int adedit_filter_shop_nor = 0x7f08010f;

  public static final int adedit_filter_shop_pre = 0x7f080110;

  public static final int adedit_filter_shop_selector = 0x7f080111;

  public static final int adedit_float_heart = 0x7f080112;

  /**
   * The seven frame background colours take consecutive values 0x113 to 0x119 in alphabetical
   * order of the colour word, from black to yellow.
   */
  public static final int adedit_frame_back_black = 0x7f080113;

  public static final int adedit_frame_back_blue = 0x7f080114;

  public static final int adedit_frame_back_green = 0x7f080115;

  public static final int adedit_frame_back_grey = 0x7f080116;

  public static final int adedit_frame_back_red = 0x7f080117;

  public static final int adedit_frame_back_white = 0x7f080118;

  public static final int adedit_frame_back_yellow = 0x7f080119;

  public static final int adedit_frame_blur_normal = 0x7f08011a;

  public static final int adedit_frame_blur_pressed = 0x7f08011b;

  public static final int adedit_frame_color_normal = 0x7f08011c;

  public static final int adedit_frame_color_press = 0x7f08011d;

  public static final int adedit_frame_color_selector = 0x7f08011e;

  public static final int adedit_frame_crop_normal = 0x7f08011f;

  public static final int adedit_frame_crop_pressed = 0x7f080120;

  public static final int adedit_frame_crop_selector = 0x7f080121;

  /**
   * The frame _selector fields here are single IDs, each ordered only by its name. Their values
   * are unrelated to the _normal and _pressed fields of the same word elsewhere in the table, such
   * as adedit_fangge_normal at 0x7f0800ff.
   */
  public static final int adedit_frame_dot_selector = 0x7f080122;

  public static final int adedit_frame_fangge_selector = 0x7f080123;

  public static final int adedit_frame_incrop_selector = 0x7f080124;

  public static final int adedit_frame_maoboli_selector = 0x7f080125;

  public static final int adedit_frame_mohu_selector = 0x7f080126;

  public static final int adedit_frame_rotate_selector = 0x7f080127;

  public static final int adedit_frame_wave_selector = 0x7f080128;

  public static final int adedit_frame_x_turn_selector = 0x7f080129;

  public static final int adedit_frame_y_turn_selector = 0x7f08012a;

  public static final int adedit_home_new_icon = 0x7f08012b;

  public static final int adedit_horizontal_progress_drawable = 0x7f08012c;

  public static final int adedit_ic_course_afterbeauty = 0x7f08012d;

  public static final int adedit_ic_course_beforebeauty = 0x7f08012e;

  public static final int adedit_ic_edit_reshape_normal = 0x7f08012f;

  public static final int adedit_ic_edit_reshape_pressed = 0x7f080130;

  public static final int adedit_ic_editbeautymanual_pay = 0x7f080131;

  public static final int adedit_ic_loadbmp_default = 0x7f080132;

  public static final int adedit_ic_more_normal = 0x7f080133;

  public static final int adedit_ic_more_pressed = 0x7f080134;

  public static final int adedit_ic_more_selector = 0x7f080135;

  public static final int adedit_ic_play = 0x7f080136;

  public static final int adedit_ic_touch_whitedot = 0x7f080137;

  public static final int adedit_ic_yun_down = 0x7f080138;

  public static final int adedit_icon_copy = 0x7f080139;

  public static final int adedit_icon_delete = 0x7f08013a;

  public static final int adedit_icon_rotate = 0x7f08013b;

  /**
   * "stick_erase" sorts before every "sticks_scale" name because '_' comes before 's'. The four
   * scale handles then follow as bottom, left, right and up, at 0x13d to 0x140.
   */
  public static final int adedit_icon_stick_erase = 0x7f08013c;

  public static final int adedit_icon_sticks_scale_bottom = 0x7f08013d;

  public static final int adedit_icon_sticks_scale_left = 0x7f08013e;

  public static final int adedit_icon_sticks_scale_right = 0x7f08013f;

  public static final int adedit_icon_sticks_scale_up = 0x7f080140;

  public static final int adedit_incrop_normal = 0x7f080141;

  public static final int adedit_incrop_pressed = 0x7f080142;

  public static final int adedit_light = 0x7f080143;

  /**
   * The nine adedit_ loading frames are consecutive, 0x7f080144 to 0x7f08014c, and their suffixes
   * are zero-padded. Frame n equals 0x7f080143 + n within this set only, and the value just below
   * it, 0x7f080143, is adedit_light.
   */
  public static final int adedit_loading_01 = 0x7f080144;

  public static final int adedit_loading_02 = 0x7f080145;

  public static final int adedit_loading_03 = 0x7f080146;

  public static final int adedit_loading_04 = 0x7f080147;

  public static final int adedit_loading_05 = 0x7f080148;

  public static final int adedit_loading_06 = 0x7f080149;

  public static final int adedit_loading_07 = 0x7f08014a;

  public static final int adedit_loading_08 = 0x7f08014b;

  public static final int adedit_loading_09 = 0x7f08014c;

  public static final int adedit_manager_filter_normal = 0x7f08014d;

  public static final int adedit_manager_filter_pressed = 0x7f08014e;

  public static final int adedit_maoboli_normal = 0x7f08014f;

  public static final int adedit_maoboli_pressed = 0x7f080150;

  public static final int adedit_new_cornor = 0x7f080151;

  /**
   * "one_key" sorts before "onkey" because 'e' (0x65) comes before 'k' (0x6b). The five onkey
   * level selects that follow are consecutive, with level k at 0x7f080152 + k.
   */
  public static final int adedit_one_key_beautify_line = 0x7f080152;

  public static final int adedit_onkey_level_1_select = 0x7f080153;

  public static final int adedit_onkey_level_2_select = 0x7f080154;

  public static final int adedit_onkey_level_3_select = 0x7f080155;

  public static final int adedit_onkey_level_4_select = 0x7f080156;

  public static final int adedit_onkey_level_5_select = 0x7f080157;

  /**
   * Each paint size has _normal, _pressed and _selector. Size k's normal ID equals 0x7f080158 +
   * 3(k - 1), so size 4 normal is 0x7f080161, matching the field below.
   */
  public static final int adedit_paint_size_1_normal = 0x7f080158;

  public static final int adedit_paint_size_1_pressed = 0x7f080159;

  public static final int adedit_paint_size_1_selector = 0x7f08015a;

  public static final int adedit_paint_size_2_normal = 0x7f08015b;

  public static final int adedit_paint_size_2_pressed = 0x7f08015c;

  public static final int adedit_paint_size_2_selector = 0x7f08015d;

  public static final int adedit_paint_size_3_normal = 0x7f08015e;

  public static final int adedit_paint_size_3_pressed = 0x7f08015f;

  public static final int adedit_paint_size_3_selector = 0x7f080160;

  public static final int adedit_paint_size_4_normal = 0x7f080161;

  public static final int adedit_paint_size_4_pressed = 0x7f080162;

  public static final int adedit_paint_size_4_selector = 0x7f080163;

  /**
   * "paly" sorts before "play" because 'a' comes before 'l'. So this field gets 0x164, one below
   * adedit_playbar_bg, even though the names look alike.
   */
  public static final int adedit_palybar_bg_selector = 0x7f080164;

  public static final int adedit_playbar_bg = 0x7f080165;

  public static final int adedit_playbar_bg_disable = 0x7f080166;

  public static final int adedit_posting_eye = 0x7f080167;

  public static final int adedit_posting_mouth = 0x7f080168;

  /**
   * resume_btn_select and resume_btn_selector are two fields with adjacent IDs, 0x169 and 0x16a. A
   * reference must use the exact suffix it needs.
   */
  public static final int adedit_resume_btn_select = 0x7f080169;

  public static final int adedit_resume_btn_selector = 0x7f08016a;

  /**
   * The five rings are consecutive, with ring k at 0x7f08016a + k.
   */
  public static final int adedit_ring_1 = 0x7f08016b;

  public static final int adedit_ring_2 = 0x7f08016c;

  public static final int adedit_ring_3 = 0x7f08016d;

  public static final int adedit_ring_4 = 0x7f08016e;

  public static final int adedit_ring_5 = 0x7f08016f;

  public static final int adedit_ripple_bg = 0x7f080170;

  public static final int adedit_ripple_round_bg = 0x7f080171;

  public static final int adedit_ripple_round_faceditor_bg = 0x7f080172;

  /**
   * The rotate names sort as left, mirror_x, mirror_y, then plain normal and pressed, then right.
   * So adedit_rotate_normal (0x17c) sits between the mirror and right groups rather than at their
   * start.
   */
  public static final int adedit_rotate_left_normal = 0x7f080173;

  public static final int adedit_rotate_left_press = 0x7f080174;

  public static final int adedit_rotate_left_selector = 0x7f080175;

  public static final int adedit_rotate_mirror_x_normal = 0x7f080176;

  public static final int adedit_rotate_mirror_x_press = 0x7f080177;

  public static final int adedit_rotate_mirror_x_selector = 0x7f080178;

  public static final int adedit_rotate_mirror_y_normal = 0x7f080179;

  public static final int adedit_rotate_mirror_y_press = 0x7f08017a;

  public static final int adedit_rotate_mirror_y_selector = 0x7f08017b;

  public static final int adedit_rotate_normal = 0x7f08017c;

  public static final int adedit_rotate_pressed = 0x7f08017d;

  public static final int adedit_rotate_right_normal = 0x7f08017e;

  public static final int adedit_rotate_right_press = 0x7f08017f;

  public static final int adedit_rotate_right_selector = 0x7f080180;

  public static final int adedit_sanjiao = 0x7f080181;

  public static final int adedit_seek_background = 0x7f080182;

  public static final int adedit_seekbar_thumb5 = 0x7f080183;

  public static final int adedit_selector_font_edit_send_btn = 0x7f080184;

  public static final int adedit_shape_circle_r25dp_77ff7397 = 0x7f080185;

  public static final int adedit_shape_cover = 0x7f080186;

  public static final int adedit_shape_cover2 = 0x7f080187;

  /**
   * The red and white dialog buttons each have a base shape, a _pressed shape and a _selector, in
   * that order. This gives 0x188 to 0x18a for red and 0x18b to 0x18d for white.
   */
  public static final int adedit_shape_dialog_btn_red_bg = 0x7f080188;

  public static final int adedit_shape_dialog_btn_red_bg_pressed = 0x7f080189;

  public static final int adedit_shape_dialog_btn_red_bg_selector = 0x7f08018a;

  public static final int adedit_shape_dialog_btn_white_bg = 0x7f08018b;

  public static final int adedit_shape_dialog_btn_white_bg_pressed = 0x7f08018c;

  public static final int adedit_shape_dialog_btn_white_bg_selector = 0x7f08018d;

  public static final int adedit_shape_font_edit_input_bg = 0x7f08018e;

  public static final int adedit_shape_solid_white_corner_20 = 0x7f08018f;

  public static final int adedit_shutglory = 0x7f080190;

  public static final int adedit_skin_soft_normal = 0x7f080191;

  public static final int adedit_skin_soft_pressed = 0x7f080192;

  public static final int adedit_stamp_erase_mode_selector = 0x7f080193;

  /**
   * The six course images use single-digit suffixes from 0 to 5 and are consecutive. Image k
   * equals 0x7f080194 + k, so img_5 is 0x7f080199.
   */
  public static final int adedit_stamp_eraser_course_img_0 = 0x7f080194;

  public static final int adedit_stamp_eraser_course_img_1 = 0x7f080195;

  public static final int adedit_stamp_eraser_course_img_2 = 0x7f080196;

  public static final int adedit_stamp_eraser_course_img_3 = 0x7f080197;

  public static final int adedit_stamp_eraser_course_img_4 = 0x7f080198;

  public static final int adedit_stamp_eraser_course_img_5 = 0x7f080199;

  public static final int adedit_stamp_more_bg = 0x7f08019a;

  public static final int adedit_stamp_more_selector = 0x7f08019b;

  /**
   * This field differs in spelling and suffix from adedit_stamp_erase_mode_selector at 0x7f080193.
   * The two names resolve to separate IDs.
   */
  public static final int adedit_stamp_serase_mode_select = 0x7f08019c;

  public static final int adedit_sticker_default_thumb = 0x7f08019d;

  /**
   * The trailing underscore makes this a separate field from adedit_sticker_default_thumb. Its
   * value is one higher, 0x19e against 0x19d.
   */
  public static final int adedit_sticker_default_thumb_ = 0x7f08019e;

  public static final int adedit_store_filter_selector = 0x7f08019f;

  public static final int adedit_subscribe_banner_bg = 0x7f0801a0;

  public static final int adedit_tag_new = 0x7f0801a1;

  /**
   * selector and slector are four distinct fields in all. "selector" sorts first because 'e' comes
   * before 'l'. Cancel takes 0x1a2 and 0x1a3, and confirm takes 0x1a4 and 0x1a5.
   */
  public static final int adedit_top_cancel_selector = 0x7f0801a2;

  public static final int adedit_top_cancel_slector = 0x7f0801a3;

  public static final int adedit_top_confirm_selector = 0x7f0801a4;

  public static final int adedit_top_confirm_slector = 0x7f0801a5;

  public static final int adedit_transparent = 0x7f0801a6;

  public static final int adedit_wave_normal = 0x7f0801a7;

  public static final int adedit_wave_pressed = 0x7f0801a8;

  public static final int adedit_x_turn_normal = 0x7f0801a9;

  public static final int adedit_x_turn_pressed = 0x7f0801aa;

  public static final int adedit_y_turn_normal = 0x7f0801ab;

  public static final int adedit_y_turn_pressed = 0x7f0801ac;

  public static final int adedit_yuan_normal = 0x7f0801ad;

  /**
   * The last adedit_ field. The next value, anim_loading at 0x7f0801b0, is two higher, not one. So
   * no ID may be derived from another by a fixed step, even between names that are adjacent in
   * this table.
   */
  public static final int adedit_yuan_pressed = 0x7f0801ae;

  public static final int anim_loading = 0x7f0801b0;

  /**
   * The applovin_ fields are consecutive from 0x7f0801b2 to 0x7f0801d3, 34 entries in alphabetical
   * order of everything after the prefix.
   */
  public static final int applovin_ic_check_mark_bordered = 0x7f0801b2;

  public static final int applovin_ic_check_mark_borderless = 0x7f0801b3;

  public static final int applovin_ic_disclosure_arrow = 0x7f0801b4;

  public static final int applovin_ic_mediation_adcolony = 0x7f0801b5;

  public static final int applovin_ic_mediation_admob = 0x7f0801b6;

  public static final int applovin_ic_mediation_amazon = 0x7f0801b7;

  public static final int applovin_ic_mediation_applovin = 0x7f0801b8;

  public static final int applovin_ic_mediation_chartboost = 0x7f0801b9;

  public static final int applovin_ic_mediation_facebook = 0x7f0801ba;

  public static final int applovin_ic_mediation_fyber = 0x7f0801bb;

  public static final int applovin_ic_mediation_google_ad_manager = 0x7f0801bc;

  public static final int applovin_ic_mediation_hyprmx = 0x7f0801bd;

  public static final int applovin_ic_mediation_inmobi = 0x7f0801be;

  public static final int applovin_ic_mediation_ironsource = 0x7f0801bf;

  public static final int applovin_ic_mediation_line = 0x7f0801c0;

  public static final int applovin_ic_mediation_maio = 0x7f0801c1;

  public static final int applovin_ic_mediation_mintegral = 0x7f0801c2;

  public static final int applovin_ic_mediation_mopub = 0x7f0801c3;

  public static final int applovin_ic_mediation_mytarget = 0x7f0801c4;

  public static final int applovin_ic_mediation_nend = 0x7f0801c5;

  public static final int applovin_ic_mediation_ogury_presage = 0x7f0801c6;

  public static final int applovin_ic_mediation_pangle = 0x7f0801c7;

  public static final int applovin_ic_mediation_placeholder = 0x7f0801c8;

  public static final int applovin_ic_mediation_smaato = 0x7f0801c9;

  public static final int applovin_ic_mediation_snap = 0x7f0801ca;

  public static final int applovin_ic_mediation_tapjoy = 0x7f0801cb;

  public static final int applovin_ic_mediation_tiktok = 0x7f0801cc;

  public static final int applovin_ic_mediation_unity = 0x7f0801cd;

  public static final int applovin_ic_mediation_verizon = 0x7f0801ce;

  public static final int applovin_ic_mediation_vungle = 0x7f0801cf;

  public static final int applovin_ic_mediation_yandex = 0x7f0801d0;

  public static final int applovin_ic_share = 0x7f0801d1;

  public static final int applovin_ic_white_small = 0x7f0801d2;

  public static final int applovin_ic_x_mark = 0x7f0801d3;

  /**
   * The hide and show fields sort by the word after avd_, giving 0x1e1 and 0x1e2.
   */
  public static final int avd_hide_password = 0x7f0801e1;

  public static final int avd_show_password = 0x7f0801e2;

  public static final int background_btn_cancel = 0x7f0801e5;

  public static final int background_btn_ok = 0x7f0801e6;

  public static final int background_dialog = 0x7f0801e8;

  /**
   * Checkbox and radio each have two static states and two transition fields. They sort by the
   * full name, so a checked state is followed by its checked_to_unchecked transition.
   */
  public static final int btn_checkbox_checked_mtrl = 0x7f08022e;

  public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 0x7f08022f;

  public static final int btn_checkbox_unchecked_mtrl = 0x7f080230;

  public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 0x7f080231;

  /**
   * btn_copy, btn_delete and btn_rotate are IDs separate from adedit_icon_copy, icon_copy_ui and
   * their delete and rotate counterparts. Each name must be chosen by its full spelling.
   */
  public static final int btn_copy = 0x7f080232;

  public static final int btn_delete = 0x7f080233;

  public static final int btn_radio_off_mtrl = 0x7f080234;

  public static final int btn_radio_off_to_on_mtrl_animation = 0x7f080235;

  public static final int btn_radio_on_mtrl = 0x7f080236;

  public static final int btn_radio_on_to_off_mtrl_animation = 0x7f080237;

  public static final int btn_rotate = 0x7f080238;

  public static final int collage_btn_retake = 0x7f080252;

  /**
   * The com_facebook_ fields are consecutive from 0x7f080253 to 0x7f080269, 23 entries. Within the
   * tooltip names, the black set of four precedes the blue set of four.
   */
  public static final int com_facebook_auth_dialog_background = 0x7f080253;

  public static final int com_facebook_auth_dialog_cancel_background = 0x7f080254;

  public static final int com_facebook_auth_dialog_header_background = 0x7f080255;

  public static final int com_facebook_button_background = 0x7f080256;

  public static final int com_facebook_button_icon = 0x7f080257;

  public static final int com_facebook_button_like_background = 0x7f080258;

  public static final int com_facebook_button_like_icon_selected = 0x7f080259;

  public static final int com_facebook_button_send_background = 0x7f08025a;

  public static final int com_facebook_button_send_icon_blue = 0x7f08025b;

  public static final int com_facebook_button_send_icon_white = 0x7f08025c;

  public static final int com_facebook_close = 0x7f08025d;

  public static final int com_facebook_favicon_blue = 0x7f08025e;

  public static final int com_facebook_profile_picture_blank_portrait = 0x7f08025f;

  public static final int com_facebook_profile_picture_blank_square = 0x7f080260;

  public static final int com_facebook_send_button_icon = 0x7f080261;

  public static final int com_facebook_tooltip_black_background = 0x7f080262;

  public static final int com_facebook_tooltip_black_bottomnub = 0x7f080263;

  public static final int com_facebook_tooltip_black_topnub = 0x7f080264;

  public static final int com_facebook_tooltip_black_xout = 0x7f080265;

  public static final int com_facebook_tooltip_blue_background = 0x7f080266;

  public static final int com_facebook_tooltip_blue_bottomnub = 0x7f080267;

  public static final int com_facebook_tooltip_blue_topnub = 0x7f080268;

  public static final int com_facebook_tooltip_blue_xout = 0x7f080269;

  public static final int common_full_open_on_phone = 0x7f08026a;

  /**
   * The common_google_signin_ fields are consecutive, 18 of them from 0x26b to 0x27c. The icon set
   * precedes the text set, and within each, dark precedes disabled, which precedes light.
   */
  public static final int common_google_signin_btn_icon_dark = 0x7f08026b;

  public static final int common_google_signin_btn_icon_dark_focused = 0x7f08026c;

  public static final int common_google_signin_btn_icon_dark_normal = 0x7f08026d;

  public static final int common_google_signin_btn_icon_dark_normal_background = 0x7f08026e;

  public static final int common_google_signin_btn_icon_disabled = 0x7f08026f;

  public static final int common_google_signin_btn_icon_light = 0x7f080270;

  public static final int common_google_signin_btn_icon_light_focused = 0x7f080271;

  public static final int common_google_signin_btn_icon_light_normal = 0x7f080272;

  public static final int common_google_signin_btn_icon_light_normal_background = 0x7f080273;

  public static final int common_google_signin_btn_text_dark = 0x7f080274;

  public static final int common_google_signin_btn_text_dark_focused = 0x7f080275;

  public static final int common_google_signin_btn_text_dark_normal = 0x7f080276;

  public static final int common_google_signin_btn_text_dark_normal_background = 0x7f080277;

  public static final int common_google_signin_btn_text_disabled = 0x7f080278;

  public static final int common_google_signin_btn_text_light = 0x7f080279;

  public static final int common_google_signin_btn_text_light_focused = 0x7f08027a;

  public static final int common_google_signin_btn_text_light_normal = 0x7f08027b;

  public static final int common_google_signin_btn_text_light_normal_background = 0x7f08027c;

  /**
   * The commonui_ loading frames 01 to 09 occupy 0x27f to 0x287. They are separate from the
   * adedit_ frames at 0x144 to 0x14c and the plain loading_ frames at 0x43c to 0x444.
   */
  public static final int commonui_anim_loading = 0x7f08027d;

  public static final int commonui_dialog_text_black_selector = 0x7f08027e;

  public static final int commonui_loading_01 = 0x7f08027f;

  public static final int commonui_loading_02 = 0x7f080280;

  public static final int commonui_loading_03 = 0x7f080281;

  public static final int commonui_loading_04 = 0x7f080282;

  public static final int commonui_loading_05 = 0x7f080283;

  public static final int commonui_loading_06 = 0x7f080284;

  public static final int commonui_loading_07 = 0x7f080285;

  public static final int commonui_loading_08 = 0x7f080286;

  public static final int commonui_loading_09 = 0x7f080287;

  public static final int commonui_ripple_bg = 0x7f080288;

  public static final int commonui_ripple_round_bg = 0x7f080289;

  public static final int component_test_shape_edit_img_shadow = 0x7f08028a;

  public static final int design_bottom_navigation_item_background = 0x7f080296;

  public static final int design_fab_background = 0x7f080297;

  public static final int design_ic_visibility = 0x7f080298;

  public static final int design_ic_visibility_off = 0x7f080299;

  public static final int design_password_eye = 0x7f08029a;

  public static final int design_snackbar_background = 0x7f08029b;

  /**
   * This field, adedit_dialog_text_black_selector, commonui_dialog_text_black_selector and
   * gallery_dialog_text_black_selector are four different IDs despite the shared suffix.
   */
  public static final int dialog_text_black_selector = 0x7f08029c;

  /**
   * These two are far from selector_body_guide (0x7f0804f5) in value, because ordering follows the
   * whole name and not the word they share.
   */
  public static final int editor_body_guide_normal = 0x7f0802ae;

  public static final int editor_body_guide_pressed = 0x7f0802af;

  /**
   * The progress names sort with the _disable variant after its base. Plain progress precedes
   * secondary_progress, giving 0x2b0 to 0x2b3.
   */
  public static final int editor_center_progress = 0x7f0802b0;

  public static final int editor_center_progress_disable = 0x7f0802b1;

  public static final int editor_center_secondary_progress = 0x7f0802b2;

  public static final int editor_center_secondary_progress_disable = 0x7f0802b3;

  public static final int editor_sexy_adjust_normal = 0x7f0802d8;

  public static final int editor_sexy_adjust_pressed = 0x7f0802d9;

  public static final int editor_taller_stretch_normal = 0x7f0802e0;

  public static final int editor_taller_stretch_pressed = 0x7f0802e1;

  /**
   * empty_icon (0x2e9) and navigation_empty_icon (0x489) are unrelated values. Only the full name
   * selects one of them.
   */
  public static final int empty_icon = 0x7f0802e9;

  /**
   * float_heart is a separate ID from adedit_float_heart at 0x7f080112.
   */
  public static final int float_heart = 0x7f080302;

  /**
   * The gallery back states sort as normal, pressed and selector, giving three consecutive values
   * 0x343 to 0x345.
   */
  public static final int gallery_back_normal = 0x7f080343;

  public static final int gallery_back_pressed = 0x7f080344;

  public static final int gallery_back_selector = 0x7f080345;

  /**
   * The advance and pre editor groups each have disable, normal, press and selector in that order.
   * The advance group sorts first, because 'a' comes before 'p'.
   */
  public static final int gallery_browse_advance_editor_disable = 0x7f080346;

  public static final int gallery_browse_advance_editor_normal = 0x7f080347;

  public static final int gallery_browse_advance_editor_press = 0x7f080348;

  public static final int gallery_browse_advance_editor_selector = 0x7f080349;

  /**
   * This ID is three above the previous field, not one. That is another place where adjacent names
   * are not adjacent values.
   */
  public static final int gallery_browse_camera_selector = 0x7f08034c;

  public static final int gallery_browse_defualt = 0x7f08034d;

  public static final int gallery_browse_delete_normal = 0x7f08034e;

  public static final int gallery_browse_delete_presse = 0x7f08034f;

  public static final int gallery_browse_delete_selector = 0x7f080350;

  public static final int gallery_browse_editor_text_color = 0x7f080351;

  public static final int gallery_browse_pre_editor_disable = 0x7f080352;

  public static final int gallery_browse_pre_editor_normal = 0x7f080353;

  public static final int gallery_browse_pre_editor_press = 0x7f080354;

  public static final int gallery_browse_pre_editor_selector = 0x7f080355;

  public static final int gallery_btn_item_shadow = 0x7f080356;

  public static final int gallery_bucketitem_bg_normal = 0x7f080357;

  public static final int gallery_check = 0x7f080358;

  public static final int gallery_collage_start_disable = 0x7f080359;

  public static final int gallery_collage_start_normal = 0x7f08035a;

  public static final int gallery_collage_start_pressed = 0x7f08035b;

  public static final int gallery_collage_start_selector = 0x7f08035c;

  public static final int gallery_corners_number_bg = 0x7f08035d;

  public static final int gallery_ct_photo_normal = 0x7f08035e;

  public static final int gallery_ct_photo_pressed = 0x7f08035f;

  public static final int gallery_ct_photo_select = 0x7f080360;

  public static final int gallery_default_camera = 0x7f080362;

  public static final int gallery_delete = 0x7f080363;

  public static final int gallery_dialog_text_black_selector = 0x7f080364;

  public static final int gallery_drag_bar_pressed = 0x7f080365;

  public static final int gallery_enlarge_nor = 0x7f080368;

  public static final int gallery_enlarge_press = 0x7f080369;

  public static final int gallery_glimage_item_selector = 0x7f08036a;

  public static final int gallery_hot_fire_icon = 0x7f08036b;

  public static final int gallery_ic_play = 0x7f08036c;

  public static final int gallery_ic_rabbit_default = 0x7f08036d;

  public static final int gallery_icon_album_video = 0x7f08036e;

  public static final int gallery_image_loding_cover = 0x7f08036f;

  public static final int gallery_image_loding_cover2 = 0x7f080370;

  public static final int gallery_image_pressed = 0x7f080371;

  public static final int gallery_img_picture_failed = 0x7f080372;

  public static final int gallery_iv_gallery_delete_disable = 0x7f080373;

  public static final int gallery_iv_gallery_delete_normal = 0x7f080374;

  public static final int gallery_iv_gallery_delete_pressed = 0x7f080375;

  public static final int gallery_iv_gallery_delete_selector = 0x7f080376;

  /**
   * In these names the state word comes before _default. They still sort as disable, normal,
   * pressed and then the selector, from 0x377 to 0x37a.
   */
  public static final int gallery_multi_confirm_disable_default = 0x7f080377;

  public static final int gallery_multi_confirm_normal_default = 0x7f080378;

  public static final int gallery_multi_confirm_pressed_default = 0x7f080379;

  public static final int gallery_multi_confirm_selector = 0x7f08037a;

  public static final int gallery_photo_background_normal = 0x7f08037b;

  public static final int gallery_photo_background_pressed = 0x7f08037c;

  public static final int gallery_photo_background_selector = 0x7f08037d;

  public static final int gallery_photos_enlarge_select = 0x7f08037e;

  public static final int gallery_selector_top_confirm_btn_bg = 0x7f08037f;

  public static final int gallery_shape_gallery_suspend = 0x7f080380;

  public static final int gallery_share_camera_normal = 0x7f080381;

  public static final int gallery_share_camera_presssed = 0x7f080382;

  public static final int gallery_share_normal = 0x7f080383;

  public static final int gallery_share_pressed = 0x7f080384;

  public static final int gallery_share_selector = 0x7f080385;

  /**
   * The disabled and standard fields differ only in the state word, giving 0x389 and 0x38a.
   */
  public static final int googleg_disabled_color_18 = 0x7f080389;

  public static final int googleg_standard_color_18 = 0x7f08038a;

  public static final int ic_checkupdate_top = 0x7f0803a1;

  public static final int ic_launcher_background = 0x7f0803b2;

  public static final int ic_launcher_foreground = 0x7f0803b3;

  public static final int ic_launcher_small_o = 0x7f0803b4;

  public static final int ic_mtrl_checked_circle = 0x7f0803b6;

  public static final int ic_mtrl_chip_checked_black = 0x7f0803b7;

  public static final int ic_mtrl_chip_checked_circle = 0x7f0803b8;

  public static final int ic_mtrl_chip_close_circle = 0x7f0803b9;

  public static final int ic_stamp_more_nor = 0x7f0803be;

  public static final int ic_stamp_more_pre = 0x7f0803bf;

  /**
   * This field is named only "icon". Its value 0x7f0803c2 is distinct from the ic_launcher and
   * sn_ic_launcher fields.
   */
  public static final int icon = 0x7f0803c2;

  public static final int icon_copy_ui = 0x7f0803d9;

  public static final int icon_delete_ui = 0x7f0803dd;

  public static final int icon_mirror_ui = 0x7f0803f3;

  public static final int icon_rotate_ui = 0x7f08040b;

  public static final int icon_text_elment_delete = 0x7f08041e;

  public static final int icon_text_elment_edit = 0x7f08041f;

  public static final int icon_text_elment_scale = 0x7f080420;

  public static final int icon_ufo_interstitial_button = 0x7f080425;

  public static final int icon_ufo_interstitial_close = 0x7f080426;

  /**
   * image and image_update are adjacent, 0x430 and 0x431, because "image" is a prefix of the
   * longer name and so sorts first.
   */
  public static final int image = 0x7f080430;

  public static final int image_update = 0x7f080431;

  /**
   * The plain loading frames 01 to 09 are consecutive from 0x7f08043c. Frame n equals 0x7f08043b +
   * n within this set only.
   */
  public static final int loading_01 = 0x7f08043c;

  public static final int loading_02 = 0x7f08043d;

  public static final int loading_03 = 0x7f08043e;

  public static final int loading_04 = 0x7f08043f;

  public static final int loading_05 = 0x7f080440;

  public static final int loading_06 = 0x7f080441;

  public static final int loading_07 = 0x7f080442;

  public static final int loading_08 = 0x7f080443;

  public static final int loading_09 = 0x7f080444;

  public static final int material_ic_calendar_black_24dp = 0x7f080459;

  public static final int material_ic_clear_black_24dp = 0x7f08045a;

  public static final int material_ic_edit_black_24dp = 0x7f08045b;

  public static final int material_ic_keyboard_arrow_left_black_24dp = 0x7f08045c;

  public static final int material_ic_keyboard_arrow_right_black_24dp = 0x7f08045d;

  public static final int material_ic_menu_arrow_down_black_24dp = 0x7f08045e;

  public static final int material_ic_menu_arrow_up_black_24dp = 0x7f08045f;

  /**
   * The four bubble fields sort by size word and then colour, large before small and blue before
   * white. They occupy 0x460 to 0x463.
   */
  public static final int messenger_bubble_large_blue = 0x7f080460;

  public static final int messenger_bubble_large_white = 0x7f080461;

  public static final int messenger_bubble_small_blue = 0x7f080462;

  public static final int messenger_bubble_small_white = 0x7f080463;

  public static final int messenger_button_blue_bg_round = 0x7f080464;

  public static final int messenger_button_blue_bg_selector = 0x7f080465;

  public static final int messenger_button_send_round_shadow = 0x7f080466;

  public static final int messenger_button_white_bg_round = 0x7f080467;

  public static final int messenger_button_white_bg_selector = 0x7f080468;

  /**
   * The mobpower_ fields are consecutive, 18 of them from 0x469 to 0x47a, in alphabetical order
   * after the prefix.
   */
  public static final int mobpower_ad_icon_ad = 0x7f080469;

  public static final int mobpower_banner_icon_close = 0x7f08046a;

  public static final int mobpower_banner_main_bg = 0x7f08046b;

  public static final int mobpower_banner_main_bg_selector = 0x7f08046c;

  public static final int mobpower_common_icon_loading = 0x7f08046d;

  public static final int mobpower_common_star = 0x7f08046e;

  public static final int mobpower_common_star_gray = 0x7f08046f;

  public static final int mobpower_component_shape_btn = 0x7f080470;

  public static final int mobpower_core_backward = 0x7f080471;

  public static final int mobpower_core_cbox_selector = 0x7f080472;

  public static final int mobpower_core_ckbox = 0x7f080473;

  public static final int mobpower_core_close = 0x7f080474;

  public static final int mobpower_core_forward = 0x7f080475;

  public static final int mobpower_core_icon_close = 0x7f080476;

  public static final int mobpower_core_loading = 0x7f080477;

  public static final int mobpower_core_refresh = 0x7f080478;

  public static final int mobpower_core_unckbox = 0x7f080479;

  public static final int mobpower_interstitial_icon_close = 0x7f08047a;

  public static final int mtrl_dialog_background = 0x7f08047e;

  public static final int mtrl_dropdown_arrow = 0x7f08047f;

  public static final int mtrl_ic_arrow_drop_down = 0x7f080480;

  public static final int mtrl_ic_arrow_drop_up = 0x7f080481;

  public static final int mtrl_ic_cancel = 0x7f080482;

  public static final int mtrl_ic_error = 0x7f080483;

  public static final int mtrl_popupmenu_background = 0x7f080484;

  public static final int mtrl_popupmenu_background_dark = 0x7f080485;

  public static final int mtrl_tabs_default_indicator = 0x7f080486;

  /**
   * mute_to_unmute (0x487) and unmute_to_mute (0x625) are two separate IDs. Neither one can be
   * found from the other by arithmetic.
   */
  public static final int mute_to_unmute = 0x7f080487;

  public static final int navigation_empty_icon = 0x7f080489;

  /**
   * The notification background names sort by suffix. bg comes first, then the bg_low variants,
   * then the bg_normal variants.
   */
  public static final int notification_action_background = 0x7f08048a;

  public static final int notification_bg = 0x7f08048b;

  public static final int notification_bg_low = 0x7f08048c;

  public static final int notification_bg_low_normal = 0x7f08048d;

  public static final int notification_bg_low_pressed = 0x7f08048e;

  public static final int notification_bg_normal = 0x7f08048f;

  public static final int notification_bg_normal_pressed = 0x7f080490;

  public static final int notification_icon_background = 0x7f080491;

  public static final int notification_template_icon_bg = 0x7f080492;

  public static final int notification_template_icon_low_bg = 0x7f080493;

  public static final int notification_tile_bg = 0x7f080494;

  public static final int notify_panel_notification_icon_bg = 0x7f080495;

  /**
   * ripple_bg, adedit_ripple_bg and commonui_ripple_bg are three separate IDs, as are their
   * _round_ forms.
   */
  public static final int ripple_bg = 0x7f0804a9;

  public static final int ripple_round_bg = 0x7f0804aa;

  public static final int rounded_button = 0x7f0804ac;

  public static final int rounded_text_view_border = 0x7f0804ad;

  public static final int selector_body_guide = 0x7f0804f5;

  public static final int shape_ad_text = 0x7f08052c;

  public static final int shape_gray_white_corner_12 = 0x7f08053a;

  public static final int shape_red_dot = 0x7f080545;

  public static final int shape_white_corner = 0x7f08054f;

  public static final int shape_white_corner_4 = 0x7f080551;

  public static final int shape_white_corner_bottom = 0x7f080552;

  /**
   * The round variant follows the plain launcher field by one, 0x55a and 0x55b.
   */
  public static final int sn_ic_launcher = 0x7f08055a;

  public static final int sn_ic_launcher_round = 0x7f08055b;

  public static final int test_custom_background = 0x7f0805a2;

  public static final int tooltip_frame_dark = 0x7f0805a5;

  public static final int tooltip_frame_light = 0x7f0805a6;

  /**
   * The tt_ fields are consecutive from 0x7f0805ae to 0x7f080624, 119 entries in alphabetical
   * order after the prefix.
   */
  public static final int tt_ad_backup_bg_top_right = 0x7f0805ae;

  public static final int tt_ad_backup_bk = 0x7f0805af;

  public static final int tt_ad_backup_bk2 = 0x7f0805b0;

  public static final int tt_ad_cover_btn_begin_bg = 0x7f0805b1;

  public static final int tt_ad_cover_btn_draw_begin_bg = 0x7f0805b2;

  public static final int tt_ad_download_progress_bar_horizontal = 0x7f0805b3;

  public static final int tt_ad_logo = 0x7f0805b4;

  public static final int tt_ad_logo_background = 0x7f0805b5;

  public static final int tt_ad_logo_reward_full = 0x7f0805b6;

  public static final int tt_ad_logo_small = 0x7f0805b7;

  public static final int tt_ad_skip_btn_bg = 0x7f0805b8;

  public static final int tt_back_video = 0x7f0805b9;

  public static final int tt_backup_btn_1 = 0x7f0805ba;

  public static final int tt_backup_btn_2 = 0x7f0805bb;

  public static final int tt_browser_download_selector = 0x7f0805bc;

  public static final int tt_browser_progress_style = 0x7f0805bd;

  public static final int tt_circle_solid_mian = 0x7f0805be;

  public static final int tt_close_move_detail = 0x7f0805bf;

  public static final int tt_close_move_details_normal = 0x7f0805c0;

  public static final int tt_close_move_details_pressed = 0x7f0805c1;

  public static final int tt_comment_tv = 0x7f0805c2;

  public static final int tt_custom_dialog_bg = 0x7f0805c3;

  public static final int tt_detail_video_btn_bg = 0x7f0805c4;

  /**
   * Names such as tt_dislike_bottom_seletor are matched exactly as written. A reference spelled
   * "selector" would not name any of these fields.
   */
  public static final int tt_dislike_bottom_seletor = 0x7f0805c5;

  public static final int tt_dislike_cancle_bg_selector = 0x7f0805c6;

  public static final int tt_dislike_dialog_bg = 0x7f0805c7;

  public static final int tt_dislike_icon = 0x7f0805c8;

  public static final int tt_dislike_icon2 = 0x7f0805c9;

  public static final int tt_dislike_middle_seletor = 0x7f0805ca;

  public static final int tt_dislike_top_bg = 0x7f0805cb;

  public static final int tt_dislike_top_seletor = 0x7f0805cc;

  public static final int tt_download_corner_bg = 0x7f0805cd;

  public static final int tt_draw_back_bg = 0x7f0805ce;

  public static final int tt_enlarge_video = 0x7f0805cf;

  public static final int tt_forward_video = 0x7f0805d0;

  public static final int tt_install_bk = 0x7f0805d1;

  public static final int tt_install_btn_bk = 0x7f0805d2;

  public static final int tt_leftbackbutton_titlebar_photo_preview = 0x7f0805d3;

  public static final int tt_leftbackicon_selector = 0x7f0805d4;

  public static final int tt_leftbackicon_selector_for_dark = 0x7f0805d5;

  public static final int tt_lefterbackicon_titlebar = 0x7f0805d6;

  public static final int tt_lefterbackicon_titlebar_for_dark = 0x7f0805d7;

  public static final int tt_lefterbackicon_titlebar_press = 0x7f0805d8;

  public static final int tt_lefterbackicon_titlebar_press_for_dark = 0x7f0805d9;

  public static final int tt_mute = 0x7f0805da;

  public static final int tt_mute_btn_bg = 0x7f0805db;

  public static final int tt_new_pause_video = 0x7f0805dc;

  public static final int tt_new_pause_video_press = 0x7f0805dd;

  public static final int tt_new_play_video = 0x7f0805de;

  public static final int tt_normalscreen_loading = 0x7f0805df;

  public static final int tt_pangle_ad_banner_logo_bg = 0x7f0805e0;

  public static final int tt_pangle_ad_close_btn_bg = 0x7f0805e1;

  public static final int tt_pangle_ad_close_drawable = 0x7f0805e2;

  public static final int tt_pangle_ad_logo_bg = 0x7f0805e3;

  public static final int tt_pangle_ad_mute_btn_bg = 0x7f0805e4;

  public static final int tt_pangle_ad_ratingbar_style = 0x7f0805e5;

  public static final int tt_pangle_banner_btn_bg = 0x7f0805e6;

  public static final int tt_pangle_btn_bg = 0x7f0805e7;

  public static final int tt_pangle_close_icon = 0x7f0805e8;

  public static final int tt_pangle_logo = 0x7f0805e9;

  public static final int tt_pangle_logo_red = 0x7f0805ea;

  public static final int tt_pangle_star_empty_bg = 0x7f0805eb;

  public static final int tt_pangle_star_full_bg = 0x7f0805ec;

  public static final int tt_play_movebar_textpage = 0x7f0805ed;

  public static final int tt_playable_btn_bk = 0x7f0805ee;

  public static final int tt_playable_progress_style = 0x7f0805ef;

  public static final int tt_privacy_back_icon = 0x7f0805f0;

  public static final int tt_privacy_bg = 0x7f0805f1;

  public static final int tt_privacy_btn_bg = 0x7f0805f2;

  public static final int tt_privacy_webview_bg = 0x7f0805f3;

  public static final int tt_refreshing_video_textpage = 0x7f0805f4;

  public static final int tt_refreshing_video_textpage_normal = 0x7f0805f5;

  public static final int tt_refreshing_video_textpage_pressed = 0x7f0805f6;

  public static final int tt_reward_countdown_bg = 0x7f0805f7;

  public static final int tt_reward_dislike_icon = 0x7f0805f8;

  public static final int tt_reward_full_new_bar_bg = 0x7f0805f9;

  public static final int tt_reward_full_new_bar_btn_bg = 0x7f0805fa;

  public static final int tt_reward_full_video_backup_btn_bg = 0x7f0805fb;

  public static final int tt_reward_video_download_btn_bg = 0x7f0805fc;

  public static final int tt_seek_progress = 0x7f0805fd;

  public static final int tt_seek_thumb = 0x7f0805fe;

  public static final int tt_seek_thumb_fullscreen = 0x7f0805ff;

  public static final int tt_seek_thumb_fullscreen_press = 0x7f080600;

  /**
   * This selector sorts after the fullscreen press state and before the plain normal thumb,
   * because "fullscreen" sorts before "normal".
   */
  public static final int tt_seek_thumb_fullscreen_selector = 0x7f080601;

  public static final int tt_seek_thumb_normal = 0x7f080602;

  public static final int tt_seek_thumb_press = 0x7f080603;

  public static final int tt_shadow_btn_back = 0x7f080604;

  public static final int tt_shadow_btn_back_withoutnight = 0x7f080605;

  public static final int tt_shadow_fullscreen_top = 0x7f080606;

  public static final int tt_shadow_lefterback_titlebar = 0x7f080607;

  public static final int tt_shadow_lefterback_titlebar_press = 0x7f080608;

  public static final int tt_shadow_lefterback_titlebar_press_withoutnight = 0x7f080609;

  public static final int tt_shadow_lefterback_titlebar_withoutnight = 0x7f08060a;

  public static final int tt_shrink_fullscreen = 0x7f08060b;

  public static final int tt_shrink_video = 0x7f08060c;

  public static final int tt_skip_text_bg = 0x7f08060d;

  public static final int tt_splash_mute = 0x7f08060e;

  public static final int tt_splash_unmute = 0x7f08060f;

  public static final int tt_star_empty_bg = 0x7f080610;

  public static final int tt_star_full_bg = 0x7f080611;

  public static final int tt_stop_movebar_textpage = 0x7f080612;

  public static final int tt_suggestion_logo = 0x7f080613;

  public static final int tt_titlebar_close = 0x7f080614;

  /**
   * The titlebar close names interleave base and _for_dark forms. close precedes close_drawable,
   * which precedes close_for_dark, because shorter prefixes and 'd' before 'f' decide the order.
   */
  public static final int tt_titlebar_close_drawable = 0x7f080615;

  public static final int tt_titlebar_close_for_dark = 0x7f080616;

  public static final int tt_titlebar_close_press = 0x7f080617;

  public static final int tt_titlebar_close_press_for_dark = 0x7f080618;

  public static final int tt_titlebar_close_seletor = 0x7f080619;

  public static final int tt_titlebar_close_seletor_for_dark = 0x7f08061a;

  public static final int tt_unmute = 0x7f08061b;

  public static final int tt_video_black_desc_gradient = 0x7f08061c;

  public static final int tt_video_close = 0x7f08061d;

  public static final int tt_video_close_drawable = 0x7f08061e;

  public static final int tt_video_loading_progress_bar = 0x7f08061f;

  public static final int tt_video_progress = 0x7f080620;

  public static final int tt_video_progress_drawable = 0x7f080621;

  public static final int tt_video_traffic_continue_play_bg = 0x7f080622;

  public static final int tt_white_lefterbackicon_titlebar = 0x7f080623;

  public static final int tt_white_lefterbackicon_titlebar_press = 0x7f080624;

  /**
   * The last and highest value, 0x7f080625, has entry index 0x0625, which is 1573. That is still
   * far below the 16-bit limit of 65535. None of the values in the class is 0, the value the
   * platform treats as no resource, so callers can keep 0 as their own "no drawable" value without
   * a clash.
   */
  public static final int unmute_to_mute = 0x7f080625;

  /**
   * The private constructor stops anyone from creating an instance, so the class is used only
   * through its static fields.
   */
  private R$drawable() {}
}

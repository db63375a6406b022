/*
 * Declares 924 int constants, each naming one drawable resource for the Android resource system,
 * so that other code can ask for an image or drawable by a checked symbol instead of a raw number.
 * Every field is public static final, holds a value of the form 0x7f08xxxx, and carries
 * @DrawableRes. The class holds no state and does nothing beyond supplying these values to calls
 * that take a drawable id. Down the listing, the values rise strictly in the same order that the
 * names sort as plain strings, and the sequence has gaps.
 */
package com.cydelor.shop;

import androidx.annotation.DrawableRes;

/**
 * Final, with only a private constructor, so the class works purely as a namespace: it cannot be
 * subclassed or instantiated, and every member is read statically as R$drawable.name. Each field
 * is a static final int set from a literal, which makes it a compile-time constant. Java copies
 * the number into every class that reads it, and the field may be used as a switch case label.
 * Changing a value here has no effect on callers that are already compiled until they are compiled
 * again.
 */
public final class R$drawable {
	@DrawableRes
	public static final int abc_ab_share_pack_mtrl_alpha = 0x7f080011;

	/**
	 * In this opening run each value is exactly one more than the one before, but the class as a
	 * whole does not follow that rule. Further down, neighbouring fields jump by two or more, for
	 * example from 0x7f0801ae to 0x7f0801b0. Treat each id as an opaque token, and never work one
	 * field out from another by adding or subtracting.
	 */
	@DrawableRes
	public static final int abc_action_bar_item_background_material = 0x7f080012;

	@DrawableRes
	public static final int abc_btn_borderless_material = 0x7f080013;

	@DrawableRes
	public static final int abc_btn_check_material = 0x7f080014;

	@DrawableRes
	public static final int abc_btn_check_material_anim = 0x7f080015;

	/**
	 * The numeric suffixes sort as text, and that matches numeric order only because both are
	 * padded to three digits. _000 gets 0x7f080016 and _015 gets 0x7f080017. Unpadded suffixes
	 * further down lose this property.
	 */
	@DrawableRes
	public static final int abc_btn_check_to_on_mtrl_000 = 0x7f080016;

	@DrawableRes
	public static final int abc_btn_check_to_on_mtrl_015 = 0x7f080017;

	@DrawableRes
	public static final int abc_btn_colored_material = 0x7f080018;

	@DrawableRes
	public static final int abc_btn_default_mtrl_shape = 0x7f080019;

	@DrawableRes
	public static final int abc_btn_radio_material = 0x7f08001a;

	@DrawableRes
	public static final int abc_btn_radio_material_anim = 0x7f08001b;

	@DrawableRes
	public static final int abc_btn_radio_to_on_mtrl_000 = 0x7f08001c;

	@DrawableRes
	public static final int abc_btn_radio_to_on_mtrl_015 = 0x7f08001d;

	/**
	 * The same padding keeps the five-digit suffixes in numeric order: _00001 is 0x7f08001e and
	 * _00012 is 0x7f08001f. They come right after the two radio frames at 0x7f08001c and
	 * 0x7f08001d.
	 */
	@DrawableRes
	public static final int abc_btn_switch_to_on_mtrl_00001 = 0x7f08001e;

	@DrawableRes
	public static final int abc_btn_switch_to_on_mtrl_00012 = 0x7f08001f;

	@DrawableRes
	public static final int abc_cab_background_internal_bg = 0x7f080020;

	@DrawableRes
	public static final int abc_cab_background_top_material = 0x7f080021;

	@DrawableRes
	public static final int abc_cab_background_top_mtrl_alpha = 0x7f080022;

	@DrawableRes
	public static final int abc_control_background_material = 0x7f080023;

	@DrawableRes
	public static final int abc_dialog_material_background = 0x7f080024;

	@DrawableRes
	public static final int abc_edit_text_material = 0x7f080025;

	/**
	 * The abc_ic_ fields from here through abc_ic_voice_search_api_material form an unbroken run
	 * of 19 ids. It runs from 0x7f080026 to 0x7f080038, since 0x38 − 0x26 + 1 = 19.
	 */
	@DrawableRes
	public static final int abc_ic_ab_back_material = 0x7f080026;

	@DrawableRes
	public static final int abc_ic_arrow_drop_right_black_24dp = 0x7f080027;

	@DrawableRes
	public static final int abc_ic_clear_material = 0x7f080028;

	@DrawableRes
	public static final int abc_ic_commit_search_api_mtrl_alpha = 0x7f080029;

	@DrawableRes
	public static final int abc_ic_go_search_api_material = 0x7f08002a;

	@DrawableRes
	public static final int abc_ic_menu_copy_mtrl_am_alpha = 0x7f08002b;

	@DrawableRes
	public static final int abc_ic_menu_cut_mtrl_alpha = 0x7f08002c;

	@DrawableRes
	public static final int abc_ic_menu_overflow_material = 0x7f08002d;

	@DrawableRes
	public static final int abc_ic_menu_paste_mtrl_am_alpha = 0x7f08002e;

	@DrawableRes
	public static final int abc_ic_menu_selectall_mtrl_alpha = 0x7f08002f;

	@DrawableRes
	public static final int abc_ic_menu_share_mtrl_alpha = 0x7f080030;

	@DrawableRes
	public static final int abc_ic_search_api_material = 0x7f080031;

	/**
	 * The size tokens 16dp, 36dp and 48dp all have two digits, so text order and numeric order
	 * agree: 0x32, 0x33 and 0x34. The half variants sort after them because "half" follows
	 * "black", and they take 0x35 to 0x37.
	 */
	@DrawableRes
	public static final int abc_ic_star_black_16dp = 0x7f080032;

	@DrawableRes
	public static final int abc_ic_star_black_36dp = 0x7f080033;

	@DrawableRes
	public static final int abc_ic_star_black_48dp = 0x7f080034;

	@DrawableRes
	public static final int abc_ic_star_half_black_16dp = 0x7f080035;

	@DrawableRes
	public static final int abc_ic_star_half_black_36dp = 0x7f080036;

	@DrawableRes
	public static final int abc_ic_star_half_black_48dp = 0x7f080037;

	@DrawableRes
	public static final int abc_ic_voice_search_api_material = 0x7f080038;

	/**
	 * Every dark/light pair gets dark first, because 'd' sorts before 'l'. holo_dark is 0x39 and
	 * holo_light is 0x3a, and the pairs below through abc_list_selector_holo_light at 0x46 follow
	 * the same pattern.
	 */
	@DrawableRes
	public static final int abc_item_background_holo_dark = 0x7f080039;

	@DrawableRes
	public static final int abc_item_background_holo_light = 0x7f08003a;

	@DrawableRes
	public static final int abc_list_divider_material = 0x7f08003b;

	@DrawableRes
	public static final int abc_list_divider_mtrl_alpha = 0x7f08003c;

	@DrawableRes
	public static final int abc_list_focused_holo = 0x7f08003d;

	@DrawableRes
	public static final int abc_list_longpressed_holo = 0x7f08003e;

	@DrawableRes
	public static final int abc_list_pressed_holo_dark = 0x7f08003f;

	@DrawableRes
	public static final int abc_list_pressed_holo_light = 0x7f080040;

	@DrawableRes
	public static final int abc_list_selector_background_transition_holo_dark = 0x7f080041;

	@DrawableRes
	public static final int abc_list_selector_background_transition_holo_light = 0x7f080042;

	/**
	 * The disabled pair sorts before the plain selector pair because "disabled_" comes before
	 * "holo_" at the first differing letter. That puts the disabled ids at 0x43 and 0x44 and the
	 * plain ones at 0x45 and 0x46.
	 */
	@DrawableRes
	public static final int abc_list_selector_disabled_holo_dark = 0x7f080043;

	@DrawableRes
	public static final int abc_list_selector_disabled_holo_light = 0x7f080044;

	@DrawableRes
	public static final int abc_list_selector_holo_dark = 0x7f080045;

	@DrawableRes
	public static final int abc_list_selector_holo_light = 0x7f080046;

	@DrawableRes
	public static final int abc_menu_hardkey_panel_mtrl_mult = 0x7f080047;

	@DrawableRes
	public static final int abc_popup_background_mtrl_mult = 0x7f080048;

	/**
	 * The three ratingbar fields are 0x49, 0x4a and 0x4b. indicator sorts before material because
	 * 'i' < 'm', and small follows because "small_" sorts after "material".
	 */
	@DrawableRes
	public static final int abc_ratingbar_indicator_material = 0x7f080049;

	@DrawableRes
	public static final int abc_ratingbar_material = 0x7f08004a;

	@DrawableRes
	public static final int abc_ratingbar_small_material = 0x7f08004b;

	/**
	 * The scrubber frames _000 and _005 sit between control_off at 0x4c and scrubber_primary at
	 * 0x4f. They are zero-padded, so 000 comes before 005 in both text and numeric order.
	 */
	@DrawableRes
	public static final int abc_scrubber_control_off_mtrl_alpha = 0x7f08004c;

	@DrawableRes
	public static final int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f08004d;

	@DrawableRes
	public static final int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f08004e;

	@DrawableRes
	public static final int abc_scrubber_primary_mtrl_alpha = 0x7f08004f;

	@DrawableRes
	public static final int abc_scrubber_track_mtrl_alpha = 0x7f080050;

	@DrawableRes
	public static final int abc_seekbar_thumb_material = 0x7f080051;

	@DrawableRes
	public static final int abc_seekbar_tick_mark_material = 0x7f080052;

	@DrawableRes
	public static final int abc_seekbar_track_material = 0x7f080053;

	@DrawableRes
	public static final int abc_spinner_mtrl_am_alpha = 0x7f080054;

	@DrawableRes
	public static final int abc_spinner_textfield_background_material = 0x7f080055;

	@DrawableRes
	public static final int abc_switch_thumb_material = 0x7f080056;

	@DrawableRes
	public static final int abc_switch_track_mtrl_alpha = 0x7f080057;

	@DrawableRes
	public static final int abc_tab_indicator_material = 0x7f080058;

	@DrawableRes
	public static final int abc_tab_indicator_mtrl_alpha = 0x7f080059;

	@DrawableRes
	public static final int abc_text_cursor_material = 0x7f08005a;

	/**
	 * The six text-select-handle fields take 0x5b to 0x60 in the order left, middle, right, and
	 * within each position dark comes before light.
	 */
	@DrawableRes
	public static final int abc_text_select_handle_left_mtrl_dark = 0x7f08005b;

	@DrawableRes
	public static final int abc_text_select_handle_left_mtrl_light = 0x7f08005c;

	@DrawableRes
	public static final int abc_text_select_handle_middle_mtrl_dark = 0x7f08005d;

	@DrawableRes
	public static final int abc_text_select_handle_middle_mtrl_light = 0x7f08005e;

	@DrawableRes
	public static final int abc_text_select_handle_right_mtrl_dark = 0x7f08005f;

	@DrawableRes
	public static final int abc_text_select_handle_right_mtrl_light = 0x7f080060;

	@DrawableRes
	public static final int abc_textfield_activated_mtrl_alpha = 0x7f080061;

	@DrawableRes
	public static final int abc_textfield_default_mtrl_alpha = 0x7f080062;

	@DrawableRes
	public static final int abc_textfield_search_activated_mtrl_alpha = 0x7f080063;

	@DrawableRes
	public static final int abc_textfield_search_default_mtrl_alpha = 0x7f080064;

	@DrawableRes
	public static final int abc_textfield_search_material = 0x7f080065;

	/**
	 * abc_vector_test closes the 86-field abc_ run that started at abc_ab_share_pack_mtrl_alpha.
	 * The run covers 0x7f080011 through 0x7f080066, and 0x66 − 0x11 + 1 = 86, so no value in that
	 * range is skipped.
	 */
	@DrawableRes
	public static final int abc_vector_test = 0x7f080066;

	/**
	 * The adedit_ fields begin here, one above the last abc_ value. They run without a gap from
	 * 0x7f080067 to 0x7f0801ae, which is 0x1ae − 0x67 + 1 = 328 fields, the largest single run in
	 * the class.
	 */
	@DrawableRes
	public static final int adedit_anim_loading = 0x7f080067;

	@DrawableRes
	public static final int adedit_area_fill = 0x7f080068;

	/**
	 * The arrow indices are not zero-padded, so their ids follow text order, not numeric order.
	 * adedit_arrow1 is 0x69, adedit_arrow10 is 0x6a, and adedit_arrow9 comes last at 0x80. Code
	 * that loops over arrows by number has to name each field; it cannot step through the ids.
	 */
	@DrawableRes
	public static final int adedit_arrow1 = 0x7f080069;

	@DrawableRes
	public static final int adedit_arrow10 = 0x7f08006a;

	@DrawableRes
	public static final int adedit_arrow11 = 0x7f08006b;

	@DrawableRes
	public static final int adedit_arrow12 = 0x7f08006c;

	@DrawableRes
	public static final int adedit_arrow13 = 0x7f08006d;

	@DrawableRes
	public static final int adedit_arrow14 = 0x7f08006e;

	@DrawableRes
	public static final int adedit_arrow15 = 0x7f08006f;

	@DrawableRes
	public static final int adedit_arrow16 = 0x7f080070;

	@DrawableRes
	public static final int adedit_arrow17 = 0x7f080071;

	@DrawableRes
	public static final int adedit_arrow18 = 0x7f080072;

	@DrawableRes
	public static final int adedit_arrow19 = 0x7f080073;

	/**
	 * adedit_arrow2 is 0x74, eleven above adedit_arrow1, because arrow10 through arrow19 sort
	 * between them. In the same way, arrow20 to arrow24 take 0x75 to 0x79 before adedit_arrow3 at
	 * 0x7a.
	 */
	@DrawableRes
	public static final int adedit_arrow2 = 0x7f080074;

	@DrawableRes
	public static final int adedit_arrow20 = 0x7f080075;

	@DrawableRes
	public static final int adedit_arrow21 = 0x7f080076;

	@DrawableRes
	public static final int adedit_arrow22 = 0x7f080077;

	@DrawableRes
	public static final int adedit_arrow23 = 0x7f080078;

	@DrawableRes
	public static final int adedit_arrow24 = 0x7f080079;

	@DrawableRes
	public static final int adedit_arrow3 = 0x7f08007a;

	@DrawableRes
	public static final int adedit_arrow4 = 0x7f08007b;

	@DrawableRes
	public static final int adedit_arrow5 = 0x7f08007c;

	@DrawableRes
	public static final int adedit_arrow6 = 0x7f08007d;

	@DrawableRes
	public static final int adedit_arrow7 = 0x7f08007e;

	@DrawableRes
	public static final int adedit_arrow8 = 0x7f08007f;

	@DrawableRes
	public static final int adedit_arrow9 = 0x7f080080;

	@DrawableRes
	public static final int adedit_bar_thumb = 0x7f080081;

	/**
	 * In these ten fields, level n normal sits at 0x82 + 2·(n − 1), with pressed one above it. For
	 * level 3 that gives 0x82 + 4 = 0x86 normal and 0x87 pressed, which matches. The formula
	 * describes only these values as they stand, so reference the fields by name.
	 */
	@DrawableRes
	public static final int adedit_beautify_level_1_normal = 0x7f080082;

	@DrawableRes
	public static final int adedit_beautify_level_1_pressed = 0x7f080083;

	@DrawableRes
	public static final int adedit_beautify_level_2_normal = 0x7f080084;

	@DrawableRes
	public static final int adedit_beautify_level_2_pressed = 0x7f080085;

	@DrawableRes
	public static final int adedit_beautify_level_3_normal = 0x7f080086;

	@DrawableRes
	public static final int adedit_beautify_level_3_pressed = 0x7f080087;

	@DrawableRes
	public static final int adedit_beautify_level_4_normal = 0x7f080088;

	@DrawableRes
	public static final int adedit_beautify_level_4_pressed = 0x7f080089;

	@DrawableRes
	public static final int adedit_beautify_level_5_normal = 0x7f08008a;

	@DrawableRes
	public static final int adedit_beautify_level_5_pressed = 0x7f08008b;

	/**
	 * Each blur style has three ids in the order _nor, _pre, _selector, because "nor" < "pre" <
	 * "sel". linear takes 0x8c to 0x8e, off takes 0x8f to 0x91, and radial takes 0x92 to 0x94.
	 */
	@DrawableRes
	public static final int adedit_blur_linear_nor = 0x7f08008c;

	@DrawableRes
	public static final int adedit_blur_linear_pre = 0x7f08008d;

	@DrawableRes
	public static final int adedit_blur_linear_selector = 0x7f08008e;

	@DrawableRes
	public static final int adedit_blur_off_nor = 0x7f08008f;

	@DrawableRes
	public static final int adedit_blur_off_pre = 0x7f080090;

	@DrawableRes
	public static final int adedit_blur_off_selector = 0x7f080091;

	@DrawableRes
	public static final int adedit_blur_radial_nor = 0x7f080092;

	@DrawableRes
	public static final int adedit_blur_radial_pre = 0x7f080093;

	@DrawableRes
	public static final int adedit_blur_radial_selector = 0x7f080094;

	/**
	 * When one name is a prefix of another, the shorter name sorts first. That is why
	 * adedit_btn_send_message is 0x95 and adedit_btn_send_message_press is 0x96.
	 */
	@DrawableRes
	public static final int adedit_btn_send_message = 0x7f080095;

	@DrawableRes
	public static final int adedit_btn_send_message_press = 0x7f080096;

	@DrawableRes
	public static final int adedit_but_original_disable = 0x7f080097;

	@DrawableRes
	public static final int adedit_but_original_normal = 0x7f080098;

	@DrawableRes
	public static final int adedit_but_original_pressed = 0x7f080099;

	@DrawableRes
	public static final int adedit_close_normal = 0x7f08009a;

	@DrawableRes
	public static final int adedit_close_pressed = 0x7f08009b;

	@DrawableRes
	public static final int adedit_color_progress_drawable = 0x7f08009c;

	@DrawableRes
	public static final int adedit_common_editpage_resource_pay = 0x7f08009d;

	/**
	 * Ratio names compare character by character, and '6' (0x36) sorts below '_' (0x5f). So
	 * adedit_crop_16_9_* at 0x9e to 0xa0 comes before adedit_crop_1_1_* at 0xa1 to 0xa3, even
	 * though 1_1 reads as the smaller ratio. Each ratio has normal, pressed and select, in that
	 * order.
	 */
	@DrawableRes
	public static final int adedit_crop_16_9_normal = 0x7f08009e;

	@DrawableRes
	public static final int adedit_crop_16_9_pressed = 0x7f08009f;

	@DrawableRes
	public static final int adedit_crop_16_9_select = 0x7f0800a0;

	@DrawableRes
	public static final int adedit_crop_1_1_normal = 0x7f0800a1;

	@DrawableRes
	public static final int adedit_crop_1_1_pressed = 0x7f0800a2;

	@DrawableRes
	public static final int adedit_crop_1_1_select = 0x7f0800a3;

	@DrawableRes
	public static final int adedit_crop_3_4_normal = 0x7f0800a4;

	@DrawableRes
	public static final int adedit_crop_3_4_pressed = 0x7f0800a5;

	@DrawableRes
	public static final int adedit_crop_3_4_select = 0x7f0800a6;

	@DrawableRes
	public static final int adedit_crop_4_3_normal = 0x7f0800a7;

	@DrawableRes
	public static final int adedit_crop_4_3_pressed = 0x7f0800a8;

	@DrawableRes
	public static final int adedit_crop_4_3_select = 0x7f0800a9;

	@DrawableRes
	public static final int adedit_crop_4_5_normal = 0x7f0800aa;

	@DrawableRes
	public static final int adedit_crop_4_5_pressed = 0x7f0800ab;

	@DrawableRes
	public static final int adedit_crop_4_5_select = 0x7f0800ac;

	@DrawableRes
	public static final int adedit_crop_9_16_normal = 0x7f0800ad;

	@DrawableRes
	public static final int adedit_crop_9_16_pressed = 0x7f0800ae;

	@DrawableRes
	public static final int adedit_crop_9_16_select = 0x7f0800af;

	/**
	 * crop_free comes after every ratio because 'f' sorts above every digit. Its ids 0xb0 to 0xb2
	 * close the crop run that started at 0x9e, which is 0xb2 − 0x9e + 1 = 21 fields, or seven
	 * groups of three.
	 */
	@DrawableRes
	public static final int adedit_crop_free_normal = 0x7f0800b0;

	@DrawableRes
	public static final int adedit_crop_free_pressed = 0x7f0800b1;

	@DrawableRes
	public static final int adedit_crop_free_select = 0x7f0800b2;

	@DrawableRes
	public static final int adedit_deblemish_back_select = 0x7f0800b3;

	@DrawableRes
	public static final int adedit_dialog_text_black_selector = 0x7f0800b4;

	@DrawableRes
	public static final int adedit_done_normal_top = 0x7f0800b5;

	@DrawableRes
	public static final int adedit_done_pressed_top = 0x7f0800b6;

	/**
	 * The edit_btn_, edit_stamp_ and edit_tag_ fields at 0xb7 to 0xbd all precede
	 * adedit_editbeauty_automanual_select at 0xbe. The underscore after "edit" (0x5f) sorts below
	 * the letter 'b' (0x62).
	 */
	@DrawableRes
	public static final int adedit_edit_btn_eye_bright_select = 0x7f0800b7;

	@DrawableRes
	public static final int adedit_edit_btn_reshape_select = 0x7f0800b8;

	@DrawableRes
	public static final int adedit_edit_btn_skin_soft_select = 0x7f0800b9;

	@DrawableRes
	public static final int adedit_edit_btn_teeth_white_select = 0x7f0800ba;

	@DrawableRes
	public static final int adedit_edit_stamp_cate_item_bg = 0x7f0800bb;

	@DrawableRes
	public static final int adedit_edit_tag_new = 0x7f0800bc;

	@DrawableRes
	public static final int adedit_edit_tag_pro = 0x7f0800bd;

	@DrawableRes
	public static final int adedit_editbeauty_automanual_select = 0x7f0800be;

	/**
	 * Five tools with three fields each (normal, pressed, selector) fill 0xbf to 0xcd, which is 15
	 * ids. The tools are in alphabetical order: course, eraser, move, refine, smoother.
	 */
	@DrawableRes
	public static final int adedit_editor_beauty_manual_course_normal = 0x7f0800bf;

	@DrawableRes
	public static final int adedit_editor_beauty_manual_course_pressed = 0x7f0800c0;

	@DrawableRes
	public static final int adedit_editor_beauty_manual_course_selector = 0x7f0800c1;

	@DrawableRes
	public static final int adedit_editor_beauty_manual_eraser_normal = 0x7f0800c2;

	@DrawableRes
	public static final int adedit_editor_beauty_manual_eraser_pressed = 0x7f0800c3;

	@DrawableRes
	public static final int adedit_editor_beauty_manual_eraser_selector = 0x7f0800c4;

	@DrawableRes
	public static final int adedit_editor_beauty_manual_move_normal = 0x7f0800c5;

	@DrawableRes
	public static final int adedit_editor_beauty_manual_move_pressed = 0x7f0800c6;

	@DrawableRes
	public static final int adedit_editor_beauty_manual_move_selector = 0x7f0800c7;

	@DrawableRes
	public static final int adedit_editor_beauty_manual_refine_normal = 0x7f0800c8;

	@DrawableRes
	public static final int adedit_editor_beauty_manual_refine_pressed = 0x7f0800c9;

	@DrawableRes
	public static final int adedit_editor_beauty_manual_refine_selector = 0x7f0800ca;

	@DrawableRes
	public static final int adedit_editor_beauty_manual_smoother_normal = 0x7f0800cb;

	@DrawableRes
	public static final int adedit_editor_beauty_manual_smoother_pressed = 0x7f0800cc;

	@DrawableRes
	public static final int adedit_editor_beauty_manual_smoother_selector = 0x7f0800cd;

	@DrawableRes
	public static final int adedit_editor_course_normal = 0x7f0800ce;

	@DrawableRes
	public static final int adedit_editor_course_pressed = 0x7f0800cf;

	@DrawableRes
	public static final int adedit_editor_course_select = 0x7f0800d0;

	@DrawableRes
	public static final int adedit_editor_erase_select = 0x7f0800d1;

	@DrawableRes
	public static final int adedit_editor_eye_bright_normal = 0x7f0800d2;

	@DrawableRes
	public static final int adedit_editor_eye_bright_pressed = 0x7f0800d3;

	@DrawableRes
	public static final int adedit_editor_font_loading = 0x7f0800d4;

	@DrawableRes
	public static final int adedit_editor_graffiti_loading = 0x7f0800d5;

	/**
	 * The next and previous buttons have four states each, which sort as enable, normal, press,
	 * select. next takes 0xd6 to 0xd9 and previous takes 0xda to 0xdd.
	 */
	@DrawableRes
	public static final int adedit_editor_next_enable = 0x7f0800d6;

	@DrawableRes
	public static final int adedit_editor_next_normal = 0x7f0800d7;

	@DrawableRes
	public static final int adedit_editor_next_press = 0x7f0800d8;

	@DrawableRes
	public static final int adedit_editor_next_select = 0x7f0800d9;

	@DrawableRes
	public static final int adedit_editor_previous_enable = 0x7f0800da;

	@DrawableRes
	public static final int adedit_editor_previous_normal = 0x7f0800db;

	@DrawableRes
	public static final int adedit_editor_previous_press = 0x7f0800dc;

	@DrawableRes
	public static final int adedit_editor_previous_select = 0x7f0800dd;

	@DrawableRes
	public static final int adedit_editor_teethwhite_normal = 0x7f0800de;

	@DrawableRes
	public static final int adedit_editor_teethwhite_pressed = 0x7f0800df;

	/**
	 * Seven enhance controls, each with _nor, _pre and _selector, fill 0xe0 to 0xf4, which is 21
	 * ids. The order is alphabetical: brightness, contrast, fade, saturation, sharpen,
	 * temperature, vignette.
	 */
	@DrawableRes
	public static final int adedit_enhance_brightness_nor = 0x7f0800e0;

	@DrawableRes
	public static final int adedit_enhance_brightness_pre = 0x7f0800e1;

	@DrawableRes
	public static final int adedit_enhance_brightness_selector = 0x7f0800e2;

	@DrawableRes
	public static final int adedit_enhance_contrast_nor = 0x7f0800e3;

	@DrawableRes
	public static final int adedit_enhance_contrast_pre = 0x7f0800e4;

	@DrawableRes
	public static final int adedit_enhance_contrast_selector = 0x7f0800e5;

	@DrawableRes
	public static final int adedit_enhance_fade_nor = 0x7f0800e6;

	@DrawableRes
	public static final int adedit_enhance_fade_pre = 0x7f0800e7;

	@DrawableRes
	public static final int adedit_enhance_fade_selector = 0x7f0800e8;

	@DrawableRes
	public static final int adedit_enhance_saturation_nor = 0x7f0800e9;

	@DrawableRes
	public static final int adedit_enhance_saturation_pre = 0x7f0800ea;

	@DrawableRes
	public static final int adedit_enhance_saturation_selector = 0x7f0800eb;

	@DrawableRes
	public static final int adedit_enhance_sharpen_nor = 0x7f0800ec;

	@DrawableRes
	public static final int adedit_enhance_sharpen_pre = 0x7f0800ed;

	@DrawableRes
	public static final int adedit_enhance_sharpen_selector = 0x7f0800ee;

	@DrawableRes
	public static final int adedit_enhance_temperature_nor = 0x7f0800ef;

	@DrawableRes
	public static final int adedit_enhance_temperature_pre = 0x7f0800f0;

	@DrawableRes
	public static final int adedit_enhance_temperature_selector = 0x7f0800f1;

	@DrawableRes
	public static final int adedit_enhance_vignette_nor = 0x7f0800f2;

	@DrawableRes
	public static final int adedit_enhance_vignette_pre = 0x7f0800f3;

	@DrawableRes
	public static final int adedit_enhance_vignette_selector = 0x7f0800f4;

	@DrawableRes
	public static final int adedit_erase_normal = 0x7f0800f5;

	@DrawableRes
	public static final int adedit_erase_press = 0x7f0800f6;

	/**
	 * The help indices are padded to two digits, so help01 to help08 keep numeric order and take
	 * 0xf7 to 0xfe in sequence.
	 */
	@DrawableRes
	public static final int adedit_face_point_help01 = 0x7f0800f7;

	@DrawableRes
	public static final int adedit_face_point_help02 = 0x7f0800f8;

	@DrawableRes
	public static final int adedit_face_point_help03 = 0x7f0800f9;

	@DrawableRes
	public static final int adedit_face_point_help04 = 0x7f0800fa;

	@DrawableRes
	public static final int adedit_face_point_help05 = 0x7f0800fb;

	@DrawableRes
	public static final int adedit_face_point_help06 = 0x7f0800fc;

	@DrawableRes
	public static final int adedit_face_point_help07 = 0x7f0800fd;

	@DrawableRes
	public static final int adedit_face_point_help08 = 0x7f0800fe;

	/**
	 * This pair shows the entry index crossing a byte boundary: adedit_fangge_normal is 0x7f0800ff
	 * and adedit_fangge_pressed is 0x7f080100. The type byte stays 0x08 because the entry index is
	 * 16 bits wide.
	 */
	@DrawableRes
	public static final int adedit_fangge_normal = 0x7f0800ff;

	@DrawableRes
	public static final int adedit_fangge_pressed = 0x7f080100;

	@DrawableRes
	public static final int adedit_filter_cover_shape = 0x7f080101;

	@DrawableRes
	public static final int adedit_filter_devider = 0x7f080102;

	@DrawableRes
	public static final int adedit_filter_item_favorite = 0x7f080103;

	@DrawableRes
	public static final int adedit_filter_item_lock = 0x7f080104;

	@DrawableRes
	public static final int adedit_filter_list_left = 0x7f080105;

	@DrawableRes
	public static final int adedit_filter_list_left_light = 0x7f080106;

	@DrawableRes
	public static final int adedit_filter_list_right = 0x7f080107;

	/**
	 * Six filter-manager fields take 0x108 to 0x10d. check_all sorts before checkall_style because
	 * '_' < 'a', and checkall_style sorts before checkbox_style because 'a' < 'b'.
	 */
	@DrawableRes
	public static final int adedit_filter_manager_check = 0x7f080108;

	@DrawableRes
	public static final int adedit_filter_manager_check_all = 0x7f080109;

	@DrawableRes
	public static final int adedit_filter_manager_checkall_style = 0x7f08010a;

	@DrawableRes
	public static final int adedit_filter_manager_checkbox_style = 0x7f08010b;

	@DrawableRes
	public static final int adedit_filter_manager_uncheck = 0x7f08010c;

	@DrawableRes
	public static final int adedit_filter_manager_uncheck_all = 0x7f08010d;

	/**
	 * The filter shop fields take 0x10e to 0x111. bg_shape comes first because "bg" sorts before
	 * "nor", "pre" and "selector".
	 */
	@DrawableRes
	public static final int adedit_filter_shop_bg_shape = 0x7f08010e;

	@DrawableRes
	public static final int adedit_filter_shop_nor = 0x7f08010f;

	@DrawableRes
	public static final int adedit_filter_shop_pre = 0x7f080110;

	@DrawableRes
	public static final int adedit_filter_shop_selector = 0x7f080111;

	@DrawableRes
	public static final int adedit_float_heart = 0x7f080112;

	/**
	 * The seven frame_back colour fields run alphabetically from black at 0x113 to yellow at
	 * 0x119, with no gap.
	 */
	@DrawableRes
	public static final int adedit_frame_back_black = 0x7f080113;

	@DrawableRes
	public static final int adedit_frame_back_blue = 0x7f080114;

	@DrawableRes
	public static final int adedit_frame_back_green = 0x7f080115;

	@DrawableRes
	public static final int adedit_frame_back_grey = 0x7f080116;

	@DrawableRes
	public static final int adedit_frame_back_red = 0x7f080117;

	@DrawableRes
	public static final int adedit_frame_back_white = 0x7f080118;

	@DrawableRes
	public static final int adedit_frame_back_yellow = 0x7f080119;

	@DrawableRes
	public static final int adedit_frame_blur_normal = 0x7f08011a;

	@DrawableRes
	public static final int adedit_frame_blur_pressed = 0x7f08011b;

	@DrawableRes
	public static final int adedit_frame_color_normal = 0x7f08011c;

	@DrawableRes
	public static final int adedit_frame_color_press = 0x7f08011d;

	@DrawableRes
	public static final int adedit_frame_color_selector = 0x7f08011e;

	@DrawableRes
	public static final int adedit_frame_crop_normal = 0x7f08011f;

	@DrawableRes
	public static final int adedit_frame_crop_pressed = 0x7f080120;

	@DrawableRes
	public static final int adedit_frame_crop_selector = 0x7f080121;

	/**
	 * Nine frame selector fields fill 0x122 to 0x12a in text order: dot, fangge, incrop, maoboli,
	 * mohu, rotate, wave, x_turn, y_turn. Each one has its own id, separate from the _normal and
	 * _pressed fields with similar stems elsewhere in the adedit_ run.
	 */
	@DrawableRes
	public static final int adedit_frame_dot_selector = 0x7f080122;

	@DrawableRes
	public static final int adedit_frame_fangge_selector = 0x7f080123;

	@DrawableRes
	public static final int adedit_frame_incrop_selector = 0x7f080124;

	@DrawableRes
	public static final int adedit_frame_maoboli_selector = 0x7f080125;

	@DrawableRes
	public static final int adedit_frame_mohu_selector = 0x7f080126;

	@DrawableRes
	public static final int adedit_frame_rotate_selector = 0x7f080127;

	@DrawableRes
	public static final int adedit_frame_wave_selector = 0x7f080128;

	@DrawableRes
	public static final int adedit_frame_x_turn_selector = 0x7f080129;

	@DrawableRes
	public static final int adedit_frame_y_turn_selector = 0x7f08012a;

	@DrawableRes
	public static final int adedit_home_new_icon = 0x7f08012b;

	@DrawableRes
	public static final int adedit_horizontal_progress_drawable = 0x7f08012c;

	@DrawableRes
	public static final int adedit_ic_course_afterbeauty = 0x7f08012d;

	@DrawableRes
	public static final int adedit_ic_course_beforebeauty = 0x7f08012e;

	@DrawableRes
	public static final int adedit_ic_edit_reshape_normal = 0x7f08012f;

	@DrawableRes
	public static final int adedit_ic_edit_reshape_pressed = 0x7f080130;

	@DrawableRes
	public static final int adedit_ic_editbeautymanual_pay = 0x7f080131;

	@DrawableRes
	public static final int adedit_ic_loadbmp_default = 0x7f080132;

	@DrawableRes
	public static final int adedit_ic_more_normal = 0x7f080133;

	@DrawableRes
	public static final int adedit_ic_more_pressed = 0x7f080134;

	@DrawableRes
	public static final int adedit_ic_more_selector = 0x7f080135;

	@DrawableRes
	public static final int adedit_ic_play = 0x7f080136;

	@DrawableRes
	public static final int adedit_ic_touch_whitedot = 0x7f080137;

	@DrawableRes
	public static final int adedit_ic_yun_down = 0x7f080138;

	@DrawableRes
	public static final int adedit_icon_copy = 0x7f080139;

	@DrawableRes
	public static final int adedit_icon_delete = 0x7f08013a;

	@DrawableRes
	public static final int adedit_icon_rotate = 0x7f08013b;

	@DrawableRes
	public static final int adedit_icon_stick_erase = 0x7f08013c;

	/**
	 * The four scale handles are ordered by name, not by position: bottom 0x13d, left 0x13e, right
	 * 0x13f, up 0x140.
	 */
	@DrawableRes
	public static final int adedit_icon_sticks_scale_bottom = 0x7f08013d;

	@DrawableRes
	public static final int adedit_icon_sticks_scale_left = 0x7f08013e;

	@DrawableRes
	public static final int adedit_icon_sticks_scale_right = 0x7f08013f;

	@DrawableRes
	public static final int adedit_icon_sticks_scale_up = 0x7f080140;

	@DrawableRes
	public static final int adedit_incrop_normal = 0x7f080141;

	@DrawableRes
	public static final int adedit_incrop_pressed = 0x7f080142;

	@DrawableRes
	public static final int adedit_light = 0x7f080143;

	/**
	 * The nine adedit_loading_ frames take 0x144 to 0x14c. They are separate from the
	 * commonui_loading_ and loading_ frames further down, even though the suffixes match.
	 */
	@DrawableRes
	public static final int adedit_loading_01 = 0x7f080144;

	@DrawableRes
	public static final int adedit_loading_02 = 0x7f080145;

	@DrawableRes
	public static final int adedit_loading_03 = 0x7f080146;

	@DrawableRes
	public static final int adedit_loading_04 = 0x7f080147;

	@DrawableRes
	public static final int adedit_loading_05 = 0x7f080148;

	@DrawableRes
	public static final int adedit_loading_06 = 0x7f080149;

	@DrawableRes
	public static final int adedit_loading_07 = 0x7f08014a;

	@DrawableRes
	public static final int adedit_loading_08 = 0x7f08014b;

	@DrawableRes
	public static final int adedit_loading_09 = 0x7f08014c;

	@DrawableRes
	public static final int adedit_manager_filter_normal = 0x7f08014d;

	@DrawableRes
	public static final int adedit_manager_filter_pressed = 0x7f08014e;

	@DrawableRes
	public static final int adedit_maoboli_normal = 0x7f08014f;

	@DrawableRes
	public static final int adedit_maoboli_pressed = 0x7f080150;

	@DrawableRes
	public static final int adedit_new_cornor = 0x7f080151;

	@DrawableRes
	public static final int adedit_one_key_beautify_line = 0x7f080152;

	/**
	 * The five onkey level selectors use single digits, so text and numeric order agree and they
	 * take 0x153 to 0x157 in sequence.
	 */
	@DrawableRes
	public static final int adedit_onkey_level_1_select = 0x7f080153;

	@DrawableRes
	public static final int adedit_onkey_level_2_select = 0x7f080154;

	@DrawableRes
	public static final int adedit_onkey_level_3_select = 0x7f080155;

	@DrawableRes
	public static final int adedit_onkey_level_4_select = 0x7f080156;

	@DrawableRes
	public static final int adedit_onkey_level_5_select = 0x7f080157;

	/**
	 * Four paint sizes, each with normal, pressed and selector, fill 0x158 to 0x163. In these
	 * values, size n normal is 0x158 + 3·(n − 1), so size 3 normal is 0x15e, which matches.
	 */
	@DrawableRes
	public static final int adedit_paint_size_1_normal = 0x7f080158;

	@DrawableRes
	public static final int adedit_paint_size_1_pressed = 0x7f080159;

	@DrawableRes
	public static final int adedit_paint_size_1_selector = 0x7f08015a;

	@DrawableRes
	public static final int adedit_paint_size_2_normal = 0x7f08015b;

	@DrawableRes
	public static final int adedit_paint_size_2_pressed = 0x7f08015c;

	@DrawableRes
	public static final int adedit_paint_size_2_selector = 0x7f08015d;

	@DrawableRes
	public static final int adedit_paint_size_3_normal = 0x7f08015e;

	@DrawableRes
	public static final int adedit_paint_size_3_pressed = 0x7f08015f;

	@DrawableRes
	public static final int adedit_paint_size_3_selector = 0x7f080160;

	@DrawableRes
	public static final int adedit_paint_size_4_normal = 0x7f080161;

	@DrawableRes
	public static final int adedit_paint_size_4_pressed = 0x7f080162;

	@DrawableRes
	public static final int adedit_paint_size_4_selector = 0x7f080163;

	/**
	 * adedit_palybar_bg_selector is 0x164 and sorts before adedit_playbar_bg at 0x165, because
	 * "pal" < "pla". The two spellings are separate fields with separate ids.
	 */
	@DrawableRes
	public static final int adedit_palybar_bg_selector = 0x7f080164;

	@DrawableRes
	public static final int adedit_playbar_bg = 0x7f080165;

	@DrawableRes
	public static final int adedit_playbar_bg_disable = 0x7f080166;

	@DrawableRes
	public static final int adedit_posting_eye = 0x7f080167;

	@DrawableRes
	public static final int adedit_posting_mouth = 0x7f080168;

	@DrawableRes
	public static final int adedit_resume_btn_select = 0x7f080169;

	@DrawableRes
	public static final int adedit_resume_btn_selector = 0x7f08016a;

	/**
	 * The ring fields take 0x16b to 0x16f. Their single-digit suffixes keep numeric order.
	 */
	@DrawableRes
	public static final int adedit_ring_1 = 0x7f08016b;

	@DrawableRes
	public static final int adedit_ring_2 = 0x7f08016c;

	@DrawableRes
	public static final int adedit_ring_3 = 0x7f08016d;

	@DrawableRes
	public static final int adedit_ring_4 = 0x7f08016e;

	@DrawableRes
	public static final int adedit_ring_5 = 0x7f08016f;

	@DrawableRes
	public static final int adedit_ripple_bg = 0x7f080170;

	@DrawableRes
	public static final int adedit_ripple_round_bg = 0x7f080171;

	@DrawableRes
	public static final int adedit_ripple_round_faceditor_bg = 0x7f080172;

	/**
	 * These 14 rotate fields fill 0x173 to 0x180 in text order. rotate_left comes first, then
	 * mirror_x and mirror_y, then rotate_normal and rotate_pressed, and rotate_right comes last.
	 */
	@DrawableRes
	public static final int adedit_rotate_left_normal = 0x7f080173;

	@DrawableRes
	public static final int adedit_rotate_left_press = 0x7f080174;

	@DrawableRes
	public static final int adedit_rotate_left_selector = 0x7f080175;

	@DrawableRes
	public static final int adedit_rotate_mirror_x_normal = 0x7f080176;

	@DrawableRes
	public static final int adedit_rotate_mirror_x_press = 0x7f080177;

	@DrawableRes
	public static final int adedit_rotate_mirror_x_selector = 0x7f080178;

	@DrawableRes
	public static final int adedit_rotate_mirror_y_normal = 0x7f080179;

	@DrawableRes
	public static final int adedit_rotate_mirror_y_press = 0x7f08017a;

	@DrawableRes
	public static final int adedit_rotate_mirror_y_selector = 0x7f08017b;

	@DrawableRes
	public static final int adedit_rotate_normal = 0x7f08017c;

	@DrawableRes
	public static final int adedit_rotate_pressed = 0x7f08017d;

	@DrawableRes
	public static final int adedit_rotate_right_normal = 0x7f08017e;

	@DrawableRes
	public static final int adedit_rotate_right_press = 0x7f08017f;

	@DrawableRes
	public static final int adedit_rotate_right_selector = 0x7f080180;

	@DrawableRes
	public static final int adedit_sanjiao = 0x7f080181;

	@DrawableRes
	public static final int adedit_seek_background = 0x7f080182;

	@DrawableRes
	public static final int adedit_seekbar_thumb5 = 0x7f080183;

	@DrawableRes
	public static final int adedit_selector_font_edit_send_btn = 0x7f080184;

	@DrawableRes
	public static final int adedit_shape_circle_r25dp_77ff7397 = 0x7f080185;

	@DrawableRes
	public static final int adedit_shape_cover = 0x7f080186;

	@DrawableRes
	public static final int adedit_shape_cover2 = 0x7f080187;

	/**
	 * Each dialog button colour has bg, bg_pressed and bg_selector. red takes 0x188 to 0x18a and
	 * white takes 0x18b to 0x18d.
	 */
	@DrawableRes
	public static final int adedit_shape_dialog_btn_red_bg = 0x7f080188;

	@DrawableRes
	public static final int adedit_shape_dialog_btn_red_bg_pressed = 0x7f080189;

	@DrawableRes
	public static final int adedit_shape_dialog_btn_red_bg_selector = 0x7f08018a;

	@DrawableRes
	public static final int adedit_shape_dialog_btn_white_bg = 0x7f08018b;

	@DrawableRes
	public static final int adedit_shape_dialog_btn_white_bg_pressed = 0x7f08018c;

	@DrawableRes
	public static final int adedit_shape_dialog_btn_white_bg_selector = 0x7f08018d;

	@DrawableRes
	public static final int adedit_shape_font_edit_input_bg = 0x7f08018e;

	@DrawableRes
	public static final int adedit_shape_solid_white_corner_20 = 0x7f08018f;

	@DrawableRes
	public static final int adedit_shutglory = 0x7f080190;

	@DrawableRes
	public static final int adedit_skin_soft_normal = 0x7f080191;

	@DrawableRes
	public static final int adedit_skin_soft_pressed = 0x7f080192;

	@DrawableRes
	public static final int adedit_stamp_erase_mode_selector = 0x7f080193;

	/**
	 * The six eraser course images img_0 to img_5 take 0x194 to 0x199 in numeric order.
	 */
	@DrawableRes
	public static final int adedit_stamp_eraser_course_img_0 = 0x7f080194;

	@DrawableRes
	public static final int adedit_stamp_eraser_course_img_1 = 0x7f080195;

	@DrawableRes
	public static final int adedit_stamp_eraser_course_img_2 = 0x7f080196;

	@DrawableRes
	public static final int adedit_stamp_eraser_course_img_3 = 0x7f080197;

	@DrawableRes
	public static final int adedit_stamp_eraser_course_img_4 = 0x7f080198;

	@DrawableRes
	public static final int adedit_stamp_eraser_course_img_5 = 0x7f080199;

	@DrawableRes
	public static final int adedit_stamp_more_bg = 0x7f08019a;

	@DrawableRes
	public static final int adedit_stamp_more_selector = 0x7f08019b;

	@DrawableRes
	public static final int adedit_stamp_serase_mode_select = 0x7f08019c;

	/**
	 * adedit_sticker_default_thumb at 0x19d and adedit_sticker_default_thumb_ at 0x19e, the second
	 * with a trailing underscore, are two fields with two different ids. A reference resolves to
	 * whichever spelling it uses.
	 */
	@DrawableRes
	public static final int adedit_sticker_default_thumb = 0x7f08019d;

	@DrawableRes
	public static final int adedit_sticker_default_thumb_ = 0x7f08019e;

	@DrawableRes
	public static final int adedit_store_filter_selector = 0x7f08019f;

	@DrawableRes
	public static final int adedit_subscribe_banner_bg = 0x7f0801a0;

	@DrawableRes
	public static final int adedit_tag_new = 0x7f0801a1;

	/**
	 * These four fields are all distinct ids: top_cancel_selector 0x1a2, top_cancel_slector 0x1a3,
	 * top_confirm_selector 0x1a4, top_confirm_slector 0x1a5. "se" sorts before "sl", which puts
	 * each _selector field directly before its _slector partner.
	 */
	@DrawableRes
	public static final int adedit_top_cancel_selector = 0x7f0801a2;

	@DrawableRes
	public static final int adedit_top_cancel_slector = 0x7f0801a3;

	@DrawableRes
	public static final int adedit_top_confirm_selector = 0x7f0801a4;

	@DrawableRes
	public static final int adedit_top_confirm_slector = 0x7f0801a5;

	@DrawableRes
	public static final int adedit_transparent = 0x7f0801a6;

	@DrawableRes
	public static final int adedit_wave_normal = 0x7f0801a7;

	@DrawableRes
	public static final int adedit_wave_pressed = 0x7f0801a8;

	@DrawableRes
	public static final int adedit_x_turn_normal = 0x7f0801a9;

	@DrawableRes
	public static final int adedit_x_turn_pressed = 0x7f0801aa;

	@DrawableRes
	public static final int adedit_y_turn_normal = 0x7f0801ab;

	@DrawableRes
	public static final int adedit_y_turn_pressed = 0x7f0801ac;

	/**
	 * The yuan pair ends the adedit_ run, with adedit_yuan_pressed at 0x7f0801ae as its highest
	 * value.
	 */
	@DrawableRes
	public static final int adedit_yuan_normal = 0x7f0801ad;

	@DrawableRes
	public static final int adedit_yuan_pressed = 0x7f0801ae;

	/**
	 * anim_loading is 0x7f0801b0, two above the previous field. This is the first place in the
	 * class where neighbouring fields are not consecutive.
	 */
	@DrawableRes
	public static final int anim_loading = 0x7f0801b0;

	/**
	 * The 34 fields from here take 0x1b2 to 0x1d3 without a gap, since 0x1d3 − 0x1b2 + 1 = 34.
	 * 0x1b1 falls between anim_loading and the first of them.
	 */
	@DrawableRes
	public static final int applovin_ic_check_mark_bordered = 0x7f0801b2;

	@DrawableRes
	public static final int applovin_ic_check_mark_borderless = 0x7f0801b3;

	@DrawableRes
	public static final int applovin_ic_disclosure_arrow = 0x7f0801b4;

	@DrawableRes
	public static final int applovin_ic_mediation_adcolony = 0x7f0801b5;

	@DrawableRes
	public static final int applovin_ic_mediation_admob = 0x7f0801b6;

	@DrawableRes
	public static final int applovin_ic_mediation_amazon = 0x7f0801b7;

	@DrawableRes
	public static final int applovin_ic_mediation_applovin = 0x7f0801b8;

	@DrawableRes
	public static final int applovin_ic_mediation_chartboost = 0x7f0801b9;

	@DrawableRes
	public static final int applovin_ic_mediation_facebook = 0x7f0801ba;

	@DrawableRes
	public static final int applovin_ic_mediation_fyber = 0x7f0801bb;

	@DrawableRes
	public static final int applovin_ic_mediation_google_ad_manager = 0x7f0801bc;

	@DrawableRes
	public static final int applovin_ic_mediation_hyprmx = 0x7f0801bd;

	@DrawableRes
	public static final int applovin_ic_mediation_inmobi = 0x7f0801be;

	@DrawableRes
	public static final int applovin_ic_mediation_ironsource = 0x7f0801bf;

	@DrawableRes
	public static final int applovin_ic_mediation_line = 0x7f0801c0;

	@DrawableRes
	public static final int applovin_ic_mediation_maio = 0x7f0801c1;

	@DrawableRes
	public static final int applovin_ic_mediation_mintegral = 0x7f0801c2;

	@DrawableRes
	public static final int applovin_ic_mediation_mopub = 0x7f0801c3;

	@DrawableRes
	public static final int applovin_ic_mediation_mytarget = 0x7f0801c4;

	@DrawableRes
	public static final int applovin_ic_mediation_nend = 0x7f0801c5;

	@DrawableRes
	public static final int applovin_ic_mediation_ogury_presage = 0x7f0801c6;

	@DrawableRes
	public static final int applovin_ic_mediation_pangle = 0x7f0801c7;

	/**
	 * The placeholder field at 0x1c8 sorts into the middle of its run by name like any other
	 * field; nothing in its value sets it apart.
	 */
	@DrawableRes
	public static final int applovin_ic_mediation_placeholder = 0x7f0801c8;

	@DrawableRes
	public static final int applovin_ic_mediation_smaato = 0x7f0801c9;

	@DrawableRes
	public static final int applovin_ic_mediation_snap = 0x7f0801ca;

	@DrawableRes
	public static final int applovin_ic_mediation_tapjoy = 0x7f0801cb;

	@DrawableRes
	public static final int applovin_ic_mediation_tiktok = 0x7f0801cc;

	@DrawableRes
	public static final int applovin_ic_mediation_unity = 0x7f0801cd;

	@DrawableRes
	public static final int applovin_ic_mediation_verizon = 0x7f0801ce;

	@DrawableRes
	public static final int applovin_ic_mediation_vungle = 0x7f0801cf;

	@DrawableRes
	public static final int applovin_ic_mediation_yandex = 0x7f0801d0;

	@DrawableRes
	public static final int applovin_ic_share = 0x7f0801d1;

	@DrawableRes
	public static final int applovin_ic_white_small = 0x7f0801d2;

	@DrawableRes
	public static final int applovin_ic_x_mark = 0x7f0801d3;

	/**
	 * The value jumps from 0x1d3 to 0x1e1, which is 14 steps. The hide field comes before the show
	 * field because 'h' < 's'.
	 */
	@DrawableRes
	public static final int avd_hide_password = 0x7f0801e1;

	@DrawableRes
	public static final int avd_show_password = 0x7f0801e2;

	/**
	 * Between here and bar_style_small the steps are uneven: 0x1e2 to 0x1e5, then 0x1e6, then
	 * 0x1e8, then 0x1ed. This is another reason not to step between ids arithmetically.
	 */
	@DrawableRes
	public static final int background_btn_cancel = 0x7f0801e5;

	@DrawableRes
	public static final int background_btn_ok = 0x7f0801e6;

	@DrawableRes
	public static final int background_dialog = 0x7f0801e8;

	@DrawableRes
	public static final int bar_style_small = 0x7f0801ed;

	/**
	 * The 37 beautify_ fields fill 0x1ef to 0x213. Eleven features have dark, normal and pressed
	 * (33 fields), and reset has four more, giving 33 + 4 = 37.
	 */
	@DrawableRes
	public static final int beautify_brow_icon_dark = 0x7f0801ef;

	@DrawableRes
	public static final int beautify_brow_icon_normal = 0x7f0801f0;

	@DrawableRes
	public static final int beautify_brow_icon_pressed = 0x7f0801f1;

	@DrawableRes
	public static final int beautify_enlarge_icon_dark = 0x7f0801f2;

	@DrawableRes
	public static final int beautify_enlarge_icon_normal = 0x7f0801f3;

	@DrawableRes
	public static final int beautify_enlarge_icon_pressed = 0x7f0801f4;

	@DrawableRes
	public static final int beautify_hump_icon_dark = 0x7f0801f5;

	@DrawableRes
	public static final int beautify_hump_icon_normal = 0x7f0801f6;

	@DrawableRes
	public static final int beautify_hump_icon_pressed = 0x7f0801f7;

	@DrawableRes
	public static final int beautify_length_icon_dark = 0x7f0801f8;

	@DrawableRes
	public static final int beautify_length_icon_normal = 0x7f0801f9;

	@DrawableRes
	public static final int beautify_length_icon_pressed = 0x7f0801fa;

	@DrawableRes
	public static final int beautify_narrow_icon_dark = 0x7f0801fb;

	@DrawableRes
	public static final int beautify_narrow_icon_normal = 0x7f0801fc;

	@DrawableRes
	public static final int beautify_narrow_icon_pressed = 0x7f0801fd;

	/**
	 * reset is the only beautify_ feature with four states. disable sorts between dark and normal,
	 * so dark is 0x1fe, disable 0x1ff, normal 0x200 and pressed 0x201.
	 */
	@DrawableRes
	public static final int beautify_reset_icon_dark = 0x7f0801fe;

	@DrawableRes
	public static final int beautify_reset_icon_disable = 0x7f0801ff;

	@DrawableRes
	public static final int beautify_reset_icon_normal = 0x7f080200;

	@DrawableRes
	public static final int beautify_reset_icon_pressed = 0x7f080201;

	@DrawableRes
	public static final int beautify_size_icon_dark = 0x7f080202;

	@DrawableRes
	public static final int beautify_size_icon_normal = 0x7f080203;

	@DrawableRes
	public static final int beautify_size_icon_pressed = 0x7f080204;

	@DrawableRes
	public static final int beautify_slant_icon_dark = 0x7f080205;

	@DrawableRes
	public static final int beautify_slant_icon_normal = 0x7f080206;

	@DrawableRes
	public static final int beautify_slant_icon_pressed = 0x7f080207;

	@DrawableRes
	public static final int beautify_slim_icon_dark = 0x7f080208;

	@DrawableRes
	public static final int beautify_slim_icon_normal = 0x7f080209;

	@DrawableRes
	public static final int beautify_slim_icon_pressed = 0x7f08020a;

	@DrawableRes
	public static final int beautify_smile_icon_dark = 0x7f08020b;

	@DrawableRes
	public static final int beautify_smile_icon_normal = 0x7f08020c;

	@DrawableRes
	public static final int beautify_smile_icon_pressed = 0x7f08020d;

	@DrawableRes
	public static final int beautify_smooth_icon_dark = 0x7f08020e;

	@DrawableRes
	public static final int beautify_smooth_icon_normal = 0x7f08020f;

	@DrawableRes
	public static final int beautify_smooth_icon_pressed = 0x7f080210;

	@DrawableRes
	public static final int beautify_white_icon_dark = 0x7f080211;

	@DrawableRes
	public static final int beautify_white_icon_normal = 0x7f080212;

	@DrawableRes
	public static final int beautify_white_icon_pressed = 0x7f080213;

	/**
	 * beauty_home_white at 0x218 comes after every beautify_ field because the names first differ
	 * at "beaut" + 'i' versus 'y', and 'i' < 'y'.
	 */
	@DrawableRes
	public static final int beauty_home_white = 0x7f080218;

	/**
	 * The eleven btn_ fields take 0x22e to 0x238 without a gap. checkbox sorts before copy because
	 * 'h' < 'o', and radio sorts before rotate because 'a' < 'o'.
	 */
	@DrawableRes
	public static final int btn_checkbox_checked_mtrl = 0x7f08022e;

	@DrawableRes
	public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 0x7f08022f;

	@DrawableRes
	public static final int btn_checkbox_unchecked_mtrl = 0x7f080230;

	@DrawableRes
	public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 0x7f080231;

	@DrawableRes
	public static final int btn_copy = 0x7f080232;

	@DrawableRes
	public static final int btn_delete = 0x7f080233;

	@DrawableRes
	public static final int btn_radio_off_mtrl = 0x7f080234;

	@DrawableRes
	public static final int btn_radio_off_to_on_mtrl_animation = 0x7f080235;

	@DrawableRes
	public static final int btn_radio_on_mtrl = 0x7f080236;

	@DrawableRes
	public static final int btn_radio_on_to_off_mtrl_animation = 0x7f080237;

	@DrawableRes
	public static final int btn_rotate = 0x7f080238;

	/**
	 * These two camera fields are 0x248 and 0x24a, so they are not adjacent ids.
	 */
	@DrawableRes
	public static final int camera_makeup_effect_none_dark = 0x7f080248;

	@DrawableRes
	public static final int camera_makeup_effect_none_pressed = 0x7f08024a;

	@DrawableRes
	public static final int collage_btn_retake = 0x7f080252;

	/**
	 * The 23 fields from here take 0x253 to 0x269 without a gap, directly after collage_btn_retake
	 * at 0x252.
	 */
	@DrawableRes
	public static final int com_facebook_auth_dialog_background = 0x7f080253;

	@DrawableRes
	public static final int com_facebook_auth_dialog_cancel_background = 0x7f080254;

	@DrawableRes
	public static final int com_facebook_auth_dialog_header_background = 0x7f080255;

	@DrawableRes
	public static final int com_facebook_button_background = 0x7f080256;

	@DrawableRes
	public static final int com_facebook_button_icon = 0x7f080257;

	@DrawableRes
	public static final int com_facebook_button_like_background = 0x7f080258;

	@DrawableRes
	public static final int com_facebook_button_like_icon_selected = 0x7f080259;

	@DrawableRes
	public static final int com_facebook_button_send_background = 0x7f08025a;

	@DrawableRes
	public static final int com_facebook_button_send_icon_blue = 0x7f08025b;

	@DrawableRes
	public static final int com_facebook_button_send_icon_white = 0x7f08025c;

	@DrawableRes
	public static final int com_facebook_close = 0x7f08025d;

	@DrawableRes
	public static final int com_facebook_favicon_blue = 0x7f08025e;

	@DrawableRes
	public static final int com_facebook_profile_picture_blank_portrait = 0x7f08025f;

	@DrawableRes
	public static final int com_facebook_profile_picture_blank_square = 0x7f080260;

	@DrawableRes
	public static final int com_facebook_send_button_icon = 0x7f080261;

	/**
	 * The tooltip parts sort as background, bottomnub, topnub, xout for both colours, black at
	 * 0x262 to 0x265 and blue at 0x266 to 0x269.
	 */
	@DrawableRes
	public static final int com_facebook_tooltip_black_background = 0x7f080262;

	@DrawableRes
	public static final int com_facebook_tooltip_black_bottomnub = 0x7f080263;

	@DrawableRes
	public static final int com_facebook_tooltip_black_topnub = 0x7f080264;

	@DrawableRes
	public static final int com_facebook_tooltip_black_xout = 0x7f080265;

	@DrawableRes
	public static final int com_facebook_tooltip_blue_background = 0x7f080266;

	@DrawableRes
	public static final int com_facebook_tooltip_blue_bottomnub = 0x7f080267;

	@DrawableRes
	public static final int com_facebook_tooltip_blue_topnub = 0x7f080268;

	@DrawableRes
	public static final int com_facebook_tooltip_blue_xout = 0x7f080269;

	/**
	 * common_full_open_on_phone is 0x26a. The 18 fields after it take 0x26b to 0x27c: nine icon
	 * variants and nine text variants, each set covering dark, disabled and light.
	 */
	@DrawableRes
	public static final int common_full_open_on_phone = 0x7f08026a;

	@DrawableRes
	public static final int common_google_signin_btn_icon_dark = 0x7f08026b;

	@DrawableRes
	public static final int common_google_signin_btn_icon_dark_focused = 0x7f08026c;

	@DrawableRes
	public static final int common_google_signin_btn_icon_dark_normal = 0x7f08026d;

	@DrawableRes
	public static final int common_google_signin_btn_icon_dark_normal_background = 0x7f08026e;

	@DrawableRes
	public static final int common_google_signin_btn_icon_disabled = 0x7f08026f;

	@DrawableRes
	public static final int common_google_signin_btn_icon_light = 0x7f080270;

	@DrawableRes
	public static final int common_google_signin_btn_icon_light_focused = 0x7f080271;

	@DrawableRes
	public static final int common_google_signin_btn_icon_light_normal = 0x7f080272;

	@DrawableRes
	public static final int common_google_signin_btn_icon_light_normal_background = 0x7f080273;

	@DrawableRes
	public static final int common_google_signin_btn_text_dark = 0x7f080274;

	@DrawableRes
	public static final int common_google_signin_btn_text_dark_focused = 0x7f080275;

	@DrawableRes
	public static final int common_google_signin_btn_text_dark_normal = 0x7f080276;

	@DrawableRes
	public static final int common_google_signin_btn_text_dark_normal_background = 0x7f080277;

	@DrawableRes
	public static final int common_google_signin_btn_text_disabled = 0x7f080278;

	@DrawableRes
	public static final int common_google_signin_btn_text_light = 0x7f080279;

	@DrawableRes
	public static final int common_google_signin_btn_text_light_focused = 0x7f08027a;

	@DrawableRes
	public static final int common_google_signin_btn_text_light_normal = 0x7f08027b;

	@DrawableRes
	public static final int common_google_signin_btn_text_light_normal_background = 0x7f08027c;

	/**
	 * common_ names all sort before commonui_ names because '_' (0x5f) < 'u' (0x75). The 13
	 * commonui_ fields take 0x27d to 0x289 without a gap.
	 */
	@DrawableRes
	public static final int commonui_anim_loading = 0x7f08027d;

	@DrawableRes
	public static final int commonui_dialog_text_black_selector = 0x7f08027e;

	@DrawableRes
	public static final int commonui_loading_01 = 0x7f08027f;

	@DrawableRes
	public static final int commonui_loading_02 = 0x7f080280;

	@DrawableRes
	public static final int commonui_loading_03 = 0x7f080281;

	@DrawableRes
	public static final int commonui_loading_04 = 0x7f080282;

	@DrawableRes
	public static final int commonui_loading_05 = 0x7f080283;

	@DrawableRes
	public static final int commonui_loading_06 = 0x7f080284;

	@DrawableRes
	public static final int commonui_loading_07 = 0x7f080285;

	@DrawableRes
	public static final int commonui_loading_08 = 0x7f080286;

	@DrawableRes
	public static final int commonui_loading_09 = 0x7f080287;

	@DrawableRes
	public static final int commonui_ripple_bg = 0x7f080288;

	@DrawableRes
	public static final int commonui_ripple_round_bg = 0x7f080289;

	/**
	 * component_test_shape_edit_img_shadow at 0x28a is followed by default_big at 0x28e, a jump of
	 * four.
	 */
	@DrawableRes
	public static final int component_test_shape_edit_img_shadow = 0x7f08028a;

	@DrawableRes
	public static final int default_big = 0x7f08028e;

	/**
	 * The six design_ fields take 0x296 to 0x29b without a gap, and dialog_text_black_selector
	 * follows at 0x29c.
	 */
	@DrawableRes
	public static final int design_bottom_navigation_item_background = 0x7f080296;

	@DrawableRes
	public static final int design_fab_background = 0x7f080297;

	@DrawableRes
	public static final int design_ic_visibility = 0x7f080298;

	@DrawableRes
	public static final int design_ic_visibility_off = 0x7f080299;

	@DrawableRes
	public static final int design_password_eye = 0x7f08029a;

	@DrawableRes
	public static final int design_snackbar_background = 0x7f08029b;

	@DrawableRes
	public static final int dialog_text_black_selector = 0x7f08029c;

	/**
	 * download is 0x29f and download_failed is 0x2a0. The shorter name sorts first because it is a
	 * prefix of the longer one.
	 */
	@DrawableRes
	public static final int download = 0x7f08029f;

	@DrawableRes
	public static final int download_failed = 0x7f0802a0;

	/**
	 * The six editor_ fields here are consecutive at 0x2ae to 0x2b3. The next editor_ field,
	 * editor_sexy_adjust_normal, is 0x2d8, which is 0x2d8 − 0x2b3 = 37 steps higher.
	 */
	@DrawableRes
	public static final int editor_body_guide_normal = 0x7f0802ae;

	@DrawableRes
	public static final int editor_body_guide_pressed = 0x7f0802af;

	@DrawableRes
	public static final int editor_center_progress = 0x7f0802b0;

	@DrawableRes
	public static final int editor_center_progress_disable = 0x7f0802b1;

	@DrawableRes
	public static final int editor_center_secondary_progress = 0x7f0802b2;

	@DrawableRes
	public static final int editor_center_secondary_progress_disable = 0x7f0802b3;

	@DrawableRes
	public static final int editor_sexy_adjust_normal = 0x7f0802d8;

	@DrawableRes
	public static final int editor_sexy_adjust_pressed = 0x7f0802d9;

	@DrawableRes
	public static final int editor_taller_stretch_normal = 0x7f0802e0;

	@DrawableRes
	public static final int editor_taller_stretch_pressed = 0x7f0802e1;

	/**
	 * empty_icon, empty_normal and empty_press take 0x2e9 to 0x2eb. selector_empty_btn further
	 * down has a separate id.
	 */
	@DrawableRes
	public static final int empty_icon = 0x7f0802e9;

	@DrawableRes
	public static final int empty_normal = 0x7f0802ea;

	@DrawableRes
	public static final int empty_press = 0x7f0802eb;

	/**
	 * filter_list_left at 0x2fb and filter_list_right at 0x2fc are separate from
	 * adedit_filter_list_left at 0x105 and adedit_filter_list_right at 0x107.
	 */
	@DrawableRes
	public static final int filter_home_white = 0x7f0802fa;

	@DrawableRes
	public static final int filter_list_left = 0x7f0802fb;

	@DrawableRes
	public static final int filter_list_right = 0x7f0802fc;

	@DrawableRes
	public static final int float_heart = 0x7f080302;

	/**
	 * The 62 gallery_ fields lie between 0x343 and 0x385. That range holds 67 values, and five of
	 * them belong to no gallery_ field in this class.
	 */
	@DrawableRes
	public static final int gallery_back_normal = 0x7f080343;

	@DrawableRes
	public static final int gallery_back_pressed = 0x7f080344;

	@DrawableRes
	public static final int gallery_back_selector = 0x7f080345;

	@DrawableRes
	public static final int gallery_browse_advance_editor_disable = 0x7f080346;

	@DrawableRes
	public static final int gallery_browse_advance_editor_normal = 0x7f080347;

	@DrawableRes
	public static final int gallery_browse_advance_editor_press = 0x7f080348;

	@DrawableRes
	public static final int gallery_browse_advance_editor_selector = 0x7f080349;

	/**
	 * The value jumps from 0x349 to 0x34c here, skipping two ids between the advance editor
	 * selector and the camera selector.
	 */
	@DrawableRes
	public static final int gallery_browse_camera_selector = 0x7f08034c;

	@DrawableRes
	public static final int gallery_browse_defualt = 0x7f08034d;

	@DrawableRes
	public static final int gallery_browse_delete_normal = 0x7f08034e;

	@DrawableRes
	public static final int gallery_browse_delete_presse = 0x7f08034f;

	@DrawableRes
	public static final int gallery_browse_delete_selector = 0x7f080350;

	@DrawableRes
	public static final int gallery_browse_editor_text_color = 0x7f080351;

	@DrawableRes
	public static final int gallery_browse_pre_editor_disable = 0x7f080352;

	@DrawableRes
	public static final int gallery_browse_pre_editor_normal = 0x7f080353;

	@DrawableRes
	public static final int gallery_browse_pre_editor_press = 0x7f080354;

	@DrawableRes
	public static final int gallery_browse_pre_editor_selector = 0x7f080355;

	@DrawableRes
	public static final int gallery_btn_item_shadow = 0x7f080356;

	@DrawableRes
	public static final int gallery_bucketitem_bg_normal = 0x7f080357;

	@DrawableRes
	public static final int gallery_check = 0x7f080358;

	@DrawableRes
	public static final int gallery_collage_start_disable = 0x7f080359;

	@DrawableRes
	public static final int gallery_collage_start_normal = 0x7f08035a;

	@DrawableRes
	public static final int gallery_collage_start_pressed = 0x7f08035b;

	@DrawableRes
	public static final int gallery_collage_start_selector = 0x7f08035c;

	@DrawableRes
	public static final int gallery_corners_number_bg = 0x7f08035d;

	@DrawableRes
	public static final int gallery_ct_photo_normal = 0x7f08035e;

	@DrawableRes
	public static final int gallery_ct_photo_pressed = 0x7f08035f;

	@DrawableRes
	public static final int gallery_ct_photo_select = 0x7f080360;

	/**
	 * gallery_default_camera is 0x362, two above gallery_ct_photo_select at 0x360.
	 */
	@DrawableRes
	public static final int gallery_default_camera = 0x7f080362;

	@DrawableRes
	public static final int gallery_delete = 0x7f080363;

	@DrawableRes
	public static final int gallery_dialog_text_black_selector = 0x7f080364;

	@DrawableRes
	public static final int gallery_drag_bar_pressed = 0x7f080365;

	/**
	 * gallery_enlarge_nor is 0x368, three above gallery_drag_bar_pressed at 0x365.
	 */
	@DrawableRes
	public static final int gallery_enlarge_nor = 0x7f080368;

	@DrawableRes
	public static final int gallery_enlarge_press = 0x7f080369;

	@DrawableRes
	public static final int gallery_glimage_item_selector = 0x7f08036a;

	@DrawableRes
	public static final int gallery_hot_fire_icon = 0x7f08036b;

	@DrawableRes
	public static final int gallery_ic_play = 0x7f08036c;

	@DrawableRes
	public static final int gallery_ic_rabbit_default = 0x7f08036d;

	@DrawableRes
	public static final int gallery_icon_album_video = 0x7f08036e;

	@DrawableRes
	public static final int gallery_image_loding_cover = 0x7f08036f;

	@DrawableRes
	public static final int gallery_image_loding_cover2 = 0x7f080370;

	@DrawableRes
	public static final int gallery_image_pressed = 0x7f080371;

	@DrawableRes
	public static final int gallery_img_picture_failed = 0x7f080372;

	@DrawableRes
	public static final int gallery_iv_gallery_delete_disable = 0x7f080373;

	@DrawableRes
	public static final int gallery_iv_gallery_delete_normal = 0x7f080374;

	@DrawableRes
	public static final int gallery_iv_gallery_delete_pressed = 0x7f080375;

	@DrawableRes
	public static final int gallery_iv_gallery_delete_selector = 0x7f080376;

	@DrawableRes
	public static final int gallery_multi_confirm_disable_default = 0x7f080377;

	@DrawableRes
	public static final int gallery_multi_confirm_normal_default = 0x7f080378;

	@DrawableRes
	public static final int gallery_multi_confirm_pressed_default = 0x7f080379;

	@DrawableRes
	public static final int gallery_multi_confirm_selector = 0x7f08037a;

	@DrawableRes
	public static final int gallery_photo_background_normal = 0x7f08037b;

	@DrawableRes
	public static final int gallery_photo_background_pressed = 0x7f08037c;

	@DrawableRes
	public static final int gallery_photo_background_selector = 0x7f08037d;

	@DrawableRes
	public static final int gallery_photos_enlarge_select = 0x7f08037e;

	@DrawableRes
	public static final int gallery_selector_top_confirm_btn_bg = 0x7f08037f;

	@DrawableRes
	public static final int gallery_shape_gallery_suspend = 0x7f080380;

	@DrawableRes
	public static final int gallery_share_camera_normal = 0x7f080381;

	@DrawableRes
	public static final int gallery_share_camera_presssed = 0x7f080382;

	@DrawableRes
	public static final int gallery_share_normal = 0x7f080383;

	@DrawableRes
	public static final int gallery_share_pressed = 0x7f080384;

	@DrawableRes
	public static final int gallery_share_selector = 0x7f080385;

	/**
	 * These two fields are 0x389 and 0x38a. disabled sorts before standard because 'd' < 's'.
	 */
	@DrawableRes
	public static final int googleg_disabled_color_18 = 0x7f080389;

	@DrawableRes
	public static final int googleg_standard_color_18 = 0x7f08038a;

	@DrawableRes
	public static final int hot_sticker = 0x7f08039d;

	@DrawableRes
	public static final int ic_checkupdate_top = 0x7f0803a1;

	/**
	 * The three launcher fields take 0x3b2 to 0x3b4, the four ic_mtrl_ fields take 0x3b6 to 0x3b9,
	 * and ic_stamp_more_nor and _pre are 0x3be and 0x3bf. ic_stamp_more_* is separate from
	 * adedit_stamp_more_*.
	 */
	@DrawableRes
	public static final int ic_launcher_background = 0x7f0803b2;

	@DrawableRes
	public static final int ic_launcher_foreground = 0x7f0803b3;

	@DrawableRes
	public static final int ic_launcher_small_o = 0x7f0803b4;

	@DrawableRes
	public static final int ic_mtrl_checked_circle = 0x7f0803b6;

	@DrawableRes
	public static final int ic_mtrl_chip_checked_black = 0x7f0803b7;

	@DrawableRes
	public static final int ic_mtrl_chip_checked_circle = 0x7f0803b8;

	@DrawableRes
	public static final int ic_mtrl_chip_close_circle = 0x7f0803b9;

	@DrawableRes
	public static final int ic_stamp_more_nor = 0x7f0803be;

	@DrawableRes
	public static final int ic_stamp_more_pre = 0x7f0803bf;

	/**
	 * icon at 0x3c2 sorts before every icon_ name because it is their prefix. The icon_ fields
	 * after it are spread widely: copy 0x3d9, delete 0x3dd, mirror 0x3f3, ok 0x3fd, rotate 0x40b.
	 */
	@DrawableRes
	public static final int icon = 0x7f0803c2;

	@DrawableRes
	public static final int icon_copy_ui = 0x7f0803d9;

	@DrawableRes
	public static final int icon_delete_ui = 0x7f0803dd;

	@DrawableRes
	public static final int icon_mirror_ui = 0x7f0803f3;

	@DrawableRes
	public static final int icon_ok = 0x7f0803fd;

	@DrawableRes
	public static final int icon_rotate_ui = 0x7f08040b;

	/**
	 * The three text element fields take 0x41e to 0x420 in the order delete, edit, scale, and the
	 * two interstitial fields follow at 0x425 and 0x426.
	 */
	@DrawableRes
	public static final int icon_text_elment_delete = 0x7f08041e;

	@DrawableRes
	public static final int icon_text_elment_edit = 0x7f08041f;

	@DrawableRes
	public static final int icon_text_elment_scale = 0x7f080420;

	@DrawableRes
	public static final int icon_ufo_interstitial_button = 0x7f080425;

	@DrawableRes
	public static final int icon_ufo_interstitial_close = 0x7f080426;

	/**
	 * image is 0x430 and image_update is 0x431. landscap_tips follows at 0x438.
	 */
	@DrawableRes
	public static final int image = 0x7f080430;

	@DrawableRes
	public static final int image_update = 0x7f080431;

	@DrawableRes
	public static final int landscap_tips = 0x7f080438;

	/**
	 * Three loading sequences exist, each with its own ids. loading_01 is 0x43c, adedit_loading_01
	 * is 0x144 and commonui_loading_01 is 0x27f. Code that picks frames has to use the fields from
	 * one sequence.
	 */
	@DrawableRes
	public static final int loading_01 = 0x7f08043c;

	@DrawableRes
	public static final int loading_02 = 0x7f08043d;

	@DrawableRes
	public static final int loading_03 = 0x7f08043e;

	@DrawableRes
	public static final int loading_04 = 0x7f08043f;

	@DrawableRes
	public static final int loading_05 = 0x7f080440;

	@DrawableRes
	public static final int loading_06 = 0x7f080441;

	@DrawableRes
	public static final int loading_07 = 0x7f080442;

	@DrawableRes
	public static final int loading_08 = 0x7f080443;

	@DrawableRes
	public static final int loading_09 = 0x7f080444;

	/**
	 * The 19 makeup_ fields take 0x446 to 0x458. back has dark, normal and pressed, and blusher,
	 * contour, eyebrow and lipstick each add a disabled state, giving 3 + 4·4 = 19.
	 */
	@DrawableRes
	public static final int makeup_back_icon_dark = 0x7f080446;

	@DrawableRes
	public static final int makeup_back_icon_normal = 0x7f080447;

	@DrawableRes
	public static final int makeup_back_icon_pressed = 0x7f080448;

	@DrawableRes
	public static final int makeup_blusher_icon_dark = 0x7f080449;

	@DrawableRes
	public static final int makeup_blusher_icon_disabled = 0x7f08044a;

	@DrawableRes
	public static final int makeup_blusher_icon_normal = 0x7f08044b;

	@DrawableRes
	public static final int makeup_blusher_icon_pressed = 0x7f08044c;

	@DrawableRes
	public static final int makeup_contour_icon_dark = 0x7f08044d;

	@DrawableRes
	public static final int makeup_contour_icon_disabled = 0x7f08044e;

	@DrawableRes
	public static final int makeup_contour_icon_normal = 0x7f08044f;

	@DrawableRes
	public static final int makeup_contour_icon_pressed = 0x7f080450;

	@DrawableRes
	public static final int makeup_eyebrow_icon_dark = 0x7f080451;

	@DrawableRes
	public static final int makeup_eyebrow_icon_disabled = 0x7f080452;

	@DrawableRes
	public static final int makeup_eyebrow_icon_normal = 0x7f080453;

	@DrawableRes
	public static final int makeup_eyebrow_icon_pressed = 0x7f080454;

	@DrawableRes
	public static final int makeup_lipstick_icon_dark = 0x7f080455;

	@DrawableRes
	public static final int makeup_lipstick_icon_disabled = 0x7f080456;

	@DrawableRes
	public static final int makeup_lipstick_icon_normal = 0x7f080457;

	@DrawableRes
	public static final int makeup_lipstick_icon_pressed = 0x7f080458;

	/**
	 * The seven material_ic_ fields take 0x459 to 0x45f, directly after the last makeup_ id.
	 */
	@DrawableRes
	public static final int material_ic_calendar_black_24dp = 0x7f080459;

	@DrawableRes
	public static final int material_ic_clear_black_24dp = 0x7f08045a;

	@DrawableRes
	public static final int material_ic_edit_black_24dp = 0x7f08045b;

	@DrawableRes
	public static final int material_ic_keyboard_arrow_left_black_24dp = 0x7f08045c;

	@DrawableRes
	public static final int material_ic_keyboard_arrow_right_black_24dp = 0x7f08045d;

	@DrawableRes
	public static final int material_ic_menu_arrow_down_black_24dp = 0x7f08045e;

	@DrawableRes
	public static final int material_ic_menu_arrow_up_black_24dp = 0x7f08045f;

	/**
	 * The nine fields from here take 0x460 to 0x468. The four bubble fields come first, then the
	 * button fields, because "bubble" < "button".
	 */
	@DrawableRes
	public static final int messenger_bubble_large_blue = 0x7f080460;

	@DrawableRes
	public static final int messenger_bubble_large_white = 0x7f080461;

	@DrawableRes
	public static final int messenger_bubble_small_blue = 0x7f080462;

	@DrawableRes
	public static final int messenger_bubble_small_white = 0x7f080463;

	@DrawableRes
	public static final int messenger_button_blue_bg_round = 0x7f080464;

	@DrawableRes
	public static final int messenger_button_blue_bg_selector = 0x7f080465;

	@DrawableRes
	public static final int messenger_button_send_round_shadow = 0x7f080466;

	@DrawableRes
	public static final int messenger_button_white_bg_round = 0x7f080467;

	@DrawableRes
	public static final int messenger_button_white_bg_selector = 0x7f080468;

	/**
	 * The 18 fields from here take 0x469 to 0x47a without a gap, sorted by their second name
	 * segment: ad, banner, common, component, core, interstitial.
	 */
	@DrawableRes
	public static final int mobpower_ad_icon_ad = 0x7f080469;

	@DrawableRes
	public static final int mobpower_banner_icon_close = 0x7f08046a;

	@DrawableRes
	public static final int mobpower_banner_main_bg = 0x7f08046b;

	@DrawableRes
	public static final int mobpower_banner_main_bg_selector = 0x7f08046c;

	@DrawableRes
	public static final int mobpower_common_icon_loading = 0x7f08046d;

	@DrawableRes
	public static final int mobpower_common_star = 0x7f08046e;

	@DrawableRes
	public static final int mobpower_common_star_gray = 0x7f08046f;

	@DrawableRes
	public static final int mobpower_component_shape_btn = 0x7f080470;

	@DrawableRes
	public static final int mobpower_core_backward = 0x7f080471;

	@DrawableRes
	public static final int mobpower_core_cbox_selector = 0x7f080472;

	@DrawableRes
	public static final int mobpower_core_ckbox = 0x7f080473;

	@DrawableRes
	public static final int mobpower_core_close = 0x7f080474;

	@DrawableRes
	public static final int mobpower_core_forward = 0x7f080475;

	@DrawableRes
	public static final int mobpower_core_icon_close = 0x7f080476;

	@DrawableRes
	public static final int mobpower_core_loading = 0x7f080477;

	@DrawableRes
	public static final int mobpower_core_refresh = 0x7f080478;

	@DrawableRes
	public static final int mobpower_core_unckbox = 0x7f080479;

	@DrawableRes
	public static final int mobpower_interstitial_icon_close = 0x7f08047a;

	/**
	 * The nine mtrl_ fields take 0x47e to 0x486. They are separate from the ic_mtrl_ fields higher
	 * up, which sort under "ic".
	 */
	@DrawableRes
	public static final int mtrl_dialog_background = 0x7f08047e;

	@DrawableRes
	public static final int mtrl_dropdown_arrow = 0x7f08047f;

	@DrawableRes
	public static final int mtrl_ic_arrow_drop_down = 0x7f080480;

	@DrawableRes
	public static final int mtrl_ic_arrow_drop_up = 0x7f080481;

	@DrawableRes
	public static final int mtrl_ic_cancel = 0x7f080482;

	@DrawableRes
	public static final int mtrl_ic_error = 0x7f080483;

	@DrawableRes
	public static final int mtrl_popupmenu_background = 0x7f080484;

	@DrawableRes
	public static final int mtrl_popupmenu_background_dark = 0x7f080485;

	@DrawableRes
	public static final int mtrl_tabs_default_indicator = 0x7f080486;

	/**
	 * mute_to_unmute is 0x487. The reverse name, unmute_to_mute, is far away at 0x625 because it
	 * sorts under 'u'.
	 */
	@DrawableRes
	public static final int mute_to_unmute = 0x7f080487;

	@DrawableRes
	public static final int my_sticker = 0x7f080488;

	/**
	 * navigation_empty_icon is 0x489. The eleven notification_ fields follow at 0x48a to 0x494,
	 * and notify_panel_notification_icon_bg comes next at 0x495.
	 */
	@DrawableRes
	public static final int navigation_empty_icon = 0x7f080489;

	@DrawableRes
	public static final int notification_action_background = 0x7f08048a;

	@DrawableRes
	public static final int notification_bg = 0x7f08048b;

	@DrawableRes
	public static final int notification_bg_low = 0x7f08048c;

	@DrawableRes
	public static final int notification_bg_low_normal = 0x7f08048d;

	@DrawableRes
	public static final int notification_bg_low_pressed = 0x7f08048e;

	@DrawableRes
	public static final int notification_bg_normal = 0x7f08048f;

	@DrawableRes
	public static final int notification_bg_normal_pressed = 0x7f080490;

	@DrawableRes
	public static final int notification_icon_background = 0x7f080491;

	@DrawableRes
	public static final int notification_template_icon_bg = 0x7f080492;

	@DrawableRes
	public static final int notification_template_icon_low_bg = 0x7f080493;

	@DrawableRes
	public static final int notification_tile_bg = 0x7f080494;

	@DrawableRes
	public static final int notify_panel_notification_icon_bg = 0x7f080495;

	/**
	 * portrait_tips is 0x499. ripple_bg (0x4a9) and ripple_round_bg (0x4aa) are separate from
	 * adedit_ripple_bg (0x170) and commonui_ripple_bg (0x288).
	 */
	@DrawableRes
	public static final int portrait_tips = 0x7f080499;

	@DrawableRes
	public static final int ripple_bg = 0x7f0804a9;

	@DrawableRes
	public static final int ripple_round_bg = 0x7f0804aa;

	@DrawableRes
	public static final int rounded_button = 0x7f0804ac;

	@DrawableRes
	public static final int rounded_text_view_border = 0x7f0804ad;

	/**
	 * selector_body_guide is 0x4f5 and selector_empty_btn is 0x508, so there is a wide gap before
	 * the selector_item_ run.
	 */
	@DrawableRes
	public static final int selector_body_guide = 0x7f0804f5;

	@DrawableRes
	public static final int selector_empty_btn = 0x7f080508;

	/**
	 * The 17 selector_item_ fields take 0x50c to 0x51c without a gap: twelve beauty entries and
	 * then five makeup entries, since "beauty" < "makeup".
	 */
	@DrawableRes
	public static final int selector_item_beauty_brow_icon = 0x7f08050c;

	@DrawableRes
	public static final int selector_item_beauty_enlarge_icon = 0x7f08050d;

	@DrawableRes
	public static final int selector_item_beauty_hump_icon = 0x7f08050e;

	@DrawableRes
	public static final int selector_item_beauty_length_icon = 0x7f08050f;

	@DrawableRes
	public static final int selector_item_beauty_narrow_icon = 0x7f080510;

	@DrawableRes
	public static final int selector_item_beauty_reset_icon = 0x7f080511;

	@DrawableRes
	public static final int selector_item_beauty_size_icon = 0x7f080512;

	@DrawableRes
	public static final int selector_item_beauty_slant_icon = 0x7f080513;

	@DrawableRes
	public static final int selector_item_beauty_slim_icon = 0x7f080514;

	@DrawableRes
	public static final int selector_item_beauty_smile_icon = 0x7f080515;

	@DrawableRes
	public static final int selector_item_beauty_smooth_icon = 0x7f080516;

	@DrawableRes
	public static final int selector_item_beauty_white_icon = 0x7f080517;

	@DrawableRes
	public static final int selector_item_makeup_icon_back = 0x7f080518;

	@DrawableRes
	public static final int selector_item_makeup_icon_blusher = 0x7f080519;

	@DrawableRes
	public static final int selector_item_makeup_icon_contour = 0x7f08051a;

	@DrawableRes
	public static final int selector_item_makeup_icon_eyebrow = 0x7f08051b;

	@DrawableRes
	public static final int selector_item_makeup_icon_lipstick = 0x7f08051c;

	/**
	 * The seven shape_ fields are scattered between 0x52c and 0x552. Neighbouring names can be far
	 * apart in value, for example shape_red_dot at 0x545 and shape_white_corner at 0x54f.
	 */
	@DrawableRes
	public static final int shape_ad_text = 0x7f08052c;

	@DrawableRes
	public static final int shape_gray_white_corner_12 = 0x7f08053a;

	@DrawableRes
	public static final int shape_red_circle_rect = 0x7f080544;

	@DrawableRes
	public static final int shape_red_dot = 0x7f080545;

	@DrawableRes
	public static final int shape_white_corner = 0x7f08054f;

	@DrawableRes
	public static final int shape_white_corner_4 = 0x7f080551;

	@DrawableRes
	public static final int shape_white_corner_bottom = 0x7f080552;

	/**
	 * sn_ic_launcher is 0x55a and sn_ic_launcher_round is 0x55b. sn_ sorts after every shape_ name
	 * because 'n' > 'h'.
	 */
	@DrawableRes
	public static final int sn_ic_launcher = 0x7f08055a;

	@DrawableRes
	public static final int sn_ic_launcher_round = 0x7f08055b;

	/**
	 * The fields here are spread out: stickers_error_choosing 0x595, swap_camera_tips 0x5a0,
	 * test_custom_background 0x5a2, then the tooltip pair at 0x5a5 and 0x5a6.
	 */
	@DrawableRes
	public static final int stickers_error_choosing = 0x7f080595;

	@DrawableRes
	public static final int swap_camera_tips = 0x7f0805a0;

	@DrawableRes
	public static final int test_custom_background = 0x7f0805a2;

	@DrawableRes
	public static final int tooltip_frame_dark = 0x7f0805a5;

	@DrawableRes
	public static final int tooltip_frame_light = 0x7f0805a6;

	/**
	 * The 119 tt_ fields run without a gap from 0x5ae to 0x624, since 0x624 − 0x5ae + 1 = 119, in
	 * plain text order of their names.
	 */
	@DrawableRes
	public static final int tt_ad_backup_bg_top_right = 0x7f0805ae;

	@DrawableRes
	public static final int tt_ad_backup_bk = 0x7f0805af;

	@DrawableRes
	public static final int tt_ad_backup_bk2 = 0x7f0805b0;

	@DrawableRes
	public static final int tt_ad_cover_btn_begin_bg = 0x7f0805b1;

	@DrawableRes
	public static final int tt_ad_cover_btn_draw_begin_bg = 0x7f0805b2;

	@DrawableRes
	public static final int tt_ad_download_progress_bar_horizontal = 0x7f0805b3;

	@DrawableRes
	public static final int tt_ad_logo = 0x7f0805b4;

	@DrawableRes
	public static final int tt_ad_logo_background = 0x7f0805b5;

	@DrawableRes
	public static final int tt_ad_logo_reward_full = 0x7f0805b6;

	@DrawableRes
	public static final int tt_ad_logo_small = 0x7f0805b7;

	@DrawableRes
	public static final int tt_ad_skip_btn_bg = 0x7f0805b8;

	@DrawableRes
	public static final int tt_back_video = 0x7f0805b9;

	@DrawableRes
	public static final int tt_backup_btn_1 = 0x7f0805ba;

	@DrawableRes
	public static final int tt_backup_btn_2 = 0x7f0805bb;

	@DrawableRes
	public static final int tt_browser_download_selector = 0x7f0805bc;

	@DrawableRes
	public static final int tt_browser_progress_style = 0x7f0805bd;

	@DrawableRes
	public static final int tt_circle_solid_mian = 0x7f0805be;

	@DrawableRes
	public static final int tt_close_move_detail = 0x7f0805bf;

	@DrawableRes
	public static final int tt_close_move_details_normal = 0x7f0805c0;

	@DrawableRes
	public static final int tt_close_move_details_pressed = 0x7f0805c1;

	@DrawableRes
	public static final int tt_comment_tv = 0x7f0805c2;

	@DrawableRes
	public static final int tt_custom_dialog_bg = 0x7f0805c3;

	@DrawableRes
	public static final int tt_detail_video_btn_bg = 0x7f0805c4;

	/**
	 * The eight dislike fields take 0x5c5 to 0x5cc. Names are matched exactly as spelled, so the
	 * _seletor fields cannot be reached as _selector.
	 */
	@DrawableRes
	public static final int tt_dislike_bottom_seletor = 0x7f0805c5;

	@DrawableRes
	public static final int tt_dislike_cancle_bg_selector = 0x7f0805c6;

	@DrawableRes
	public static final int tt_dislike_dialog_bg = 0x7f0805c7;

	@DrawableRes
	public static final int tt_dislike_icon = 0x7f0805c8;

	@DrawableRes
	public static final int tt_dislike_icon2 = 0x7f0805c9;

	@DrawableRes
	public static final int tt_dislike_middle_seletor = 0x7f0805ca;

	@DrawableRes
	public static final int tt_dislike_top_bg = 0x7f0805cb;

	@DrawableRes
	public static final int tt_dislike_top_seletor = 0x7f0805cc;

	@DrawableRes
	public static final int tt_download_corner_bg = 0x7f0805cd;

	@DrawableRes
	public static final int tt_draw_back_bg = 0x7f0805ce;

	@DrawableRes
	public static final int tt_enlarge_video = 0x7f0805cf;

	@DrawableRes
	public static final int tt_forward_video = 0x7f0805d0;

	@DrawableRes
	public static final int tt_install_bk = 0x7f0805d1;

	@DrawableRes
	public static final int tt_install_btn_bk = 0x7f0805d2;

	/**
	 * The back-icon fields from here to 0x5d9 differ only by _press, _for_dark or _selector
	 * suffixes, and each suffix combination has its own id.
	 */
	@DrawableRes
	public static final int tt_leftbackbutton_titlebar_photo_preview = 0x7f0805d3;

	@DrawableRes
	public static final int tt_leftbackicon_selector = 0x7f0805d4;

	@DrawableRes
	public static final int tt_leftbackicon_selector_for_dark = 0x7f0805d5;

	@DrawableRes
	public static final int tt_lefterbackicon_titlebar = 0x7f0805d6;

	@DrawableRes
	public static final int tt_lefterbackicon_titlebar_for_dark = 0x7f0805d7;

	@DrawableRes
	public static final int tt_lefterbackicon_titlebar_press = 0x7f0805d8;

	@DrawableRes
	public static final int tt_lefterbackicon_titlebar_press_for_dark = 0x7f0805d9;

	@DrawableRes
	public static final int tt_mute = 0x7f0805da;

	@DrawableRes
	public static final int tt_mute_btn_bg = 0x7f0805db;

	@DrawableRes
	public static final int tt_new_pause_video = 0x7f0805dc;

	@DrawableRes
	public static final int tt_new_pause_video_press = 0x7f0805dd;

	@DrawableRes
	public static final int tt_new_play_video = 0x7f0805de;

	@DrawableRes
	public static final int tt_normalscreen_loading = 0x7f0805df;

	/**
	 * The tt_ fields from here through tt_pangle_star_full_bg take 0x5e0 to 0x5ec, thirteen
	 * consecutive ids.
	 */
	@DrawableRes
	public static final int tt_pangle_ad_banner_logo_bg = 0x7f0805e0;

	@DrawableRes
	public static final int tt_pangle_ad_close_btn_bg = 0x7f0805e1;

	@DrawableRes
	public static final int tt_pangle_ad_close_drawable = 0x7f0805e2;

	@DrawableRes
	public static final int tt_pangle_ad_logo_bg = 0x7f0805e3;

	@DrawableRes
	public static final int tt_pangle_ad_mute_btn_bg = 0x7f0805e4;

	@DrawableRes
	public static final int tt_pangle_ad_ratingbar_style = 0x7f0805e5;

	@DrawableRes
	public static final int tt_pangle_banner_btn_bg = 0x7f0805e6;

	@DrawableRes
	public static final int tt_pangle_btn_bg = 0x7f0805e7;

	@DrawableRes
	public static final int tt_pangle_close_icon = 0x7f0805e8;

	@DrawableRes
	public static final int tt_pangle_logo = 0x7f0805e9;

	@DrawableRes
	public static final int tt_pangle_logo_red = 0x7f0805ea;

	@DrawableRes
	public static final int tt_pangle_star_empty_bg = 0x7f0805eb;

	@DrawableRes
	public static final int tt_pangle_star_full_bg = 0x7f0805ec;

	@DrawableRes
	public static final int tt_play_movebar_textpage = 0x7f0805ed;

	@DrawableRes
	public static final int tt_playable_btn_bk = 0x7f0805ee;

	@DrawableRes
	public static final int tt_playable_progress_style = 0x7f0805ef;

	@DrawableRes
	public static final int tt_privacy_back_icon = 0x7f0805f0;

	@DrawableRes
	public static final int tt_privacy_bg = 0x7f0805f1;

	@DrawableRes
	public static final int tt_privacy_btn_bg = 0x7f0805f2;

	@DrawableRes
	public static final int tt_privacy_webview_bg = 0x7f0805f3;

	@DrawableRes
	public static final int tt_refreshing_video_textpage = 0x7f0805f4;

	@DrawableRes
	public static final int tt_refreshing_video_textpage_normal = 0x7f0805f5;

	@DrawableRes
	public static final int tt_refreshing_video_textpage_pressed = 0x7f0805f6;

	@DrawableRes
	public static final int tt_reward_countdown_bg = 0x7f0805f7;

	@DrawableRes
	public static final int tt_reward_dislike_icon = 0x7f0805f8;

	@DrawableRes
	public static final int tt_reward_full_new_bar_bg = 0x7f0805f9;

	@DrawableRes
	public static final int tt_reward_full_new_bar_btn_bg = 0x7f0805fa;

	@DrawableRes
	public static final int tt_reward_full_video_backup_btn_bg = 0x7f0805fb;

	@DrawableRes
	public static final int tt_reward_video_download_btn_bg = 0x7f0805fc;

	/**
	 * The seek fields take 0x5fd to 0x603. The fullscreen thumb has its own press and selector
	 * fields, separate from the normal and press pair at 0x602 and 0x603.
	 */
	@DrawableRes
	public static final int tt_seek_progress = 0x7f0805fd;

	@DrawableRes
	public static final int tt_seek_thumb = 0x7f0805fe;

	@DrawableRes
	public static final int tt_seek_thumb_fullscreen = 0x7f0805ff;

	@DrawableRes
	public static final int tt_seek_thumb_fullscreen_press = 0x7f080600;

	@DrawableRes
	public static final int tt_seek_thumb_fullscreen_selector = 0x7f080601;

	@DrawableRes
	public static final int tt_seek_thumb_normal = 0x7f080602;

	@DrawableRes
	public static final int tt_seek_thumb_press = 0x7f080603;

	@DrawableRes
	public static final int tt_shadow_btn_back = 0x7f080604;

	@DrawableRes
	public static final int tt_shadow_btn_back_withoutnight = 0x7f080605;

	@DrawableRes
	public static final int tt_shadow_fullscreen_top = 0x7f080606;

	@DrawableRes
	public static final int tt_shadow_lefterback_titlebar = 0x7f080607;

	@DrawableRes
	public static final int tt_shadow_lefterback_titlebar_press = 0x7f080608;

	@DrawableRes
	public static final int tt_shadow_lefterback_titlebar_press_withoutnight = 0x7f080609;

	@DrawableRes
	public static final int tt_shadow_lefterback_titlebar_withoutnight = 0x7f08060a;

	@DrawableRes
	public static final int tt_shrink_fullscreen = 0x7f08060b;

	@DrawableRes
	public static final int tt_shrink_video = 0x7f08060c;

	@DrawableRes
	public static final int tt_skip_text_bg = 0x7f08060d;

	@DrawableRes
	public static final int tt_splash_mute = 0x7f08060e;

	@DrawableRes
	public static final int tt_splash_unmute = 0x7f08060f;

	@DrawableRes
	public static final int tt_star_empty_bg = 0x7f080610;

	@DrawableRes
	public static final int tt_star_full_bg = 0x7f080611;

	@DrawableRes
	public static final int tt_stop_movebar_textpage = 0x7f080612;

	@DrawableRes
	public static final int tt_suggestion_logo = 0x7f080613;

	/**
	 * The seven titlebar close fields take 0x614 to 0x61a. Each one has a separate id, including
	 * the _for_dark and press variants.
	 */
	@DrawableRes
	public static final int tt_titlebar_close = 0x7f080614;

	@DrawableRes
	public static final int tt_titlebar_close_drawable = 0x7f080615;

	@DrawableRes
	public static final int tt_titlebar_close_for_dark = 0x7f080616;

	@DrawableRes
	public static final int tt_titlebar_close_press = 0x7f080617;

	@DrawableRes
	public static final int tt_titlebar_close_press_for_dark = 0x7f080618;

	@DrawableRes
	public static final int tt_titlebar_close_seletor = 0x7f080619;

	@DrawableRes
	public static final int tt_titlebar_close_seletor_for_dark = 0x7f08061a;

	/**
	 * tt_unmute is 0x61b and tt_mute is 0x5da. Both are separate from mute_to_unmute and
	 * unmute_to_mute outside the tt_ run.
	 */
	@DrawableRes
	public static final int tt_unmute = 0x7f08061b;

	@DrawableRes
	public static final int tt_video_black_desc_gradient = 0x7f08061c;

	@DrawableRes
	public static final int tt_video_close = 0x7f08061d;

	@DrawableRes
	public static final int tt_video_close_drawable = 0x7f08061e;

	@DrawableRes
	public static final int tt_video_loading_progress_bar = 0x7f08061f;

	@DrawableRes
	public static final int tt_video_progress = 0x7f080620;

	@DrawableRes
	public static final int tt_video_progress_drawable = 0x7f080621;

	@DrawableRes
	public static final int tt_video_traffic_continue_play_bg = 0x7f080622;

	@DrawableRes
	public static final int tt_white_lefterbackicon_titlebar = 0x7f080623;

	@DrawableRes
	public static final int tt_white_lefterbackicon_titlebar_press = 0x7f080624;

	/**
	 * unmute_to_mute is 0x625, one above the last tt_ field at 0x624.
	 */
	@DrawableRes
	public static final int unmute_to_mute = 0x7f080625;

	/**
	 * video_tips holds the highest value, 0x7f080628. Entry indices here span 0x11 to 0x628, which
	 * is 1560 values, and 924 of them are used by fields in this class.
	 */
	@DrawableRes
	public static final int video_tips = 0x7f080628;

	/**
	 * Private and empty, this constructor stops the class from being instantiated, so the
	 * constants can only be read as static fields.
	 */
	private R$drawable() {
	}
}

package com.cydelor.advanceditor.photoedit;

public final class R {
   /**
    * Holds the integer resource IDs for drawables, looked up by constant name. Each field is a
    * compile-time constant, so Java copies its value into any class that reads it. Changing a value
    * here has no effect on already-compiled callers until they are rebuilt, and they go on using the
    * old number.
    */
   public static final class drawable {

    /**
     * Android resource IDs have the form 0xPPTTEEEE: package byte, type byte, then a 16-bit entry
     * index. For example, 2131230823 is 0x7F080067, which gives package 0x7F, type 0x08 and entry
     * 0x67 (103). Every ID in this class shares the 0x7F08 prefix, so they are all entries of one
     * type in one package.
     */
    public static final int adedit_anim_loading = 2131230823;
    public static final int adedit_area_fill = 2131230824;
    public static final int adedit_arrow1 = 2131230825;
    /**
     * Names are ordered by string, not by number, so adedit_arrow10 through adedit_arrow19 sit
     * between adedit_arrow1 and adedit_arrow2. The IDs follow that same order. Code that wants
     * arrow N must look it up by name or through an explicit table, not by adding N to
     * adedit_arrow1.
     */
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
     * This shows the ordering rule above: adedit_arrow2 is 2131230836, eleven past adedit_arrow1
     * (2131230825), not one past it.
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
     * The IDs are not contiguous: adedit_bar_thumb is 2131230849 and this one is 2131230860. The
     * numbers in between do not belong to any field here. A loop that steps through a numeric
     * range of IDs can therefore land on values with no constant in this class.
     */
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
    public static final int adedit_dialog_text_black_selector = 2131230900;
    public static final int adedit_done_normal_top = 2131230901;
    public static final int adedit_done_pressed_top = 2131230902;
    public static final int adedit_edit_stamp_cate_item_bg = 2131230907;
    public static final int adedit_edit_tag_new = 2131230908;
    public static final int adedit_edit_tag_pro = 2131230909;
    public static final int adedit_editor_course_normal = 2131230926;
    public static final int adedit_editor_course_pressed = 2131230927;
    public static final int adedit_editor_course_select = 2131230928;
    public static final int adedit_editor_erase_select = 2131230929;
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
     * The nine loading frames happen to have consecutive IDs, 2131231044 through 2131231052. Frame
     * order still comes from the name suffix. Insert or rename a drawable and the numbers can
     * shift, so any frame list should name each constant.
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
    public static final int adedit_palybar_bg_selector = 2131231076;
    public static final int adedit_playbar_bg = 2131231077;
    public static final int adedit_playbar_bg_disable = 2131231078;
    public static final int adedit_resume_btn_select = 2131231081;
    public static final int adedit_resume_btn_selector = 2131231082;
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
    public static final int adedit_sticker_default_thumb = 2131231133;
    public static final int adedit_sticker_default_thumb_ = 2131231134;
    public static final int adedit_store_filter_selector = 2131231135;
    public static final int adedit_subscribe_banner_bg = 2131231136;
    public static final int adedit_tag_new = 2131231137;
    public static final int adedit_top_cancel_selector = 2131231138;
    public static final int adedit_top_cancel_slector = 2131231139;
    public static final int adedit_top_confirm_selector = 2131231140;
    public static final int adedit_top_confirm_slector = 2131231141;
    public static final int adedit_wave_normal = 2131231143;
    public static final int adedit_wave_pressed = 2131231144;
    public static final int adedit_x_turn_normal = 2131231145;
    public static final int adedit_x_turn_pressed = 2131231146;
    public static final int adedit_y_turn_normal = 2131231147;
    public static final int adedit_y_turn_pressed = 2131231148;
    public static final int adedit_yuan_normal = 2131231149;
    public static final int adedit_yuan_pressed = 2131231150;
    /**
     * The editor_ and later names sort after every adedit_ name. Their IDs jump from 2131231150 to
     * 2131231406, so the two prefixes do not share a block that can be range-checked.
     */
    public static final int editor_body_guide_normal = 2131231406;
    public static final int editor_body_guide_pressed = 2131231407;
    public static final int editor_center_progress = 2131231408;
    public static final int editor_center_progress_disable = 2131231409;
    public static final int editor_center_secondary_progress = 2131231410;
    public static final int editor_center_secondary_progress_disable = 2131231411;
    public static final int editor_sexy_adjust_normal = 2131231448;
    public static final int editor_sexy_adjust_pressed = 2131231449;
    public static final int editor_taller_stretch_normal = 2131231456;
    public static final int editor_taller_stretch_pressed = 2131231457;
    public static final int float_heart = 2131231490;
    public static final int ic_stamp_more_nor = 2131231678;
    public static final int ic_stamp_more_pre = 2131231679;
    public static final int selector_body_guide = 2131231989;

    /**
     * The private constructor blocks instantiation. The class only carries static constants, and
     * no instance state is ever needed.
     */
    private drawable() {
    }
   }
   public static final class anim {
      public static final int adedit_push_in = sweet.facecamera.selfie.R.anim.adedit_push_in;
      public static final int adedit_push_out = sweet.facecamera.selfie.R.anim.adedit_push_out;
   }
   public static final class id {
      public static final int editor_fade_view = sweet.facecamera.selfie.R.id.editor_fade_view;
      public static final int editor_title = sweet.facecamera.selfie.R.id.editor_title;
      public static final int font_color_list = sweet.facecamera.selfie.R.id.font_color_list;
      public static final int font_input = sweet.facecamera.selfie.R.id.font_input;
      public static final int font_list = sweet.facecamera.selfie.R.id.font_list;
      public static final int editor_button_back = sweet.facecamera.selfie.R.id.editor_button_back;
      public static final int add_hint_view = sweet.facecamera.selfie.R.id.add_hint_view;
      public static final int btn_crop_16_9 = sweet.facecamera.selfie.R.id.btn_crop_16_9;
      public static final int btn_crop_1_1 = sweet.facecamera.selfie.R.id.btn_crop_1_1;
      public static final int btn_crop_3_4 = sweet.facecamera.selfie.R.id.btn_crop_3_4;
      public static final int btn_crop_4_3 = sweet.facecamera.selfie.R.id.btn_crop_4_3;
      public static final int btn_crop_4_5 = sweet.facecamera.selfie.R.id.btn_crop_4_5;
      public static final int btn_crop_9_16 = sweet.facecamera.selfie.R.id.btn_crop_9_16;
      public static final int btn_crop_free = sweet.facecamera.selfie.R.id.btn_crop_free;
      public static final int btn_rotate_left = sweet.facecamera.selfie.R.id.btn_rotate_left;
      public static final int btn_rotate_mirrorx = sweet.facecamera.selfie.R.id.btn_rotate_mirrorx;
      public static final int btn_rotate_mirrory = sweet.facecamera.selfie.R.id.btn_rotate_mirrory;
      public static final int btn_rotate_right = sweet.facecamera.selfie.R.id.btn_rotate_right;
      public static final int color_seekbar = sweet.facecamera.selfie.R.id.color_seekbar;
      public static final int editor_bottom_bar = sweet.facecamera.selfie.R.id.editor_bottom_bar;
      public static final int editor_button_ba = sweet.facecamera.selfie.R.id.editor_button_ba;
      public static final int editor_button_cancel = sweet.facecamera.selfie.R.id.editor_button_cancel;
      public static final int editor_button_confirm = sweet.facecamera.selfie.R.id.editor_button_confirm;
      public static final int editor_button_left = sweet.facecamera.selfie.R.id.editor_button_left;
      public static final int editor_button_next = sweet.facecamera.selfie.R.id.editor_button_next;
      public static final int editor_button_original = sweet.facecamera.selfie.R.id.editor_button_original;
      public static final int editor_button_previous = sweet.facecamera.selfie.R.id.editor_button_previous;
      public static final int editor_button_right = sweet.facecamera.selfie.R.id.editor_button_right;
      public static final int editor_content_view = sweet.facecamera.selfie.R.id.editor_content_view;
      public static final int editor_display_view = sweet.facecamera.selfie.R.id.editor_display_view;
      public static final int editor_edit_icon = sweet.facecamera.selfie.R.id.editor_edit_icon;
      public static final int editor_history_layout = sweet.facecamera.selfie.R.id.editor_history_layout;
      public static final int editor_option_panel = sweet.facecamera.selfie.R.id.editor_option_panel;
      public static final int editor_original_icon = sweet.facecamera.selfie.R.id.editor_original_icon;
      public static final int editor_panel_bottom = sweet.facecamera.selfie.R.id.editor_panel_bottom;
      public static final int editor_panel_top = sweet.facecamera.selfie.R.id.editor_panel_top;
      public static final int editor_secondary_view = sweet.facecamera.selfie.R.id.editor_secondary_view;
      public static final int editor_seekbar = sweet.facecamera.selfie.R.id.editor_seekbar;
      public static final int editor_strength_panel = sweet.facecamera.selfie.R.id.editor_strength_panel;
      public static final int editor_strength_seekbar = sweet.facecamera.selfie.R.id.editor_strength_seekbar;
      public static final int editor_strength_text = sweet.facecamera.selfie.R.id.editor_strength_text;
      public static final int editor_toolbar = sweet.facecamera.selfie.R.id.editor_toolbar;
      public static final int erase = sweet.facecamera.selfie.R.id.erase;
      public static final int filter_recyclerView_view = sweet.facecamera.selfie.R.id.filter_recyclerView_view;
      public static final int frame_recyclerview = sweet.facecamera.selfie.R.id.frame_recyclerview;
      public static final int gl_surface_view = sweet.facecamera.selfie.R.id.gl_surface_view;
      public static final int graffiti_recyclerview = sweet.facecamera.selfie.R.id.graffiti_recyclerview;
      public static final int graffitiview = sweet.facecamera.selfie.R.id.graffitiview;
      public static final int imageview = sweet.facecamera.selfie.R.id.imageview;
      public static final int item_filter_edit_list = sweet.facecamera.selfie.R.id.item_filter_edit_list;
      public static final int iv_eraser_guide = sweet.facecamera.selfie.R.id.iv_eraser_guide;
      public static final int iv_frame_edit_crop = sweet.facecamera.selfie.R.id.iv_frame_edit_crop;
      public static final int iv_frame_edit_rotate = sweet.facecamera.selfie.R.id.iv_frame_edit_rotate;
      public static final int iv_frame_edit_x_turn = sweet.facecamera.selfie.R.id.iv_frame_edit_x_turn;
      public static final int iv_frame_edit_y_turn = sweet.facecamera.selfie.R.id.iv_frame_edit_y_turn;
      public static final int iv_sexy_guide = sweet.facecamera.selfie.R.id.iv_sexy_guide;
      public static final int iv_slim_guide = sweet.facecamera.selfie.R.id.iv_slim_guide;
      public static final int iv_stamp_loading = sweet.facecamera.selfie.R.id.iv_stamp_loading;
      public static final int iv_taller_guide = sweet.facecamera.selfie.R.id.iv_taller_guide;
      public static final int ll_store = sweet.facecamera.selfie.R.id.ll_store;
      public static final int paint_size_1 = sweet.facecamera.selfie.R.id.paint_size_1;
      public static final int paint_size_1_rl = sweet.facecamera.selfie.R.id.paint_size_1_rl;
      public static final int paint_size_2 = sweet.facecamera.selfie.R.id.paint_size_2;
      public static final int paint_size_2_rl = sweet.facecamera.selfie.R.id.paint_size_2_rl;
      public static final int paint_size_3 = sweet.facecamera.selfie.R.id.paint_size_3;
      public static final int paint_size_3_rl = sweet.facecamera.selfie.R.id.paint_size_3_rl;
      public static final int paint_size_4 = sweet.facecamera.selfie.R.id.paint_size_4;
      public static final int paint_size_4_rl = sweet.facecamera.selfie.R.id.paint_size_4_rl;
      public static final int particle_recyclerview = sweet.facecamera.selfie.R.id.particle_recyclerview;
      public static final int progress_layout = sweet.facecamera.selfie.R.id.progress_layout;
      public static final int recyclerview_stamp_cate = sweet.facecamera.selfie.R.id.recyclerview_stamp_cate;
      public static final int rl_color_seekbar = sweet.facecamera.selfie.R.id.rl_color_seekbar;
      public static final int rl_enhance = sweet.facecamera.selfie.R.id.rl_enhance;
      public static final int stamp_image_new_icon = sweet.facecamera.selfie.R.id.stamp_image_new_icon;
      public static final int stamp_list = sweet.facecamera.selfie.R.id.stamp_list;
      public static final int tv_blur_linear = sweet.facecamera.selfie.R.id.tv_blur_linear;
      public static final int tv_blur_off = sweet.facecamera.selfie.R.id.tv_blur_off;
      public static final int tv_blur_radial = sweet.facecamera.selfie.R.id.tv_blur_radial;
      public static final int tv_subscribe_banner = sweet.facecamera.selfie.R.id.tv_subscribe_banner;
   }
   public static final class layout {
      public static final int adedit_editor_panel_font_bottom = sweet.facecamera.selfie.R.layout.adedit_editor_panel_font_bottom;
      public static final int adedit_editor_graffiti_view = sweet.facecamera.selfie.R.layout.adedit_editor_graffiti_view;
      public static final int adedit_editor_panel_afinar_bottom = sweet.facecamera.selfie.R.layout.adedit_editor_panel_afinar_bottom;
      public static final int adedit_editor_panel_blur_bottom = sweet.facecamera.selfie.R.layout.adedit_editor_panel_blur_bottom;
      public static final int adedit_editor_panel_crop_bottom = sweet.facecamera.selfie.R.layout.adedit_editor_panel_crop_bottom;
      public static final int adedit_editor_panel_enhance_bottom = sweet.facecamera.selfie.R.layout.adedit_editor_panel_enhance_bottom;
      public static final int adedit_editor_panel_filter_bottom = sweet.facecamera.selfie.R.layout.adedit_editor_panel_filter_bottom;
      public static final int adedit_editor_panel_frame_bottom = sweet.facecamera.selfie.R.layout.adedit_editor_panel_frame_bottom;
      public static final int adedit_editor_panel_graffiti_bottom = sweet.facecamera.selfie.R.layout.adedit_editor_panel_graffiti_bottom;
      public static final int adedit_editor_panel_particle_bottom = sweet.facecamera.selfie.R.layout.adedit_editor_panel_particle_bottom;
      public static final int adedit_editor_panel_rotate_bottom = sweet.facecamera.selfie.R.layout.adedit_editor_panel_rotate_bottom;
      public static final int adedit_editor_panel_sexy_bottom = sweet.facecamera.selfie.R.layout.adedit_editor_panel_sexy_bottom;
      public static final int adedit_editor_panel_stamp_bottom = sweet.facecamera.selfie.R.layout.adedit_editor_panel_stamp_bottom;
      public static final int adedit_editor_panel_stamp_list = sweet.facecamera.selfie.R.layout.adedit_editor_panel_stamp_list;
      public static final int adedit_editor_panel_taller_bottom = sweet.facecamera.selfie.R.layout.adedit_editor_panel_taller_bottom;
      public static final int adedit_editor_particle_view = sweet.facecamera.selfie.R.layout.adedit_editor_particle_view;
      public static final int adedit_editor_recyclerview_frame_item = sweet.facecamera.selfie.R.layout.adedit_editor_recyclerview_frame_item;
      public static final int adedit_editor_view_base_frame = sweet.facecamera.selfie.R.layout.adedit_editor_view_base_frame;
      public static final int adedit_editor_view_base_stamp = sweet.facecamera.selfie.R.layout.adedit_editor_view_base_stamp;
      public static final int adedit_filter_edit_item = sweet.facecamera.selfie.R.layout.adedit_filter_edit_item;
      public static final int adedit_filter_shop_item = sweet.facecamera.selfie.R.layout.adedit_filter_shop_item;
      public static final int adedit_frame_edit_list = sweet.facecamera.selfie.R.layout.adedit_frame_edit_list;
      public static final int adedit_layout_filter_hintview = sweet.facecamera.selfie.R.layout.adedit_layout_filter_hintview;
      public static final int adedit_photo_edit_view_base = sweet.facecamera.selfie.R.layout.adedit_photo_edit_view_base;
   }
   public static final class string {
      public static final int adedit_adv_editor_crop_rect_0 = sweet.facecamera.selfie.R.string.adedit_adv_editor_crop_rect_0;
      public static final int adedit_common_network_error = sweet.facecamera.selfie.R.string.adedit_common_network_error;
      public static final int adedit_edt_lbl_facetrim = sweet.facecamera.selfie.R.string.adedit_edt_lbl_facetrim;
      public static final int adedit_edt_lbl_filter = sweet.facecamera.selfie.R.string.adedit_edt_lbl_filter;
      public static final int adedit_edt_lbl_stamp = sweet.facecamera.selfie.R.string.adedit_edt_lbl_stamp;
      public static final int adedit_edt_tst_stamp_exceed_limit = sweet.facecamera.selfie.R.string.adedit_edt_tst_stamp_exceed_limit;
      public static final int adedit_file_save_failed = sweet.facecamera.selfie.R.string.adedit_file_save_failed;
      public static final int adedit_sexy_course = sweet.facecamera.selfie.R.string.adedit_sexy_course;
      public static final int adedit_slim_course = sweet.facecamera.selfie.R.string.adedit_slim_course;
      public static final int adedit_taller_course = sweet.facecamera.selfie.R.string.adedit_taller_course;
   }
}

package com.cydelor.share;

public final class R {

	public static final class anim {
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

		private anim() {}
	}

	public static final class array {
		public static final int adedit_makeup_order = 0x7f030000;

		public static final int values = 0x7f030005;

		private array() {}
	}

	public static final class string {
		public static final int common_network_error = sweet.facecamera.selfie.R.string.common_network_error;
		public static final int edt_tst_load_failed = sweet.facecamera.selfie.R.string.edt_tst_load_failed;
		public static final int facebook_notinstall_alert = sweet.facecamera.selfie.R.string.facebook_notinstall_alert;
		public static final int instagram_notinstall_alert = sweet.facecamera.selfie.R.string.instagram_notinstall_alert;
		public static final int line_notinstall_alert = sweet.facecamera.selfie.R.string.line_notinstall_alert;
		public static final int messenger_notinstall_alert = sweet.facecamera.selfie.R.string.messenger_notinstall_alert;
		public static final int pinterest_notinstall_alert = sweet.facecamera.selfie.R.string.pinterest_notinstall_alert;
		public static final int share_send_to = sweet.facecamera.selfie.R.string.share_send_to;
		public static final int snapchat_notinstall_alert = sweet.facecamera.selfie.R.string.snapchat_notinstall_alert;
		public static final int twitter_notinstall_alert = sweet.facecamera.selfie.R.string.twitter_notinstall_alert;
		public static final int wechat_notinstall_alert = sweet.facecamera.selfie.R.string.wechat_notinstall_alert;
		public static final int whatsapp_notinstall_alert = sweet.facecamera.selfie.R.string.whatsapp_notinstall_alert;

		private string() {}
	}
}

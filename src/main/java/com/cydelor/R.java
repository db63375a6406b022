package com.cydelor;

public final class R {

/**
 * Drawable resource IDs, kept as static int fields and never instantiated. Constant fields are
 * inlined into any class that reads them at compile time, so changing a value here has no effect
 * on callers already compiled against the old one. Every ID here shares the upper bytes 0x7f08, so
 * all belong to one package and one resource type, and only the low 16 bits tell entries apart.
 */
public static final class drawable {
  /**
   * Low half 0x01b0 is the entry index. Every field must hold a distinct value, because a
   * duplicate would make two names resolve to the same drawable.
   */
  public static final int anim_loading = 0x7f0801b0;

  public static final int applovin_ic_disclosure_arrow = 0x7f0801b4;

  public static final int applovin_ic_white_small = 0x7f0801d2;

  public static final int applovin_ic_x_mark = 0x7f0801d3;

  public static final int background_btn_cancel = 0x7f0801e5;

  public static final int background_btn_ok = 0x7f0801e6;

  public static final int background_dialog = 0x7f0801e8;

  public static final int dialog_text_black_selector = 0x7f08029c;

  public static final int ic_checkupdate_top = 0x7f0803a1;

  // Assigned in the static initializer so the value is not inlined as a compile-time constant
  public static final int icon;

  public static final int icon_ufo_interstitial_button = 0x7f080425;

  public static final int icon_ufo_interstitial_close = 0x7f080426;

  /**
   * Like icon, this is declared blank and given its value only in the static block. A read from
   * another class therefore happens at run time rather than being folded in as a literal.
   */
  public static final int image;

  public static final int image_update = 0x7f080431;

  /**
   * loading_01 through loading_09 are consecutive here (0x7f08043c to 0x7f080444, nine values).
   * The build tool can reassign IDs whenever resources change, so code should name each frame
   * rather than derive one from another by adding offsets.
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

  /**
   * Names keep the prefixes they arrive with. Renaming a field breaks every reference to it by
   * name, including lookups that go through reflection or string names.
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

  /**
   * mute_to_unmute and unmute_to_mute (further down) are separate entries with separate IDs, even
   * though their names mirror each other.
   */
  public static final int mute_to_unmute = 0x7f080487;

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

  public static final int ripple_bg = 0x7f0804a9;

  public static final int rounded_button = 0x7f0804ac;

  public static final int rounded_text_view_border = 0x7f0804ad;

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

  public static final int unmute_to_mute = 0x7f080625;

  static {
    // Falls inside the same 0x7f08 range as the constant fields. It sits between
    // ic_checkupdate_top (0x7f0803a1) and icon_ufo_interstitial_button (0x7f080425).
    icon = 0x7f0803c2;
    // This is one below image_update (0x7f080431). Both entries stay distinct.
    image = 0x7f080430;
  }

  /**
   * The private constructor stops anyone creating an instance, so the class serves only as a
   * holder for the static IDs.
   */
  private drawable() {}
}

public static final class string {
  public static final int text_not_installed_browser_app = 0x7f1102f6;

  public static final int text_not_installed_market_app = 0x7f1102f7;

  public static final int tt_native_banner_call = 0x7f11033d;

  public static final int tt_native_banner_download = 0x7f11033e;

  public static final int tt_native_banner_view = 0x7f11033f;

  private string() {}
}

public static final class style {
  public static final int Theme_dialog = sweet.facecamera.selfie.R.style.Theme_dialog;

  private style() {}
}
}

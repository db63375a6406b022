/*
 * View IDs that FxForegroundView passes to findViewById after inflating
 * R$layout.layout_fx_capture. Every constant here is looked up there, and each lookup is cast or
 * used without a null check, so the layout must contain all of them.
 */
package com.cydelor.fxcapture;

public final class R$id {
  public static final int fl_large = 0x7f09019a;

  public static final int fl_tiny = 0x7f09019c;

  public static final int iv_bg = 0x7f090200;

  public static final int iv_horizontal_extend = 0x7f090237;

  public static final int iv_horizontal_unextend = 0x7f090238;

  public static final int iv_large_player = 0x7f090240;

  public static final int iv_tiny_player = 0x7f09026e;

  public static final int iv_vertical_extend = 0x7f090271;

  public static final int iv_vertical_unextend = 0x7f090272;

  public static final int lottie_tip = 0x7f0902c0;

  public static final int pb_horizontal = 0x7f090364;

  public static final int pb_vertical = 0x7f090368;

  public static final int tv_large = 0x7f09055b;

  public static final int tv_pre_tips = 0x7f090578;

  public static final int tv_tiny = 0x7f090598;

  private R$id() {
  }
}

/*
 * Holds integer IDs for the tip and video margin attributes. The same values appear, in this
 * order, in R$styleable.FxCaptureView.
 */
package com.cydelor.fxcapture;

public final class R$attr {
  public static final int tip_bottom_margin = 0x7f04035c;

  public static final int tip_left_margin = 0x7f04035d;

  public static final int tip_right_margin = 0x7f04035e;

  public static final int tip_top_margin = 0x7f04035f;

  public static final int video_bottom_margin = 0x7f040389;

  public static final int video_left_margin = 0x7f04038a;

  public static final int video_right_margin = 0x7f04038b;

  public static final int video_top_margin = 0x7f04038c;

  private R$attr() {
  }
}

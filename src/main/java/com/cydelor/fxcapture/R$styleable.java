/*
 * Each FxCaptureView_ constant is an index into the FxCaptureView array.
 */
package com.cydelor.fxcapture;

public final class R$styleable {
  public static final int FxCaptureView_tip_bottom_margin = 0;

  public static final int FxCaptureView_tip_left_margin = 1;

  public static final int FxCaptureView_tip_right_margin = 2;

  public static final int FxCaptureView_tip_top_margin = 3;

  public static final int FxCaptureView_video_bottom_margin = 4;

  public static final int FxCaptureView_video_left_margin = 5;

  public static final int FxCaptureView_video_right_margin = 6;

  public static final int FxCaptureView_video_top_margin = 7;

  /**
   * The entries are the R$attr IDs in the same order, so index 0 is tip_bottom_margin and index 7
   * is video_top_margin. Reordering either side breaks this pairing.
   */
  public static final int[] FxCaptureView = {
    0x7f04035c, 0x7f04035d, 0x7f04035e, 0x7f04035f, 0x7f040389, 0x7f04038a, 0x7f04038b, 0x7f04038c
  };

  private R$styleable() {
  }
}

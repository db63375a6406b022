/*
 * Holds the integer resource IDs of the module's drawables as constants. The private constructor
 * prevents instantiation.
 */
package com.cydelor.fxcapture;

public final class R$drawable {
  public static final int fx_progress_horizontal_list = 0x7f080330;

  public static final int fx_progress_vertical_list = 0x7f080331;

  public static final int fx_video_extend = 0x7f080339;

  public static final int fx_video_player = 0x7f080341;

  public static final int fx_video_unextend = 0x7f080342;

  private R$drawable() {
  }
}

/*
 * Holds the ID of the layout that FxForegroundView inflates into itself.
 */
package com.cydelor.fxcapture;

public final class R$layout {
  public static final int layout_fx_capture = 0x7f0c00d5;

  private R$layout() {
  }
}

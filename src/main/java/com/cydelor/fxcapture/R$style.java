/*
 * Holds the resource ID of the FxProgressBar style as a constant.
 */
package com.cydelor.fxcapture;

public final class R$style {
  public static final int FxProgressBar = 0x7f1200ef;

  private R$style() {
  }
}

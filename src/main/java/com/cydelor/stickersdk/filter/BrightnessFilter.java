/*
 * A shader filter built on the shared adjust preset, whose brightness is written to the "bright"
 * uniform.
 */
package com.cydelor.stickersdk.filter;

public class BrightnessFilter extends FilterProgram {

  public BrightnessFilter() {
    super((FilterPresets.adjustFilter()));
  }

  public void setBrightness(float alpha) {
    setUniform1f("bright", alpha);
  }
}

/*
 * Lazily builds and caches three shared FilterInfo2 shader programs in static fields. setContext
 * must supply a Context before the first getter runs, because that Context is captured when each
 * program is constructed. Each getter builds its program on the first call and returns the same
 * instance on every later call. The public fields of the same names expose those cached instances
 * and stay null until their getter has run once.
 */
package com.cydelor.stickersdk.filter;

import android.content.Context;

import java.util.List;

public class FilterPresets {

  private static EmptyFilter presetArray[] = null;

  private static EmptyFilter presetFilterOne = null;
  private static EmptyFilter presetFilterTwo = null;
  private static EmptyFilter presetFilterThree = null;
  private static EmptyFilter presetFilterFour = null;
  private static EmptyFilter presetFilterFive = null;
  private static EmptyFilter presetFilterSix = null;
  private static EmptyFilter presetFilterSeven = null;
  private static EmptyFilter presetFilterEight = null;
  private static EmptyFilter presetFilterNine = null;
  private static EmptyFilter presetFilterTen = null;

  private static List<FilterInfo2> filterItems = null;
  private static List<FilterInfo2> extraFilterItems = null;

  private static String[] filterNames = {
    "milktea",
    "fall",
    "latte",
    "tint",
    "believe",
    "verdant",
    "sundae",
    "fancy",
    "eden",
    "stray",
    "starry",
    "dew",
    "neon",
    "Utopia",
    "Graffiti"
  };

  public static FilterInfo2 passthroughFilter = null;

  public static FilterInfo2 mvpFilter = null;

  public static FilterInfo2 adjustFilter = null;

  private static Context appContext = null;

  public static FilterInfo2 defaultFilter = null;

  /**
   * Must be called before any getter. A program built while appContext is still null keeps that
   * null Context for its lifetime.
   */
  public static void setContext(Context context) {
    appContext = context;
  }

  /**
   * The vertex shader copies positions and texture coordinates through unchanged, and the fragment
   * shader outputs the sampled texel, so the image is drawn as is.
   */
  public static FilterInfo2 passthroughFilter() {
    if (passthroughFilter == null) {
      passthroughFilter =
          new FilterInfo2(
              appContext,
              "attribute vec4 aPosition;attribute vec2 aTextureCoord;varying vec2 vTextureCoord;void main() {    gl_Position = aPosition;    vTextureCoord = aTextureCoord;}",
              "precision mediump float;varying vec2 vTextureCoord;uniform sampler2D texture;\tvoid main() {    vec4 color = texture2D(texture, vTextureCoord);  gl_FragColor = color;}");
    }
    return passthroughFilter;
  }

  /**
   * The vertex shader treats xy as a homogeneous 2D point and multiplies it as a row vector by the
   * 3x3 uMVPMatrix, keeping z. A pure translation needs tx and ty in the matrix's third row,
   * because vec3(x,y,1)*M puts row 3 into the result.
   */
  public static FilterInfo2 mvpFilter() {
    if (mvpFilter == null) {
      mvpFilter =
          new FilterInfo2(
              appContext,
              "uniform mat3 uMVPMatrix;attribute vec4 aPosition;attribute vec2 aTextureCoord;varying vec2 vTextureCoord;void main() {    gl_Position = vec4((vec3(aPosition.xy, 1.0)*uMVPMatrix).xy, aPosition.z, 1.0);    vTextureCoord = aTextureCoord;}",
              "precision mediump float;varying vec2 vTextureCoord;uniform sampler2D texture;\tvoid main() {    vec4 color = texture2D(texture, vTextureCoord);  gl_FragColor = color;}");
    }
    return mvpFilter;
  }

  public static FilterInfo2 adjustFilter() {
    if (adjustFilter == null) {
      // Loads the shader pair from this resource directory and then replaces only the vertex
      // shader with the passthrough one, so the loaded fragment shader supplies the adjust effect.
      adjustFilter = new FilterInfo2(appContext, "filters/default/adjust");
      adjustFilter.setVertexShader(
          "attribute vec4 aPosition;attribute vec2 aTextureCoord;varying vec2 vTextureCoord;void main() {    gl_Position = aPosition;    vTextureCoord = aTextureCoord;}");
    }
    return adjustFilter;
  }
}

package com.melnetor.collage;

/**
 * Type byte 0x03 marks array ids; values is entry 5, not 1.
 */
public final class R$array {
  public static final int adedit_makeup_order = 0x7f030000;
  public static final int values = 0x7f030005;
  /**
   * Not instantiable; constants only.
   */
  private R$array() {}
}

/*
 * Holds integer identifiers for array resources; the class is never instantiated.
 */
package com.cydelor.fx;

public final class R$array {
    public static final int adedit_makeup_order = 0x7f030000;
    public static final int values = 0x7f030005;

    private R$array() {
    }
}

/*
 * The two tracker precision choices, in ordinal order.
 */
package com.cydelor.mediabridgelib.detect;

public enum PrecisionType {
    NORMAL, MIDDLE
}

/*
 * Single-method callback that receives one boolean flag.
 */
package com.cydelor.render.e;

public interface BooleanCallback {
    void onFlag(boolean flag);
}

/*
 * Single-method callback that receives a pair of ints.
 */
package com.cydelor.render.e;

public interface IntIntCallback {
    void onIntPair(int first, int second);
}

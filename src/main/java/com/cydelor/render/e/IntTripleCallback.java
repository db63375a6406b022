/*
 * Single-method callback that receives three ints at once.
 */
package com.cydelor.render.e;

public interface IntTripleCallback {
    void onIntTriple(int first, int second, int third);
}

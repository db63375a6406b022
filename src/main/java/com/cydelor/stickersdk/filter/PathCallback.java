/*
 * Callback interface with one method that receives a path string.
 */
package com.cydelor.stickersdk.filter;

public interface PathCallback {
    void onPath(String path);
}

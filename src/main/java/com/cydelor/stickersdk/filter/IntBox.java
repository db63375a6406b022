/*
 * Plain mutable holder for four integer edges: left, top, right and bottom.
 */
package com.cydelor.stickersdk.filter;

public class IntBox {

    public int left;
    public int top;
    public int right;
    public int bottom;
}

/*
 * Status codes for an ad slot, each a distinct single bit, which AppAdManger turns into text.
 */
package com.cydelor.ad;

public class AdStatus {

    public static final int UNKNOW = 0x00000001;
    public static final int LOADING = 0x00000002;
    public static final int LOADSUCCESS = 0x00000004;
    public static final int LOADFAIL = 0x00000008;
    public static final int SHOWED = 0x00000010;
}

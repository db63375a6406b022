/*
 * Lists the two capture modes: normal and screen.
 */
package com.cydelor.stickersdk.adapter;

/**
 * 拍摄模式
 */
public enum CaptureMode {
    CAPTURE_MODE_NORMAL,
    CAPTURE_MODE_SCREEN
}

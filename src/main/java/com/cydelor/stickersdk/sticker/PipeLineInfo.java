/*
 * Pairs a frame-sequence name with its playback condition, which starts empty.
 */
package com.cydelor.stickersdk.sticker;

public class PipeLineInfo {
    public String name = null; // 帧序列文件名称
    public PipeConditionBean conditionBean = new PipeConditionBean(); // 播放详情描述
}

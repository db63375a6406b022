package com.cydelor.stickersdk.sticker;

/**
 * Plain config data; fields default to zero or null until filled.
 */
public class PipeConditionBean {
    public int type; // 播放方式
    public int repeat; // 播放次数
    public int count; // 帧数或者动画文件中的个数
    public String detail; // 播放素材

}

/*
 * Serializable message entry tied to a scene id and resource id, holding url, gif and share links,
 * day, resource type, name and copy text. enable is stored as an int but exposed as a boolean, and
 * isZipType classifies the url by its ending.
 */
package com.cydelor.shop.server.response;

import java.io.Serializable;

public class StickerMessage implements Serializable {

    private int sceneId;
    private String url;
    private String day;
    private String resType;
    private int resId;
    private String resName;
    private String copyWriting;
    /**
     * setEnable stores 1 or 0; isEnable accepts only 1, so any other stored value reads as false.
     */
    private int enable;
    private String gifUrl;
    private String shareUrl;

    public StickerMessage() {
    }

    public int getSceneId() {
        return sceneId;
    }

    public void setSceneId(int sceneId) {
        this.sceneId = sceneId;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public String getResType() {
        return resType;
    }

    public void setResType(String resType) {
        this.resType = resType;
    }

    public int getResId() {
        return resId;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }

    public String getResName() {
        return resName;
    }

    public void setResName(String resName) {
        this.resName = resName;
    }

    public String getCopyWriting() {
        return copyWriting;
    }

    public void setCopyWriting(String copyWriting) {
        this.copyWriting = copyWriting;
    }

    public boolean isEnable() {
        return enable == 1;
    }

    public void setEnable(boolean enable) {
        this.enable = enable ? 1 : 0;
    }

    public String getGifUrl() {
        return gifUrl;
    }

    public void setGifUrl(String gifUrl) {
        this.gifUrl = gifUrl;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    /**
     * A null url gives false. The check is a raw, case-sensitive suffix match with no dot, so
     * "a.7z" and "a.zip" qualify but "a.ZIP" does not.
     */
    public boolean isZipType() {
        if (url == null) {
            return false;
        }

        return url.endsWith("7z") || url.endsWith("zip");
    }
}

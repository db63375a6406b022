/*
 * Plain data holder for one sticker's decoded status: the sticker path plus flags that
 * StickerStateManager.applyState fills from status bits, except isFourGrid, which comes from the
 * path. applyState does not set the face-count and touch fields.
 */
package com.cydelor.render.sticker;

public class StickerState {
    public String stickerPath = "";
    public boolean isValid;
    public boolean isMouthOpen;
    public boolean isEyeBlink;
    public boolean isNeedFace;
    public boolean isNeedMouth;
    public boolean isNeedBlink;
    public boolean isNeedFrontCam;
    public boolean isNeedBackCam;
    public boolean isNeedLandscape;
    public boolean isNeedPortrait;
    public boolean isNeedVideo;
    /**
     * Set from the path rather than a status bit: true unless stickerPath ends with "Scene".
     */
    public boolean isFourGrid;
    public boolean isBgm;
    public boolean isMagic;
    /**
     * Face-count and touch requirements of the effect and whether the frame meets them, read by
     * EffectDispatcher.
     */
    public boolean needSingleFace;
    public boolean singleFaceMatched;
    public boolean needTwoFaces;
    public boolean twoFacesMatched;
    public boolean touchEnabled;

    /**
     * The face-count and touch fields are left out of this text.
     */
    @Override
    public String toString() {
        return "StickerState{" +
                "stickerPath='" + stickerPath + '\'' +
                ", isValid=" + isValid +
                ", isMouthOpen=" + isMouthOpen +
                ", isEyeBlink=" + isEyeBlink +
                ", isNeedFace=" + isNeedFace +
                ", isNeedMouth=" + isNeedMouth +
                ", isNeedBlink=" + isNeedBlink +
                ", isNeedFrontCam=" + isNeedFrontCam +
                ", isNeedBackCam=" + isNeedBackCam +
                ", isNeedLandscape=" + isNeedLandscape +
                ", isNeedPortrait=" + isNeedPortrait +
                ", isNeedVideo=" + isNeedVideo +
                ", isFourGrid=" + isFourGrid +
                ", isBgm=" + isBgm +
                ", isMagic=" + isMagic +
                '}';
    }
}

/*
 * Plain holder for one group-scene status: two paths and boolean flags, most of them filled from a
 * native state integer by GroupSceneStateManager.decodeState.
 */
package com.cydelor.render.groupScene;

public class GroupSceneState {
    /**
     * Set from bit 0. Bits 1 to 10, 12 and 13 fill the flags from isMouthOpen to isMagic in
     * declaration order. isFourGrid is taken from the path instead.
     */
    public boolean isValid;
    /**
     * Set before decoding, since isFourGrid depends on whether this path ends with "Scene".
     */
    public String groupScenePath = "";
    public String bgPath = "";
    public boolean isMouthOpen = false;
    public boolean isEyeBlink = false;
    public boolean isNeedFace = false;
    public boolean isNeedMouth = false;
    public boolean isNeedBlink = false;
    public boolean isNeedFrontCam = false;
    public boolean isNeedBackCam = false;
    public boolean isNeedLandscape = false;
    public boolean isNeedPortrait = false;
    public boolean isNeedVideo = false;
    public boolean isFourGrid = false;
    public boolean isBgm = false;
    public boolean isMagic = false;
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
        return "GroupSceneState{groupScenePath='" + this.groupScenePath + "'bgPath='" + this.bgPath + "', isValid=" + this.isValid + ", isMouthOpen=" + this.isMouthOpen + ", isEyeBlink=" + this.isEyeBlink + ", isNeedFace=" + this.isNeedFace + ", isNeedMouth=" + this.isNeedMouth + ", isNeedBlink=" + this.isNeedBlink + ", isNeedFrontCam=" + this.isNeedFrontCam + ", isNeedBackCam=" + this.isNeedBackCam + ", isNeedLandscape=" + this.isNeedLandscape + ", isNeedPortrait=" + this.isNeedPortrait + ", isNeedVideo=" + this.isNeedVideo + ", isFourGrid=" + this.isFourGrid + ", isBgm=" + this.isBgm + ", isMagic=" + this.isMagic + '}';
    }
}

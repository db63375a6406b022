/*
 * Works out mouth-open and eye-blink state from the first face's landmarks on each frame. It then
 * walks the sticker config's requirement flags and reports tip codes to a UserTipListener.
 * checkTips is called once per frame, because the blink state counts consecutive frames. setConfig
 * supplies the config and listener it reads. The getters return the state from the latest
 * checkTips call.
 */
package com.cydelor.stickersdk.filter;

import com.lanrovo.detect.FaceDetector;
import com.cydelor.stickersdk.sticker.StickerConfigInfo;
import com.cydelor.stickersdk.sticker.UserTipListener;

public class TipChecker {

    private StickerConfigInfo stickerConfig = null;
    private UserTipListener tipListener;

    private boolean mouthOpen;
    private boolean eyeBlink;
    private int blinkCount = 0;

    public boolean isMouthOpen(){
        return mouthOpen;
    }

    public boolean isEyeBlink(){
        return eyeBlink;
    }

    /**
     * Only facePoints[0] is examined; any other faces count only toward faceCount. Mouth and blink
     * state are updated even when no config is set.
     */
    public void checkTips(float[][] facePoints, boolean frontalCam, boolean landscape) {
        final int faceCount = facePoints != null ? facePoints.length : 0;

        if (faceCount > 0 && facePoints != null && facePoints[0] != null){
            mouthOpen = FaceDetector.isMouthOpen(facePoints[0], 0.3f);
        }else {
            mouthOpen = false;
        }

        if (faceCount > 0 && facePoints != null && facePoints[0] != null){
            // blinkCount counts consecutive closed-eye frames. It resets on an open-eye frame or
            // on a frame with no face. eyeBlink stays true while the eyes stay closed, so the
            // frames closed, closed, closed, open give false, true, true, false.
            if (FaceDetector.isEyesClosed(facePoints[0], 0.03f)){
                blinkCount++;
            }else {
                eyeBlink = false;
                blinkCount = 0;
            }

            // a blink counts only after two frames in a row
            if (blinkCount >= 2){
                eyeBlink = true;
            }
        }else {
            eyeBlink = false;
            blinkCount = 0;
        }

        // The steps run in a fixed order: face, front camera, back camera, landscape, portrait,
        // mouth, blink, video. For each enabled flag, one branch sends a code and returns, which
        // ends the walk, and the other branch sends a different code and continues. The face,
        // mouth and blink steps also send their continuing code when their flag is off. A null
        // listener suppresses every code, but the returns still happen.
        if (stickerConfig != null){

            if (stickerConfig.isNeedFace()){
                if (faceCount <= 0){
                    if (tipListener != null) tipListener.showTip(4097);
                    return;
                }else{
                    if (tipListener != null) tipListener.showTip(4096);
                }
            }else {
                if (tipListener != null) tipListener.showTip(4096);
            }

            if (stickerConfig.isNeedFrontCam()){
                if (!frontalCam){
                    if (tipListener != null) tipListener.showTip(4098);
                    return;
                }else {
                    if (tipListener != null) tipListener.showTip(4099);
                }
            }

            if (stickerConfig.isNeedBackCam()){
                if (frontalCam){
                    if (tipListener != null) tipListener.showTip(4100);
                    return;
                }else {
                    if (tipListener != null) tipListener.showTip(4101);
                }
            }

            if (stickerConfig.isNeedLandScape()){
                if (landscape){
                    if (tipListener != null) tipListener.showTip(4104);
                    return;
                }else {
                    if (tipListener != null) tipListener.showTip(4105);
                }
            }

            if (stickerConfig.isNeedPortrait()){
                if (!landscape) {
                    if (tipListener != null)
                        tipListener.showTip(4102);
                    return;
                }else {
                    if (tipListener != null)
                        tipListener.showTip(4103);
                }
            }

            if (stickerConfig.isNeedMouthOpen()){
                if (!mouthOpen){
                    if (tipListener != null) tipListener.showTip(4112);
                    return;
                }else {
                    if (tipListener != null) tipListener.showTip(4113);
                }
            }else{
                if (tipListener != null) tipListener.showTip(4113);
            }

            if (stickerConfig.isNeedEyeBlink()){
                if (!eyeBlink){
                    if (tipListener != null) tipListener.showTip(4115);
                    return;
                }else {
                    if (tipListener != null) tipListener.showTip(4116);
                }
            }else {
                if (tipListener != null) tipListener.showTip(4116);
            }

            // The video flag only sends its code; it never ends the walk.
            if (stickerConfig.isNeedVideo()){
                if (tipListener != null) tipListener.showTip(4114);
            }
        }
    }

    /**
     * A null config skips every tip step, and a null listener sends no codes.
     */
    public void setConfig(StickerConfigInfo config, UserTipListener listener) {
        stickerConfig = config;
        tipListener = listener;
    }
}

/*
 * Checks whether the current sticker or group-scene effect can run under the present conditions
 * and reports each check's outcome to an edit listener as a numeric code. dispatchEffects asks the
 * app mode singleton on every call which state to use. Both apply methods walk the same ordered
 * chain: face present, front camera, back camera, landscape, portrait, single-face match, two-face
 * match, then touch. A failed check sends its code and returns, so later checks are neither run
 * nor reported.
 */
package com.cydelor.justshot.camera;

import com.cydelor.advanceditor.editbase.listener.EditActionListener;
import com.cydelor.justshot.support.AppModeManager;
import com.cydelor.render.groupScene.GroupSceneState;
import com.cydelor.render.param.FaceInfoParam;
import com.cydelor.render.sticker.StickerState;

public class EffectDispatcher {
    private GroupSceneState groupState;
    private StickerState stickerState;
    private EditActionListener editListener;

    /**
     * Example: isNeedFace and isNeedFrontCam are set, faceCount is 2 and the back camera is in
     * use. The method sends 4096 for the face check, then 4098, and returns, so no orientation or
     * face-match code goes out.
     */
    private void applyGroupEffects(FaceInfoParam faceInfoParam, boolean isFrontCamera, boolean isPortrait) {
        if (this.groupState == null) return;

        // faceInfoParam is read only inside this branch, so a null value is never dereferenced
        // unless the state needs a face.
        if (this.groupState.isNeedFace) {
            if (faceInfoParam.faceCount <= 0) {
                if (editListener != null)
                    editListener.onEffectState(4097);
                return;
            } else {
                if (editListener != null)
                    editListener.onEffectState(4096);
            }
        } else {
            // The pass code is sent even when no face is required. With a state and a listener
            // set, the face check therefore reports on every call.
            if (editListener != null) editListener.onEffectState(4096);
        }

        // Unlike the face and match checks, the camera and orientation checks send nothing when
        // their flag is off.
        if (this.groupState.isNeedFrontCam) {
            if (isFrontCamera) {
                if (editListener != null)
                    editListener.onEffectState(4099);
            } else {
                if (editListener != null)
                    editListener.onEffectState(4098);
                return;
            }
        }

        // With both camera flags set, the chain stops on either camera: the back camera fails
        // above and the front camera fails here.
        if (this.groupState.isNeedBackCam) {
            if (isFrontCamera) {
                if (editListener != null)
                    editListener.onEffectState(4100);
                return;
            } else {
                if (editListener != null)
                    editListener.onEffectState(4101);
            }
        }

        // In the same way, setting both landscape and portrait makes the chain stop at one of
        // these two checks.
        if (this.groupState.isNeedLandscape) {
            if (isPortrait) {
                if (editListener != null)
                    editListener.onEffectState(4104);
                return;
            } else {
                if (editListener != null)
                    editListener.onEffectState(4105);
            }
        }
        if (this.groupState.isNeedPortrait) {
            if (!isPortrait) {
                if (editListener != null)
                    editListener.onEffectState(4102);
                return;
            } else {
                if (editListener != null)
                    editListener.onEffectState(4103);
            }
        }

        // The match flags are taken from the state as given; nothing here derives them from
        // faceInfoParam.
        if (this.groupState.needSingleFace) {
            if (!this.groupState.singleFaceMatched) {
                if (editListener != null)
                    editListener.onEffectState(4112);
                return;
            } else {
                if (editListener != null)
                    editListener.onEffectState(4113);
            }
        } else {
            // As with the face check, a match that is not required still reports its pass code.
            if (editListener != null)
                editListener.onEffectState(4113);
        }

        if (this.groupState.needTwoFaces) {
            if (!this.groupState.twoFacesMatched) {
                if (editListener != null)
                    editListener.onEffectState(4115);
                return;
            } else {
                if (editListener != null)
                    editListener.onEffectState(4116);
            }
        } else {
            if (editListener != null)
                editListener.onEffectState(4116);
        }
        // Touch is reported only when every earlier check passed, and nothing is sent when it is
        // off.
        if (this.groupState.touchEnabled) {
            if (editListener != null)
                editListener.onEffectState(4114);
        }
    }

    /**
     * Mirrors applyGroupEffects check for check, with the same codes and early returns, but reads
     * stickerState. Keeping the two chains in step keeps both modes reporting alike.
     */
    private void applyStickerEffects(FaceInfoParam faceInfoParam, boolean isFrontCamera, boolean isPortrait) {
        if (this.stickerState == null) return;

        if (this.stickerState.isNeedFace) {
            if (faceInfoParam.faceCount <= 0) {
                if (editListener != null)
                    editListener.onEffectState(4097);
                return;
            } else {
                if (editListener != null)
                    editListener.onEffectState(4096);
            }
        } else {
            if (editListener != null) editListener.onEffectState(4096);
        }

        if (this.stickerState.isNeedFrontCam) {
            if (isFrontCamera) {
                if (editListener != null)
                    editListener.onEffectState(4099);
            } else {
                if (editListener != null)
                    editListener.onEffectState(4098);
                return;
            }
        }

        if (this.stickerState.isNeedBackCam) {
            if (isFrontCamera) {
                if (editListener != null)
                    editListener.onEffectState(4100);
                return;
            } else {
                if (editListener != null)
                    editListener.onEffectState(4101);
            }
        }

        if (this.stickerState.isNeedLandscape) {
            if (isPortrait) {
                if (editListener != null)
                    editListener.onEffectState(4104);
                return;
            } else {
                if (editListener != null)
                    editListener.onEffectState(4105);
            }
        }
        if (this.stickerState.isNeedPortrait) {
            if (!isPortrait) {
                if (editListener != null)
                    editListener.onEffectState(4102);
                return;
            } else {
                if (editListener != null)
                    editListener.onEffectState(4103);
            }
        }

        if (this.stickerState.needSingleFace) {
            if (!this.stickerState.singleFaceMatched) {
                if (editListener != null)
                    editListener.onEffectState(4112);
                return;
            } else {
                if (editListener != null)
                    editListener.onEffectState(4113);
            }
        } else {
            if (editListener != null)
                editListener.onEffectState(4113);
        }

        if (this.stickerState.needTwoFaces) {
            if (!this.stickerState.twoFacesMatched) {
                if (editListener != null)
                    editListener.onEffectState(4115);
                return;
            } else {
                if (editListener != null)
                    editListener.onEffectState(4116);
            }
        } else {
            if (editListener != null)
                editListener.onEffectState(4116);
        }
        if (this.stickerState.touchEnabled) {
            if (editListener != null)
                editListener.onEffectState(4114);
        }
    }

    public void dispatchEffects(FaceInfoParam faceInfoParam, boolean isFrontCamera, boolean isPortrait) {
        // The mode is queried per call, so a mode switch takes effect on the next dispatch and
        // neither stored state is cleared.
        if (AppModeManager.getInstance().isGroupSceneMode()) {
            applyGroupEffects(faceInfoParam, isFrontCamera, isPortrait);
        } else {
            applyStickerEffects(faceInfoParam, isFrontCamera, isPortrait);
        }
    }

    public void setGroupState(GroupSceneState state) {
        // A null state makes dispatches in group mode report nothing.
        this.groupState = state;
    }

    public void setStickerState(StickerState state) {
        this.stickerState = state;
    }

    public void setEditListener(EditActionListener listener) {
        // With a null listener every check still runs but reports nothing.
        this.editListener = listener;
    }
}

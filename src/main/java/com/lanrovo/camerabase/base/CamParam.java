/*
 * Holds the mutable state shared by one camera session: the selected camera, the three rotations,
 * the clip, picture and preview sizes, the flash and focus support flags, and the open, preview
 * and switching flags. Only getFacing does any camera work: it asks the camera service about
 * cameraId and falls back to the stored facing. The getters return the stored Point and Size
 * objects themselves, so a caller that changes one changes this state. The three Size fields are
 * final, and their setters pass the new values to set on those same objects.
 */
package com.lanrovo.camerabase.base;

import android.graphics.Point;
import android.hardware.Camera;

import com.lanrovo.camerabase.options.CameraState;
import com.lanrovo.camerabase.options.Facing;
import com.lanrovo.camerabase.options.Flash;
import com.lanrovo.camerabase.options.SessionType;

/**
 * State of one camera: which camera, its rotations, chosen sizes, the clip ratio of the preview,
 * flash and focus support, and where it is in its open/preview/capture cycle.
 */
public class CamParam {
    /**
     * Index passed to Camera.getCameraInfo; 0 is the first camera the device lists.
     */
    private int cameraId = 0;
    private CameraState cameraState = CameraState.STATE_PREVIEW_STOPPED;
    /**
     * Read only when getFacing cannot query cameraId, so after setFacing the getter may still
     * report the hardware facing of cameraId.
     */
    private Facing facing = Facing.BACK;
    private Flash flash = Flash.OFF;
    private boolean torchFlash = true;
    /**
     * Clip aspect held as x by y, 16 by 9 until set.
     */
    private Point ratioClip = new Point(16, 9);
    private int rotCamera;
    private int rotDevice;
    private int rotPicture;
    private SessionType sessionType = SessionType.PICTURE;
    private final Size sizeClip = new Size(0, 0);
    private final Size sizePicture = new Size(0, 0);
    private final Size sizePreview = new Size(0, 0);
    /**
     * These three flags are volatile so a write on one thread is seen by reads on others without
     * locking, but they are not updated together as one step.
     */
    private volatile boolean cameraOpen;
    private volatile boolean inSwitching;
    private volatile boolean previewAvailable;
    private boolean supportAutoFocus;
    private boolean supportFocusAreas;
    private boolean supportMeteringAreas;

    public int getCameraId() {
        return cameraId;
    }

    public void setCameraId(int cameraId) {
        this.cameraId = cameraId;
    }

    public CameraState getCameraState() {
        return cameraState;
    }

    public void setCameraState(CameraState cameraState) {
        this.cameraState = cameraState;
    }

    /**
     * The facing of the camera cameraId names, when the device can tell; else the facing last set.
     */
    public Facing getFacing() {
        try {
            // The range check keeps getCameraInfo from being called with an index the device does
            // not have, and a camera service failure is caught, so both cases end in the stored
            // facing.
            if (cameraId >= 0 && cameraId < Camera.getNumberOfCameras()) {
                Camera.CameraInfo info = new Camera.CameraInfo();
                Camera.getCameraInfo(cameraId, info);
                return Facing.fromValue(info.facing);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        return facing;
    }

    public void setFacing(Facing facing) {
        this.facing = facing;
    }

    public boolean isFrontCamera() {
        // Goes through getFacing, so each call may query the camera service.
        return getFacing() == Facing.FRONT;
    }

    public Flash getFlash() {
        return flash;
    }

    public void setFlash(Flash flash) {
        this.flash = flash;
    }

    /**
     * Whether flash ON on the front camera is done with the torch.
     */
    public boolean isTorchFlash() {
        return torchFlash;
    }

    public void setTorchFlash(boolean torchFlash) {
        this.torchFlash = torchFlash;
    }

    /**
     * Returns the stored Point itself, not a copy.
     */
    public Point getRatioClip() {
        return ratioClip;
    }

    public void setRatioClip(Point ratioClip) {
        this.ratioClip = ratioClip;
    }

    public int getRotCamera() {
        return rotCamera;
    }

    public void setRotCamera(int rotCamera) {
        this.rotCamera = rotCamera;
    }

    public int getRotDevice() {
        return rotDevice;
    }

    public void setRotDevice(int rotDevice) {
        this.rotDevice = rotDevice;
    }

    public int getRotPicture() {
        return rotPicture;
    }

    public void setRotPicture(int rotPicture) {
        this.rotPicture = rotPicture;
    }

    public SessionType getSessionType() {
        return sessionType;
    }

    public void setSessionType(SessionType sessionType) {
        this.sessionType = sessionType;
    }

    /**
     * The same Size object is returned on every call.
     */
    public Size getSizeClip() {
        return sizeClip;
    }

    public void setSizeClip(int width, int height) {
        sizeClip.set(width, height);
    }

    public Size getSizePicture() {
        return sizePicture;
    }

    public void setSizePicture(int width, int height) {
        sizePicture.set(width, height);
    }

    public Size getSizePreview() {
        return sizePreview;
    }

    public void setSizePreview(int width, int height) {
        sizePreview.set(width, height);
    }

    public boolean isCameraOpen() {
        return cameraOpen;
    }

    /**
     * Nothing here opens or closes the camera; this flag only records what a caller sets.
     */
    public void setCameraOpen(boolean cameraOpen) {
        this.cameraOpen = cameraOpen;
    }

    public boolean isInSwitching() {
        return inSwitching;
    }

    public void setInSwitching(boolean inSwitching) {
        this.inSwitching = inSwitching;
    }

    public boolean isPreviewAvailable() {
        return previewAvailable;
    }

    public void setPreviewAvailable(boolean previewAvailable) {
        this.previewAvailable = previewAvailable;
    }

    public boolean isSupportAutoFocus() {
        return supportAutoFocus;
    }

    public void setSupportAutoFocus(boolean supportAutoFocus) {
        this.supportAutoFocus = supportAutoFocus;
    }

    public boolean isSupportFocusAreas() {
        return supportFocusAreas;
    }

    public void setSupportFocusAreas(boolean supportFocusAreas) {
        this.supportFocusAreas = supportFocusAreas;
    }

    public boolean isSupportMeteringAreas() {
        return supportMeteringAreas;
    }

    public void setSupportMeteringAreas(boolean supportMeteringAreas) {
        this.supportMeteringAreas = supportMeteringAreas;
    }

    @Override
    public String toString() {
        // Prints the stored facing field, which can differ from what getFacing reports.
        return "CamParam{cameraId=" + cameraId + ", facing=" + facing + ", state=" + cameraState
                + ", flash=" + flash + ", rotCamera=" + rotCamera + ", rotDevice=" + rotDevice
                + ", rotPicture=" + rotPicture + ", preview=" + sizePreview + ", clip=" + sizeClip
                + ", picture=" + sizePicture + ", ratioClip=" + ratioClip + ", session=" + sessionType + "}";
    }
}

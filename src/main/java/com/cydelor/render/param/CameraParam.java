package com.cydelor.render.param;

/**
 * A captured NV21 camera frame to render into a picture, with the camera's rotation and the faces
 * found in it.
 */
public class CameraParam extends ReadPixelsParam {
    public byte[] data;
    public int cameraRotation;
    public FaceInfoParam faceInfo;
}

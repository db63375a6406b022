/*
 * Holds the faces of one camera frame in two sets of arrays beside a few scalar fields, and can
 * copy itself. Every array starts null until a tracker or converter fills it. snapshot takes a
 * deep copy, so a frame's face data can be kept or handed to another thread while the live object
 * keeps changing.
 */
package com.cydelor.render.param;

/**
 * Faces found in the current camera frame, as the tracker reports them, and the form the renderer
 * takes them in.
 */
public class FaceInfoParam {
    public int faceCount;
    public int orientation;
    public int[] faceIds;
    public float[] facePoints;
    public float[] yawRotations;
    public float[] rollRotations;
    public float[] pitchRotations;
    public float[] moveX;
    public float[] moveY;
    public float[] scales;
    public long timestamp;

    public float[] faceRects;
    public float[] landmarks;
    public int landmarkCount;
    public float[] eulerAngles;
    public float[] transforms;
    public float[] visibilities;
    public float[] scores;
    public int rotation;
    public int imageWidth;
    public int imageHeight;

    /**
     * A copy that later tracker updates do not change.
     */
    public FaceInfoParam snapshot() {
        // Each array is cloned, so the copy shares no array with this object. A null array stays
        // null. Counts, sizes, rotation and timestamp are copied by value. A new field needs its
        // own line here, or the copy will silently leave it at its default.
        FaceInfoParam copy = new FaceInfoParam();
        copy.faceCount = faceCount;
        copy.orientation = orientation;
        copy.faceIds = faceIds == null ? null : faceIds.clone();
        copy.facePoints = facePoints == null ? null : facePoints.clone();
        copy.yawRotations = yawRotations == null ? null : yawRotations.clone();
        copy.rollRotations = rollRotations == null ? null : rollRotations.clone();
        copy.pitchRotations = pitchRotations == null ? null : pitchRotations.clone();
        copy.moveX = moveX == null ? null : moveX.clone();
        copy.moveY = moveY == null ? null : moveY.clone();
        copy.scales = scales == null ? null : scales.clone();
        copy.timestamp = timestamp;
        copy.faceRects = faceRects == null ? null : faceRects.clone();
        copy.landmarks = landmarks == null ? null : landmarks.clone();
        copy.landmarkCount = landmarkCount;
        copy.eulerAngles = eulerAngles == null ? null : eulerAngles.clone();
        copy.transforms = transforms == null ? null : transforms.clone();
        copy.visibilities = visibilities == null ? null : visibilities.clone();
        copy.scores = scores == null ? null : scores.clone();
        copy.rotation = rotation;
        copy.imageWidth = imageWidth;
        copy.imageHeight = imageHeight;
        return copy;
    }
}

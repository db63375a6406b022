/*
 * Builds FaceInfo rectangles for the face, both eyes and the mouth. createDefault lays them out
 * centred in an image of the given size, and createFromLandmarks builds them around given eye and
 * mouth points. Both methods size the parts in integer twentieths or quarters of the face box, and
 * the division truncates.
 */
package com.cydelor.beautyedit.facegeometry;

import android.graphics.Rect;

import com.cydelor.beautyedit.bean.FaceInfo;

public class FaceInfoFactory {
    /**
     * For 800x600: size 300, face (250,150,550,450), eye1 (280,180,370,255), eye2
     * (430,180,520,255), mouth (325,345,475,420).
     */
    public static FaceInfo createDefault(int width, int height) {
        FaceInfo info = new FaceInfo();
        final int size = Math.min(width, height) / 2;
        final int l = (width - size) / 2, t = (height - size) / 2;
        info.face = new Rect(l, t, l + size, t + size);

        final int halfWidth = size * 6 / 20;
        final int halfHeight = size * 5 / 20;
        final int offsetX = size * 2 / 20;
        final int l1 = l + offsetX, r1 = l + offsetX + halfWidth;
        // The second eye starts 12/20 of the way across, mirroring the first eye's 2/20 offset
        // from the left.
        final int l2 = l + size * 12 / 20, r2 = l2 + halfWidth;
        final int t1 = t + offsetX, b1 = t + offsetX + halfHeight;
        info.eye1 = new Rect(l1, t1, r1, b1);
        info.eye2 = new Rect(l2, t1, r2, b1);

        final int mouthWidth = size * 1 / 2, mouthHeight = size * 1 / 4;
        final int mouthLeft = l + size / 4, mouthTop = t + size * 13 / 20;
        info.mouth = new Rect( mouthLeft, mouthTop, mouthLeft + mouthWidth, mouthTop + mouthHeight);

        return info;
    }

    /**
     * For eyes (100,200) and (200,200) with mouth (150,300): face (50,155,250,355), eye1
     * (70,175,130,225), eye2 (170,175,230,225), mouth (100,275,200,325).
     */
    public static FaceInfo createFromLandmarks(int leftEyeX, int leftEyeY, int rightEyeX, int rightEyeY,
                                               int mouthX, int mouthY) {
        int rEyeX, rEyeY, lEyeX, lEyeY;
        // The point with the smaller x becomes lEye, whatever order the caller passes the eyes in.
        if (leftEyeX > rightEyeX) {
            rEyeX = leftEyeX;
            rEyeY = leftEyeY;
            lEyeX = rightEyeX;
            lEyeY = rightEyeY;
        } else {
            rEyeX = rightEyeX;
            rEyeY = rightEyeY;
            lEyeX = leftEyeX;
            lEyeY = leftEyeY;
        }

        FaceInfo info = new FaceInfo();
        // The face width is twice the eye spacing, and its height is twice the drop from the left
        // eye to the mouth.
        final int size = (rEyeX - lEyeX) * 2;
        final int weight = (mouthY - lEyeY) * 2;

        final int l = lEyeX - size / 4, t = lEyeY - weight * 9 / 40;
        info.face = new Rect(l, t, l + size, t + weight);

        final int halfWidth = size * 6 / 20;
        final int halfHeight = weight * 5 / 20;
        // Each eye box is centred on its landmark and sized 6/20 of the face width by 5/20 of its
        // height.
        int l1 = lEyeX - halfWidth / 2, t1 = lEyeY - halfHeight / 2;
        int r1 = lEyeX + halfWidth / 2, b1 = lEyeY + halfHeight / 2;
        info.eye1 = new Rect(l1, t1, r1, b1);
        l1 = rEyeX - halfWidth / 2;
        t1 = rEyeY - halfHeight / 2;
        r1 = rEyeX + halfWidth / 2;
        b1 = rEyeY + halfHeight / 2;
        info.eye2 = new Rect(l1, t1, r1, b1);

        final int mouthWidth = size * 1 / 2, mouthHeight = weight * 1 / 4;
        // The mouth box is centred on the mouth point.
        final int mouthLeft = mouthX - mouthWidth / 2, mouthTop = mouthY - mouthHeight / 2;
        info.mouth = new Rect( mouthLeft, mouthTop,
                mouthX + mouthWidth / 2, mouthY + mouthHeight / 2);

        return info;
    }

}

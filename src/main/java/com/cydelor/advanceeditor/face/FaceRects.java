/*
 * Builds the FaceInfo rectangles for a face, its two eyes and its mouth, then trims them to the
 * image. One builder centres a fixed layout in the image, and the other scales the layout from the
 * eye and mouth points. Both builders size the eyes and mouth with the same twentieths of the face
 * box. clipToBounds changes the rectangles in place and needs all four to be set, which both
 * builders do.
 */
package com.cydelor.advanceeditor.face;

import android.graphics.Rect;

import com.cydelor.beautyedit.bean.FaceInfo;

public class FaceRects {

    public static FaceInfo createDefaultFace(int width, int height) {

        FaceInfo faceInfo = new FaceInfo();
        // The face is a square half the shorter side, centred in the image; for example, 400x300
        // gives size 150 at (125,75)-(275,225).
        int size = Math.min(width, height) / 2;
        int xPos = (width - size) / 2;
        int yPos = (height - size) / 2;
        faceInfo.face = new Rect(xPos, yPos, xPos + size, yPos + size);

        // Each eye is 6/20 by 5/20 of the face and starts 2/20 down; size 150 gives 45x37 eyes at
        // y 90, the left one at x 140 and the right one at x 215 (12/20 in).
        int eyeWidth = 6 * size / 20;
        int eyeHeight = 5 * size / 20;
        int eyeY = yPos + 2 * size / 20;

        int eyeX = xPos + 2 * size / 20;
        faceInfo.eye1 = new Rect(eyeX, eyeY, eyeX + eyeWidth, eyeY + eyeHeight);

        eyeX = xPos + 12 * size / 20;
        faceInfo.eye2 = new Rect(eyeX, eyeY, eyeX + eyeWidth, eyeY + eyeHeight);

        // The mouth is half the face wide and a quarter tall, indented a quarter and starting
        // 13/20 down; size 150 gives (162,172)-(237,209).
        int lip_width = size / 2;
        int lip_height = size / 4;
        xPos = xPos + size / 4;
        yPos = yPos + 13 * size / 20;
        faceInfo.mouth = new Rect(xPos, yPos, xPos + lip_width, yPos + lip_height);

        return faceInfo;
    }

    // (x1, y1) and (x2, y2) are the eye centres, (x3, y3) the mouth centre.
    public static FaceInfo createFaceFromPoints(int x1, int y1, int x2, int y2, int x3, int y3) {
        int leftEyeX, leftEyeY;
        int rightEyeX, rightEyeY;
        // The eye points may come in either order; the one with the smaller x becomes eye1, and on
        // a tie the first point counts as the left eye.
        if (x1 > x2) {
            leftEyeX = x2;
            leftEyeY = y2;
            rightEyeX = x1;
            rightEyeY = y1;
        } else {
            leftEyeX = x1;
            leftEyeY = y1;
            rightEyeX = x2;
            rightEyeY = y2;
        }

        FaceInfo faceInfo = new FaceInfo();
        int deltaX = rightEyeX - leftEyeX;
        // The face is twice the eye spacing wide and twice the drop from the left eye to the mouth
        // tall; eyes (100,100),(200,100) and mouth (150,180) give 200x160 at (50,64), since
        // 160*9/40 is 36.
        int width = deltaX * 2;
        int height = y3 - leftEyeY;
        height *= 2;
        int faceX = leftEyeX - (width / 4);
        int faceY = leftEyeY - (height * 9 / 40);
        faceInfo.face = new Rect(faceX, faceY, faceX + width, faceY + height);

        int eyeW = width * 6 / 20;
        int eyeH = height * 5 / 20;
        int lipW = width * 1 / 2;
        int lipH = height * 1 / 4;
        // Each part is centred on its given point; the example gives 60x40 eyes and a 100x40 mouth
        // spanning (100,160)-(200,200).
        faceInfo.eye1 = new Rect(leftEyeX - eyeW / 2, leftEyeY - eyeH / 2,
                leftEyeX + eyeW / 2, leftEyeY + eyeH / 2);
        faceInfo.eye2 = new Rect(rightEyeX - eyeW / 2, rightEyeY - eyeH / 2,
                rightEyeX + eyeW / 2, rightEyeY + eyeH / 2);
        faceInfo.mouth = new Rect(x3 - lipW / 2, y3 - lipH / 2, x3 + lipW / 2, y3 + lipH / 2);

        return faceInfo;
    }

    // Clip the rect to the boundary of the image.
    public static void clipToBounds(int width, int height, FaceInfo faceInfo) {
        // Rect.intersect changes only a rect that overlaps these bounds; a rect lying wholly
        // outside stays as it was.
        Rect outsize = new Rect(0, 0, width - 1, height - 1);
        faceInfo.face.intersect(outsize);
        faceInfo.eye1.intersect(outsize);
        faceInfo.eye2.intersect(outsize);
        faceInfo.mouth.intersect(outsize);
    }
}

/*
 * Checks that FaceRects builds face, eye and mouth rectangles from two eye points and a mouth
 * point, clips them to image bounds, and agrees with FaceInfoFactory on the same inputs.
 */
package com.cydelor.advanceeditor.face;

import static org.junit.Assert.assertEquals;

import android.graphics.Rect;

import com.cydelor.beautyedit.bean.FaceInfo;
import com.cydelor.beautyedit.facegeometry.FaceInfoFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FaceRectsTest {

    @Test
    public void faceFromPointsSortsEyesAndClips() {
        // eyes given right-first; the smaller x becomes eye1
        FaceInfo info = FaceRects.createFaceFromPoints(200, 200, 100, 200, 150, 300);
        // The expected face is 200 wide and 200 tall, twice the 100-pixel eye gap, and is centred
        // on the eyes' midpoint x of 150.
        assertEquals(new Rect(50, 155, 250, 355), info.face);
        assertEquals(100, info.eye1.centerX());
        assertEquals(200, info.eye2.centerX());
        assertEquals(new Rect(100, 275, 200, 325), info.mouth);

        FaceRects.clipToBounds(220, 300, info);
        // With bounds of 220 by 300, only right and bottom are cut, to 219 and 299, one less than
        // the width and height.
        assertEquals(new Rect(50, 155, 219, 299), info.face);
        // the same landmarks give the same face through the beauty editor's factory
        assertEquals(new Rect(50, 155, 250, 355),
                FaceInfoFactory.createFromLandmarks(200, 200, 100, 200, 150, 300).face);
    }

    @Test
    public void defaultFaceIsCentredHalfOfShorterSide() {
        FaceInfo info = FaceRects.createDefaultFace(800, 600);
        // The shorter side of 600 gives a 300 square, and centring it in 800 by 600 puts the left
        // edge at 250 and the top at 150.
        assertEquals(new Rect(250, 150, 550, 450), info.face);
        assertEquals(info.face, FaceInfoFactory.createDefault(800, 600).face);
    }
}

package com.cydelor.beautyedit;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import com.cydelor.advanceditor.editbase.EditorConfig;
import com.cydelor.advanceditor.editbase.editor.BaseEditor;
import com.cydelor.advanceeditor.face.FaceRects;
import com.cydelor.beautyedit.bean.FaceInfo;
import com.cydelor.beautyedit.bean.FeatureInfo;
import com.cydelor.beautyedit.bean.StyleInfo;
import com.cydelor.beautyedit.makeup.MakeupEngine;

/**
 * Editor of the beauty panels: finds the face of the session's photo through the MakeupEngine,
 * renders a feature or style into a preview that the display shows, and takes the preview as the
 * session's new bitmap on apply.
 */
public class BeautyEditor extends BaseEditor {

    private MakeupEngine engine;
    private FaceInfo faceInfo;
    private Bitmap source;
    private Bitmap preview;

    public BeautyEditor(EditorConfig config) {
        super(config);
        source = getImage() == null ? null : getImage().getBitmap();
        if (source == null) {
            return;
        }
        engine = new MakeupEngine(source);
        Rect face = engine.detectFaceRect();
        if (face != null) {
            // the face rect gives eyes and mouth at their usual places in it
            FaceInfo found = FaceRects.createDefaultFace(face.width(), face.height());
            found.face.offset(face.left, face.top);
            found.eye1.offset(face.left, face.top);
            found.eye2.offset(face.left, face.top);
            found.mouth.offset(face.left, face.top);
            found.face.set(face);
            setFaceInfo(found);
        }
    }

    /** Whether a face is known, detected or placed by the user. */
    public boolean isValid() {
        return engine != null && faceInfo != null;
    }

    public FaceInfo getFaceInfo() {
        return faceInfo;
    }

    /** Sets the face the effects work on (after detection or the user moving the face points). */
    public void setFaceInfo(FaceInfo info) {
        faceInfo = info;
        FaceRects.clipToBounds(source.getWidth(), source.getHeight(), faceInfo);
        engine.updateFace(faceInfo);
    }

    /** Renders one feature at a level (0 shows the photo as it is). */
    public Bitmap applyFeature(int mode, int level) {
        if (!isValid()) {
            return null;
        }
        engine.applyFeature(new FeatureInfo(mode, level));
        return render();
    }

    /** Renders a set of features together. */
    public Bitmap applyStyle(StyleInfo style) {
        if (!isValid()) {
            return null;
        }
        engine.applyStyle(style);
        return render();
    }

    private Bitmap render() {
        Bitmap out = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        engine.applyEffect(out);
        preview = out;
        return out;
    }

    public Bitmap getPreview() {
        return preview;
    }

    /** Takes the preview as the session's new bitmap; false when nothing was rendered. */
    public boolean apply() {
        if (preview == null) {
            return false;
        }
        onBitmapUpdated(preview);
        preview = null;
        return true;
    }

    @Override
    public void draw(Canvas canvas) {
        if (preview == null || showOriginal) {
            super.draw(canvas);
            return;
        }
        if (imageRect != null) {
            canvas.drawBitmap(preview, null, imageRect, null);
        }
    }

    @Override
    public void destroy() {
        if (engine != null) {
            engine.release();
            engine = null;
        }
        preview = null;
    }
}

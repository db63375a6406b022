package com.cydelor.beautyedit.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.cydelor.advanceditor.editbase.EditorConfig;
import com.cydelor.beautyedit.R;
import com.cydelor.beautyedit.bean.FaceInfo;
import com.cydelor.beautyedit.ui.FacePointDisplayView;

/**
 * A beauty panel with one strength slider (0..100): each change renders the panel's makeup
 * feature on the found face into the preview; Confirm takes the preview into the photo.
 * The face points can be dragged to correct the face.
 */
public class BeautyFeatureView extends BeautyEditorViewBase {

    /** Makeup feature modes of the MakeupEngine (0..12). */
    public static final int SOFTEN = 0, WHITEN = 1, FACE_TRIM = 2, ENLARGE_EYES = 3, EYE_SHINE = 4,
            EYE_CIRCLE = 5, TEETH_WHITEN = 6, FLECKER_REMOVE = 7, THIN_OF_WING = 8, RESHAPE = 9,
            FACE_COLOR = 10, DEBLEMISH = 11;

    protected final int feature;
    protected int level = 50;
    private SeekBar levelBar;
    private TextView levelText;

    public BeautyFeatureView(Context context, EditorConfig config, int editMode, int feature) {
        super(context, config, editMode);
        this.feature = feature;
        RelativeLayout.inflate(getContext(), R.layout.adedit_editor_panel_beauty_bottom, bottomPanel);
        levelBar = findViewById(R.id.beauty_level_seekbar);
        levelText = findViewById(R.id.beauty_level_text);
        levelBar.setProgress(level);
        levelText.setText(String.valueOf(level));
        levelBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                level = progress;
                levelText.setText(String.valueOf(progress));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                render();
            }
        });
        setupButtons();
        if (beautyEditor != null && beautyEditor.isValid()) {
            Bitmap photo = beautyEditor.getImage().getBitmap();
            facePointView.setFaceInfo(beautyEditor.getFaceInfo(), photo.getWidth(), photo.getHeight());
        }
        facePointView.setOnFaceChangedListener(new FacePointDisplayView.OnFaceChangedListener() {
            @Override
            public void onFaceChanged(FaceInfo faceInfo) {
                beautyEditor.setFaceInfo(faceInfo);
                render();
            }
        });
        refresh();
    }

    public int getLevel() {
        return level;
    }

    /** Sets the strength and renders it, as the slider does. */
    public void setLevel(int level) {
        levelBar.setProgress(level);
        render();
    }

    @Override
    protected void onReady() {
        if (beautyEditor.getPreview() == null) {
            render();
        }
    }

    /** Renders the panel's effect at the current level into the preview. */
    protected void render() {
        if (!canApply()) {
            return;
        }
        beautyEditor.applyFeature(feature, level);
        editView.invalidate();
    }

    @Override
    protected void onConfirm() {
        if (canApply()) {
            beautyEditor.apply();
        }
        close(0);
    }
}

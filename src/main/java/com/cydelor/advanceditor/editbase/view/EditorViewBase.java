package com.cydelor.advanceditor.editbase.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.cydelor.advanceditor.editbase.EditorConfig;
import com.cydelor.advanceditor.editbase.base.ResourceInfo;
import com.cydelor.advanceditor.editbase.base.ResourceListener;
import com.cydelor.advanceditor.editbase.editor.BaseEditor;
import com.cydelor.advanceditor.editbase.engine.EditEngine;
import com.cydelor.advanceditor.photoedit.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the editor's screens and panels: a top bar, the photo (editView), a bottom panel the
 * subclass fills, an original button, history buttons and an optional strength slider.
 * A panel ends with close(code): -1 cancel, 0 confirmed; the host hears it through its
 * OnCloseListener and, for openPanel, its PanelOpener.
 */
public class EditorViewBase extends RelativeLayout {

    /** Told when a panel closes, with its result code. */
    public interface OnCloseListener {
        void onClose(EditorViewBase view, int resultCode);
    }

    /** Opens the panel of an edit type (the host's job). */
    public interface PanelOpener {
        void openPanel(int type);
    }

    protected Context context;
    protected EditorConfig editorEnv;
    protected Context engineContext;
    protected EditEngine editEngine;
    protected BaseEditor editor;
    protected int editType;
    protected ResourceListener resourceListener;

    protected ViewGroup topPanel;
    protected ViewGroup bottomPanel;
    protected View bottomBarView;
    protected View toolbarView;
    protected View leftButton;
    protected View rightButton;
    protected ScaledDisplayView editView;
    protected View originalButton;
    protected View originalImageView;
    protected View editImageView;
    protected ImageView previousButton;
    protected ImageView nextButton;
    protected View historyLayout;
    protected View optionPanel;
    protected View secondaryView;
    protected View strengthPanel;
    protected SeekBar strengthSeekBar;
    protected TextView strengthText;
    protected View contentView;
    protected View fadeView;
    protected TextView titleView;

    private int resultCode = -1;
    private boolean closed = false;
    private OnCloseListener closeListener;
    private PanelOpener panelOpener;

    public EditorViewBase(Context context, EditorConfig config, int mode) {
        super(context);
        this.context = context;
        this.editorEnv = config;
        this.engineContext = context;
        this.editType = mode;
        init();
        editEngine = createPresenter(config);
        editor = createEditor(config);
        editView.setEngine(editEngine != null ? editEngine : editor);
    }

    public EditorViewBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.engineContext = context;
        init();
    }

    private void init() {
        inflateLayout();
        topPanel = findViewById(R.id.editor_panel_top);
        bottomPanel = findViewById(R.id.editor_panel_bottom);
        bottomBarView = findViewById(R.id.editor_bottom_bar);
        toolbarView = findViewById(R.id.editor_toolbar);
        leftButton = findViewById(R.id.editor_button_left);
        rightButton = findViewById(R.id.editor_button_right);
        editView = findViewById(R.id.editor_display_view);
        originalButton = findViewById(R.id.editor_button_original);
        originalImageView = findViewById(R.id.editor_original_icon);
        editImageView = findViewById(R.id.editor_edit_icon);
        previousButton = findViewById(R.id.editor_button_previous);
        nextButton = findViewById(R.id.editor_button_next);
        historyLayout = findViewById(R.id.editor_history_layout);
        optionPanel = findViewById(R.id.editor_option_panel);
        secondaryView = findViewById(R.id.editor_secondary_view);
        strengthPanel = findViewById(R.id.editor_strength_panel);
        strengthSeekBar = findViewById(R.id.editor_strength_seekbar);
        strengthText = findViewById(R.id.editor_strength_text);
        contentView = findViewById(R.id.editor_content_view);
        fadeView = findViewById(R.id.editor_fade_view);
        titleView = findViewById(R.id.editor_title);
        if (originalButton != null) {
            // Held down, the original photo shows; released, the edit shows again.
            originalButton.setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (!v.isEnabled()) {
                        return false;
                    }
                    int action = event.getActionMasked();
                    if (action == MotionEvent.ACTION_DOWN) {
                        setOriginal(true);
                    } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                        setOriginal(false);
                    }
                    return true;
                }
            });
        }
    }

    /** Inflates the view's layout into itself. */
    protected void inflateLayout() {
        RelativeLayout.inflate(getContext(), R.layout.adedit_photo_edit_view_base, this);
    }

    /** The engine the panel edits with; null to show the editor. */
    protected EditEngine createPresenter(EditorConfig config) {
        return null;
    }

    protected BaseEditor createEditor(EditorConfig config) {
        return new BaseEditor(config);
    }

    public int getEditType() {
        return editType;
    }

    public void setOnCloseListener(OnCloseListener listener) {
        closeListener = listener;
    }

    public void setPanelOpener(PanelOpener opener) {
        panelOpener = opener;
    }

    /** Asks the host to open the panel of the given edit type. */
    protected void openPanel(int type) {
        if (panelOpener != null) {
            panelOpener.openPanel(type);
        }
    }

    /** Ends the panel with a result code (-1 cancel, 0 confirmed); only the first call counts. */
    public void close(int code) {
        if (closed) {
            return;
        }
        closed = true;
        resultCode = code;
        if (closeListener != null) {
            closeListener.onClose(this, code);
        }
    }

    public void setResult(int code) {
        resultCode = code;
    }

    public int getResult() {
        return resultCode;
    }

    /** Closes with the result set by setResult (cancel by default). */
    public void cancel() {
        close(resultCode);
    }

    public void confirm() {
        onConfirm();
    }

    /** Applies the panel's edit; by default there is none and the panel closes confirmed. */
    protected void onConfirm() {
        close(0);
    }

    /** Whether the session holds a photo to edit. */
    protected boolean hasImage() {
        return editorEnv != null && editorEnv.getSession() != null
                && editorEnv.getSession().getBitmapHolder().getBitmap() != null;
    }

    public void setTitle(int textRes) {
        if (titleView != null) {
            titleView.setText(textRes);
        }
    }

    /** Lets the strength value fade out a moment after it changed. */
    protected void fadeOutProgressText() {
        if (strengthText == null) {
            return;
        }
        android.view.animation.AlphaAnimation fade = new android.view.animation.AlphaAnimation(1, 0);
        fade.setStartOffset(800);
        fade.setDuration(400);
        fade.setFillAfter(true);
        strengthText.startAnimation(fade);
    }

    /** Lays out the shared controls; panels call it after filling the bottom panel. */
    protected void initPanel() {
    }

    protected void adjustLayout() {
    }

    /** Shows the original photo while true. */
    protected void setOriginal(boolean original) {
        if (editor != null) {
            editor.setShowOriginal(original);
        }
        editView.invalidate();
    }

    public void refresh() {
        editView.invalidate();
    }

    /** Called when the panel comes on screen; animates the bars in. */
    public void animateIn() {
    }

    /** Animates the bars out, then tells the listener. */
    public void animateOut(Animation.AnimationListener listener) {
        if (listener != null) {
            listener.onAnimationEnd(null);
        }
    }

    public void onEnter() {
    }

    /** Called when the view is shown again after a panel closed. */
    public void onShown() {
    }

    /** Called when the session's bitmap changed. */
    public void onUpdate() {
    }

    public boolean onBackPressed() {
        if (canGoBack()) {
            return handleBack();
        }
        close(-1);
        return true;
    }

    public boolean canGoBack() {
        return false;
    }

    public boolean handleBack() {
        return false;
    }

    /** Shows or hides the back control of the top bar. */
    public void setBackVisible(boolean visible) {
        View back = findViewById(R.id.editor_button_back);
        if (back != null) {
            back.setVisibility(visible ? VISIBLE : GONE);
        }
    }

    public boolean isModified() {
        return false;
    }

    protected boolean hasChanges() {
        return isModified();
    }

    public boolean canExit() {
        return !isModified();
    }

    public void clearEdit() {
        if (editEngine != null) {
            editEngine.reset();
        }
    }

    public void setApplyEnabled(boolean enabled) {
        View confirm = findViewById(R.id.editor_button_confirm);
        if (confirm != null) {
            confirm.setEnabled(enabled);
        }
    }

    public void setResourceListener(ResourceListener listener) {
        resourceListener = listener;
    }

    /** Paid resources the panel used, for the host to check before saving. */
    public List<ResourceInfo> getUsedPurchaseResourceInfoList() {
        return new ArrayList<>();
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
        if (editor != null) {
            editor.destroy();
        }
    }
}

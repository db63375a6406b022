/*
 * Lays a text preview over the camera: a display view drawing a PreviewFontEngine, a FontDialog
 * for typing, and a PreviewFontMenu for colour and typeface. Text typed in the dialog reaches the
 * engine through EditCallback, which stores it in editText and re-applies it. Menu changes update
 * the stored colour and typeface and are passed to both the engine and an open dialog. Tapping an
 * existing item reopens the dialog. As a RenderProvider, this view paints the text into camera
 * frames, mirrored for the front camera.
 */
package com.cydelor.justshot.menu.font;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.cydelor.advanceditor.photoedit.edit.text.TextItem;
import com.cydelor.advanceditor.photoedit.font.FontListener;
import com.cydelor.stickersdk.adapter.RenderProvider;

import java.lang.ref.WeakReference;

public class PreviewFontView extends FrameLayout implements RenderProvider {

    /**
     * setPanelVisible switches between HIDE and EXPAND, and expand() does nothing while the state
     * is HIDE.
     */
    private enum Status {
        EXPAND,
        FOLD,
        HIDE,
    }

    private static final String TAG = "PreviewFontView";

    private PreviewFontMenu fontMenu;
    private FontDialog fontDialog;
    private final PreviewFontEngine engine;
    private final PreviewFontDisplayView displayView;
    private String editText;   // 记录上次输入的文字
    /**
     * True from the moment a dialog is created until it reports shown, so a selection arriving in
     * between can't open a second dialog.
     */
    private boolean editing;
    // 用户选择的颜色
    private int color = Color.WHITE;
    // 字体信息
    private String fontName = null;
    private Typeface typeface = null;
    // 预览区域
    private final Rect previewRect = new Rect();
    private Status status = Status.FOLD;
    private final Context context;

    public PreviewFontView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = getContext();

        // create display view
        displayView = new PreviewFontDisplayView(context, attrs);
        // create engine
        engine = new PreviewFontEngine(this.context);
        // setup
        init();
    }

    /**
     * Empty text removes the current widget. Otherwise the text is added or replaced, and only on
     * success are the stored colour and typeface sent again, so a newly added item gets the
     * current choices.
     */
    private void applyText() {
        engine.setHidden(false);
        if (TextUtils.isEmpty(editText)) {
            // remove
            engine.removeWidget();
            displayView.invalidate();
        } else {
            if (engine.applyText(editText)) {
                engine.setColor(color);
                engine.setTypeface(typeface);
                updateEngineState(true);
            }
        }
    }

    private String getText(TextItem item) {
        return editText;
    }

    private void init() {
        editText = "";
        // onDeleted clears editText, so the next dialog starts with empty text.
        engine.setEditListener(new FontListener() {
            @Override
            public void onDeleted(int index) {
                editText = "";
            }

            @Override
            public void onItemSelected(TextItem item) {
                if (!editing && (fontDialog == null || !fontDialog.isShowing())) {
                    showFontDialog(item);
                }
            }
        });

        displayView.setEngine(engine);
        displayView.setVisibility(View.VISIBLE);

        addView(displayView, generateDefaultLayoutParams());

        // Setup menu
        fontMenu = new PreviewFontMenu(context);
        // menuListener is a field initializer and runs before the constructor body, so it is
        // already set when the constructor calls init().
        fontMenu.setMenuListener(menuListener);
    }

    private void showFontDialog(final TextItem item) {
        Activity activity = (Activity) context;
        if (activity != null) {
            editing = true;
            fontDialog = new FontDialog(activity, getText(item), new EditCallback(this, item == null));
            fontDialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialog) {
                    Log.d(TAG, "font dialog show !");
                    // The menu is reset each time a dialog appears, and editing is cleared only at
                    // this point, which ends the window in which selections are ignored.
                    fontMenu.resetMenu();
                    editing = false;
                }
            });
            fontDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    updateEngineState(false);
                }
            });
            fontDialog.setMenu(fontMenu);
            fontDialog.show();
        } else {
            Log.d(TAG, "showFontEditDialog ERROR! Context must be Activity !");
        }
    }

    private void updateEngineState(boolean hidden) {
        engine.setHidden(hidden);
        displayView.invalidate();
    }

    private static class EditCallback implements FontDialog.TextListener {

        /**
         * Held weakly so that a dialog outliving this view doesn't keep it reachable; changes that
         * arrive after the view is collected are dropped.
         */
        private WeakReference<PreviewFontView> viewRef;

        public EditCallback(PreviewFontView view, boolean editNew) {
            viewRef = new WeakReference<>(view);
        }

        @Override
        public void onTextChanged(String text) {
            Log.d(TAG, "edit callback! text=" + text);
            if (viewRef != null && viewRef.get() != null) {
                viewRef.get().editText = text;
                // Every change reported by the dialog is applied at once, so the preview follows
                // the typing.
                viewRef.get().applyText();
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // A disabled panel returns false, so no child, the display view included, receives
        // touches.
        if (!isEnabled()) {
            return false;
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean isRenderEnabled() {
        return engine.hasWidgets();
    }

    public void release() {
        engine.destroy();
    }

    @Override
    public void render(Bitmap bitmap, boolean isFrontCamera, int cameraRotation) {
        // Null or recycled bitmaps are skipped, since a Canvas can't be built on a recycled
        // bitmap.
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }

        engine.renderToBitmap(bitmap, isFrontCamera, cameraRotation);
    }

    public void expand() {
        if (status == Status.HIDE) {
            return;
        }

        // Posting defers opening the dialog to a later message on the UI thread, after this call
        // has returned.
        requestLayout();
        post(new Runnable() {
            @Override
            public void run() {
                showFontDialog(null);
            }
        });

        status = Status.EXPAND;
    }

    public void setBounds(int t, int b) {
        // The horizontal limits come from this view's own left and right; only top and bottom are
        // passed in.
        displayView.setViewRect(getLeft(), t, getRight(), b);
        Log.d(TAG, "view bounds=" + t + ", " + b);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);

        // Disabling also passes false to the engine's setHidden and redraws; enabling leaves the
        // engine alone.
        if (!enabled) {
            updateEngineState(false);
        }
    }

    public void setPreviewRect(Rect rect) {
        Log.d(TAG, "preview rect=" + rect);
        previewRect.set(rect);
        // 预览区域
        engine.setWindowRect(rect);
        displayView.setPreviewRect(rect);
    }

    public void dismissFontDialog() {
        Activity activity = (Activity) context;
        if (activity.isFinishing()) {
            return;
        }

        if (fontDialog != null && fontDialog.isShowing()) {
            fontDialog.dismiss();
        }
    }

    public void stopEditing() {
        updateEngineState(false);
    }

    public void setPanelVisible(boolean visible) {
        if (visible) {
            // Showing acts only from HIDE, so a panel in FOLD keeps its state and its visibility.
            if (status == Status.HIDE) {
                status = Status.EXPAND;
                setVisibility(View.VISIBLE);
            }
        } else {
            // hide
            if (status == Status.HIDE) {
                return;
            }
            setVisibility(View.GONE);
            status = Status.HIDE;
        }
    }

    private final PreviewFontMenu.MenuListener menuListener = new PreviewFontMenu.MenuListener() {
        @Override
        public void onColorChanged(int newColor) {
            if (engine == null) {
                return;
            }

            Log.d(TAG, "Color changed! color=" + newColor + ", current=" + color);
            // The engine gets a colour only when it differs from the stored one, but an open
            // dialog is told of every report.
            if (color != newColor) {
                color = newColor;
                applyColor();
            }

            if (fontDialog != null) {
                fontDialog.onColorChanged(newColor);
            }
        }

        @Override
        public void onFontChanged(String name, Typeface type) {
            if (engine != null && !TextUtils.isEmpty(name) && type != null) {
                Log.d(TAG, "Font changed! font name=" + name + ", current=" + fontName);
                // Fonts are compared by name. An empty name or a null typeface is ignored
                // entirely, and the dialog is not told either.
                if (!name.equals(fontName)) {
                    fontName = name;
                    typeface = type;
                    applyFont();
                }

                if (fontDialog != null) {
                    fontDialog.onFontChanged(name, type);
                }
            }
        }

        private void applyColor() {
            // With no text there is no widget to recolour; the colour stays stored for the next
            // applyText.
            if (TextUtils.isEmpty(editText)) {
                return;
            }

            engine.setColor(color);
            updateEngineState(true);
        }

        private void applyFont() {
            if (TextUtils.isEmpty(editText)) {
                return;
            }

            engine.setTypeface(typeface);
            updateEngineState(true);
        }
    };
}

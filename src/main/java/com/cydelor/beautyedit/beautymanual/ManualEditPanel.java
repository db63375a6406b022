/*
 * Holds the state and lifecycle that the manual beauty panels share: a private copy of the source
 * image, the GL texture view and effect renderer that draw it, the tool strip and the current
 * mode. loadBitmap swaps in a new texture view and renderer for an image. reset reloads the kept
 * source through loadBitmap and then picks the default tool through onClick, which subclasses
 * route to their own switchMode. Renderer work is queued through the texture view's queueEvent,
 * and a handler polls readiness to reveal the cursor view.
 */
package com.cydelor.beautyedit.beautymanual;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cydelor.advanceditor.editbase.EditorConfig;
import com.cydelor.callback.ResultCallback;
import com.cydelor.beautyedit.R;
import com.cydelor.beautyedit.manual.course.CourseDialog;
import com.cydelor.facetune.gles.EffectRender;
import com.cydelor.facetune.gles.GLTextureViewImpl;

public class ManualEditPanel implements View.OnClickListener {
    protected Activity activity;
    protected Context context;

    protected LinearLayout itemLayout = null;
    protected RelativeLayout contentLayout = null;
    protected TextView selectedView = null;
    protected RelativeLayout.LayoutParams layoutParams;
    protected Bitmap sourceBitmap = null;
    protected GLTextureViewImpl textureView;
    protected EffectRender renderer;
    protected int picWidth, picHeight;
    protected View defaultView = null;
    protected View backgroundView = null;
    protected View cursorView = null;

    /**
     * Set by reset when the first-show flag is on; ReshapeManualPanel passes it as autoplay and
     * then clears it.
     */
    protected boolean courseShown = false;
    protected CourseDialog courseDialog = null;

    /**
     * 0 until the first brush is set after a reset, then 1; it goes to the renderer with each
     * brush change.
     */
    protected int drawState = 0;
    /**
     * Mode id that the subclasses' switchMode compares against to ignore repeats.
     */
    protected int currentMode = 0;

    /**
     * Builds one tool item: a centered 10dip label with its icon above it at intrinsic size,
     * colored from the state list so the label can follow the item's selection.
     */
    protected TextView createModeTextView(Context context, ColorStateList colorStates, int stringId, Drawable drawableTop) {
        TextView textView = new TextView(context);
        textView.setTextColor(colorStates);
        textView.setGravity(Gravity.CENTER);
        textView.setText(stringId);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
        textView.setCompoundDrawablesWithIntrinsicBounds(null, drawableTop, null, null);
        return textView;
    }

    public ManualEditPanel(Context context, View panelRoot, Bitmap source) {
        // Keeps a mutable ARGB_8888 copy so that reset can reload the original image later; source
        // must not be null.
        this.sourceBitmap = source.copy(Bitmap.Config.ARGB_8888, true);
        this.context = context;
        this.contentLayout = panelRoot.findViewById(R.id.rl_manualcontent_layout);
        this.itemLayout = panelRoot.findViewById(R.id.ll_manualitem_layout);
        // A solid cover that loadBitmap adds above the texture view; reset shows it when the tool
        // strip is hidden.
        backgroundView = new View(context);
        backgroundView.setBackgroundColor(Color.parseColor("#f5f5f5"));
        this.layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    // Polls every 100 ms and shows the cursor view once the renderer is ready.
    protected Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1001:
                    if (isEffectReady())
                        cursorView.setVisibility(View.VISIBLE);
                    // Reposts itself on every pass, so polling continues until release,
                    // reset(false) or setCursorView removes message 1001.
                    handler.sendEmptyMessageDelayed(1001, 100L);
                    break;
                default:
                    super.handleMessage(msg);
                    break;
            }
        }
    };

    public boolean isEffectReady() {
        return renderer != null && renderer.isReady();
    }

    public void release() {
        // The renderer release is queued before onDestroy, so it goes through the texture view's
        // event queue like every other renderer call here.
        if (this.textureView != null) {
            this.textureView.queueEvent(new Runnable() {
                @Override
                public void run() {
                    if (renderer != null)
                        renderer.release();
                }
            });
            this.textureView.onDestroy();
        }
        handler.removeMessages(1001);
        // Only a showing dialog is destroyed; pause and resume apply the same check.
        if (courseDialog != null && courseDialog.isShowing()) {
            courseDialog.onDestroy();
        }
    }

    public void pause() {
        if (this.textureView != null) {
            this.textureView.onPause();
        }
        if (courseDialog != null && courseDialog.isShowing()) {
            courseDialog.onPause();
        }
    }

    public void resume() {
        if (this.textureView != null) {
            this.textureView.onResume();
        }
        if (courseDialog != null && courseDialog.isShowing()) {
            courseDialog.onResume();
        }
    }

    public void fetchResult(final ResultCallback<Bitmap> callback) {
        if (textureView != null) {
            textureView.queueEvent(new Runnable() {
                @Override
                public void run() {
                    // The callback gets null when the renderer is not ready or no image size is
                    // known. It is called from inside the queued event, while the branch below
                    // calls it directly with null when there is no texture view.
                    if (callback != null) {
                        callback.onResult(isEffectReady() && renderer != null && picWidth > 0 && picHeight > 0 ?
                                renderer.getResultBitmap() : null);
                    }
                }
            });
        } else if (callback != null) {
            callback.onResult(null);
        }
    }

    public void setCursorView(View cursorView) {
        this.cursorView = cursorView;
        handler.removeMessages(1001);
        handler.sendEmptyMessageDelayed(1001, 100L);
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void loadBitmap(Bitmap bitmap) {
        // The renderer gets its own mutable copy, while the size is read from the given bitmap.
        Bitmap temp = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        this.picWidth = bitmap.getWidth();
        this.picHeight = bitmap.getHeight();

        if (textureView != null) {
            // Captured because renderer is reassigned below before the queued release runs;
            // reading the field there would release the new renderer instead.
            final EffectRender oldRenderer = renderer;
            textureView.queueEvent(new Runnable() {
                @Override
                public void run() {
                    if (oldRenderer != null)
                        oldRenderer.release();
                }
            });
            textureView.onDestroy();
        }
        // The new texture view and renderer hold no mode yet, so the next switchMode sets one up.
        currentMode = 0;
        // Clearing the layout drops the old view and the cover. The cover is then added after the
        // new view, so it is drawn on top.
        contentLayout.removeAllViews();
        textureView = new GLTextureViewImpl(context);
        contentLayout.addView(textureView);
        contentLayout.addView(backgroundView, layoutParams);
        renderer = new EffectRender(picWidth, picHeight, temp, context);
        textureView.setIsCanTouch(true);
        textureView.setMoveFlag(true);
        textureView.setRenderer(renderer);
        textureView.setPicSize(picWidth, picHeight);
        textureView.setHandler(handler);
    }

    public void setBrushEnabled(boolean enabled) {
        if (enabled) {
            // Needs loadBitmap to have run first, since textureView and renderer are used without
            // null checks; 1 turns the effect on, 0 turns it off, and a redraw is requested in
            // both cases.
            textureView.queueEvent(new Runnable() {
                @Override
                public void run() {
                    renderer.setEffectEnabled(1);
                }
            });
            textureView.requestRender();
        } else {
            textureView.queueEvent(new Runnable() {
                @Override
                public void run() {
                    renderer.setEffectEnabled(0);
                }
            });
            textureView.requestRender();
        }
    }

    public void reset(boolean resetMode) {
        // Makes the next brush call pass 0 to setBrush.
        drawState = 0;
        // Reloading the kept source discards all strokes made since the last load.
        loadBitmap(sourceBitmap);

        if (resetMode) {
            // If the first-show flag is on, the course opens with autoplay before the default tool
            // is chosen. The dialog panels get setAutoPlay, and ReshapeManualPanel reads
            // courseShown instead.
            if (EditorConfig.getInstance().getFlag("firstshowcourse")) {
                courseShown = true;
                switchMode(64);
                if (courseDialog != null) {
                    courseDialog.setAutoPlay(true);
                }
            }
            // Now that a texture view exists, this click switches to the panel's starting tool at
            // once.
            if (defaultView != null) {
                onClick(defaultView);
            }
        } else {
            // Stops the cursor poll while the tool strip is hidden.
            handler.removeMessages(1001);
        }

        // true shows the tools and uncovers the image; false hides the tools and covers the image
        // with the cover view.
        backgroundView.setVisibility(resetMode ? View.INVISIBLE : View.VISIBLE);
        itemLayout.setVisibility(resetMode ? View.VISIBLE : View.GONE);
    }

    // Mode ids: 1 move, 2 smooth, 4 smoother, 16 bright eye, 32 eraser, 64 course, 128 reshape, 256 refine.
    // Implemented by subclasses.
    public void switchMode(int mode) {
        throw null;
    }

    // Implemented by subclasses.
    @Override
    public void onClick(View view) {
        throw null;
    }
}

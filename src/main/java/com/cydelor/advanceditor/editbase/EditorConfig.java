package com.cydelor.advanceditor.editbase;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.DisplayMetrics;

import com.cydelor.advanceditor.editbase.session.EditSession;
import com.cydelor.advanceditor.editbase.session.History;
import com.cydelor.frame.resource.helper.FrameHelper;

import java.util.Locale;

/**
 * The editor's settings and state, handed to every panel: the host activity, the edit session
 * (current bitmap and history), panel sizes and the one-off flags kept in "adedit_config".
 * The host sets up the shared instance (getInstance) before it builds the panels.
 */
public class EditorConfig {
    private static EditorConfig instance;

    public Context context;
    public int screenWidth;
    private int screenHeight;
    private float density = 1f;
    private Activity activity;
    private EditSession session;
    private int mode;
    /** Name of the stamp last picked in the stamp panel. */
    public String selectedStamp;
    /** Name of the frame last picked in the frame panel, for its confirm event. */
    public String frameName;
    /** Index of the filter last picked in the filter panel. */
    public int filterPosition;
    /** English name of the filter last saved by the filter panel. */
    public String filterName;
    private FrameHelper frameHelper;

    public static synchronized EditorConfig getInstance() {
        if (instance == null) {
            instance = new EditorConfig();
        }
        return instance;
    }

    /** Binds the shared config to the host and starts a session on the photo. */
    public void init(Activity activity, android.graphics.Bitmap photo) {
        this.activity = activity;
        this.context = activity.getApplicationContext();
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        density = dm.density;
        session = new EditSession(this, photo);
    }

    public Activity getActivity() {
        return activity;
    }

    public EditSession getSession() {
        return session;
    }

    public FrameHelper getFrameHelper() {
        if (frameHelper == null) {
            frameHelper = new FrameHelper(this);
        }
        return frameHelper;
    }

    public History getHistory() {
        return session == null ? null : session.getHistory();
    }

    public int getScreenHeight() {
        return screenHeight;
    }

    public int getStatusBarHeight() {
        if (context == null) {
            return 0;
        }
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /** Height of a sub-panel (list plus its menu row). */
    public int getPanelHeight() {
        return dp(170);
    }

    /** Height of a panel's menu row. */
    public int getMenuHeight() {
        return dp(48);
    }

    /** Height of one item of the main menu. */
    public int getItemHeight() {
        return dp(60);
    }

    /** Height of the main editor's bottom panel. */
    public int getBottomHeight() {
        return dp(150);
    }

    private int dp(float v) {
        return (int) (v * density + 0.5f);
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public int getMode() {
        return mode;
    }

    public String getLanguage() {
        return Locale.getDefault().getLanguage();
    }

    /** Whether an optional feature was switched on ("feature_" flags in "adedit_config"). */
    public boolean isFeatureEnabled(String feature) {
        return context != null && prefs().getBoolean("feature_" + feature, false);
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences("adedit_config", Context.MODE_PRIVATE);
    }

    /** A one-off flag (first show of a course, guide or hint): true the first time it is read. */
    public boolean getFlag(String key) {
        if (context == null) {
            return false;
        }
        boolean first = prefs().getBoolean("flag_" + key, true);
        if (first) {
            prefs().edit().putBoolean("flag_" + key, false).apply();
        }
        return first;
    }

    /** Whether the panel still carries its "new" tag: until it is first selected. */
    public boolean isPanelNew(int panel) {
        return context != null && prefs().getBoolean("panel_new_" + panel, true);
    }

    public void setSelectedPanel(int panel) {
        if (context != null) {
            prefs().edit().putBoolean("panel_new_" + panel, false).apply();
        }
    }
}

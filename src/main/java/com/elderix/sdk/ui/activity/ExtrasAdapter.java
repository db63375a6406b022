/*
 * Builds the whole screen in code in onCreate from the ad JSON in the extras. The layout is a
 * black vertical LinearLayout holding the close button, the TITLE1 and DESC1 texts at 22 and 16
 * sp, and an image fetched from the ad server. The close button and onLowMemory both go through
 * close, which finishes the activity and tells AdManager; the other callbacks do nothing.
 */
package com.elderix.sdk.ui.activity;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elderix.sdk.ActivityLifecycleListener;
import com.elderix.sdk.core.AdManager;
import com.elderix.sdk.model.Ad;
import com.elderix.sdk.model.asset.AdAsset;
import com.elderix.sdk.model.asset.AdImageSlot;
import com.elderix.sdk.model.asset.Asset;
import com.elderix.sdk.model.asset.TextAsset;
import com.elderix.sdk.util.ConfigManager;
import com.elderix.sdk.util.ViewUtils;

/**
 * Shows the ad that InterstitialAd.show put in the Intent (PROFILE) full screen: a close button,
 * its title, body and main image (IMAGE1, else COVER, from the ad server). Back does not close it (the delegate hands back presses to onRestart).
 */
public class ExtrasAdapter implements ActivityLifecycleListener {
    private final Activity activity;
    private Ad ad = null;

    public ExtrasAdapter(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onCreate(Bundle extras) {
        // PROFILE carries Ad.toString(), so any content set on the ad does not arrive here.
        ad = Ad.fromJson(extras.getString("PROFILE"));
        // An unreadable ad closes the screen before any view is built.
        if (ad == null) {
            activity.finish();
            return;
        }
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        root.setBackgroundColor(Color.BLACK);
        Button close = new Button(activity);
        close.setText("Close");
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });
        root.addView(close, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        addText(root, AdImageSlot.TITLE1, 22);
        addText(root, AdImageSlot.DESC1, 16);
        // hasSlot is false for a text asset, so text in IMAGE1 falls back to COVER. With neither
        // image, no image view is added.
        AdAsset image = ad.hasSlot(AdImageSlot.IMAGE1) ? ad.getSlot(AdImageSlot.IMAGE1) : ad.getSlot(AdImageSlot.COVER);
        String base = ConfigManager.getInstance(activity).getBaseUrl();
        // Without a configured base URL the image is left out and the texts still show.
        if (image != null && base != null) {
            ImageView imageView = new ImageView(activity);
            imageView.setAdjustViewBounds(true);
            root.addView(imageView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            // The image URL is the base plus the file name. The cache key is key_prefix, "_" and
            // the file name, e.g. "k1_a.png", or "_a.png" when the ad has no prefix.
            ViewUtils.loadImageIntoView(activity, new Handler(Looper.getMainLooper()), base + image.getFileName(), imageView, ad.getKeyPrefix() + "_" + image.getFileName(), false);
        }
        // The layout is attached only after all its children are added.
        activity.setContentView(root);
    }

    private void addText(LinearLayout root, AdImageSlot slot, int sizeSp) {
        Asset asset = ad.getAsset(slot);
        // Only text assets are shown; an absent slot, or one holding an image, adds nothing.
        if (asset instanceof TextAsset) {
            TextView text = new TextView(activity);
            text.setText(((TextAsset) asset).getText());
            text.setTextColor(Color.WHITE);
            text.setTextSize(sizeSp);
            root.addView(text);
        }
    }

    private void close() {
        activity.finish();
        AdManager.getInstance(activity).onAdClosed();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
    }

    @Override
    public void onDestroy() {
    }

    /**
     * The delegate calls this after an error in the screen: the ad closes.
     */
    @Override
    public void onLowMemory() {
        close();
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onRestart() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
    }
}

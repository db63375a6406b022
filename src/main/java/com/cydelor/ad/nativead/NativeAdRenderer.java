/*
 * Fills the views named by a ViewBinder from any NativeAdBase. Texts and the icon are set from the
 * ad's getters, and the main-image and privacy views supplied by the ad are moved into their
 * container layouts. Only then is the ad asked to register the same binder for interaction, so
 * ad-specific binding finds those views already in place.
 */
package com.cydelor.ad.nativead;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cydelor.ad.PlaceHoldBitmap;
import com.cydelor.ad.utils.CachedBitmapFactory;
import com.cydelor.ad.utils.DebugUtil;

public class NativeAdRenderer {

    private final NativeAdHolder mViewBinder;

    public NativeAdRenderer(NativeAdHolder viewBinder) {
        mViewBinder = viewBinder;
    }

    /**
     * An id of zero or less means the binder has no such view. An empty URL leaves the ImageView
     * untouched rather than hiding it; otherwise a placeholder shows until the cached loader fills
     * in the image.
     */
    private void renderImage(View rootView, int imageViewId, String imageUrl) {

        if (imageViewId <= 0) {
            return;
        }

        ImageView imageView = (ImageView) rootView.findViewById(imageViewId);
        if (!TextUtils.isEmpty(imageUrl) && imageView != null) {
            imageView.setVisibility(View.VISIBLE);
            PlaceHoldBitmap.setPlaceHoldIcon(imageView);
            CachedBitmapFactory.fillImageView(imageView, imageUrl);
        }
    }

    private void renderLayout(View rootView, int layoutId, View view) {

        if (layoutId <= 0 || view == null) {
            return;
        }

        ViewGroup viewGroup = rootView.findViewById(layoutId);
        if (viewGroup == null) {
            return;
        }
        // Earlier content is cleared, and the view is first detached from any previous parent,
        // because a view that still has a parent cannot be added to another ViewGroup.
        viewGroup.removeAllViews();

        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }

        viewGroup.addView(view);
    }

    private void renderText(View rootView, int textViewId, String title) {

        if (textViewId <= 0) {
            return;
        }

        // The lookup and update run as a task posted to the view's message queue, so the text
        // appears on a later UI pass. A null or empty value hides the TextView with GONE.
        rootView.post(() -> {
            TextView titleTextView = (TextView) rootView.findViewById(textViewId);
            if (titleTextView == null) {
                return;
            }
            if (TextUtils.isEmpty(title)) {
                titleTextView.setVisibility(View.GONE);
            } else {
                titleTextView.setVisibility(View.VISIBLE);
                titleTextView.setText(title);
            }
        });
    }

    public void render(NativeAdBase nativeAdBase) {

        DebugUtil.logV("NativeAdRenderer render");

        renderText(mViewBinder.adView, mViewBinder.titleId, nativeAdBase.getTitle());

        renderText(mViewBinder.adView, mViewBinder.bodyId, nativeAdBase.getDescription());

        renderText(mViewBinder.adView, mViewBinder.ctaId, nativeAdBase.getCallToAction());

        renderImage(mViewBinder.adView, mViewBinder.iconId, nativeAdBase.getIconUrl());

        // The ad creates its main-image view here, and it must be in the layout before
        // registerViewForInteraction runs at the end.
        if (mViewBinder.mediaId > 0) {
            View mainImageView = nativeAdBase.getMainImageView();
            renderLayout(mViewBinder.adView, mViewBinder.mediaId, mainImageView);
        }

        // Both ad types here return null from getPrivacyInfoView, so renderLayout then returns
        // without changing anything.
        if (mViewBinder.adChoicesId > 0) {
            renderLayout(mViewBinder.adView, mViewBinder.adChoicesId, nativeAdBase.getPrivacyInfoView());
        }

        nativeAdBase.registerViewForInteraction(mViewBinder);
    }
}

/*
 * Shows the ad's images as a cross-fading slideshow over the card. buildCard adds one ImageView
 * for each slot among IMAGE1 to IMAGE3 that the ad has, and only the first is visible. While the
 * card is shown, a Runnable posted to handler every 100 ms calls advanceSlide, which adds up real
 * elapsed time and, once it passes the display time, fades the current slide out and the next one
 * in. show resets the clock and starts the timer, hide removes pending ticks, and a width change
 * re-lays out the slides and re-posts the timer. Display and transition times come from ad params,
 * default to 3000 and 500 ms, and are clamped at 0.
 */
package com.elderix.sdk.ui.view.host.layout;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.elderix.nineoldandroids.animation.Animator;
import com.elderix.nineoldandroids.view.ViewPropertyAnimator;
import com.elderix.sdk.resource.ScreenInfo.LayoutDimension;
import com.elderix.sdk.model.Ad;
import com.elderix.sdk.model.AdType;
import com.elderix.sdk.model.asset.AdImage;
import com.elderix.sdk.model.asset.AdImageSlot;
import com.elderix.sdk.model.param.AdParam;
import com.elderix.sdk.ui.view.ad.BaseAdView;
import com.elderix.sdk.ui.view.ad.CardView;
import com.elderix.sdk.ui.view.ad.ViewController;
import com.elderix.sdk.ui.view.ad.ViewFactory;

import java.util.ArrayList;

public class SlideshowView extends CardView {
    /**
     * Slides are added in this slot order.
     */
    final private static AdImageSlot[] imageTypes = {AdImageSlot.IMAGE1, AdImageSlot.IMAGE2, AdImageSlot.IMAGE3};

    /**
     * Index into childViews of the slide currently faded in.
     */
    protected int currentIndex = 0;
    /**
     * -1 means no tick yet, so the next advanceSlide only records the time.
     */
    protected long lastTickTime = -1;
    /**
     * Milliseconds counted toward the display time; set negative after a swap so the fade time is
     * not counted.
     */
    protected long elapsedTime = 0;
    protected long displayDuration = 3000;
    protected long transitionDuration = 500;
    protected View primaryView = null;

    public SlideshowView(Context c, AdType t, Ad d, ViewFactory.PlayerCallback l) {
        super(c, t, d, l);
        if(adData.hasParam(AdParam.TRANSITION_TIME)) {
            transitionDuration = (long) adData.getParam(AdParam.TRANSITION_TIME);
        }
        if(adData.hasParam(AdParam.DISPLAY_TIME)) {
            displayDuration = (long) adData.getParam(AdParam.DISPLAY_TIME);
        }

        // Negative parameter values are clamped to 0.
        if(transitionDuration < 0) {
            transitionDuration = 0;
        }
        if(displayDuration < 0) {
            displayDuration = 0;
        }
    }

    /**
     * Adds the slides (IMAGE1 to IMAGE3, those the ad has) over the card's media; the first shows.
     */
    @Override
    protected void buildCard() {
        super.buildCard();
        // primaryView refers to the base card's icon view and is re-laid out with the slides.
        primaryView = iconView;
        childViews = new ArrayList<>();
        for (AdImageSlot slot : imageTypes) {
            if (adData.hasSlot(slot)) {
                ImageView slide = new ImageView(context);
                showImageFor(slot, slide);
                // The first slide added starts opaque and visible; later ones start transparent
                // and invisible, so their fade-in begins at alpha 0.
                slide.setAlpha(childViews.isEmpty() ? 1f : 0f);
                slide.setVisibility(childViews.isEmpty() ? View.VISIBLE : View.INVISIBLE);
                // Each slide gets its own params object.
                container.addView(slide, computeContentRect());
                childViews.add(slide);
            }
        }
    }

    @SuppressWarnings("SuspiciousNameCombination")
    protected RelativeLayout.LayoutParams computeContentRect() {
        RelativeLayout.LayoutParams result = new RelativeLayout.LayoutParams(contentWidth, getImageHeight(AdImageSlot.IMAGE1));
        result.addRule(RelativeLayout.CENTER_IN_PARENT);
        // The top margin adds CARD_T_BTM_PD when hasBottomPadding is set.
        result.topMargin = padding + (hasBottomPadding ? screenInfo.getDimension(LayoutDimension.CARD_T_BTM_PD) : 0);
        return result;
    }

    @Override
    protected RelativeLayout.LayoutParams copyViewParams() {
        return computeContentRect();
    }

    @Override
    protected void onWidthChanged(int w) {
        // Pending ticks are removed before the re-layout so no swap runs during the update.
        if(handler != null) {
            handler.removeCallbacks(slideTimer);
        }

        primaryView.setLayoutParams(computeContentRect());
        for(View v : childViews) {
            // Clears any view animation before the slide gets new params.
            v.clearAnimation();
            v.setLayoutParams(computeContentRect());
        }

        // advanceSlide returns true, so the timer is re-posted whenever a handler exists.
        if(advanceSlide(System.currentTimeMillis()) && handler != null) {
            handler.postDelayed(slideTimer, 100);
        }

        updateButtonVisibility(w);
    }

    @Override
    public int computeContentHeight() {
        AdImage item = ((AdImage) adData.getSlot(AdImageSlot.IMAGE1));
        int imgW = item.getWidth(), imgH = item.getHeight();
        if(!(imgW == 0 && imgH == 0)) {
            // Example: contentWidth 360 with a 720x480 image gives 480 * 0.5 = 240, which is
            // stored in contentHeight. Both sizes 0 returns 0.
            return contentHeight = (int) (imgH * ((float) contentWidth / (float) imgW));
        }
        return 0;
    }

    /**
     * Both fades start together with the same duration, which makes a cross-fade; the outgoing
     * view is hidden when its fade ends, and the incoming view is shown when its fade starts.
     */
    private void animateSwap(int fadeOutIdx, int fadeInIdx) {
        final View fadeOutV = childViews.get(fadeOutIdx);
        final View fadeInV = childViews.get(fadeInIdx);

        ViewPropertyAnimator.animate(fadeOutV).alpha(0.f).setDuration(transitionDuration).setListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator o) {

            }

            @Override
            public void onAnimationEnd(Animator o) {
                fadeOutV.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationCancel(Animator o) {

            }

            @Override
            public void onAnimationRepeat(Animator o) {

            }
        }).start();

        ViewPropertyAnimator.animate(fadeInV).alpha(1.f).setDuration(transitionDuration).setListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator o) {
                fadeInV.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator o) {

            }

            @Override
            public void onAnimationCancel(Animator o) {

            }

            @Override
            public void onAnimationRepeat(Animator o) {

            }
        }).start();
    }

    // Accumulates elapsed time and cross-fades to the next image once the display time has passed.
    protected boolean advanceSlide(long t) {

        // The first tick after show only sets the baseline time.
        if(lastTickTime == -1) {
            lastTickTime = t;
            return true;
        }

        long deltaTime = t - lastTickTime;
        elapsedTime += deltaTime;
        lastTickTime = t;

        // Strictly greater. Example: with 3000 ms display, 500 ms transition and 100 ms ticks,
        // elapsed reaches 3100 and the slides swap; it resets to -500, so the next swap comes
        // after about 3600 ms more.
        if(elapsedTime > displayDuration) {
            final int fadeOutIdx = currentIndex;
            // Wraps from the last slide to the first, e.g. with 3 slides, index 2 goes to 0.
            currentIndex = (currentIndex + 1) % childViews.size();
            final int fadeInIdx = currentIndex;

            animateSwap(fadeOutIdx, fadeInIdx);
            elapsedTime = -transitionDuration;
        }

        // Always returns true, so callers keep the timer running.
        return true;
    }

    /**
     * Re-posts itself every 100 ms; if advanceSlide throws, the exception is swallowed and the
     * re-post is skipped, so ticking stops.
     */
    private Runnable slideTimer = new Runnable() {
        @Override
        public void run() {
            try {
                if (advanceSlide(System.currentTimeMillis()) && handler != null) {
                    handler.postDelayed(slideTimer, 100);
                }
            } catch(Exception e) {

            }
        }
    };

    @Override
    public boolean show() {
        if(!super.show()) {
            return false;
        }

        // Resetting the clock keeps time spent hidden from counting toward the display time.
        lastTickTime = -1;
        elapsedTime = 0;

        if(advanceSlide(System.currentTimeMillis()) && handler != null) {
            // Removing first leaves at most one pending tick.
            handler.removeCallbacks(slideTimer);
            handler.postDelayed(slideTimer, 100);
        }
        return true;
    }

    @Override
    public boolean hide() {
        // Ticks stop only when the base hide succeeded.
        if(!super.hide()) {
            return false;
        }

        if(handler != null) {
            handler.removeCallbacks(slideTimer);
        }
        return true;
    }

    /**
     * Factory that returns a new SlideshowView for each create call.
     */
    public static class SlideshowFactory implements ViewFactory {
        @Override
        public ViewController create(Context context, AdType adType, Ad ad, PlayerCallback callback) {
            return newInstance(context, adType, ad, callback);
        }

        public BaseAdView newInstance(Context context, AdType adType, Ad ad, PlayerCallback callback) {
            return new SlideshowView(context, adType, ad, callback);
        }
    }
}

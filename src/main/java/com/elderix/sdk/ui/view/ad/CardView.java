/*
 * Builds an ad card: a RelativeLayout holding the ad's media and, unless hidden, an ad mark and a
 * sponsor mark, which is then added to the root view. The card is built when setEventListener is
 * called. Each call creates and adds a new container. The card height is the content height plus
 * twice the bottom padding dimension and twice the padding, and getMediaWidth and getMediaHeight
 * report these sizes. applyLayoutSize reads and resizes container, so buildCard must have run
 * first.
 */
package com.elderix.sdk.ui.view.ad;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elderix.sdk.resource.ScreenInfo.LayoutDimension;
import com.elderix.sdk.util.ViewUtils;
import com.elderix.sdk.model.Ad;
import com.elderix.sdk.model.AdType;
import com.elderix.sdk.model.asset.AdAsset;
import com.elderix.sdk.model.asset.AdImage;
import com.elderix.sdk.model.asset.AdImageSlot;
import com.elderix.sdk.model.asset.AdVideo;
import com.elderix.sdk.ui.view.InnerView;
import com.elderix.sdk.ui.view.OverlayView;
import com.torrobex.sdk.AdSize;

import java.util.ArrayList;

public class CardView extends BaseAdView {

    protected static final int TEXT_GRAY = Color.parseColor("#999999");

    final String borderColor = "#E7E7E7";
    protected RelativeLayout container = null;
    protected View topView = null;
    protected View bottomView = null;
    protected View leftView = null;
    protected View rightView = null;
    protected ImageView iconView = null;
    protected ArrayList<View> childViews = null;

    protected RelativeLayout overlayLayout = null;
    protected ImageView imageView = null;
    protected TextView titleText = null;
    protected LinearLayout footerLayout = null;
    protected TextView descriptionText = null;
    protected TextView actionText = null;
    protected boolean isVisibleFlag = false;
    protected int padding = 0;
    /**
     * The default background is the border gray, which shows wherever the media does not cover the
     * container.
     */
    protected int backgroundColor = Color.parseColor(borderColor);
    protected int startX = 0;
    protected int startY = 0;
    protected int mediaHeight = 0;
    protected boolean hasBottomPadding = true;
    protected boolean isCompact = false;
    protected InnerView innerView = null;
    protected boolean isMediaReady = false;
    protected View contentView = null;

    public CardView(Context context, AdType adType, Ad adData, ViewFactory.PlayerCallback callback) {
        super(context, adType, adData, callback);

        // The width is fixed from a screen dimension at construction, and getImageHeight scales
        // media against it.
        contentWidth = screenInfo.getDimension(LayoutDimension.CARD_BD_W);
    }

    @Override
    public View getContentView() {
        // A set contentView takes precedence; otherwise container, which stays null until
        // buildCard runs.
        if (null != contentView) {
            return contentView;
        }

        return container;
    }

    protected int getCardHeight() {
        // Example: a CARD_T_BTM_PD of 10, contentHeight 200 and padding 5 give 20 + 200 + 10 =
        // 230, or 210 without bottom padding.
        int pdBottom = hasBottomPadding ? screenInfo.getDimension(LayoutDimension.CARD_T_BTM_PD) : 0;
        return pdBottom * 2 + contentHeight + padding * 2;
    }

    protected int getAdVerificationId() {
        return 300;
    }

    @Override
    public int getMediaWidth() {
        // Example: contentWidth 300 and padding 5 give 310.
        return contentWidth + padding * 2;
    }

    @Override
    public int getMediaHeight() {
        getAdVerificationId();
        int cardHeight = getCardHeight();

        return cardHeight;
    }

    protected int getImageHeight(AdImageSlot slot) {
        int adW = 0;
        int adH = 0;

        // Keeps the asset's aspect ratio at contentWidth. Assets that are neither image nor video
        // give 0.
        AdAsset adImage = adData.getSlot(slot);
        if (adImage.getKind() == AdAsset.Kind.IMAGE) {
            adW = ((AdImage) adImage).getWidth();
            adH = ((AdImage) adImage).getHeight();
        } else if (adImage.getKind() == AdAsset.Kind.VIDEO) {
            adW = ((AdVideo) adImage).getWidth();
            adH = ((AdVideo) adImage).getHeight();
        } else {
            return 0;
        }

        float ratio = (float) contentWidth / (float) adW;
        // Example: a 600x400 asset with contentWidth 300 gives ratio 0.5 and a height of 200, with
        // fractions rounded down.
        adH = (int) Math.floor(((float) adH) * ratio);

        return adH;
    }

    @Override
    public void applyLayoutSize(AdSize newAdSize) {
        super.applyLayoutSize(newAdSize);

        // This is true only when the ad fills the screen in both directions, and both overlays get
        // the same flag.
        isMediaReady = adSize.isWidthFillScreen() && adSize.isHeightFillScreen();
        if (null != adOverlay) {
            adOverlay.onFocus(isMediaReady);
        }

        if (null != overlayView) {
            overlayView.onFocus(isMediaReady);
        }

        if (hasBottomPadding) {
            // Fresh params give full width and the current card height.
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getCardHeight());
            container.setLayoutParams(lp);
        } else {
            // This reuses the params the container got when buildCard added it to rootView.
            RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) container.getLayoutParams();
            // Match-parent in either direction falls back to the content size instead of adSize's
            // own numbers.
            if (adSize.isMatchParentWidth() || adSize.isMatchParentHeight()) {
                rlp.width = contentWidth;
                rlp.height = contentHeight;
            } else {
                rlp.width = adSize.getWidth();
                rlp.height = adSize.getHeight();
            }
            container.setLayoutParams(rlp);
        }

        if (null != callback) {
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(contentWidth, getCardHeight());
            innerView.setLayoutParams(lp);
        }

        // The content view's current width is passed to the hook, which does nothing here. Before
        // Android has laid the view out, that width is 0.
        onWidthChanged(getContentView().getWidth());

        resizing = false;
    }

    /**
     * The host is known: the card lays itself out in it.
     */
    @Override
    public void setEventListener(OverlayView eventSource) {
        super.setEventListener(eventSource);
        buildCard();
    }

    /**
     * Lays the card out in its host: the media (IMAGE1, else COVER) as the content view, the ad
     * mark at its top right and the sponsor mark at its bottom left. A tap on the card is a click.
     */
    protected void buildCard() {
        // This runs before getCardHeight below, so an override that updates contentHeight changes
        // the card height. The returned value is ignored.
        computeContentHeight();
        container = new RelativeLayout(context);
        container.setBackgroundColor(backgroundColor);
        // An existing touchListener is used; otherwise a forwarder is created.
        container.setOnTouchListener(touchListener != null ? touchListener : createTouchForwarder());
        iconView = new ImageView(context);
        // The ad and sponsor marks are created with this id and placed relative to this view.
        iconView.setId(CONTENT_VIEW_ID);
        // IMAGE1 is preferred, with COVER as the fallback when the ad has no IMAGE1.
        showImageFor(adData.hasSlot(AdImageSlot.IMAGE1) ? AdImageSlot.IMAGE1 : AdImageSlot.COVER, iconView);
        container.addView(iconView, createCenteredParams());
        if (!hideAdIcon) {
            topRightView = createAdIcon(false, CONTENT_VIEW_ID);
            container.addView(topRightView);
        }
        if (!hideAdSponsorIcon) {
            int size = screenInfo.getDimension(LayoutDimension.AD_ICON_SIZE);
            // The sponsor mark is square, with AD_ICON_SIZE on both sides, and uses the card
            // padding.
            bottomLeftView = createSponsorIcon(size, size, padding, false, CONTENT_VIEW_ID, false, true);
            container.addView(bottomLeftView);
        }
        // The height is fixed at build time; applyLayoutSize replaces these params later.
        rootView.addView(container, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getCardHeight()));
    }

    protected void onWidthChanged(int width) {
    }

    /** The card's content height; the layouts compute it from their image. */
    public int computeContentHeight() {
        return contentHeight;
    }

    // Hides the overlays when the view is narrower than half the screen width
    protected void updateButtonVisibility(int width) {
        // Example: on a 1080-wide screen, a width of 500 gives 0.46 and is compact, hiding the
        // overlays and sponsor mark. A width of 540 gives exactly 0.5 and is not compact.
        isCompact = (float) width / screenInfo.getScreenWidth() < 0.5f;
        if (isCompact) {
            ViewUtils.setVisibility(View.GONE, overlayView, adOverlay, bottomLeftView);
        } else {
            ViewUtils.setVisibility(View.VISIBLE, overlayView, adOverlay, bottomLeftView);
        }
    }
}

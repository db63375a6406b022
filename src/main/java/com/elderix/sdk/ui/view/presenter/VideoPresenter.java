/*
 * Combines the end card of EndCardPresenter with the video playback of VastPresenter. The
 * constructor uses the card elements as the player when they also implement EmbedElements;
 * otherwise it builds a DefaultVideoPlayer from the context and ad. getViews needs a listener set
 * as both EmbedHandle and CardTransition. It gathers the player's background and ad view, wires
 * completion and quartile tracking, then collects and hides the card views. Last, it sets the ad
 * tag and loads the player. Tracking, attach, config, close and sizes go through player; frame,
 * content, button, label, badge and card views come from adView.
 */
package com.elderix.sdk.ui.view.presenter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.elderix.sdk.media.player.AdPlayer;
import com.elderix.sdk.model.Ad;
import com.elderix.sdk.ui.video.AdEvents;
import com.elderix.sdk.ui.view.host.contract.CardControl;
import com.elderix.sdk.ui.view.host.contract.CardElements;
import com.elderix.sdk.ui.view.host.contract.CardTransition;
import com.elderix.sdk.ui.view.host.contract.EmbedControl;
import com.elderix.sdk.ui.view.host.contract.EmbedElements;
import com.elderix.sdk.ui.view.host.contract.EmbedHandle;
import com.elderix.sdk.ui.view.host.contract.ViewTransition;
import com.elderix.sdk.ui.view.host.player.DefaultVideoPlayer;
import com.elderix.sdk.util.Logger;
import com.elderix.sdk.util.StringUtils;
import com.elderix.sdk.util.ViewUtils;

import java.util.List;

import org.json.JSONObject;

public class VideoPresenter extends BasePresenter implements CardControl, EmbedControl {
  /**
   * Also the base viewProvider; it supplies the frame, content, button, label, badge and card
   * views.
   */
  private final CardElements adView;
  /**
   * Either adView itself or a separate default player; fixed at construction.
   */
  private final EmbedElements player;
  private final Handler handler = new Handler(Looper.getMainLooper());

  private CardTransition overlay;
  private EmbedHandle tracker;

  public VideoPresenter(Context context, Ad ad, CardElements adView) {
    super(adView);
    this.adView = adView;
    // Falls back to a default player when the card elements provide none
    if (adView instanceof EmbedElements) {
      this.player = (EmbedElements) adView;
    } else {
      this.player = new DefaultVideoPlayer(context, ad);
    }
  }

  @Override
  public View[] getViews() {
    // Both tracker and overlay must be set, for example by one listener implementing EmbedHandle
    // and CardTransition.
    if (listener == null || tracker == null || overlay == null) return null;

    View contentView = null;
    // Visibility comes from viewProvider, which is adView.
    if (viewProvider.isVisibleFully())
    {
      contentView = adView.getContentView();
    }

    View frameView = adView.getFrameView();
    listener.setTarget(frameView);

    View background = player.getBackgroundView();
    listener.addView(background);

    final AdPlayer adPlayer = player.getResource();

    // Completion reads the listener field at callback time and reverses that transition.
    adPlayer.setListener(new AdPlayer.AdPlayerListener() {
      @Override
      public void onComplete() {
        listener.reverse();
      }
    });

    View playerView = player.getAdView();
    listener.addView(playerView);

    View buttonView = null;
    View label = null;
    View badge = null;

    String text = viewProvider.getLabel();
    if (!StringUtils.isEmpty(text)) {
      buttonView = adView.getButtonView();
      frameView.setAlpha(0f);
      label = adView.findView(text, new View[]{});
      badge = adView.getBadgeView();
    }

    View animator = adView.getCardView();
    listener.addView(animator);
    View title = adView.getCardTitle();
    listener.addView(title);
    View footer = adView.getCardFooter();
    listener.addView(footer);

    // The card views are registered with the transition before they are set to GONE.
    ViewUtils.setVisibility(View.GONE, animator, title, footer);

    // Report video progress to the player's tracking
    tracker.setCallbacks(new AdEvents.AdEventListener() {
      @Override
      public void onStart() {
        adPlayer.trackEvent("AdVideoStart");
      }

      @Override
      public void onFirstQuartile() {
        adPlayer.trackEvent("AdVideoFirstQuartile");
      }

      @Override
      public void onMidpoint() {
        adPlayer.trackEvent("AdVideoMidpoint");
      }

      @Override
      public void onThirdQuartile() {
        adPlayer.trackEvent("AdVideoThirdQuartile");
      }

      @Override
      public void onComplete() {

      }

      @Override
      public void onPause() {

      }

      @Override
      public void onResume() {

      }

      @Override
      public void onMute() {

      }

      @Override
      public void onUnmute() {

      }

      @Override
      public void onTrackingUrls(List<String> args) {

      }
    });

    // Any exception from setting the tag or loading is logged, and the views are still returned.
    try {
      adPlayer.setAdTag(getTargetId());
      adPlayer.load();
    } catch (Exception ex) {
      Logger.log(ex);
    }

    // Nine slots in the EndCardPresenter order. The player's ad view is registered with the
    // transition but not returned.
    return new View[]{background,
        frameView,
        buttonView,
        label,
        contentView,
        animator,
        title,
        footer,
        badge};
  }

  @Override
  public void setListener(ViewTransition listener) {
    super.setListener(listener);
    // Each cast is checked separately; a listener of neither type leaves tracker and overlay
    // unchanged.
    if (listener instanceof EmbedHandle)
      tracker = (EmbedHandle) listener;
    if (listener instanceof CardTransition)
      overlay = (CardTransition) listener;
  }

  @Override
  public boolean isActive() {
    // Fixed false, so the inherited suspend reverses a running transition and flushes only a
    // stopped one, before any card animation.
    return false;
  }

  @Override
  public boolean isCardReady() {
    return false;
  }

  @Override
  public int getIndex() {
    return player.getWidth();
  }

  @Override
  public int getCount() {
    return player.getHeight();
  }

  @Override
  public void suspend() {
    super.suspend();

    // Card animation runs after the base suspend and only while the overlay is running.
    if (overlay != null) {
      if (overlay.isRunning())
        overlay.animateCard();
    }
  }

  @Override
  public String getTargetId() {
    return player.getAdTag();
  }

  @Override
  public View getTrackingView() {
    return player.getAnchorView();
  }

  @Override
  public void attachSlot() {
    // A null player is skipped, and attach errors are logged rather than thrown.
    try {
      AdPlayer adPlayer = player.getResource();

      if (adPlayer != null) {
        adPlayer.attach();
      }
    } catch (Exception ex) {
      Logger.log(ex);
    }
  }

  @Override
  public void setConfig(JSONObject config) {
    if (tracker != null) {
      // The config action is posted to the main thread rather than run inline.
      handler.post(tracker.buildAction(config));
    }
  }

  @Override
  public void show() {
    AdPlayer adPlayer = player.getResource();

    if (adPlayer != null) {
      adPlayer.trackEvent("AdClickThru");
    }
  }

  @Override
  public void hide() {
    AdPlayer adPlayer = player.getResource();

    if (adPlayer != null) {
      adPlayer.trackEvent("AdImpression");
    }
  }

  /**
   * Pause and resume both record AdInteraction.
   */
  @Override
  public void pauseAd() {
    AdPlayer adPlayer = player.getResource();

    if (adPlayer != null) {
      adPlayer.trackEvent("AdInteraction");
    }
  }

  @Override
  public void resumeAd() {
    AdPlayer adPlayer = player.getResource();

    if (adPlayer != null) {
      adPlayer.trackEvent("AdInteraction");
    }
  }

  @Override
  public void close() {
    // The ad spec may come from the default player when adView is not EmbedElements.
    if (tracker != null)
      tracker.setAdSpec(player.getAdSpec());
  }

}

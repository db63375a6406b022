package com.elderix.sdk.ui.view.ad;

/**
 * The player side of an ad view; PlayerCallback is the name the native renderer knows the
 * view's callback by.
 */
public interface AdPlayer {
    interface PlayerCallback extends ViewFactory.PlayerCallback {
    }
}

/*
 * Base of a channel's rewarded video: keeps the context, placement id and listener, and leaves
 * loading, showing, lifecycle and teardown to each subclass.
 */
package com.cydelor.ad.video;

import android.app.Activity;
import android.content.Context;

/**
 * One rewarded video of one channel.
 */
public abstract class VideoAd {
    Context mContext;
    String mPlacementId;
    VideoAdListener mAdListener;

    VideoAd(Context context, String placementId) {
        mContext = context;
        mPlacementId = placementId;
    }

    abstract void destroy();

    abstract boolean isLoaded();

    abstract void load();

    abstract void show(Activity activity);

    abstract void onResume();

    abstract void onPause();
}

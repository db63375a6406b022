/*
 * Turns raw sensor orientation events into rounded device orientations and reports them through an
 * optional callback. Each event is rounded by OrientationUtil against the previous rounded value
 * and stored. That value plus the activity's display rotation is kept in displayRotation.
 */
package com.cydelor.stickersdk.filter;

import android.app.Activity;
import android.content.Context;
import android.view.OrientationEventListener;

import com.cydelor.stickersdk.util.OrientationUtil;

public class DeviceOrientationListener extends OrientationEventListener {

  private int lastOrientation = -1;

  private Activity activity = null;

  private int displayRotation = 0;

  private OrientationCallback callback = null;

  public interface OrientationCallback {
    void onRotationChanged(int rotation);
  }

  public DeviceOrientationListener(Context context, Activity activity) {
    super(context);
    this.activity = activity;
  }

  public void setCallback(OrientationCallback callback) {
    this.callback = callback;
  }

  @Override
  public void onOrientationChanged(int orient) {
    // Skips events while the device lies flat, so lastOrientation keeps its previous rounded
    // value.
    if (orient == OrientationEventListener.ORIENTATION_UNKNOWN) return;

    orient = OrientationUtil.roundOrientation(orient, lastOrientation);
    lastOrientation = orient;

    int deviceRotation = OrientationUtil.getDisplayRotation(activity);
    orient += deviceRotation;
    if (displayRotation != orient) {
      displayRotation = orient;
    }

    if (callback != null) {
      // The callback receives the rounded sensor orientation, not the sum kept in displayRotation.
      callback.onRotationChanged(lastOrientation);
    }
  }
}

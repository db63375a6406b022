/*
 * Touch layer that turns raw touches into calls on a TouchControlListener. onTouchEvent first
 * checks the shared SettingsManager and forwards down and up events when forwarding is on. It
 * keeps per-gesture hold and vertical-drag state in lastX, lastY, moved and holdTriggered, then
 * hands each event to a GestureDetector whose callbacks here report confirmed taps and horizontal
 * flings. That state is reset on up or cancel.
 */
package com.cydelor.justshot.camera;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import sweet.facecamera.selfie.R;

public class TouchControlView extends FrameLayout implements GestureDetector.OnGestureListener, GestureDetector.OnDoubleTapListener {
    protected GestureDetector gestureDetector = null;
    private TouchControlListener touchListener = null;
    private boolean controlEnabled=false;
    private SettingsManager settings;

    /**
     * -1 means no down has been seen, and dx and dy are then taken as 0.
     */
    float lastX=-1,lastY=-1;
    boolean moved=false,holdTriggered=false;

    public TouchControlView(Context context) {
        super(context);
        settings = SettingsManager.getInstance(context.getApplicationContext());
        setupGestureDetector();
    }

    public TouchControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        settings = SettingsManager.getInstance(context.getApplicationContext());
        setupGestureDetector();
    }

    private void setupGestureDetector() {
        gestureDetector = new GestureDetector(getContext(), this);
        // Registered as the double-tap listener too, so single taps arrive only through
        // onSingleTapConfirmed, after the double-tap window has passed.
        gestureDetector.setOnDoubleTapListener(this);
        inflate(getContext(), R.layout.touch_controller, this);
    }

    public void setControlEnabled(boolean val)
    {
        controlEnabled=val;
    }


    @Override
    public boolean onDown(MotionEvent motionEvent) {
        return true;
    }

    @Override
    public void onShowPress(MotionEvent motionEvent) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent motionEvent) {
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent motionEvent, MotionEvent motionEvent1, float v, float v1) {
        return true;
    }

    @Override
    public void onLongPress(MotionEvent motionEvent) {

    }

    @Override
    public boolean onFling(MotionEvent motionEvent, MotionEvent motionEvent1, float v, float v1) {
        if(touchListener==null)
            return false;
     // Only mostly horizontal flings faster than 100 pixels per second count. A rightward fling
     // has positive v and reports -1; a leftward one reports 1. For example, v=-450 with v1=120
     // reports 1, while v=80 reports nothing but still returns true.
     if(Math.abs(v)>Math.abs(v1)) {
         if (v > 100)
            touchListener.onHorizontalSwipe(-1);
        else if(v<-100)
            touchListener.onHorizontalSwipe(1);
     }
        return true;
    }

    @Override
    public boolean onDoubleTap(MotionEvent motionEvent) {
        return true;
    }

    @Override
    public boolean onDoubleTapEvent(MotionEvent motionEvent) {
        return false;
    }

    //DoubleTapListener

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        if (touchListener != null) {
            // Raw screen coordinates, not view-local ones, are passed on.
            touchListener.onTapAt(e.getRawX(), e.getRawY());
        }
        return false;
    }



    // Marks a hold when the finger has not started a vertical move within the delay
    private Runnable holdRunnable = new Runnable() {
        @Override
        public void run() {
            if(!moved)
                holdTriggered=true;
        }
    };
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false rejects the whole gesture, so neither hold tracking nor the detector
        // sees it.
        if(settings.isTouchDisabled())
            return false;

        DisplayMetrics displaymetrics = new DisplayMetrics();

        // Deltas are last minus current, so dy is positive when the finger moves up and dx when it
        // moves left. Until a drag is tracked, last is the down point, so the deltas measure total
        // travel since down.
        float dy = lastX==-1||lastY==-1 ? 0 :   lastY-event.getRawY();
        float dx = lastX==-1||lastY==-1 ? 0: lastX-event.getRawX();
        // Ratio of vertical to horizontal travel; a value above 2 counts as mostly vertical.
        float diff = Math.abs(dy/dx);
        Handler h = getHandler();
        // A second finger cancels a pending hold unless the hold has already fired.
        if(event.getPointerCount()>1&&h!=null&&!holdTriggered) {
            h.removeCallbacks(holdRunnable);
        }
        switch (event.getAction()) {

            case MotionEvent.ACTION_DOWN:
                if(settings.isTouchForwardEnabled()&&settings.isTouchForwardActive()) {
                    if (touchListener != null) {
                        touchListener.onTouchDown(event);
                    }
                }
                lastY=event.getRawY();
                lastX=event.getRawX();
                if(h!=null) {
                    h.removeCallbacks(holdRunnable);
                    // The hold fires 250 ms after down. Any earlier pending one is dropped first.
                    h.postDelayed(holdRunnable, 250);
                }
                break;

            case MotionEvent.ACTION_MOVE:
                // Moving more than 20 pixels up or left cancels the pending hold.
                if((dx>20||dy>20) && h!=null) {
                        h.removeCallbacks(holdRunnable);
                }
                // Track a mostly vertical move once it has gone far enough
                if(!holdTriggered&&(diff>2||moved)) {
                    // Before tracking starts, a vertical move needs at least 100 pixels. Shorter
                    // moves return false and skip the detector for this event. For example, up 120
                    // and left 30 gives diff 4 and starts tracking, while up 60 and left 10
                    // returns false.
                    if(!moved&&Math.abs(dy)<100) {
                        return false;
                    }
                    // Once tracking, the last position follows the finger, so later deltas are per
                    // event.
                    moved=true;
                    lastY=event.getRawY();
                    lastX=event.getRawX();
                }
                break;

            case MotionEvent.ACTION_UP:
                if(settings.isTouchForwardEnabled()&&settings.isTouchForwardActive()) {
                    if (touchListener != null) {
                        touchListener.onTouchUp(event);
                    }
                }

                if(h!=null)
                    h.removeCallbacks(holdRunnable);
                // Restoring the -1 sentinel makes the next gesture start with zero deltas.
                lastX=lastY=-1;
                moved=holdTriggered=false;
                break;

            case MotionEvent.ACTION_CANCEL:
                if(h!=null)
                    h.removeCallbacks(holdRunnable);
                lastX=lastY=-1;
                moved=holdTriggered=false;
                break;
        }
        return gestureDetector.onTouchEvent(event);
    }



    public void setTouchPaused(boolean paused)
    {
    }

    public void setTouchControlListener(TouchControlListener listener)
    {
        touchListener = listener;
    }

    public interface TouchControlListener {

        void onTapAt(float x, float y);

        void onHorizontalSwipe(int dir);

        void onTouchUp(MotionEvent ev);
        void onTouchDown(MotionEvent ev);

    }

    public void setMakeup(float val) {

    }
}

/*
 * Camera option bar with four icon buttons whose drawable image levels show their state. Each
 * click advances a counter, maps it by modulo onto a level table, updates the icon and notifies
 * MenuListener. Delay cycles through four values, and flash and video alternate between two
 * levels. The switch is a plain boolean. If no listener is set, clicks are ignored entirely and no
 * state advances, so the icons stay unchanged.
 */
package com.cydelor.fx.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.cydelor.fx.R;
import com.cydelor.app.NullUtils;

public class FxMenu extends FrameLayout implements View.OnClickListener{

    /**
     * Two levels shared by flash and video; level 0 is reported to the listener as on, level 1 as
     * off.
     */
    private int[] toggleLevels = new int[] {0, 1};
    /**
     * Each entry is both the delay icon's image level and the value passed to onDelayChanged and
     * returned by getDelayTime.
     */
    private int[] delayLevels = new int[]{0, 3, 5, 10};
    /**
     * Only grows and is reduced by modulo; from 1, successive clicks give 5, 10, 0, then 3 again.
     */
    private int delayIndex = 1;
    private boolean switchOn = true;
    /**
     * Starts at level 1, which is off; the first click makes index 2, level 0, and reports
     * onFlashToggled(true).
     */
    private int flashIndex = 1;
    /**
     * The first click makes index 1, level 1, and reports onVideoToggled(false).
     */
    private int videoIndex = 0;

    private MenuListener menuListener;
    private ImageView delayView;
    private ImageView switchView;
    private ImageView flashView;
    private ImageView videoView;

    public FxMenu(Context context) {
        super(context);
        initViews();
    }

    public FxMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public FxMenu(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * Called by every constructor. The video icon's level is not set here, so it keeps its
     * drawable default until the first click.
     */
    private void initViews() {
        inflate(getContext(), R.layout.layout_fx_menu, this);

        delayView = findViewById(R.id.iv_delay);
        switchView = findViewById(R.id.iv_switch);
        flashView = findViewById(R.id.iv_flash);
        videoView = findViewById(R.id.iv_video);

        delayView.setOnClickListener(this);
        switchView.setOnClickListener(this);
        flashView.setOnClickListener(this);
        videoView.setOnClickListener(this);

        flashView.setImageLevel(flashIndex);
        // 默认3秒
        delayView.setImageLevel(delayLevels[delayIndex % delayLevels.length]);
    }

    public void hideVideoButton() {
        if (videoView != null) {
            videoView.setVisibility(GONE);
        }
    }

    public void setMenuListener(MenuListener menuListener) {
        this.menuListener = menuListener;
    }

    public int getDelayTime() {
        return delayLevels[delayIndex % delayLevels.length];
    }

    @Override
    public void onClick(View view) {
        if (NullUtils.isNull(menuListener)) {
            return;
        }

        if (view.getId() == R.id.iv_delay) {
            delayIndex++;
            int level = delayLevels[delayIndex % delayLevels.length];
            delayView.setImageLevel(level);
            menuListener.onDelayChanged(level);
        }

        // No icon change here, only the listener call, starting from true so the first click
        // reports false.
        if (view.getId() == R.id.iv_switch) {
            switchOn = !switchOn;
            menuListener.onSwitchToggled(switchOn);
        }

        if (view.getId() == R.id.iv_flash) {
            flashIndex++;
            int level = toggleLevels[flashIndex % toggleLevels.length];
            flashView.setImageLevel(level);
            menuListener.onFlashToggled(level == 0);
        }

        if (view.getId() == R.id.iv_video) {
            videoIndex++;
            int level = toggleLevels[videoIndex % toggleLevels.length];
            videoView.setImageLevel(level);
            menuListener.onVideoToggled(level == 0);
        }
    }

    /**
     * orientation is a flag, not an angle: 0 turns the icons 90 degrees and 1 sets them upright. Any
     * other value leaves them as they are.
     */
    public void setOrientation(int orientation) {

        if (orientation == 0) {
            delayView.setRotation(90);
            switchView.setRotation(90);
            flashView.setRotation(90);
            videoView.setRotation(90);
        }

        if (orientation == 1) {
            delayView.setRotation(0);
            switchView.setRotation(0);
            flashView.setRotation(0);
            videoView.setRotation(0);
        }
    }

    public interface MenuListener {
        void onVideoToggled(boolean isVideoMode);

        void onDelayChanged(int time);

        void onSwitchToggled(boolean isCameraOn);

        void onFlashToggled(boolean isFlashOpen);
    }
}

/*
 * Lets volume keys be handled once. canHandleKey tells whether a volume key would be taken.
 * consumeKey takes the first one and then turns handling off, and nothing in the class turns it
 * back on.
 */
package com.cydelor.justshot.camera;

import android.view.KeyEvent;

public class VolumeKeyHandler {
    private boolean volumeKeyEnabled = false;

    public VolumeKeyHandler(boolean enabled) {
        this.volumeKeyEnabled = enabled;
    }

    public boolean canHandleKey(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            return volumeKeyEnabled;
        }
        return false;
    }

    public boolean consumeKey(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            if (volumeKeyEnabled) {
                volumeKeyEnabled = false;
                return true;
            }
        }
        return false;
    }
}

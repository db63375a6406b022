/*
 * Settings screen that shows five switches and a language row. Three settings come from AppPrefs
 * and two from SettingsManager, and each switch starts from its stored value. Toggling a switch
 * writes the new value straight back through the same class, chosen by the switch's id. The
 * language row opens LanguageSetActivity.
 */
package com.melnetor.selfie.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;

import com.cydelor.app.AppPrefs;
import com.cydelor.justshot.BaseActivity;
import com.cydelor.justshot.LanguageSetActivity;
import com.cydelor.justshot.camera.SettingsManager;

import sweet.facecamera.selfie.R;

/**
 * The app's settings: the camera's watermark and front-camera mirror, its touch settings and the
 * language. The camera screen opens it, and so does the lock screen's settings icon (by name, with
 * IS_FROM_LOCK).
 */
public class SettingActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {

    /**
     * Set in onCreate before any switch gets this activity as listener, so onCheckedChanged can
     * always use it.
     */
    private SettingsManager settings;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        settings = SettingsManager.getInstance(this);
        // These rows go to AppPrefs; the touch rows below go to SettingsManager.
        bind(R.id.sw_watermark, AppPrefs.isWatermarkEnabled());
        bind(R.id.sw_mirror, AppPrefs.isMirror());
        bind(R.id.sw_touch_disabled, settings.isTouchDisabled());
        bind(R.id.sw_touch_forward, settings.isTouchForwardEnabled());
        bind(R.id.sw_touch_forward_active, settings.isTouchForwardActive());
        findViewById(R.id.tv_setting_language).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(SettingActivity.this, LanguageSetActivity.class));
            }
        });
    }

    private void bind(int id, boolean checked) {
        CompoundButton button = findViewById(id);
        // The value is set before the listener is attached, so filling in the stored value does
        // not write it back.
        button.setChecked(checked);
        button.setOnCheckedChangeListener(this);
    }

    /**
     * Each toggle is saved at once; ids that are not listed are ignored.
     */
    @Override
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        int id = button.getId();
        if (id == R.id.sw_watermark) {
            AppPrefs.setWatermark(checked);
        } else if (id == R.id.sw_mirror) {
            AppPrefs.setMirror(checked);
        } else if (id == R.id.sw_touch_disabled) {
            settings.setTouchDisabled(checked);
        } else if (id == R.id.sw_touch_forward) {
            settings.setTouchForwardEnabled(checked);
        } else if (id == R.id.sw_touch_forward_active) {
            settings.setTouchForwardActive(checked);
        }
    }
}

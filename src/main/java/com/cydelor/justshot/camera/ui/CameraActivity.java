/*
 * Builds the camera screen in code and routes its controls. Taps focus or capture, and the buttons
 * take photos, start and stop clips, switch camera, cycle flash modes and preview ratios, and open
 * the gallery or settings. Photos and stopped clips both reach the capture result screen through
 * showResult. At creation the screen also sends the device to the benchmark or the rate prompt,
 * handles a push intent, and starts the ad SDK, the app-open ad and the banner. Its lifecycle
 * steps resume, pause and release the camera, menus and ads.
 */
package com.cydelor.justshot.camera.ui;

import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cydelor.ad.AdPlaceHolderActivity;
import com.cydelor.ad.AdPosition;
import com.cydelor.ad.AdSdkManager;
import com.cydelor.ad.AppAdManger;
import com.cydelor.ad.gift.InterstitialGiftBox;
import com.cydelor.ad.open.AppOpenAdListener;
import com.cydelor.advanceeditor.AdvanceEditorActivity;
import com.cydelor.app.AppPrefs;
import com.cydelor.app.DialogHelper;
import com.cydelor.app.FlashSettings;
import com.cydelor.base.ValueProvider;
import com.cydelor.justshot.AppConfig;
import com.cydelor.justshot.BaseActivity;
import com.cydelor.justshot.LanguageSetActivity;
import com.cydelor.justshot.PerformanceActivity;
import com.cydelor.justshot.camera.SettingsManager;
import com.cydelor.justshot.camera.TouchControlView;
import com.cydelor.justshot.camera.VolumeKeyHandler;
import com.cydelor.justshot.edit.CaptureResultActivity;
import com.cydelor.justshot.manager.ADManager;
import com.cydelor.push.PushDispatcher;
import com.cydelor.recorder.video.VideoRecorderCallback;
import com.cydelor.stickersdk.filter.CameraControlView;
import com.cydelor.stickersdk.filter.FocusRenderView;
import com.cydelor.support.AppUtils;
import com.lanrovo.camerabase.options.Flash;
import com.melnetor.gallery.GalleryRequestBuilder;
import com.melnetor.gallery.IntentFactory;
import com.melnetor.gallery.data.PhotoInfo;
import com.melnetor.selfie.setting.SettingActivity;

import java.util.Locale;

import sweet.facecamera.selfie.R;

/** The launcher: the camera screen that the language screen, the benchmark and the push notification return to. */
public class CameraActivity extends BaseActivity implements View.OnClickListener {

    /** The preview ratios the ratio control steps through; 1:1 records with the square style 3. */
    private static final Point[] RATIOS = {new Point(4, 3), new Point(1, 1), new Point(16, 9)};

    /**
     * Preview, capture and recording all go through this view, which onCreate creates instead of
     * inflating it.
     */
    private CameraControlView cameraView;
    private VolumeKeyHandler volumeKeyHandler;
    /**
     * An index into RATIOS; 0 matches the 4:3 ratio the camera opens with.
     */
    private int ratioIndex = 0;
    /**
     * Tracks clips started by the video button; the button's label and selected state follow this
     * flag.
     */
    private boolean recording = false;
    private InterstitialGiftBox giftBox;
    private CameraEffectMenus effectMenus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera);
        ViewGroup container = findViewById(R.id.camera_container);
        cameraView = new CameraControlView(this);
        container.addView(cameraView);
        // Added after the camera view, so the container draws it on top of the preview.
        FocusRenderView focusView = new FocusRenderView(this);
        container.addView(focusView);
        cameraView.setFocusView(focusView);
        // Supplies the screen height that AppConfig recorded at launch.
        cameraView.setViewHeightProvider(new ValueProvider<Integer>() {
            @Override
            public Integer get() {
                return AppConfig.getInstance().screenHeight;
            }
        });
        ((TouchControlView) findViewById(R.id.touch_control)).setTouchControlListener(new TouchControlView.TouchControlListener() {
            @Override
            public void onTapAt(float x, float y) {
                SettingsManager settings = SettingsManager.getInstance(CameraActivity.this);
                // Both flags must be true for a tap to take a photo; if either is false, the
                // camera focuses at the tapped point.
                if (settings.isTouchForwardEnabled() && settings.isTouchForwardActive()) {
                    capture();
                } else {
                    cameraView.tapToFocus(x, y);
                }
            }

            @Override
            public void onHorizontalSwipe(int dir) {
            }

            @Override
            public void onTouchUp(MotionEvent ev) {
            }

            @Override
            public void onTouchDown(MotionEvent ev) {
            }
        });
        // Opens the camera the first time.
        cameraView.setPreviewRatio(new Point(4, 3), 0);
        findViewById(R.id.tv_language).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(CameraActivity.this, LanguageSetActivity.class));
            }
        });
        // All seven buttons share onClick, which tells them apart by id.
        for (int id : new int[]{R.id.btn_capture, R.id.btn_video, R.id.btn_switch, R.id.btn_flash, R.id.btn_ratio,
                R.id.btn_gallery, R.id.btn_setting}) {
            findViewById(id).setOnClickListener(this);
        }
        // Shows the saved flash mode before any button is pressed.
        showFlash();
        // A stopped clip opens its result page.
        cameraView.getRecorderController().getRecorder().setRecorderCallback(new VideoRecorderCallback() {
            @Override
            public void onProcess(long time) {
            }

            @Override
            public void onVideoStop(final String path) {
                // The result screen is opened on the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showResult(path);
                    }
                });
            }
        });
        effectMenus = new CameraEffectMenus(this, cameraView);
        // The tracker benchmark has not run on this device yet: it runs once, then comes back here.
        if (AppUtils.getAdjustTimes(getApplicationContext()) > 0) {
            startActivity(new Intent(this, PerformanceActivity.class));
        } else if (AppConfig.shouldShowRatePrompt()) {
            DialogHelper.showRateDialog(this);
        }
        // Handles a push payload in the launching intent; onNewIntent does the same for later
        // intents.
        PushDispatcher.getInstance().dispatch(this, getIntent());
        AdSdkManager.getInstance().initAdSdk(this);
        // The app-open ad (slot 921) shows on its placeholder screen once loaded; that screen loads
        // the next one when it closes.
        if (!AppConfig.getInstance().isVipAds()) {
            AppAdManger.getInstance().loadOpenAds(this, 921, new AppOpenAdListener() {
                @Override
                public void onAdShow() {
                }

                @Override
                public void onAdClose() {
                }

                @Override
                public void onAdLoadSuccess() {
                    // Skips the placeholder screen if this activity is already closing when the ad
                    // arrives.
                    if (!isFinishing()) {
                        AdPlaceHolderActivity.start(CameraActivity.this);
                    }
                }

                @Override
                public void onAdLoadFail() {
                }
            });
        }
        giftBox = new InterstitialGiftBox(this, findViewById(R.id.btn_giftbox));
        final View banner = findViewById(R.id.home_banner_ad);
        // The ad waits for the ad SDK's config, which may still be loading here.
        ADManager.getInstance().loadAd(this, AdPosition.HOME_BANNER_NATIVE);
        ADManager.getInstance().showAd(banner, new ADManager.OnAdResultListener() {
            @Override
            public void onResult(boolean isSuccess) {
                // The banner stays hidden when no ad could be shown.
                banner.setVisibility(isSuccess ? View.VISIBLE : View.GONE);
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_capture) {
            capture();
        } else if (id == R.id.btn_video) {
            // Recording starts only while the preview runs; otherwise the flag, label and
            // selection stay as they were.
            if (recording) {
                cameraView.stopRecording();
                recording = false;
            } else if (cameraView.isPreviewing()) {
                cameraView.startRecording(AppPrefs.getTempVideoPath(this));
                recording = true;
            }
            v.setSelected(recording);
            ((TextView) v).setText(recording ? R.string.camera_stop : R.string.camera_video);
        } else if (id == R.id.btn_switch) {
            cameraView.switchCamera();
        } else if (id == R.id.btn_flash) {
            // The next flash mode this camera supports, in the order Flash declares them.
            Flash[] modes = Flash.values();
            Flash current = FlashSettings.getInstance().getFlash();
            // Checks each mode at most once, starting after the current one. With four modes and
            // current ordinal 3, the loop checks indices 0, 1, 2 and then 3, so the current mode
            // comes last and nothing is set if no mode is supported.
            for (int i = 1; i <= modes.length; i++) {
                Flash next = modes[(current.ordinal() + i) % modes.length];
                if (cameraView.isFlashModeSupported(next)) {
                    cameraView.setFlashMode(next);
                    break;
                }
            }
            // Reads FlashSettings again, so the label shows whatever mode it holds after the
            // change.
            showFlash();
        } else if (id == R.id.btn_ratio) {
            // Cycles 0, 1, 2, 0: from 4:3, one press gives 1:1 with style 3 and the next gives
            // 16:9 with style 1, labelled "16:9".
            ratioIndex = (ratioIndex + 1) % RATIOS.length;
            cameraView.setStyle(ratioIndex == 1 ? 3 : 1);
            cameraView.setPreviewRatio(RATIOS[ratioIndex], 0);
            ((TextView) v).setText(RATIOS[ratioIndex].x + ":" + RATIOS[ratioIndex].y);
        } else if (id == R.id.btn_gallery) {
            // The picked photo opens in the editor.
            GalleryRequestBuilder.of(1).setCallback(new IntentFactory<PhotoInfo>() {
                @Override
                public Intent createIntent(PhotoInfo info) {
                    // The editor receives the picked photo's path.
                    return new Intent(CameraActivity.this, AdvanceEditorActivity.class)
                            .putExtra(AdvanceEditorActivity.EXTRA_PATH, info.path);
                }
            }).start(this);
        } else if (id == R.id.btn_setting) {
            startActivity(new Intent(this, SettingActivity.class));
        }
    }

    /** Takes a photo; it opens on its result page. */
    private void capture() {
        cameraView.captureWithCallback(new CameraControlView.CaptureCallback() {
            @Override
            public void onCaptureResult(final String path, float dar) {
                // A null path means no photo was taken, and no result page opens.
                if (path != null) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showResult(path);
                        }
                    });
                }
            }
        });
    }

    /**
     * Photos and stopped clips both use this, passing their file path under the same extra.
     */
    private void showResult(String path) {
        startActivity(new Intent(this, CaptureResultActivity.class).putExtra(CaptureResultActivity.EXTRA_PATH, path));
    }

    /** Shows the flash mode FlashSettings keeps; a mode other than off marks the control. */
    private void showFlash() {
        Flash flash = FlashSettings.getInstance().getFlash();
        TextView flashView = findViewById(R.id.btn_flash);
        // Locale.ROOT keeps the lowercase mode name the same in every app language; for example,
        // OFF becomes "off".
        flashView.setText(getString(R.string.camera_flash, flash.name().toLowerCase(Locale.ROOT)));
        flashView.setSelected(flash != Flash.OFF);
    }

    /** A volume key takes one photo each time the screen shows. */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only a key the handler accepts triggers a capture; any other key goes to the default
        // handling.
        if (volumeKeyHandler.consumeKey(keyCode, event)) {
            capture();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume creates a new handler, so its state starts over every time the screen shows.
        volumeKeyHandler = new VolumeKeyHandler(true);
        cameraView.resume();
    }

    @Override
    protected void onPause() {
        // The camera pauses before the framework pauses the activity, the reverse of the order in
        // onResume.
        cameraView.pause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // The menus are released before the camera view they were built on, and the framework's
        // onDestroy runs last.
        effectMenus.release();
        cameraView.release();
        giftBox.onDestory();
        ADManager.getInstance().destroy();
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stored so that a later getIntent returns this intent rather than the launch one.
        setIntent(intent);
        PushDispatcher.getInstance().dispatch(this, intent);
    }
}

/*
 * Shows a just-captured photo or clip and acts on it. onCreate reads the path extra, picks the
 * clip or photo branch from the .mp4 suffix, and builds only that branch's helper: GifEditControl
 * for a clip, PicEditControl for a photo. Every button click goes through onClick, which routes on
 * the video flag. Saves end in onSaved, which may run on a worker thread and so posts the title
 * change to the UI thread. onDestroy stops and releases the GIF helper, which exists only in the
 * clip branch.
 */
package com.cydelor.justshot.edit;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.cydelor.advanceeditor.AdvanceEditorActivity;
import com.cydelor.bzmedia.widget.BZVideo4GifView;
import com.cydelor.justshot.BaseActivity;
import com.cydelor.share.sharing.ShareHelper;
import com.cydelor.share.social.SocialShare;
import com.cydelor.support.AppUtils;

import java.io.File;

import sweet.facecamera.selfie.R;

/**
 * The result of a capture: the photo or clip at the "path" extra (a .mp4 is a clip), to save, share
 * or leave; a photo also opens in the editor, and a clip also makes a GIF.
 */
public class CaptureResultActivity extends BaseActivity implements View.OnClickListener, BaseEditControl.OnSaveListener {

    /**
     * Intent extra key for the absolute file path; onCreate finishes at once when it is missing.
     */
    public static final String EXTRA_PATH = "path";
    /** SocialShare's and ShareHelper's id of the system share sheet. */
    private static final int SHARE_MORE = 65552;
    /** The GIF speeds the speed control steps through, normal first. */
    private static final float[] SPEEDS = {2.0f, 4.0f, 1.0f};

    private String path;
    private boolean video;
    private PicEditControl picControl;
    private GifEditControl gifControl;
    /**
     * Index into SPEEDS of the speed last sent to gifControl; each speed tap moves it one step,
     * wrapping past the end.
     */
    private int speedIndex = 0;
    private TextView title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        path = getIntent().getStringExtra(EXTRA_PATH);
        // No path means nothing to show; returning here skips setContentView, so no field after
        // path is set.
        if (path == null) {
            finish();
            return;
        }
        setContentView(R.layout.activity_capture_result);
        // The suffix test is case-sensitive, so "clip.MP4" would take the photo branch.
        video = path.endsWith(".mp4");
        title = findViewById(R.id.result_title);
        title.setText(video ? R.string.camera_video : R.string.camera_photo);
        if (video) {
            FixFullScreenVideoView videoView = findViewById(R.id.result_video);
            videoView.setVisibility(View.VISIBLE);
            videoView.setVideoPath(path);
            videoView.start();
            // The GIF helper gets the clip path now but parses only when the GIF button is tapped;
            // the row holding the GIF buttons is shown only for clips.
            gifControl = new GifEditControl((BZVideo4GifView) findViewById(R.id.result_gif));
            gifControl.setFilePath(path);
            findViewById(R.id.result_gif_row).setVisibility(View.VISIBLE);
        } else {
            ImageView photo = findViewById(R.id.result_photo);
            photo.setVisibility(View.VISIBLE);
            // Decodes the file at full size; if it cannot be decoded the view gets null and stays
            // blank.
            photo.setImageBitmap(BitmapFactory.decodeFile(path));
            picControl = new PicEditControl();
            picControl.setFilePath(path);
            findViewById(R.id.btn_result_edit).setVisibility(View.VISIBLE);
        }
        // All seven buttons get this listener, including ones left hidden for the current kind of
        // file; onClick tells them apart by view id.
        for (int id : new int[]{R.id.btn_result_back, R.id.btn_result_save, R.id.btn_result_share, R.id.btn_result_edit,
                R.id.btn_result_gif, R.id.btn_result_speed, R.id.btn_result_save_gif}) {
            findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_result_back) {
            finish();
        } else if (id == R.id.btn_result_save) {
            if (video) {
                saveVideo();
            } else {
                // This activity is passed as the save listener, so the result arrives in onSaved.
                picControl.save(this, this);
            }
        } else if (id == R.id.btn_result_share) {
            // The authority is the package name plus ".provider"; FileProvider throws if no
            // provider with that authority covers the file's folder.
            Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".provider", new File(path));
            if (video) {
                new ShareHelper(this, path, uri, "video/*").shareTo(SHARE_MORE);
            } else {
                new SocialShare(this, path, uri, "image/*").share(SHARE_MORE);
            }
        } else if (id == R.id.btn_result_edit) {
            startActivity(new Intent(this, AdvanceEditorActivity.class).putExtra(AdvanceEditorActivity.EXTRA_PATH, path));
        } else if (id == R.id.btn_result_gif) {
            findViewById(R.id.result_gif).setVisibility(View.VISIBLE);
            // Reveals the GIF preview first, then starts turning the clip into frames.
            gifControl.startParse();
        } else if (id == R.id.btn_result_speed) {
            // Cycles 0 to 1 to 2 to 0: successive taps give 4.0, then 1.0, then 2.0 again, and the
            // label shows the speed just set.
            speedIndex = (speedIndex + 1) % SPEEDS.length;
            gifControl.setSpeed(SPEEDS[speedIndex]);
            ((TextView) v).setText(getString(R.string.result_speed, String.valueOf(SPEEDS[speedIndex])));
        } else if (id == R.id.btn_result_save_gif) {
            gifControl.save(this, this);
        }
    }

    @Override
    protected void onDestroy() {
        // Only clips create gifControl, so photos skip this; parsing is stopped before the
        // helper's resources are released.
        if (gifControl != null) {
            gifControl.stopParse();
            gifControl.onRelease();
        }
        super.onDestroy();
    }

    /** Copies the clip into the camera folder, as PicEditControl does a photo, and has it scanned. */
    private void saveVideo() {
        // The target name comes from the current time, so each save gets a new file.
        final String to = AppUtils.createSnapVideoPath(System.currentTimeMillis());
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    AppUtils.copyFile(path, to);
                } catch (RuntimeException e) {
                    onSaved(null);
                    return;
                }
                // Asks the media scanner to index the new file so galleries see it.
                sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(to))));
                onSaved(to);
            }
        }, "VideoSaveThread").start();
    }

    /** Called on any thread; the title shows where the file went. */
    @Override
    public void onSaved(final String savedPath) {
        // saveVideo calls in from its worker thread, and the TextView must be touched on the UI
        // thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                title.setText(savedPath == null ? getString(R.string.result_save_failed) : getString(R.string.result_saved, savedPath));
            }
        });
    }
}

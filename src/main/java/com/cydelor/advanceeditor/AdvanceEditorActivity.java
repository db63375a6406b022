/*
 * Decodes the photo, downsampled by powers of two, into the shared EditorConfig. It then hosts the
 * main view and at most one edit panel in a single FrameLayout. This activity is the close
 * listener, panel opener and resource listener for both. Opening asks each factory in turn, hides
 * the main panels and adds the new view on top. Closing a panel removes and destroys it and
 * refreshes the main view, while closing the main view ends the activity. Lifecycle calls reach
 * the open panel, and the save message is rerouted to save(), which commits, writes a JPEG and
 * finishes with its Uri.
 */
package com.cydelor.advanceeditor;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.widget.FrameLayout;

import com.cydelor.advanceditor.editbase.EditorConfig;
import com.cydelor.advanceditor.editbase.base.DownloadCallback;
import com.cydelor.advanceditor.editbase.base.ResourceCallback;
import com.cydelor.advanceditor.editbase.base.ResourceInfo;
import com.cydelor.advanceditor.editbase.base.ResourceListener;
import com.cydelor.advanceditor.editbase.base.UnlockCallback;
import com.cydelor.advanceditor.editbase.factory.EditorViewFactory;
import com.cydelor.advanceditor.editbase.util.Logger;
import com.cydelor.advanceditor.editbase.view.EditorViewBase;
import com.cydelor.advanceditor.photoedit.view.PhotoEditViewFactory;
import com.cydelor.advanceeditor.view.EditorViewMain;
import com.cydelor.beautyedit.view.BeautyEditViewFactory;
import com.cydelor.justshot.advanceedit.file.CameraStorage;
import com.cydelor.justshot.advanceedit.file.PhotoFileNamer;
import com.cydelor.resource.manager.download.DownloadManager;
import com.cydelor.shop.resource.helper.ShopResourceHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

/**
 * The photo editor screen. It takes the photo from the intent's data Uri (or the "path" extra),
 * shows the main menu (EditorViewMain) and opens each edit type's panel from the photo or beauty
 * panel factory over it. Save (message 12290) writes the edited photo to the camera folder and
 * returns its Uri.
 */
public class AdvanceEditorActivity extends BaseActivity implements EditorViewBase.PanelOpener,
        EditorViewBase.OnCloseListener, ResourceListener {

    /**
     * Read only when the intent carries no data Uri.
     */
    public static final String EXTRA_PATH = "path";
    /** Longest side the photo is decoded at. */
    private static final int MAX_SIDE = 2048;

    /**
     * The photo factory is asked first; the first non-null view wins.
     */
    private final EditorViewFactory[] factories = {new PhotoEditViewFactory(), new BeautyEditViewFactory()};
    private FrameLayout root;
    private EditorViewMain mainView;
    private EditorViewBase panel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bitmap photo = loadPhoto(getIntent());
        // Without a decodable photo there is nothing to edit, so the screen closes before any view
        // is built.
        if (photo == null) {
            Logger.log("AdvanceEditorActivity", "no photo to edit");
            finish();
            return;
        }
        EditorConfig config = EditorConfig.getInstance();
        // Initialised with the photo before the views, which are constructed with this config.
        config.init(this, photo);
        root = new FrameLayout(this);
        // Dark behind the panels, as their photo area, so their white text reads where a preview
        // leaves the screen bare.
        root.setBackgroundColor(0xFF202020);
        mainView = new EditorViewMain(this, config);
        mainView.setHandler(handler);
        mainView.setPanelOpener(this);
        mainView.setOnCloseListener(this);
        mainView.setResourceListener(this);
        root.addView(mainView);
        setContentView(root);
        mainView.onShown();
    }

    private Bitmap loadPhoto(Intent intent) {
        Uri uri = intent.getData();
        String path = intent.getStringExtra(EXTRA_PATH);
        // When both are present, the data Uri is used and the path is ignored.
        if (uri == null && path != null) {
            uri = Uri.fromFile(new File(path));
        }
        if (uri == null) {
            return null;
        }
        try {
            BitmapFactory.Options opts = new BitmapFactory.Options();
            // The first pass reads only the size and allocates no pixels.
            opts.inJustDecodeBounds = true;
            decode(uri, opts);
            int sample = 1;
            // For a 5000x3000 photo: 5000/1 and 5000/2 exceed 2048, 5000/4 = 1250 does not, so
            // sample is 4 and the bitmap is about 1250x750. If the bounds pass fails, the sizes
            // are -1 and sample stays 1.
            while (Math.max(opts.outWidth, opts.outHeight) / sample > MAX_SIDE) {
                sample *= 2;
            }
            // Fresh options, so inJustDecodeBounds does not carry into the real decode.
            opts = new BitmapFactory.Options();
            opts.inSampleSize = sample;
            // A mutable bitmap can be the target of a Canvas.
            opts.inMutable = true;
            return decode(uri, opts);
        } catch (Exception e) {
            return null;
        }
    }

    private Bitmap decode(Uri uri, BitmapFactory.Options opts) throws Exception {
        // A new stream for each pass, since the bounds pass has already read the first one.
        InputStream in = getContentResolver().openInputStream(uri);
        try {
            return BitmapFactory.decodeStream(in, null, opts);
        } finally {
            if (in != null) {
                in.close();
            }
        }
    }

    public EditorViewMain getMainView() {
        return mainView;
    }

    public EditorViewBase getPanel() {
        return panel;
    }

    @Override
    public void openPanel(int type) {
        // One panel at a time: a request while one is open is ignored.
        if (panel != null) {
            return;
        }
        EditorViewBase view = null;
        for (EditorViewFactory factory : factories) {
            view = factory.createView(this, EditorConfig.getInstance(), type);
            if (view != null) {
                break;
            }
        }
        // No factory knows this type, so nothing opens.
        if (view == null) {
            return;
        }
        panel = view;
        // Wired to the same listeners as the main view, so its close, open and resource requests
        // come back here.
        panel.setOnCloseListener(this);
        panel.setPanelOpener(this);
        panel.setResourceListener(this);
        mainView.hidePanels();
        root.addView(panel);
        // Resumed before its entry animation starts.
        panel.onResume();
        panel.animateIn();
    }

    @Override
    public void onClose(EditorViewBase view, int resultCode) {
        if (view == mainView) {
            finish();
            return;
        }
        // Taken off screen before it is paused and destroyed.
        root.removeView(view);
        view.onPause();
        view.onDestroy();
        // Clearing the field lets openPanel accept the next request.
        if (view == panel) {
            panel = null;
        }
        // The main view returns and refreshes so it reflects any change the panel committed.
        mainView.showPanels();
        mainView.updateNavigationState();
        mainView.refresh();
        mainView.onShown();
    }

    @Override
    public void onBackPressed() {
        if (panel != null) {
            // Back closes the open panel with code -1. With no panel open, the main view handles
            // Back first, and the screen closes only if it declines.
            panel.close(-1);
        } else if (!mainView.onBackPressed()) {
            finish();
        }
    }

    @Override
    protected void dispatchMessage(Message msg) {
        if (msg.what == 12290) {
            // The save is wrapped in a Runnable under message 4102 and sent back through this
            // method. Because 4102 is not 12290, it passes on to the base class.
            Message save = handler.obtainMessage(4102, new Runnable() {
                @Override
                public void run() {
                    save();
                }
            });
            dispatchMessage(save);
            return;
        }
        super.dispatchMessage(msg);
    }

    /** Writes the current photo as JPEG to the camera folder, records it and returns its Uri. */
    private void save() {
        EditorConfig config = EditorConfig.getInstance();
        // Committed first, so the holder's bitmap includes the latest step.
        config.getSession().commit();
        Bitmap bitmap = config.getSession().getBitmapHolder().getBitmap();
        CameraStorage.ensureCameraDir();
        long now = System.currentTimeMillis();
        String path = PhotoFileNamer.buildFileName(now);
        OutputStream out = null;
        try {
            out = new FileOutputStream(path);
            // JPEG at quality 95 out of 100.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        } catch (Exception e) {
            Logger.log("AdvanceEditorActivity", "save failed: %s", e.toString());
            // On a write error the activity stays open and sets no result.
            return;
        } finally {
            try {
                if (out != null) {
                    out.close();
                }
            } catch (Exception ignored) {
            }
        }
        // The length is read after the stream is closed, so it counts the whole file.
        Uri uri = CameraStorage.insertImageToMediaStore(path, now, 0, new File(path).length(), null,
                getContentResolver());
        Intent data = new Intent();
        // Falls back to a file Uri when the media store insert returns none.
        data.setData(uri != null ? uri : Uri.fromFile(new File(path)));
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (panel != null) {
            panel.onResume();
        }
    }

    @Override
    protected void onPause() {
        // The panel pauses before the activity does, and it resumes after the activity in
        // onResume.
        if (panel != null) {
            panel.onPause();
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Both views are destroyed, and the panel goes first.
        if (panel != null) {
            panel.onDestroy();
        }
        if (mainView != null) {
            mainView.onDestroy();
        }
        super.onDestroy();
    }

    // The editor offers no paid routes of its own: no purchase (1), reward ad or subscription (2)
    // or shop screen (3), so the panels show no subscribe banner or shop entry. What it handles is
    // the download of a shop filter pack the filter list recommends, which no capability gates.

    @Override
    public boolean isSupported(int editType, int capability) {
        return false;
    }

    /**
     * A filter pack (4) the filter list asks for: its zip is unpacked, as the stamp panel's packs
     * are, into the folder the list then reads the pack's filters from.
     */
    @Override
    public void requestResource(final ResourceInfo info, ResourceCallback callback) {
        // Other categories return without calling back.
        if (info.getCategory() != 4) {
            return;
        }
        // Category 4 requests must come with a DownloadCallback, as this cast requires.
        final DownloadCallback listener = (DownloadCallback) callback;
        DownloadManager.getInstance().request(info.getPackageurl(),
                ShopResourceHelper.getShopCategoryName(info),
                new com.cydelor.resource.manager.callback.download.DownloadCallback() {
                    @Override
                    public void onSuccess(List<String> files) {
                        // The list of unpacked files is not passed on; the caller is told only
                        // that the download finished.
                        listener.onFinished();
                    }

                    @Override
                    public void onFailure() {
                        // A failure reports the resource's event name.
                        listener.onFailed(info.getEventname());
                    }
                });
    }

    @Override
    public void openShop(int type) {
    }

    @Override
    public void openSubscribe() {
    }

    @Override
    public void showRewardAd(boolean show, UnlockCallback callback) {
    }

    @Override
    public void showSubscribe(boolean show, ResourceCallback callback) {
    }

    @Override
    public void showPurchase(ResourceInfo info, ResourceCallback callback) {
    }
}

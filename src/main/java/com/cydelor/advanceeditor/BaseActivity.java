/*
 * A base Activity that, in onCreate, sets up shared application contexts, event tracking, a
 * message handler and a fullscreen window with cutout support. Messages sent to the handler are
 * routed by their what code into dispatchMessage, which starts activities, finishes, clears
 * keep-screen-on, shows toasts or runs tasks. The navigation bar is hidden in immersive sticky
 * mode each time the window gains focus.
 */
package com.cydelor.advanceeditor;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import com.cydelor.advanceditor.editbase.EditorConfig;
import com.cydelor.advanceditor.editbase.util.CommonUtil;
import com.cydelor.advanceditor.editbase.util.Logger;
import com.cydelor.advanceditor.editbase.util.ToastUtil;
import com.cydelor.app.NetworkUtil;
import com.melnetor.gallery.util.cutout.CutoutManager;
import com.cydelor.common.eventcollector.EventCollector;

import java.lang.ref.WeakReference;

public class BaseActivity extends Activity implements CutoutManager.CutoutListener {

    /**
     * Created in onCreate, so it is null before then. Subclasses send their messages to it.
     */
    public ActivityHandler handler = null;

    public static class ActivityHandler extends Handler {
        /**
         * Held weakly so queued messages do not keep the activity alive; messages that arrive
         * after it has been collected are dropped.
         */
        private WeakReference<BaseActivity> activityRef = null;


        public ActivityHandler(BaseActivity activity) {
            super();
            this.activityRef = new WeakReference<BaseActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            BaseActivity activity = activityRef.get();
            if (activity != null) {
                activity.dispatchMessage(msg);
            }
        }
    }

    private void initWindow() {
        // Cutout handling runs only on devices that report a cutout. queryCutout reports back to
        // onCutoutResult with this activity as the listener.
        if (CutoutManager.getInstance().hasCutout(this)) {
            CutoutManager.getInstance().enableLayoutInCutout(this);
            NetworkUtil.adaptCutout(this);
            CutoutManager.getInstance().queryCutout(this, this);
        }
        // Fullscreen is added whether or not the device has a cutout.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    protected void dispatchMessage(Message msg) {
        switch (msg.what) {
            // obj must be an Intent, and arg1 is used as the request code.
            case 4097:
                Intent intent = (Intent) msg.obj;
                startActivityForResult(intent, msg.arg1);
                break;
            case 4098:
                finish();
                break;
            case 4099:
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                break;
            case 4100:
                boolean show = msg.arg1 != 0;
                // arg1 must be nonzero and is passed to ToastUtil.show along with the duration in
                // arg2.
                CommonUtil.assertTrue(show);
                if (msg.arg2 == 0) {
                    msg.arg2 = Toast.LENGTH_SHORT;
                }
                ToastUtil.show(this, msg.arg2, msg.arg1);
                break;
            case 4101:
                // run the given task asynchronously
                CommonUtil.assertTrue(msg.obj instanceof Runnable);
                CommonUtil.runAsync(this, (Runnable) msg.obj, handler);
                break;
            case 4102:
                // run the given task shortly after showing a loading dialog
                CommonUtil.assertTrue(msg.obj instanceof Runnable);
                final Runnable runnable = (Runnable) msg.obj;
                final Dialog dialog = new Dialog(this, R.style.Theme_dialog);
                dialog.setContentView(R.layout.loading_panel_progress);
                dialog.show();
                // The 50 ms delay gives the dialog time to appear before the runnable runs on this
                // handler's thread. The dialog is dismissed only after the runnable returns.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        runnable.run();
                        dialog.dismiss();
                    }
                }, 50);
                break;
            default:
                // Any code outside 4097–4102 is logged and then fails the assertion.
                Logger.log("BaseActivity", "invalaid message %d", msg.what);
                CommonUtil.assertTrue(false);
                break;
        }
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only the first activity to be created sets this, and it stores the application context
        // rather than the activity.
        if (EditorConfig.getInstance().context == null) {
            EditorConfig.getInstance().context = getApplicationContext();
        }
        AdvanceConfigManager.getInstance().setContext(getApplicationContext());
        EventCollector.onActivityCreate(this);
        // Created before initWindow, so it is ready before any subclass code can post to it.
        handler = new ActivityHandler(this);
        initWindow();
    }

    @Override
    protected void onPause() {
        EventCollector.onActivityPause(this);
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        EventCollector.onActivityResume(this);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
    }

    @Override
    public void onCutoutResult(boolean errorCode, Rect region, Rect imgSize) {
        if (errorCode && null != region) {
            int imgHeigth = region.height();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        if (hasFocus) {
            if (NetworkUtil.hasNavigationBar(this)) {
                // API 19 is the first level that has SYSTEM_UI_FLAG_IMMERSIVE_STICKY.
                if (Build.VERSION.SDK_INT >= 19) {
                    View decorView = getWindow().getDecorView();
                    int option = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
                    // ORs the new flags into the existing ones so other flags are kept. This is
                    // applied again on every focus gain, for example after a dialog closes.
                    decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | option);
                }
            }
        }

    }
}

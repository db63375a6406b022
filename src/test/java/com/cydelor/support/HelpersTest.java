/*
 * Tests the app's support helpers. Copying text sets the clip and shows a single toast. The
 * settings dialog opens the app-details screen, and the permission dialog requests a permission
 * with the caller's request code. Sharing to WhatsApp toasts when the app is missing and sends a
 * plain-text intent once it is installed and resolvable.
 */
package com.cydelor.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.provider.Settings;
import android.widget.TextView;

import com.cydelor.justshot.share.ShareItemAdapter;
import com.cydelor.justshot.support.ClipboardHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import sweet.facecamera.selfie.R;

@RunWith(RobolectricTestRunner.class)
public class HelpersTest {

    /**
     * Each call builds a new resumed Activity, since setup runs create, start and resume.
     */
    private static Activity activity() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void copyTextSetsClipAndToastsOnce() {
        Context app = RuntimeEnvironment.getApplication();
        ClipboardHelper.getInstance().copyText(app, "#selfie");
        // The toast is posted to the main looper, so the looper is idled before the check.
        ShadowLooper.idleMainLooper();
        ClipboardManager cm = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("#selfie", cm.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(app.getString(R.string.copied), ShadowToast.getTextOfLatestToast());
        // Exactly one toast is shown, so a copy must not toast twice.
        assertEquals(1, shadowOf(RuntimeEnvironment.getApplication()).getShownToasts().size());
    }

    @Test
    public void settingsDialogOpensAppDetails() {
        Activity activity = activity();
        Intent details = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        ResolveInfo settingsApp = new ResolveInfo();
        settingsApp.activityInfo = new ActivityInfo();
        settingsApp.activityInfo.packageName = "com.android.settings";
        settingsApp.activityInfo.name = "InstalledAppDetails";
        // Makes the details intent resolvable; its data is package:<this app's package>, matching
        // what the dialog is expected to send.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(
                details.setData(android.net.Uri.fromParts("package", activity.getPackageName(), null)), settingsApp);

        DialogUtils.showSettingsDialog(activity, "Camera permission is needed");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Camera permission is needed",
                ((TextView) dialog.findViewById(R.id.alter_dialog_main_text)).getText().toString());
        // Confirming both dismisses the dialog and starts the settings activity, which are checked
        // in that order.
        dialog.findViewById(R.id.back_dialog_confirm).performClick();
        assertFalse(dialog.isShowing());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, next.getAction());
        assertEquals("package:" + activity.getPackageName(), next.getDataString());
    }

    @Test
    public void permissionDialogConfirmRequestsThePermission() {
        Activity activity = activity();
        // The request code 3 passed here is the one the activity's permission request must carry.
        DialogUtils.showPermissionDialog(activity, android.Manifest.permission.CAMERA, 3, "Allow the camera");
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.back_dialog_confirm).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(3, shadowOf(activity).getLastRequestedPermission().requestCode);
    }

    @Test
    public void shareLinkGoesToTheInstalledAppOrSaysItIsMissing() {
        Activity activity = activity();
        // With WhatsApp not installed, shareToApp returns false and toasts the not-installed
        // message.
        assertFalse(ShareUtil.shareToApp(activity, ShareItemAdapter.ShareItem.WHATSAPP));
        assertEquals(activity.getString(R.string.whatsapp_notinstall_alert), ShadowToast.getTextOfLatestToast());

        PackageInfo whatsapp = new PackageInfo();
        whatsapp.packageName = "com.whatsapp";
        // Installing the package and a resolver for a text/plain ACTION_SEND aimed at com.whatsapp
        // lets the second share succeed.
        shadowOf(activity.getPackageManager()).installPackage(whatsapp);
        ResolveInfo target = new ResolveInfo();
        target.activityInfo = new ActivityInfo();
        target.activityInfo.packageName = "com.whatsapp";
        target.activityInfo.name = "ShareActivity";
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain").setPackage("com.whatsapp");
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(send, target);

        assertTrue(ShareUtil.shareToApp(activity, ShareItemAdapter.ShareItem.WHATSAPP));
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.whatsapp", sent.getPackage());
        // The shared text is checked only for its ending, "/WHATSAPP".
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).endsWith("/WHATSAPP"));
    }
}

/*
 * Checks SocialShare for one share code. With no matching app installed it starts nothing and
 * shows an install alert. Once the com.whatsapp package is registered with the shadow
 * PackageManager, it sends an ACTION_SEND intent to that package with the URI as the stream. With
 * a missing file path it shows a load-failed toast.
 */
package com.cydelor.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;

import com.cydelor.share.social.SocialShare;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import sweet.facecamera.selfie.R;

@RunWith(RobolectricTestRunner.class)
public class SocialShareTest {

    @Test
    public void savedPhotoGoesToTheChosenAppOrSaysWhatIsMissing() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        File photo = new File(activity.getCacheDir(), "shot.jpg");
        // The contents do not matter to the assertions; the file only has to exist at the path.
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        Uri uri = Uri.fromFile(photo);

        new SocialShare(activity, photo.getAbsolutePath(), uri, "image/jpeg").share(65557);
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(activity.getString(R.string.whatsapp_notinstall_alert), ShadowToast.getTextOfLatestToast());

        PackageInfo whatsapp = new PackageInfo();
        whatsapp.packageName = "com.whatsapp";
        shadowOf(activity.getPackageManager()).installPackage(whatsapp);
        new SocialShare(activity, photo.getAbsolutePath(), uri, "image/jpeg").share(65557);
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("com.whatsapp", sent.getPackage());
        assertEquals(uri, sent.getParcelableExtra(Intent.EXTRA_STREAM));

        // The path names a file that does not exist while the URI still names the real photo, so
        // the load-failed toast comes from the path, not the URI.
        new SocialShare(activity, new File(activity.getCacheDir(), "gone.jpg").getAbsolutePath(), uri, "image/jpeg").share(65557);
        assertEquals(activity.getString(R.string.edt_tst_load_failed), ShadowToast.getTextOfLatestToast());
    }
}

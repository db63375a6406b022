/*
 * Works out the camera folder under DCIM once, in the static initializer, and creates it on
 * demand. It also registers an image file that has already been saved with the MediaStore images
 * table. PhotoFileNamer builds its paths from cameraDir, and class loading runs the static block
 * before that field can be read.
 */
package com.cydelor.justshot.advanceedit.file;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.location.Location;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.webkit.MimeTypeMap;

import com.cydelor.advanceditor.editbase.util.Logger;
import com.cydelor.app.DeviceUtil;

import java.io.File;

public class CameraStorage {
    private static final String dcimDir;
    public static final String cameraDir;

    /**
     * An existing folder is left as it is; if mkdirs fails the failure is only logged, and nothing
     * is thrown.
     */
    public static void ensureCameraDir() {
        File dir = new File(cameraDir);
        if (!dir.exists() && !dir.mkdirs()) {
            Logger.log("CameraStorage", "Failed to create " + dir.getPath());
        }

    }

    public static Uri insertImageToMediaStore(String filePath,
                                              long dateTaken,
                                              int orientation,
                                              long fileSize,
                                              Location location,
                                              ContentResolver resolver) {
        // Save the image.
        String title;
        // The title is the text between the last slash and the last dot: "/DCIM/Camera/IMG_1.jpg"
        // gives title "IMG_1", extension "jpg" and display name "IMG_1.jpg".
        int index = filePath.lastIndexOf("/") + 1;
        int i = filePath.lastIndexOf(".");
        title = (index < i)
                ? filePath.substring(index, i)
                : filePath.substring(index);
        String fileName = title + "." + filePath.substring(i + 1);
        // The MIME type comes from the extension alone, and an extension MimeTypeMap does not know
        // gives null.
        String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(
                filePath.substring(i + 1));
        ContentValues resultEntry = new ContentValues(9);
        resultEntry.put(MediaStore.Images.ImageColumns.TITLE, title);
        resultEntry.put(MediaStore.Images.ImageColumns.DISPLAY_NAME, fileName);
        resultEntry.put(MediaStore.Images.ImageColumns.DATE_TAKEN, dateTaken);
        resultEntry.put(MediaStore.Images.ImageColumns.MIME_TYPE, mimeType);
        resultEntry.put(MediaStore.Images.ImageColumns.ORIENTATION, orientation);
        resultEntry.put(MediaStore.Images.ImageColumns.DATA, filePath);
        resultEntry.put(MediaStore.Images.ImageColumns.SIZE, fileSize);
        // Latitude and longitude are stored only when a location is passed.
        if(location != null) {
            resultEntry.put(MediaStore.Images.ImageColumns.LATITUDE, location.getLatitude());
            resultEntry.put(MediaStore.Images.ImageColumns.LONGITUDE, location.getLongitude());
        }

        Uri contentUri;
        // A null insert result and a thrown UnsupportedOperationException or IllegalArgumentException
        // (a file path the provider refuses, from Android 11) all end as a logged failure and a null return.
        try {
            contentUri = resolver.insert(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, resultEntry);
        } catch (UnsupportedOperationException | IllegalArgumentException e) {
            contentUri = null;
            e.printStackTrace();
        }

        if (contentUri == null) {
            Logger.log("CameraStorage", "Failed to write MediaStore");
            return null;
        }
        return contentUri;
    }

    public CameraStorage() {
    }

    static {
        // Two specific device names get fixed DCIM paths and every other device uses the public
        // DCIM directory. dcimDir must be assigned before cameraDir, which is built from it.
        dcimDir = ("Lenovo_A398t+".equals(DeviceUtil.getDeviceName()))
                ? "/storage/sdcard1/DCIM"
                : (("Coolpad".equals(DeviceUtil.getDeviceName())) ? "/mnt/internal/DCIM" :
                Environment.getExternalStoragePublicDirectory("DCIM").toString());

        cameraDir = dcimDir + "/Camera";

        String.valueOf(cameraDir.toLowerCase().hashCode());
    }
}

/*
 * Reads JPEG and PNG images and MP4 videos from external MediaStore storage and groups them into
 * album folders. buildAlbums creates a virtual all-files folder and a map of folders keyed by
 * bucket name, then passes both to scanImages and after that to scanVideos. Each scan adds every
 * readable row to the virtual folder and to its bucket folder. buildAlbums then sorts each
 * folder's files, makes the first one its cover, and returns the virtual folder followed by the
 * bucket folders.
 */
package com.cydelor.albumloader;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.cydelor.album.R;
import com.cydelor.bean.AlbumFile;
import com.cydelor.bean.AlbumFolder;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class AlbumScanner {

    /**
     * Column order matters because scanImages reads each field by position, for example
     * imageProjection[3] for the bucket id and [11] for _ID, so reordering this array changes
     * which column feeds each setter.
     */
    private static final String[] imageProjection = new String[]{
            MediaStore.Images.Media.DATA,
            MediaStore.Images.Media.DISPLAY_NAME,
            MediaStore.Images.Media.TITLE,
            MediaStore.Images.Media.BUCKET_ID,
            MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
            MediaStore.Images.Media.MIME_TYPE,
            MediaStore.Images.Media.DATE_ADDED,
            MediaStore.Images.Media.DATE_MODIFIED,
            MediaStore.Images.Media.LATITUDE,
            MediaStore.Images.Media.LONGITUDE,
            MediaStore.Images.Media.SIZE,
            MediaStore.Images.Media._ID};

    /**
     * Read by position in scanVideos in the same way. Indices 0 to 10 match the image columns, and
     * 11, 12 and 13 hold duration, resolution and _ID.
     */
    private static final String[] videoProjection = new String[]{
            MediaStore.Video.Media.DATA,
            MediaStore.Video.Media.DISPLAY_NAME,
            MediaStore.Video.Media.TITLE,
            MediaStore.Video.Media.BUCKET_ID,
            MediaStore.Video.Media.BUCKET_DISPLAY_NAME,
            MediaStore.Video.Media.MIME_TYPE,
            MediaStore.Video.Media.DATE_ADDED,
            MediaStore.Video.Media.DATE_MODIFIED,
            MediaStore.Video.Media.LATITUDE,
            MediaStore.Video.Media.LONGITUDE,
            MediaStore.Video.Media.SIZE,
            MediaStore.Video.Media.DURATION,
            MediaStore.Video.Media.RESOLUTION,
            MediaStore.Video.Media._ID};

    /**
     * The two placeholders are filled in order from imageSelectionArgs, so only rows whose MIME
     * type is exactly image/jpeg or image/png are returned.
     */
    private final String imageSelection =
            MediaStore.Images.Media.MIME_TYPE + "=?"
                    + " or " + MediaStore.Images.Media.MIME_TYPE + "=?";
    private final String[] imageSelectionArgs = new String[]{"image/jpeg", "image/png"};

    /**
     * Only rows with MIME type video/mp4 match; scanVideos adds a file-name check on top of this.
     */
    private final String videoSelection = MediaStore.Video.Media.MIME_TYPE + "=?";
    private final String[] videoSelectionArgs = {"video/mp4"};

    private Context context;
    private boolean includeVideos;

    public AlbumScanner(Context context, boolean includeVideos) {
        this.context = context;
        this.includeVideos = includeVideos;
    }

    /**
     * Queries images sorted by date_added ascending and adds each row that passes the checks to
     * both the virtual folder and its bucket folder, creating that folder on first sight. The
     * cursor is closed on every path after a non-null query.
     */
    private void scanImages(Map<String, AlbumFolder> albums, AlbumFolder virtual) {
        ContentResolver resolver = context.getContentResolver();
        Cursor cursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                imageProjection, imageSelection, imageSelectionArgs, "date_added");
        // A null cursor leaves both the map and the virtual folder unchanged.
        if (cursor == null) return;

        // An empty result still needs the cursor closed before returning.
        if (!cursor.moveToFirst()) {
            cursor.close();
            return;
        }

        do {
            String mediaPath = cursor.getString(cursor.getColumnIndex(imageProjection[0]));
            // Inside a do-while, continue jumps to the moveToNext condition, so skipped rows still
            // advance the cursor.
            if (null == mediaPath) continue;

            File file = new File(mediaPath);
            // Rows whose file is missing on disk or not readable are skipped and appear in no
            // folder.
            if (!file.exists() || !file.canRead()) continue;

            String mediaName = cursor.getString(cursor.getColumnIndex(imageProjection[1]));
            String mediaTitle = cursor.getString(cursor.getColumnIndex(imageProjection[2]));
            int bucketId = cursor.getInt(cursor.getColumnIndex(imageProjection[3]));
            String bucketName = cursor.getString(cursor.getColumnIndex(imageProjection[4]));
            String mimeType = cursor.getString(cursor.getColumnIndex(imageProjection[5]));
            long addDate = cursor.getLong(cursor.getColumnIndex(imageProjection[6]));
            long fileDate = cursor.getLong(cursor.getColumnIndex(imageProjection[7]));
            float latitude = cursor.getFloat(cursor.getColumnIndex(imageProjection[8]));
            float longitude = cursor.getFloat(cursor.getColumnIndex(imageProjection[9]));
            long size = cursor.getLong(cursor.getColumnIndex(imageProjection[10]));
            long mediaId = cursor.getLong(cursor.getColumnIndex(imageProjection[11]));

            AlbumFile albumFile = new AlbumFile();

            // 1 = image
            albumFile.setMediaType(1);
            albumFile.setPath(mediaPath);
            albumFile.setName(mediaName);
            albumFile.setTitle(mediaTitle);
            albumFile.setBucketId(bucketId);
            albumFile.setBucketName(bucketName);
            albumFile.setMimeType(mimeType);
            albumFile.setAddDate(addDate);
            albumFile.setModifiedDate(fileDate);
            albumFile.setSize(size);
            albumFile.setId(mediaId);

            // Every accepted file goes into the virtual folder as well as its bucket folder, so
            // each file sits in two lists.
            virtual.addAlbumFile(albumFile);

            // Folders are keyed by bucket display name, not bucket id. Rows from different buckets
            // that share a name join one folder, which keeps the id of the first row seen.
            AlbumFolder albumFolder = albums.get(bucketName);
            if (albumFolder != null) {
                albumFolder.addAlbumFile(albumFile);
            } else {
                albumFolder = new AlbumFolder();
                albumFolder.setId(bucketId);
                albumFolder.setName(bucketName);
                albumFolder.addAlbumFile(albumFile);

                albums.put(bucketName, albumFolder);
            }
        } while (cursor.moveToNext());

        cursor.close();
    }

    /**
     * Mirrors scanImages for MP4 videos and also records duration and the width and height parsed
     * from the resolution column.
     */
    private void scanVideos(Map<String, AlbumFolder> albums, AlbumFolder virtual) {
        ContentResolver resolver = context.getContentResolver();
        Cursor cursor = resolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                videoProjection, videoSelection, videoSelectionArgs, "date_added");
        if (cursor == null) return;

        if (!cursor.moveToFirst()) {
            cursor.close();
            return;
        }

        do {
            String mediaPath = cursor.getString(cursor.getColumnIndex(videoProjection[0]));
            if (null == mediaPath) continue;

            File file = new File(mediaPath);
            if (!file.exists() || !file.canRead()) continue;

            // Keeps only paths ending in mp4, ignoring case, so /dcim/clip.MP4 passes and
            // /dcim/clip.mov is skipped even when MediaStore labels it video/mp4.
            if (null != mediaPath
                    && !mediaPath.toLowerCase().endsWith("mp4")) continue;

            String mediaName = cursor.getString(cursor.getColumnIndex(videoProjection[1]));
            String mediaTitle = cursor.getString(cursor.getColumnIndex(videoProjection[2]));
            int bucketId = cursor.getInt(cursor.getColumnIndex(videoProjection[3]));
            String bucketName = cursor.getString(cursor.getColumnIndex(videoProjection[4]));
            String mimeType = cursor.getString(cursor.getColumnIndex(videoProjection[5]));
            long addDate = cursor.getLong(cursor.getColumnIndex(videoProjection[6]));
            long fileDate = cursor.getLong(cursor.getColumnIndex(videoProjection[7]));
            float latitude = cursor.getFloat(cursor.getColumnIndex(videoProjection[8]));
            float longitude = cursor.getFloat(cursor.getColumnIndex(videoProjection[9]));
            long size = cursor.getLong(cursor.getColumnIndex(videoProjection[10]));
            long duration = cursor.getLong(cursor.getColumnIndex(videoProjection[11]));
            String mediaResolution = cursor.getString(cursor.getColumnIndex(videoProjection[12]));
            long mediaId = cursor.getLong(cursor.getColumnIndex(videoProjection[13]));

            AlbumFile albumFile = new AlbumFile();

            // 2 = video
            albumFile.setMediaType(2);
            albumFile.setPath(mediaPath);
            albumFile.setName(mediaName);
            albumFile.setTitle(mediaTitle);
            albumFile.setBucketId(bucketId);
            albumFile.setBucketName(bucketName);
            albumFile.setMimeType(mimeType);
            albumFile.setAddDate(addDate);
            albumFile.setModifiedDate(fileDate);
            albumFile.setSize(size);
            albumFile.setDuration(duration);
            albumFile.setId(mediaId);

            // Both stay 0 when the resolution column is null, empty or has no x.
            int width = 0;
            int height = 0;

            // For example, 1920x1080 splits into width 1920 and height 1080. Input such as 1920x
            // or axb throws inside the try, so both setters are skipped and the AlbumFile keeps
            // whatever width and height it had.
            try {
                // resolution is stored as "<width>x<height>"
                if (!TextUtils.isEmpty(mediaResolution) && mediaResolution.contains("x")) {
                    String[] arr = mediaResolution.split("x");
                    width = Integer.valueOf(arr[0]);
                    height = Integer.valueOf(arr[1]);
                }

                albumFile.setWidth(width);
                albumFile.setHeight(height);
            } catch (Exception e) {
                e.printStackTrace();
            }

            virtual.addAlbumFile(albumFile);

            // Videos join the same name-keyed map as images, so a bucket holding both kinds
            // becomes one folder.
            AlbumFolder albumFolder = albums.get(bucketName);
            if (albumFolder != null) {
                albumFolder.addAlbumFile(albumFile);
            } else {
                albumFolder = new AlbumFolder();
                albumFolder.setId(bucketId);
                albumFolder.setName(bucketName);
                albumFolder.addAlbumFile(albumFile);

                albums.put(bucketName, albumFolder);
            }
        } while (cursor.moveToNext());

        cursor.close();
    }

    /**
     * Images are scanned before videos, so within each folder files start in image-then-video
     * order until the sort reorders them by AlbumFile's own ordering.
     */
    public ArrayList<AlbumFolder> buildAlbums() {
        Map<String, AlbumFolder> map = new HashMap<>();
        AlbumFolder virtual = new AlbumFolder();

        // The virtual folder gets its name from a string resource and no id.
        virtual.setName(context.getString(R.string.str_all_album));
        scanImages(map, virtual);

        //      扫描视频
        scanVideos(map, virtual);

        // Sets a process-wide system property before the sorts below; it stays set for any later
        // code in the process.
        System.setProperty("java.util.Arrays.useLegacyMergeSort", "true");

        ArrayList<AlbumFolder> result = new ArrayList<>();
        Collections.sort(virtual.getAlbumFiles());
        // An empty virtual folder gets no cover but is still added, so the result always has at
        // least one element.
        if (!virtual.getAlbumFiles().isEmpty()) {
            virtual.setCover(virtual.getAlbumFiles().get(0));
        }
        result.add(virtual);

        // HashMap iteration order is unspecified, so the order of bucket folders after the virtual
        // one can vary between runs.
        Iterator<Map.Entry<String, AlbumFolder>> iterator = map.entrySet().iterator();
        AlbumFolder albumFolder;

        while (iterator.hasNext()) {
            albumFolder = iterator.next().getValue();
            Collections.sort(albumFolder.getAlbumFiles());

            // The cover is the first file after sorting, which depends on AlbumFile's compareTo.
            if (!albumFolder.getAlbumFiles().isEmpty()) {
                albumFolder.setCover(albumFolder.getAlbumFiles().get(0));
            }

            result.add(albumFolder);
        }

        return result;
    }
}

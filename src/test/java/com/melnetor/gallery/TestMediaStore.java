package com.melnetor.gallery;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The device's media store for tests: a "media" provider on SQLite with the image and video
 * tables the gallery queries, plus helpers that write a real file and add its row.
 */
public class TestMediaStore extends ContentProvider {
    private static final String COLUMNS = "(_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT, _display_name TEXT,"
            + " title TEXT, bucket_id INTEGER, bucket_display_name TEXT, mime_type TEXT, date_added INTEGER,"
            + " date_modified INTEGER, latitude REAL, longitude REAL, _size INTEGER, duration INTEGER,"
            + " resolution TEXT, width INTEGER, height INTEGER, datetaken INTEGER, orientation INTEGER)";
    private SQLiteDatabase db;

    public static void install() {
        Robolectric.setupContentProvider(TestMediaStore.class, MediaStore.AUTHORITY);
    }

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE images " + COLUMNS);
        db.execSQL("CREATE TABLE video " + COLUMNS);
        return true;
    }

    private static String table(Uri uri) {
        return uri.getPathSegments().contains("video") ? "video" : "images";
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        return db.query(table(uri), projection, selection, args, null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return Uri.withAppendedPath(uri, String.valueOf(db.insert(table(uri), null, values)));
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return db.delete(table(uri), selection, args);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return db.update(table(uri), values, selection, args);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    /**
     * Writes a w x h PNG named name into dir and adds it to the store; dateAdded is in seconds.
     */
    public static File addImage(Context context, File dir, String name, int bucketId, String bucket,
                                long dateAdded, int color) throws Exception {
        dir.mkdirs();
        File file = new File(dir, name);
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ContentValues v = row(file, name, bucketId, bucket, "image/png", dateAdded);
        context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, v);
        return file;
    }

    /**
     * Adds an mp4 (a file with no playable frames) of the given length in ms.
     */
    public static File addVideo(Context context, File dir, String name, int bucketId, String bucket,
                                long dateAdded, long duration) throws Exception {
        dir.mkdirs();
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[]{0, 0, 0, 8, 'f', 't', 'y', 'p'});
        }
        ContentValues v = row(file, name, bucketId, bucket, "video/mp4", dateAdded);
        v.put("duration", duration);
        v.put("resolution", "640x480");
        context.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, v);
        return file;
    }

    private static ContentValues row(File file, String name, int bucketId, String bucket, String mime, long dateAdded) {
        ContentValues v = new ContentValues();
        v.put("_data", file.getAbsolutePath());
        v.put("_display_name", name);
        v.put("title", name);
        v.put("bucket_id", bucketId);
        v.put("bucket_display_name", bucket);
        v.put("mime_type", mime);
        v.put("date_added", dateAdded);
        v.put("date_modified", dateAdded);
        v.put("_size", file.length());
        return v;
    }
}

package com.plugin;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

/**
 * The system call log for tests: one in-memory "calls" table under the call_log authority, filled
 * with insert and read with the query the app sends.
 */
public class CallLogTestProvider extends ContentProvider {
    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        // A call inserted without a value for new gets 1.
        db.execSQL("CREATE TABLE calls (_id INTEGER PRIMARY KEY, date INTEGER, number TEXT, type INTEGER,"
                + " name TEXT, duration INTEGER, new INTEGER DEFAULT 1)");
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        // The URI is not examined, so every query reads the calls table with the caller's
        // projection, selection and sort order.
        return db.query("calls", projection, selection, args, null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // The new row id is appended to the URI; a failed insert gives -1.
        return Uri.withAppendedPath(uri, String.valueOf(db.insert("calls", null, values)));
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }

    /** Adds one call made minutesAgo minutes ago. */
    public static void addCall(android.content.Context context, String number, String name, int type, long minutesAgo) {
        ContentValues values = new ContentValues();
        values.put("number", number);
        values.put("name", name);
        values.put("type", type);
        // date is in milliseconds; minutesAgo 90 gives now minus 5,400,000 ms.
        values.put("date", System.currentTimeMillis() - minutesAgo * 60_000L);
        // Every added call lasts 30, whatever its type.
        values.put("duration", 30);
        context.getContentResolver().insert(Uri.parse("content://call_log/calls"), values);
    }
}

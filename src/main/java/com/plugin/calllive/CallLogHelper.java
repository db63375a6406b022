/*
 * Reads the device call log through the content resolver. queryRecentCalls turns up to three of
 * the newest rows into CallLogInfo records with a formatted date and a fallback name.
 * countMissedCalls counts unread missed calls after a permission check, and isSimReady reports
 * whether a SIM is present.
 */
package com.plugin.calllive;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CallLog;
import android.telephony.TelephonyManager;

import com.plugin.util.util.permission.PermissionHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * <p>基于原生API完成对系统通话记录的读取，获取最近的通话记录.</p>
 */

public class CallLogHelper {
    private static final String[] PROJECTION = new String[]{CallLog.Calls.DATE, CallLog.Calls.NUMBER, CallLog.Calls.TYPE, CallLog.Calls.CACHED_NAME, CallLog.Calls._ID, CallLog.Calls.DURATION};
    private static final Uri CALL_LOG_URI = Uri.parse("content://call_log/calls");

    /**
     * 查询最近通话记录（最多3条）<br>
     *
     * @param context   上下文
     * @param startTime 起始时间，为0时取90天前
     */
    public static List<CallLogInfo> queryRecentCalls(Context context, long startTime) {
        List<CallLogInfo> recordList = new ArrayList<>();
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        ContentResolver cr = context.getContentResolver();
        // A zero start means 90 days back: 90*24*60*60 is 7,776,000 as an int, and the trailing L
        // makes the multiply by 1000 a long, giving 7,776,000,000 ms without overflow.
        if (startTime == 0) {
            startTime = System.currentTimeMillis() - 90 * 24 * 60 * 60 * 1000L;
        }
        // The row limit is appended to the sort clause, so the provider returns at most the three
        // newest calls.
        String sortOrder = CallLog.Calls.DATE + " DESC limit " + 3;
        Cursor cursor = cr.query(CALL_LOG_URI,
                PROJECTION, null, null,
                sortOrder);
        // A null or empty cursor yields an empty list, never null, and a non-null cursor is closed
        // first.
        if (cursor == null || cursor.getCount() <= 0) {
            if (cursor != null) {
                cursor.close();
            }
            return recordList;
        }
        cursor.moveToFirst();
        for (int i = 0; i < Math.min(cursor.getCount(), 3); i++) {
            cursor.moveToPosition(i);
            long time = cursor.getLong(cursor.getColumnIndex(CallLog.Calls.DATE));  //毫秒
            // The date filter runs after the limit, so older matches are never reached; for
            // example, with startTime 0 and calls that are 1, 100 and 200 days old, only the first
            // is kept.
            if (startTime <= time) {
                Date callDate = new Date(cursor.getLong(cursor.getColumnIndex(CallLog.Calls.DATE)));
                String phoneNumber = cursor.getString(cursor.getColumnIndex(CallLog.Calls.NUMBER));
                int callType = cursor.getInt(cursor.getColumnIndex(CallLog.Calls.TYPE));
                String contactName = cursor.getString(cursor.getColumnIndex(CallLog.Calls.CACHED_NAME));
                int callId = cursor.getInt(cursor.getColumnIndex(CallLog.Calls._ID));
                long callDuration = cursor.getLong(cursor.getColumnIndex(CallLog.Calls.DURATION));
                CallLogInfo record = new CallLogInfo();
                record.setId(callId);
                record.setNumber(phoneNumber);
                record.setName(contactName);
                record.setDuration(callDuration);
                // A missing or empty cached name falls back to the number, so the title shows the
                // number instead.
                if (contactName == null || "".equals(contactName)) {
                    record.setName(phoneNumber);
                }
                record.setType(callType);
                record.setDate(sdf.format(callDate));
                recordList.add(record);
            }
        }
        cursor.close();
        return recordList;
    }

    /**
     * 查询未接电话数量<br>
     */
    public static int countMissedCalls(Context context) {
        boolean callLogPermission = PermissionHelper.checkOrRequest(new String[]{
                Manifest.permission.CALL_PHONE,
                Manifest.permission.READ_CALL_LOG,
                Manifest.permission.READ_PHONE_STATE,}, context);
        // Returns 0 when permission is lacking, the same result as having no missed calls.
        if (!callLogPermission) {
            return 0;
        }
        final String[] projection = new String[]{CallLog.Calls.TYPE};
        // The missed type with new=1 selects missed calls not yet marked as seen; only the row
        // count is used, so the projection and order do not affect the result.
        final String where = " type=? and new=?";
        final String[] whereArgs = new String[]{CallLog.Calls.MISSED_TYPE + "", "1"};
        final String order = "date desc";
        Cursor cursor = context.getContentResolver().query(CallLog.Calls.CONTENT_URI, projection, where, whereArgs, order);
        if (cursor == null) {
            return 0;
        }
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    /**
     * 判断SIM卡状态，未知或无卡时返回false<br>
     *
     * @param context
     */
    public static boolean isSimReady(Context context) {
        boolean isSimReady = false;
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (telephonyManager != null) {
            // Any state other than absent or unknown, including locked states, counts as ready.
            switch (telephonyManager.getSimState()) {
                case TelephonyManager.SIM_STATE_ABSENT:
                case TelephonyManager.SIM_STATE_UNKNOWN:
                    break;
                default:
                    isSimReady = true;
                    break;
            }
        }
        return isSimReady;
    }

}

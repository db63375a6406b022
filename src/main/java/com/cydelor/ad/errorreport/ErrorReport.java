/*
 * Builds an error report from an HTTP code and a message, using a context stored once through
 * init. If init was never called, or gathering device details throws, getErrorReportInfo returns
 * null.
 */
package com.cydelor.ad.errorreport;

import android.content.Context;

public class ErrorReport {

    private static Context mContext;
    private ErrorReportInfo mErrorReportInfo;

    public ErrorReport(int httpCode, String message) {

        if (mContext != null) {
            try {
                mErrorReportInfo = new ErrorReportInfo(mContext, httpCode, message);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void init(Context context) {
        mContext = context;
    }

    public ErrorReportInfo getErrorReportInfo() {
        return mErrorReportInfo;
    }
}

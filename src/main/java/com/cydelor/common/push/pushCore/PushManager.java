package com.cydelor.common.push.pushCore;

import android.content.Context;

/**
 * Holds the application context for push and share work.
 */
public class PushManager {

    public static Context mContext;
}

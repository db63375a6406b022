package com.cydelor.ad;

import android.content.Context;

import java.util.Map;

/**
 * Event reporting hook; the second form adds key/value pairs such as those in IConstantKey.
 */
public interface IOnEventListener {

    /**
     * 事件分析
     *
     * @param context context
     * @param slotID slotId
     */
    void onEvent(Context context, String slotID);

    /**
     * 事件分析
     *
     * @param context context
     * @param slotID slotId
     * @param values values
     */
    void onEvent(Context context, String slotID, Map<String, String> values);
}

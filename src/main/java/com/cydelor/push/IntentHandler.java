/*
 * Contract for pluggable handlers that get first chance at a push-opened intent.
 */
package com.cydelor.push;

import android.content.Context;
import android.content.Intent;

public interface IntentHandler {

    /**
     * @return true 表示事件已被消耗，不需要继续处理，否则表示事件仍需要继续处理
     */
    boolean handle(Context context, Intent intent);
}

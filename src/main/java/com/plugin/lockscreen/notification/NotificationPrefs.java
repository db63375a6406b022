/*
 * Keeps notification bookkeeping in a PreferenceStore created with "notification_sp_". It holds
 * the last-shown wall-clock times for memory, CPU, battery, cell data and lock notifications, plus
 * the lock notification's type index. Each set…ShowTime stores System.currentTimeMillis(). Each
 * time getter returns 0 when nothing is stored, so elapsed-time checks against these values pass
 * until a time is first written.
 */
package com.plugin.lockscreen.notification;

import android.content.Context;

import com.plugin.util.util.PreferenceStore;

public class NotificationPrefs extends PreferenceStore {
    private final String memoryShowTimeKey;
    private final String cpuShowTimeKey;
    private final String powerShowTimeKey;
    private final String cellDataShowTimeKey;
    private final String lockShowTimeKey;
    private final String lockShowTypeKey;

    public NotificationPrefs(Context context) {
        super(context, "notification_sp_");
        memoryShowTimeKey = "memory_notification_show_time";
        cpuShowTimeKey = "cpu_notification_show_time";
        powerShowTimeKey = "power_notification_show_time";
        cellDataShowTimeKey = "cell_data_notification_show_time";
        lockShowTimeKey = "lock_notification_show_time";
        lockShowTypeKey = "lock_notification_show_type";
    }

    public void setLockShowType(int index) {
        // Values above 3 wrap to 0, so stepping 0, 1, 2, 3 and then 4 gives 0 again. Negative
        // values are stored as given.
        if (index > 3) index = 0;
        putInt(lockShowTypeKey, index);
    }

    public int getLockShowType() {
        // 0 when no type has been stored yet.
        return getInt(lockShowTypeKey, 0);
    }

    public void setLockShowTime() {
        putLong(lockShowTimeKey, System.currentTimeMillis());
    }

    public long getLockShowTime() {
        return getLong(lockShowTimeKey, 0);
    }

    public void setMemoryShowTime() {
        putLong(memoryShowTimeKey, System.currentTimeMillis());
    }

    public long getMemoryShowTime() {
        return getLong(memoryShowTimeKey, 0);
    }

    public void setCpuShowTime() {
        putLong(cpuShowTimeKey, System.currentTimeMillis());
    }

    public long getCpuShowTime() {
        return getLong(cpuShowTimeKey, 0);
    }

    public void setPowerShowTime() {
        putLong(powerShowTimeKey, System.currentTimeMillis());
    }

    public long getPowerShowTime() {
        return getLong(powerShowTimeKey, 0);
    }

    public void setCellDataShowTime() {
        putLong(cellDataShowTimeKey, System.currentTimeMillis());
    }

    public long getCellDataShowTime() {
        return getLong(cellDataShowTimeKey, 0);
    }
}

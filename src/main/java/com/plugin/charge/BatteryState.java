/*
 * Holds one process-wide battery snapshot that PowerMonitor fills: charging status, level and
 * scale. Level and scale stay 0 until first set, and are -1 when the system extra is missing.
 */
package com.plugin.charge;

public class BatteryState {
    // 13361 marks charging (or full), 561 not charging
    private int status;
    private int level;
    private int scale;

    public void setStatus(int status) {
        this.status = status;
    }

    public boolean isCharging() {
        return 13361 == status;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getScale() {
        return scale;
    }

    public void setScale(int scale) {
        this.scale = scale;
    }

    /**
     * Holder idiom: the instance is created on the first call.
     */
    public static BatteryState getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private static class InstanceHolder {
        private static final BatteryState INSTANCE = new BatteryState();
    }
}

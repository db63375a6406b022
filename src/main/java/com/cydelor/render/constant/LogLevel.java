/*
 * Log priorities, each carrying an int level from 2 to 6.
 */
package com.cydelor.render.constant;

public enum LogLevel {
    VERBOSE(2), DEBUG(3), INFO(4), WARN(5), ERROR(6);

    public final int level;

    LogLevel(int level) {
        this.level = level;
    }
}

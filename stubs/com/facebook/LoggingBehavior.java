// Stand-in for the Facebook core SDK's logging behaviours.
package com.facebook;

public enum LoggingBehavior {
    APP_EVENTS
}

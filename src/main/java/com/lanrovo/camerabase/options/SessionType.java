/*
 * Whether a session takes still pictures or records video.
 */
package com.lanrovo.camerabase.options;

public enum SessionType {
    PICTURE, VIDEO
}

package com.cydelor.stickersdk.sticker;

/**
 * A sticker config version, major.minor.
 */
public class VersionNumber {
    public final int major;
    public final int minor;

    public VersionNumber(int major, int minor) {
        this.major = major;
        this.minor = minor;
    }

    /**
     * Whether this version is later than other.
     */
    public boolean bigThan(VersionNumber other) {
        return major > other.major || (major == other.major && minor > other.minor);
    }
}

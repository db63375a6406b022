/*
 * An immutable major.minor version pair that can be compared.
 */
package com.cydelor.advanceditor.editbase.m;

/** Version of a sticker config, "major.minor". */
public class ConfigVersion {
    public final int major;
    public final int minor;

    public ConfigVersion(int major, int minor) {
        this.major = major;
        this.minor = minor;
    }

    /**
     * Major decides first, then minor: 2.0 is at least 1.9, and 1.3 is not at least 1.4.
     */
    public boolean isAtLeast(ConfigVersion other) {
        return major > other.major || (major == other.major && minor >= other.minor);
    }
}

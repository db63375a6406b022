// Stand-in for ULSee's tracker mode enum (ULS multi-face tracker SDK).
package com.uls.multifacetrackerlib;

public enum UlsTrackerMode {
    TRACK_FACE, TRACK_COMBINED
}

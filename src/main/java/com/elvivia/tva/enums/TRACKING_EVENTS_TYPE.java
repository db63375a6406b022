/*
 * Lists playback tracking events in lower camel case, so name() returns each as spelled, e.g.
 * "firstQuartile".
 */
package com.elvivia.tva.enums;

public enum TRACKING_EVENTS_TYPE {
    creativeView,
    start,
    midpoint,
    firstQuartile,
    thirdQuartile,
    complete,
    mute,
    unmute,
    pause,
    rewind,
    resume,
    fullscreen,
    playerExpand,
    collapse,
    acceptInvitation,
    skip,
    timeSpentViewing,
    close
}

package com.elderix.sdk.media.content;

/**
 * The ad view's listener on its content.
 */
public interface ContentListener {
}

package com.elderix.sdk.media.content;

/**
 * Content of an interstitial that shows by itself (an image or page another network renders).
 */
public abstract class StaticContent extends AdContent {
}

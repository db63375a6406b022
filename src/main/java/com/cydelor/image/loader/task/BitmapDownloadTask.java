package com.cydelor.image.loader.task;

/**
 * The task that downloads a bitmap into an AsyncImageView; the view only keeps a reference to it.
 */
public class BitmapDownloadTask {
}

/*
 * Grabs a bitmap of the frame at the video's end and steps backward when no frame is found there.
 * The retriever is released in finally, so this happens even when an exception propagates to the
 * caller.
 */
package com.calnonex.component.base.util

import android.graphics.Bitmap
import android.media.MediaMetadataRetriever

class VideoFrameExtractor {
    companion object VideoFrameCompanion{
        public fun getVideoFrame(path: String): Bitmap? {
            var bitmap: Bitmap? = null
            val retriever = MediaMetadataRetriever()
            try {
            retriever.setDataSource(path)
            // Duration is in milliseconds, and a missing value makes !! throw. It is multiplied by
            // 1000 because getFrameAtTime takes microseconds.
            var duration =
                retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)!!
                    .toLong()
            bitmap = retriever.getFrameAtTime(
                duration * 1000,
                MediaMetadataRetriever.OPTION_CLOSEST
            )
            var i = 0
            // 取不到帧时每次向前回退 100 毫秒重试
            while (bitmap == null && i <= 10) {
                duration -= 100
                bitmap = retriever.getFrameAtTime(
                    duration * 1000,
                    MediaMetadataRetriever.OPTION_CLOSEST
                )
                i++
            }
            return bitmap
            } finally {
                retriever.release()
            }
        }
    }

}

/*
 * Base type for sticker material stored under a root path. Every file name is joined under path,
 * then opened through the overridable openStream. Absolute paths are opened as local files, and
 * anything else is opened as an app asset. The stream is decoded as a density-scaled bitmap, a
 * sampled bitmap or text, with null returned on any failure. The thumbnail is cached behind a weak
 * reference, and equality and hashing depend on path alone.
 */
package com.cydelor.stickersdk.resource;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.ref.WeakReference;

/**
 * 素材基类
 *
 */

public abstract class StickerResource {

    public String path = null;

    protected Context context = null;
    protected WeakReference<Bitmap> thumbnailRef = null;

    public StickerResource(Context context, String path) {
        this.context = context;
        this.path = path;
    }

    public Bitmap getThumbnail() {
        Bitmap thumbnail = null;

        // Reloads thumb.jpg when nothing is cached yet or the garbage collector has cleared the
        // weak reference; the local variable keeps a fresh bitmap alive until it is returned.
        if (thumbnailRef == null || thumbnailRef.get() == null) {
            thumbnail = loadBitmap("thumb.jpg");

            if (thumbnail != null) {
                thumbnailRef = new WeakReference(thumbnail);
            }
        }

        if (thumbnailRef != null && thumbnailRef.get() != null) {
            thumbnail = thumbnailRef.get();
        }

        return thumbnail;
    }

    /**
     * Subclasses may override this to downscale in loadSampledBitmap; 1 decodes at full size.
     */
    public int getSampleSize() {
        return 1;
    }

    protected InputStream openStream(String asset) {
        InputStream ins = null;

        // 读取本地文件
        if (asset.startsWith("/")) {
            // If the local file is missing, control falls through and the same path is tried as an
            // asset.
            try {
                ins = new FileInputStream(asset);
                return ins;
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }

        // 读取Assets文件
        try {
            // A missing asset leaves ins null, so callers return null rather than throwing.
            ins = context.getAssets().open(asset);
        } catch (IOException e) {
        }

        return ins;
    }

    public Bitmap loadBitmap(String asset) {
        Bitmap bitmap = null;
        // e.g. path "stickers/cat" and asset "thumb.jpg" give "stickers/cat/thumb.jpg".
        String path = this.path + "/" + asset;
        InputStream ins = null;

        try {
            ins = openStream(path);

            if (ins != null) {
                BitmapFactory.Options opts = new BitmapFactory.Options();
                opts.inScaled = true;
                // The image is treated as 320 dpi and scaled to the screen: at 480 dpi a
                // 100-pixel-wide image decodes 150 wide, at 160 dpi 50 wide.
                opts.inDensity = 320;
                opts.inTargetDensity = this.context.getResources().getDisplayMetrics().densityDpi;
                bitmap = BitmapFactory.decodeStream(ins, null, opts);
            }
        } catch (Exception e) {
        } finally {
            if (ins != null) {
                try {
                    ins.close();
                } catch (Exception e) {
                }
            }
        }

        return bitmap;
    }

    public Bitmap loadSampledBitmap(String asset) {
        Bitmap bitmap = null;
        String path = this.path + "/" + asset;
        InputStream ins = null;

        try {
            ins = openStream(path);

            if (ins != null) {
                BitmapFactory.Options opts = new BitmapFactory.Options();
                // Unlike loadBitmap there is no density scaling; only the sample size shrinks the
                // image, e.g. 2 halves each side.
                opts.inSampleSize = getSampleSize();
                bitmap = BitmapFactory.decodeStream(ins, null, opts);
            }
        } catch (Exception e) {
        } finally {
            if (ins != null) {
                try {
                    ins.close();
                } catch (Exception e) {
                }
            }
        }

        return bitmap;
    }

    /**
     * Returns the whole file as one string decoded with the platform default charset, or null when
     * it cannot be opened or read.
     */
    protected String readText(String asset) {
        InputStream ins = null;
        InputStreamReader streamReader = null;
        String text = null;
        String path = this.path + "/" + asset;

        try {
            ins = openStream(path);

            if (ins != null) {
                streamReader = new InputStreamReader(ins);
                StringBuilder builder = new StringBuilder();
                char[] buffer = new char[512];
                int count;

                while ((count = streamReader.read(buffer)) > 0) {
                    builder.append(buffer, 0, count);
                }

                text = builder.toString();
            }
        } catch (Exception e) {
        } finally {
            if (streamReader != null) {
                try {
                    streamReader.close();
                } catch (Exception e) {
                }
            }

            if (ins != null) {
                try {
                    ins.close();
                } catch (Exception e) {
                }
            }
        }

        return text;
    }

    @Override
    public boolean equals(Object o) {
        boolean result = true;

        if (this == o) {
            result = true;
        } else if (o == null) {
            result = false;
        } else if (!(o instanceof StickerResource)) {
            result = false;
        } else if (this.path != null && this.path.equals(((StickerResource) o).path)) {
            result = true;
        } else {
            result = false;
        }

        return result;
    }

    @Override
    public String toString() {
        // Keeps the last slash: "stickers/cat" gives "/cat"; with no slash the index is -1,
        // clamped to 0, so the whole path is returned.
        int index = this.path.lastIndexOf('/');

        return this.path.substring(Math.max(index, 0));
    }

    public String getPath() {
        return this.path;
    }

    @Override
    public int hashCode() {
        return this.path == null ? 0 : this.path.hashCode();
    }

    public Context getContext() {
        return context;
    }
}

/*
 * Loads images into an ImageView through Glide. URLs on the two CDN hosts first get cp and
 * platform query parameters added. When LoadOptions is given, its placeholder is applied and its
 * Strategy is mapped to the matching Glide DiskCacheStrategy.
 */
package com.cydelor.advanceeditor;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.cydelor.advanceditor.editbase.ImageLoader;

public class GlideImageLoader implements ImageLoader {

    @Override
    public void load2(Context context, String url, ImageView imageView, LoadOptions config) {
        url = appendPlatformParams(context, url);
        // With no config, Glide's defaults are used, with no placeholder and the default disk
        // caching.
        if (config == null) {
            Glide.with(context)
                    .load(url)
                    .into(imageView);
        } else {
            RequestOptions options = new RequestOptions().placeholder(config.placeholder);

            // A null strategy, or one that matches none of the four branches, keeps Glide's
            // default disk cache strategy.
            if (config.strategy != null) {
                if (config.strategy == Strategy.ALL) {
                    options.diskCacheStrategy(DiskCacheStrategy.ALL);
                } else if (config.strategy == Strategy.DATA) {
                    options.diskCacheStrategy(DiskCacheStrategy.DATA);
                } else if (config.strategy == Strategy.RESOURCE) {
                    options.diskCacheStrategy(DiskCacheStrategy.RESOURCE);
                } else if (config.strategy == Strategy.NONE) {
                    options.diskCacheStrategy(DiskCacheStrategy.NONE);
                }
            }

            Glide.with(context)
                    .load(url)
                    .apply(options)
                    .into(imageView);
        }
    }

    /**
     * url must not be null, because contains is called on it right away.
     */
    public String appendPlatformParams(Context context, String url) {
        if (url.contains("res.cdn-alpha.example") || url.contains("res.cdn-beta.example")) {
            // The check looks for "cp" and "platform" as substrings anywhere in the URL, including
            // the path or host, not only as parameter names.
            if (url.contains("cp") && url.contains("platform")) {//如果已经有标准平台参数，直接返回
                return url;
            } else {
                // For example, ".../a.png" becomes ".../a.png?cp=<package>&platform=1", while
                // ".../a.png?w=1" gets "&cp=<package>&platform=1" appended.
                if (url.contains("?")) {
                    url += "&cp=" + context.getPackageName() + "&platform=1";
                } else {
                    url += "?cp=" + context.getPackageName() + "&platform=1";
                }
            }
        }
        return url;
    }
}

/*
 * Holds one particle effect's name, thumbnail paths and config path, the config parsed into a
 * ParticleBean, and three decoded bitmaps. It has only plain getters and setters. Nothing here
 * loads, decodes or parses, so each value stays null until some caller sets it.
 */
package com.cydelor.bzmedia.bean;

import android.graphics.Bitmap;

/**
 * A particle effect as offered for video: its name, thumbnails, config path and parsed config.
 * The pictures are decoded at run time (transient: not part of the JSON lists).
 */
public class ParticleVideoEditInfo {
    private String name;
    private String thumbnailPath;
    private String thumbnailLessNormalPath;
    private String thumbnailLessSelectedPath;
    /**
     * Path of the effect's config; particleBean holds the parsed form, and this class does not
     * keep the two in step.
     */
    private String particleConfig;
    private ParticleBean particleBean;
    /**
     * The transient modifier makes Gson and Java serialization skip these bitmaps, so a
     * deserialized entry has them null until they are set again.
     */
    private transient Bitmap thumbnailBitmapLessNormal;
    private transient Bitmap thumbnailBitmapLessSelected;
    private transient Bitmap iconBitmap;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getThumbnailPath() {
        return thumbnailPath;
    }

    public void setThumbnailPath(String thumbnailPath) {
        this.thumbnailPath = thumbnailPath;
    }

    public String getThumbnailLessNormalPath() {
        return thumbnailLessNormalPath;
    }

    public void setThumbnailLessNormalPath(String thumbnailLessNormalPath) {
        this.thumbnailLessNormalPath = thumbnailLessNormalPath;
    }

    public String getThumbnailLessSelectedPath() {
        return thumbnailLessSelectedPath;
    }

    public void setThumbnailLessSelectedPath(String thumbnailLessSelectedPath) {
        this.thumbnailLessSelectedPath = thumbnailLessSelectedPath;
    }

    public String getParticleConfig() {
        return particleConfig;
    }

    public void setParticleConfig(String particleConfig) {
        this.particleConfig = particleConfig;
    }

    public ParticleBean getParticleBean() {
        return particleBean;
    }

    public void setParticleBean(ParticleBean particleBean) {
        this.particleBean = particleBean;
    }

    public Bitmap getThumbnailBitmapLessNormal() {
        return thumbnailBitmapLessNormal;
    }

    public void setThumbnailBitmapLessNormal(Bitmap bitmap) {
        this.thumbnailBitmapLessNormal = bitmap;
    }

    public Bitmap getThumbnailBitmapLessSelected() {
        return thumbnailBitmapLessSelected;
    }

    public void setThumbnailBitmapLessSelected(Bitmap bitmap) {
        this.thumbnailBitmapLessSelected = bitmap;
    }

    public Bitmap getIconBitmap() {
        return iconBitmap;
    }

    public void setIconBitmap(Bitmap iconBitmap) {
        this.iconBitmap = iconBitmap;
    }
}

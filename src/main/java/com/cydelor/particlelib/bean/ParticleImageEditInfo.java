/*
 * Plain holder for one particle effect's listing data: the display name, three thumbnail paths and
 * the Gson-parsed emitter config. Every field starts null and is filled only by its setter.
 * Nothing here loads files or checks paths, so callers decide what a missing thumbnail or bean
 * means.
 */
package com.cydelor.particlelib.bean;

/**
 * A particle effect as offered for a photo: its name, thumbnails and parsed config.
 */
public class ParticleImageEditInfo {
    private String name;
    private String thumbnailPath;
    private String thumbnailLessNormalPath;
    private String thumbnailLessSelectedPath;
    private ImageParticleBean particleBean;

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

    /**
     * May be null until setParticleBean runs; the emitter list inside it comes straight from the
     * config.
     */
    public ImageParticleBean getParticleBean() {
        return particleBean;
    }

    public void setParticleBean(ImageParticleBean particleBean) {
        this.particleBean = particleBean;
    }
}

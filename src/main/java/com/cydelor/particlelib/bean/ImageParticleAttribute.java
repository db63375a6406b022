package com.cydelor.particlelib.bean;

/**
 * One emitter of a particle config.json; imageName is the emitted picture.
 */
public class ImageParticleAttribute {
    private String imageName;

    public String getImageName() {
        return imageName;
    }

    public void setImageName(String imageName) {
        this.imageName = imageName;
    }
}

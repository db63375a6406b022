package com.cydelor.bzmedia.bean;

/**
 * One emitter of a particle video effect's config.json; imageName is the emitted picture.
 */
public class ParticleAttribute {
    private String imageName;

    public String getImageName() {
        return imageName;
    }

    public void setImageName(String imageName) {
        this.imageName = imageName;
    }
}

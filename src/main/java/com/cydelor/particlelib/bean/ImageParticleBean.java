package com.cydelor.particlelib.bean;

import java.util.List;

/**
 * A particle config.json as parsed by Gson: its list of emitters.
 */
public class ImageParticleBean {
    protected List<ImageParticleAttribute> particleAttribute;

    public List<ImageParticleAttribute> getParticleAttribute() {
        return particleAttribute;
    }
}

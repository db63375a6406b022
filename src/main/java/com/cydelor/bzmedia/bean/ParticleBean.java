package com.cydelor.bzmedia.bean;

import java.util.List;

/**
 * A particle video effect's config.json as parsed by Gson: its list of emitters.
 */
public class ParticleBean {
    private List<ParticleAttribute> particleAttribute;

    public List<ParticleAttribute> getParticleAttribute() {
        return particleAttribute;
    }
}

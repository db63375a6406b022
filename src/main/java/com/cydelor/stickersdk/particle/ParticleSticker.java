/*
 * Extends particle image edit info with landmark anchor indices and placement offsets.
 */
package com.cydelor.stickersdk.particle;

import com.cydelor.particlelib.bean.ParticleImageEditInfo;

public class ParticleSticker extends ParticleImageEditInfo {

    public int[] anchors = null;
    public float[] offsets = null;
}

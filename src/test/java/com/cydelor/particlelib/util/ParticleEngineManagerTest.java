/*
 * Walks ParticleEngineManager's undo stack with real engine handles created through
 * BZParticleUtil. Removing the current fragment pushes it for revert, and adding a new fragment
 * clears that history and releases the dropped engines. Drawing advances only the newest fragment,
 * and release frees engines and empties the list.
 */
package com.cydelor.particlelib.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.cydelor.particlelib.BZParticleUtil;
import com.cydelor.particlelib.bean.ImageParticleBean;

import org.junit.Test;

import java.util.Arrays;

public class ParticleEngineManagerTest {

    @Test
    public void undoRedoAndNewFragmentDropsRedoHistory() {
        ParticleEngineManager manager = new ParticleEngineManager();
        long a = BZParticleUtil.particlesOnSurfaceCreated(new ImageParticleBean());
        long b = BZParticleUtil.particlesOnSurfaceCreated(new ImageParticleBean());
        long c = BZParticleUtil.particlesOnSurfaceCreated(new ImageParticleBean());
        manager.addParticleFragment(a);
        manager.addParticleFragment(b);
        // A zero handle is ignored, so the size stays 2.
        manager.addParticleFragment(0L);
        assertEquals(2, manager.getParticleFragmentSize());

        manager.removeCurrentParticleFragment();
        assertEquals(Arrays.asList(a), manager.getParticleFragments());
        assertEquals(0, manager.revertParticleFragment());
        assertEquals(Arrays.asList(a, b), manager.getParticleFragments());
        // undo comes back in reverse order of removal
        manager.removeCurrentParticleFragment();
        manager.removeCurrentParticleFragment();
        // revertParticleFragment returns how many removals remain after the pop: two removals
        // leave 1, then 0, and with nothing to undo, as further down, it also returns 0.
        assertEquals(1, manager.revertParticleFragment());
        assertEquals(Arrays.asList(a), manager.getParticleFragments());
        assertEquals(0, manager.revertParticleFragment());
        assertEquals(Arrays.asList(a, b), manager.getParticleFragments());

        manager.removeCurrentParticleFragment();
        manager.addParticleFragment(c);
        assertEquals(Arrays.asList(a, c), manager.getParticleFragments());
        // Adding c after a removal discards the pending undo of b and releases b's engine, so the
        // revert below finds nothing to restore.
        assertNull(BZParticleUtil.getEngine(b));
        assertEquals(0, manager.revertParticleFragment());

        manager.particlesOnDrawCurrentFrame(40L);
        // Only the last fragment, c, gets the frame time; a keeps 0.
        assertEquals(40L, BZParticleUtil.getEngine(c).time);
        assertEquals(0L, BZParticleUtil.getEngine(a).time);
        manager.releaseParticleFragment();
        assertNull(BZParticleUtil.getEngine(a));
        assertEquals(0, manager.getParticleFragmentSize());
    }
}

/*
 * Keeps native particle engine handles as a stack with undo. addParticleFragment pushes a handle.
 * removeCurrentParticleFragment moves the top handle onto a removed stack, and
 * revertParticleFragment moves it back. Pushing a new handle releases every removed handle, so
 * redo history is lost. Lifecycle, seek and touch calls fan out to the active handles; pause and
 * surface-created also reach the removed ones so they stay usable for a revert.
 * releaseParticleFragment frees both lists.
 */
package com.cydelor.particlelib.util;

import com.cydelor.particlelib.BZParticleUtil;

import java.util.ArrayList;
import java.util.List;

public class ParticleEngineManager {
    /**
     * Active handles in the order they were added; the last one is the current fragment.
     */
    private List<Long> particleFragmentList;
    /**
     * Removed handles that can still be reverted, most recently removed last.
     */
    private List<Long> tempFragmentList;

    public ParticleEngineManager() {
        this.particleFragmentList = new ArrayList();
        this.tempFragmentList = new ArrayList();
    }

    public void addParticleFragment(Long engineHandle) {
        // A zero handle is ignored and leaves the removed list untouched.
        if (engineHandle == 0) {
            return;
        }
        this.particleFragmentList.add(engineHandle);
        // Once a new handle is pushed, the removed ones can no longer be reverted, so each is
        // paused and its engine released.
        for (Long handle : this.tempFragmentList) {
            BZParticleUtil.particlesOnPause(handle);
            BZParticleUtil.releaseParticleEngine(handle);
        }
        this.tempFragmentList.clear();
    }

    public int getParticleFragmentSize() {
        return this.particleFragmentList.size();
    }

    /**
     * Returns the live list rather than a copy, so changes made by callers alter this manager's
     * state.
     */
    public List<Long> getParticleFragments() {
        return this.particleFragmentList;
    }

    public void particlesOnDrawCurrentFrame(long time) {
        if (this.particleFragmentList.isEmpty()) {
            return;
        }
        // Only the top handle advances; particlesOnDrawFrame advances all of them.
        BZParticleUtil.particlesOnDrawFrame(this.particleFragmentList.get(this.particleFragmentList.size() - 1).longValue(), time);
    }

    public void particlesOnDrawFrame(long time) {
        for (Long handle : this.particleFragmentList) {
            BZParticleUtil.particlesOnDrawFrame(handle, time);
        }
    }

    public void particlesOnPause() {
        for (Long handle : this.particleFragmentList) {
            BZParticleUtil.particlesOnPause(handle);
        }
        // Removed handles are paused too, so a reverted handle comes back in the same paused state
        // as the others.
        for (Long tempHandle : this.tempFragmentList) {
            BZParticleUtil.particlesOnPause(tempHandle);
        }
    }

    /**
     * Only active handles get the new size. A handle reverted later keeps whatever size it had
     * when it was removed.
     */
    public void particlesOnSurfaceChanged(int x, int y, int width, int height) {
        for (Long handle : this.particleFragmentList) {
            BZParticleUtil.particlesOnSurfaceChanged(handle, x, y, width, height);
        }
    }

    public void particlesOnSurfaceCreated() {
        for (Long handle : this.particleFragmentList) {
            BZParticleUtil.particlesOnSurfaceCreated(handle);
        }
        // Removed handles are also notified, so they are ready to draw if reverted.
        for (Long tempHandle : this.tempFragmentList) {
            BZParticleUtil.particlesOnSurfaceCreated(tempHandle);
        }
    }

    public int particlesSeek(long time, boolean flag, float value) {
        for (Long handle : this.particleFragmentList) {
            BZParticleUtil.particlesSeek(handle, time, flag, value);
        }
        // Always returns 0, whatever the engines do.
        return 0;
    }

    public void particlesTouchEvent(float x, float y) {
        for (Long handle : this.particleFragmentList) {
            BZParticleUtil.particlesTouchEvent(handle, x, y);
        }
    }

    /**
     * Both lists are released and cleared, so afterwards nothing can be reverted and the size is
     * 0.
     */
    public void releaseParticleFragment() {
        if (!this.particleFragmentList.isEmpty()) {
            for (Long handle : this.particleFragmentList) {
                BZParticleUtil.releaseParticleEngine(handle);
            }
            this.particleFragmentList.clear();
        }
        if (!this.tempFragmentList.isEmpty()) {
            for (Long tempHandle : this.tempFragmentList) {
                BZParticleUtil.releaseParticleEngine(tempHandle);
            }
            this.tempFragmentList.clear();
        }
    }

    public void removeCurrentParticleFragment() {
        if (this.particleFragmentList.isEmpty()) {
            return;
        }
        List<Long> tempList = this.tempFragmentList;
        // Example: with active [A,B,C], the removed list gains C and active becomes [A,B]. An
        // empty active list is a no-op.
        tempList.add(this.particleFragmentList.get(this.particleFragmentList.size() - 1));
        List<Long> fragmentList = this.particleFragmentList;
        fragmentList.remove(fragmentList.size() - 1);
    }

    public int revertParticleFragment() {
        // With nothing removed, nothing changes and 0 is returned.
        if (!this.tempFragmentList.isEmpty()) {
            // The most recently removed handle comes back first. From [A,B,C],
            // removing C then B gives removed [C,B], and one revert yields [A,B]. Returns how many
            // can still be restored.
            int last = this.tempFragmentList.size() - 1;
            this.particleFragmentList.add(this.tempFragmentList.get(last));
            this.tempFragmentList.remove(last);
        }
        return this.tempFragmentList.size();
    }
}

/*
 * Mutable holder for an ad display rule whose mode picks which of its numeric fields resolveDelay
 * returns.
 */
package com.torrobex.sdk;

public class AdDisplayRule {
    /**
     * With the default mode 1 and delay -1, resolveDelay gives -1 until setDelay is called.
     */
    private int mode = 1;
    private int offset = 0;
    private long delay = -1;
    private long timeout = -1;
    private long elapsed = 0;
    private AdParams params = null;

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public int getOffset() {
        return offset;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public long getElapsed() {
        return elapsed;
    }

    public void setElapsed(long elapsed) {
        this.elapsed = elapsed;
    }

    public void setDelay(long delay) {
        this.delay = delay;
    }

    public long getDelay() {
        return delay;
    }

    public long getTimeout() {
        return timeout;
    }

    public AdParams getParams() {
        return params;
    }

    public void setParams(AdParams params) {
        this.params = params;
    }

    /** Returns the value selected by the mode, or -1 for an unknown mode. */
    public long resolveDelay() {
        long ret = -1;

        // The int offset widens to long; e.g. mode 3 with offset 500 gives 500, while mode 4 gives
        // -1, the same as mode 1 with the default delay.
        switch (mode) {
        case 1:
            ret = delay;
            break;
        case 3:
            ret = offset;
            break;
        case 2:
            ret = elapsed;
            break;
        }

        return ret;
    }
}

/*
 * Lazily created process-wide singleton holding the segmentation service host; the holder class
 * builds it on the first getInstance, and getHost throws IllegalArgumentException while the stored
 * host is null or empty.
 */
package com.cydelor.cloud.segment;

/**
 * Cloud Segment Host
 */

public class SegmentHost {

    private String host;

    private static class Holder {
        private final static SegmentHost instance = new SegmentHost();
    }

    private SegmentHost() {
        host = "";
    }

    public static SegmentHost getInstance() {
        return Holder.instance;
    }

    public String getHost() {
        if (host == null || host.isEmpty()) {
            throw new IllegalArgumentException("Cloud Segment Algo Host is illegal");
        }

        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

}

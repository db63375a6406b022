/*
 * Keeps one process-wide host string for the inpaint service. setHost stores any value, including
 * null, and getHost rejects a null or empty host with IllegalArgumentException, which is the case
 * until setHost runs.
 */
package com.cydelor.cloud.inpaint;

/**
 * Cloud Inpaint Host
 */

public class InpaintHost {

    private String host;

    private static class Holder {
        private final static InpaintHost instance = new InpaintHost();
    }

    private InpaintHost() {
        host = "";
    }

    public static InpaintHost getInstance() {
        return Holder.instance;
    }

    public String getHost() {
        if (host == null || host.isEmpty()) {
            throw new IllegalArgumentException("Cloud Inpaint Algo Host is illegal");
        }

        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

}

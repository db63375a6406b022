/*
 * Holds app and attribution strings that are built once through the Builder and then read from
 * public fields.
 */
package com.cydelor.ad.server;

/**
 * Attribution and app values sent with every ad list request; a null field is not sent.
 */
public class AdInitialConfig {
    /**
     * The Builder has setters only for app name and version, so network, campaign, ad group and
     * creative are null in any config it builds.
     */
    public String mNetwork;
    public String mCampaign;
    public String mAdGroup;
    public String mCreative;
    public String mAppVersion;
    public String mAppName;

    /**
     * The constructor is private, so a config is made only by Builder.build. It copies the
     * builder's values at that moment, and later builder calls do not change it.
     */
    private AdInitialConfig(Builder builder) {
        mNetwork = builder.network;
        mCampaign = builder.campaign;
        mAdGroup = builder.adGroup;
        mCreative = builder.creative;
        mAppVersion = builder.appVersion;
        mAppName = builder.appName;
    }

    public static class Builder {
        private String network;
        private String campaign;
        private String adGroup;
        private String creative;
        private String appVersion;
        private String appName;

        /**
         * Each setter returns the builder for chaining; calling a setter twice keeps the last
         * value.
         */
        public Builder setAppName(String appName) {
            this.appName = appName;
            return this;
        }

        public Builder setAppVersion(String appVersion) {
            this.appVersion = appVersion;
            return this;
        }

        public AdInitialConfig build() {
            return new AdInitialConfig(this);
        }
    }
}

// Stand-in for AppLovin's AppLovinSdkInitializationConfiguration: the SDK key and mediation provider.
package com.applovin.sdk;

import android.content.Context;

public class AppLovinSdkInitializationConfiguration {
    private final String sdkKey;

    private AppLovinSdkInitializationConfiguration(String sdkKey) {
        this.sdkKey = sdkKey;
    }

    public static Builder builder(String sdkKey, Context context) {
        return new Builder(sdkKey);
    }

    public String getSdkKey() {
        return sdkKey;
    }

    public static class Builder {
        private final String sdkKey;

        private Builder(String sdkKey) {
            this.sdkKey = sdkKey;
        }

        /** Only MAX mediates in the stand-in. */
        public Builder setMediationProvider(String provider) {
            // The provider is dropped, while the real builder keeps it in the configuration.
            return this;
        }

        public AppLovinSdkInitializationConfiguration build() {
            return new AppLovinSdkInitializationConfiguration(sdkKey);
        }
    }
}

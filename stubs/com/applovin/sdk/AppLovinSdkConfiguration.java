// Stand-in for AppLovin's AppLovinSdkConfiguration: handed to the initialization listener.
package com.applovin.sdk;

public class AppLovinSdkConfiguration {
    private final String sdkKey;

    AppLovinSdkConfiguration(String sdkKey) {
        this.sdkKey = sdkKey;
    }
}

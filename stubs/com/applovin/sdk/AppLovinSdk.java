// Stand-in for the AppLovin SDK: one per process, initialized when given a non-empty SDK key.
package com.applovin.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AppLovinSdk {
    private static AppLovinSdk instance;
    private volatile boolean initialized;

    private AppLovinSdk() {
    }

    public static synchronized AppLovinSdk getInstance(Context context) {
        if (instance == null) {
            instance = new AppLovinSdk();
        }
        return instance;
    }

    /**
     * Only a non-empty key counts; unlike the real SDK, no server checks it, and the listener runs
     * either way.
     */
    public void initialize(AppLovinSdkInitializationConfiguration config, SdkInitializationListener listener) {
        String sdkKey = config.getSdkKey();
        AppLovinSdkConfiguration configuration = new AppLovinSdkConfiguration(sdkKey);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (sdkKey != null && !sdkKey.isEmpty()) {
                initialized = true;
            }
            if (listener != null) {
                listener.onSdkInitialized(configuration);
            }
        });
    }

    public boolean isInitialized() {
        return initialized;
    }

    public interface SdkInitializationListener {
        void onSdkInitialized(AppLovinSdkConfiguration configuration);
    }
}

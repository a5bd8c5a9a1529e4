/*
 * Loads billing state at startup and, for non-premium users, starts the ads SDK, whose completion
 * callback builds the shared app-open ad manager.
 */
package info.syviren.horoscope.ads;

import android.app.Application;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;

import appopen.ads.AppOpenAdManager;

public class MyApplication extends Application {
    private static AppOpenAdManager adManager;

    @Override
    public void onCreate() {
        super.onCreate();
        preferences.BillingUtils.init(this);

        // The ads SDK is only started when ads are not disabled
        if(!preferences.BillingUtils.isPremium())
        MobileAds.initialize(this,
                initializationStatus -> {
                    initAds(initializationStatus);
                });
    }

    /**
     * Returns null for premium users or before the SDK initialization callback has run, so callers
     * must check for null.
     */
    public static AppOpenAdManager getAdManager() {
        return adManager;
    }


    private void initAds(InitializationStatus initializationStatus) {
        // Built inside the callback, so the manager only exists once the ads SDK has reported
        // initialization.
        adManager = new AppOpenAdManager(this);
    }
}

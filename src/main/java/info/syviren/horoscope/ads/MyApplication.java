package info.syviren.horoscope.ads;

import adsdk.InitStatus;

import android.app.Application;

import com.google.android.gms.ads.MobileAds;

import admanager.AdManager;

public class MyApplication extends Application {
    private static AdManager adManager;

    @Override
    public void onCreate() {
        super.onCreate();
        // The preferences must be initialized before the disabled check reads them.
        preferences.AdsPreferences.init(this);

        // The ads SDK is only started when ads are not disabled
        if(!preferences.AdsPreferences.isAdsDisabled())
        MobileAds.initialize(this,
                initializationStatus -> {
                    initAds(initializationStatus);
                });
    }

    /**
     * Returns null until the ads SDK initialization callback has run, and always returns null when
     * ads are disabled, so callers must check for null.
     */
    public static AdManager getAdManager() {
        return adManager;
    }


    private void initAds(InitStatus initializationStatus) {
        adManager = new AdManager(this);
    }
}

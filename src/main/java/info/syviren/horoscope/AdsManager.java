/*
 * Wraps AdMob and AppLovin MAX interstitials and an AdMob banner. The static init records the
 * user's consent with AppLovin and starts its SDK. Each instance then calls load, which requests
 * an AdMob interstitial and, only when that request fails, asks the AppLovin unit for one.
 * prepareAd sets a static flag shared by all instances, so one screen can mark an ad as due and a
 * later showAdsIfNeeded on any instance clears the flag and calls show. show prefers AdMob and
 * reloads afterwards; when neither ad is ready it does nothing and starts no new load.
 */
package info.syviren.horoscope;

import android.app.Activity;
import android.view.ViewGroup;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.sdk.AppLovinMediationProvider;
import com.applovin.sdk.AppLovinPrivacySettings;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkInitializationConfiguration;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import common.Logger;

import info.syviren.daily.horoscope.R;

/**
 * Interstitials and the banner for non-premium users. The interstitial comes from the AdMob unit
 * and, when that fails to load, from the AppLovin unit.
 */
public class AdsManager {

    /**
     * Receives the consent that AppLovin reports after it starts, as the string "true" or "false".
     */
    public interface InitCallback {
        void onInitialized(String consentInfo);
    }

    /** Set by prepareAd; the next showAdsIfNeeded shows an interstitial and clears it. */
    private static boolean adDue = false;

    private final String label;
    private final String bannerId;
    private final String interstitialId;
    private final MaxInterstitialAd appLovinInterstitial;
    /**
     * The loaded AdMob ad. It is null until a load succeeds, after a failed load and once the ad
     * is shown, so each ad is shown at most once.
     */
    private InterstitialAd interstitial;

    /** Hands the consent to AppLovin, starts it with the key and calls back with the consent it reports. */
    public static void init(Activity activity, boolean consented, String sdkKey, InitCallback callback) {
        // The consent is recorded before initialize runs, so the value read back in the completion
        // callback already includes it.
        AppLovinPrivacySettings.setHasUserConsent(consented, activity);
        AppLovinSdk.getInstance(activity).initialize(
                AppLovinSdkInitializationConfiguration.builder(sdkKey, activity)
                        .setMediationProvider(AppLovinMediationProvider.MAX).build(),
                configuration -> callback.onInitialized(
                        String.valueOf(AppLovinPrivacySettings.hasUserConsent(activity))));
    }

    public AdsManager(Activity activity, String label, String bannerId, String interstitialId,
                      String appLovinInterstitialId) {
        this.label = label;
        this.bannerId = bannerId;
        this.interstitialId = interstitialId;
        // A single AppLovin unit is created for each instance and reused for every fallback load;
        // its listener only logs.
        appLovinInterstitial = new MaxInterstitialAd(appLovinInterstitialId, activity);
        appLovinInterstitial.setListener(new MaxAdListener() {
            @Override
            public void onAdLoaded(MaxAd ad) {
                Logger.log("XXX", "AppLovin interstitial loaded.");
            }

            @Override
            public void onAdDisplayed(MaxAd ad) {
            }

            @Override
            public void onAdHidden(MaxAd ad) {
            }

            @Override
            public void onAdClicked(MaxAd ad) {
            }

            @Override
            public void onAdLoadFailed(String adUnitId, MaxError error) {
                Logger.log("XXX", "AppLovin interstitial failed to load: " + error.getMessage());
            }

            @Override
            public void onAdDisplayFailed(MaxAd ad, MaxError error) {
            }
        });
    }

    /** Loads the AdMob interstitial; when it fails, the AppLovin one. */
    public void load(Activity activity) {
        InterstitialAd.load(activity, interstitialId, new AdRequest.Builder().build(),
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd ad) {
                        Logger.log("XXX", label + " interstitial loaded.");
                        interstitial = ad;
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError error) {
                        Logger.log("XXX", label + " interstitial failed to load: " + error.getMessage());
                        // Clearing the field drops any earlier ad, so show cannot use a stale one
                        // after a failed reload.
                        interstitial = null;
                        // This is the only place the AppLovin ad is requested, so while AdMob
                        // loads succeed, the fallback is never fetched.
                        appLovinInterstitial.loadAd();
                    }
                });
    }

    /** Shows whichever interstitial is ready, then loads the next. */
    public void show(Activity activity) {
        if (interstitial != null) {
            interstitial.show(activity);
            // The field is cleared before the reload, which is asynchronous, so a second show call
            // made before the new ad arrives cannot show the same ad again.
            interstitial = null;
            load(activity);
        } else if (appLovinInterstitial.isReady()) {
            appLovinInterstitial.showAd(activity);
            // The reload starts with AdMob. The AppLovin unit is asked for another ad only if that
            // AdMob request fails.
            load(activity);
        }
    }

    public static void prepareAd(Activity activity) {
        // The flag is static so that it outlives the screen that sets it; the activity argument is
        // not used.
        adDue = true;
    }

    public void showAdsIfNeeded(Activity activity) {
        if (adDue) {
            // The flag is cleared before show, so a due ad that cannot be shown because nothing is
            // ready is dropped rather than retried.
            adDue = false;
            show(activity);
        }
    }

    /** An AdMob banner in the screen's bannerContainer. */
    public void showBanner(Activity activity) {
        // Each call creates and adds a new AdView, so calling this twice puts two banners in the
        // container.
        AdView adView = new AdView(activity);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(bannerId);
        ((ViewGroup) activity.findViewById(R.id.bannerContainer)).addView(adView);
        // The request is made only after the view has been attached to the screen's container.
        adView.loadAd(new AdRequest.Builder().build());
    }
}

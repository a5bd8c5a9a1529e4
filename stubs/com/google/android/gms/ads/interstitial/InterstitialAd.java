// Stand-in for Google Mobile Ads' InterstitialAd: loads by the ad unit rule and shows once in a full-screen dialog.
package com.google.android.gms.ads.interstitial;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdUnitRule;
import com.google.android.gms.ads.FullScreenAd;

public class InterstitialAd extends FullScreenAd {

    private InterstitialAd(String text) {
        super(text);
    }

    public static void load(Context context, String adUnitId, AdRequest request, InterstitialAdLoadCallback callback) {
        AdUnitRule.load(adUnitId, request, InterstitialAd::new, callback);
    }
}

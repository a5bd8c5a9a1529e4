// Stand-in for Google Mobile Ads' InterstitialAd: loads by the ad unit rule and shows once in a full-screen dialog.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdUnitRule;
import com.google.android.gms.ads.FullScreenAdDialog;
import com.google.android.gms.ads.FullScreenContentCallback;

public class InterstitialAd {
    private final String text;
    private FullScreenContentCallback callback;
    private boolean shown;

    private InterstitialAd(String text) {
        this.text = text;
    }

    public static void load(Context context, String adUnitId, AdRequest request, InterstitialAdLoadCallback callback) {
        AdUnitRule.load(adUnitId, request, InterstitialAd::new, callback);
    }

    public void setFullScreenContentCallback(FullScreenContentCallback cb) {
        callback = cb;
    }

    public void show(Activity activity) {
        if (FullScreenAdDialog.showOnce(activity, text, shown, callback)) {
            shown = true;
        }
    }
}

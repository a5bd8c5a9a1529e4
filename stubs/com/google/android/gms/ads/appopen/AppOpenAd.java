// Stand-in for Google Mobile Ads' AppOpenAd: loads by the ad unit rule and shows once in a full-screen dialog.
package com.google.android.gms.ads.appopen;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdLoadCallback;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdUnitRule;
import com.google.android.gms.ads.FullScreenAdDialog;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;

public class AppOpenAd {
    private final String text;
    private FullScreenContentCallback callback;
    private boolean shown;

    private AppOpenAd(String text) {
        this.text = text;
    }

    public static void load(Context context, String adUnitId, AdRequest request, AppOpenAdLoadCallback callback) {
        LoadAdError error = AdUnitRule.check(adUnitId);
        AppOpenAd ad = error == null ? new AppOpenAd(AdUnitRule.adText(adUnitId, request)) : null;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (ad != null) {
                callback.onAdLoaded(ad);
            } else {
                callback.onAdFailedToLoad(error);
            }
        });
    }

    public void setFullScreenContentCallback(FullScreenContentCallback cb) {
        callback = cb;
    }

    public void show(Activity activity) {
        if (FullScreenAdDialog.showOnce(activity, text, shown, callback)) {
            shown = true;
        }
    }

    public abstract static class AppOpenAdLoadCallback extends AdLoadCallback<AppOpenAd> {
    }
}

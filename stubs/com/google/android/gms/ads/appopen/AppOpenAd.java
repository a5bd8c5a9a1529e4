// Stand-in for Google Mobile Ads' AppOpenAd: loads by the ad unit rule and shows once in a full-screen dialog.
package com.google.android.gms.ads.appopen;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdLoadCallback;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdUnitRule;
import com.google.android.gms.ads.FullScreenAdDialog;
import com.google.android.gms.ads.FullScreenContentCallback;

public class AppOpenAd {
    private final String text;
    private FullScreenContentCallback callback;
    private boolean shown;

    private AppOpenAd(String text) {
        this.text = text;
    }

    public static void load(Context context, String adUnitId, AdRequest request, AppOpenAdLoadCallback callback) {
        AdUnitRule.load(adUnitId, request, AppOpenAd::new, callback);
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

/*
 * Runnable that performs a deferred interstitial load for InterstitialAd.load, holding the four
 * load arguments from construction until run.
 */
package app.ads.interstitial;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.internal.ads.ja0;
import com.google.android.gms.internal.ads.w20;

public final class LoadInterstitialTask implements Runnable {
    public final Context context;
    public final String adUnitId;
    public final AdRequest adRequest;
    public final InterstitialLoadCallback loadCallback;

    @Override
    public final void run() {
        try {
            new w20(context, adUnitId).f(adRequest.a(), loadCallback);
        } catch (IllegalStateException illegalStateException) {
            ja0.c(context).a(illegalStateException, "InterstitialAd.load");
        }
    }

    public LoadInterstitialTask(Context context, String adUnitId, AdRequest adRequest, InterstitialLoadCallback loadCallback) {
        this.context = context;
        this.adUnitId = adUnitId;
        this.adRequest = adRequest;
        this.loadCallback = loadCallback;
    }
}

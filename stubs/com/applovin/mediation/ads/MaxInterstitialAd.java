// Stand-in for AppLovin MAX's MaxInterstitialAd: loads when the SDK is initialized and the unit id is valid.
package com.applovin.mediation.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.sdk.AppLovinSdk;
import com.google.android.gms.ads.FullScreenAdDialog;

public class MaxInterstitialAd {
    private final String adUnitId;
    private final Activity activity;
    private final MaxAd ad;
    private MaxAdListener listener;
    private boolean ready;

    public MaxInterstitialAd(String adUnitId, Activity activity) {
        this.adUnitId = adUnitId;
        this.activity = activity;
        this.ad = () -> adUnitId;
    }

    public void setListener(MaxAdListener listener) {
        this.listener = listener;
    }

    /**
     * Unlike AppLovin's SDK, no ad is fetched: the load succeeds only when this SDK is initialized
     * and the id is 16 lowercase hex digits.
     */
    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            StandInError error = null;
            if (!AppLovinSdk.getInstance(activity).isInitialized()) {
                error = new StandInError(-1, "The AppLovin SDK is not initialized");
            } else if (adUnitId == null || !adUnitId.matches("[0-9a-f]{16}")) {
                error = new StandInError(-2, "Invalid ad unit id: " + adUnitId);
            }
            ready = error == null;
            if (listener == null) {
                return;
            }
            if (ready) {
                listener.onAdLoaded(ad);
            } else {
                listener.onAdLoadFailed(adUnitId, error);
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    /** Shows the ad over the given activity. */
    public void showAd(Activity activity) {
        if (!ready) {
            displayFailed("The ad is not ready");
        } else if (!FullScreenAdDialog.show(activity, "Anuncio de prueba AppLovin · " + adUnitId, () -> {
            if (listener != null) {
                listener.onAdHidden(ad);
            }
        })) {
            displayFailed("The activity is missing or finishing");
        } else {
            ready = false;
            if (listener != null) {
                listener.onAdDisplayed(ad);
            }
        }
    }

    private void displayFailed(String message) {
        if (listener != null) {
            listener.onAdDisplayFailed(ad, new StandInError(-23, message));
        }
    }

    private static final class StandInError implements MaxError {
        private final int code;
        private final String message;

        StandInError(int code, String message) {
            this.code = code;
            this.message = message;
        }

        @Override
        public int getCode() {
            return code;
        }

        @Override
        public String getMessage() {
            return message;
        }
    }
}

// Stand-in helper shared by the Google Mobile Ads stand-ins: the ad unit id check and a loaded ad's text.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

import java.util.function.Function;

public final class AdUnitRule {
    private AdUnitRule() {
    }

    /** Null when the id is a well-formed ad unit id, otherwise the load error to report. */
    public static LoadAdError check(String adUnitId) {
        if (adUnitId != null && adUnitId.matches("ca-app-pub-\\d{16}/\\d{10}")) {
            return null;
        }
        return new LoadAdError(1, "Invalid ad unit id: " + adUnitId, "com.google.android.gms.ads");
    }

    public static String adText(String adUnitId, AdRequest request) {
        boolean npa = request != null && request.isNonPersonalized();
        return "Anuncio de prueba · " + adUnitId + (npa ? " · no personalizado" : " · personalizado");
    }

    /** Posts the load's outcome: the ad made from its text when the id is well formed, else the error. */
    public static <AdT> void load(String adUnitId, AdRequest request, Function<String, AdT> ad,
                                  AdLoadCallback<AdT> callback) {
        LoadAdError error = check(adUnitId);
        AdT loaded = error == null ? ad.apply(adText(adUnitId, request)) : null;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (loaded != null) {
                callback.onAdLoaded(loaded);
            } else {
                callback.onAdFailedToLoad(error);
            }
        });
    }
}

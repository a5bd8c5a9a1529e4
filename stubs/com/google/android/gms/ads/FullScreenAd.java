// Stand-in base of the Google Mobile Ads full-screen ad stand-ins: a loaded ad's text, shown once in a full-screen dialog.
package com.google.android.gms.ads;

import android.app.Activity;

public abstract class FullScreenAd {
    private final String text;
    private FullScreenContentCallback callback;
    private boolean shown;

    protected FullScreenAd(String text) {
        this.text = text;
    }

    public void setFullScreenContentCallback(FullScreenContentCallback cb) {
        callback = cb;
    }

    /** Shows the ad unless it was already shown, reporting to the callback. */
    public void show(Activity activity) {
        FullScreenContentCallback cb = callback != null ? callback : new FullScreenContentCallback();
        String domain = "com.google.android.gms.ads";
        if (shown) {
            cb.onAdFailedToShowFullScreenContent(new AdError(1, "The ad has already been shown.", domain));
        } else if (!FullScreenAdDialog.show(activity, text, cb::onAdDismissedFullScreenContent)) {
            cb.onAdFailedToShowFullScreenContent(new AdError(3, "The activity is missing or finishing.", domain));
        } else {
            shown = true;
            cb.onAdShowedFullScreenContent();
        }
    }
}

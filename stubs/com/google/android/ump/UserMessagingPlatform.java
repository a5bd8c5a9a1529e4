// Stand-in for the User Messaging Platform entry point: the consent information and the consent form.
package com.google.android.ump;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class UserMessagingPlatform {
    private static StandInConsentInformation consentInformation;

    private UserMessagingPlatform() {
    }

    /**
     * The context is ignored here, and every call shares one instance.
     */
    public static synchronized ConsentInformation getConsentInformation(Context context) {
        if (consentInformation == null) {
            consentInformation = new StandInConsentInformation();
        }
        return consentInformation;
    }

    public static void loadConsentForm(Context context, OnConsentFormLoadSuccessListener success,
                                       OnConsentFormLoadFailureListener failure) {
        // Here the form loads only if the last finished update found consent required, whereas the
        // real library fetches it from a server.
        StandInConsentInformation info = (StandInConsentInformation) getConsentInformation(context);
        boolean available = info.isConsentFormAvailable();
        new Handler(Looper.getMainLooper()).post(() -> {
            if (available) {
                success.onConsentFormLoadSuccess(new ConsentForm(info));
            } else {
                failure.onConsentFormLoadFailure(new FormError(3, "No consent form is available"));
            }
        });
    }

    public interface OnConsentFormLoadSuccessListener {
        void onConsentFormLoadSuccess(ConsentForm consentForm);
    }

    public interface OnConsentFormLoadFailureListener {
        void onConsentFormLoadFailure(FormError formError);
    }
}

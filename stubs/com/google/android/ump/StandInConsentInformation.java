// Stand-in implementation of ConsentInformation: consent is required in the EEA, GB and CH; OBTAINED is persisted.
package com.google.android.ump;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;

import java.util.Locale;
import java.util.Set;

final class StandInConsentInformation implements ConsentInformation {
    private static final Set<String> CONSENT_COUNTRIES = Set.of("AT", "BE", "BG", "HR", "CY", "CZ", "DK", "EE",
            "FI", "FR", "DE", "GR", "HU", "IE", "IT", "LV", "LT", "LU", "MT", "NL", "PL", "PT", "RO", "SK", "SI",
            "ES", "SE", "IS", "LI", "NO", "GB", "CH");
    private static final String KEY_STATUS = "consent_status";

    private volatile int status = ConsentStatus.UNKNOWN;
    private volatile boolean formAvailable;

    @Override
    public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params,
                                         OnConsentInfoUpdateSuccessListener success,
                                         OnConsentInfoUpdateFailureListener failure) {
        Handler handler = new Handler(Looper.getMainLooper());
        if (activity == null) {
            handler.post(() -> failure.onConsentInfoUpdateFailure(new FormError(1, "The activity is null")));
            return;
        }
        // Here the device locale's country alone decides whether consent is required, whereas the
        // real library learns this from a server request.
        String country = activity.getResources().getConfiguration().getLocales().get(0).getCountry();
        boolean required = CONSENT_COUNTRIES.contains(country.toUpperCase(Locale.ROOT));
        handler.post(() -> {
            formAvailable = required;
            if (!required) {
                status = ConsentStatus.NOT_REQUIRED;
            } else if (prefs(activity).getInt(KEY_STATUS, ConsentStatus.UNKNOWN) == ConsentStatus.OBTAINED) {
                status = ConsentStatus.OBTAINED;
            } else {
                status = ConsentStatus.REQUIRED;
            }
            success.onConsentInfoUpdateSuccess();
        });
    }

    @Override
    public int getConsentStatus() {
        return status;
    }

    @Override
    public boolean isConsentFormAvailable() {
        return formAvailable;
    }

    /** Records the user's answer from the consent form. */
    void recordAnswer(Context context, boolean consent) {
        // Both answers set OBTAINED, and the real library does too. Here only
        // IABTCF_PurposeConsents keeps the choice, with far fewer IAB TCF keys than the real form
        // writes.
        status = ConsentStatus.OBTAINED;
        prefs(context).edit().putInt(KEY_STATUS, ConsentStatus.OBTAINED).apply();
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString("IABTCF_PurposeConsents", consent ? "1111111111" : "0000000000").apply();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("ump_consent", Context.MODE_PRIVATE);
    }
}

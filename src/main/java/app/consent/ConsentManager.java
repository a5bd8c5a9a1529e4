package app.consent;

import android.app.Activity;
import android.preference.PreferenceManager;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.UserMessagingPlatform;

/**
 * Gathers the user's consent with the User Messaging Platform before the ads are set up.
 */
public class ConsentManager {

    public interface ConsentCallback {
        void onConsentResult(boolean consented);

        void onConsentSkipped();
    }

    private final Activity activity;
    private final ConsentCallback callback;
    private final ConsentInformation consentInformation;

    private ConsentManager(Activity activity, ConsentCallback callback) {
        this.activity = activity;
        this.callback = callback;
        this.consentInformation = UserMessagingPlatform.getConsentInformation(activity);
    }

    /** Updates the consent information; either outcome goes on to checkConsentStatus(false). */
    public static void gatherConsent(Activity activity, ConsentCallback callback) {
        ConsentManager manager = new ConsentManager(activity, callback);
        manager.consentInformation.requestConsentInfoUpdate(activity,
                new ConsentRequestParameters.Builder().build(),
                new ConsentSuccessListener(manager), new ConsentFailureListener(manager));
    }

    /**
     * Shows the consent form where consent is required (or whenever a form is available, with
     * forceForm) and reports the answer; reports a stored answer as it is; otherwise reports that
     * consent was skipped.
     */
    public void checkConsentStatus(boolean forceForm) {
        if (consentInformation.isConsentFormAvailable() && (forceForm
                || consentInformation.getConsentStatus() == ConsentInformation.ConsentStatus.REQUIRED)) {
            UserMessagingPlatform.loadConsentForm(activity,
                    form -> form.show(activity, formError -> callback.onConsentResult(hasConsent())),
                    formError -> callback.onConsentResult(hasConsent()));
        } else if (consentInformation.getConsentStatus() == ConsentInformation.ConsentStatus.OBTAINED) {
            callback.onConsentResult(hasConsent());
        } else {
            callback.onConsentSkipped();
        }
    }

    /** Purpose 1 (storing information on the device) of the IAB TCF string the form saved. */
    private boolean hasConsent() {
        return PreferenceManager.getDefaultSharedPreferences(activity)
                .getString("IABTCF_PurposeConsents", "").startsWith("1");
    }
}

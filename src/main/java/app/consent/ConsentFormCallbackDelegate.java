/*
 * Combines a form load success listener and a failure listener into one object that can be
 * registered for both outcomes. Each callback goes unchanged to the matching listener given at
 * construction, so the ConsentForm or FormError passes straight through.
 */
package app.consent;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;

final class ConsentFormCallbackDelegate implements UserMessagingPlatform.OnConsentFormLoadSuccessListener, UserMessagingPlatform.OnConsentFormLoadFailureListener {
    /**
     * Receives the loaded form; it is kept apart from failureListener, so success and failure can
     * be handled by different objects.
     */
    private final UserMessagingPlatform.OnConsentFormLoadSuccessListener successListener;
    private final UserMessagingPlatform.OnConsentFormLoadFailureListener failureListener;

    @Override
    public final void onConsentFormLoadFailure(FormError formError) {
        this.failureListener.onConsentFormLoadFailure(formError);
    }

    @Override
    public final void onConsentFormLoadSuccess(ConsentForm consentForm) {
        this.successListener.onConsentFormLoadSuccess(consentForm);
    }

    ConsentFormCallbackDelegate(UserMessagingPlatform.OnConsentFormLoadSuccessListener successListener, UserMessagingPlatform.OnConsentFormLoadFailureListener failureListener, FormLoadCallbacks trace) {
        this.successListener = successListener;
        this.failureListener = failureListener;
    }
}

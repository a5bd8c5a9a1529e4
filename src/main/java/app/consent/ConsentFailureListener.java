/*
 * Reacts to a failed consent info update by making the same
 * consentManager.checkConsentStatus(false) call as the success listener, without passing on the
 * FormError.
 */
package app.consent;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.FormError;

public final class ConsentFailureListener implements ConsentInformation.OnConsentInfoUpdateFailureListener {
   public final ConsentManager consentManager;
    @Override
   public final void onConsentInfoUpdateFailure(FormError formError) {
      consentManager.checkConsentStatus(false);
   }

   public ConsentFailureListener(ConsentManager consentManager) {
      this.consentManager = consentManager;
   }
}

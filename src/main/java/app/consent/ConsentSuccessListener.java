/*
 * On a successful consent info update, asks consentManager to check consent status with false, the
 * same call that is made on failure.
 */
package app.consent;

import com.google.android.ump.ConsentInformation;

public final class ConsentSuccessListener implements ConsentInformation.OnConsentInfoUpdateSuccessListener {
   public final ConsentManager consentManager;
   @Override
   public void onConsentInfoUpdateSuccess() {
      consentManager.checkConsentStatus(false);
   }

   public ConsentSuccessListener(ConsentManager consentManager) {
      this.consentManager = consentManager;
   }
}

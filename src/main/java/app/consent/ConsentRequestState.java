/*
 * Immutable, package-visible record of one consent request outcome: a numeric status code, the
 * privacy options requirement status and a PrivacyOptionsState.
 */
package app.consent;

import com.google.android.ump.ConsentInformation;

final class ConsentRequestState {
   final int statusCode;
   final ConsentInformation.PrivacyOptionsRequirementStatus requirementStatus;
   final PrivacyOptionsState optionsState;

   ConsentRequestState(int statusCode, ConsentInformation.PrivacyOptionsRequirementStatus privacyOptionsRequirementStatus, PrivacyOptionsState privacyOptionsState, ConsentStatusFlag consentStateForSdk) {
      this.statusCode = statusCode;
      this.requirementStatus = privacyOptionsRequirementStatus;
      this.optionsState = privacyOptionsState;
   }
}

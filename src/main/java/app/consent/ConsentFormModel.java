/*
 * Immutable holder of a consent context, a form loader and a data store, all fixed at construction
 * and never replaced.
 */
package app.consent;

final class ConsentFormModel {
   private final ConsentContext consentContext;
   private final ConsentFormLoader formLoader;
    private final ConsentDataStore dataStore;

   ConsentFormModel(ConsentContext consentContext, ConsentFormLoader formLoader, ConsentDataStore dataStore) {
      this.consentContext = consentContext;
      this.formLoader = formLoader;
      this.dataStore = dataStore;
   }
}

/*
 * Creates a new ConsentManager on each get call from a consent data store, a config store and a
 * preference store, each fetched from its injected provider.
 */
package app.consent;

public final class ConsentManagerFactory implements DependencyProvider<ConsentManager> {
   private final InstanceProvider<ConsentDataStore> dataStoreProvider;
    private final InstanceProvider<ConfigStore> configProvider;
    private final InstanceProvider<PreferenceStore> preferenceStoreProvider;
   @Override
   public ConsentManager get() {
      // All three providers are queried on every call, in the same order as the ConsentManager
      // constructor arguments.
      ConsentDataStore dataStore = dataStoreProvider.get();
      ConfigStore config = configProvider.get();
      PreferenceStore preferenceStore = preferenceStoreProvider.get();
      return new ConsentManager(dataStore, config, preferenceStore);
   }

   public ConsentManagerFactory(InstanceProvider<ConsentDataStore> dataStoreProvider, InstanceProvider<ConfigStore> configProvider, InstanceProvider<PreferenceStore> preferenceStoreProvider) {
      this.dataStoreProvider = dataStoreProvider;
      this.configProvider = configProvider;
      this.preferenceStoreProvider = preferenceStoreProvider;
   }
}

/*
 * Builds a new ConsentFormModel on every get call, taking its context, form loader and data store
 * from three injected providers.
 */
package app.consent;

public final class ConsentFormModelFactory implements DependencyProvider<ConsentFormModel> {
    private final InstanceProvider<ConsentContext> contextProvider;
    private final InstanceProvider<ConsentFormLoader> formLoaderProvider;
    private final InstanceProvider<ConsentDataStore> dataStoreProvider;
    @Override
    public ConsentFormModel get() {
        // Dependencies are resolved in the constructor's argument order, each from its provider at
        // call time, so any provider that creates objects yields fresh ones for each model.
        ConsentContext context = contextProvider.get();
        ConsentFormLoader formLoader = formLoaderProvider.get();
        ConsentDataStore dataStore = dataStoreProvider.get();
        return new ConsentFormModel(context, formLoader, dataStore);
    }

    public ConsentFormModelFactory(InstanceProvider<ConsentContext> contextProvider, InstanceProvider<ConsentFormLoader> formLoaderProvider, InstanceProvider<ConsentDataStore> dataStoreProvider) {
        this.contextProvider = contextProvider;
        this.formLoaderProvider = formLoaderProvider;
        this.dataStoreProvider = dataStoreProvider;
    }
}

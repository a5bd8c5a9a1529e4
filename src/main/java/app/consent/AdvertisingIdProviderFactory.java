/*
 * Builds an AdvertisingIdProvider from the Application that the injected provider supplies,
 * creating a new instance on every get call with no caching.
 */
package app.consent;

import android.app.Application;

public final class AdvertisingIdProviderFactory implements DependencyProvider<AdvertisingIdProvider> {
    private final InstanceProvider<Application> applicationProvider;
   @Override
   public AdvertisingIdProvider get() {
      Application instance = applicationProvider.get();
      return new AdvertisingIdProvider(instance);
   }

   public AdvertisingIdProviderFactory(InstanceProvider<Application> applicationProvider) {
      this.applicationProvider = applicationProvider;
   }
}

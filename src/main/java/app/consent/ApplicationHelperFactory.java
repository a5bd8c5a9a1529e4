/*
 * Supplies an ApplicationHelper built fresh on every get call, using the Application the injected
 * provider returns at that moment.
 */
package app.consent;

import android.app.Application;

public final class ApplicationHelperFactory implements DependencyProvider<ApplicationHelper> {
    private final InstanceProvider<Application> applicationProvider;
   @Override
   public ApplicationHelper get() {
      Application instance = applicationProvider.get();
      return new ApplicationHelper(instance);
   }

   public ApplicationHelperFactory(InstanceProvider<Application> applicationProvider) {
      this.applicationProvider = applicationProvider;
   }
}

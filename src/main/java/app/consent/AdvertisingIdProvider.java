/*
 * Fetches the device advertising ID through Play services for the application it was built with.
 * It returns null instead of throwing when the lookup fails with an I/O or Play services
 * availability error.
 */
package app.consent;

import android.app.Application;
import android.util.Log;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

import java.io.IOException;

final class AdvertisingIdProvider {

    private final Application application;

    public AdvertisingIdProvider(Application application) {
        this.application = application;
    }

    public final String getAdvertisingId() {
        try {
            return AdvertisingIdClient.getAdvertisingIdInfo(application).getId();
        } catch (IOException | GooglePlayServicesNotAvailableException
                | GooglePlayServicesRepairableException e) {
            // Callers must treat null as "no ID"; exceptions outside the three caught types still
            // propagate.
            Log.d("UserMessagingPlatform", "Failed to get ad id.", e);
            return null;
        }
    }
}

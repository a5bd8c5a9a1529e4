/*
 * Answers connectivity questions through the system's ConnectivityManager, which is looked up
 * again on each call.
 */
package network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public final class NetworkUtils {

    public static boolean isConnected(Context context) {
        NetworkInfo network = connectivity(context).getActiveNetworkInfo();
        // When there is no active network, the info is null, which counts as not connected.
        return network != null && network.isConnected();
    }

    /** True when Data Saver restricts this app's data. */
    public static boolean isRestricted(Context context) {
        // Only the ENABLED status counts; when the app is whitelisted or Data Saver is off, the
        // result is false.
        return connectivity(context).getRestrictBackgroundStatus()
                == ConnectivityManager.RESTRICT_BACKGROUND_STATUS_ENABLED;
    }

    private static ConnectivityManager connectivity(Context context) {
        return (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }
}

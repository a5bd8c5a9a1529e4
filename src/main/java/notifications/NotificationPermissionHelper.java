package notifications;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import preferences.BillingUtils;

/**
 * Asks for the notification permission through the screen that set the callback.
 */
public final class NotificationPermissionHelper {

    public interface Callback {
        void requestPermission(boolean mandatory);
    }

    private static Callback callback;

    public static void setCallback(Callback callback) {
        NotificationPermissionHelper.callback = callback;
    }

    /** When the permission is missing, asks for it; the request is mandatory while notifications are on. */
    public static void checkPermission(Context context) {
        if (callback != null && ContextCompat.checkSelfPermission(context,
                Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
            callback.requestPermission(BillingUtils.isNotificationsEnabled());
        }
    }
}

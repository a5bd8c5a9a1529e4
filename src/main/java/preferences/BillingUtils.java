package preferences;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The user's stored choices: premium (which turns the ads off), background music and the daily
 * notification. init must run before the getters, which MyApplication does first.
 */
public final class BillingUtils {
    private static final String PREMIUM = "premium";
    private static final String SOUND = "sound";
    private static final String NOTIFICATIONS = "notifications";
    private static SharedPreferences preferences;

    public static void init(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences("settings", Context.MODE_PRIVATE);
    }

    public static boolean isPremium() {
        return preferences.getBoolean(PREMIUM, false);
    }

    public static void setPremium(Context context, boolean premium) {
        save(context, PREMIUM, premium);
    }

    public static boolean shouldShowAds() {
        return !isPremium();
    }

    /** On for a new user. */
    public static boolean isSoundEnabled() {
        return preferences.getBoolean(SOUND, true);
    }

    public static void setSoundEnabled(Context context, boolean enabled) {
        save(context, SOUND, enabled);
    }

    /** On for a new user, so the home screen asks for the permission. */
    public static boolean isNotificationsEnabled() {
        return preferences.getBoolean(NOTIFICATIONS, true);
    }

    public static void setNotificationsEnabled(Context context, boolean enabled) {
        save(context, NOTIFICATIONS, enabled);
    }

    private static void save(Context context, String key, boolean value) {
        init(context);
        preferences.edit().putBoolean(key, value).apply();
    }
}

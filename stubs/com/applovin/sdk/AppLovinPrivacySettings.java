// Stand-in for AppLovin's AppLovinPrivacySettings: user consent kept in SharedPreferences "applovin_privacy".
package com.applovin.sdk;

import android.content.Context;
import android.content.SharedPreferences;

public final class AppLovinPrivacySettings {
    private static final String KEY = "has_user_consent";

    private AppLovinPrivacySettings() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("applovin_privacy", Context.MODE_PRIVATE);
    }

    public static void setHasUserConsent(boolean hasUserConsent, Context context) {
        prefs(context).edit().putBoolean(KEY, hasUserConsent).apply();
    }

    public static boolean hasUserConsent(Context context) {
        return prefs(context).getBoolean(KEY, false);
    }
}

// Stand-in for Google Mobile Ads' AdRequest: keeps the network extras bundles by adapter class.
package com.google.android.gms.ads;

import android.os.Bundle;

import com.google.ads.mediation.admob.AdMobAdapter;

import java.util.HashMap;
import java.util.Map;

public class AdRequest {
    private final Map<Class<?>, Bundle> extras;

    private AdRequest(Map<Class<?>, Bundle> extras) {
        this.extras = extras;
    }

    /** True when the AdMob extras ask for a non-personalized ad ("npa" == "1"). */
    boolean isNonPersonalized() {
        Bundle admob = extras.get(AdMobAdapter.class);
        return admob != null && "1".equals(admob.getString("npa"));
    }

    public static class Builder {
        private final Map<Class<?>, Bundle> extras = new HashMap<>();

        public Builder() {
        }

        public Builder addNetworkExtrasBundle(Class<?> adapterClass, Bundle networkExtras) {
            extras.put(adapterClass, networkExtras);
            return this;
        }

        public AdRequest build() {
            return new AdRequest(new HashMap<>(extras));
        }
    }
}

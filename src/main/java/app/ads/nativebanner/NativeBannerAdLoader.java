/*
 * Loads one native ad into a given TemplateView and makes that view visible when loading succeeds.
 * The constructor fixes the ad unit, the view, a log label and an AdRequest whose AdMob extras
 * carry the personalization choice. load builds an AdLoader whose native ad callback styles and
 * binds the ad through showNativeAd. Its listener logs each outcome and forwards it to the
 * optional NativeBannerListener.
 */
package app.ads.nativebanner;

import android.app.Activity;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RatingBar;

import androidx.core.content.ContextCompat;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAd;

import info.syviren.daily.horoscope.R;

public class NativeBannerAdLoader {
    /**
     * Callbacks that mirror the success and failure outcomes of the AdListener in load.
     */
    public interface NativeBannerListener{
        void onAdLoaded();
        void onAdFailedToLoad(LoadAdError adError);
    }

    /**
     * Never assigned in this class, so the callbacks in load skip it while it is null.
     */
    private NativeBannerListener listener;

    private final AdRequest adRequest;
    private final TemplateView templateView;
    private final String adUnitId;

    private final String label;

    public NativeBannerAdLoader(String adUnitId, TemplateView templateView, String label,
                                boolean isPersonalized) {
        this.adUnitId = adUnitId;
        this.templateView = templateView;
        this.label = label;

        Bundle extras = new Bundle();
        // The "npa" extra is "0" for a personalized request and "1" otherwise; for example,
        // isPersonalized false sends npa=1.
        if (isPersonalized) {
            extras.putString("npa", "0");
        } else {
            extras.putString("npa", "1");
        }

        adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
    }

    private void showNativeAd(Activity activity, NativeAd nativeAd){
        // The builder sets no values, so every style field keeps its Java default.
        NativeTemplateStyle styles =
                new NativeTemplateStyle.Builder().build();

        RatingBar ratingBar = activity.findViewById(R.id.rating_bar);
        // The rating bar is looked up in the whole activity rather than in templateView, and it is
        // tinted only when the layout contains one.
        if(ratingBar != null) {
            ratingBar.getProgressDrawable().setColorFilter(
                    ContextCompat.getColor(activity, R.color.rating), PorterDuff.Mode.SRC_IN);
        }

        templateView.setStyles(styles);
        templateView.setNativeAd(nativeAd);
    }

    public void load(Activity activity){
        try {
            new AdLoader.Builder(activity, adUnitId)
                    .forNativeAd(nativeAd -> showNativeAd(activity, nativeAd))
                    .withAdListener(new AdListener() {
                        @Override
                        public void onAdFailedToLoad(LoadAdError adError) {
                            super.onAdFailedToLoad(adError);
                            Log.i("XXX", "Native banner ad " + label + " failed to load: " + adError.toString());
                            if (listener != null) listener.onAdFailedToLoad(adError);
                        }

                        @Override
                        public void onAdLoaded() {
                            super.onAdLoaded();
                            Log.i("XXX", label + " Native banner ad loaded.");
                            // The view is made visible only on a successful load; a failure leaves
                            // its visibility unchanged.
                            templateView.setVisibility(View.VISIBLE);
                            if (listener != null) listener.onAdLoaded();
                        }
                    }).build().loadAd(adRequest);
        } catch (Exception e){
            Log.i("XXX", "Error loading the Admob native banner: " + label);
        }
    }
}

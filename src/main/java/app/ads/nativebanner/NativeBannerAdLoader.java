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
import com.google.android.gms.ads.nativead.NativeAd;

import g2.e_2;
import g2.f_2;
import g2.m_2;

/**
 * Loads one native ad for a given unit and shows it in the supplied TemplateView, logging each
 * outcome under the label.
 */
public class NativeBannerAdLoader {
    public interface NativeBannerListener{
        void onAdLoaded();
        void onAdFailedToLoad(m_2 adError);
    }

    /**
     * Never assigned in this class, so the callbacks in load reach a null listener unless it is
     * set some other way.
     */
    private NativeBannerListener listener;

    private final f_2 adRequest;
    private final TemplateView templateView;
    private final String adUnitId;

    private final String label;

    /**
     * The request is built once here and reused by every call to load.
     */
    public NativeBannerAdLoader(String adUnitId, TemplateView templateView, String label,
                                boolean isPersonalized) {
        this.adUnitId = adUnitId;
        this.templateView = templateView;
        this.label = label;

        // The "npa" extra is "1" for a non-personalized request and "0" for a personalized one.
        Bundle extras = new Bundle();
        if (isPersonalized) {
            extras.putString("npa", "0");
        } else {
            extras.putString("npa", "1");
        }

        adRequest = new f_2.a_2().b(AdMobAdapter.class, extras).c();
    }

    private void showNativeAd(Activity activity, NativeAd nativeAd){
        NativeTemplateStyle styles =
                new NativeTemplateStyle.Builder().build();

        // Only found if the rating bar is in the activity's view tree; without it the tint step is
        // skipped.
        RatingBar ratingBar = activity.findViewById(r1.b_2.h);
        if(ratingBar != null) {
            ratingBar.getProgressDrawable().setColorFilter(
                    ContextCompat.getColor(activity, r1.a_2.a), PorterDuff.Mode.SRC_IN);
        }

        // Styles are set before the ad so the template uses them when it binds the ad.
        templateView.setStyles(styles);
        templateView.setNativeAd(nativeAd);
    }

    /**
     * Load failures that throw synchronously are caught and only logged, so the listener hears
     * nothing about them.
     */
    public void load(Activity activity){
        try {
            new e_2.a_2(activity, adUnitId)
                    .c(nativeAd -> showNativeAd(activity, nativeAd))
                    .e(new g2.c_2() {
                        @Override
                        public void f(m_2 adError) {
                            super.f(adError);
                            Log.i("XXX", "Native banner ad " + label + " failed to load: " + adError.toString());
                            listener.onAdFailedToLoad(adError);
                        }

                        @Override
                        public void p() {
                            super.p();
                            Log.i("XXX", label + " Native banner ad loaded.");
                            // The template becomes visible only after a successful load.
                            templateView.setVisibility(View.VISIBLE);
                            listener.onAdLoaded();
                        }
                    }).a().a(adRequest);
        } catch (Exception e){
            Log.i("XXX", "Error loading the Admob native banner: " + label);
        }
    }
}

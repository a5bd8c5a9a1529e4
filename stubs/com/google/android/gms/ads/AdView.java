// Stand-in for Google Mobile Ads' AdView: a banner that shows the loaded ad's text at its AdSize.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class AdView extends FrameLayout {
    private AdSize adSize;
    private String adUnitId;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /**
     * Unlike the SDK, no ad is fetched: a well-formed id shows centered text sized from dp, and an
     * ill-formed one empties the view.
     */
    public void loadAd(AdRequest request) {
        if (adSize == null) {
            throw new IllegalStateException("The ad size must be set before loadAd is called.");
        }
        AdSize size = adSize;
        LoadAdError error = AdUnitRule.check(adUnitId);
        String text = AdUnitRule.adText(adUnitId, request);
        new Handler(Looper.getMainLooper()).post(() -> {
            removeAllViews();
            if (error != null) {
                return;
            }
            float density = getResources().getDisplayMetrics().density;
            TextView textView = new TextView(getContext());
            textView.setText(text);
            textView.setGravity(Gravity.CENTER);
            addView(textView, new LayoutParams(Math.round(size.getWidth() * density),
                    Math.round(size.getHeight() * density), Gravity.CENTER));
        });
    }
}

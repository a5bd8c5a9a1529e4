// Stand-in for the native templates' TemplateView: shows a native ad's headline with the given styles.
package com.google.android.ads.nativetemplates;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.ads.nativebanner.NativeTemplateStyle;

import com.google.android.gms.ads.nativead.NativeAd;

public class TemplateView extends FrameLayout {
    private NativeTemplateStyle styles;
    private TextView headline;

    public TemplateView(Context context) {
        super(context);
    }

    public TemplateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setStyles(NativeTemplateStyle styles) {
        this.styles = styles;
        applyStyles();
    }

    /**
     * Only the headline is shown; the library's TemplateView also fills the body, icon, media,
     * rating and call-to-action views from its layout.
     */
    public void setNativeAd(NativeAd ad) {
        if (headline == null) {
            headline = new TextView(getContext());
            addView(headline);
        }
        headline.setText(ad != null ? ad.getHeadline() : "");
        applyStyles();
    }

    private void applyStyles() {
        if (styles == null) {
            return;
        }
        if (styles.getBackgroundColor() != null) {
            setBackground(styles.getBackgroundColor());
        }
        if (headline == null) {
            return;
        }
        if (styles.getPrimaryTextColor() != 0) {
            headline.setTextColor(styles.getPrimaryTextColor());
        }
        if (styles.getPrimaryTextSize() > 0) {
            headline.setTextSize(styles.getPrimaryTextSize());
        }
        if (styles.getPrimaryTypeface() != null) {
            headline.setTypeface(styles.getPrimaryTypeface());
        }
    }
}

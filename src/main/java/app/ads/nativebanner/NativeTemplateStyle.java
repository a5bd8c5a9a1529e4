/*
 * Read-only set of styling values for native ad text and backgrounds, grouped as primary,
 * secondary, tertiary and call-to-action, plus an overall background. Instances come only from
 * Builder, which has no setters, so every getter returns the Java default: 0 for colors, 0f for
 * text sizes and null for typefaces and drawables.
 */
package app.ads.nativebanner;

import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;

public class NativeTemplateStyle {
    private int primaryTextColor;
    private Typeface primaryTypeface;
    private float primaryTextSize;
    private ColorDrawable primaryBackground;

    private int tertiaryTextColor;
    private Typeface tertiaryTypeface;
    private float tertiaryTextSize;
    private ColorDrawable tertiaryBackground;

    private int secondaryTextColor;
    private Typeface secondaryTypeface;
    private float secondaryTextSize;
    private ColorDrawable secondaryBackground;

    private int ctaTextColor;
    private Typeface ctaTypeface;
    private float ctaTextSize;
    private ColorDrawable ctaBackground;

    private ColorDrawable backgroundColor; //template background color

    /**
     * build returns the single instance created by the constructor, so repeated build calls on one
     * Builder give the same object.
     */
    public static class Builder {

        private final NativeTemplateStyle styles;

        public Builder() {
            styles = new NativeTemplateStyle();
        }

        public NativeTemplateStyle build() {
            return styles;
        }

    }

    /**
     * Always null, because no code path assigns this field; callers must handle a missing
     * background.
     */
    public ColorDrawable getPrimaryBackground() {
        return primaryBackground;
    }

    /**
     * Always 0f, the float default, because no builder method or setter writes it.
     */
    public float getPrimaryTextSize() {
        return primaryTextSize;
    }

    public Typeface getPrimaryTypeface() {
        return primaryTypeface;
    }

    /**
     * Always 0, which as an ARGB color int is fully transparent.
     */
    public int getPrimaryTextColor() {
        return primaryTextColor;
    }

    public ColorDrawable getBackgroundColor() {
        return backgroundColor;
    }

    public ColorDrawable getSecondaryBackground() {
        return secondaryBackground;
    }

    public float getSecondaryTextSize() {
        return secondaryTextSize;
    }

    public Typeface getSecondaryTypeface() {
        return secondaryTypeface;
    }

    public int getSecondaryTextColor() {
        return secondaryTextColor;
    }

    public ColorDrawable getTertiaryBackground() {
        return tertiaryBackground;
    }

    public float getTertiaryTextSize() {
        return tertiaryTextSize;
    }

    public Typeface getTertiaryTypeface() {
        return tertiaryTypeface;
    }

    public int getTertiaryTextColor() {
        return tertiaryTextColor;
    }

    public ColorDrawable getCtaBackground() {
        return ctaBackground;
    }

    public float getCtaTextSize() {
        return ctaTextSize;
    }

    public Typeface getCtaTypeface() {
        return ctaTypeface;
    }

    public int getCtaTextColor() {
        return ctaTextColor;
    }
}

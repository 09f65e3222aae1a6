/*
 * Stand-in for Google Mobile Ads' formats.UnifiedNativeAd. Not the Mobile Ads SDK.
 */
package com.google.android.gms.ads.formats;

/**
 * The assets of a loaded native ad. Nothing loads ads here, so no instance is ever made.
 */
public abstract class UnifiedNativeAd {

    public abstract String getHeadline();

    public abstract String getBody();

    public abstract String getCallToAction();

    public abstract NativeAd.Image getIcon();

    public abstract String getPrice();

    public abstract String getStore();

    public abstract Double getStarRating();

    public abstract String getAdvertiser();
}

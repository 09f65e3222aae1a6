/*
 * Stand-in for Google Mobile Ads' formats.NativeAd. Not the Mobile Ads SDK.
 */
package com.google.android.gms.ads.formats;

import android.graphics.drawable.Drawable;

/**
 * A native ad; here only the type of its image assets.
 */
public interface NativeAd {

    /** An image asset of a native ad. */
    abstract class Image {

        public abstract Drawable getDrawable();
    }
}

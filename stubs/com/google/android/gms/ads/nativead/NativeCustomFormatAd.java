/*
 * Stand-in for Google Mobile Ads' NativeCustomFormatAd. Not the Mobile Ads SDK.
 */
package com.google.android.gms.ads.nativead;

import androidx.annotation.NonNull;

/**
 * A native ad of a custom format, with the listener types an AdLoader takes for it.
 */
public interface NativeCustomFormatAd {

    /** Called when an ad of the format has loaded. */
    interface OnCustomFormatAdLoadedListener {

        void onCustomFormatAdLoaded(@NonNull NativeCustomFormatAd ad);
    }

    /** Called when an asset of the ad is clicked. */
    interface OnCustomClickListener {

        void onCustomClick(@NonNull NativeCustomFormatAd ad, @NonNull String assetName);
    }
}

/*
 * Stand-in for Google Mobile Ads' AdLoader: it loads no ad. Not the Mobile Ads SDK.
 */
package com.google.android.gms.ads;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.ads.nativead.NativeCustomFormatAd;

/**
 * Loads native ads; this one never loads any.
 */
public class AdLoader {

    private AdLoader() {
    }

    public boolean isLoading() {
        return false;
    }

    /**
     * Collects the ad formats to load. Nothing is loaded, so no listener is ever called.
     */
    public static class Builder {

        public Builder(@NonNull Context context, @NonNull String adUnitId) {
        }

        @NonNull
        public Builder forCustomFormatAd(@NonNull String customFormatId,
                                         @NonNull NativeCustomFormatAd.OnCustomFormatAdLoadedListener adLoadedListener,
                                         @Nullable NativeCustomFormatAd.OnCustomClickListener customClickListener) {
            return this;
        }
    }
}

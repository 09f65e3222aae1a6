/*
 * Stand-in for Google Mobile Ads' InterstitialAd: it loads and shows no ad. Not the Mobile Ads
 * SDK.
 */
package com.google.android.gms.ads;

/**
 * A full-screen ad. The app only declares a field of this type.
 */
public class InterstitialAd {
}

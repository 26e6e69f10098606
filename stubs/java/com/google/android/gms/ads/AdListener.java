/*
 * Stand-in for Google Mobile Ads, which is not served here: the callbacks an interstitial reports
 * to. Each does nothing unless overridden.
 */
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdLoaded() {
    }
}

/*
 * Stand-in for Google Mobile Ads, which is not served here. loadAd never fills the ad on its
 * own: only a test's own call to fill() makes it loaded, and close() ends a shown ad.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

    private AdListener adListener;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest adRequest) {
    }

    public boolean isLoaded() {
        return loaded;
    }

    /** A shown ad is used up until it is loaded again. */
    public void show() {
        loaded = false;
    }

    public void fill() {
        loaded = true;
        if (adListener != null) {
            adListener.onAdLoaded();
        }
    }

    public void close() {
        if (adListener != null) {
            adListener.onAdClosed();
        }
    }
}

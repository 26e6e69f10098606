/*
 * Stand-in for Facebook Audience Network, which is not served here. loadAd never fills the ad on
 * its own: only a test's own call to fill() makes it loaded, and dismiss() ends a shown ad.
 */
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {

    private InterstitialAdListener adListener;
    private boolean loaded;

    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd() {
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    /** A shown ad is used up until it is loaded again. */
    public void show() {
        loaded = false;
    }

    public void fill() {
        loaded = true;
        if (adListener != null) {
            adListener.onAdLoaded(this);
        }
    }

    public void dismiss() {
        if (adListener != null) {
            adListener.onInterstitialDismissed(this);
        }
    }
}

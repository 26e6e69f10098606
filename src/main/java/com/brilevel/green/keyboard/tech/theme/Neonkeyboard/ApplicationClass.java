/*
 * Keeps the one application instance in a static field so that any screen can reach the shared
 * interstitials through getInstance. Each ad network has its own trio of methods: a loader that
 * makes and requests a new ad object, a loaded check that accepts a null field, and a show method
 * that shows only a loaded ad and reports whether it did.
 */
package com.brilevel.green.keyboard.tech.theme.Neonkeyboard;

import android.app.Application;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.brilevel.green.keyboard.tech.theme.R;

/**
 * Holds the Google and Facebook interstitials shared by all screens, both loaded at start. Callers
 * drop an ad by setting its field to null and then call LoadAds or LoadAdsFb for a fresh one.
 */
public class ApplicationClass extends Application {

    /**
     * Set in onCreate, so getInstance returns null until the application has been created.
     */
    private static ApplicationClass instance;

    public InterstitialAd mInterstitialAd;
    public AdRequest ins_adRequest;
    public com.facebook.ads.InterstitialAd mInterstitialAdfb;

    public static ApplicationClass getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        LoadAds();
        LoadAdsFb();
    }

    /**
     * Replaces the field with a new ad object on every call; the request is also kept in
     * ins_adRequest.
     */
    public void LoadAds() {
        mInterstitialAd = new InterstitialAd(this);
        ins_adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(ins_adRequest);
    }

    public boolean isLoaded() {
        // Answers false, instead of throwing, when a caller has set the field to null.
        return mInterstitialAd != null && mInterstitialAd.isLoaded();
    }

    /**
     * Shows the Google interstitial when one is loaded and answers true; else answers false.
     */
    public boolean requestNewInterstitial() {
        if (isLoaded()) {
            mInterstitialAd.show();
            return true;
        }
        return false;
    }

    public void LoadAdsFb() {
        mInterstitialAdfb = new com.facebook.ads.InterstitialAd(this, getString(R.string.fb_interstitial_id));
        mInterstitialAdfb.loadAd();
    }

    public boolean isLoadedfb() {
        return mInterstitialAdfb != null && mInterstitialAdfb.isAdLoaded();
    }

    /**
     * Shows the Facebook interstitial when one is loaded and answers true; else answers false.
     */
    public boolean requestNewInterstitialfb() {
        if (isLoadedfb()) {
            mInterstitialAdfb.show();
            return true;
        }
        return false;
    }
}

/*
 * Menu screen that routes four buttons and a promotional image. Start opens ThemeActivity1, either
 * at once or after the Facebook interstitial held by ApplicationClass is dismissed or fails. Rate
 * opens the store listing, while the other two buttons and the image depend on the shared
 * Share.isAdShow flag and Share lists. onResume asks ApplicationClass to load both interstitials
 * when they are not loaded. isInForeGround is set in onResume and cleared in onStop and onDestroy,
 * and it decides whether closing the back-press interstitial finishes this screen.
 */
package com.brilevel.green.keyboard.tech.theme.Neonkeyboard;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.brilevel.green.keyboard.tech.theme.R;
import com.brilevel.green.keyboard.tech.theme.Utils.Share;

public class Splash_MenuActivity extends Activity {

    LinearLayout splash_start, splash_rate, splash_free, splash_more;
    private FirebaseAnalytics mFirebaseAnalytics;

    ImageView iv_ntvads;

    /**
     * True only between onResume and onStop; read only by the back-press ad listener, so closing
     * that ad finishes this screen only while it is visible.
     */
    private boolean isInForeGround = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.menu_activity);

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        splash_start = findViewById(R.id.splash_start);
        splash_rate = findViewById(R.id.splash_rate);
        splash_free = findViewById(R.id.splash_free);
        splash_more = findViewById(R.id.splash_more);

        iv_ntvads = findViewById(R.id.iv_ntvads);
        // The image load starts before the visibility decision below, so it runs even when the
        // view is then hidden.
        Glide.with(this).load(Share.ntv_img).into(iv_ntvads);

        // The enabled state mirrors Share.isAdShow as read once at creation; the free button's
        // click handler checks the flag again at tap time.
        if (!Share.isAdShow) {
            splash_free.setEnabled(false);
            splash_more.setEnabled(false);
            iv_ntvads.setVisibility(View.GONE);
        } else {
            splash_free.setEnabled(true);
            splash_more.setEnabled(true);
            iv_ntvads.setVisibility(View.VISIBLE);
        }

        splash_start.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {



                // A false result opens the theme screen at once; a true result hands navigation to
                // the listener below, where either onError or onInterstitialDismissed opens the
                // theme screen.
                if (!ApplicationClass.getInstance().requestNewInterstitialfb()) {
                    Intent intent = new Intent(Splash_MenuActivity.this, ThemeActivity1.class);
                    startActivity(intent);
                } else {
                    // Sets the listener on the ad object shared through ApplicationClass,
                    // replacing whatever listener it had.
                    ApplicationClass.getInstance().mInterstitialAdfb.setAdListener(new com.facebook.ads.InterstitialAdListener() {

                        @Override
                        public void onError(Ad ad, AdError adError) {
                            Intent intent = new Intent(Splash_MenuActivity.this, ThemeActivity1.class);
                            startActivity(intent);
                        }

                        @Override
                        public void onAdLoaded(Ad ad) {

                        }

                        @Override
                        public void onAdClicked(Ad ad) {

                        }

                        @Override
                        public void onInterstitialDisplayed(Ad ad) {

                        }

                        @Override
                        public void onInterstitialDismissed(Ad ad) {
                            // Detaches and drops the used ad and asks for a new one before
                            // navigating, so the next Start tap does not reuse a dismissed ad.
                            ApplicationClass.getInstance().mInterstitialAdfb.setAdListener(null);
                            ApplicationClass.getInstance().mInterstitialAdfb = null;
                            ApplicationClass.getInstance().LoadAdsFb();

                            Intent intent = new Intent(Splash_MenuActivity.this, ThemeActivity1.class);
                            startActivity(intent);

                        }

                        @Override
                        public void onLoggingImpression(Ad ad) {

                        }
                    });
                }
            }
        });
        splash_rate.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                try {
                    // The market scheme targets the store app; when no activity handles it,
                    // ActivityNotFoundException falls through to the web listing with the same
                    // package id.
                    Intent rateIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName()));
                    startActivity(rateIntent);
                } catch (ActivityNotFoundException e) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName()));
                    startActivity(intent);
                }
            }
        });
        splash_free.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (Share.isAdShow) {
                    AccountRedirectActivity.get_url(Splash_MenuActivity.this);
                }
            }
        });
        splash_more.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Opens the app center only when either Share list has entries; otherwise the tap
                // does nothing. CLEAR_TOP plus finish removes this menu from the back stack.
                if (Share.al_app_center_data.size() > 0 || Share.al_app_center_home_data.size() > 0) {
                    Intent go2appcenter = new Intent(Splash_MenuActivity.this, HomePageActivity.class);
                    go2appcenter.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(go2appcenter);
                    finish();
                }
            }
        });

        iv_ntvads.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(Share.ntv_imglink));
                // NEW_TASK opens the link target in its own task.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        isInForeGround = true;
        // Each resume requests an interstitial only when ApplicationClass reports none loaded, so
        // one is usually ready for the Start and back handlers.
        if (!ApplicationClass.getInstance().isLoaded()) {
            ApplicationClass.getInstance().LoadAds();
        }
        if (!ApplicationClass.getInstance().isLoadedfb()) {
            ApplicationClass.getInstance().LoadAdsFb();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        isInForeGround = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        isInForeGround = false;
    }

    @Override
    public void onBackPressed() {
        try {
            // A false result finishes at once; a true result leaves finishing to onAdClosed below.
            if (!ApplicationClass.getInstance().requestNewInterstitial()) {
                Log.e("TAG", "if save");
                finish();
            } else {
                Log.e("TAG", "else save");
                ApplicationClass.getInstance().mInterstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();
                        // If the ad closes while this screen is stopped, the ad is not cleared and
                        // the screen stays open.
                        if (isInForeGround) {
                            ApplicationClass.getInstance().mInterstitialAd.setAdListener(null);
                            ApplicationClass.getInstance().mInterstitialAd = null;
                            ApplicationClass.getInstance().ins_adRequest = null;
                            ApplicationClass.getInstance().LoadAds();
                            Splash_MenuActivity.this.finish();
                        }
                    }

                    @Override
                    public void onAdFailedToLoad(int i) {
                        super.onAdFailedToLoad(i);
                    }

                    @Override
                    public void onAdLoaded() {
                        super.onAdLoaded();
                    }
                });
            }
        } catch (Exception e) {
            // Any exception is printed and the screen stays open.
            e.printStackTrace();
        }
    }
}

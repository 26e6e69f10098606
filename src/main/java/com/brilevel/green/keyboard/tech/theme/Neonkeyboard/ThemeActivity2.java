/*
 * Shows a vertical list of theme entries through ThemesAdapter. The "theme" extra picks the
 * source: Premium, Gradient, Photo and Neon list the asset folders theme1, theme2, theme3 and
 * diwali. Any other value lists the files in the "Diwali Theme" external cache folder. initView
 * maps the same extra to the folder name passed to the adapter, so onCreate must fill al_themes1
 * before initView builds the adapter. Tapping either label reloads the list from theme1 or theme2
 * and sets a fresh adapter; a banner loads when online, and Share.isInForeGround follows this
 * screen's visibility.
 */
package com.brilevel.green.keyboard.tech.theme.Neonkeyboard;

import android.app.Activity;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.brilevel.green.keyboard.tech.theme.Adapter.ThemesAdapter;
import com.brilevel.green.keyboard.tech.theme.R;
import com.brilevel.green.keyboard.tech.theme.Utils.NetworkManager;
import com.brilevel.green.keyboard.tech.theme.Utils.Share;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ThemeActivity2 extends Activity implements View.OnClickListener {

    private ThemesAdapter themesAdapter;
    private RecyclerView rv_themes;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Either replaced by getData with the array-backed list from Arrays.asList, or appended to by
     * setData; each new adapter receives the current object.
     */
    private List<String> al_themes1 = new ArrayList<>();
    /**
     * The raw "theme" extra handed to the adapter; stays empty when the extra is absent.
     */
    private String selected_theme = "";
    private ImageView iv_themes_line, iv_gradient_line, iv_more_theme, iv_share_theme, iv_back_theme;
    private TextView tv_gradients, tv_themes;
    private LinearLayout ll_themes;
    private FirebaseAnalytics mFirebaseAnalytics;
    private AdView mAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_themes);

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        // When the extra is absent nothing is loaded here, so al_themes1 and selected_theme keep
        // their empty starting values.
        if (getIntent() != null && getIntent().hasExtra("theme")) {
            selected_theme = getIntent().getStringExtra("theme");

            if (getIntent().getStringExtra("theme").equals("Premium")) {
                getData("theme1");
            } else if (getIntent().getStringExtra("theme").equals("Gradient")) {
                getData("theme2");
            } else if (getIntent().getStringExtra("theme").equals("Photo")) {
                getData("theme3");
            } else if (getIntent().getStringExtra("theme").equals("Neon")) {
                getData("diwali");
            } else {
                // Any value other than the four names lists the cached files rather than an asset
                // folder.
                setData();
            }
        }

        initView();
        initListner();
        setAdView();
    }

    private void setAdView() {
        try {
            mAdView = findViewById(R.id.adView);
            if (NetworkManager.hasInternetConnected(this)) {
                mAdView.setVisibility(View.VISIBLE);
                AdRequest adRequest = new AdRequest.Builder().addTestDevice("67E693388A17BF5027B367B6B9B8C2E7").addTestDevice("030DCAEF076518BED9A962B9C6FFDA98").addTestDevice("74787213CBDC03CEFED445EF306E7E85").addTestDevice("7D0FE61A94818954928E504866261BC6").addTestDevice("E6C82E6898234DC1518EEB1FC50852DC").addTestDevice("863720D59FC2DA4886A4F26824FBE919").addTestDevice("EC88B748898B3126FCA0D8D8A0AC403F").addTestDevice("53777978C8AF45B62CC9C56428360DE1").addTestDevice("790037035108AEA31323422EBA149D03").addTestDevice("3A6B57F66DDB58BA43D3ABB614F9A19B").addTestDevice("73893F462E2453E4A8EFF91AEB5CC7A6").addTestDevice("6946A8EDD22389CDAAF26E3F0ED2FF6E").addTestDevice("AE3734D8E4809EDA8390EC4C83C165DE").build();
                mAdView.loadAd(adRequest);
            } else {
                mAdView.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //load the theme files from the "Diwali Theme" cache folder
    private File[] setData() {
        // Starts as an empty array, so a missing folder gives a length of 0 and adds nothing to
        // the list.
        File allFiles[] = new File[0];
        try {
            // The path is built from a fixed storage root, Share.package_name and the folder name
            // that ThemeActivity1.saveThemeToStorage writes into.
            File internalStorage = new File("/storage/emulated/0/Android/data/" + Share.package_name + "/cache/", "Diwali Theme");
            if (internalStorage.exists()) {
                allFiles = internalStorage.listFiles();
            }
            Log.e("TAG", "allFiles:==>" + allFiles.length);
            if (allFiles.length > 0) {
                for (int i = 0; i < allFiles.length; i++) {
                    // Stores each file's full path, unlike getData, which stores bare asset names;
                    // a file a.png is added as a path ending in "/Diwali Theme/a.png".
                    al_themes1.add(allFiles[i].toString());
                }
                Log.e("TAG", "al_themes1:==>" + al_themes1.size());
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return allFiles;
    }

    //get data from assets
    private void getData(String folder) {
        AssetManager mAssetManager = getAssets();
        try {
            // Assigns a new list object, so an adapter built earlier keeps the old one; onClick
            // therefore builds a new adapter after each call. On IOException the previous list
            // stays.
            al_themes1 = Arrays.asList(mAssetManager.list(folder));
            Log.e("TAG", "al_themes1:==>" + al_themes1);

        } catch (IOException ioException) {
            ioException.printStackTrace();
        }
    }

    private void initView() {
        rv_themes = findViewById(R.id.rv_themes);
        linearLayoutManager = new LinearLayoutManager(getApplicationContext());
        iv_back_theme = findViewById(R.id.iv_back_theme);
        iv_themes_line = findViewById(R.id.iv_themes_line);
        iv_gradient_line = findViewById(R.id.iv_gradient_line);
        tv_themes = findViewById(R.id.tv_themes);
        tv_gradients = findViewById(R.id.tv_gradients);

        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_themes.setLayoutManager(linearLayoutManager);
        // Same extra-to-folder mapping as onCreate; an unmatched value passes an empty folder
        // name, and the list then holds the full paths from setData.
        if (getIntent().getStringExtra("theme").equals("Premium")) {
            themesAdapter = new ThemesAdapter(ThemeActivity2.this, al_themes1, "theme1", selected_theme);
        } else if (getIntent().getStringExtra("theme").equals("Gradient")) {
            themesAdapter = new ThemesAdapter(ThemeActivity2.this, al_themes1, "theme2", selected_theme);
        } else if (getIntent().getStringExtra("theme").equals("Photo")) {
            themesAdapter = new ThemesAdapter(ThemeActivity2.this, al_themes1, "theme3", selected_theme);
        } else if (getIntent().getStringExtra("theme").equals("Neon")) {
            themesAdapter = new ThemesAdapter(ThemeActivity2.this, al_themes1, "diwali", selected_theme);
        } else {
            themesAdapter = new ThemesAdapter(ThemeActivity2.this, al_themes1, "", selected_theme);
        }

        rv_themes.setAdapter(themesAdapter);
        themesAdapter.notifyDataSetChanged();

        iv_more_theme = findViewById(R.id.iv_more_theme);
        // The themes underline is shown at start whatever the extra says.
        iv_gradient_line.setVisibility(View.INVISIBLE);
        iv_themes_line.setVisibility(View.VISIBLE);
        ll_themes = findViewById(R.id.ll_themes);
    }

    private void initListner() {
        tv_gradients.setOnClickListener(this);
        tv_themes.setOnClickListener(this);
        iv_back_theme.setOnClickListener(this);
        iv_more_theme.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Set here and cleared in onStop and onDestroy, so the shared flag is true only while this
        // screen is resumed; only the ApplicationClass.LoadAds interstitial is requested here.
        Share.isInForeGround = true;
        if (!ApplicationClass.getInstance().isLoaded()) {
            ApplicationClass.getInstance().LoadAds();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        Share.isInForeGround = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Share.isInForeGround = false;
    }

    @Override
    public void onClick(View v) {
        if (v == tv_themes) {
            iv_gradient_line.setVisibility(View.INVISIBLE);
            iv_themes_line.setVisibility(View.VISIBLE);
            // Moves the underline and lists theme1 as Premium; the gradients tab does the same
            // with theme2 as Gradient.
            getData("theme1");
            // getData must run first so the new adapter receives the freshly assigned list instead
            // of the old one.
            rv_themes.setAdapter(themesAdapter = new ThemesAdapter(ThemeActivity2.this, al_themes1, "theme1", "Premium"));
        } else if (v == tv_gradients) {
            iv_themes_line.setVisibility(View.INVISIBLE);
            iv_gradient_line.setVisibility(View.VISIBLE);
            getData("theme2");
            rv_themes.setAdapter(themesAdapter = new ThemesAdapter(ThemeActivity2.this, al_themes1, "theme2", "Gradient"));
        } else if (v == iv_back_theme) {
            onBackPressed();
        } else if (v == iv_more_theme) {
            if (Share.isAdShow) {
                AccountRedirectActivity.get_url(this);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Finishes directly without calling the superclass handler.
        finish();
    }
}

/*
 * Two-tab theme screen. A TabLayout and ViewPager are kept in step to show OfflineFragment and
 * OnlineFragment, and a banner ad loads only when a network is present. On creation the files of
 * the "diwali" and "icon" asset folders are copied into the app's external cache under "Diwali
 * Theme" and "Icon". The copy runs immediately when WRITE_EXTERNAL_STORAGE is already granted.
 * Otherwise the permission is requested and the copy runs from onRequestPermissionsResult once
 * granted. checkAndRequestPermissions fills listPermissionsNeeded, which initView then passes to
 * the request, so the check must come first.
 */
package com.brilevel.green.keyboard.tech.theme.Neonkeyboard;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.brilevel.green.keyboard.tech.theme.Fragment.OfflineFragment;
import com.brilevel.green.keyboard.tech.theme.Fragment.OnlineFragment;
import com.brilevel.green.keyboard.tech.theme.R;
import com.brilevel.green.keyboard.tech.theme.Utils.NetworkManager;
import com.brilevel.green.keyboard.tech.theme.Utils.Share;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class ThemeActivity1 extends FragmentActivity implements View.OnClickListener {

    private TabLayout tabLayout;
    private ViewPager viewPager;
    private ImageView iv_more_theme, iv_back_theme;
    /**
     * Rebuilt by each checkAndRequestPermissions call; holds at most the one storage permission.
     */
    List<String> listPermissionsNeeded = new ArrayList<>();
    /**
     * Request code for the storage permission, matched again in onRequestPermissionsResult.
     */
    private static final int REQUEST_STORAGE_PERMISSION = 123;
    private FirebaseAnalytics mFirebaseAnalytics;

    private AdView mAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_themes1);

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        // initView must run before initListner, which attaches click handlers to the image views
        // found there.
        initView();
        initListner();
        setAdView();
    }

    private void initView() {
        tabLayout = findViewById(R.id.tabLayout);
        viewPager = findViewById(R.id.pager);
        iv_more_theme = findViewById(R.id.iv_more_theme);
        iv_back_theme = findViewById(R.id.iv_back_theme);

        tabLayout.addTab(tabLayout.newTab().setText("My Themes"));
        tabLayout.addTab(tabLayout.newTab().setText("More Themes"));
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

        // Page count equals the tab count, 2 here, so getItem is only asked for positions 0 and 1.
        Pager adapter = new Pager(getSupportFragmentManager(), tabLayout.getTabCount());
        viewPager.setAdapter(adapter);
        // Swipes select the matching tab, and the tab listener below moves the pager on taps;
        // together the two links keep tab and page in step.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));

        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // Nothing to do: moving the pager back to the old tab here would select it again
                // and loop between the two tabs.
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
            }
        });

        // True means no permission is missing, so the copy can run without asking.
        if (checkAndRequestPermissions()) {
            saveThemeToStorage();
            saveIconToStorage();
        } else {
            // The array holds only the missing permissions, all under one request code.
            ActivityCompat.requestPermissions(ThemeActivity1.this, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), REQUEST_STORAGE_PERMISSION);
        }

    }

    private void setAdView() {
        try {
            mAdView = findViewById(R.id.adView);
            // Without a network the banner is hidden and no request is made.
            if (NetworkManager.hasInternetConnected(this)) {
                mAdView.setVisibility(View.VISIBLE);
                AdRequest adRequest = new AdRequest.Builder().addTestDevice("67E693388A17BF5027B367B6B9B8C2E7").addTestDevice("030DCAEF076518BED9A962B9C6FFDA98").addTestDevice("74787213CBDC03CEFED445EF306E7E85").addTestDevice("7D0FE61A94818954928E504866261BC6").addTestDevice("E6C82E6898234DC1518EEB1FC50852DC").addTestDevice("863720D59FC2DA4886A4F26824FBE919").addTestDevice("EC88B748898B3126FCA0D8D8A0AC403F").addTestDevice("53777978C8AF45B62CC9C56428360DE1").addTestDevice("790037035108AEA31323422EBA149D03").addTestDevice("3A6B57F66DDB58BA43D3ABB614F9A19B").addTestDevice("73893F462E2453E4A8EFF91AEB5CC7A6").addTestDevice("6946A8EDD22389CDAAF26E3F0ED2FF6E").addTestDevice("AE3734D8E4809EDA8390EC4C83C165DE").build();
                mAdView.loadAd(adRequest);
            } else {
                mAdView.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            // Any failure, such as a missing adView, is printed and the screen continues without a
            // banner.
            e.printStackTrace();
        }
    }

    private void initListner() {
        iv_back_theme.setOnClickListener(this);
        iv_more_theme.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Compares by identity against the views stored in initView.
        if (v == iv_back_theme) {
            onBackPressed();
        } else if (v == iv_more_theme) {
            if (Share.isAdShow) {
                AccountRedirectActivity.get_url(this);
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    private boolean checkAndRequestPermissions() {
        // Cleared first so repeated calls never collect duplicate entries.
        listPermissionsNeeded.clear();
        int storage = ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (storage != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        Log.e("TAG", "listPermissionsNeeded===>" + listPermissionsNeeded);
        return listPermissionsNeeded.isEmpty();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case REQUEST_STORAGE_PERMISSION:
                // Only the first result is checked, which matches a request that asks for at most
                // one permission; a denial shows a toast and nothing is copied.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    saveThemeToStorage();
                    saveIconToStorage();
                } else {
                    Toast.makeText(ThemeActivity1.this, "Oops you just denied the permission", Toast.LENGTH_LONG).show();
                }
                break;
        }
    }

    private void saveIconToStorage() {
        try {
            // Lists the names in the "icon" asset folder; each copy keeps its asset name inside
            // the "Icon" cache folder, created on the first pass if absent.
            String[] files = getAssets().list("icon");
            for (int i = 0; i < files.length; i++) {
                File path = new File(getExternalCacheDir() + "/Icon");
                if (!path.exists())
                    path.mkdirs();
                File file = new File(path, files[i]);
                InputStream is = getAssets().open("icon/" + files[i]);
                OutputStream os = new FileOutputStream(file);
                // The buffer is sized from available() and filled by a single read, then written
                // to the file in one call.
                byte[] data = new byte[is.available()];
                is.read(data);
                os.write(data);
                is.close();
                os.close();
            }
        } catch (IOException e) {
            // An IOException ends the loop, and files copied before it stay in place.
            Log.e("ExternalStorage", "Error writing ", e);
        }
    }

    //save theme to storage
    void saveThemeToStorage() {
        try {
            String[] files = getAssets().list("diwali");

            for (int i = 0; i < files.length; i++) {
                File path = new File(getExternalCacheDir() + "/Diwali Theme");
                if (!path.exists())
                    path.mkdirs();
                File file = new File(path, files[i]);
                InputStream is = getAssets().open("diwali/" + files[i]);
                OutputStream os = new FileOutputStream(file);
                byte[] data = new byte[is.available()];
                is.read(data);
                os.write(data);
                is.close();
                os.close();
            }
        } catch (IOException e) {
            Log.e("ExternalStorage", "Error writing ", e);
        }
    }

    /**
     * Maps the tab position to a fragment; the state adapter can create a fresh instance each time
     * a page is needed.
     */
    public class Pager extends FragmentStatePagerAdapter {
        int tabCount;

        public Pager(FragmentManager fm, int tabCount) {
            super(fm);
            this.tabCount = tabCount;
        }

        @Override
        public Fragment getItem(int position) {
            // Stays null for any position other than 0 or 1, so getItem then returns null.
            Fragment fragment = null;
            switch (position) {
                case 0:
                    fragment = new OfflineFragment();
                    break;
                case 1:
                    return new OnlineFragment();
            }
            return fragment;
        }

        @Override
        public int getCount() {
            return tabCount;
        }
    }
}

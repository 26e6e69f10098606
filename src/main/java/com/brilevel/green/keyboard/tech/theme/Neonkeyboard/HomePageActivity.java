/*
 * Builds the app-center screen from a ViewPager, whose pages come from PagerAdapter, and a
 * TabLayout tied to it. Tab taps and swipes stay in step, and the tab titles come from the
 * adapter.
 */
package com.brilevel.green.keyboard.tech.theme.Neonkeyboard;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;

import com.brilevel.green.keyboard.tech.theme.Adapter.PagerAdapter;
import com.brilevel.green.keyboard.tech.theme.R;

/**
 * The app center: one tab per Share.al_app_center_data entry, each page a HomeFragment.
 */
public class HomePageActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_page);

        ViewPager viewPager = findViewById(R.id.pager);
        TabLayout tabLayout = findViewById(R.id.tabLayout);
        // Uses the support fragment manager because the pages are support-library fragments.
        viewPager.setAdapter(new PagerAdapter(this, getSupportFragmentManager()));
        tabLayout.setupWithViewPager(viewPager);
    }
}

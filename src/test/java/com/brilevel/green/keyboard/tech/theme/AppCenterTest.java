/*
 * Checks the app center end to end. With ads on and two categories placed in Share, the menu's
 * More button opens HomePageActivity and closes the menu. The new screen shows one tab per
 * category, named in order, and each page lists only its own category's apps. Tapping a row starts
 * a view intent on that app's link, and Back closes the screen.
 */
package com.brilevel.green.keyboard.tech.theme;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;

import com.brilevel.green.keyboard.tech.theme.Neonkeyboard.HomePageActivity;
import com.brilevel.green.keyboard.tech.theme.Utils.Share;
import com.brilevel.green.keyboard.tech.theme.model.AppCenter;
import com.brilevel.green.keyboard.tech.theme.model.MoreApp;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class AppCenterTest extends AppTestBase {

    /**
     * Builds a category with one MoreApp per name. The icon is empty, and the link is a base
     * address plus the name, so the test can later tell which row was tapped.
     */
    private static AppCenter category(String name, String... apps) {
        ArrayList<MoreApp> list = new ArrayList<>();
        for (String appName : apps) {
            MoreApp app = new MoreApp();
            app.setApp_name(appName);
            app.setApp_icon("");
            app.setLink("https://store.example/" + appName);
            list.add(app);
        }
        AppCenter category = new AppCenter();
        category.setName(name);
        category.setAll_apps(list);
        return category;
    }

    @Test
    public void moreOpensOneTabPerCategoryListingItsOwnApps() throws Exception {
        // More leads anywhere only with ads on, as MenuTest also checks.
        Share.isAdShow = true;
        Share.al_app_center_data.add(category("Games", "Chess", "Cards"));
        Share.al_app_center_data.add(category("Tools", "Torch", "Notes"));
        Activity menu = MenuTest.launch();
        menu.findViewById(R.id.splash_more).performClick();
        Intent started = nextStarted(menu);
        assertEquals(HomePageActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(menu.isFinishing());

        // Builds the screen from the intent the menu started, as the system would. setup runs the
        // activity through to resume, and both pages exist because a ViewPager also keeps the page
        // next to the current one.
        Activity home = Robolectric.buildActivity(HomePageActivity.class, started).setup().get();
        TabLayout tabs = home.findViewById(R.id.tabLayout);
        assertEquals(2, tabs.getTabCount());
        assertEquals("Games", tabs.getTabAt(0).getText());
        assertEquals("Tools", tabs.getTabAt(1).getText());

        ViewPager pager = home.findViewById(R.id.pager);
        assertEquals(Arrays.asList("Chess", "Cards"), texts(pager.getChildAt(0)));
        assertEquals(Arrays.asList("Torch", "Notes"), texts(pager.getChildAt(1)));

        // Row 0 of the second page is Torch, so Torch's link is the one expected.
        RecyclerView list = (RecyclerView) pager.getChildAt(1);
        list.getChildAt(0).performClick();
        assertEquals("https://store.example/Torch", nextStarted(home).getDataString());
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }
}

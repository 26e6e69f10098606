/*
 * Tests the My Themes side of ThemeActivity1 and the dialogs it opens at start. Each test first
 * builds phone state: storage permission, installed packages, cache folders and a position file.
 * It then opens the screen and checks the tiles, what a tapped tile starts, and which Share fields
 * it sets. Other tests cover copying the built-in theme images into this app's cache, the tab bar
 * and back button, and the account link with ads on. The last two cover the dialog shown when
 * Share.isAdOpen is true and its follow-up warning when the keyboard app is missing.
 */
package com.brilevel.green.keyboard.tech.theme;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.brilevel.green.keyboard.tech.theme.Neonkeyboard.ThemeActivity1;
import com.brilevel.green.keyboard.tech.theme.Neonkeyboard.ThemeActivity2;
import com.brilevel.green.keyboard.tech.theme.Utils.Share;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileWriter;
import java.util.Arrays;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MyThemesTest extends AppTestBase {

    /**
     * This app's own cache folder on the simulated storage, which receives the copied built-in
     * theme files.
     */
    private File ownCache(String folder) {
        return new File(APPS_DATA, app.getPackageName() + "/cache/" + folder);
    }

    /**
     * The grant has to come before the build, because the activity checks the permission while it
     * is being created and asks for it when it is missing.
     */
    private ThemeActivity1 themes(boolean storageGranted) {
        if (storageGranted) {
            shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        return Robolectric.buildActivity(ThemeActivity1.class).setup().get();
    }

    private static RecyclerView tiles(Activity activity) {
        return activity.findViewById(R.id.rcv_offline_theme);
    }

    private static void tap(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition is null for a row that has not been laid out, so only
        // tiles on screen can be tapped.
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    @Test
    public void tabsSwitchByTapAndSwipeAndBackCloses() {
        ThemeActivity1 activity = themes(true);
        TabLayout tabs = activity.findViewById(R.id.tabLayout);
        ViewPager pager = activity.findViewById(R.id.pager);
        assertEquals("My Themes", tabs.getTabAt(0).getText());
        assertEquals("More Themes", tabs.getTabAt(1).getText());

        // Tapping a tab moves the pager, and setting the pager's page selects the matching tab, so
        // the two stay linked both ways.
        tabs.getTabAt(1).select();
        assertEquals(1, pager.getCurrentItem());
        pager.setCurrentItem(0);
        assertEquals(0, tabs.getSelectedTabPosition());

        activity.findViewById(R.id.iv_back_theme).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void moreIconOpensTheAccountPageOnlyWithAdsOn() {
        ThemeActivity1 activity = themes(true);
        // With ads off, the more icon starts nothing. The same activity starts the publisher
        // search once Share.isAdShow is true, since the flag is read at click time.
        activity.findViewById(R.id.iv_more_theme).performClick();
        assertNull(nextStarted(activity));
        Share.isAdShow = true;
        activity.findViewById(R.id.iv_more_theme).performClick();
        assertTrue(nextStarted(activity).getDataString().startsWith("market://search?q=pub:"));
    }

    @Test
    public void themeIsCopiedWithPermissionOrOnItsGrantAndNotOnDenial() {
        ThemeActivity1 asked = themes(false);
        // The activity asked for write access to external storage because that permission was not
        // granted before the build.
        String[] permissions = shadowOf(asked).getLastRequestedPermission().requestedPermissions;
        assertEquals(Arrays.asList(Manifest.permission.WRITE_EXTERNAL_STORAGE), Arrays.asList(permissions));
        asked.onRequestPermissionsResult(123, permissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("Oops you just denied the permission", ShadowToast.getTextOfLatestToast());
        assertFalse(ownCache("Diwali Theme").exists());

        // A grant on the same activity copies the three built-in images into Diwali Theme and the
        // icon into Icon.
        asked.onRequestPermissionsResult(123, permissions, new int[]{PackageManager.PERMISSION_GRANTED});
        String[] copied = ownCache("Diwali Theme").list();
        // File.list returns names in no set order, so they are sorted before comparing.
        Arrays.sort(copied);
        assertArrayEquals(new String[]{"a.png", "b.png", "c.png"}, copied);
        assertArrayEquals(new String[]{"icon.png"}, ownCache("Icon").list());

        // Removing one copied file and opening the screen again with permission already granted
        // shows that the copy also runs at start, which brings the file back.
        assertTrue(ownCache("Icon/icon.png").delete());
        themes(true);
        assertTrue(ownCache("Icon/icon.png").exists());
    }

    @Test
    public void myThemesListsBuiltInOwnAndInstalledThemesAndOpensThem() throws Exception {
        // The Diwali app is installed with a theme folder and an icon, so it appears as a tile of
        // its own between the built-in tiles.
        install(DIWALI_APP, false);
        layFolder(DIWALI_APP, "Diwali Theme", "a.png", "b.png");
        layFolder(DIWALI_APP, "Icon", "icon.png");
        ThemeActivity1 activity = themes(true);
        RecyclerView list = tiles(activity);
        // The tiles come in this order: Premium, Gradient, the installed theme apps, then Neon.
        assertEquals(Arrays.asList("Premium", "Gradient", "Diwali", "Neon"), texts(list));

        // Tile 3 is Neon. Tile 2 is the Diwali app, and tapping it also stores that app's package
        // in Share.package_name.
        tap(list, 3);
        Intent neon = nextStarted(activity);
        assertEquals(ThemeActivity2.class.getName(), neon.getComponent().getClassName());
        assertEquals("Neon", neon.getStringExtra("theme"));
        tap(list, 2);
        assertEquals("Diwali", nextStarted(activity).getStringExtra("theme"));
        assertEquals(DIWALI_APP, Share.package_name);
        // rl_kv_theme is a separate view outside the list, and it opens the Photo theme.
        activity.findViewById(R.id.rl_kv_theme).performClick();
        assertEquals("Photo", nextStarted(activity).getStringExtra("theme"));
    }

    @Test
    public void themeAppsWithoutAnIconAreLeftOutAndTheRestKeepTheirPackages() throws Exception {
        String halloween = "com.halloween.keyboard.theme.celebrate.emoji";
        String christmas = "com.christmas.keyboard.theme.merry.wishes";
        // All three apps get a theme folder, but only christmas gets an icon file. DIWALI_APP's
        // Icon folder exists but is empty and halloween has none, so both are left out.
        for (String pkg : new String[]{DIWALI_APP, halloween, christmas}) {
            install(pkg, false);
            layFolder(pkg, "Diwali Theme", "a.png");
        }
        layFolder(DIWALI_APP, "Icon");
        layFolder(christmas, "Icon", "icon.png");
        RecyclerView list = tiles(themes(true));
        assertEquals(Arrays.asList("Premium", "Gradient", "Christmas", "Neon"), texts(list));
        // The Christmas tile carries its own package, so Share.package_name is christmas and not
        // the first app installed.
        tap(list, 2);
        assertEquals(christmas, Share.package_name);
    }

    private static void writePosition(String text) throws Exception {
        // The themes screen reads the keyboard app's Data/Position.txt when it opens.
        File data = new File(APPS_DATA, KEYBOARD_APP + "/cache/Data");
        assertTrue(data.isDirectory() || data.mkdirs());
        try (FileWriter writer = new FileWriter(new File(data, "Position.txt"))) {
            writer.write(text);
        }
    }

    @Test
    public void positionFileOfTheKeyboardAppPutsTheCheckMark() throws Exception {
        // A name with no comma, and a name followed by a non-numeric part, both leave
        // selected_theme_pos at the -1 that resetPhone set.
        for (String unreadable : new String[]{"Premium", "Premium,x"}) {
            writePosition(unreadable);
            themes(true);
            assertEquals(unreadable, -1, Share.selected_theme_pos);
        }
        // With a readable line, Share.selected_theme_pos takes the number after the comma. The
        // check mark shows on the Premium tile only, and the activity's own iv_checked view stays
        // hidden.
        writePosition("Premium,1");
        ThemeActivity1 activity = themes(true);
        RecyclerView list = tiles(activity);
        assertEquals(View.VISIBLE, list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_checked).getVisibility());
        assertEquals(View.GONE, list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.iv_checked).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.iv_checked).getVisibility());
        assertEquals(1, Share.selected_theme_pos);
    }

    private Dialog moveAppDialog() {
        // When Share.isAdOpen is true at start, the screen shows the dialog and sets the flag back
        // to false, so the dialog shows only once.
        Share.isAdOpen = true;
        themes(true);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertFalse(Share.isAdOpen);
        return dialog;
    }

    @Test
    public void moveAppYesOpensTheKeyboardAppWhenInstalled() {
        // Installed with a launcher, so the app can build an intent that opens it.
        install(KEYBOARD_APP, true);
        Dialog dialog = moveAppDialog();
        dialog.findViewById(R.id.btn_yes).performClick();
        // The dialog's start is read from the application's record of started activities.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(KEYBOARD_APP, started.getComponent().getPackageName());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void warningDialogOpensTheStoreOrTriesTheAppWhenNotInstalled() {
        // With the keyboard app not installed, Yes opens a second dialog, a warning.
        moveAppDialog().findViewById(R.id.btn_yes).performClick();
        Dialog warning = ShadowDialog.getLatestDialog();
        warning.findViewById(R.id.btn_yes).performClick();
        // The warning's Yes opens the keyboard app's store page.
        assertEquals("market://details?id=" + KEYBOARD_APP, shadowOf(app).getNextStartedActivity().getDataString());

        moveAppDialog().findViewById(R.id.btn_yes).performClick();
        // The warning's No tries to open the app anyway; with no such package, a toast appears and
        // nothing starts.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_no).performClick();
        assertEquals("Package not found", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}

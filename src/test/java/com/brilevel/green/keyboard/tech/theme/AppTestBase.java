/*
 * Gives every test the same starting phone. resetPhone runs before each test: it puts each Share
 * field and OnlineFragment's ad list back to its default, points web fetches at a local address,
 * and deletes the app folders on the simulated external storage. Tests then build the state they
 * need by installing packages and laying files into package cache folders. They drive the main
 * looper directly, or poll it while background work finishes, and read back the intents an
 * activity started and the texts it shows.
 */
package com.brilevel.green.keyboard.tech.theme;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brilevel.green.keyboard.tech.theme.Fragment.OnlineFragment;
import com.brilevel.green.keyboard.tech.theme.Utils.Share;
import com.brilevel.green.keyboard.tech.theme.webservices.Webservice;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app in Robolectric as a phone would hold it: each test starts with nothing chosen, ads
 * off, and no app folders on the phone's external storage.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected static final String KEYBOARD_APP = "com.myphoto.keyboard.wallpaper.photo.app.transparent";
    protected static final String DIWALI_APP = "com.diwali.keyboard.happy.fireworks.festival.celebrations";
    /**
     * Every package's data folder lives under here, so deleting this one folder clears all caches
     * between tests.
     */
    protected static final File APPS_DATA = new File(ShadowPhoneEnvironment.PHONE_STORAGE, "Android/data");

    protected Application app;

    @Before
    public void resetPhone() {
        app = RuntimeEnvironment.getApplication();
        Share.selected_theme = "";
        Share.selected_theme_pos = -1;
        Share.package_name = "";
        Share.position = 0;
        Share.isAdOpen = false;
        Share.isInForeGround = false;
        Share.isAdShow = false;
        Share.ntv_img = "";
        Share.ntv_imglink = "";
        Share.al_app_center_data.clear();
        Share.al_app_center_home_data.clear();
        OnlineFragment.al_ad_data.clear();
        // The More Themes tab fetches whenever it is asked if it is shown: nothing listens here.
        System.setProperty(Webservice.HOST_PROPERTY, "http://localhost:9");
        // The delete is recursive because File.delete removes only empty folders.
        delete(APPS_DATA);
    }

    /**
     * Works depth first, deleting children before their folder. listFiles is null for a plain file
     * or a missing path, which ends the recursion. Failed deletes are ignored.
     */
    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }

    /** Installs another app in the package manager, with a launcher activity when asked. */
    protected void install(String pkg, boolean launchable) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        shadowOf(app.getPackageManager()).installPackage(info);
        // The launcher entry is what getLaunchIntentForPackage needs in order to return an intent.
        // Without it the package is installed but cannot be opened.
        if (launchable) {
            Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(pkg);
            shadowOf(app.getPackageManager()).addResolveInfoForIntent(launcher, resolveInfo(pkg));
        }
    }

    /**
     * Fills in only the package and an activity name built from the package plus .MainActivity,
     * which is enough for the package manager to resolve an intent to that package.
     */
    protected static android.content.pm.ResolveInfo resolveInfo(String pkg) {
        android.content.pm.ResolveInfo info = new android.content.pm.ResolveInfo();
        info.activityInfo = new android.content.pm.ActivityInfo();
        info.activityInfo.packageName = pkg;
        info.activityInfo.name = pkg + ".MainActivity";
        return info;
    }

    /** Lays a theme package's cache folder with the given files, as that app would on a phone. */
    protected void layFolder(String pkg, String folder, String... names) throws IOException {
        // The folder is <storage>/Android/data/<pkg>/cache/<folder>.
        File dir = new File(APPS_DATA, pkg + "/cache/" + folder);
        // Passes when the folder already exists or has just been made, so a second call for the
        // same folder adds more files.
        assertTrue(dir.isDirectory() || dir.mkdirs());
        for (String name : names) {
            // Every file is a copy of the same asset image, whatever its name. Files.copy throws
            // if a file of that name already exists.
            Files.copy(app.getAssets().open("diwali/a.png"), new File(dir, name).toPath());
        }
    }

    protected static void idle() {
        // Runs the tasks waiting on the paused main looper, such as view updates the app has
        // posted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until the condition holds, for work that runs on other threads. */
    protected static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        // Gives up after ten seconds. Each round sleeps 20 ms so other threads can run, then idles
        // the looper so the results they post reach the views.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
            idle();
        }
    }

    protected static Intent nextStarted(Activity activity) {
        // Removes and returns the next started intent not yet read, or null when none is left, so
        // successive calls go through the starts one by one.
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The texts of the visible TextViews under a view, in layout order. */
    protected static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        // A view that is GONE or INVISIBLE is skipped along with everything under it, so the list
        // matches what a user sees.
        if (view.getVisibility() != View.VISIBLE) {
            return out;
        }
        // Buttons are TextViews, so button labels are included; MenuTest's check of the menu
        // labels relies on this.
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }
}

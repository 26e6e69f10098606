/*
 * Tests the launcher menu. With ads off, the tests check which items show and which are enabled.
 * They check where Start, Rate, Back, Free and the native-ad image lead, and how a loaded
 * interstitial holds back Start or Back until the ad is dismissed or closed. Each test opens the
 * menu fresh through launch, which AppCenterTest also uses.
 */
package com.brilevel.green.keyboard.tech.theme;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.brilevel.green.keyboard.tech.theme.Neonkeyboard.ApplicationClass;
import com.brilevel.green.keyboard.tech.theme.Neonkeyboard.ThemeActivity1;
import com.brilevel.green.keyboard.tech.theme.Utils.Share;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MenuTest extends AppTestBase {

    /** Starts the activity that the manifest's launcher names, as a phone's home screen does. */
    static Activity launch() throws Exception {
        android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        // Finds the launcher activity from the manifest instead of naming a class, so the test
        // follows whichever activity the manifest marks as launcher.
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> cls = Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class);
        // setup drives the activity through create, start and resume.
        return Robolectric.buildActivity(cls, launcher).setup().get();
    }

    @Test
    public void launcherShowsTheMenuWithAdsOff() throws Exception {
        Activity menu = launch();
        // Confirms the manifest names ApplicationClass, so its onCreate has loaded both ads before
        // any test step.
        assertTrue(menu.getApplication() instanceof ApplicationClass);
        assertEquals(Arrays.asList("Start", "Rate", "Free", "More"), texts(menu.findViewById(android.R.id.content)));
        assertFalse(menu.findViewById(R.id.splash_free).isEnabled());
        assertFalse(menu.findViewById(R.id.splash_more).isEnabled());
        assertEquals(View.GONE, menu.findViewById(R.id.iv_ntvads).getVisibility());
    }

    @Test
    public void startOpensThemesAtOnceOrWhenTheFacebookAdIsDismissed() throws Exception {
        Activity menu = launch();
        menu.findViewById(R.id.splash_start).performClick();
        assertEquals(ThemeActivity1.class.getName(), nextStarted(menu).getComponent().getClassName());

        // With the Facebook ad made loaded, Start shows it and starts nothing. The themes screen
        // opens only once the ad is dismissed, and the ad is no longer loaded afterwards.
        ApplicationClass.getInstance().mInterstitialAdfb.fill();
        menu.findViewById(R.id.splash_start).performClick();
        assertNull(nextStarted(menu));
        ApplicationClass.getInstance().mInterstitialAdfb.dismiss();
        assertEquals(ThemeActivity1.class.getName(), nextStarted(menu).getComponent().getClassName());
        assertFalse(ApplicationClass.getInstance().isLoadedfb());
    }

    @Test
    public void rateOpensTheStorePageAndTheWebPageWhenNoStoreApp() throws Exception {
        Activity menu = launch();
        menu.findViewById(R.id.splash_rate).performClick();
        // By default a started intent is recorded without checking that any app can handle it, so
        // the market link counts as opened.
        assertEquals(Uri.parse("market://details?id=" + app.getPackageName()), nextStarted(menu).getData());

        // With checking on, startActivity throws when nothing resolves the intent. The market link
        // then fails, and only the web intent registered below can open.
        shadowOf(app).checkActivities(true);
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + app.getPackageName()));
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(web, resolveInfo("com.example.browser"));
        menu.findViewById(R.id.splash_rate).performClick();
        assertEquals(web.getData(), nextStarted(menu).getData());
    }

    @Test
    public void backClosesTheMenuAtOnceOrWhenTheGoogleAdCloses() throws Exception {
        Activity menu = launch();
        // A loaded Google ad makes Back show the ad and wait; the menu finishes only when the ad
        // reports that it closed.
        ApplicationClass.getInstance().mInterstitialAd.fill();
        menu.onBackPressed();
        assertFalse(menu.isFinishing());
        ApplicationClass.getInstance().mInterstitialAd.close();
        assertTrue(menu.isFinishing());

        // A fresh menu whose ad is no longer loaded finishes on Back at once.
        Activity again = launch();
        again.onBackPressed();
        assertTrue(again.isFinishing());
    }

    @Test
    public void freeAndNativeAdOpenTheirPagesOnlyWithAdsOn() throws Exception {
        // With ads off, taps on Free and More start nothing and leave the menu open.
        Activity off = launch();
        off.findViewById(R.id.splash_free).performClick();
        off.findViewById(R.id.splash_more).performClick();
        assertNull(nextStarted(off));
        assertFalse(off.isFinishing());

        Share.isAdShow = true;
        // With ads on, the native-ad image is shown, and its click target is the link set here.
        Share.ntv_imglink = "https://ads.example/native";
        Activity menu = launch();
        assertEquals(View.VISIBLE, menu.findViewById(R.id.iv_ntvads).getVisibility());
        menu.findViewById(R.id.splash_free).performClick();
        // Free leads to the publisher search, the first link AccountRedirectActivity tries.
        assertEquals("market://search?q=pub:" + app.getString(R.string.account_name), nextStarted(menu).getDataString());
        menu.findViewById(R.id.iv_ntvads).performClick();
        assertEquals(Share.ntv_imglink, nextStarted(menu).getDataString());
    }
}

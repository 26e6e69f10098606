/*
 * Tests the More Themes tab of ThemeActivity1 against a local HTTP server. A new server is started
 * for each test on a free port, and Webservice's host property points at it. Each test writes rows
 * to a temp file that the server reads, opens the themes screen, selects the second tab, and polls
 * the looper until the background fetch reaches the views. The tests cover leaving out installed
 * apps and this app itself, the retry view shown while offline, and the view shown for an empty
 * list.
 */
package com.brilevel.green.keyboard.tech.theme;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.brilevel.green.keyboard.tech.theme.Neonkeyboard.ThemeActivity1;
import com.brilevel.green.keyboard.tech.theme.webservices.Webservice;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;

import moreapps.MoreAppsServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** More Themes against the more-apps stand-in server in stubs/, started on a free local port. */
public class MoreThemesTest extends AppTestBase {

    private HttpServer server;

    private void serve(String data) throws IOException {
        // Port 0 asks the system for any free port; the real port is read back for the host
        // property, so tests never compete for one port.
        Path file = Files.createTempFile("moreapps", ".tsv");
        Files.write(file, data.getBytes("UTF-8"));
        server = MoreAppsServer.start(0, file);
        System.setProperty(Webservice.HOST_PROPERTY, "http://localhost:" + server.getAddress().getPort());
    }

    @After
    public void stopServer() {
        // server is still null if a test failed before calling serve.
        if (server != null) {
            server.stop(0);
        }
    }

    private static String row(String name, String pkg) {
        // One tab-separated line per app, with the name, package and link in the second to fourth
        // fields and two empty fields after them. The link is built from the package, so a click
        // can be traced back to its row.
        return "21\t" + name + "\t" + pkg + "\thttps://store.example/" + pkg + "\t\t\n";
    }

    private void setConnected(boolean connected) {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Sets a Wi-Fi network whose connected state follows the flag;
        // NetworkManager.hasInternetConnected reads this network.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(connected ? NetworkInfo.DetailedState.CONNECTED
                : NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, connected));
    }

    static void showMoreThemes(ThemeActivity1 activity) {
        ((TabLayout) activity.findViewById(R.id.tabLayout)).getTabAt(1).select();
        idle();
    }

    @Test
    public void listsOnlyAppsNotInstalledAndARowOpensItsLink() throws Exception {
        // Installed without a launcher, because being known to the package manager is enough to
        // leave the app out of the list.
        install(KEYBOARD_APP, false);
        // Three rows: this app's own package, the installed keyboard app and the Diwali app. Only
        // the last row should show.
        serve(row("Self", "com.brilevel.green.keyboard.tech.theme") + row("Photo Keyboard", KEYBOARD_APP) + row("Diwali", DIWALI_APP));
        ThemeActivity1 activity = Robolectric.buildActivity(ThemeActivity1.class).setup().get();
        showMoreThemes(activity);
        RecyclerView list = activity.findViewById(R.id.rcv_online_theme);
        // The fetch runs off the main thread, so the test polls until the adapter is set and a row
        // has been laid out.
        waitUntil(() -> list.getAdapter() != null && list.getChildCount() > 0);
        assertEquals(Arrays.asList("Diwali"), texts(list));

        list.getChildAt(0).performClick();
        assertEquals("https://store.example/" + DIWALI_APP, nextStarted(activity).getDataString());
    }

    @Test
    public void noConnectionShowsRetryWhichFetchesOnceConnected() throws Exception {
        serve(row("Diwali", DIWALI_APP));
        // The network is offline before the screen opens, so the tab shows the retry view and
        // hides the list.
        setConnected(false);
        ThemeActivity1 activity = Robolectric.buildActivity(ThemeActivity1.class).setup().get();
        showMoreThemes(activity);
        View retry = activity.findViewById(R.id.ll_no_connection);
        RecyclerView list = activity.findViewById(R.id.rcv_online_theme);
        assertEquals(View.VISIBLE, retry.getVisibility());
        assertEquals(View.GONE, list.getVisibility());

        setConnected(true);
        activity.findViewById(R.id.tv_retry_start).performClick();
        waitUntil(() -> list.getChildCount() > 0);
        assertEquals(View.GONE, retry.getVisibility());
        assertEquals(Arrays.asList("Diwali"), texts(list));
    }

    @Test
    public void anEmptyListShowsTheNoThemesView() throws Exception {
        // A data file with a single line and no app rows.
        serve("21\n");
        ThemeActivity1 activity = Robolectric.buildActivity(ThemeActivity1.class).setup().get();
        showMoreThemes(activity);
        View noThemes = activity.findViewById(R.id.ll_no_themes);
        waitUntil(() -> noThemes.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.findViewById(R.id.rcv_online_theme).getVisibility());
    }
}

package com.brilevel.green.keyboard.tech.theme;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.brilevel.green.keyboard.tech.theme.Neonkeyboard.ThemeActivity1;
import com.brilevel.green.keyboard.tech.theme.webservices.Webservice;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.nio.file.Paths;

import moreapps.MoreAppsServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app in Robolectric, its host here, from the manifest's launcher, with the more-apps
 * stand-in server of stubs/ running, and prints what each screen shows as a user goes through it:
 * mvn -B test -Dtest=StartApp
 */
public class StartApp extends AppTestBase {

    @Test
    public void start() throws Exception {
        HttpServer server = MoreAppsServer.start(0, Paths.get("stubs/server/moreapps.tsv"));
        System.setProperty(Webservice.HOST_PROPERTY, "http://localhost:" + server.getAddress().getPort());
        try {
            Activity menu = MenuTest.launch();
            System.out.println("Menu: " + texts(menu.findViewById(android.R.id.content)));

            menu.findViewById(R.id.splash_start).performClick();
            Intent themes = shadowOf(menu).getNextStartedActivity();
            shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            ThemeActivity1 activity = Robolectric.buildActivity(ThemeActivity1.class, themes).setup().get();
            System.out.println("My Themes: " + texts(activity.findViewById(R.id.rcv_offline_theme)));

            MoreThemesTest.showMoreThemes(activity);
            RecyclerView list = activity.findViewById(R.id.rcv_online_theme);
            waitUntil(() -> list.getChildCount() > 0);
            System.out.println("More Themes: " + texts(list));
        } finally {
            server.stop(0);
        }
    }
}

/*
 * Holds process-wide static fields that the screens read and write. Nothing saves them, so they go
 * back to these defaults whenever the process starts again.
 */
package com.brilevel.green.keyboard.tech.theme.Utils;

import android.content.res.Resources;

import com.brilevel.green.keyboard.tech.theme.model.AppCenter;
import com.brilevel.green.keyboard.tech.theme.model.MoreApp;

import java.util.ArrayList;

/**
 * State shared by the screens. The defaults mean nothing is chosen yet and ads are off; the ad
 * and app-center fields are left for the maker's ad service, which is not part of this app.
 */
public class Share {

    public static String selected_theme = "";
    /**
     * -1 until a theme is picked in this session.
     */
    public static int selected_theme_pos = -1;
    /**
     * The package whose "Diwali Theme" cache folder ThemeActivity2 lists.
     */
    public static String package_name = "";
    /**
     * The app-center entry whose page PagerAdapter made last.
     */
    public static int position = 0;
    public static boolean isAdOpen = false;
    public static boolean isInForeGround = false;
    public static boolean isAdShow = false;
    public static String ntv_img = "";
    public static String ntv_imglink = "";
    /**
     * The app-center categories, one tab each; HomeFragment reads an entry by Share.position.
     */
    public static ArrayList<AppCenter> al_app_center_data = new ArrayList<>();
    public static ArrayList<MoreApp> al_app_center_home_data = new ArrayList<>();

    /**
     * Reads the system resources' display metrics, so no Context is needed; the result is the
     * height in pixels.
     */
    public static int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }
}

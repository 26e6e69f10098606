package com.brilevel.green.keyboard.tech.theme;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.brilevel.green.keyboard.tech.theme.Neonkeyboard.ApplicationClass;
import com.brilevel.green.keyboard.tech.theme.Neonkeyboard.ThemeActivity1;
import com.brilevel.green.keyboard.tech.theme.Neonkeyboard.ThemeActivity2;
import com.brilevel.green.keyboard.tech.theme.Utils.Share;
import com.brilevel.green.keyboard.tech.theme.Utils.SharedPrefs;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ThemeListTest extends AppTestBase {

    private static final File KEYBOARD_DATA = new File(APPS_DATA, KEYBOARD_APP + "/cache/Data");

    private static ThemeActivity2 open(String theme) {
        Intent intent = new Intent().putExtra("theme", theme);
        return Robolectric.buildActivity(ThemeActivity2.class, intent).setup().get();
    }

    private static RecyclerView.ViewHolder row(ThemeActivity2 activity, int position) {
        RecyclerView list = activity.findViewById(R.id.rv_themes);
        return list.findViewHolderForAdapterPosition(position);
    }

    private static int previewColor(ThemeActivity2 activity, int position) {
        ImageView preview = (ImageView) row(activity, position).itemView.findViewById(R.id.iv_theme);
        Bitmap bitmap = ((BitmapDrawable) preview.getDrawable()).getBitmap();
        return bitmap.getPixel(0, 0);
    }

    private int assetColor(String path) throws Exception {
        return android.graphics.BitmapFactory.decodeStream(app.getAssets().open(path)).getPixel(0, 0);
    }

    @Test
    public void eachThemeListsThePreviewsOfItsFolder() throws Exception {
        String[][] themes = {{"Premium", "theme1"}, {"Gradient", "theme2"}, {"Photo", "theme3"}, {"Neon", "diwali"}};
        for (String[] theme : themes) {
            ThemeActivity2 activity = open(theme[0]);
            RecyclerView list = activity.findViewById(R.id.rv_themes);
            assertEquals(theme[0], 3, list.getAdapter().getItemCount());
            assertEquals(theme[0], assetColor(theme[1] + "/b.png"), previewColor(activity, 1));
        }
        ThemeActivity2 premium = open("Premium");
        premium.findViewById(R.id.tv_gradients).performClick();
        idle();
        assertEquals(assetColor("theme2/b.png"), previewColor(premium, 1));
        premium.findViewById(R.id.tv_themes).performClick();
        idle();
        assertEquals(assetColor("theme1/b.png"), previewColor(premium, 1));

        Share.package_name = DIWALI_APP;
        layFolder(DIWALI_APP, "Diwali Theme", "a.png", "b.png");
        ThemeActivity2 installed = open("Diwali");
        assertEquals(2, ((RecyclerView) installed.findViewById(R.id.rv_themes)).getAdapter().getItemCount());
        assertEquals(assetColor("diwali/a.png"), previewColor(installed, 1));
        installed.findViewById(R.id.iv_more_theme).performClick();
        assertNull(nextStarted(installed));
        Share.isAdShow = true;
        installed.findViewById(R.id.iv_more_theme).performClick();
        assertTrue(nextStarted(installed).getDataString().startsWith("market://search?q=pub:"));
        installed.findViewById(R.id.iv_back_theme).performClick();
        assertTrue(installed.isFinishing());
    }

    private static AlertDialog confirm(ThemeActivity2 activity, int position) {
        row(activity, position).itemView.performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    private static void press(AlertDialog dialog, String word) {
        ArrayList<View> found = new ArrayList<>();
        dialog.getWindow().getDecorView().findViewsWithText(found, word, View.FIND_VIEWS_WITH_TEXT);
        for (View view : found) {
            if (view instanceof Button) {
                view.performClick();
                return;
            }
        }
        throw new AssertionError("no button " + word);
    }

    private static String read(String name) throws Exception {
        return new String(Files.readAllBytes(new File(KEYBOARD_DATA, name).toPath()));
    }

    @Test
    public void yesAppliesTheThemeAndNoLeavesAllAsItWas() throws Exception {
        ThemeActivity2 activity = open("Premium");
        AlertDialog dialog = confirm(activity, 0);
        press(dialog, "No");
        assertFalse(dialog.isShowing());
        assertFalse(KEYBOARD_DATA.exists());
        assertFalse(activity.isFinishing());

        press(confirm(activity, 0), "Yes");
        assertEquals("assettheme1/a.png", read("Theme.txt"));
        assertEquals("Premium,0", read("Position.txt"));
        assertEquals("Premium", SharedPrefs.getString(app, "selected_theme_name"));
        assertEquals(0, SharedPrefs.getInt(app, "selected_theme_pos"));
        assertEquals("Saved", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());

        shadowOf(app).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ThemeActivity1 myThemes = Robolectric.buildActivity(ThemeActivity1.class).setup().get();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        RecyclerView tiles = myThemes.findViewById(R.id.rcv_offline_theme);
        assertEquals(View.VISIBLE, tiles.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_checked).getVisibility());
    }

    @Test
    public void withAGoogleAdTheThemeIsAppliedWhenTheAdCloses() throws Exception {
        ThemeActivity2 activity = open("Gradient");
        ApplicationClass.getInstance().mInterstitialAd.fill();
        press(confirm(activity, 2), "Yes");
        assertFalse(KEYBOARD_DATA.exists());
        assertFalse(activity.isFinishing());

        ApplicationClass.getInstance().mInterstitialAd.close();
        assertEquals("assettheme2/c.png", read("Theme.txt"));
        assertEquals("Gradient,2", read("Position.txt"));
        assertTrue(activity.isFinishing());
        assertTrue(Share.isAdOpen);
    }
}

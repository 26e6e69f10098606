/*
 * Shows a two-column grid of keyboard themes usable offline, plus a header tile for the photo
 * theme. Each onResume rebuilds three parallel lists (icons, names, package names) in place. It
 * adds two built-in entries first. Then checkMoreApps appends installed packages whose shared
 * cache holds a theme folder, and getDatafromFolder turns each into a tile from its cached icon or
 * drops it, then notifies the adapter. It also copies the selected theme from a position file in
 * another package's cache into Share and SharedPrefs, and sets the check mark on the photo tile. A
 * one-shot flag in Share can open a dialog offering to launch or get the package that owns that
 * file.
 */
package com.brilevel.green.keyboard.tech.theme.Fragment;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.brilevel.green.keyboard.tech.theme.Adapter.OfflineThemesAdapter;
import com.brilevel.green.keyboard.tech.theme.Neonkeyboard.ThemeActivity2;
import com.brilevel.green.keyboard.tech.theme.R;
import com.brilevel.green.keyboard.tech.theme.Utils.Share;
import com.brilevel.green.keyboard.tech.theme.Utils.SharedPrefs;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;

public class OfflineFragment extends Fragment implements View.OnClickListener {

    private RecyclerView rcv_offline_theme;
    private GridLayoutManager gridLayoutManager;
    private OfflineThemesAdapter offlineThemesAdapter;
    RelativeLayout rl_kv_theme;
    private ImageView iv_checked, iv_kv_theme, iv_theme;
    NestedScrollView sv_main;

    /**
     * Candidate packages scanned by checkMoreApps in this order, so their order fixes the tile
     * order after the two built-in tiles.
     */
    private String[] arr_package_name = {"", "", "com.diwali.keyboard.happy.fireworks.festival.celebrations", "com.halloween.keyboard.theme.celebrate.emoji", "com.christmas.keyboard.theme.merry.wishes", "com.happy.newyear.keyboard.wishes.greetings", "com.golden.keyboard.diamond.luxury.rose.gold", "com.love.keyboard.pink.bubble.valentine.theme", "com.valentine.keyboard.romantic.love.theme", "com.brilevel.green.keyboard.tech.theme"};
    private String[] arr_theme_name = {"Diwali", "Halloween"};
    /**
     * Parallel lists where index i in each describes the same tile; they are handed to the adapter
     * once in initView, and onResume refills these same instances instead of replacing them.
     */
    private ArrayList<Drawable> al_icon = new ArrayList<>();
    private ArrayList<String> al_theme_name = new ArrayList<>();
    private ArrayList<String> al_installed_package = new ArrayList<>();
    private int[] theme = {R.drawable.ic_premium, R.drawable.ic_gradiant, R.drawable.ic_new_year};

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_offline, container, false);

        initView(v);
        initViewListner();
        return v;
    }

    private void initView(View v) {
        rcv_offline_theme = v.findViewById(R.id.rcv_offline_theme);
        rl_kv_theme = v.findViewById(R.id.rl_kv_theme);
        iv_checked = v.findViewById(R.id.iv_checked);
        iv_kv_theme = v.findViewById(R.id.iv_kv_theme);
        iv_theme = v.findViewById(R.id.iv_theme);
        // Two columns, so for example six tiles fill three rows.
        gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        rcv_offline_theme.setLayoutManager(gridLayoutManager);
        offlineThemesAdapter = new OfflineThemesAdapter(getActivity(), al_icon, al_theme_name, al_installed_package);
        rcv_offline_theme.setAdapter(offlineThemesAdapter);

        rcv_offline_theme.setHasFixedSize(true);
        // The header, its image and its overlay are each set to a third of the screen height, for
        // example 640 px on a 1920 px tall screen.
        rl_kv_theme.getLayoutParams().height = Share.getScreenHeight() / 3;
        iv_kv_theme.getLayoutParams().height = Share.getScreenHeight() / 3;
        iv_theme.getLayoutParams().height = Share.getScreenHeight() / 3;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clearing first stops entries from an earlier resume from piling up in the lists the
        // adapter was given.
        al_icon.clear();
        al_theme_name.clear();
        al_installed_package.clear();

        al_icon.add(getResources().getDrawable(R.drawable.ic_premium));
        al_icon.add(getResources().getDrawable(R.drawable.ic_gradiant));

        al_theme_name.add("Premium");
        al_theme_name.add("Gradient");

        // Empty package names hold the places of the two built-in tiles, so al_installed_package
        // lines up index for index with icons and names; getDatafromFolder depends on this by
        // starting at index 2.
        al_installed_package.add("");
        al_installed_package.add("");

        // Early check-mark state from the in-memory selection; it is set again at the end of
        // onResume from SharedPrefs, and that later value is what stays.
        if (Share.selected_theme.equals("Photo")) {
            iv_checked.setVisibility(View.VISIBLE);
        } else {
            iv_checked.setVisibility(View.GONE);
        }
        // Order matters: checkMoreApps must append packages before getDatafromFolder reads them
        // from index 2 and notifies the adapter.
        checkMoreApps();
        getDatafromFolder();

        // The flag is cleared before the dialog opens, so the dialog appears once each time the
        // flag is set elsewhere.
        if (Share.isAdOpen) {
            Share.isAdOpen = false;
            warnMoveApp();
        }

        // The current selection can come from a file in another package's cache. Its text is
        // joined into one line and read as "name,position". For example, "Photo,3" gives
        // selected_theme "Photo" and selected_theme_pos 3, and both are saved to prefs.
        File pos_path = new File("/storage/emulated/0/Android/data/com.myphoto.keyboard.wallpaper.photo.app.transparent/cache/", "Data");
        if (pos_path.exists()) {
            File file = new File(pos_path, "Position.txt");
            if (file.exists()) {
                StringBuilder text = new StringBuilder();
                try {
                    BufferedReader br = new BufferedReader(new FileReader(file));
                    String line;
                    while ((line = br.readLine()) != null) {
                        text.append(line);
                    }
                    br.close();

                    String[] theme_pos_arr = text.toString().split(",");
                    Share.selected_theme_pos = Integer.parseInt(theme_pos_arr[1]);
                    Share.selected_theme = theme_pos_arr[0];
                    SharedPrefs.save(getActivity(), "selected_theme_name", theme_pos_arr[0]);
                    SharedPrefs.save(getActivity(), "selected_theme_pos", Integer.parseInt(theme_pos_arr[1]));
                    Log.e("TAG", "file  Utils.select_theme:==>" + Share.selected_theme_pos);
                    Log.e("TAG", "file  Utils.selected_theme:==>" + Share.selected_theme);
                } catch (IOException | ArrayIndexOutOfBoundsException | NumberFormatException e) {
                    // An unreadable file leaves the stored selection as it was.
                    e.printStackTrace();
                }
            }
        }

        // An empty stored name defaults to Photo, so on first run the check below shows the mark.
        if (SharedPrefs.getString(getActivity(), "selected_theme_name").equals(""))
            SharedPrefs.save(getActivity(), "selected_theme_name", "Photo");

        // Sets the final check-mark state from prefs, which the position file above may just have
        // updated.
        if (SharedPrefs.getString(getActivity(), "selected_theme_name").equals("Photo")) {
            iv_checked.setVisibility(View.VISIBLE);
        } else {
            iv_checked.setVisibility(View.GONE);
        }
    }

    /**
     * A candidate counts only if it is installed and its shared cache also has a folder named
     * Diwali Theme; it needs both checks. Matches are appended after the two placeholders in
     * arr_package_name order.
     */
    private void checkMoreApps() {
        PackageManager pm = getActivity().getPackageManager();
        for (int i = 0; i < arr_package_name.length; i++) {
            if (isPackageInstalled(arr_package_name[i], pm)) {
                File imgFile = new File("/storage/emulated/0/Android/data/" + arr_package_name[i] + "/cache/Diwali Theme/");
                if (imgFile.exists()) {
                    al_installed_package.add(arr_package_name[i]);
                }
            }
        }
        Log.e("TAG", "al_installed_package:==>" + al_installed_package);
    }

    /**
     * Opens a dialog at 95% of the screen width (1080 px gives 1026 px). Back dismisses it, but a
     * tap outside does not. Yes launches the package that owns the position file when it is
     * installed and otherwise opens warnDialog. Any exception while building the dialog is
     * swallowed.
     */
    public void warnMoveApp() {
        // custom dialog
        try {
            final Dialog dialog = new Dialog(getActivity());
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dlg_move_app);
            int width = (int) (getResources().getDisplayMetrics().widthPixels * 0.95);
            dialog.getWindow().setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();

            Button btn_no = dialog.findViewById(R.id.btn_no);
            Button btn_yes = dialog.findViewById(R.id.btn_yes);

            btn_no.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.cancel();
                }
            });

            btn_yes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (isPackageInstalled("com.myphoto.keyboard.wallpaper.photo.app.transparent")) {
                        dialog.cancel();
                        // getLaunchIntentForPackage returns null when the package has no launcher
                        // activity, which leads to the toast branch.
                        Intent launchIntent = getActivity().getPackageManager().getLaunchIntentForPackage("com.myphoto.keyboard.wallpaper.photo.app.transparent");
                        if (launchIntent != null)
                            getActivity().startActivity(launchIntent);//null pointer check in case package name was not found
                        else
                            Toast.makeText(getActivity(), "Package not found", Toast.LENGTH_SHORT).show();
                    } else {
                        warnDialog();
                    }
                }
            });
        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * Uses the same sizing and dismiss rules as warnMoveApp. Yes opens the store listing through
     * the market scheme and falls back to the web listing when no app handles that scheme. No
     * tries to launch the package directly and shows a toast when it has no launch intent.
     */
    public void warnDialog() {
        // custom dialog
        try {
            final Dialog dialog = new Dialog(getActivity());
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dlg_warning);
            int width = (int) (getResources().getDisplayMetrics().widthPixels * 0.95);
            dialog.getWindow().setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();

            Button btn_no = dialog.findViewById(R.id.btn_no);
            Button btn_yes = dialog.findViewById(R.id.btn_yes);

            btn_no.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.cancel();
                    Intent launchIntent = getActivity().getPackageManager().getLaunchIntentForPackage("com.myphoto.keyboard.wallpaper.photo.app.transparent");
                    if (launchIntent != null)
                        getActivity().startActivity(launchIntent);//null pointer check in case package name was not found
                    else
                        Toast.makeText(getActivity(), "Package not found", Toast.LENGTH_SHORT).show();
                }
            });

            btn_yes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.cancel();
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.myphoto.keyboard.wallpaper.photo.app.transparent")));
                    } catch (ActivityNotFoundException e) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.myphoto.keyboard.wallpaper.photo.app.transparent")));
                    }
                }
            });
        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * Returns true unless the package manager throws NameNotFoundException for the name.
     */
    private boolean isPackageInstalled(String packagename) {
        boolean found = true;
        try {
            getActivity().getPackageManager().getPackageInfo(packagename, 0);
        } catch (PackageManager.NameNotFoundException e) {
            found = false;
        }
        return found;
    }

    /**
     * Each package with a file in its Icon folder gets one tile. The icon is the folder's first
     * listed file, and the name is picked by a keyword in the package name. A package without one
     * is dropped from al_installed_package, so the three lists stay in step.
     */
    private void getDatafromFolder() {
        // The first two entries are the built-in tiles' placeholders.
        for (int i = 2; i < al_installed_package.size(); i++) {
            File path = new File("/storage/emulated/0/Android/data/" + al_installed_package.get(i) + "/cache/", "Icon");
            String[] fileNames = path.list();
            if (fileNames != null && fileNames.length > 0) {
                // Only the first name from File.list is used, and that list is not sorted here, so
                // which file becomes the icon depends on the file system.
                final Bitmap mBitmap = BitmapFactory.decodeFile(path.getPath() + "/" + fileNames[0]);
                Drawable d = new BitmapDrawable(getResources(), mBitmap);
                al_icon.add(d);
                // Keywords are tried in order and the first match wins; this app's own package
                // gets the Neon name through the last branch.
                if (al_installed_package.get(i).contains("diwali")) {
                    al_theme_name.add("Diwali");
                } else if (al_installed_package.get(i).contains("halloween")) {
                    al_theme_name.add("Halloween");
                } else if (al_installed_package.get(i).contains("christmas")) {
                    al_theme_name.add("Christmas");
                } else if (al_installed_package.get(i).contains("newyear")) {
                    al_theme_name.add("New Year");
                } else if (al_installed_package.get(i).contains("golden")) {
                    al_theme_name.add("Golden");
                } else if (al_installed_package.get(i).contains("bubble")) {
                    al_theme_name.add("Love");
                } else if (al_installed_package.get(i).contains("romantic")) {
                    al_theme_name.add("valentine");
                } else if (al_installed_package.get(i).contains("neon") || al_installed_package.get(i).equals(getActivity().getPackageName())) {
                    al_theme_name.add("Neon");
                }
            } else {
                // remove(i--) steps back so the element that shifts into slot i is not skipped:
                // with [p0, p1, A, B] and no icon for A, A is removed, i goes from 2 to 1 and back
                // to 2, and B is checked next.
                al_installed_package.remove(i--);
            }
        }
        offlineThemesAdapter.notifyDataSetChanged();
    }

    /**
     * Takes the PackageManager as a parameter so the scan loop fetches it once instead of once per
     * package.
     */
    private boolean isPackageInstalled(String packagename, PackageManager packageManager) {
        boolean found = true;
        try {
            packageManager.getPackageInfo(packagename, 0);
        } catch (PackageManager.NameNotFoundException e) {
            found = false;
        }
        return found;
    }

    private void initViewListner() {
        rl_kv_theme.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the photo header is registered, and it opens ThemeActivity2 with the theme extra
        // set to Photo.
        if (v == rl_kv_theme) {
            Intent intent = new Intent(getActivity(), ThemeActivity2.class).putExtra("theme", "Photo");
            startActivity(intent);
        }
    }
}

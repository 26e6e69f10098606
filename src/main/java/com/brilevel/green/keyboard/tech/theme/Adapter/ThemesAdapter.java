/*
 * Lists the images of one theme family and applies one after a Yes/No confirmation dialog. Images
 * come from an assets folder named by theme or, when theme is empty, from PNGs named a to j in a
 * cache folder under Share.package_name. A row is checked when the stored "selected_theme_name"
 * equals selected_theme ignoring case and "selected_theme_pos" equals its position. Yes runs
 * setTheme at once when requestNewInterstitial() returns false, otherwise from the interstitial's
 * onAdClosed; setTheme saves the choice, writes two text files and finishes the hosting activity.
 */
package com.brilevel.green.keyboard.tech.theme.Adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.brilevel.green.keyboard.tech.theme.Neonkeyboard.ApplicationClass;
import com.brilevel.green.keyboard.tech.theme.R;
import com.brilevel.green.keyboard.tech.theme.Utils.Share;
import com.brilevel.green.keyboard.tech.theme.Utils.SharedPrefs;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import me.drakeet.materialdialog.MaterialDialog;

public class ThemesAdapter extends RecyclerView.Adapter<ThemesAdapter.ViewHolder> {

    Context context;
    List<String> al_gif = new ArrayList<>();
    public OnItemClickListener onItemClickListener;
    String theme;
    String selected_theme;

    /**
     * Base names for the cache-folder case, chosen by row position; only positions 0 to 9 have an
     * entry, so that case needs al_gif to hold at most ten items.
     */
    String[] al_theme_name = {"a", "b", "c", "d", "e", "f", "g", "h", "i", "j"};

    /**
     * theme names the assets subfolder, or is empty for the cache folder; selected_theme is the
     * family name compared with and saved as "selected_theme_name".
     */
    public ThemesAdapter(Context context, List<String> al_gif, String theme, String selected_theme) {
        this.context = context;
        this.al_gif = al_gif;
        this.theme = theme;
        this.selected_theme = selected_theme;
    }

    public OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.theme_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        // Stops the RecyclerView from reusing this holder for another position.
        holder.setIsRecyclable(false);

        Log.e("TAG", "Share.selected_theme:==>" + Share.selected_theme);

        Log.e("TAG", "selected_theme:==>" + selected_theme);


        // An empty stored name becomes "Photo", which then checks a row only for a family named
        // Photo in any letter case.
        if (SharedPrefs.getString(context, "selected_theme_name").equals("")) {
            SharedPrefs.save(context, "selected_theme_name", "Photo");
        }

        // getInt gives 0 both when the key is unset and for a saved 0. Unless a theme was picked
        // in this session (Share.selected_theme_pos not -1), position 0 is replaced by 2.
        if (SharedPrefs.getInt(context, "selected_theme_pos") == 0 && Share.selected_theme_pos == -1) {
            SharedPrefs.save(context, "selected_theme_pos", 2);
        }


        Log.e("TAG", "SELECTED_THEME_NAME:==>" + SharedPrefs.getString(context, "selected_theme_name"));
        Log.e("TAG", "selected_theme:==>" + selected_theme);
        Log.e("TAG", "SELECTED_THEME_POS:==>" + SharedPrefs.getInt(context, "selected_theme_pos"));
        Log.e("TAG", "position:==>" + position);

        // Example: stored name neon, selected_theme Neon, stored position 3: only row 3 shows the
        // check; if the stored family differs, every row is cleared.
        if (SharedPrefs.getString(context, "selected_theme_name").equalsIgnoreCase(selected_theme)) {
            if (SharedPrefs.getInt(context, "selected_theme_pos") == position) {
                holder.iv_checked.setVisibility(View.VISIBLE);
            } else {
                holder.iv_checked.setVisibility(View.GONE);
            }
        } else {
            holder.iv_checked.setVisibility(View.GONE);
        }

        // The container and both image views are set to a third of Share.getScreenHeight(), e.g.
        // 1920 gives 640.
        holder.rl_kv_theme.getLayoutParams().height = Share.getScreenHeight() / 3;

        holder.iv_kv_theme.getLayoutParams().height = Share.getScreenHeight() / 3;

        holder.iv_theme.getLayoutParams().height = Share.getScreenHeight() / 3;

        try {
            if (!theme.equals("")) {
                // The asset path is theme, a slash, then this row's al_gif entry, e.g.
                // theme1/x.png.
                InputStream ims = context.getAssets().open(theme + "/" + al_gif.get(position));
                Drawable d = Drawable.createFromStream(ims, null);
                // The cast requires the asset to decode to a bitmap image; only IOException is
                // caught here.
                Bitmap bitmap = ((BitmapDrawable) d).getBitmap();
                ims.close();

                holder.iv_theme.setImageBitmap(bitmap);
            } else {
                // Share.package_name is the value OfflineThemesAdapter stores on a row tap; in
                // this branch al_gif only sets the row count, and the file comes from
                // al_theme_name by position.
                File imgFile = new File("/storage/emulated/0/Android/data/" + Share.package_name + "/cache/Diwali Theme/");
                Log.e("TAG", "imgFile:==>" + al_gif.get(position));

                // With no folder the image view keeps its layout default; decodeFile returns null
                // for a missing file, which clears the image.
                if (imgFile.exists()) {
                    Bitmap myBitmap = BitmapFactory.decodeFile(imgFile.getPath() + "/" + al_theme_name[position] + ".png");
                    holder.iv_theme.setImageBitmap(myBitmap);
                }
            }
        } catch (IOException ex) {
            ex.printStackTrace();
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // A new dialog is built on each tap; Yes applies this row's theme and No only
                // dismisses.
                final MaterialDialog mMaterialDialog = new MaterialDialog(context);
                mMaterialDialog.setTitle("Confirm");
                mMaterialDialog.setMessage("Are you sure you want use this theme?");

                mMaterialDialog.setPositiveButton("Yes", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mMaterialDialog.dismiss();

                        try {

                            if (ApplicationClass.getInstance().requestNewInterstitial() == false) {
                                Log.e("TAG", "if save");
                                // Share.isAdOpen is set to true on both paths just before
                                // setTheme.
                                Share.isAdOpen = true;
                                setTheme(position, holder);
                            } else {
                                Log.e("TAG", "else save");
                                // Replaces any earlier listener on the interstitial held by
                                // ApplicationClass.
                                ApplicationClass.getInstance().mInterstitialAd.setAdListener(new AdListener() {

                                    @Override
                                    public void onAdClosed() {
                                        super.onAdClosed();
                                        // Only while Share.isInForeGround is true does closing the
                                        // ad clear the listener, ad and request, call LoadAds and
                                        // apply the theme; otherwise this close saves nothing.
                                        if (Share.isInForeGround) {
                                            ApplicationClass.getInstance().mInterstitialAd.setAdListener(null);
                                            ApplicationClass.getInstance().mInterstitialAd = null;
                                            ApplicationClass.getInstance().ins_adRequest = null;
                                            ApplicationClass.getInstance().LoadAds();
                                            Share.isAdOpen = true;
                                            setTheme(position, holder);
                                        }

                                    }

                                    @Override
                                    public void onAdFailedToLoad(int errorCode) {
                                        super.onAdFailedToLoad(errorCode);


                                    }

                                    @Override
                                    public void onAdLoaded() {
                                        super.onAdLoaded();


                                    }
                                });
                            }


                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

                mMaterialDialog.setNegativeButton("No", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mMaterialDialog.dismiss();
                    }
                });

                mMaterialDialog.show();

            }
        });


    }

    /**
     * Sets the static Share.selected_theme_pos as well as the preference; once it is no longer -1,
     * binding stops replacing a stored 0 with 2.
     */
    public void setTheme(int position, ViewHolder holder) {
        Share.selected_theme_pos = position;
        SharedPrefs.save(context, "selected_theme_pos", position);
        holder.iv_checked.setVisibility(View.VISIBLE);
        // Rebinding re-reads the saved position so the check mark moves to this row.
        notifyDataSetChanged();

        // Only theme1, theme2 and theme3 write an asset path, prefixed with "asset" and no
        // separator, e.g. "assettheme2/x.png"; any other value, empty included, writes this
        // position's cache PNG path.
        if (theme.equals("theme1") || theme.equals("theme2") || theme.equals("theme3")) {
            generateNoteOnSD(context, "Theme.txt", "asset" + theme + "/" + al_gif.get(position));
        } else {
            File imgFile = new File("/storage/emulated/0/Android/data/" + Share.package_name + "/cache/Diwali Theme/");
            generateNoteOnSD(context, "Theme.txt", imgFile.getPath() + "/" + al_theme_name[position] + ".png");
        }

        // Family and position joined by a comma, e.g. "Neon,3".
        generateThemePosNoteOnSD(context, "Position.txt", selected_theme + "," + position);

        Log.e("TAG", "save selected_theme:==>" + selected_theme);
        Share.selected_theme = selected_theme;
        // With the position saved above, this name decides which row binding checks; the cast on
        // the next line requires the adapter's context to be an Activity.
        SharedPrefs.save(context, "selected_theme_name", selected_theme);
        ((Activity) context).finish();
    }

    @Override
    public int getItemCount() {
        Log.e("TAG", "al_gif.size():==>" + al_gif.size());
        // Row count comes from al_gif alone.
        return al_gif.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_theme;
        RelativeLayout rl_kv_theme;
        ImageView iv_kv_theme, iv_checked;


        public ViewHolder(View itemView) {
            super(itemView);
            rl_kv_theme = itemView.findViewById(R.id.rl_kv_theme);
            iv_kv_theme = itemView.findViewById(R.id.iv_kv_theme);
            iv_checked = itemView.findViewById(R.id.iv_checked);
            iv_theme = itemView.findViewById(R.id.iv_theme);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    /**
     * Creates the Data folder under a fixed cache path when absent, replaces the named file's
     * content with sBody and shows a "Saved" toast; on IOException only the stack trace is printed
     * and no toast appears.
     */
    public void generateNoteOnSD(Context context, String sFileName, String sBody) {
        try {
            File root = new File("/storage/emulated/0/Android/data/com.myphoto.keyboard.wallpaper.photo.app.transparent/cache/", "Data");
            if (!root.exists()) {
                root.mkdirs();
            }
            File gpxfile = new File(root, sFileName);
            // FileWriter(File) truncates, so each call leaves only sBody in the file.
            FileWriter writer = new FileWriter(gpxfile);
            writer.append(sBody);
            writer.flush();
            writer.close();
            Toast.makeText(context, "Saved", Toast.LENGTH_SHORT).show();
        } catch (IOException e) {
            e.printStackTrace();

        }
    }

    /**
     * Same steps as generateNoteOnSD under another file name; setTheme calls both, so applying a
     * theme shows two Saved toasts.
     */
    public void generateThemePosNoteOnSD(Context context, String sFileName, String sBody) {
        try {
            File root = new File("/storage/emulated/0/Android/data/com.myphoto.keyboard.wallpaper.photo.app.transparent/cache/", "Data");
            if (!root.exists()) {
                root.mkdirs();
            }
            File gpxfile = new File(root, sFileName);
            FileWriter writer = new FileWriter(gpxfile);
            writer.append(sBody);
            writer.flush();
            writer.close();
            Toast.makeText(context, "Saved", Toast.LENGTH_SHORT).show();
        } catch (IOException e) {
            e.printStackTrace();

        }
    }

}

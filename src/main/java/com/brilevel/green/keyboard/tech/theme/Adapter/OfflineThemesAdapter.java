/*
 * Shows theme previews, each row pairing an image, a name and a check mark taken from three
 * parallel lists indexed by the same adapter position. Binding marks the row whose name equals the
 * "selected_theme_name" preference, seeding that preference with "Premium" when it is empty. A row
 * tap starts ThemeActivity2 with the row's displayed name as the "theme" extra; in the else
 * branch, the row's package name is first stored in the static Share.package_name field.
 */
package com.brilevel.green.keyboard.tech.theme.Adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brilevel.green.keyboard.tech.theme.Neonkeyboard.ThemeActivity2;
import com.brilevel.green.keyboard.tech.theme.R;
import com.brilevel.green.keyboard.tech.theme.Utils.Share;
import com.brilevel.green.keyboard.tech.theme.Utils.SharedPrefs;

import java.util.ArrayList;
import java.util.List;

public class OfflineThemesAdapter extends RecyclerView.Adapter<OfflineThemesAdapter.ViewHolder> {

    Context context;
    String theme;
    /**
     * Its size alone drives getItemCount, so the name list must be at least as long or binding a
     * row throws IndexOutOfBoundsException, and the package list likewise when the row is tapped.
     */
    ArrayList<Drawable> al_theme = new ArrayList<>();
    ArrayList<String> al_theme_name = new ArrayList<>();
    List<String> al_package_name = new ArrayList<>();
    public OnItemClickListener onItemClickListener;

    /**
     * The lists are kept by reference, not copied, so later changes made through the caller's
     * lists show up once the adapter is notified.
     */
    public OfflineThemesAdapter(Context context, ArrayList<Drawable> al_theme, ArrayList<String> al_theme_name, List<String> al_package_name) {
        this.context = context;
        this.al_theme = al_theme;
        this.al_theme_name = al_theme_name;
        this.al_package_name = al_package_name;
    }

    public OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.raw_offline_theme, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        // Turns off reuse of this holder, so the RecyclerView does not hand it to another
        // position.
        holder.setIsRecyclable(false);

        // Each preview is a quarter of Share.getScreenHeight(), e.g. 1920 gives 480; the existing
        // layout params are changed in place.
        holder.iv_theme.getLayoutParams().height = Share.getScreenHeight() / 4;

        holder.iv_theme.setImageDrawable(al_theme.get(position));

        // An empty stored name becomes "Premium" before the comparison below, so on a first run a
        // row named exactly Premium is the checked one.
        if (SharedPrefs.getString(context, "selected_theme_name").equals("")) {
            SharedPrefs.save(context, "selected_theme_name", "Premium");
        }

        for (int i = 0; i < al_theme_name.size(); i++) {
            holder.tv_name_theme.setText(al_theme_name.get(position));
            // The match is exact and case-sensitive; every other row has its check mark removed
            // (GONE), not just hidden.
            if (SharedPrefs.getString(context, "selected_theme_name").equals(al_theme_name.get(position))) {
                holder.iv_checked.setVisibility(View.VISIBLE);
            } else {
                holder.iv_checked.setVisibility(View.GONE);
            }
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.e("TAG", "al_theme_name:===>" + al_theme_name);
                if (al_theme_name.equals("Premium") || al_theme_name.equals("Gradient") || al_theme_name.equals("Neon")) {
                    Intent a_Select_Theme = new Intent(context, ThemeActivity2.class).putExtra("theme", holder.tv_name_theme.getText().toString());
                    context.startActivity(a_Select_Theme);
                } else {

                    Intent a_Select_Theme = new Intent(context, ThemeActivity2.class).putExtra("theme", holder.tv_name_theme.getText().toString());
                    Log.e("TAG", "package:==>" + al_package_name.get(position));
                    // Set before startActivity, so the static field holds the tapped row's package
                    // when the next activity starts.
                    Share.package_name = al_package_name.get(position);
                    context.startActivity(a_Select_Theme);
                }

            }
        });
    }

    @Override
    public int getItemCount() {
        return al_theme.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_name_theme;
        ImageView iv_theme,iv_checked;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_name_theme = itemView.findViewById(R.id.tv_name_theme);
            iv_theme = itemView.findViewById(R.id.iv_theme);
            iv_checked = itemView.findViewById(R.id.iv_checked);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

}

/*
 * Binds a list of MoreApp entries to rows of the raw_online_theme layout, each showing the app
 * name and an icon that Glide loads from the entry's icon string. RecyclerView calls
 * onCreateViewHolder to inflate a row and look up its two views once, then onBindViewHolder for
 * each position to fill them and attach a click that starts an ACTION_VIEW intent on the entry's
 * link. getItemCount reads the same list object the caller passed in.
 */
package com.brilevel.green.keyboard.tech.theme.Adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.brilevel.green.keyboard.tech.theme.R;
import com.brilevel.green.keyboard.tech.theme.model.MoreApp;

import java.util.List;

/**
 * Lists apps with their icon and name. A tap opens the app's store link.
 */
public class OnlineThemesAdapter extends RecyclerView.Adapter<OnlineThemesAdapter.ViewHolder> {

    Context context;
    List<MoreApp> al_apps;

    public OnlineThemesAdapter(Context context, List<MoreApp> al_apps) {
        this.context = context;
        this.al_apps = al_apps;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with attachToRoot false because RecyclerView adds the row itself; the parent is
        // passed only so the row's layout params apply.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.raw_online_theme, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // The entry is final so the click listener made below captures this position's entry; a
        // recycled row gets a new listener on its next bind, replacing the old one.
        final MoreApp app = al_apps.get(position);
        holder.tv_app_name.setText(app.getApp_name());
        Glide.with(context).load(app.getApp_icon()).into(holder.iv_app_icon);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(app.getLink()));
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return al_apps.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_app_name;
        ImageView iv_app_icon;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_app_name = itemView.findViewById(R.id.tv_app_name);
            iv_app_icon = itemView.findViewById(R.id.iv_app_icon);
        }
    }
}

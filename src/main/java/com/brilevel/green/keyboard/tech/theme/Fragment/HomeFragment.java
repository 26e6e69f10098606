/*
 * Shows one app-center category as a vertical list, using OnlineThemesAdapter over that category's
 * app list.
 */
package com.brilevel.green.keyboard.tech.theme.Fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brilevel.green.keyboard.tech.theme.Adapter.OnlineThemesAdapter;
import com.brilevel.green.keyboard.tech.theme.R;
import com.brilevel.green.keyboard.tech.theme.Utils.Share;

/**
 * One app-center page. It lists the apps of the entry whose index PagerAdapter left in
 * Share.position when it made this fragment.
 */
public class HomeFragment extends Fragment {

    /**
     * Read when the fragment object is made, not when its view is made. Share.position is
     * overwritten for every page made, so reading it later in onCreateView would give every page
     * the last page's index. The index must lie within Share.al_app_center_data, or the get below
     * throws.
     */
    private int position = Share.position;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_home, container, false);
        RecyclerView rcv_home = v.findViewById(R.id.rcv_home);
        rcv_home.setLayoutManager(new LinearLayoutManager(getActivity()));
        rcv_home.setAdapter(new OnlineThemesAdapter(getActivity(), Share.al_app_center_data.get(position).getAll_apps()));
        return v;
    }
}

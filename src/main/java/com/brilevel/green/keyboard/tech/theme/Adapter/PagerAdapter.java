/*
 * Feeds a view pager one page per entry in the static Share.al_app_center_data list, titled by
 * each entry's getName(). Each position gets a new HomeFragment, and getItem records the requested
 * position in the static Share.position first.
 */
package com.brilevel.green.keyboard.tech.theme.Adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.Log;

import com.brilevel.green.keyboard.tech.theme.Fragment.HomeFragment;
import com.brilevel.green.keyboard.tech.theme.Utils.Share;

public class PagerAdapter extends FragmentPagerAdapter {

    private Context mContext;

    public PagerAdapter(Context context, FragmentManager fm) {
        super(fm);
        mContext = context;
    }


    @Override
    public Fragment getItem(int position) {
        Log.e("position", "pos" + getPageTitle(position));
        // Holds the last position the pager asked to create, which can be a preloaded neighbouring
        // page rather than the one on screen.
        Share.position = position;
        if(position == 0)
            return new HomeFragment();
        else if (position == 1)
            return new HomeFragment();
        else if(position == 2)
            return new HomeFragment();
        else
            return new HomeFragment();
    }

    @Override
    public int getCount() {
        // Read from the static list on every call; an empty list gives no pages.
        return Share.al_app_center_data.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        Log.e("pppp","ppp"+position);
        return Share.al_app_center_data.get(position).getName();
    }

}

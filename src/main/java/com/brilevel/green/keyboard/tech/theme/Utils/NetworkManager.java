/*
 * Answers whether the device has a connected network right now, using the ConnectivityManager's
 * active network info.
 */
package com.brilevel.green.keyboard.tech.theme.Utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkManager {

    /**
     * True when the phone has an active network that is connected.
     */
    public static boolean hasInternetConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Null when no network is active; the null check turns that case into false.
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnected();
    }
}

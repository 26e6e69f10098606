/*
 * Starts a view intent for a publisher search, using the account name from the account_name string
 * resource.
 */
package com.brilevel.green.keyboard.tech.theme.Neonkeyboard;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.brilevel.green.keyboard.tech.theme.R;

/**
 * Opens the store's listing of the maker's apps.
 */
public class AccountRedirectActivity {

    /**
     * Tries the market: scheme first. The https page is used only when no app handles that scheme.
     */
    public static void get_url(Context context) {
        // The same account string goes into both links, so the store app and the web page always
        // name one publisher.
        String account = context.getString(R.string.account_name);
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:" + account)));
        } catch (ActivityNotFoundException e) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=" + account)));
        }
    }
}

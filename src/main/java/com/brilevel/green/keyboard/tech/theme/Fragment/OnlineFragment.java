/*
 * Lists other apps from a remote catalog, leaving out this app and any app already installed. When
 * the tab becomes visible, or the retry text is tapped, a connectivity check either shows the
 * no-connection view or runs GetAdData. GetAdData fetches JSON in the background behind a progress
 * dialog. On success the static al_ad_data is refilled, and getLayoutManagerRequest builds a new
 * layout manager and adapter, then shows the list or an empty-state view. Because the list is
 * static, every instance shares it, and it keeps its last contents when a later fetch fails.
 */
package com.brilevel.green.keyboard.tech.theme.Fragment;

import android.app.ProgressDialog;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brilevel.green.keyboard.tech.theme.Adapter.OnlineThemesAdapter;
import com.brilevel.green.keyboard.tech.theme.R;
import com.brilevel.green.keyboard.tech.theme.Utils.NetworkManager;
import com.brilevel.green.keyboard.tech.theme.model.MoreApp;
import com.brilevel.green.keyboard.tech.theme.webservices.Webservice;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class OnlineFragment extends Fragment implements View.OnClickListener {

    private RecyclerView rcv_online_theme;
    private LinearLayoutManager linearLayoutManager;
    private OnlineThemesAdapter onlineThemesAdapter;
    LinearLayout ll_no_connection, ll_no_themes;
    TextView tv_retry_start;
    /**
     * Static, so every instance shares it and it persists between fetches; it is cleared only when
     * a response reports success.
     */
    public static List<MoreApp> al_ad_data = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_online, container, false);
        initView(v);
        initListner();
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * With a connection, each call starts a new fetch, so any query of the hint triggers network
     * work as well as a view update.
     */
    @Override
    public boolean getUserVisibleHint() {
        if (NetworkManager.hasInternetConnected(getActivity())) {
            new GetAdData().execute();
            ll_no_connection.setVisibility(View.GONE);
            rcv_online_theme.setVisibility(View.VISIBLE);
        } else {
            ll_no_connection.setVisibility(View.VISIBLE);
            rcv_online_theme.setVisibility(View.GONE);
        }
        return super.getUserVisibleHint();
    }

    private void initView(View v) {
        rcv_online_theme = v.findViewById(R.id.rcv_online_theme);
        ll_no_connection = v.findViewById(R.id.ll_no_connection);
        tv_retry_start = v.findViewById(R.id.tv_retry_start);
        ll_no_themes = v.findViewById(R.id.ll_no_themes);
    }

    /**
     * Fetches only when the tab becomes visible; it uses the views, so initView must already have
     * assigned them.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (NetworkManager.hasInternetConnected(getActivity())) {
                new GetAdData().execute();
                ll_no_connection.setVisibility(View.GONE);
                rcv_online_theme.setVisibility(View.VISIBLE);
            } else {
                ll_no_connection.setVisibility(View.VISIBLE);
                rcv_online_theme.setVisibility(View.GONE);
            }
        }
    }

    private void initListner() {
        tv_retry_start.setOnClickListener(this);
    }

    private void getLayoutManagerRequest() {
        setLinearLayoutManager();
        setAdapter();
    }

    /**
     * Hides the no-connection view, then picks by size: zero entries shows ll_no_themes, anything
     * else shows the list.
     */
    private void setAdapter() {
        ll_no_connection.setVisibility(View.GONE);
        rcv_online_theme.setVisibility(View.VISIBLE);
        if (al_ad_data.size() == 0) {
            ll_no_themes.setVisibility(View.VISIBLE);
            rcv_online_theme.setVisibility(View.GONE);
        } else {
            ll_no_themes.setVisibility(View.GONE);
            rcv_online_theme.setVisibility(View.VISIBLE);
        }
        rcv_online_theme.setAdapter(onlineThemesAdapter);
    }

    /**
     * Runs on each successful fetch and builds a new manager and adapter over the shared static
     * list.
     */
    private void setLinearLayoutManager() {
        rcv_online_theme.setHasFixedSize(true);
        linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rcv_online_theme.setLayoutManager(linearLayoutManager);
        onlineThemesAdapter = new OnlineThemesAdapter(getActivity(), al_ad_data);
    }

    @Override
    public void onClick(View v) {
        if (v == tv_retry_start) {
            new GetAdData().execute();
        }
    }

    /**
     * Fetches the catalog off the main thread; response stays null if the request throws, and
     * onPostExecute treats that as no connection.
     */
    private class GetAdData extends AsyncTask<String, Void, Void> {
        String response;
        ProgressDialog pd;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Indeterminate and not cancelable, so it stays up until onPostExecute dismisses it.
            pd = ProgressDialog.show(getActivity(), "", "Loading...", true, false);
            pd.show();
        }

        @Override
        protected Void doInBackground(String... params) {
            try {
                String temp = "https://admin.example/art_work/api/moreApp/21";
                // Replaces only spaces with %20 and leaves other characters as they are.
                temp = temp.replaceAll(" ", "%20");

                URL sourceUrl = new URL(temp);
                response = Webservice.GET(sourceUrl);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            pd.dismiss();
            if (response == null) {
                // The request failed: the retry view is shown instead of the list.
                ll_no_connection.setVisibility(View.VISIBLE);
                rcv_online_theme.setVisibility(View.GONE);
                return;
            }
            try {
                // An empty body, a success value other than the string true, or a parse error
                // leaves the views unchanged apart from the dismissed dialog.
                if (!response.equals("")) {
                    try {
                        JSONObject data = new JSONObject(response);
                        if (data.getString("success").equals("true")) {
                            Log.e("TAG", "on post if");
                            al_ad_data.clear();
                            JSONArray arr_data = data.getJSONArray("data");
                            for (int i = 0; i < arr_data.length(); i++) {
                                JSONObject obj_data = arr_data.getJSONObject(i);
                                // Skips this app's own listing and any package already installed;
                                // for example, three entries with one installed give two rows.
                                if (!getActivity().getPackageName().equals(obj_data.getString("package_name"))) {
                                    if (!isPackageInstalled(obj_data.getString("package_name"))) {
                                        // Maps the keys name, package_name, playstore_link, icon
                                        // and chinese_icon onto the model; a missing key throws
                                        // into the catch below, so getLayoutManagerRequest is not
                                        // reached for that response.
                                        MoreApp adModel = new MoreApp();
                                        adModel.setApp_name(obj_data.getString("name"));
                                        adModel.setPackage1(obj_data.getString("package_name"));
                                        adModel.setLink(obj_data.getString("playstore_link"));
                                        adModel.setApp_icon(obj_data.getString("icon"));
                                        adModel.setImage(obj_data.getString("chinese_icon"));
                                        al_ad_data.add(adModel);
                                    }
                                }
                            }
                            // Runs once after the loop, so the list or the empty view is shown
                            // even when the list is empty or every entry is filtered out.
                            getLayoutManagerRequest();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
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
}

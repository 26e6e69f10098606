/*
 * Plain data holder for one app-center category.
 */
package com.brilevel.green.keyboard.tech.theme.model;

import java.util.ArrayList;

/**
 * One category of the app center: its name and the apps listed under it.
 */
public class AppCenter {

    private String name;
    /**
     * Starts as an empty list, so a category whose setter is never called lists no apps instead of
     * giving null. setAll_apps keeps the list it is passed, not a copy.
     */
    private ArrayList<MoreApp> all_apps = new ArrayList<>();

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public ArrayList<MoreApp> getAll_apps() {
        return all_apps;
    }

    public void setAll_apps(ArrayList<MoreApp> all_apps) {
        this.all_apps = all_apps;
    }
}

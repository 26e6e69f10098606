/*
 * Plain data holder with setters for all five fields and getters for only the name, link and icon,
 * which are the three fields the list rows use.
 */
package com.brilevel.green.keyboard.tech.theme.model;

/**
 * One app of the more-apps list: its name, package, store link and icons.
 */
public class MoreApp {

    private String app_name;
    private String package1;
    private String link;
    private String app_icon;
    private String image;

    public String getApp_name() {
        return app_name;
    }

    public void setApp_name(String app_name) {
        this.app_name = app_name;
    }

    public void setPackage1(String package1) {
        this.package1 = package1;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    /**
     * OnlineThemesAdapter hands this string to Glide as the image source.
     */
    public String getApp_icon() {
        return app_icon;
    }

    public void setApp_icon(String app_icon) {
        this.app_icon = app_icon;
    }

    public void setImage(String image) {
        this.image = image;
    }
}

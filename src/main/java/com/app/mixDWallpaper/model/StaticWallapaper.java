/*
 * Holder for one wallpaper item. Each field keeps the string the JSON gave, and a key missing from
 * the entry leaves its field null. The getters return the fields unchanged, so callers choose
 * between image and video themselves.
 */
package com.app.mixDWallpaper.model;

/**
 * One wallpaper of the API's lists (static_wp, live_wp, home_staticwp's data); Gson fills the
 * fields by their JSON keys. The file names are relative to the base URLs in AppConstants, and an
 * entry with an empty image has its file in video.
 */
public class StaticWallapaper {

    public String id;
    public String thumbnail;
    public String image;
    public String video;

    public String getId() {
        return id;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getImage() {
        return image;
    }

    public String getVideo() {
        return video;
    }
}

/*
 * Plain holder for one wallpaper category: an id, a display name and an image value, all strings,
 * which the getters return unchanged.
 */
package com.app.mixDWallpaper.model;

/**
 * One entry of wp_category's category array; Gson fills the fields by their JSON keys.
 */
public class CategoryWallPapar {

    public String id;
    public String name;
    public String image;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }
}

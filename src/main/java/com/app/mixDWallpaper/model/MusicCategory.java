/*
 * Holder for one music category, an id and a display name; the getters only read the public
 * fields.
 */
package com.app.mixDWallpaper.model;

/**
 * One entry of music_category's category array; Gson fills the fields by their JSON keys.
 */
public class MusicCategory {

    public String id;
    public String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}

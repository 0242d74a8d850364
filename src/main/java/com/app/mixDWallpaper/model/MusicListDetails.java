/*
 * Holder for one music track: an id, a display name and the music value, which the getters return
 * unchanged.
 */
package com.app.mixDWallpaper.model;

/**
 * One entry of the music endpoint's music array; Gson fills the fields by their JSON keys.
 */
public class MusicListDetails {

    public String id;
    public String name;
    public String music;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getMusic() {
        return music;
    }
}

/*
 * Each engine owns a MediaPlayer whose life follows the surface: it is created and started in
 * onSurfaceCreated, paused and resumed as visibility changes, and stopped and released in
 * onSurfaceDestroyed. When nothing is chosen or the video can't be opened, the field stays null
 * and the other callbacks return early.
 */
package com.app.mixDWallpaper.liveWallpaper;

import android.media.MediaPlayer;
import android.service.wallpaper.WallpaperService;
import android.util.Log;
import android.view.SurfaceHolder;

import app.wallpaper.Wallpaper;
import app.wallpaper.WallpaperApp;

import java.io.IOException;

/**
 * Plays the current wallpaper's video (WallpaperApp.getCurrentWallpaper) on the wallpaper surface,
 * looping and muted, paused while hidden. The video is read when a surface is created, so the
 * chooser's preview, opened after the app stores its choice, plays that choice.
 */
public class GLWallpaperService extends WallpaperService {

    @Override
    public Engine onCreateEngine() {
        // Makes a new engine for each request, so the preview and the set wallpaper each get their
        // own VideoEngine.
        return new VideoEngine();
    }

    public class VideoEngine extends Engine {

        /**
         * One player for each engine, so the chooser's preview and the running wallpaper don't
         * share it.
         */
        public MediaPlayer mediaPlayer;

        @Override
        public void onSurfaceCreated(SurfaceHolder holder) {
            super.onSurfaceCreated(holder);
            Wallpaper wallpaper = WallpaperApp.getCurrentWallpaper(GLWallpaperService.this);
            // Nothing was ever chosen in the app (e.g. the service was picked from the system's
            // list): there is no player and the surface stays empty.
            if (wallpaper == null) {
                return;
            }
            mediaPlayer = new MediaPlayer();
            // The surface is attached before the data source is set and the player is prepared, so
            // decoded frames go straight to the wallpaper surface.
            mediaPlayer.setSurface(holder.getSurface());
            try {
                // Handles content:// and file:// uris, and a plain path restored from storage.
                mediaPlayer.setDataSource(GLWallpaperService.this, wallpaper.getUri());
                mediaPlayer.setLooping(true);
                // Both channels are set to zero, so the wallpaper never plays sound.
                mediaPlayer.setVolume(0f, 0f);
                // prepare blocks this callback until the player is ready; start runs only if
                // prepare succeeded.
                mediaPlayer.prepare();
                mediaPlayer.start();
            } catch (IOException io) {
                // An unreadable video leaves no player, as no choice does.
                Log.e("GLWallpaperService", "onSurfaceCreated: " + io.toString());
                // Releases the native player. Setting the field to null makes onVisibilityChanged
                // and onSurfaceDestroyed skip it.
                mediaPlayer.release();
                mediaPlayer = null;
            }
        }

        @Override
        public void onSurfaceDestroyed(SurfaceHolder holder) {
            if (mediaPlayer == null) {
                return;
            }
            // stop runs only while the player is playing; a paused player is released directly.
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            mediaPlayer.release();
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            if (mediaPlayer == null) {
                return;
            }
            if (visible) {
                // start resumes from where pause left off, so a hidden wallpaper picks up its
                // video at the same position.
                mediaPlayer.start();
            } else {
                mediaPlayer.pause();
            }
        }
    }
}

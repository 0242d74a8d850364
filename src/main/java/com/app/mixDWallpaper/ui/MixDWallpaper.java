/*
 * Application class that starts the app-open ad manager once per process and holds ad state in
 * static fields that every screen and adapter reads and updates.
 */
package com.app.mixDWallpaper.ui;

import android.content.Context;

import com.app.mixDWallpaper.utils.AppOpenManager;

import app.util.AdManager;
import app.wallpaper.WallpaperApp;

/**
 * The application class, which is also the WallpaperApp. The ad state below is static and shared
 * by every adapter and screen.
 */
public class MixDWallpaper extends WallpaperApp {

    /**
     * Null until the first initAdManager call; callers check it before use.
     */
    public static AdManager adManager;
    /**
     * Taps since the last interstitial: clickCount is counted by WallpaperAdapter and
     * DownloadAdapter, adClickCount by the list and music adapters.
     */
    public static int clickCount = 0, adClickCount = 0, adCounter = 0;

    public static AdManager initAdManager(Context context) {
        // Each call builds a new AdManager from the given context and replaces the stored one.
        adManager = new AdManager(context);
        return adManager;
    }

    @Override
    public void onCreate() {
        // super.onCreate runs first, so WallpaperApp is set up before AppOpenManager is made.
        super.onCreate();
        // It registers itself for activity and process lifecycle events, which keep it alive.
        new AppOpenManager(this);
    }
}

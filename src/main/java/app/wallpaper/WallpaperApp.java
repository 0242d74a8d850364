/*
 * Keeps process-wide wallpaper state in static fields: a lazily created list, a current wallpaper
 * saved in a SharedPreferences file, and a selected wallpaper held only in memory.
 * getCurrentWallpaper reads the saved name, path and type on first use and caches the result.
 * setCurrentWallpaper updates that cache and writes it back through saveCurrentWallpaper. The
 * stored type string decides whether the path is resolved as an app asset or parsed as a Uri.
 */
package app.wallpaper;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;

import app.wallpaper.Wallpaper.WallpaperSource;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class WallpaperApp extends Application {

    /**
     * These fields are static, so they live as long as the process and are shared by every caller.
     */
    public static List<Wallpaper> wallpapers;
    public static Wallpaper currentWallpaper;

    public static Wallpaper selectedWallpaper;

    public static List<Wallpaper> getWallpapers(Context context) {
        // The list is created once and starts empty; later calls return the same list.
        if (wallpapers == null) {
           initWallpapers(context);
        }
        return wallpapers;
    }

    public static Wallpaper getCurrentWallpaper(Context context) {
        // A null result is not cached, so while nothing is saved every call reads the file again.
        if (currentWallpaper == null) {
            currentWallpaper = readCurrentWallpaper(context);
        }
        return currentWallpaper;
    }

    public static Wallpaper getSelectedWallpaper() {
        return selectedWallpaper;
    }

    public static void initWallpapers(Context context) {
        wallpapers = new ArrayList<>();
    }

    public static Wallpaper readCurrentWallpaper(Context context) {
        final SharedPreferences sharedPreferences = context
                .getSharedPreferences("currentWallpaperCard", MODE_PRIVATE);
        final String name = sharedPreferences.getString("name", null);
        final String path = sharedPreferences.getString("path", null);
        // Both name and path must be stored; if either is missing, no wallpaper is returned.
        if (name != null && path != null) {
            // Any stored type other than INTERNAL, including no type at all, falls back to
            // EXTERNAL.
            WallpaperSource source = WallpaperSource.EXTERNAL;
            String sourceType = sharedPreferences.getString("type",
                    null);
            Uri uri;
            if (Objects.equals(sourceType, "INTERNAL")) {
                source = WallpaperSource.INTERNAL;
                // Asset paths are stored relative, so a path such as wp/a.jpg gets the asset
                // prefix shown.
                uri = Uri.parse("file:///android_asset/" + path);
            } else {
                // External paths are parsed unchanged, so the stored path must itself be a Uri
                // string.
                uri = Uri.parse(path);
            }
            return new Wallpaper(name, path, uri, source, null);
        }
        return null;
    }

    public static void saveCurrentWallpaper(Context context, Wallpaper wallpaper) {
        final SharedPreferences.Editor editor = context
                .getSharedPreferences("currentWallpaperCard", MODE_PRIVATE)
                .edit();
        editor.putString("name", wallpaper.getName());
        editor.putString("path", wallpaper.getPath());
        // The enum name is written as a string, and readCurrentWallpaper compares against the same
        // string.
        switch (wallpaper.getSource()) {
            case INTERNAL:
                editor.putString("type", "INTERNAL");
                break;
            case EXTERNAL:
                editor.putString("type", "EXTERNAL");
                break;
        }
        // apply writes in the background; the in-memory value the caller has set is already
        // current.
        editor.apply();
    }

    public static void setCurrentWallpaper(Context context, Wallpaper wallpaper) {
        currentWallpaper = wallpaper;
        // Passing null clears only the in-memory value; the saved entry remains, so the next
        // getCurrentWallpaper reads it back.
        if (wallpaper != null) {
            saveCurrentWallpaper(context, wallpaper);
        }
    }

    public static void setSelectedWallpaper(Wallpaper wallpaper) {
        // The selection is never saved, so it is lost when the process ends.
        selectedWallpaper = wallpaper;
    }
}

/*
 * Describes one wallpaper by display name, path and Uri, and records whether it comes from the
 * app's assets or from outside them. Two wallpapers count as the same when their paths match. The
 * source is fixed at construction, while the other fields can change.
 */
package app.wallpaper;

import android.graphics.Bitmap;
import android.net.Uri;

import java.util.Objects;

public class Wallpaper {

    public final WallpaperSource source;
    public String name;
    public String path;
    public Uri uri;

    public Wallpaper(String name, String path, Uri uri, WallpaperSource source, Bitmap bitmap) {
        setName(name);
        setPath(path);
        setUri(uri);
        this.source = source;
    }

    public boolean isSameWallpaper(Wallpaper wallpaper) {
        // Objects.equals treats two null paths as equal and compares non-null paths by content.
        return Objects.equals(getPath(), wallpaper.getPath());
    }

    public String getName() {
        return this.name;
    }

    /**
     * The setters are final, so the constructor's calls to them cannot run a subclass's override.
     */
    public final void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return this.path;
    }

    public final void setPath(String path) {
        this.path = path;
    }

    public WallpaperSource getSource() {
        return this.source;
    }

    public Uri getUri() {
        return this.uri;
    }

    public final void setUri(Uri uri) {
        this.uri = uri;
    }

    public void reset() {
    }

    /**
     * INTERNAL marks a path inside the app's assets, which WallpaperApp turns into an asset Uri;
     * EXTERNAL covers everything else.
     */
    public enum WallpaperSource {
        INTERNAL,

        EXTERNAL
    }
}

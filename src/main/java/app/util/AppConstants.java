/*
 * Holds app-wide settings as static fields: the external folder for saved wallpapers, paging and
 * cache values for the API, response status codes, base URLs for wallpapers, thumbnails,
 * categories and music, and the texts used for contact and sharing.
 */
package app.util;

import android.os.Environment;

public class AppConstants {
    /**
     * Evaluated once, when the class is loaded, relative to the primary external storage root.
     */
    public final static String wallpaperDirectory = Environment.getExternalStorageDirectory() + "/MixdWallpaper";

    public static String httpMethod = "GET";
    public static int maxCacheSize = 1000000;
    public static String apiBaseUrl = "http://wallpapers.example/WallpaperApp/api/";
    public static String pageSize = "20";
    /**
     * Not final, so code can change it between page requests, while pageSize stays a string.
     */
    public static int pageIndex = 0;

    /**
     * The status codes are strings, so they must be compared with equals rather than ==.
     */
    public static String statusOk = "200";
    public static String statusBadRequest = "400";

    /**
     * Each base URL ends in a slash, so a file name can be appended directly.
     */
    public static String staticWallpaperBaseUrl = "http://wallpapers.example/WallpaperApp/assets/images/data-image/static-wp/";
    public static String liveWallpaperBaseUrl = "http://wallpapers.example/WallpaperApp/assets/images/data-image/live-wp/";
    public static String staticThumbnailBaseUrl = "http://wallpapers.example/WallpaperApp/assets/images/data-image/static-thumbnail/";
    public static String liveThumbnailBaseUrl = "http://wallpapers.example/WallpaperApp/assets/images/data-image/live-thumbnail/";
    /**
     * Holds the same value as staticThumbnailBaseUrl.
     */
    public static String staticThumbnailAltUrl = "http://wallpapers.example/WallpaperApp/assets/images/data-image/static-thumbnail/";
    public static String categoryImageBaseUrl = "http://wallpapers.example/WallpaperApp/assets/images/data-image/category/";
    public static String musicBaseUrl = "http://wallpapers.example/WallpaperApp/assets/images/data-image/music/";

    public static String supportEmail = "contact@wallpapers.example";
    public static String appName = "MixD : Wallpaper & Ringtone";
    public static String developerPageUrl = "https://play.google.com/store/apps/developer?id=Sample+Studio&hl=en";
    /**
     * The share text is a single string with embedded newlines that break it into lines.
     */
    public static String shareText = "Hey,\nMixD : Wallpaper  & Ringtone has beautiful and lovely HD wallpaper. Also with Live wallpaper and ringtone.\n\nGet it for free at\nios:- https://apps.apple.com/app/idYOUR_APP_STORE_ID\n\nAndroid:- https://play.google.com/store/apps/details?id=com.app.mixDWallpaper";
}

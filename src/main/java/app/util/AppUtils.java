/*
 * Static helpers that the screens share: a connectivity check, one tracked blocking progress
 * dialog, toasts, text and JSON checks, view inflation, status-bar colouring, and copying a
 * downloaded video into place for the live wallpaper. The only shared state is progressDialog.
 * showProgressDialog sets it and hideProgressDialog clears it, so a screen that shows it before a
 * request can hide it from either reply callback without keeping its own reference.
 */
package app.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class AppUtils {

    /**
     * The one progress dialog on screen, if any; hideProgressDialog clears it.
     */
    public static ProgressDialog progressDialog;

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo gives null when there is no default network, so that case counts as
        // offline; a network that is still connecting also counts as offline.
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * Replaces any dialog still showing, since it can't be cancelled and only this field could
     * dismiss it.
     */
    public static void showProgressDialog(Context context) {
        hideProgressDialog();
        progressDialog = new ProgressDialog(context);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    public static void hideProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // Cleared even when the dialog was dismissed some other way, so the next show starts fresh
        // and no stale dialog is kept.
        progressDialog = null;
    }

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static boolean isEmpty(String text) {
        // Null and "" count as empty; a string of spaces does not.
        return text == null || text.isEmpty();
    }

    public static boolean isValidJson(String text) {
        try {
            // Only a JSON object passes; a top-level array such as "[1,2]" throws JSONException
            // and gives false.
            new JSONObject(text);
        } catch (JSONException e) {
            return false;
        }
        return true;
    }

    public static View inflateView(Context context, int layoutId) {
        // With no parent passed, the root's layout attributes have nothing to apply to until the
        // caller adds the view to a container.
        return LayoutInflater.from(context).inflate(layoutId, null);
    }

    /**
     * The context must be an activity; fragments pass their host's.
     */
    public static void setStatusBarColor(Context context, int color) {
        ((Activity) context).getWindow().setStatusBarColor(color);
    }

    /**
     * Copies the live wallpaper that FullWallpaperActivity downloaded last
     * (Music/saved_images/Video/liveWallpapar.mp4) to the fixed file LiveWallpaperService plays.
     * Without that download the copy made earlier stays in place.
     */
    public static void prepareLiveWallpaper(Context context) throws IOException {
        File download = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC),
                "saved_images/Video/liveWallpapar.mp4");
        if (!download.exists()) {
            return;
        }
        try (InputStream in = new FileInputStream(download);
             OutputStream out = new FileOutputStream("/data/data/com.app.mixDWallpaper/file.mp4")) {
            // Copies in 8 KB chunks. read returns -1 at the end, and the last chunk may be shorter
            // than the buffer, so only count bytes are written. Both streams are closed even when
            // a write throws, and the IOException goes to the caller.
            byte[] buffer = new byte[8192];
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
        }
    }

    public static void onLiveWallpaperPrepared() {
        // Only writes a debug log under the LiveWallpaperService tag; it changes no state.
        Log.d("LiveWallpaperService", "onLiveWallpaperPrepared: playing");
    }
}

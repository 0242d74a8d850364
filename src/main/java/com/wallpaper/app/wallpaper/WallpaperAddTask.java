/*
 * Copies a chosen video on a background thread and reports back on the main thread. doInBackground
 * returns a Wallpaper, or null on failure, and onPostExecute turns that into onWallpaperAdded or
 * onWarning.
 */
package com.wallpaper.app.wallpaper;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;

import com.app.mixDWallpaper.R;

import app.wallpaper.Wallpaper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Run as execute(new String[]{name, uri}). Copies the video at uri (content://, file:// or a plain
 * path) to getFilesDir()/name, where the wallpaper service can still read it after the picker's
 * grant is gone, and hands back an EXTERNAL wallpaper for the copy.
 */
public class WallpaperAddTask extends AsyncTask<String, Void, Wallpaper> {

    public interface OnAddListener {

        void onWallpaperAdded(String message, Wallpaper wallpaper);

        void onMessage(String message);

        void onWarning(String message);
    }

    public final Context context;
    public final OnAddListener listener;

    public WallpaperAddTask(Context context, OnAddListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Returns null when the source can't be read or copied.
     */
    @Override
    protected Wallpaper doInBackground(String... params) {
        // params[0] names the copy inside getFilesDir, and params[1] is the source.
        String name = params[0];
        Uri source = Uri.parse(params[1]);
        File copy = new File(context.getFilesDir(), name);
        // A wallpaper still playing an earlier copy of the same name keeps its open file.
        copy.delete();
        try (InputStream in = source.getScheme() == null ? new FileInputStream(params[1])
                : context.getContentResolver().openInputStream(source);
             OutputStream out = new FileOutputStream(copy)) {
            byte[] buffer = new byte[8192];
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
        } catch (IOException | SecurityException e) {
            // Reached when a read or write fails, or when a content uri without access raises
            // SecurityException. The partial copy is deleted so no truncated file stays under that
            // name.
            copy.delete();
            return null;
        }
        return new Wallpaper(name, copy.getAbsolutePath(), Uri.fromFile(copy), Wallpaper.WallpaperSource.EXTERNAL, null);
    }

    @Override
    protected void onPostExecute(Wallpaper wallpaper) {
        if (wallpaper == null) {
            // Every failure, whether the source was unreadable or the copy failed, ends in this
            // one warning text.
            listener.onWarning(context.getString(R.string.video_not_readable));
        } else {
            // The picker opening is the success signal, so no extra message is shown.
            listener.onWallpaperAdded(null, wallpaper);
        }
    }
}

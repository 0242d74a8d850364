/*
 * Fixture that every Robolectric test builds first. It starts the local API server, points the
 * static URL fields in AppConstants at it, and adjusts the Robolectric environment (a lifecycle
 * provider, a package signature, the storage permission, ButterKnife's click gate) so the app runs
 * as it would on a device. Tests wait on background work with idleUntil and check which calls were
 * made with asked or server.requests. stop resets pageSize and shuts the server down.
 */
package com.app.mixDWallpaper;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.WallpaperManager;
import android.app.WallpaperInfo;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.content.pm.Signature;
import android.os.Looper;

import androidx.lifecycle.ProcessLifecycleOwnerInitializer;

import apiserver.ApiServer;
import butterknife.internal.DebouncingOnClickListener;
import app.util.AppConstants;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;

/** Starts the stand-in API server, points the app's URLs at it, and runs the paused main looper. */
public final class Backend {
    public final ApiServer server;

    public Backend() throws Exception {
        // The URLs below are all built from server.url(), so they follow wherever the server
        // listens.
        server = ApiServer.start(0);
        String base = server.url() + "/WallpaperApp/";
        String media = base + "assets/images/data-image/";
        AppConstants.apiBaseUrl = base + "api/";
        AppConstants.staticWallpaperBaseUrl = media + "static-wp/";
        AppConstants.liveWallpaperBaseUrl = media + "live-wp/";
        AppConstants.staticThumbnailBaseUrl = media + "static-thumbnail/";
        AppConstants.liveThumbnailBaseUrl = media + "live-thumbnail/";
        // The alternate thumbnail base points at the same folder as the main one, so either path
        // the app takes reaches the same files.
        AppConstants.staticThumbnailAltUrl = media + "static-thumbnail/";
        AppConstants.categoryImageBaseUrl = media + "category/";
        AppConstants.musicBaseUrl = media + "music/";
        // Robolectric starts no manifest providers; ProcessLifecycleOwner needs this one.
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class, "com.app.mixDWallpaper.lifecycle-process");
        // an installed app is signed; Robolectric's package has no signature
        Context app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
                new Signature[] {new Signature("00")};
        // Granted up front, so code that checks for the storage permission, such as saving
        // downloads, runs without a prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // ButterKnife takes one tap per main-looper turn; a test that ended mid-turn leaves it shut
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
    }

    /**
     * Robolectric 4.18.1's own WallpaperManager shadow names a class that android-all 35 lacks
     * (NoClassDefFoundError); this one has no live wallpaper set and records the bitmaps set, by screen.
     */
    @Implements(WallpaperManager.class)
    public static class WallpaperManagerShadow {
        /**
         * Static, so it outlives each shadow instance. Tests read it directly, and it keeps
         * entries between tests unless it is cleared.
         */
        static final Map<Integer, Bitmap> bitmaps = new HashMap<>();

        @Implementation
        protected int setBitmap(Bitmap bitmap, Rect visibleCrop, boolean allowBackup, int which) {
            // Keyed by the which flags as passed, so FLAG_SYSTEM, FLAG_LOCK and their combination
            // are separate keys; a later call with the same key replaces the bitmap.
            bitmaps.put(which, bitmap);
            // A nonzero id tells the caller the call succeeded.
            return 1;
        }

        @Implementation
        protected WallpaperInfo getWallpaperInfo() {
            // Null reports that no live wallpaper is active.
            return null;
        }
    }

    /** Runs main-looper tasks and moves its clock on, giving worker threads real time, until the condition holds. */
    public static boolean idleUntil(BooleanSupplier condition) throws InterruptedException {
        // A ten-second wall-clock limit. Each pass moves the looper clock 20 ms and sleeps 20 ms
        // of real time, so network and decoding threads can progress.
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) return true;
            Thread.sleep(20);
        }
        // One last check after the limit, so a condition met during the final sleep still counts.
        return condition.getAsBoolean();
    }

    /** Whether the server was asked for a path starting with this text. */
    public boolean asked(String prefix) {
        // Matches on a prefix of path and query, so "action_static_wp?id=2" also matches id=20.
        return server.requests().stream().anyMatch(r -> r.startsWith("/WallpaperApp/api/" + prefix));
    }

    public void stop() {
        // Restores the page size that a test may have changed, since the field is static and the
        // next test would see it.
        AppConstants.pageSize = "20";
        server.stop();
    }
}

/*
 * Plays a looping, muted video as a live wallpaper. openLiveWallpaperPicker opens the system
 * live-wallpaper chooser with this service preselected, and the system then calls onCreateEngine
 * to get a LiveEngine. Each engine creates its MediaPlayer when its surface is created, pauses and
 * resumes it as visibility changes, and stops and releases it when the surface is destroyed. The
 * player field is the state these callbacks share, and the destroy and visibility callbacks return
 * early when it is null.
 */
package app.render;

import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.service.wallpaper.WallpaperService;
import android.util.Log;
import android.view.SurfaceHolder;

import app.util.AppUtils;

import java.io.IOException;

public class LiveWallpaperService extends WallpaperService {

    public static void openLiveWallpaperPicker(Context context) {
        // The action opens the live-wallpaper chooser, and the extra names this service's
        // component so the chooser shows it directly.
        Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
        intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, new ComponentName(context, LiveWallpaperService.class));
        context.startActivity(intent);
    }

    @Override
    public Engine onCreateEngine() {
        return new LiveEngine();
    }

    public class LiveEngine extends Engine {

        /**
         * One player for each engine, so closing a preview doesn't release the one the running
         * wallpaper plays.
         */
        public MediaPlayer mediaPlayer;

        public LiveEngine() {
        }

        @Override
        public void onSurfaceCreated(SurfaceHolder holder) {
            super.onSurfaceCreated(holder);
            try {
                mediaPlayer = new MediaPlayer();
                // Sends the video output to this engine's surface.
                mediaPlayer.setSurface(holder.getSurface());

                // The shared helper runs before the file at the fixed path is opened as the data
                // source.
                AppUtils.prepareLiveWallpaper(LiveWallpaperService.this);
                mediaPlayer.setDataSource("/data/data/com.app.mixDWallpaper/file.mp4");
                mediaPlayer.setLooping(true);
                // Setting both the left and right volume to 0 mutes the wallpaper.
                mediaPlayer.setVolume(0f, 0f);
                // prepare is synchronous: it blocks until the file is ready and throws IOException
                // on failure, which the catch below handles.
                mediaPlayer.prepare();
                mediaPlayer.start();

                mediaPlayer.setOnPreparedListener(player -> AppUtils.onLiveWallpaperPrepared());

            } catch (IOException io) {
                // An IOException from setDataSource or prepare is logged, and the player is
                // released: this engine then has none until its next surface.
                Log.e("IOException", "onSurfaceCreated: " + io.toString());
                mediaPlayer.release();
                mediaPlayer = null;
            }
        }

        @Override
        public void onSurfaceDestroyed(SurfaceHolder holder) {
            Log.e("destroyedd", "( INativeWallpaperEngine ): onSurfaceDestroyed");
            if (mediaPlayer == null) {
                return;
            }
            // stop runs only while the player is playing, and release follows for every non-null
            // player.
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            mediaPlayer.release();
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            // Acts on this engine's player; start() resumes from the paused position.
            if (mediaPlayer == null) {
                return;
            }
            if (visible) {
                mediaPlayer.start();
            } else {
                mediaPlayer.pause();
            }
        }
    }
}

/*
 * Robolectric tests of the ringtone screens: the music category list on the main screen, the paged
 * track list in RingtoneDetailsActivity, play, seek and like in RingtonePerDetailActivity, and
 * setting a downloaded track as the system ringtone. Each test starts a Backend and installs
 * LiveWallpaperTest's MediaStoreStandIn, kept in mediaStore so that inserted ringtone rows can be
 * read back. Playback depends on ShadowMediaPlayer media info being registered for the track's URL
 * before the activity's player sets its source. Permission to write system settings is switched
 * through the app-ops shadow.
 */
package com.app.mixDWallpaper;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.net.Uri;
import android.os.*;
import android.provider.*;
import android.view.*;
import android.widget.*;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util.AppConstants;
import app.util.AppUtils;

import com.app.mixDWallpaper.ui.*;

import java.io.*;
import java.nio.file.*;
import java.time.Duration;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class RingtoneTest {
    Backend backend;
    Application app;
    /**
     * Kept so tests can read the rows the app inserts.
     */
    LiveWallpaperTest.MediaStoreStandIn mediaStore;

    @Before
    public void setUp() throws Exception {
        backend = new Backend();
        app = RuntimeEnvironment.getApplication();
        mediaStore = LiveWallpaperTest.MediaStoreStandIn.install();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /** The user's "modify system settings" switch for this app (Robolectric 4.18.1 has no ShadowSettings.setCanWrite). */
    void allowWriteSettings(boolean allowed) {
        // Sets the write-settings app op for this app's uid and package to allowed or errored.
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, android.os.Process.myUid(),
                app.getPackageName(), allowed ? AppOpsManager.MODE_ALLOWED : AppOpsManager.MODE_ERRORED);
    }

    static String texts(RecyclerView list) {
        StringBuilder b = new StringBuilder();
        // Every child is cast to TextView and followed by '|'; three categories give
        // "Classic|Funny|Nature Sounds|".
        for (int i = 0; i < list.getChildCount(); i++) b.append(((TextView) list.getChildAt(i)).getText()).append('|');
        return b.toString();
    }

    @Test
    public void musicCategoriesListTheServersCategoriesAndOpenTheirTracks() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.tvRingtone).performClick();
        // The list view is looked up again on each check, since it is null until the tab's
        // fragment is inflated.
        assertTrue(Backend.idleUntil(() -> main.findViewById(R.id.recyclerViewMusic) != null
                && ((RecyclerView) main.findViewById(R.id.recyclerViewMusic)).getChildCount() == 3));
        RecyclerView list = main.findViewById(R.id.recyclerViewMusic);
        assertEquals("Classic|Funny|Nature Sounds|", texts(list));
        // The second row is category id "2", named Funny.
        list.getChildAt(1).performClick();
        Intent details = shadowOf(main).getNextStartedActivity();
        assertEquals(RingtoneDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("2", details.getStringExtra("id"));
        assertEquals("Funny", details.getStringExtra("name"));

        // the list's view made anew on the same fragment shows each category once
        FragmentManager tabs = main.getSupportFragmentManager().findFragmentById(R.id.relativeDashboard).getChildFragmentManager();
        Fragment categories = tabs.findFragmentById(R.id.frameLayout);
        // Detaching and then attaching rebuilds the fragment's view but keeps the same fragment
        // instance.
        tabs.beginTransaction().detach(categories).commitNow();
        tabs.beginTransaction().attach(categories).commitNow();
        // The rebuilt view fetches the categories again, so there are two requests; the null
        // progress dialog shows the load has finished.
        assertTrue(Backend.idleUntil(() -> backend.server.requests().stream().filter(r -> r.endsWith("/api/music_category")).count() == 2
                && AppUtils.progressDialog == null));
        // Still three items, not six: the second fetch does not add to the first.
        assertEquals(3, ((RecyclerView) categories.getView().findViewById(R.id.recyclerViewMusic)).getAdapter().getItemCount());

        // The drawer item replaces the home fragment, so the tab bar goes away and a third fetch
        // fills the new list.
        main.findViewById(R.id.relativeMusicCategory).performClick();
        assertTrue(Backend.idleUntil(() -> main.findViewById(R.id.tvRingtone) == null
                && ((RecyclerView) main.findViewById(R.id.recyclerViewMusic)).getChildCount() == 3));
        assertEquals(3, backend.server.requests().stream().filter(r -> r.endsWith("/api/music_category")).count());
    }

    @Test
    public void tracksListPagesThroughTheCategoryAndGoesBack() throws Exception {
        // One track per page, so the two tracks take pages 1 and 2, and page 3 is never asked for.
        AppConstants.pageSize = "1";
        Intent intent = new Intent(app, RingtoneDetailsActivity.class).putExtra("id", "1").putExtra("name", "Classic");
        RingtoneDetailsActivity activity = Robolectric.buildActivity(RingtoneDetailsActivity.class, intent).setup().get();
        assertEquals("Classic", ((TextView) activity.findViewById(R.id.txtTitle)).getText().toString());
        RecyclerView list = activity.findViewById(R.id.recyclerViewMusicList);
        assertTrue(Backend.idleUntil(() -> list.getChildCount() == 2));
        assertEquals("Old Piano|Morning Bell|", texts(list));
        assertTrue(backend.asked("music?id=1&page=1&pp=1&dir=desc"));
        assertTrue(backend.asked("music?id=1&page=2&pp=1&dir=desc"));
        assertFalse(backend.asked("music?id=1&page=3"));
        // The banner request fails, so its container is hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.banner_container).getVisibility());
        activity.findViewById(R.id.backImg).performClick();
        assertTrue(activity.isFinishing());
    }

    RingtonePerDetailActivity openTrack() throws Exception {
        String url = AppConstants.musicBaseUrl + "tone_a.mp3";
        // 3000 ms duration with no preparation delay, registered for the URL the activity will
        // play.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(3000, 0));
        Intent intent = new Intent(app, RingtonePerDetailActivity.class)
                .putExtra("url", url).putExtra("id", "1").putExtra("name", "Morning Bell");
        return Robolectric.buildActivity(RingtonePerDetailActivity.class, intent).setup().get();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void trackDetailPlaysPausesSeeksAndLikes() throws Exception {
        RingtonePerDetailActivity activity = openTrack();
        // a track that takes 300 ms to load leaves the screen running while the player prepares
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(activity.audioUrl), new ShadowMediaPlayer.MediaInfo(3000, 300));
        // The clock moves exactly 100 ms while the player is still preparing, so the main thread
        // was not held up by preparation.
        long resumed = SystemClock.uptimeMillis();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(ShadowMediaPlayer.State.PREPARING, shadowOf(activity.mediaPlayer).getState());
        assertEquals(100, SystemClock.uptimeMillis() - resumed);
        // The duration of 3000 ms is shown as "0:03" once preparation is done.
        assertTrue(Backend.idleUntil(() -> text(activity, R.id.txtStartTime).equals("0:03")));
        assertTrue(backend.asked("action_music?id=1&action=view"));
        assertEquals("Morning Bell", text(activity, R.id.txtName));

        // pauseImg starts playback; one simulated second later the bar stands at about 1000 of its
        // 3000 maximum and the elapsed label reads "0:1".
        activity.findViewById(R.id.pauseImg).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        SeekBar seekBar = activity.findViewById(R.id.seekBar);
        assertEquals(3000, seekBar.getMax());
        assertEquals(1000, seekBar.getProgress(), 100);
        assertEquals("0:1", text(activity, R.id.txtEndTime).trim());
        // A second click on the same button pauses the player.
        activity.findViewById(R.id.pauseImg).performClick();
        assertEquals(ShadowMediaPlayer.State.PAUSED, shadowOf(activity.mediaPlayer).getState());

        // a finger on the bar at two thirds of its track
        float x = seekBar.getPaddingLeft() + (seekBar.getWidth() - seekBar.getPaddingLeft() - seekBar.getPaddingRight()) * 2f / 3;
        long now = SystemClock.uptimeMillis();
        seekBar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, seekBar.getHeight() / 2f, 0));
        seekBar.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, x, seekBar.getHeight() / 2f, 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2000, seekBar.getProgress(), 50);
        // Lifting the finger seeks the player to the bar's progress.
        assertEquals(seekBar.getProgress(), activity.mediaPlayer.getCurrentPosition());

        // The first click sends a like and shows the favorite icon.
        activity.findViewById(R.id.favImg).performClick();
        assertTrue(Backend.idleUntil(() -> backend.asked("action_music?id=1&action=like")
                && shadowOf(activity.favImg.getBackground()).getCreatedFromResId() == R.drawable.favorite));
        // The second click switches the icon back without sending anything, so only one like
        // request exists.
        activity.findViewById(R.id.favImg).performClick();
        assertEquals(R.drawable.unfavorite, shadowOf(activity.favImg.getBackground()).getCreatedFromResId());
        assertEquals(1, backend.server.requests().stream().filter(r -> r.contains("action=like")).count());
    }

    @Test
    public void playWorksAgainAfterTheScreenComesBackFromAnotherOne() throws Exception {
        Intent list = new Intent(app, RingtoneDetailsActivity.class).putExtra("id", "1").putExtra("name", "Classic");
        // The track is opened by tapping its row in the list, so its intent carries the extras the
        // list really sends.
        RingtoneDetailsActivity tracks = Robolectric.buildActivity(RingtoneDetailsActivity.class, list).setup().get();
        RecyclerView recycler = tracks.findViewById(R.id.recyclerViewMusicList);
        assertTrue(Backend.idleUntil(() -> recycler.getChildCount() == 2));
        recycler.getChildAt(1).performClick();
        Intent intent = shadowOf(tracks).getNextStartedActivity();
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(intent.getStringExtra("url")), new ShadowMediaPlayer.MediaInfo(3000, 0));
        // The controller is kept so the activity can be taken through pause, stop, restart, start
        // and resume.
        ActivityController<RingtonePerDetailActivity> controller = Robolectric.buildActivity(RingtonePerDetailActivity.class, intent).setup();
        // a real player refuses calls in the wrong state; Robolectric's ignores them unless told
        shadowOf(controller.get().mediaPlayer).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        // The activity leaves and comes back as it would after another screen; play must still
        // start the player and move the bar about 1000 in one second.
        controller.pause().stop().restart().start().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));

        RingtonePerDetailActivity activity = controller.get();
        activity.findViewById(R.id.pauseImg).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(activity.mediaPlayer).getState());
        assertEquals(1000, ((SeekBar) activity.findViewById(R.id.seekBar)).getProgress(), 100);
    }

    @Test
    public void setAsRingtoneSavesTheFileEntersItAndMakesItTheDefault() throws Exception {
        // Write-settings allowed, so the download goes straight on to setting the ringtone.
        allowWriteSettings(true);
        RingtonePerDetailActivity activity = openTrack();
        activity.findViewById(R.id.downloadImg).performClick();
        assertTrue(Backend.idleUntil(() -> "Set as rington successfully ".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(backend.asked("action_music?id=1&action=download"));
        // The track is saved under RingTone/App on external storage as ringtone.mp3 and must match
        // the stub file byte for byte.
        File saved = new File(Environment.getExternalStorageDirectory(), "RingTone/App/ringtone.mp3");
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/media/music/tone_a.mp3")), Files.readAllBytes(saved.toPath()));
        ContentValues row = mediaStore.rows.get(mediaStore.rows.size() - 1);
        assertEquals(saved.getAbsolutePath(), row.getAsString(MediaStore.MediaColumns.DATA));
        assertTrue(row.getAsBoolean(MediaStore.Audio.Media.IS_RINGTONE));
        // The system ringtone setting holds the saved file's file URI.
        assertEquals(Uri.fromFile(saved).toString(), Settings.System.getString(app.getContentResolver(), Settings.System.RINGTONE));
    }

    @Test
    public void setAsRingtoneWithoutWriteSettingsOpensTheSystemScreen() throws Exception {
        // Write-settings denied: the click opens the system settings screen for this package,
        // shows a toast and leaves the ringtone unset.
        allowWriteSettings(false);
        RingtonePerDetailActivity activity = openTrack();
        activity.findViewById(R.id.downloadImg).performClick();
        assertTrue(Backend.idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null));
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, settings.getAction());
        assertEquals(Uri.parse("package:com.app.mixDWallpaper"), settings.getData());
        assertEquals("Allow modify system settings ==> ON ", ShadowToast.getTextOfLatestToast());
        assertNull(Settings.System.getString(app.getContentResolver(), Settings.System.RINGTONE));
        // below Android 6 the manifest grants it, and the ringtone is set
        int sdk = Build.VERSION.SDK_INT;
        // LOLLIPOP_MR1 is below Android 6, so the permission check is skipped; finally puts the
        // real SDK_INT back even if the assertion fails, so later tests see the real level.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.LOLLIPOP_MR1);
        try {
            activity.findViewById(R.id.downloadImg).performClick();
            assertTrue(Backend.idleUntil(() -> "Set as rington successfully ".equals(ShadowToast.getTextOfLatestToast())));
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
        // No settings screen is opened this time, and the ringtone is set.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertNotNull(Settings.System.getString(app.getContentResolver(), Settings.System.RINGTONE));
    }
}

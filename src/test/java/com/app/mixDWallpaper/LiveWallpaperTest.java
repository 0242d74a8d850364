/*
 * Robolectric tests for the live-wallpaper flow: previewing a live video, setting it through the
 * system live-wallpaper chooser, converting a video the user picks, and the two wallpaper
 * services' engines playing a video. Each test starts a fresh Backend, clears WallpaperApp's
 * static current and selected wallpaper, and installs MediaStoreStandIn under the media authority
 * so that content URIs resolve to files. Activities are driven with Robolectric controllers, and
 * asynchronous work is awaited with Backend.idleUntil and a condition. Engine tests share one
 * static SurfaceHolder proxy and read player state through ShadowMediaPlayer.
 */
package com.app.mixDWallpaper;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.database.*;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.*;
import android.provider.*;
import android.service.wallpaper.WallpaperService;
import android.view.*;
import android.widget.TextView;

import app.render.LiveWallpaperService;
import app.util.AppConstants;
import app.util.AppUtils;
import app.wallpaper.*;

import com.app.mixDWallpaper.liveWallpaper.GLWallpaperService;
import com.app.mixDWallpaper.ui.*;

import java.io.*;
import java.lang.reflect.Proxy;
import java.nio.file.*;
import java.util.*;
import java.util.function.Supplier;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.*;
import org.robolectric.shadows.*;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowMediaPlayer.State;
import org.robolectric.shadows.util.DataSource;

/**
 * Backend.WallpaperManagerShadow is installed for every test in this class.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = Backend.WallpaperManagerShadow.class)
public class LiveWallpaperTest {
    Backend backend;
    Application app;

    @Before
    public void setUp() throws Exception {
        backend = new Backend();
        app = RuntimeEnvironment.getApplication();
        // These fields are static, so without this reset one test's chosen wallpaper would carry
        // into the next; a null current wallpaper also means getCurrentWallpaper has to read it
        // back from the preferences.
        WallpaperApp.currentWallpaper = null;
        WallpaperApp.selectedWallpaper = null;
        MediaStoreStandIn.install();
    }

    /**
     * Robolectric's FakeMediaProvider refuses the _data column that the app writes. This
     * media store keeps the inserted rows; a row reads as the file its _data names and has its display name.
     */
    public static class MediaStoreStandIn extends ContentProvider {
        /**
         * Inserted values kept in order; a row's id is its 1-based position here, so the first
         * insert gets id 1 and is read from rows.get(0).
         */
        public final List<ContentValues> rows = new ArrayList<>();

        public static MediaStoreStandIn install() {
            // create(authority) registers the provider under MediaStore.AUTHORITY and runs
            // onCreate, so resolver calls on media URIs land here.
            return Robolectric.buildContentProvider(MediaStoreStandIn.class).create(MediaStore.AUTHORITY).get();
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            rows.add(values);
            // Example: the third insert into the video URI returns that URI with /3 appended.
            Uri row = ContentUris.withAppendedId(uri, rows.size());
            // The supplier opens the file named in _data each time the URI is read, not at insert,
            // so the file may be written later; if it is missing, the read throws
            // UncheckedIOException.
            shadowOf(getContext().getContentResolver()).registerInputStreamSupplier(row, () -> {
                try {
                    return new FileInputStream(values.getAsString(MediaStore.MediaColumns.DATA));
                } catch (FileNotFoundException e) {
                    throw new UncheckedIOException(e);
                }
            });
            return row;
        }

        @Override
        public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            // Only URIs that end in a numeric id name a row; any other query returns a null
            // cursor.
            if (!uri.getLastPathSegment().matches("\\d+")) return null; // a search: nothing found
            // The cursor always has just the display-name column, whatever projection p asks for.
            MatrixCursor cursor = new MatrixCursor(new String[] {OpenableColumns.DISPLAY_NAME});
            // parseId gives the 1-based id, so one is subtracted to index rows; an id beyond
            // rows.size() throws IndexOutOfBoundsException.
            cursor.addRow(new Object[] {rows.get((int) ContentUris.parseId(uri) - 1).getAsString(OpenableColumns.DISPLAY_NAME)});
            return cursor;
        }

        /**
         * Returning true marks the provider as loaded; nothing needs setting up.
         */
        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    static byte[] media(String path) throws Exception {
        // The path is relative to the test run's working directory; the bytes are the expected
        // content of a download.
        return Files.readAllBytes(Paths.get("stubs/media", path));
    }

    /** The live grid's tap: thumb, url and id of live wallpaper 1. */
    FullWallpaperActivity openLive() throws Exception {
        return openLive("live_orange.mp4");
    }

    FullWallpaperActivity openLive(String video) throws Exception {
        // The same extras the live grid passes; id "1" shows up in the action_live_wp requests the
        // tests check.
        Intent intent = new Intent(app, FullWallpaperActivity.class)
                .putExtra("thumb", AppConstants.liveThumbnailBaseUrl + "lth_orange.jpg")
                .putExtra("url", AppConstants.liveWallpaperBaseUrl + video)
                .putExtra("id", "1");
        // setup() takes the activity through create, start and resume, so its preview download
        // begins at once.
        return Robolectric.buildActivity(FullWallpaperActivity.class, intent).setup().get();
    }

    @Test
    public void livePreviewDownloadsAndLoopsTheVideo() throws Exception {
        FullWallpaperActivity activity = openLive();
        // The download row stays hidden for a live wallpaper.
        assertEquals(View.GONE, activity.findViewById(R.id.llDownload).getVisibility());
        // liveVideoPath starts empty and gets a value only once the preview file is saved.
        assertTrue(Backend.idleUntil(() -> !activity.liveVideoPath.isEmpty()));
        assertTrue(backend.asked("action_live_wp?id=1&action=view"));
        File saved = new File(activity.liveVideoPath);
        File savedImages = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC), "saved_images");
        // The file lands two levels below Music/saved_images, in a folder whose name ends in
        // Video.
        assertEquals(savedImages, saved.getParentFile().getParentFile());
        assertTrue(saved.getParentFile().getName().endsWith("Video"));
        assertArrayEquals(media("live-wp/live_orange.mp4"), Files.readAllBytes(saved.toPath()));
        ShadowVideoView video = shadowOf(activity.videoViewImg);
        assertEquals(activity.liveVideoPath, video.getVideoURIString());
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
        assertEquals(View.VISIBLE, activity.videoViewImg.getVisibility());
        // A fresh player is handed to the activity's prepared listener, so the looping flag can
        // only have come from that listener.
        MediaPlayer player = new MediaPlayer();
        video.getOnPreparedListener().onPrepared(player);
        assertTrue(player.isLooping());
    }

    @Test
    public void aVideoThatCannotBeFetchedIsTriedTwiceForThePreviewAndTwiceForTheSetThenReported() throws Exception {
        FullWallpaperActivity activity = openLive("missing.mp4");
        // Fetching missing.mp4 for the preview fails and ends in this toast.
        assertTrue(Backend.idleUntil(() -> "Something went wrong.".equals(ShadowToast.getTextOfLatestToast())));
        ShadowToast.reset();
        activity.findViewById(R.id.txtSetWallpaper).performClick();
        assertTrue(Backend.idleUntil(() -> "Something went wrong.".equals(ShadowToast.getTextOfLatestToast())));
        // About half a second of wall-clock time is idled away so that any late retry has run
        // before requests are counted.
        long end = System.currentTimeMillis() + 500;
        Backend.idleUntil(() -> System.currentTimeMillis() > end);
        // Two fetches for the preview and two for the set click, four in all; a change in the
        // retry count shows up here.
        assertEquals(4, backend.server.requests().stream().filter(r -> r.endsWith("/missing.mp4")).count());
        // After the failure no progress dialog is left open and no chooser has been started.
        assertNull(AppUtils.progressDialog);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void setLiveWallpaperHandsTheSavedPreviewToTheChooserAndKeepsTheChoice() throws Exception {
        FullWallpaperActivity activity = openLive();
        assertTrue(Backend.idleUntil(() -> !activity.liveVideoPath.isEmpty()));
        activity.findViewById(R.id.txtSetWallpaper).performClick();
        // peek leaves the intent in place; the get call below takes it off the queue.
        assertTrue(Backend.idleUntil(() -> shadowOf(activity).peekNextStartedActivityForResult() != null));
        assertTrue(backend.asked("action_live_wp?id=1&action=download"));
        IntentForResult chooser = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, chooser.intent.getAction());
        assertEquals(new ComponentName(activity, GLWallpaperService.class),
                chooser.intent.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));
        // The activity uses request code 7 for the chooser.
        assertEquals(7, chooser.requestCode);
        // The saved preview is copied into the files directory as liveWallpapar.mp4 before the
        // chooser opens.
        File copy = new File(app.getFilesDir(), "liveWallpapar.mp4");
        assertArrayEquals(media("live-wp/live_orange.mp4"), Files.readAllBytes(copy.toPath()));

        // An OK result from the chooser makes the copy the current wallpaper and shows the success
        // toast, while the selected wallpaper stays null.
        shadowOf(activity).receiveResult(chooser.intent, Activity.RESULT_OK, null);
        assertEquals(app.getString(R.string.success), ShadowToast.getTextOfLatestToast());
        assertEquals(copy.getPath(), WallpaperApp.currentWallpaper.getPath());
        assertNull(WallpaperApp.getSelectedWallpaper());
        WallpaperApp.currentWallpaper = null; // as after a restart: read back from the preferences
        assertEquals(copy.getPath(), WallpaperApp.getCurrentWallpaper(app).getPath());
    }

    @Test
    public void setLiveWallpaperWithoutSavedPreviewDownloadsItForTheRenderService() throws Exception {
        FullWallpaperActivity activity = openLive();
        assertTrue(Backend.idleUntil(() -> !activity.liveVideoPath.isEmpty()));
        // With an empty path the set click takes the other branch: it downloads the video again
        // and starts the chooser for LiveWallpaperService without asking for a result.
        activity.liveVideoPath = ""; // the preview is not saved yet
        activity.findViewById(R.id.txtSetWallpaper).performClick();
        assertTrue(Backend.idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null));
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, chooser.getAction());
        assertEquals(new ComponentName(activity, LiveWallpaperService.class),
                chooser.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));
        File download = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC),
                "saved_images/Video/liveWallpapar.mp4");
        assertArrayEquals(media("live-wp/live_orange.mp4"), Files.readAllBytes(download.toPath()));
        // One fetch for the preview and one for the set click.
        assertEquals(2, backend.server.requests().stream().filter(r -> r.endsWith("/live_orange.mp4")).count());
    }

    /** The drawer's "convert live" item, then "select video". */
    MainActivity openConvert() {
        // The drawer item and selectVideo run as two taps with an idle in between, so the fragment
        // transaction commits and the selectVideo view exists before it is clicked.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.relativeConvertLive).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.selectVideo).performClick();
        return main;
    }

    @Test
    public void convertOwnVideoOpensThePickerAndHandsThePickedVideoToTheChooser() throws Exception {
        MainActivity main = openConvert();
        IntentForResult picker = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, picker.intent.getAction());
        assertEquals("video/*", picker.intent.getType());
        File video = new File(app.getCacheDir(), "own.mp4");
        // Arbitrary bytes: the copy is compared byte for byte and never played, so it need not be
        // a real video.
        Files.write(video.toPath(), new byte[] {1, 2, 3, 4});
        shadowOf(main).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(video)));
        assertTrue(Backend.idleUntil(() -> shadowOf(main).peekNextStartedActivityForResult() != null));
        IntentForResult chooser = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, chooser.intent.getAction());
        assertEquals(new ComponentName(main, GLWallpaperService.class),
                chooser.intent.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));
        // Only the low 16 bits are compared, since a request started from a fragment can carry
        // extra bits above its request code.
        assertEquals(7, chooser.requestCode & 0xffff);
        File copy = new File(app.getFilesDir(), "own.mp4");
        assertArrayEquals(new byte[] {1, 2, 3, 4}, Files.readAllBytes(copy.toPath()));
        // A converted video becomes the selected wallpaper, not the current one.
        assertEquals(copy.getPath(), WallpaperApp.getSelectedWallpaper().getPath());
    }

    @Test
    public void convertShowsItsMessageForAVideoWithoutName() throws Exception {
        MainActivity main = openConvert();
        IntentForResult picker = shadowOf(main).getNextStartedActivityForResult();
        ContentValues nameless = new ContentValues();
        // An empty display name, and a _data path to a file that is never written.
        nameless.put(MediaStore.MediaColumns.DISPLAY_NAME, "");
        nameless.put(MediaStore.MediaColumns.DATA, new File(app.getCacheDir(), "x.mp4").getPath());
        Uri picked = app.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, nameless);
        shadowOf(main).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(picked));
        // Waits until a snackbar's text view is in the activity's view tree.
        assertTrue(Backend.idleUntil(() -> main.findViewById(R.id.snackbar_text) != null));
        assertEquals(app.getString(R.string.empty_name_or_path),
                ((TextView) main.findViewById(R.id.snackbar_text)).getText().toString());
        // The nameless pick starts no chooser.
        assertNull(shadowOf(main).getNextStartedActivityForResult());
    }

    /**
     * A surface backed by a SurfaceTexture, shared by all engine tests.
     */
    static final Surface surface = new Surface(new SurfaceTexture(false));
    /**
     * Proxy holder that returns the surface for getSurface and null for every other call; any
     * holder method with a primitive return type would throw NullPointerException through the
     * proxy.
     */
    static final SurfaceHolder holder = (SurfaceHolder) Proxy.newProxyInstance(SurfaceHolder.class.getClassLoader(),
            new Class<?>[] {SurfaceHolder.class}, (proxy, method, args) -> method.getName().equals("getSurface") ? surface : null);

    /** Creates the engine's surface (a holder of that surface), then hides, shows and destroys it. */
    static void assertPlaysMutedAndLoopingWhileVisible(WallpaperService.Engine engine, Supplier<MediaPlayer> player) {
        // The engine must create and start its player from this call alone.
        engine.onSurfaceCreated(holder);
        // The supplier is read only after surface creation, and this one shadow is then followed
        // through to END, so the engine has to keep the same player until the surface is
        // destroyed.
        ShadowMediaPlayer shadow = shadowOf(player.get());
        assertEquals(State.STARTED, shadow.getState());
        assertTrue(player.get().isLooping());
        // Muted means left plus right volume is exactly 0.
        assertEquals(0f, shadow.getLeftVolume() + shadow.getRightVolume(), 0f);
        engine.onVisibilityChanged(false);
        assertEquals(State.PAUSED, shadow.getState());
        engine.onVisibilityChanged(true);
        assertEquals(State.STARTED, shadow.getState());
        engine.onSurfaceDestroyed(null);
        // END is the state after release, so destroying the surface frees the player.
        assertEquals(State.END, shadow.getState());
    }

    @Test
    public void glServicePlaysTheCurrentWallpaperMutedAndLoopingWhileVisible() throws Exception {
        File video = new File(app.getFilesDir(), "mine.mp4");
        Files.write(video.toPath(), new byte[] {1, 2, 3});
        // Stored through setCurrentWallpaper, so the preferences hold it after the field is
        // cleared below.
        WallpaperApp.setCurrentWallpaper(app, new Wallpaper("mine.mp4", video.getPath(), Uri.fromFile(video),
                Wallpaper.WallpaperSource.EXTERNAL, null));
        WallpaperApp.currentWallpaper = null; // a new process: read back from the preferences
        // Duration 3000 ms, no preparation delay; the key is built from a scheme-less Uri of the
        // path, so it has to match how the engine sets its source, because the shadow cannot play
        // a source it has no info for.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, Uri.parse(video.getPath())), new ShadowMediaPlayer.MediaInfo(3000, 0));
        GLWallpaperService.VideoEngine engine =
                (GLWallpaperService.VideoEngine) Robolectric.setupService(GLWallpaperService.class).onCreateEngine();
        assertPlaysMutedAndLoopingWhileVisible(engine, () -> engine.mediaPlayer);
    }

    @Test
    public void renderServicePlaysItsFixedFileMutedAndLoopingWhileVisible() throws Exception {
        // The render service always plays this one path.
        DataSource fixed = DataSource.toDataSource("/data/data/com.app.mixDWallpaper/file.mp4");
        ShadowMediaPlayer.addMediaInfo(fixed, new ShadowMediaPlayer.MediaInfo(3000, 0));
        // a real player throws when called after its release
        ShadowMediaPlayer.setCreateListener((player, shadow) -> shadow.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.ASSERT));
        LiveWallpaperService service = Robolectric.setupService(LiveWallpaperService.class);
        LiveWallpaperService.LiveEngine running = (LiveWallpaperService.LiveEngine) service.onCreateEngine();
        running.onSurfaceCreated(holder);
        // The running engine's player was given the fixed source.
        assertEquals(fixed, shadowOf(running.mediaPlayer).getDataSource());
        // a preview opened and closed while the wallpaper runs leaves the wallpaper's player alone
        LiveWallpaperService.LiveEngine preview = (LiveWallpaperService.LiveEngine) service.onCreateEngine();
        // A second engine from the same service goes through the full lifecycle and is destroyed.
        assertPlaysMutedAndLoopingWhileVisible(preview, () -> preview.mediaPlayer);
        // Under ASSERT this call would fail if destroying the preview had released the running
        // engine's player as well.
        running.onVisibilityChanged(false);
        assertEquals(State.PAUSED, shadowOf(running.mediaPlayer).getState());
    }

    @Test
    public void bothServicesLeaveTheSurfaceEmptyWithoutAVideoTheyCanRead() throws Exception {
        // a real player throws when called in a state it can't take
        ShadowMediaPlayer.setCreateListener((player, shadow) -> shadow.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.ASSERT));
        // addException makes setDataSource on the fixed path throw IOException.
        ShadowMediaPlayer.addException(DataSource.toDataSource("/data/data/com.app.mixDWallpaper/file.mp4"), new IOException("unreadable"));
        // This test passes when no call throws; under ASSERT, any use of a player in a state it
        // can't take fails it.
        createShowHideAndDestroy(Robolectric.setupService(LiveWallpaperService.class).onCreateEngine());
        // nothing chosen in the app, then a chosen video that can't be read
        createShowHideAndDestroy(Robolectric.setupService(GLWallpaperService.class).onCreateEngine());
        // A chosen wallpaper whose file is never written, and whose source is set to throw as
        // well.
        String gone = new File(app.getFilesDir(), "gone.mp4").getPath();
        ShadowMediaPlayer.addException(DataSource.toDataSource(app, Uri.parse(gone)), new IOException("unreadable"));
        WallpaperApp.setCurrentWallpaper(app, new Wallpaper("gone.mp4", gone, Uri.parse(gone), Wallpaper.WallpaperSource.EXTERNAL, null));
        createShowHideAndDestroy(Robolectric.setupService(GLWallpaperService.class).onCreateEngine());
    }

    /**
     * The same lifecycle as the playing test but with no checks; onSurfaceDestroyed gets null, so
     * the engines must not touch that argument.
     */
    static void createShowHideAndDestroy(WallpaperService.Engine engine) {
        engine.onSurfaceCreated(holder);
        engine.onVisibilityChanged(false);
        engine.onVisibilityChanged(true);
        engine.onSurfaceDestroyed(null);
    }
}

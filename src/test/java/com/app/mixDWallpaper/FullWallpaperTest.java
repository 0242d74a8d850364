/*
 * Robolectric tests that open FullWallpaperActivity with the extras a grid tap sends and drive it
 * over real HTTP to the local server. They check the view-count request and toast, the two-page
 * pager and its date page, how a tap and a swipe differ for the header, liking once and unliking
 * locally, downloading with reuse and failure, a late thumbnail, and the Home/Lock/Cancel sheet.
 * What would be set as wallpaper is read from WallpaperManagerShadow's record.
 */
package com.app.mixDWallpaper;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.util.AppConstants;
import com.app.mixDWallpaper.ui.FullWallpaperActivity;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The full view of a static wallpaper: view count, pager, like, download, set as wallpaper. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = Backend.WallpaperManagerShadow.class)
public class FullWallpaperTest {
    /**
     * A fresh one for each test; its server's request log is how the tests see what the app asked
     * for.
     */
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = new Backend();
        // The record is static and survives between tests, so it is emptied before each one.
        Backend.WallpaperManagerShadow.bitmaps.clear();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void theFullViewCountsAViewShowsTwoPagesTogglesTheHeaderAndLikes() throws Exception {
        FullWallpaperActivity full = open("2", "wp_blue.jpg", "th_blue.jpg");
        // The view count is sent when the activity opens, without a tap; idleUntil is needed
        // because Volley sends it on its own threads.
        assertTrue(Backend.idleUntil(() -> backend.asked("action_static_wp?id=2&action=view")));
        assertEquals("Download wallpaper for HD quality", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, full.llDownload.getVisibility());
        assertEquals(2, full.viewPager.getAdapter().getCount());
        // One indicator dot per page.
        assertEquals(2, full.indicator.getChildCount());
        // page 0 shows the wallpaper alone, page 1 adds the time and date
        View page0 = full.viewPager.getChildAt(0), page1 = full.viewPager.getChildAt(1);
        assertEquals(View.GONE, page0.findViewById(R.id.relativeDateTime).getVisibility());
        assertEquals(View.VISIBLE, page1.findViewById(R.id.relativeDateTime).getVisibility());
        // Expected text built with the same pattern and default locale at the moment of the check.
        assertEquals(new SimpleDateFormat("EEEE, dd MMMM", Locale.getDefault()).format(new Date()),
                ((TextView) page1.findViewById(R.id.txtDate)).getText().toString());
        // a tap hides the header, the next shows it again; a swipe leaves it
        touch(full, 100, 100);
        // Down and up at the same point is a tap, which hides the header.
        assertEquals(View.GONE, full.relativeHeader.getVisibility());
        touch(full, 100, 300);
        // Down at 100 and up at 300, a 200-pixel drag, counts as a swipe, so the header stays
        // hidden.
        assertEquals(View.GONE, full.relativeHeader.getVisibility());
        touch(full, 100, 120);
        // A 20-pixel move still counts as a tap here and shows the header again.
        assertEquals(View.VISIBLE, full.relativeHeader.getVisibility());
        // like: the favourite icon once the server has counted it; a second tap takes it back locally
        click(full.favImg);
        // Both conditions must hold: the like request reached the server and the icon switched to
        // favorite.
        assertTrue(Backend.idleUntil(() -> backend.asked("action_static_wp?id=2&action=like") && icon(full) == R.drawable.favorite));
        click(full.favImg);
        assertTrue(Backend.idleUntil(() -> icon(full) == R.drawable.unfavorite));
        // One like request across both taps shows that the second tap stayed local.
        assertEquals(1, backend.server.requests().stream().filter(r -> r.contains("action=like")).count());
    }

    @Test
    public void downloadSavesTheServedFileOnceAndABadUrlEndsInTheErrorToast() throws Exception {
        // Deleted first, so any file found afterwards can only come from this download.
        File saved = new File(AppConstants.wallpaperDirectory, "wp_red.jpg");
        saved.delete();
        FullWallpaperActivity full = open("5", "wp_red.jpg", "th_red.jpg");
        // the pages have fetched the image for their preview first
        assertTrue(Backend.idleUntil(() -> full.viewPager.getChildCount() == 2
                && full.viewPager.getChildAt(0).findViewById(R.id.progressBar).getVisibility() == View.GONE
                && full.viewPager.getChildAt(1).findViewById(R.id.progressBar).getVisibility() == View.GONE));
        click(full.llDownload);
        assertTrue(Backend.idleUntil(() -> "Download successfully.".equals(ShadowToast.getTextOfLatestToast())));
        // Byte for byte the file the server serves from stubs/media, so the saved copy is not a
        // re-encoded bitmap.
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/media/static-wp/wp_red.jpg")), Files.readAllBytes(saved.toPath()));
        // How many times the server has served the full image so far, counted from its request
        // log.
        long fetched = fetches("static-wp/wp_red.jpg");
        // Reset, so the next check sees only a toast from the second tap.
        ShadowToast.reset();
        click(full.llDownload);
        // The second tap shows success right after the looper idles, with no waiting, because the
        // file already exists.
        assertEquals("Download successfully.", ShadowToast.getTextOfLatestToast());
        settle(500);
        // Half a second later there is still no new fetch, so the saved file was reused.
        assertEquals(fetched, fetches("static-wp/wp_red.jpg"));

        // The same id with an image name the server does not have.
        FullWallpaperActivity missing = open("5", "missing.jpg", "th_red.jpg");
        click(missing.llDownload);
        assertTrue(Backend.idleUntil(() -> "Something went wrong.".equals(ShadowToast.getTextOfLatestToast())));
        // A failed download leaves no file behind.
        assertFalse(new File(AppConstants.wallpaperDirectory, "missing.jpg").exists());
    }

    @Test
    public void aPreviewArrivingAfterTheFullImageLeavesTheFullImageShown() throws Exception {
        // the thumbnail's server answers only when let go, after the full image is shown
        CountDownLatch letGo = new CountDownLatch(1);
        // A second server on a free loopback port whose handler blocks on the latch, so the
        // thumbnail reply can be held back while the full image loads.
        HttpServer slow = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        slow.createContext("/", ex -> {
            try {
                letGo.await();
            } catch (InterruptedException e) {
                throw new IOException(e);
            }
            byte[] thumb = Files.readAllBytes(Paths.get("stubs/media/static-thumbnail/th_blue.jpg"));
            ex.sendResponseHeaders(200, thumb.length);
            ex.getResponseBody().write(thumb);
            ex.close();
        });
        // With a pool, a blocked handler does not stop the server from accepting other requests.
        slow.setExecutor(Executors.newCachedThreadPool());
        slow.start();
        // Only the thumbnail base is redirected; the full image still comes from Backend's server.
        AppConstants.staticThumbnailBaseUrl = "http://127.0.0.1:" + slow.getAddress().getPort() + "/";
        try {
            FullWallpaperActivity full = open("2", "wp_blue.jpg", "th_blue.jpg");
            ImageView image = full.viewPager.getChildAt(0).findViewById(R.id.img);
            // The page's progress bar going away marks the full image as loaded.
            assertTrue(Backend.idleUntil(() -> full.viewPager.getChildAt(0).findViewById(R.id.progressBar).getVisibility() == View.GONE));
            Drawable fullImage = image.getDrawable();
            // A width of 90 identifies the full image, the same size the set-wallpaper test sees.
            assertEquals(90, ((BitmapDrawable) fullImage).getBitmap().getWidth());
            // Releases the thumbnail reply only now, after the full image is on screen.
            letGo.countDown();
            settle(1000);
            // The same drawable object, so the late preview did not replace it.
            assertSame(fullImage, image.getDrawable());
        } finally {
            // Stopped at once in finally, so a failed check does not leave this server running.
            slow.stop(0);
        }
    }

    @Test
    public void setWallpaperCountsTheDownloadAndSetsHomeOrLockOrNothing() throws Exception {
        FullWallpaperActivity full = open("4", "wp_blue.jpg", "th_blue.jpg");
        Map<Integer, Bitmap> set = Backend.WallpaperManagerShadow.bitmaps;
        chooseIn(full, R.id.txtCancel);
        // Cancel sets nothing.
        assertEquals(Map.of(), set);
        chooseIn(full, R.id.txtHomeWallpaper);
        // Home sets only the system wallpaper, with the full 90 by 160 bitmap.
        assertEquals(Set.of(WallpaperManager.FLAG_SYSTEM), set.keySet());
        assertEquals(90, set.get(WallpaperManager.FLAG_SYSTEM).getWidth());
        assertEquals(160, set.get(WallpaperManager.FLAG_SYSTEM).getHeight());
        chooseIn(full, R.id.txtLockWallpaper);
        // Lock adds its own key; the system entry from the earlier choice stays, because the
        // record keeps earlier calls.
        assertEquals(Set.of(WallpaperManager.FLAG_SYSTEM, WallpaperManager.FLAG_LOCK), set.keySet());
        assertEquals(160, set.get(WallpaperManager.FLAG_LOCK).getHeight());
        // All three choices, Cancel included, each sent one download count.
        assertEquals(3, backend.server.requests().stream().filter(r -> r.contains("action_static_wp?id=4&action=download")).count());
        // below Android N, which has no lock-only call, Lock sets the full bitmap on the whole wallpaper
        int sdk = Build.VERSION.SDK_INT;
        // Pretends to be Android M (API 23) for this one choice; the real level is restored in
        // finally.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.M);
        try {
            set.clear();
            chooseIn(full, R.id.txtLockWallpaper);
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
        // FLAG_SYSTEM | FLAG_LOCK is 1 | 2 = 3, a single key covering both screens.
        assertEquals(Set.of(WallpaperManager.FLAG_SYSTEM | WallpaperManager.FLAG_LOCK), set.keySet());
        assertEquals(160, set.get(WallpaperManager.FLAG_SYSTEM | WallpaperManager.FLAG_LOCK).getHeight());
    }

    // ---- helpers ----

    /** The full view as a grid tap opens it (WallpaperListAdapter.startFullActivity). */
    private static FullWallpaperActivity open(String id, String image, String thumbnail) {
        // The extras carry full URLs built from the current AppConstants bases, so a base
        // redirected by a test takes effect.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FullWallpaperActivity.class)
                .putExtra("thumb", AppConstants.staticThumbnailBaseUrl + thumbnail)
                .putExtra("url", AppConstants.staticWallpaperBaseUrl + image)
                .putExtra("id", id);
        // setup runs the activity through resume, so the open-time view request is sent here.
        return Robolectric.buildActivity(FullWallpaperActivity.class, intent).setup().get();
    }

    /** Taps "set wallpaper", waits for the Home / Lock / Cancel sheet, and taps one of them. */
    private void chooseIn(FullWallpaperActivity full, int choice) throws Exception {
        // Remembered, so the wait below can tell a newly shown sheet from an older dialog.
        Dialog before = ShadowDialog.getLatestDialog();
        click(full.findViewById(R.id.txtSetWallpaper));
        // The new dialog must also contain the Home choice, so some other dialog cannot pass the
        // check.
        assertTrue(Backend.idleUntil(() -> ShadowDialog.getLatestDialog() != before
                && ShadowDialog.getLatestDialog().findViewById(R.id.txtHomeWallpaper) != null));
        Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(choice).performClick();
        settle(200);
        // Every choice, Cancel included, must close the sheet.
        assertFalse(sheet.isShowing());
    }

    /** Lets the main looper and the worker threads run for this long. */
    private static void settle(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        // idleUntil returns as soon as the time has passed; its result is ignored, since the wait
        // itself is the point.
        Backend.idleUntil(() -> System.currentTimeMillis() > end);
    }

    private static void click(View view) {
        view.performClick();
        // idle runs only the tasks that are due now, without moving the looper clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void touch(FullWallpaperActivity full, float downY, float upY) {
        // Both events share a start time, and the up is stamped 50 ms later, making a quick
        // gesture.
        long t = SystemClock.uptimeMillis();
        full.viewPager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, downY, 0));
        full.viewPager.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 100, upY, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static int icon(FullWallpaperActivity full) {
        // 0 when there is no drawable; otherwise the resource id the shadow recorded, which can be
        // compared with R.drawable ids.
        return full.favImg.getDrawable() == null ? 0 : shadowOf(full.favImg.getDrawable()).getCreatedFromResId();
    }

    private long fetches(String media) {
        // Counted by path suffix, so the file counts whichever base URL served it.
        return backend.server.requests().stream().filter(r -> r.endsWith(media)).count();
    }
}

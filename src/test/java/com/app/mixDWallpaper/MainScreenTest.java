/*
 * Robolectric tests of MainActivity: drawer navigation and titles, back handling with the exit
 * dialog, drawer links that start outside intents or show a retry dialog when offline, and the
 * home tabs inside MainFragment. setUp starts a Backend and builds the activity. Robolectric draws
 * no frames by itself, so idle() steps the main looper 16 ms at a time and draws the decor view
 * after each step, which lets drawer slides finish. tap() and startedBy() build on idle(), so each
 * click's delayed work and fragment transactions are done before anything is asserted.
 */
package com.app.mixDWallpaper;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.view.GravityCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.app.mixDWallpaper.fragment.*;
import com.app.mixDWallpaper.ui.MainActivity;
import com.bumptech.glide.Glide;


import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.render.WallpaperRequestManager;
import app.util.AppConstants;

/** The main screen's drawer, its outside links, back handling and the home tabs. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    private Backend backend;
    /**
     * JUnit makes a new instance for each test, so this runs once per test.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        backend = new Backend();
        // as SplashActivity opens it
        main = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup().get();
        // Lets the first fragment transaction and network responses settle before a test begins.
        idle();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /** Runs the main looper for half a second, drawing a frame every 16 ms (Robolectric draws none: the drawer slides in computeScroll). */
    private void idle() {
        View screen = main.getWindow().getDecorView();
        // Math.max(1, ...) is needed because Bitmap.createBitmap throws on a zero width or height,
        // which the decor view can have before layout.
        Canvas canvas = new Canvas(Bitmap.createBitmap(Math.max(1, screen.getWidth()), Math.max(1, screen.getHeight()), Bitmap.Config.ARGB_8888));
        // 30 frames of 16 ms each come to 480 ms, about half a second.
        for (int frame = 0; frame < 30; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            // Drawing calls computeScroll, which moves the drawer one step along its slide.
            screen.draw(canvas);
        }
    }

    /** Taps a view and lets the click debouncing and the fragment transaction run. */
    private void tap(int id) {
        // performClick returns true only when a click listener is set, so a view without a handler
        // fails here.
        assertTrue(main.findViewById(id).performClick());
        idle();
    }

    private Fragment dashboard() {
        // The fragment currently shown in the dashboard container.
        return main.getSupportFragmentManager().findFragmentById(R.id.relativeDashboard);
    }

    @Test
    public void drawerItemsShowTheirScreenAndTitle() {
        assertTrue(dashboard() instanceof MainFragment);
        assertEquals("Home", main.txtTitle.getText().toString());
        assertNotNull(main.appEventsLogger);
        assertTrue(Glide.with(main) instanceof WallpaperRequestManager);
        // Each row holds a drawer item id, the fragment class it must show and the title string
        // resource; home comes last so the loop ends on the home screen.
        Object[][] items = {
                {R.id.relativeTodayWallpaper, TodayWallpaperFragment.class, R.string.today_wallpaper},
                {R.id.relativeWallpaperCategory, WallpaperCategoryFragment.class, R.string.wallpaper_category},
                {R.id.relativeMusicCategory, MusicCategoryFragment.class, R.string.music_category},
                {R.id.relativeConvertLive, ConvertLiveFragment.class, R.string.convert_live_photo},
                {R.id.relativeHome, MainFragment.class, R.string.home_string}};
        for (Object[] item : items) {
            // The drawer is opened before each item is tapped, and must be closed afterwards.
            tap(R.id.menuImg);
            tap((Integer) item[0]);
            assertFalse(main.drawerMenu.isDrawerOpen(GravityCompat.START));
            assertEquals(item[1], dashboard().getClass());
            assertEquals(main.getString((Integer) item[2]), main.txtTitle.getText().toString());
            // The more button shows only on the home screen.
            assertEquals(item[1] == MainFragment.class ? View.VISIBLE : View.GONE, main.moreImg.getVisibility());
        }
        // Visiting those screens caused these requests.
        assertTrue(backend.asked("home_staticwp"));
        assertTrue(backend.asked("wp_category"));
        assertTrue(backend.asked("music_category"));
    }

    @Test
    public void menuOpensDrawerAndBackClosesItThenAsksToExit() {
        tap(R.id.menuImg);
        assertTrue(main.drawerMenu.isDrawerOpen(GravityCompat.START));
        // The latest dialog is recorded so the identity check below proves that the first back
        // press opened no dialog.
        Dialog before = ShadowDialog.getLatestDialog();
        main.onBackPressed();
        idle();
        assertFalse(main.drawerMenu.isDrawerOpen(GravityCompat.START));
        assertTrue(before == ShadowDialog.getLatestDialog());

        // With the drawer closed, back shows the exit dialog.
        main.onBackPressed();
        AlertDialog exit = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(exit.isShowing());
        assertEquals(main.getString(R.string.exittoapp), ((TextView) exit.findViewById(android.R.id.message)).getText().toString());
        // The negative button only dismisses the dialog; the activity keeps running.
        exit.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(exit.isShowing());
        assertFalse(main.isFinishing());
        // A third back press opens a new dialog, and its positive button finishes the activity.
        main.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(main.isFinishing());
    }

    private Intent startedBy(int id) {
        tap(id);
        // Null when the tap started nothing; getNextStartedActivity removes the intent, so each
        // call sees only its own tap.
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void outsideLinksStartTheirIntents() {
        Intent chooser = startedBy(R.id.relativeShareApp);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(AppConstants.shareText, share.getStringExtra(Intent.EXTRA_TEXT));

        // The rate link opens the store details page for this package.
        assertEquals(Uri.parse("market://details?id=com.app.mixDWallpaper"), startedBy(R.id.relativeRateUs).getData());
        assertEquals(Uri.parse(AppConstants.developerPageUrl), startedBy(R.id.relativeMoreApp).getData());
        assertEquals("www.facebook.com", startedBy(R.id.ivFacebook).getData().getHost());
        assertEquals("www.instagram.com", startedBy(R.id.ivInstagram).getData().getHost());
        assertEquals("in.pinterest.com", startedBy(R.id.ivPintRest).getData().getHost());

        // feedback only when a mail app can take it
        assertNull(startedBy(R.id.relativeFeedBack));
        ResolveInfo mailApp = new ResolveInfo();
        mailApp.activityInfo = new ActivityInfo();
        mailApp.activityInfo.packageName = "mail.app";
        mailApp.activityInfo.name = "mail.app.Compose";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:")), mailApp);
        Intent mail = startedBy(R.id.relativeFeedBack);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getData().getScheme());
        assertEquals(AppConstants.supportEmail, mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
    }

    @Test
    public void offlineLinksShowRetryDialogInstead() {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The real network info is kept so it can be restored later.
        NetworkInfo online = cm.getActiveNetworkInfo();
        // A null active network reads as offline.
        shadowOf(cm).setActiveNetworkInfo(null);
        Dialog retry = null;
        for (int id : new int[] {R.id.relativeShareApp, R.id.relativeRateUs, R.id.relativeFeedBack}) {
            assertNull(startedBy(id));
            // Each offline tap shows a new dialog, not the one from the previous link.
            assertTrue(ShadowDialog.getLatestDialog() != retry && ShadowDialog.getLatestDialog().isShowing());
            retry = ShadowDialog.getLatestDialog();
            retry.findViewById(R.id.btnReTry).performClick(); // does nothing while offline
            assertTrue(retry.isShowing());
        }
        // Once online again, retry on the last dialog dismisses it, and share starts its chooser.
        shadowOf(cm).setActiveNetworkInfo(online);
        retry.findViewById(R.id.btnReTry).performClick();
        assertFalse(retry.isShowing());
        assertEquals(Intent.ACTION_CHOOSER, startedBy(R.id.relativeShareApp).getAction());
    }

    @Test
    public void homeTabsShowTheirScreenAndHighlightOnlyThemselves() throws Exception {
        MainFragment home = (MainFragment) dashboard();
        // The banner container got one child, but the request failed, so the container is hidden.
        assertEquals(1, home.banner_container.getChildCount()); // the banner was asked for, failed, and is hidden
        assertEquals(View.GONE, home.banner_container.getVisibility());
        // Tabs and screens are paired by index, with home last so the loop ends where it began.
        TextView[] tabs = {home.tvTrending, home.tvLiveWallpaper, home.tvQuoteWallpaper, home.tvCategory, home.tvRingtone, home.tvHome};
        Class<?>[] screens = {TodayWallpaperFragment.class, LiveWallPaperFragment.class, QuoteWallPaperFragment.class,
                WallpaperCategoryFragment.class, MusicCategoryFragment.class, NewHomeFragment.class};
        assertEquals(NewHomeFragment.class, home.getChildFragmentManager().findFragmentById(R.id.frameLayout).getClass());
        // Home is the current tab, so it starts disabled.
        assertFalse(home.tvHome.isEnabled());
        for (int i = 0; i < tabs.length; i++) {
            assertTrue(tabs[i].performClick());
            idle();
            assertEquals(screens[i], home.getChildFragmentManager().findFragmentById(R.id.frameLayout).getClass());
            for (TextView tab : tabs) {
                // Only the selected tab is disabled, white-texted and given a background; every
                // other tab is enabled, black and has none.
                assertEquals(tab != tabs[i], tab.isEnabled());
                assertEquals(app.getColor(tab == tabs[i] ? R.color.white : R.color.black), tab.getCurrentTextColor());
                assertEquals(tab == tabs[i], tab.getBackground() != null);
            }
        }
        // The live and ringtone tabs triggered these requests.
        assertTrue(Backend.idleUntil(() -> backend.asked("wp_live") && backend.asked("music_category")));
    }

    @Test
    public void theHdAndLiveTabTextsOfAHomeFragmentTakeTaps() {
        // A bare view tree holding only the ids HomeFragment binds, so ButterKnife.bind works
        // without inflating the fragment's layout or attaching it.
        FrameLayout root = new FrameLayout(main);
        for (int id : new int[] {R.id.recyclerViewWallpaper, R.id.txtHDWallpaper, R.id.txtLiveWallpaper, R.id.banner_container, R.id.txtDataNotFound}) {
            // RecyclerView and LinearLayout where those are the bound types, TextView for the
            // rest.
            View view = id == R.id.recyclerViewWallpaper ? new RecyclerView(main) : id == R.id.banner_container ? new LinearLayout(main) : new TextView(main);
            view.setId(id);
            root.addView(view);
        }
        HomeFragment fragment = new HomeFragment();
        ButterKnife.bind(fragment, root);
        // The test only checks that both texts have click listeners and that the clicks do not
        // throw.
        assertTrue(fragment.txtHDWallpaper.performClick());
        idle();
        assertTrue(fragment.txtLiveWallpaper.performClick());
    }
}

/*
 * Checks the wallpaper lists against the Backend server: the main screen's tabs, category detail,
 * and the most-downloaded list. setUp makes pages small, so short fixture lists span several
 * pages, and clears MixDWallpaper's static ad state so each test starts with no ad manager and
 * zeroed counts. A test starts MainActivity, picks a tab by clicking MainFragment's tab views,
 * then scrollToEnd scrolls the shown grid until a chosen last-page request has been answered and
 * returns the ids the adapter holds. pages() reads back the page numbers that were requested. Some
 * tests point AppConstants.apiBaseUrl at a canned HttpServer that answers every request with one
 * fixed body.
 */
package com.app.mixDWallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.DownloadAdapter;
import app.util.AdManager;
import app.util.AppConstants;
import app.util.AppUtils;
import com.app.mixDWallpaper.fragment.MainFragment;
import com.app.mixDWallpaper.fragment.NewHomeFragment;
import com.app.mixDWallpaper.model.StaticWallapaper;
import com.app.mixDWallpaper.ui.DownloadViewWPActivity;
import com.app.mixDWallpaper.ui.FullWallpaperActivity;
import com.app.mixDWallpaper.ui.MainActivity;
import com.app.mixDWallpaper.ui.MixDWallpaper;
import com.app.mixDWallpaper.ui.WallpaperCategoryDetailActivity;
import com.google.android.gms.ads.InterstitialAd;
import com.sun.net.httpserver.HttpServer;


import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.Semaphore;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The wallpaper grids, categories and the most-viewed/downloaded/liked lists. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class WallpaperListTest {
    private Backend backend;
    /**
     * This server is made only by tests that need fixed replies, and tearDown stops it when it
     * exists.
     */
    private HttpServer canned;

    @Before
    public void setUp() throws Exception {
        backend = new Backend();
        // pageSize is a string sent as the pp parameter, so "2" produces "pp=2" in every list
        // request.
        AppConstants.pageSize = "2";
        MixDWallpaper.adManager = null;
        // These are statics, so without this reset the ad state and click counts from an earlier
        // test would change when the next one asks for an interstitial.
        MixDWallpaper.clickCount = MixDWallpaper.adClickCount = 0;
    }

    @After
    public void tearDown() {
        // A delay of 0 stops the server at once, without waiting for open exchanges.
        if (canned != null) canned.stop(0);
        backend.stop();
    }

    @Test
    public void tabsShowTheServersWallpapersInThreeColumnsAndLoadTheNextPageAtTheLastRow() throws Exception {
        MainFragment tabs = startMain();
        // Home: all 7 static wallpapers in random order, 4 pages of 2
        assertEquals(List.of("1", "2", "3", "4", "5", "6", "7"), sorted(scrollToEnd(tabs, "wp_static?id=0&page=4&pp=2&order=random")));
        assertEquals(List.of("1", "2", "3", "4"), pages("wp_static?id=0&"));
        click(tabs.tvTrending);
        // Trending is not sorted, because its order comes from the server's home_staticwp reply,
        // which this call waits for.
        assertEquals(List.of("7", "5", "4", "2"), scrollToEnd(tabs, "home_staticwp"));
        click(tabs.tvLiveWallpaper);
        // Five live wallpapers at two per page need pages 1 to 3.
        assertEquals(List.of("1", "2", "3", "4", "5"), sorted(scrollToEnd(tabs, "wp_live?id=0&page=3&pp=2&order=random")));
        assertEquals(List.of("1", "2", "3"), pages("wp_live?id=0&"));
        // Quote: category 43 holds 3 wallpapers, each shown once
        click(tabs.tvQuoteWallpaper);
        // Category 43's three wallpapers fill pages 1 and 2, and each id appears once.
        assertEquals(List.of("5", "6", "7"), sorted(scrollToEnd(tabs, "wp_static?id=43&page=2&pp=2&order=random")));
        assertEquals(List.of("1", "2"), pages("wp_static?id=43&"));
    }

    @Test
    public void emptyListsShowTheirNoDataTextAndBadRepliesAToast() throws Exception {
        MainFragment tabs = startMain();
        // A status other than "200" with no list makes every tab show its empty text.
        answerEveryRequest("{\"status\":\"400\",\"message\":\"nothing\"}");
        View[] tab = {tabs.tvTrending, tabs.tvLiveWallpaper, tabs.tvQuoteWallpaper, tabs.tvCategory, tabs.tvHome};
        // Each tab[i] pairs with text[i]; the Quote tab reuses the same empty text as Trending.
        int[] text = {R.string.NoTodayWallpaper, R.string.no_live_wallpapaer, R.string.NoTodayWallpaper, R.string.NoWallpaper, R.string.NoStaticWallpaper};
        for (int i = 0; i < tab.length; i++) {
            click(tab[i]);
            // The lookup happens inside the loop because every tab shows a different child
            // fragment.
            TextView none = shown(tabs).getView().findViewById(R.id.txtDataNotFound);
            assertTrue(Backend.idleUntil(() -> none.getVisibility() == View.VISIBLE));
            assertEquals(tabs.getString(text[i]), none.getText().toString());
        }
        // A reply that is not JSON gives the invalid-data toast instead of an empty list.
        answerEveryRequest("<html>busy</html>");
        click(tabs.tvLiveWallpaper);
        assertTrue(Backend.idleUntil(() -> tabs.getString(R.string.invalid_data_response).equals(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void homeShowsTheServersMessageAndRetriesWhenBackOnline() throws Exception {
        // pp=0 is refused by the server with status "0" and a message
        AppConstants.pageSize = "0";
        MainFragment tabs = startMain();
        assertTrue(Backend.idleUntil(() -> "id, page and pp (both 1 or more) are required".equals(ShadowToast.getTextOfLatestToast())));
        // The page size goes back to 2 before the retry, so the reload at the end succeeds.
        AppConstants.pageSize = "2";
        ConnectivityManager cm = tabs.requireContext().getSystemService(ConnectivityManager.class);
        // The current connection is kept so it can be restored after the offline step.
        NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        click(tabs.tvTrending);
        // Going to Trending and back to Home makes Home ask again while offline, which brings up
        // the toast and the retry dialog.
        click(tabs.tvHome);
        assertEquals(tabs.getString(R.string.check_your_internet_connection), ShadowToast.getTextOfLatestToast());
        shadowOf(cm).setActiveNetworkInfo(online);
        ShadowDialog.getLatestDialog().findViewById(R.id.btnReTry).performClick();
        // After the retry, all seven items load over pages 1 to 4.
        assertEquals(7, scrollToEnd(tabs, "wp_static?id=0&page=4&pp=2").size());
    }

    @Test
    public void aCategoryOpensItsHdAndLiveWallpapersPageByPage() throws Exception {
        // With one item per page, every wallpaper needs its own request, so the page lists below
        // follow the item counts.
        AppConstants.pageSize = "1";
        MainFragment tabs = startMain();
        click(tabs.tvCategory);
        RecyclerView categories = grid(shown(tabs).getView());
        // The test waits for all four categories and for at least two laid-out children, because
        // it taps the second one.
        assertTrue(Backend.idleUntil(() -> categories.getAdapter().getItemCount() == 4 && categories.getChildCount() > 1));
        // The category grid has two columns, while wallpaper grids have three.
        assertEquals(2, ((GridLayoutManager) categories.getLayoutManager()).getSpanCount());
        View city = categories.getChildAt(1);
        assertEquals("City", ((TextView) city.findViewById(R.id.txtName)).getText().toString());
        city.performClick();
        Intent open = shadowOf(tabs.requireActivity()).getNextStartedActivity();
        assertEquals("27", open.getStringExtra("id"));
        WallpaperCategoryDetailActivity detail = Robolectric.buildActivity(WallpaperCategoryDetailActivity.class, open).setup().get();
        assertEquals("City", detail.txtTitle.getText().toString());
        RecyclerView list = detail.recyclerViewWallpaperCategory;
        // dir=desc lists newest first, so category 27's two static wallpapers come in the order 4
        // then 3.
        assertEquals(List.of("4", "3"), scrollToEnd(list, "wp_static?id=27&page=2&pp=1&dir=desc"));
        assertEquals(List.of("1", "2"), pages("wp_static?id=27&"));
        click(detail.txtLiveWallpaper);
        assertEquals(List.of("5", "4", "3"), scrollToEnd(list, "wp_live?id=27&page=3&pp=1&dir=desc"));
        assertEquals(List.of("1", "2", "3"), pages("wp_live?id=27&"));
        click(detail.findViewById(R.id.backImg));
        assertTrue(detail.isFinishing());
        // the empty category, and an unknown one the server refuses with "0"
        WallpaperCategoryDetailActivity empty = Robolectric.buildActivity(WallpaperCategoryDetailActivity.class,
                new Intent(open).putExtra("id", "50")).setup().get();
        assertTrue(Backend.idleUntil(() -> empty.txtDataNotFound.getVisibility() == View.VISIBLE));
        assertEquals(tabs.getString(R.string.NoStaticWallpaper), empty.txtDataNotFound.getText().toString());
        Robolectric.buildActivity(WallpaperCategoryDetailActivity.class, new Intent(open).putExtra("id", "99")).setup();
        assertTrue(Backend.idleUntil(() -> "Unknown category 99".equals(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void aCategoryDropsTheReplyOfAnEarlierTabAndASecondReplyForTheSameList() throws Exception {
        // static lists are answered only when let go, live ones at once
        Semaphore letGo = new Semaphore(0);
        AtomicInteger answered = new AtomicInteger();
        // Every request gets the same body; because "next" is "0", no further page is asked for.
        byte[] body = ("{\"status\":\"200\",\"response\":{\"data\":{\"next\":\"0\","
                + "\"static_wp\":[{\"id\":\"s\"}],\"live_wp\":[{\"id\":\"l\"}]}}}").getBytes(StandardCharsets.UTF_8);
        canned = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        canned.createContext("/", ex -> {
            if (ex.getRequestURI().getPath().endsWith("wp_static")) letGo.acquireUninterruptibly();
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
            answered.incrementAndGet();
        });
        // A cached pool lets the live request be served while a static one is blocked on the
        // semaphore.
        canned.setExecutor(Executors.newCachedThreadPool());
        canned.start();
        AppConstants.apiBaseUrl = "http://127.0.0.1:" + canned.getAddress().getPort() + "/api/";
        WallpaperCategoryDetailActivity detail = Robolectric.buildActivity(WallpaperCategoryDetailActivity.class,
                new Intent().putExtra("id", "27").putExtra("name", "City")).setup().get();
        // The tab is switched while the first HD request is still held by the server.
        click(detail.txtLiveWallpaper);
        assertTrue(Backend.idleUntil(() -> ids(detail).equals(List.of("l"))));
        // the HD list arrives on the live tab
        letGo.release();
        // Two answers means the held static reply and the live reply have both gone out.
        assertTrue(Backend.idleUntil(() -> answered.get() == 2));
        settle();
        // The static reply came after the switch to live, so the list keeps only "l".
        assertEquals(List.of("l"), ids(detail));
        // HD, live and HD again: two HD requests for the same page are answered
        click(detail.txtHDWallpaper);
        click(detail.txtLiveWallpaper);
        click(detail.txtHDWallpaper);
        // The three clicks send two HD requests and one live request; two permits let both HD
        // requests through, for 2 + 3 = 5 answers in all.
        letGo.release(2);
        assertTrue(Backend.idleUntil(() -> answered.get() == 5));
        settle();
        // A single "s" shows that the second reply for the same page replaced the list rather than
        // being added to it.
        assertEquals(List.of("s"), ids(detail));
    }

    @Test
    public void aTabsViewMadeAnewOnTheSameFragmentShowsEachItemOnce() throws Exception {
        MainFragment tabs = startMain();
        for (View tab : new View[] {tabs.tvTrending, tabs.tvCategory}) {
            click(tab);
            Fragment shown = shown(tabs);
            // A null progress dialog means loading has finished, so the item count is final.
            assertTrue(Backend.idleUntil(() -> grid(shown.getView()).getAdapter().getItemCount() > 0 && AppUtils.progressDialog == null));
            int count = grid(shown.getView()).getAdapter().getItemCount();
            long asked = backend.server.requests().size();
            tabs.getChildFragmentManager().beginTransaction().detach(shown).commitNow();
            // Detaching and attaching rebuilds the view of the same fragment instance, which loads
            // again; an equal count shows the reload did not duplicate items.
            tabs.getChildFragmentManager().beginTransaction().attach(shown).commitNow();
            assertTrue(Backend.idleUntil(() -> backend.server.requests().size() > asked && AppUtils.progressDialog == null));
            assertEquals(count, grid(shown.getView()).getAdapter().getItemCount());
        }
    }

    @Test
    public void theMoreMenuListsAllWallpapersMostDownloadedFirst() throws Exception {
        MainFragment tabs = startMain();
        click(((MainActivity) tabs.requireActivity()).moreImg);
        // The More menu is shown as the application's latest popup window, whose content is a
        // ListView of menu items.
        ListView menu = (ListView) shadowOf(tabs.requireActivity().getApplication()).getLatestPopupWindow().getContentView();
        assertEquals(tabs.getString(R.string.most_download_wallpaper), ((MenuItem) menu.getAdapter().getItem(1)).getTitle().toString());
        menu.performItemClick(null, 1, 1);
        Intent open = shadowOf(tabs.requireActivity()).getNextStartedActivity();
        assertEquals("downloads", open.getStringExtra("order"));
        DownloadViewWPActivity list = Robolectric.buildActivity(DownloadViewWPActivity.class, open).setup().get();
        assertEquals(tabs.getString(R.string.most_download_wallpaper), list.txtTitle.getText().toString());
        RecyclerView grid = list.recyclerViewWallpaperCategory;
        assertTrue(grid.getAdapter() instanceof DownloadAdapter);
        // order=downloads with dir=desc sorts by download count; the ids are not sorted here,
        // because their order is what is being checked.
        assertEquals(List.of("4", "2", "6", "7", "1", "5", "3"), scrollToEnd(grid, "wp_static?id=0&page=4&pp=2&order=downloads&dir=desc"));
        assertEquals(List.of("1", "2", "3", "4"), pages("wp_static?id=0&", "order=downloads"));
        click(list.txtLiveWallpaper);
        assertEquals(List.of("3", "1", "4", "2", "5"), scrollToEnd(grid, "wp_live?id=0&page=3&pp=2&order=downloads&dir=desc"));
        assertEquals(List.of("1", "2", "3"), pages("wp_live?id=0&", "order=downloads"));
    }

    @Test
    public void everyTapOpensTheWallpaperAtOnceAndAsksForANewInterstitial() throws Exception {
        MainFragment tabs = startMain();
        for (View tab : new View[] {tabs.tvTrending, tabs.tvHome}) {
            click(tab);
            RecyclerView grid = grid(shown(tabs).getView());
            assertTrue(Backend.idleUntil(() -> grid.getChildCount() >= 3));
            for (int tap = 0; tap < 3; tap++) {
                // the stand-in never loads, so no ad shows; a new one is asked for when there was no
                // manager yet, and from this adapter's second tap on
                boolean noManager = MixDWallpaper.adManager == null;
                // A new InterstitialAd is put in place before each tap, so a changed reference
                // afterwards shows a new ad was requested.
                InterstitialAd before = AdManager.googleInterstitial = new InterstitialAd(tabs.requireContext());
                grid.getChildAt(tap).performClick();
                Intent open = shadowOf(tabs.requireActivity()).getNextStartedActivity();
                StaticWallapaper item = items(grid).get(tap);
                assertEquals(FullWallpaperActivity.class.getName(), open.getComponent().getClassName());
                assertEquals(item.getId(), open.getStringExtra("id"));
                assertEquals(AppConstants.staticWallpaperBaseUrl + item.getImage(), open.getStringExtra("url"));
                assertEquals(AppConstants.staticThumbnailBaseUrl + item.getThumbnail(), open.getStringExtra("thumb"));
                // Worked example: on the first tab, the tap with no manager and taps 1 and 2 ask
                // for a new ad; on the second tab the manager exists, so only taps 1 and 2 do.
                assertEquals(noManager || tap >= 1, AdManager.googleInterstitial != before);
            }
        }
        // a home page id other than "1" shows live thumbnails, so a tap opens the live wallpaper
        NewHomeFragment home = (NewHomeFragment) shown(tabs);
        // The field is set directly, so the grid already on screen is tapped with the new type.
        home.wallpaperType = "2";
        RecyclerView grid = grid(home.getView());
        grid.getChildAt(0).performClick();
        Intent open = shadowOf(tabs.requireActivity()).getNextStartedActivity();
        StaticWallapaper item = items(grid).get(0);
        assertEquals(AppConstants.liveWallpaperBaseUrl + item.getImage(), open.getStringExtra("url"));
        assertEquals(AppConstants.liveThumbnailBaseUrl + item.getThumbnail(), open.getStringExtra("thumb"));
    }

    // ---- helpers ----

    private static MainFragment startMain() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // MainActivity holds MainFragment in R.id.relativeDashboard, and that fragment shows each
        // tab in R.id.frameLayout.
        return (MainFragment) main.getSupportFragmentManager().findFragmentById(R.id.relativeDashboard);
    }

    /** Answers every API request with this body (a server with nothing to list, or a broken one). */
    private void answerEveryRequest(String body) throws Exception {
        // Any earlier canned server is stopped first, so only one answers at a time.
        if (canned != null) canned.stop(0);
        // Port 0 lets the system pick a free port, which is read back to build apiBaseUrl.
        canned = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        canned.createContext("/", ex -> {
            ex.sendResponseHeaders(200, bytes.length);
            ex.getResponseBody().write(bytes);
            ex.close();
        });
        canned.start();
        AppConstants.apiBaseUrl = "http://127.0.0.1:" + canned.getAddress().getPort() + "/api/";
    }

    /** A tap on a view bound by ButterKnife, whose click listener takes one tap per main-looper turn. */
    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Fragment shown(MainFragment tabs) {
        return tabs.getChildFragmentManager().findFragmentById(R.id.frameLayout);
    }

    private static RecyclerView grid(View root) {
        return root.findViewById(R.id.recyclerViewWallpaper);
    }

    private List<String> scrollToEnd(MainFragment tabs, String lastRequest) throws Exception {
        RecyclerView grid = grid(shown(tabs).getView());
        // At the w360dp width set in @Config, the tab grids have three columns.
        assertEquals(3, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        return scrollToEnd(grid, lastRequest);
    }

    /** Scrolls the grid to its end, as a user does, until the server has answered lastRequest; returns the shown ids. */
    private List<String> scrollToEnd(RecyclerView grid, String lastRequest) throws Exception {
        assertTrue(lastRequest, Backend.idleUntil(() -> {
            // Each poll scrolls to the last item, which is what makes the list ask for its next
            // page, until the last expected page has been requested.
            if (grid.getAdapter().getItemCount() > 0) grid.scrollToPosition(grid.getAdapter().getItemCount() - 1);
            // Waiting for the progress dialog to close makes sure the final page has been added,
            // not only requested.
            return backend.asked(lastRequest) && AppUtils.progressDialog == null;
        }));
        // The extra settle lets any late or duplicate reply arrive, so a repeated item would show
        // up in the ids.
        settle();
        return items(grid).stream().map(StaticWallapaper::getId).collect(Collectors.toList());
    }

    private List<String> pages(String prefix) {
        return pages(prefix, "");
    }

    /** The page numbers the server was asked for, in order, by requests starting with prefix and holding part. */
    private List<String> pages(String prefix, String part) {
        return backend.server.requests().stream().filter(r -> r.startsWith("/WallpaperApp/api/" + prefix) && r.contains(part))
                .map(r -> r.replaceAll(".*[?&]page=(\\d+).*", "$1")).collect(Collectors.toList());
    }

    private static List<String> ids(WallpaperCategoryDetailActivity detail) {
        return detail.wallpapers.stream().map(StaticWallapaper::getId).collect(Collectors.toList());
    }

    /** Lets the main looper and the worker threads run for 300 ms. */
    private static void settle() throws InterruptedException {
        long end = System.currentTimeMillis() + 300;
        // The condition is a wall-clock deadline, so this returns only once 300 ms have passed.
        Backend.idleUntil(() -> System.currentTimeMillis() > end);
    }

    private static List<String> sorted(List<String> ids) {
        return ids.stream().sorted().collect(Collectors.toList());
    }

    @SuppressWarnings("unchecked")
    private static List<StaticWallapaper> items(RecyclerView grid) throws Exception {
        // The public "wallpapers" field is read by reflection, so this works for any adapter class
        // that declares it and throws NoSuchFieldException for one that does not.
        return (List<StaticWallapaper>) grid.getAdapter().getClass().getField("wallpapers").get(grid.getAdapter());
    }
}

/*
 * Reuses its parent's paging and reply handling but changes the request URLs (category id 0, the
 * chosen order, descending), the grid's adapter, and the title. Replies still pass through the
 * parent's onSuccess, which fills the shared wallpapers list that this screen's DownloadAdapter
 * reads, so the adapter on screen here must be refreshed after it.
 */
package com.app.mixDWallpaper.ui;

import android.os.Bundle;

import com.app.mixDWallpaper.R;

import app.adapter.DownloadAdapter;
import app.api.ApiRequestTask;
import app.util.AppConstants;
import app.util.AppUtils;

/**
 * WallpaperCategoryDetailActivity's screen over all categories, ordered by the "order" extra
 * ("views", "downloads" or "likes", most first), with a DownloadAdapter grid.
 */
public class DownloadViewWPActivity extends WallpaperCategoryDetailActivity {

    /**
     * Both load methods put this value into their URLs.
     */
    public String order = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate, which already requests the first page.
        order = getIntent().getStringExtra("order");
        super.onCreate(savedInstanceState);
        // Any order other than "views" or "downloads", "likes" included, gets the most-liked
        // title.
        txtTitle.setText(order.equals("views") ? R.string.most_popular_wallpaper
                : order.equals("downloads") ? R.string.most_download_wallpaper : R.string.most_like_wallpaper);
    }

    @Override
    public void setupAdapter() {
        super.setupAdapter();
        // Replaces the adapter the parent set, but shares the same wallpapers list, so the
        // parent's appends appear in this grid.
        recyclerViewWallpaperCategory.setAdapter(new DownloadAdapter(wallpapers, this));
    }

    @Override
    public void onSuccess(String result, String url) {
        super.onSuccess(result, url);
        // super refreshes its own WallpaperAdapter, which is not the one on screen here.
        recyclerViewWallpaperCategory.getAdapter().notifyDataSetChanged();
    }

    @Override
    public void loadStaticWallpapers() {
        // Example: page 2, pageSize "20" and order "downloads" give
        // wp_static?id=0&page=2&pp=20&order=downloads&dir=desc.
        staticRequestUrl = AppConstants.apiBaseUrl + "wp_static?id=0&page=" + pageNumber + "&pp=" + AppConstants.pageSize + "&order=" + order + "&dir=desc";
        sendRequest(staticRequestUrl);
    }

    @Override
    public void loadLiveWallpapers() {
        // The same query as the static list, sent to wp_live.
        liveRequestUrl = AppConstants.apiBaseUrl + "wp_live?id=0&page=" + pageNumber + "&pp=" + AppConstants.pageSize + "&order=" + order + "&dir=desc";
        sendRequest(liveRequestUrl);
    }

    public void sendRequest(String url) {
        // When offline, nothing is queued: only the toast and showRetryDialog run, so pageNumber
        // and the list stay as they were.
        if (AppUtils.isNetworkAvailable(this)) {
            AppUtils.showProgressDialog(this);
            // This activity is its own listener, so the reply comes back to onSuccess above with
            // this url.
            new ApiRequestTask(this, url, AppConstants.httpMethod, this);
        } else {
            AppUtils.showToast(this, getResources().getString(R.string.check_your_internet_connection));
            showRetryDialog();
        }
    }
}

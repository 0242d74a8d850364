/*
 * Lists one category's wallpapers in a three-column grid, filling it from the API for the HD or
 * the live tab. onCreate reads the category id and name from the launching intent, builds the grid
 * and loads the HD tab. Tab clicks empty the list, reset the page, restyle the tabs and request
 * the other endpoint. Each reply arrives through onSuccess or onError, and onSuccess passes it on
 * only when its URL matches the one last requested; the parsers then append results, show a server
 * message or show an empty-state text. When offline, a retry dialog reruns the load for the
 * current tab.
 */
package com.app.mixDWallpaper.ui;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.mixDWallpaper.R;
import com.app.mixDWallpaper.model.StaticWallapaper;
import com.google.gson.reflect.TypeToken;

import app.adapter.WallpaperAdapter;
import app.api.ApiRequestTask;
import app.api.ApiResponseListener;
import app.util.AdCallback;
import app.util.AdManager;
import app.util.AppConstants;
import app.util.AppUtils;
import app.util.GsonParser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Shows one category's wallpapers in two tabs, HD (wallpaperType "1", static endpoint) and live
 * ("2", live endpoint), filling one shared list and routing API replies back through onSuccess.
 */
public class WallpaperCategoryDetailActivity extends AppCompatActivity implements ApiResponseListener {

    @BindView(R.id.recyclerViewWallpaperCategory)
    public RecyclerView recyclerViewWallpaperCategory;

    @BindView(R.id.txtHDWallpaper)
    public TextView txtHDWallpaper;

    @BindView(R.id.txtLiveWallpaper)
    public TextView txtLiveWallpaper;

    @BindView(R.id.txtTitle)
    public TextView txtTitle;

    @BindView(R.id.txtDataNotFound)
    public TextView txtDataNotFound;

    @BindView(R.id.banner_container)
    public LinearLayout banner_container;

    public WallpaperAdapter wallpaperAdapter;
    /**
     * Both tabs use this one list. setupAdapter empties it and hands the new adapter this same
     * list object, and the response handlers append to it and then notify that adapter.
     */
    public ArrayList<StaticWallapaper> wallpapers = new ArrayList<>();
    /**
     * onRetryClicked reads this: "1" reloads the static endpoint, and any other value reloads the
     * live one.
     */
    public String wallpaperType = "1";
    /**
     * nextPage takes data.next from the latest OK reply. categoryId and categoryName come from the
     * "id" and "name" intent extras and are null if those extras are absent.
     */
    public String nextPage = "", categoryId = "", categoryName = "";
    /**
     * Sent as the page query parameter. Both tab branches reset it to 1, and the retry path reuses
     * its current value.
     */
    public int pageNumber = 1;
    /**
     * These hold the last URL built for each endpoint, and onSuccess matches incoming replies
     * against them. A new tab empties both, and a matched reply empties its own, so the reply to
     * an earlier tab, or a second reply to the same URL, matches nothing and is dropped.
     */
    public String liveRequestUrl = "", staticRequestUrl = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallpaper_category_detail);
        ButterKnife.bind(this);
        // Read before any load, since both request URLs embed categoryId.
        categoryId = getIntent().getStringExtra("id");
        categoryName = getIntent().getStringExtra("name");
        txtTitle.setText(categoryName);
        // Runs before the first request, so the grid and list exist and both stored URLs are empty
        // before any reply can arrive.
        setupAdapter();
        selectTab(txtHDWallpaper);
        loadStaticWallpapers();

        // banner ad below the list
        // The banner container is shown only once an ad loads and is collapsed when loading fails.
        new AdManager(WallpaperCategoryDetailActivity.this).loadFacebookBanner(banner_container, new AdCallback() {
            @Override
            public void onAdLoaded() {
                banner_container.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdFailed() {
                banner_container.setVisibility(View.GONE);

            }
        });
    }

    /**
     * selectTab disables the selected tab, so a click on the tab already shown does not reach this
     * method and does not reload.
     */
    @OnClick({R.id.backImg,R.id.txtHDWallpaper, R.id.txtLiveWallpaper})
    public void onClick(View view) {
        // Each tab branch keeps this order: set the type and page, restyle the tabs, then let
        // setupAdapter empty the list and both stored URLs. Only after that is the new request
        // made, so it stores a fresh URL and a reply still pending for the previous tab matches
        // nothing.
        switch (view.getId()) {
            case R.id.backImg:
                onBackPressed();
                break;

            case R.id.txtHDWallpaper:
                wallpaperType = "1";
                pageNumber = 1;
                selectTab(txtHDWallpaper);
                setupAdapter();
                loadStaticWallpapers();
                break;

            case R.id.txtLiveWallpaper:
                wallpaperType = "2";
                pageNumber = 1;
                selectTab(txtLiveWallpaper);
                setupAdapter();
                loadLiveWallpapers();
                break;
        }
    }

    /**
     * Both tabs first get the deselected background, black text and enabled state, and only then
     * is the given tab styled. Doing it the other way round would overwrite the selection. The
     * chosen tab is disabled so it cannot be clicked again while it is current.
     */
    public final void selectTab(TextView textView) {
        txtHDWallpaper.setBackgroundDrawable(getResources().getDrawable(R.drawable.deselect_home_wallpaper_back));
        txtLiveWallpaper.setBackgroundDrawable(getResources().getDrawable(R.drawable.deselect_home_wallpaper_back));
        txtHDWallpaper.setEnabled(true);
        txtLiveWallpaper.setEnabled(true);
        txtHDWallpaper.setTextColor(getResources().getColor(R.color.black));
        txtLiveWallpaper.setTextColor(getResources().getColor(R.color.black));
        textView.setBackgroundDrawable(getResources().getDrawable(R.drawable.select_wallpaper_back));
        textView.setTextColor(getResources().getColor(R.color.white));
        textView.setEnabled(false);
    }

    /**
     * Clearing both request URLs here is what makes onSuccess drop replies to requests made before
     * the reset. The adapter is rebuilt over the emptied list and attached with a new three-column
     * grid.
     */
    public void setupAdapter() {
        wallpapers.clear();
        liveRequestUrl = staticRequestUrl = "";
        wallpaperAdapter = new WallpaperAdapter(wallpapers, WallpaperCategoryDetailActivity.this, "activity");
        recyclerViewWallpaperCategory.setLayoutManager(new GridLayoutManager(WallpaperCategoryDetailActivity.this, 3));
        recyclerViewWallpaperCategory.setAdapter(wallpaperAdapter);
    }

    /**
     * The URL is stored before the request starts so onSuccess can recognise the reply. With
     * categoryId "12" and pageNumber 1 it is apiBaseUrl + "wp_live?id=12&page=1&pp=" + pageSize +
     * "&dir=desc". When offline, neither a request nor a progress dialog is made; a toast and the
     * retry dialog appear instead. Exceptions are only printed.
     */
    public void loadLiveWallpapers() {
        try {
            if (AppUtils.isNetworkAvailable(WallpaperCategoryDetailActivity.this)) {
                AppUtils.showProgressDialog(WallpaperCategoryDetailActivity.this);

                liveRequestUrl = AppConstants.apiBaseUrl + "wp_live?id=" + categoryId + "&page=" + pageNumber + "&pp=" + AppConstants.pageSize + "&dir=desc";

                new ApiRequestTask(WallpaperCategoryDetailActivity.this, liveRequestUrl, AppConstants.httpMethod, this);
            } else {
                AppUtils.showToast(WallpaperCategoryDetailActivity.this, getResources().getString(R.string.check_your_internet_connection));
                showRetryDialog();
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Follows the same flow as loadLiveWallpapers against the wp_static endpoint, keeping the URL
     * in staticRequestUrl; onCreate starts this load.
     */
    public void loadStaticWallpapers() {
        try {
            if (AppUtils.isNetworkAvailable(WallpaperCategoryDetailActivity.this)) {

                AppUtils.showProgressDialog(WallpaperCategoryDetailActivity.this);

                staticRequestUrl = AppConstants.apiBaseUrl + "wp_static?id=" + categoryId + "&page=" + pageNumber + "&pp=" + AppConstants.pageSize + "&dir=desc";

                new ApiRequestTask(WallpaperCategoryDetailActivity.this, staticRequestUrl, AppConstants.httpMethod, this);

            } else {
                AppUtils.showToast(WallpaperCategoryDetailActivity.this, getResources().getString(R.string.check_your_internet_connection));
                showRetryDialog();
            }

        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    @Override
    public void onSuccess(String result, String url) {
        // The URL is cleared before handling so a repeated reply for it matches nothing. The
        // progress dialog is hidden only for a matched reply, so a dropped stale reply leaves the
        // current request's dialog up.
        if (url.equalsIgnoreCase(staticRequestUrl)) {
            staticRequestUrl = "";
            AppUtils.hideProgressDialog();
            handleStaticResponse(result);
        }
        // Checked separately from the static branch. After each reset, the shown callers set only
        // one of the two URLs.
        if (url.equalsIgnoreCase(liveRequestUrl)) {
            liveRequestUrl = "";
            AppUtils.hideProgressDialog();
            handleLiveResponse(result);
        }
    }

    /**
     * Unlike onSuccess, this does not look at url. Any failed request hides the progress dialog
     * and shows the same toast, and the stored URLs are left unchanged.
     */
    @Override
    public void onError(String error, String url) {
        try {
            AppUtils.hideProgressDialog();
            AppUtils.showToast(WallpaperCategoryDetailActivity.this, getResources().getString(R.string.server_not_responding));
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Status "0" shows the server's message. statusOk stores data.next in nextPage and appends the
     * static_wp array to the shared list. statusBadRequest shows the empty-state text only when
     * nothing has been loaded yet, and other statuses reach only the log. A missing key makes the
     * JSON getters throw, which lands in the catch and shows the generic fetch error.
     */
    public void handleStaticResponse(String result) {
        try {
            if (!AppUtils.isEmpty(result)) {
                if (AppUtils.isValidJson(result)) {
                    JSONObject jsonObject = new JSONObject(result);
                    String status = jsonObject.getString("status");
                    if (status.equalsIgnoreCase("0")) {
                        AppUtils.showToast(WallpaperCategoryDetailActivity.this, jsonObject.getString("message"));
                    } else if (status.equalsIgnoreCase(AppConstants.statusOk)) {
                        JSONObject dataObject = jsonObject.getJSONObject("response").getJSONObject("data");
                        nextPage = dataObject.getString("next");
                        JSONArray jsonArray = dataObject.getJSONArray("static_wp");
                        // The empty-state text is hidden only on an OK reply. setupAdapter does
                        // not hide it, so after a tab switch it stays until such a reply arrives.
                        txtDataNotFound.setVisibility(View.GONE);
                        // This appends rather than replaces; only setupAdapter empties the list.
                        wallpapers.addAll(GsonParser.fromJson(jsonArray.toString(), new TypeToken<List<StaticWallapaper>>() {
                        }));
                        wallpaperAdapter.notifyDataSetChanged();
                    } else if (status.equalsIgnoreCase(AppConstants.statusBadRequest)) {
                        if (wallpapers.size() == 0) {
                            txtDataNotFound.setVisibility(View.VISIBLE);
                            txtDataNotFound.setText(R.string.NoStaticWallpaper);
                        }
                    }
                    Log.e("response", "handleVerifyAPIResponse:  " + result);
                } else {
                    AppUtils.showToast(WallpaperCategoryDetailActivity.this, getResources().getString(R.string.invalid_data_response));
                }
            } else {
                AppUtils.showToast(WallpaperCategoryDetailActivity.this, getResources().getString(R.string.error_while_fetching_data_from_server));
            }
        } catch (Exception exception) {
            AppUtils.showToast(WallpaperCategoryDetailActivity.this, getResources().getString(R.string.error_while_fetching_data_from_server));
            exception.printStackTrace();
        }
    }

    /**
     * Mirrors handleStaticResponse but reads the live_wp array, parses its items into the same
     * StaticWallapaper type and shows the live empty-state text.
     */
    public void handleLiveResponse(String result) {
        try {
            if (!AppUtils.isEmpty(result)) {
                if (AppUtils.isValidJson(result)) {
                    JSONObject jsonObject = new JSONObject(result);
                    String status = jsonObject.getString("status");
                    if (status.equalsIgnoreCase("0")) {
                        AppUtils.showToast(WallpaperCategoryDetailActivity.this, jsonObject.getString("message"));
                    } else if (status.equalsIgnoreCase(AppConstants.statusOk)) {

                        JSONObject dataObject = jsonObject.getJSONObject("response").getJSONObject("data");
                        nextPage = dataObject.getString("next");
                        txtDataNotFound.setVisibility(View.GONE);
                        JSONArray jsonArray = dataObject.getJSONArray("live_wp");
                        wallpapers.addAll(GsonParser.fromJson(jsonArray.toString(), new TypeToken<List<StaticWallapaper>>() {
                        }));
                        wallpaperAdapter.notifyDataSetChanged();
                    } else if (status.equalsIgnoreCase(AppConstants.statusBadRequest)) {
                        if (wallpapers.size() == 0) {
                            txtDataNotFound.setVisibility(View.VISIBLE);
                            txtDataNotFound.setText(R.string.no_live_wallpapaer);
                        }
                    }
                    Log.e("response", "handleVerifyAPIResponse:  " + result);
                } else {
                    AppUtils.showToast(WallpaperCategoryDetailActivity.this, getResources().getString(R.string.invalid_data_response));
                }
            } else {
                AppUtils.showToast(WallpaperCategoryDetailActivity.this, getResources().getString(R.string.error_while_fetching_data_from_server));
            }
        } catch (Exception exception) {
            AppUtils.showToast(WallpaperCategoryDetailActivity.this, getResources().getString(R.string.error_while_fetching_data_from_server));
            exception.printStackTrace();
        }
    }

    /**
     * Neither back nor a touch outside closes this dialog, so the retry button is its only exit.
     * Its window spans the screen width over a transparent background, and the status bar is
     * recoloured when it opens.
     */
    public void showRetryDialog() {
        final Dialog dialog;
        dialog = new Dialog(WallpaperCategoryDetailActivity.this, R.style.DialogTheme);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(AppUtils.inflateView(WallpaperCategoryDetailActivity.this, R.layout.retry_layout));
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        AppUtils.setStatusBarColor(WallpaperCategoryDetailActivity.this, getResources().getColor(R.color.white));
        ImageView btnReTry = dialog.findViewById(R.id.btnReTry);
        btnReTry.setOnClickListener(view -> {
            // The dialog is dismissed first so that, if the device is still offline, the new load
            // opens a fresh retry dialog rather than one on top of this.
            dialog.dismiss();
            onRetryClicked(view);
        });
        dialog.show();
    }

    /**
     * Reloads the current tab with the same pageNumber. The list is not emptied, so an OK reply
     * appends to whatever is already shown.
     */
    private void onRetryClicked(View view) {
        if (wallpaperType.equalsIgnoreCase("1")) {
            loadStaticWallpapers();
        } else {
            loadLiveWallpapers();
        }
    }
}

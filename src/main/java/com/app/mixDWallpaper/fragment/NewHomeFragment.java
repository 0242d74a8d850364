/*
 * Loads a page of static wallpapers from the server into a three-column grid, and offers a retry
 * dialog when offline. onCreateView binds the views, builds the adapter over the wallpapers list
 * and calls loadWallpapers. loadWallpapers builds the request URL from pageNumber and stores it in
 * requestUrl before sending. onSuccess handles only the reply whose URL matches that stored value,
 * and handleResponse appends the parsed wallpapers, records the next-page value and refreshes the
 * grid. The adapter is also given this fragment.
 */
package com.app.mixDWallpaper.fragment;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.mixDWallpaper.R;
import com.app.mixDWallpaper.model.StaticWallapaper;

import app.adapter.WallpaperAdapter;
import app.api.ApiRequestTask;
import app.api.ApiResponseListener;
import app.util.AppConstants;
import app.util.AppUtils;
import app.util.GsonParser;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class NewHomeFragment extends Fragment implements ApiResponseListener {

    @BindView(R.id.recyclerViewWallpaper)
    public RecyclerView recyclerViewWallpaper;
    public WallpaperAdapter wallpaperAdapter;
    /**
     * Owned here and handed to the adapter. handleResponse only appends, so items build up across
     * successful loads until setupRecycler clears them.
     */
    public ArrayList<StaticWallapaper> wallpapers = new ArrayList<>();
    /**
     * nextPage starts empty and holds the response's data.next string after each successful load.
     */
    public String wallpaperType = "1", nextPage = "";
    public int pageNumber = 1;
    /**
     * Stays empty until loadWallpapers builds the first URL, so onSuccess can't match any reply
     * before a request has been sent.
     */
    public String requestUrl = "";
    @BindView(R.id.txtDataNotFound)
    public TextView txtDataNotFound;
    public Dialog retryDialog;

    public NewHomeFragment() {
        // Required empty public constructor
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_new_home, container, false);
        ButterKnife.bind(this, view);
        setupRecycler();
        loadWallpapers();
        return view;
    }

    public void setupRecycler() {
        // A recreated view starts from an empty list, and the adapter is rebuilt around the same
        // list object.
        wallpapers.clear();
        wallpaperAdapter = new WallpaperAdapter(wallpapers, getContext(), this);
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 3);
        recyclerViewWallpaper.setLayoutManager(layoutManager);
        recyclerViewWallpaper.setAdapter(wallpaperAdapter);
    }

    public void loadWallpapers() {
        try {
            if (AppUtils.isNetworkAvailable(getContext())) {

                AppUtils.showProgressDialog(getContext());
                // With pageNumber 1, this is apiBaseUrl followed by
                // wp_static?id=0&page=1&pp=<pageSize>&order=random&dir=desc. onSuccess compares
                // replies against this same string, so it has to be stored before the request goes
                // out.
                requestUrl = AppConstants.apiBaseUrl + "wp_static?id=0&page=" + pageNumber + "&pp=" + AppConstants.pageSize + "&order=random&dir=desc";
                new ApiRequestTask(getContext(), requestUrl, AppConstants.httpMethod, this);

            } else {
                AppUtils.showToast(getContext(), getResources().getString(R.string.check_your_internet_connection));
                showRetryDialog();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSuccess(String response, String url) {
        // The case-insensitive match is against the most recently built URL only, so a reply for
        // any other URL is skipped.
        if (url.equalsIgnoreCase(requestUrl)) {
            AppUtils.hideProgressDialog();
            handleResponse(response);
        }
    }

    @Override
    public void onError(String error, String url) {
        // getResources throws once the fragment is detached, so the try stops a late error reply
        // from crashing the app.
        try {

            AppUtils.hideProgressDialog();
            AppUtils.showToast(getContext(), getResources().getString(R.string.server_not_responding));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * First checks that the body is non-empty, valid JSON, then branches on status. "0" toasts the
     * server's message. The OK status reads response.data, keeps its next value and appends its
     * static_wp array. The bad-request status shows the no-wallpaper text only if nothing has
     * loaded yet. Other statuses are only logged. A missing key throws into the catch, which shows
     * the generic fetch error.
     */
    public void handleResponse(String response) {
        try {
            if (!AppUtils.isEmpty(response)) {
                if (AppUtils.isValidJson(response)) {
                    JSONObject jsonObject = new JSONObject(response);
                    String status = jsonObject.getString("status");
                    if (status.equalsIgnoreCase("0")) {
                        AppUtils.showToast(getContext(), jsonObject.getString("message"));

                    } else if (status.equalsIgnoreCase(AppConstants.statusOk)) {
                        // The empty text is hidden before parsing, so if parsing fails it stays
                        // hidden while the catch shows a toast.
                        txtDataNotFound.setVisibility(View.GONE);
                        JSONObject data = jsonObject.getJSONObject("response").getJSONObject("data");
                        nextPage = data.getString("next");
                        JSONArray array = data.getJSONArray("static_wp");
                        // The TypeToken subclass carries the List<StaticWallapaper> type to Gson
                        // at runtime, which a plain class literal could not do.
                        wallpapers.addAll(GsonParser.fromJson(array.toString(), new TypeToken<List<StaticWallapaper>>() {
                        }));
                        wallpaperAdapter.notifyDataSetChanged();

                    } else if (status.equalsIgnoreCase(AppConstants.statusBadRequest) && wallpapers.size() == 0) {
                        txtDataNotFound.setVisibility(View.VISIBLE);
                        txtDataNotFound.setText(R.string.NoStaticWallpaper);
                    }
                    Log.e("response", "handleVerifyAPIResponse:  " + response);

                } else {
                    AppUtils.showToast(getContext(), getResources().getString(R.string.invalid_data_response));
                }

            } else {
                AppUtils.showToast(getContext(), getResources().getString(R.string.error_while_fetching_data_from_server));


            }
        } catch (Exception e) {
            AppUtils.showToast(getContext(), getResources().getString(R.string.error_while_fetching_data_from_server));
            e.printStackTrace();
        }
    }

    /**
     * Builds a non-cancelable, full-width dialog whose only control is the retry button. Each call
     * creates a fresh dialog and replaces the stored one.
     */
    public void showRetryDialog() {
        retryDialog = new Dialog(getContext(), R.style.DialogTheme);
        retryDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        retryDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        retryDialog.setContentView(AppUtils.inflateView(getContext(), R.layout.retry_layout));
        retryDialog.setCanceledOnTouchOutside(false);
        retryDialog.setCancelable(false);
        retryDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        AppUtils.setStatusBarColor(getContext(), getResources().getColor(R.color.white));
        ImageView btnReTry = retryDialog.findViewById(R.id.btnReTry);
        btnReTry.setOnClickListener(view1 -> onRetryClick(view1));
        retryDialog.show();
    }

    /**
     * Dismissing first and then reloading means that a retry while still offline puts up one new
     * dialog instead of stacking it on the old one.
     */
    private void onRetryClick(View view) {
        retryDialog.dismiss();
        loadWallpapers();
    }
}

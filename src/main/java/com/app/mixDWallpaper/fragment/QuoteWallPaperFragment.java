/*
 * Shows a 3-column grid of static wallpapers from the server and appends each successful reply to
 * one shared list. onCreateView binds the views, wraps the wallpapers list in an adapter and then
 * calls loadData, which builds requestUrl and starts an ApiRequestTask with the fragment as
 * listener. onSuccess passes only the reply for the current requestUrl to handleResponse, which
 * parses the JSON and notifies the adapter. Without a network, loadData opens a retry dialog whose
 * button calls loadData again.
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
import com.google.gson.reflect.TypeToken;

import app.adapter.WallpaperAdapter2;
import app.api.ApiRequestTask;
import app.api.ApiResponseListener;
import app.util.AppConstants;
import app.util.AppUtils;
import app.util.GsonParser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class QuoteWallPaperFragment extends Fragment implements ApiResponseListener {

    @BindView(R.id.recyclerViewWallpaper)
    public RecyclerView recyclerViewWallpaper;
    @BindView(R.id.txtDataNotFound)
    public TextView txtDataNotFound;

    public Dialog retryDialog;
    /**
     * Passed to the adapter in setupRecyclerView; handleResponse appends to it and then notifies
     * the adapter.
     */
    public ArrayList<StaticWallapaper> wallpapers = new ArrayList<>();
    public WallpaperAdapter2 quoteAdapter;
    /**
     * Rebuilt on every load and compared in onSuccess; responses for any other URL are ignored.
     */
    public String requestUrl = "";
    /**
     * Holds the data.next value of the last successful reply.
     */
    public String nextPage = "";
    /**
     * Inserted as the page parameter when loadData builds requestUrl.
     */
    public int pageNumber = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_quote_wall_paper, container, false);
        // Binding must come first, because setupRecyclerView uses recyclerViewWallpaper.
        ButterKnife.bind(this, view);
        // Runs before loadData because handleResponse calls quoteAdapter.notifyDataSetChanged, so
        // the adapter must exist.
        setupRecyclerView();
        loadData();
        return view;
    }

    /**
     * Closes the retry dialog and repeats the network check and request in loadData.
     */
    private void onRetryClicked(View view) {
        retryDialog.dismiss();
        loadData();
    }

    public void showRetryDialog() {
        retryDialog = new Dialog(getActivity(), R.style.DialogTheme);
        retryDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        retryDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        retryDialog.setContentView(AppUtils.inflateView(getActivity(), R.layout.retry_layout));
        // Neither back nor a touch outside closes the dialog, so the retry button is the way out.
        retryDialog.setCanceledOnTouchOutside(false);
        retryDialog.setCancelable(false);
        retryDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Sets the activity's status bar to white when the dialog appears.
        AppUtils.setStatusBarColor(getActivity(), this.getResources().getColor(R.color.white));

        ImageView btnReTry = retryDialog.findViewById(R.id.btnReTry);
        btnReTry.setOnClickListener(view1 -> onRetryClicked(view1));

        retryDialog.show();
    }

    /**
     * Branches on the status string: "0" shows the server's message, statusOk appends the
     * static_wp array from response.data, and statusBadRequest shows the empty-state text only if
     * no wallpapers are loaded yet. Other statuses reach only the log line. Empty or non-JSON
     * input, or a missing key that makes a getter throw, ends in a toast.
     */
    public void handleResponse(String response) {
        try {
            if (!AppUtils.isEmpty(response)) {
                if (AppUtils.isValidJson(response)) {
                    JSONObject jsonObject = new JSONObject(response);
                    String status = jsonObject.getString("status");
                    if (status.equalsIgnoreCase("0")) {
                        AppUtils.showToast(getActivity(), jsonObject.getString("message"));
                    } else if (status.equalsIgnoreCase(AppConstants.statusOk)) {
                        txtDataNotFound.setVisibility(View.GONE);
                        JSONObject jsonResponse = jsonObject.getJSONObject("response");
                        JSONObject data = jsonResponse.getJSONObject("data");
                        nextPage = data.getString("next");
                        JSONArray dataArray = data.getJSONArray("static_wp");
                        // Items are appended, not replaced: with 3 wallpapers shown and 2 in
                        // static_wp, the list holds 5 before the adapter is notified.
                        wallpapers.addAll(GsonParser.fromJson(
                                dataArray.toString(), new TypeToken<List<StaticWallapaper>>() {
                                }));

                        quoteAdapter.notifyDataSetChanged();
                    } else if (status.equalsIgnoreCase(AppConstants.statusBadRequest)) {
                        // Rows from an earlier page stay; the message only fills an empty grid.
                        if (wallpapers.size() == 0) {
                            txtDataNotFound.setVisibility(View.VISIBLE);
                            txtDataNotFound.setText(R.string.NoTodayWallpaper);
                        }

                    }

                    Log.e("response", "handleVerifyAPIResponse:  " + response);
                } else {
                    AppUtils.showToast(getActivity(),
                            getResources().getString(R.string.invalid_data_response));
                }

            } else {
                AppUtils.showToast(getActivity(), getResources().getString(R.string.error_while_fetching_data_from_server));
            }
        } catch (Exception e) {
            AppUtils.showToast(getActivity(), getResources().getString(R.string.error_while_fetching_data_from_server));
            e.printStackTrace();
        }

    }


    public void setupRecyclerView() {
        // The adapter gets the list that handleResponse fills later, and the fragment itself.
        quoteAdapter = new WallpaperAdapter2(wallpapers, getActivity(), this);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 3);
        recyclerViewWallpaper.setLayoutManager(gridLayoutManager);
        recyclerViewWallpaper.setAdapter(quoteAdapter);
    }

    public void loadData() {
        try {
            // Offline, no request is sent; the user gets a toast and the retry dialog.
            if (AppUtils.isNetworkAvailable(getActivity())) {
                AppUtils.showProgressDialog(getActivity());
                // With pageNumber 1 this is apiBaseUrl + "wp_static?id=43&page=1&pp=" + pageSize +
                // "&order=random&dir=desc". It is assigned before the request so onSuccess can
                // match it.
                requestUrl = AppConstants.apiBaseUrl + "wp_static?id=43&page=" + pageNumber + "&pp=" + AppConstants.pageSize + "&order=random&dir=desc";
                new ApiRequestTask(getActivity(), requestUrl, AppConstants.httpMethod, this);
            } else {
                AppUtils.showToast(getActivity(), getResources().getString(R.string.check_your_internet_connection));
                showRetryDialog();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onSuccess(String response, String url) {
        // Replies for any URL other than the latest requestUrl are dropped and do not hide the
        // progress dialog.
        if (url.equalsIgnoreCase(requestUrl)) {
            AppUtils.hideProgressDialog();
            handleResponse(response);
        }

    }

    @Override
    public void onError(String errorData, String url) {
        try {
            AppUtils.hideProgressDialog();
            AppUtils.showToast(getActivity(), getResources().getString(R.string.server_not_responding));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}

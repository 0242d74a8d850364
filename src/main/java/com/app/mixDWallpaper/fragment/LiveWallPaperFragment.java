/*
 * Loads live wallpapers from the API into a three-column grid. onCreateView binds the views,
 * empties the list and attaches a WallpaperAdapter over it. loadWallpapers then sends the wp_live
 * request when a network is available, or shows a retry dialog. onSuccess passes only the reply
 * for the latest URL to handleResponse. That method checks the status field, appends the live_wp
 * items to the shared list and refreshes the adapter, or shows a toast or the empty-state text.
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
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.mixDWallpaper.R;
import com.app.mixDWallpaper.model.StaticWallapaper;
import com.google.gson.reflect.TypeToken;

import app.adapter.WallpaperAdapter;
import app.api.ApiRequestTask;
import app.api.ApiResponseListener;
import app.util.AppConstants;
import app.util.AppUtils;
import app.util.GsonParser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class LiveWallPaperFragment extends Fragment implements ApiResponseListener {

    /**
     * requestUrl holds the last URL sent, and onSuccess compares against it. nextPage stores
     * the server's "next" value.
     */
    public String wallpaperType = "2", nextPage = "", requestUrl = "";
    public ArrayList<StaticWallapaper> wallpapers = new ArrayList<StaticWallapaper>();
    public WallpaperAdapter adapter;
    @BindView(R.id.txtDataNotFound)
    public TextView txtDataNotFound;
    public Dialog retryDialog;
    @BindView(R.id.recyclerViewWallpaper)
    public RecyclerView recyclerViewWallpaper;
    public int pageNumber = 1;

    public LiveWallPaperFragment() {

    }

    /**
     * Closes the dialog before requesting again, so a second offline attempt opens a fresh dialog
     * rather than stacking on this one.
     */
    private void onRetryClick(View view) {
        retryDialog.dismiss();
        loadWallpapers();
    }

    public void showRetryDialog() {

        // Every call builds a new dialog and overwrites retryDialog; it cannot be cancelled or
        // closed by an outside touch, so only the retry button dismisses it.
        retryDialog = new Dialog(getActivity(), R.style.DialogTheme);
        retryDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        retryDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        retryDialog.setContentView(AppUtils.inflateView(getActivity(), R.layout.retry_layout));
        retryDialog.setCanceledOnTouchOutside(false);
        retryDialog.setCancelable(false);
        retryDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
        AppUtils.setStatusBarColor(getActivity(), getResources().getColor(R.color.white));

        ImageView btnRetry = retryDialog.findViewById(R.id.btnReTry);
        btnRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onRetryClick(view);
            }
        });
        retryDialog.show();
    }

    public void handleResponse(String response) {
        try {
            FragmentActivity context;
            String message;
            // Empty and non-JSON replies each set a context and message that the single toast
            // after this block shows.
            if (!AppUtils.isEmpty(response)) {
                if (AppUtils.isValidJson(response)) {
                    JSONObject jsonObject = new JSONObject(response);
                    String status = jsonObject.getString("status");
                    // Status 0 shows the server's message; status values are compared ignoring
                    // case, against AppConstants for success and bad request.
                    if (status.equalsIgnoreCase("0")) {
                        message = jsonObject.getString("message");
                        AppUtils.showToast(getActivity(), message);
                    } else if (status.equalsIgnoreCase(AppConstants.statusOk)) {
                        txtDataNotFound.setVisibility(View.GONE);
                        JSONObject jsonResponse = jsonObject.getJSONObject("response");
                        JSONObject data = jsonResponse.getJSONObject("data");
                        // next is read with getString, so a missing key throws and lands in the
                        // catch that shows the fetching error toast.
                        nextPage = data.getString("next");
                        JSONArray dataArray = data.getJSONArray("live_wp");

                        // Items are appended, not replaced, so the list grows across responses
                        // until setupRecyclerView clears it.
                        wallpapers.addAll(GsonParser.fromJson(dataArray.toString(),
                                new TypeToken<List<StaticWallapaper>>() {
                                }));

                        adapter.notifyDataSetChanged();

                    } else if (status.equalsIgnoreCase(AppConstants.statusBadRequest)) {
                        // The empty-state text shows only when nothing has been loaded yet, so a
                        // bad request after earlier pages leaves the grid as it is.
                        if (wallpapers.size() == 0) {
                            txtDataNotFound.setVisibility(View.VISIBLE);
                            txtDataNotFound.setText(R.string.no_live_wallpapaer);
                        }
                    }
                    // Every valid JSON reply returns here, including unknown status values, so the
                    // shared toast below never runs for them.
                    Log.e("response", "handleVerifyAPIResponse:  " + response);
                    return;
                } else {
                    context = getActivity();
                    message = getResources().getString(R.string.invalid_data_response);
                }
            } else {
                context = getActivity();
                message = getResources().getString(R.string.error_while_fetching_data_from_server);
            }
            AppUtils.showToast(context, message);
        } catch (Exception exception) {
            AppUtils.showToast(getActivity(), getResources().getString(R.string.error_while_fetching_data_from_server));
            exception.printStackTrace();
        }
    }

    public void setupRecyclerView() {
        // Clearing first means a recreated view starts empty; the same list object is then handed
        // to the adapter and later appended to by handleResponse.
        wallpapers.clear();
        adapter = new WallpaperAdapter(wallpapers, getActivity(), this);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 3);
        recyclerViewWallpaper.setLayoutManager(gridLayoutManager);
        recyclerViewWallpaper.setAdapter(adapter);
    }

    public void loadWallpapers() {
        try {
            if (AppUtils.isNetworkAvailable(getActivity())) {
                AppUtils.showProgressDialog(getActivity());
                // With pageNumber 1, the URL is the API base followed by wp_live?id=0&page=1&pp=,
                // then the page size, then &order=random&dir=desc.
                requestUrl = AppConstants.apiBaseUrl + "wp_live?id=0&page="
                        + pageNumber + "&pp=" + AppConstants.pageSize + "&order=random&dir=desc";
                // The task is not kept. Its result arrives in onSuccess or onError, with from
                // set to this URL.
                new ApiRequestTask(getActivity(), requestUrl,
                        AppConstants.httpMethod, this);
            } else {
                AppUtils.showToast(getActivity(), getResources().getString(R.string.check_your_internet_connection));
                showRetryDialog();
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_live_wall_paper, container, false);
        ButterKnife.bind(this, view);
        setupRecyclerView();
        loadWallpapers();
        return view;
    }

    @Override
    public void onSuccess(String result, String from) {
        // A reply whose from value differs from the latest requestUrl, ignoring case, is dropped
        // without touching the progress dialog or the list.
        if (from.equalsIgnoreCase(requestUrl)) {
            AppUtils.hideProgressDialog();
            handleResponse(result);
        }
    }

    @Override
    public void onError(String message, String from) {
        // Unlike onSuccess, errors are not filtered by URL; any error hides the progress dialog
        // and shows the server-not-responding toast.
        try {
            AppUtils.hideProgressDialog();
            AppUtils.showToast(getActivity(), getResources().getString(R.string.server_not_responding));
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }
}

/*
 * Shows one music category as a vertical list, filled from the API. onCreate reads the category
 * extras, builds the adapter over musicList, then calls requestMusicList. That method builds a
 * URL, stores it in pendingRequestUrl and starts ApiRequestTask with this activity as the
 * listener. onSuccess accepts only a response whose URL matches the pending one and passes it to
 * handleMusicListResponse, which parses it and appends to musicList. When offline, a
 * non-cancelable retry dialog re-runs the request. The banner container is shown or hidden
 * according to the ad result.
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

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.mixDWallpaper.R;
import com.app.mixDWallpaper.model.MusicListDetails;
import com.google.gson.reflect.TypeToken;

import app.adapter.MusicListAdapter;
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
 * Lists the music of one category, identified by the extras "id" and "name", loading pages from the
 * API into musicList.
 */
public class RingtoneDetailsActivity extends AppCompatActivity implements ApiResponseListener {

    @BindView(R.id.recyclerViewMusicList)
    public RecyclerView recyclerViewMusicList;

    @BindView(R.id.banner_container)
    public LinearLayout banner_container;


    @BindView(R.id.txtTitle)
    public TextView txtTitle;
    public MusicListAdapter adapter;
    public ArrayList<MusicListDetails> musicList = new ArrayList<>();
    /**
     * These start as empty strings. categoryId and categoryName are overwritten from the extras in
     * onCreate and become null if an extra is missing.
     */
    public String categoryId = "", categoryName = "", pendingRequestUrl = "", nextPage = "";
    public Dialog retryDialog;
    /**
     * Sent as the page query parameter, starting at 1.
     */
    public int page = 1;

    /**
     * Dismisses the dialog and retries at once without checking connectivity. If the device is
     * still offline, requestMusicList shows a fresh retry dialog.
     */
    private void onRetryClick(View view) {
        retryDialog.dismiss();
        requestMusicList();
    }

    @OnClick(R.id.backImg)
    public void onClick(View view) {
        if (view.getId() == R.id.backImg) {
            onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ringtone_details);
        ButterKnife.bind(this);
        categoryId = getIntent().getStringExtra("id");
        categoryName = getIntent().getStringExtra("name");
        txtTitle.setText(categoryName);
        // The adapter must exist before the first response arrives, since handleMusicListResponse
        // refreshes it.
        setupRecyclerView();
        requestMusicList();


        // The container is shown only once an ad has loaded and hidden on failure, so no space is
        // taken without an ad.
        new AdManager(this).loadFacebookBanner(banner_container, new AdCallback() {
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

    public void showNoInternetDialog() {
        retryDialog = new Dialog(this, R.style.DialogTheme);
        retryDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        retryDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        retryDialog.setContentView(AppUtils.inflateView(this, R.layout.retry_layout));
        retryDialog.setCanceledOnTouchOutside(false);
        retryDialog.setCancelable(false);
        retryDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        AppUtils.setStatusBarColor(this, getResources().getColor(R.color.white));
        ImageView ivReTry = retryDialog.findViewById(R.id.btnReTry);
        ivReTry.setOnClickListener(this::onRetryClick);
        retryDialog.show();
    }

    /**
     * Expects JSON shaped as status, message, and response.data with next and a music array.
     * Status "0" shows the server's message. The statusOk value appends the parsed tracks and
     * refreshes the adapter. Other statuses change nothing. Empty or non-JSON input, or any
     * missing key (the get calls throw JSONException), ends in an error toast.
     */
    public void handleMusicListResponse(String response) {
        try {
            if (!AppUtils.isEmpty(response)) {
                if (AppUtils.isValidJson(response)) {
                    JSONObject jsonObject = new JSONObject(response);
                    String status = jsonObject.getString("status");
                    if (status.equalsIgnoreCase("0")) {
                        AppUtils.showToast(this, jsonObject.getString("message"));
                    } else if (status.equalsIgnoreCase(AppConstants.statusOk)) {
                        JSONObject body = jsonObject.getJSONObject("response");
                        JSONObject dataObj = body.getJSONObject("data");
                        nextPage = dataObj.getString("next");
                        JSONArray dataArray = dataObj.getJSONArray("music");
                        // Gson turns the music array into MusicListDetails objects. addAll appends
                        // rather than replaces, so a repeated request adds its items after the
                        // earlier ones, duplicates included.
                        musicList.addAll(GsonParser.fromJson(dataArray.toString(), new TypeToken<List<MusicListDetails>>() {
                        }));
                        adapter.notifyDataSetChanged();
                    } else if (status.equalsIgnoreCase("6")) {

                    }
                    Log.e("response", "handleVerifyAPIResponse:  " + response);
                } else {
                    AppUtils.showToast(this, getResources().getString(R.string.invalid_data_response));
                }
            } else {
                AppUtils.showToast(this, getResources().getString(R.string.error_while_fetching_data_from_server));
            }
        } catch (Exception e) {
            AppUtils.showToast(this, getResources().getString(R.string.error_while_fetching_data_from_server));
            e.printStackTrace();
        }
    }

    /**
     * musicList is passed to the adapter, and handleMusicListResponse adds to this same list before
     * calling notifyDataSetChanged.
     */
    public void setupRecyclerView() {
        adapter = new MusicListAdapter(musicList, this);
        recyclerViewMusicList.setLayoutManager(new LinearLayoutManager(this));
        recyclerViewMusicList.setAdapter(adapter);
    }

    public void requestMusicList() {
        try {
            if (AppUtils.isNetworkAvailable(this)) {
                // The progress dialog is hidden by onSuccess only for the matching URL, and by
                // onError for any URL.
                AppUtils.showProgressDialog(this);
                // For example, with categoryId 12 and page 1 the URL is apiBaseUrl +
                // "music?id=12&page=1&pp=" + pageSize + "&dir=desc". The exact string is stored so
                // onSuccess can compare against it.
                pendingRequestUrl = AppConstants.apiBaseUrl + "music" + "?id=" + categoryId + "&page=" + page + "&pp=" + AppConstants.pageSize + "&dir=desc";
                // Constructing the task starts the request; the result comes back through
                // onSuccess or onError on this activity.
                new ApiRequestTask(RingtoneDetailsActivity.this, pendingRequestUrl, AppConstants.httpMethod, this);
            } else {
                AppUtils.showToast(this, getResources().getString(R.string.check_your_internet_connection));
                showNoInternetDialog();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSuccess(String response, String requestUrl) {
        // A response for any other URL is dropped, and the progress dialog is not hidden for it.
        if (requestUrl.equalsIgnoreCase(pendingRequestUrl)) {
            AppUtils.hideProgressDialog();
            handleMusicListResponse(response);
        }
    }

    @Override
    public void onError(String error, String requestUrl) {
        // Any request error hides the progress dialog and shows a generic toast. Unlike the
        // offline path, no retry dialog is offered.
        try {
            AppUtils.hideProgressDialog();
            AppUtils.showToast(this, getResources().getString(R.string.server_not_responding));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

/*
 * Loads wallpaper categories from the wp_category endpoint and shows them in a 2-column grid.
 * onCreateView binds the views, clears the categories list and wraps it in an adapter, then calls
 * loadData, which starts an ApiRequestTask with this fragment as listener. onSuccess sends replies
 * for requestUrl to handleResponse, which appends the parsed categories and refreshes the grid.
 * Without a network, a retry dialog offers another loadData call.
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
import com.app.mixDWallpaper.adapter.WallPaperCategoryAdapter;
import com.app.mixDWallpaper.model.CategoryWallPapar;
import com.google.gson.reflect.TypeToken;

import app.api.ApiRequestTask;
import app.api.ApiResponseListener;
import app.util.AppConstants;
import app.util.AppUtils;
import app.util.GsonParser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class WallpaperCategoryFragment extends Fragment implements ApiResponseListener {

    @BindView(R.id.recyclerViewWallpaper)
    public RecyclerView recyclerViewWallpaper;
    @BindView(R.id.txtDataNotFound)
    public TextView txtDataNotFound;

    /**
     * Filled by handleResponse and shown by the adapter built over it in setupRecyclerView.
     */
    public ArrayList<CategoryWallPapar> categories = new ArrayList<>();
    public WallPaperCategoryAdapter categoryAdapter;
    public Dialog retryDialog;

    //Server URL
    public String requestUrl = AppConstants.apiBaseUrl + "wp_category";


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_wallpaper_category, container, false);
        ButterKnife.bind(this, view);
        // Runs after setupRecyclerView, so categoryAdapter exists when handleResponse notifies it.
        setupRecyclerView();
        loadData();
        return view;
    }

    /**
     * Dismisses the retry dialog and repeats loadData.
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
        retryDialog.setCanceledOnTouchOutside(false);
        // Back and outside touches cannot close the dialog; only the retry button does.
        retryDialog.setCancelable(false);
        retryDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Makes the status bar white as the dialog opens.
        AppUtils.setStatusBarColor(getActivity(), this.getResources().getColor(R.color.white));

        ImageView btnReTry = retryDialog.findViewById(R.id.btnReTry);
        btnReTry.setOnClickListener(view1 -> onRetryClicked(view1));
        retryDialog.show();
    }

    /**
     * Picks a branch by status: "0" toasts the server's message, statusOk appends the
     * response.category array, and statusBadRequest shows the no-wallpaper text only when no
     * categories are loaded. Other statuses reach only the log call. Empty or non-JSON input, or a
     * JSONException from a missing key, ends in the generic error toast.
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
                        JSONObject jsonResponse = jsonObject.getJSONObject("response");
                        JSONArray categoryArray = jsonResponse.getJSONArray("category");
                        // The empty-state text is hidden only after both getters succeed, so a
                        // reply without category leaves it as it was.
                        txtDataNotFound.setVisibility(View.GONE);
                        // Appends rather than replaces: 2 loaded categories plus 5 in the reply
                        // give 7 rows.
                        categories.addAll(GsonParser.fromJson(
                                categoryArray.toString(), new TypeToken<List<CategoryWallPapar>>() {
                                }));
                        categoryAdapter.notifyDataSetChanged();

                    } else if (status.equalsIgnoreCase(AppConstants.statusBadRequest)) {
                        if (categories.size() == 0) {
                            txtDataNotFound.setVisibility(View.VISIBLE);
                            txtDataNotFound.setText(R.string.NoWallpaper);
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
        // A recreated view reloads the whole list, so the old categories go first.
        categories.clear();
        // This adapter gets the list and the activity, but not the fragment.
        categoryAdapter = new WallPaperCategoryAdapter(categories, getActivity());
        // Span count 2 puts two categories on each row.
        recyclerViewWallpaper.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        recyclerViewWallpaper.setAdapter(categoryAdapter);
    }

    public void loadData() {
        try {
            // Offline, the request is skipped and a toast and the retry dialog appear instead.
            if (AppUtils.isNetworkAvailable(getActivity())) {
                AppUtils.showProgressDialog(getActivity());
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
        // Replies for other URLs are ignored and do not hide the progress dialog.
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

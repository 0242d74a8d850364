/*
 * Shows music categories from the server in a vertical list, and offers a retry dialog when
 * offline. onCreateView binds the views, builds the adapter over the categories list and starts
 * loadCategories. loadCategories shows a progress dialog and sends one request to a fixed URL,
 * with this fragment as the listener. onSuccess hands the body to handleResponse only when the
 * reply is for that URL, and handleResponse reads a status field to toast a message, append parsed
 * categories or show the empty-state text. Without a network, a non-cancelable dialog offers a
 * retry that calls loadCategories again.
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.mixDWallpaper.R;
import com.app.mixDWallpaper.model.MusicCategory;

import app.adapter.CategoryAdapter;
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

public class MusicCategoryFragment extends Fragment implements ApiResponseListener {

    @BindView(R.id.recyclerViewMusic)
    public RecyclerView recyclerViewMusic;
    /**
     * The adapter built in setupRecycler is given this list. handleResponse appends to it and then
     * notifies the adapter; it never replaces the list.
     */
    public ArrayList<MusicCategory> categories=new ArrayList<>();
    public CategoryAdapter categoryAdapter;
    @BindView(R.id.txtDataNotFound)
    public TextView txtDataNotFound;
    /**
     * Set once when the fragment is constructed. It is used both to send the request and to
     * recognise the reply in onSuccess.
     */
    public String requestUrl = AppConstants.apiBaseUrl + "music_category";
    /**
     * A new dialog is built on each offline attempt, so this field holds only the latest one,
     * which onRetryClick dismisses.
     */
    public Dialog retryDialog;

    public MusicCategoryFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_music_category, container, false);
        ButterKnife.bind(this, view);
        setupRecycler();
        // The adapter has to exist before loading starts, because handleResponse notifies it.
        loadCategories();
        return view;
    }

    public void setupRecycler(){
        // A recreated view reloads the whole list, so the old categories go first.
        categories.clear();
        categoryAdapter=new CategoryAdapter(categories,getContext());
        recyclerViewMusic.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerViewMusic.setAdapter(categoryAdapter);
    }

    @Override
    public void onSuccess(String response, String url) {
        // Replies for any other URL are ignored, and only a matching reply hides the progress
        // dialog.
        if(url.equalsIgnoreCase(requestUrl)){
            AppUtils.hideProgressDialog();
            handleResponse(response);
        }
    }

    @Override
    public void onError(String error, String url) {
        // getResources throws once the fragment is no longer attached, so the catch stops a late
        // error reply from crashing the app.
        try {

            AppUtils.hideProgressDialog();
            AppUtils.showToast(getContext(), getResources().getString(R.string.server_not_responding));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Checks run in order: empty body, then JSON syntax, then the status field. Status "0" toasts
     * the server's message, and the OK status hides the empty text and appends the
     * response.category array. The bad-request status shows the empty text only while the list is
     * still empty, and any other status changes nothing on screen. A missing key throws into the
     * catch, which shows the generic fetch error.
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
                        JSONArray array=jsonObject.getJSONObject("response").getJSONArray("category");
                        txtDataNotFound.setVisibility(View.GONE);
                        // The anonymous TypeToken keeps the List<MusicCategory> element type for
                        // Gson, which a plain class literal would lose.
                        categories.addAll(GsonParser.fromJson(array.toString(),new TypeToken<List<MusicCategory>>(){}));
                        categoryAdapter.notifyDataSetChanged();

                    }else if(status.equalsIgnoreCase(AppConstants.statusBadRequest)&&categories.size()==0){
                        txtDataNotFound.setVisibility(View.VISIBLE);
                        txtDataNotFound.setText(R.string.NoTodayWallpaper);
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

    public void loadCategories() {
        try {
            // When offline, nothing is requested; the user gets a toast and also the retry dialog.
            if (AppUtils.isNetworkAvailable(getContext())) {

                AppUtils.showProgressDialog(getContext());
                new ApiRequestTask(getContext(), requestUrl, AppConstants.httpMethod, this);

            } else {
                AppUtils.showToast(getContext(), getResources().getString(R.string.check_your_internet_connection));
                showRetryDialog();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Back presses and taps outside can't close the dialog, so its retry button is the only way
     * out. The window is transparent, fills the width and wraps its content height.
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
     * Dismisses the current dialog before loading again. If the device is still offline,
     * loadCategories builds a new dialog, so only one is on screen at a time.
     */
    private void onRetryClick(View view) {
        retryDialog.dismiss();
        loadCategories();
    }

}

/*
 * Decides at launch whether to send the device's push token to the server before moving on to
 * MainActivity. onCreate reads the token and the ANDROID_ID; with no token, or with the saved
 * success flag already set, it moves on after 100 ms, and otherwise it builds apiUrl and calls
 * registerToken. An ok reply saves the flag and moves on, while no network or a failed request
 * opens the retry dialog, whose button sends the same request again. Each path to MainActivity
 * finishes this screen, so back does not return to it.
 */
package com.app.mixDWallpaper.ui;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.app.mixDWallpaper.R;
import com.google.firebase.FirebaseApp;
import com.google.firebase.iid.FirebaseInstanceId;

import app.api.ApiRequestTask;
import app.api.ApiResponseListener;
import app.util.AppConstants;
import app.util.AppUtils;
import app.util.PrefsHelper;

import org.json.JSONObject;

/**
 * Splash screen: registers the device's Firebase token with the server
 * once, then opens the main screen.
 */
public class SplashActivity extends AppCompatActivity implements ApiResponseListener {

    /**
     * Main-thread handler for the 100 ms delayed moves to MainActivity.
     */
    public final Handler handler = new Handler();
    public TextView versionText;
    public String appVersion;
    /**
     * Set only on the registration branch of onCreate; onSuccess compares reply URLs against it,
     * and registerToken reuses it on each retry.
     */
    public String apiUrl = "";
    /**
     * Replaced with a new instance on each showRetryDialog call.
     */
    public Dialog retryDialog;

    /**
     * show retry dialog for no internet
     */
    public void showRetryDialog() {
        retryDialog = new Dialog(this, R.style.DialogTheme);
        retryDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        retryDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        retryDialog.setContentView(AppUtils.inflateView(this, R.layout.retry_layout));


        // A touch outside or the back key closes it without sending the request again.
        retryDialog.setCanceledOnTouchOutside(true);
        retryDialog.setCancelable(true);
        retryDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        AppUtils.setStatusBarColor(this, getResources().getColor(R.color.white));

        ImageView btnReTry = retryDialog.findViewById(R.id.btnReTry);
        btnReTry.setOnClickListener(this::dismissRetryAndReconnect);

        retryDialog.show();
    }

    /**
     * dismiss retry dialog and
     * again call api
     */
    private void dismissRetryAndReconnect(View view) {
        // Closes the dialog without checking the network; if the device is still offline,
        // registerToken opens a new one.
        retryDialog.dismiss();
        registerToken();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        FirebaseApp.initializeApp(this);
        // getToken can return null before a token exists; that case skips registration below.
        String deviceToken = FirebaseInstanceId.getInstance().getToken();
        // Sent to the server in the apns_token parameter of the registration URL.
        String deviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        Log.e("deviceToken", "onCreate: " + deviceToken);
        versionText = findViewById(R.id.versionName);

        // A fixed text, not read from the installed package.
        appVersion = "2.3";
        versionText.setText("Version " + appVersion);

        if (deviceToken != null && !TextUtils.isEmpty(deviceToken)) {
            // The flag is written only after an ok reply, so registration is tried on each launch
            // until one succeeds.
            if (!PrefsHelper.getBoolean(this, "is_notification_api_success", false)) {
                Log.e("FirstTime", "onCreate: ");
                apiUrl = AppConstants.apiBaseUrl + "insert-token?firebase_token=" + deviceToken + "&apns_token=" + deviceId + "&device_type=android";
                registerToken();
            } else {
                Log.e("Sucess", "onCreate: ");
                handler.postDelayed(() -> navigateToMainOnSuccess(), 100);
            }
        } else {
            handler.postDelayed(() -> navigateToMainNoToken(), 100);
        }
    }

    /**
     * Status "0" only shows the server's message and stays on this screen; ok saves the flag, and
     * bad request or any other status moves on to MainActivity after 100 ms. Empty or invalid
     * replies and parse errors also stay here after a toast.
     */
    public void handleNotificationResponse(String response) {
        try {
            if (!AppUtils.isEmpty(response)) {
                if (AppUtils.isValidJson(response)) {
                    JSONObject jsonObject = new JSONObject(response);
                    String statusCode = jsonObject.getString("status");
                    if (statusCode.equalsIgnoreCase("0")) {
                        AppUtils.showToast(this, jsonObject.getString("message"));
                    } else if (statusCode.equalsIgnoreCase(AppConstants.statusOk)) {
                        PrefsHelper.putBoolean(this, "is_notification_api_success", true);
                        handler.postDelayed(() -> navigateToMainFromNotification(), 100);
                    } else if (statusCode.equalsIgnoreCase(AppConstants.statusBadRequest)) {
                        handler.postDelayed(() -> navigateToMainOnBadRequest(), 100);
                    } else {
                        handler.postDelayed(() -> navigateToMainDefault(), 100);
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

    public void registerToken() {
        try {
            if (AppUtils.isNetworkAvailable(this)) {
                // Hidden again in onSuccess or onError.
                AppUtils.showProgressDialog(this);
                new ApiRequestTask(this,
                        apiUrl, AppConstants.httpMethod, this);
            } else {
                showRetryDialog();
                AppUtils.showToast(this, getResources().getString(R.string.check_your_internet_connection));

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSuccess(String result, String url) {
        // Replies are matched by URL, ignoring case; any other reply is ignored, and the progress
        // dialog then stays up.
        if (url.equalsIgnoreCase(apiUrl)) {
            AppUtils.hideProgressDialog();
            handleNotificationResponse(result);
        }
    }

    @Override
    public void onError(String errorMessage, String url) {
        try {
            AppUtils.hideProgressDialog();
            // As when offline: the retry dialog sends the registration again.
            showRetryDialog();
            AppUtils.showToast(this, getResources().getString(R.string.server_not_responding));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The five navigate methods are identical, and each is called from one branch only.
     */
    private void navigateToMainFromNotification() {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    private void navigateToMainOnBadRequest() {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    private void navigateToMainNoToken() {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    private void navigateToMainDefault() {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    private void navigateToMainOnSuccess() {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}

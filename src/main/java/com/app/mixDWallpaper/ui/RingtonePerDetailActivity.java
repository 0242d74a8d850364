/*
 * Plays one ringtone streamed from the URL passed in the launching Intent, and lets the user like
 * it or download it and set it as the device's default sound. onCreate reads the Intent extras,
 * builds three server action URLs from the item id and reports a view. onResume prepares the
 * shared MediaPlayer, and the play button starts it along with a 50 ms loop that moves the seek
 * bar and time label. Like and download taps call the server, and onSuccess routes each reply by
 * comparing its URL with the stored ones; only an ok download reply starts the file download.
 */
package com.app.mixDWallpaper.ui;

import android.Manifest;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.mixDWallpaper.R;
import com.bumptech.glide.Glide;

import app.api.ApiRequestTask;
import app.api.ApiResponseListener;
import app.util.AppConstants;
import app.util.AppUtils;
import com.downloader.OnDownloadListener;
import com.downloader.PRDownloader;
import com.downloader.PRDownloaderConfig;

import java.io.File;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public class RingtonePerDetailActivity extends AppCompatActivity implements ApiResponseListener {

    /**
     * Filled by ButterKnife.bind in onCreate through the generated binding class; these fields are
     * null before that call.
     */
    @BindView(R.id.favImg)
    public ImageView favImg;
    @BindView(R.id.pauseImg)
    public ImageView pauseImg;
    @BindView(R.id.txtName)
    public TextView txtName;
    @BindView(R.id.seekBar)
    public SeekBar seekBar;
    @BindView(R.id.txtEndTime)
    public TextView txtEndTime;
    @BindView(R.id.txtStartTime)
    public TextView txtStartTime;

    /**
     * Replaced with a new instance on each showRetryDialog call.
     */
    public Dialog dialog;

    /**
     * Set in onCreate from the Intent extras "url", "id" and "name".
     */
    public String audioUrl = "", itemId = "", ringtoneName = "";

    /**
     * Shared player: onStop swaps in a new unprepared instance, and onBackPressed sets the field
     * to null before finishing.
     */
    public MediaPlayer mediaPlayer = new MediaPlayer();
    /**
     * 0 while paused or not yet started, 1 while playing; the play button checks it to choose
     * between start and pause.
     */
    public int playState = 0;
    /**
     * 0 until the first favourite tap sends a like, then 1; a second tap only resets the icon and
     * this flag.
     */
    public int favState = 0;
    private final static int PERMISSION_REQUEST = 123;
    /**
     * Built in onCreate from itemId and differing only in the action parameter, which lets
     * onSuccess tell the replies apart.
     */
    public String likeUrl = "", viewUrl = "", downloadUrl = "";

    /**
     * Last read playback position in milliseconds.
     */
    public double mPlaybackPosition = 0.0;
    public Handler mHandler = new Handler();
    public Handler mProgressHandler = new Handler();
    /**
     * Runs on the main thread through mProgressHandler and reposts itself every 50 ms until
     * removeCallbacks stops it on pause, stop or back.
     */
    public Runnable mProgressRunnable = new Runnable() {
        public void run() {
            if (mediaPlayer != null) {

                try {
                    mPlaybackPosition = mediaPlayer.getCurrentPosition();
                    // Minutes and leftover seconds, each padded with spaces to width two: 65000 ms
                    // gives " 1: 5 ".
                    txtEndTime.setText(String.format("%2d:%2d ", TimeUnit.MILLISECONDS.toMinutes((long) mPlaybackPosition), TimeUnit.MILLISECONDS.toSeconds((long) mPlaybackPosition) -
                            TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes((long) mPlaybackPosition))));
                    // A programmatic setProgress reaches the seek bar listener with fromUser
                    // false, so it does not seek the player.
                    seekBar.setProgress(mediaPlayer.getCurrentPosition());
                    mProgressHandler.postDelayed(this, 50);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

        }
    };

    /**
     * prepareAsync() loads the source off the main thread, so getDuration is only read once the
     * player reports itself prepared. Failures are only logged and the duration label stays unset.
     */
    public void preparePlayer() {
        try {
            Log.e("audioPlayer", "audioPlayer: " + audioUrl);
            // setDataSource works only on a new or reset player, which is why onStop installs a
            // fresh MediaPlayer before onResume calls this again.
            mediaPlayer.setDataSource(audioUrl);
            mediaPlayer.prepareAsync();
            mediaPlayer.setOnPreparedListener(mp -> {
                AppUtils.hideProgressDialog();
                // With looping on, playback never reaches an end, so the progress loop keeps
                // running until it is paused or stopped.
                mp.setLooping(true);
                // The full track length goes to txtStartTime, while txtEndTime shows the current
                // position.
                updateStartTime(mp.getDuration());
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * show retry dialog for no internet
     */
    public void showRetryDialog() {
        // Rebuilt on each call from retry_layout, with no title and a transparent background.
        dialog = new Dialog(this, R.style.DialogTheme);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        dialog.setContentView(AppUtils.inflateView(this, R.layout.retry_layout));


        // Neither a touch outside nor the back key closes it, so the retry button is the only way
        // out.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        AppUtils.setStatusBarColor(this, getResources().getColor(R.color.white));

        ImageView btnReTry = dialog.findViewById(R.id.btnReTry);
        btnReTry.setOnClickListener(this::dismissRetryDialog);

        dialog.show();
    }

    /**
     * dismiss retry dialog once the network is available again
     */
    private void dismissRetryDialog(View view) {
        // While still offline, the tap does nothing and the dialog stays; the request that failed
        // is not sent again.
        if (AppUtils.isNetworkAvailable(this)) {
            dialog.dismiss();
        }
    }

    /**
     * On API 23+ it returns true only with the write-settings permission granted. Without the
     * permission it opens the system screen and returns false. Below API 23, where the manifest
     * grants the permission, it returns true and opens nothing.
     */
    public final boolean checkWriteSettings() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.System.canWrite(this)) {
                openWriteSettings();
            } else {
                return true;
            }
        }
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M;
    }

    /**
     * Asks the server to record a download; the file itself is fetched only when
     * handleDownloadResponse sees the ok status.
     */
    public void requestDownloadApi() {
        try {
            if (AppUtils.isNetworkAvailable(this)) {
                new ApiRequestTask(this,
                        downloadUrl, AppConstants.httpMethod, this);
            } else {
                AppUtils.showToast(this, getResources().getString(R.string.check_your_internet_connection));
                showRetryDialog();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Saves the audio to a fixed path on external storage, registers the file with the media store
     * as a ringtone, then tries to make it the default sound. Every download targets the same
     * name, "ringtone.mp3", in the same folder.
     */
    public void downloadRingtoneFile() {
        // Both download callbacks below hide this dialog.
        AppUtils.showProgressDialog(this);
        File ringtoneDir = new File(Environment.getExternalStorageDirectory() + "/RingTone/App");
        // mkdirs also creates any missing parent folders; its result is not checked.
        if (!ringtoneDir.exists()) {
            ringtoneDir.mkdirs();
        }
        PRDownloader.download("" + audioUrl, String.valueOf(ringtoneDir.getAbsolutePath()), "ringtone.mp3").build()
                .setOnStartOrResumeListener(() -> {

                })
                .setOnPauseListener(() -> {

        })
                .setOnCancelListener(() -> {

        })
                .setOnProgressListener(value -> {

        })
                .start(new OnDownloadListener() {
            @Override
            public void onDownloadComplete() {
                AppUtils.hideProgressDialog();
                String downloadedPath = (String.valueOf(ringtoneDir) + "/" + "ringtone.mp3");
                Log.e("TAG", "onDownloadComplete: " + downloadedPath);
                String ringtonePath = (String.valueOf(ringtoneDir) + "/" + "ringtone.mp3");
                File ringtoneFile = new File(ringtoneDir, "ringtone.mp3");
                // The row flags the file as a ringtone only, not as a notification, alarm or
                // music.
                ContentValues values = new ContentValues();
                values.put(MediaStore.MediaColumns.DATA, ringtoneFile.getAbsolutePath());
                values.put(MediaStore.MediaColumns.TITLE, "My Song title");
                values.put(MediaStore.MediaColumns.SIZE, 215454);
                values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mp3");
                values.put(MediaStore.Audio.Media.ARTIST, "Madonna");
                values.put(MediaStore.Audio.Media.DURATION, 230);
                values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
                values.put(MediaStore.Audio.Media.IS_NOTIFICATION, false);
                values.put(MediaStore.Audio.Media.IS_ALARM, false);
                values.put(MediaStore.Audio.Media.IS_MUSIC, false);
                //Insert it into the database
                Uri uri = MediaStore.Audio.Media.getContentUriForPath(ringtoneFile.getAbsolutePath());


                getContentResolver().insert(uri, values);

                try {

                    // Without the permission, checkWriteSettings has already opened the system
                    // screen and this toast asks the user to enable it; the default sound stays
                    // unchanged.
                    if (checkWriteSettings()) {
                        // The default is set from a file: URI built from the download path.
                        RingtoneManager.setActualDefaultRingtoneUri(RingtonePerDetailActivity.this, RingtoneManager.TYPE_ALL, Uri.fromFile(new File(ringtonePath)));
                        Toast.makeText(RingtonePerDetailActivity.this, "Set as rington successfully ", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(RingtonePerDetailActivity.this, "Allow modify system settings ==> ON ", Toast.LENGTH_LONG).show();
                    }
                } catch (Exception ex) {
                    Log.i("ringtone", ex.toString());
                    Toast.makeText(RingtonePerDetailActivity.this, "unable to set as Ringtoon ", Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onError(com.downloader.Error error) {
                // On a failed download a RingTone/App folder is created under Documents; nothing
                // is written into it here.
                File documentsDir = new File(Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_DOCUMENTS), "RingTone/App");
                documentsDir.mkdirs();
                // Reached only when the mkdirs call above did not create the folder, in which case
                // it tries once more.
                if (!documentsDir.exists()) {
                    documentsDir.mkdirs();
                    Log.e("TAG", "onDownloadComplete: createss    " + documentsDir + "/" + "ringtone.mp3");
                } else {
                    Log.e("TAG", "onDownloadComplete: Already");
                }
                AppUtils.hideProgressDialog();
                Toast.makeText(RingtonePerDetailActivity.this, "unable to set as Ringtoon ", Toast.LENGTH_SHORT).show();
                Log.e("TAG", "onDownloadComplete: " + error.toString());
            }
        });
    }

    /**
     * Status "0" shows the server's message and the ok status starts the file download; status "6"
     * and any other value only log the reply.
     */
    public void handleDownloadResponse(String response) {
        try {
            if (!AppUtils.isEmpty(response)) {
                if (AppUtils.isValidJson(response)) {
                    JSONObject jsonObject = new JSONObject(response);
                    String statusCode = jsonObject.getString("status");
                    if (statusCode.equalsIgnoreCase("0")) {
                        AppUtils.showToast(this, jsonObject.getString("message"));
                    } else if (statusCode.equalsIgnoreCase(AppConstants.statusOk)) {
                        // getJSONObject throws when "response" is missing or is not an object, so
                        // such a reply lands in the catch and no download starts.
                        jsonObject.getJSONObject("response");
                        downloadRingtoneFile();
                    } else if (statusCode.equalsIgnoreCase("6")) {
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
     * Handles statuses as handleDownloadResponse does, except that the ok status fills the
     * favourite icon instead of downloading.
     */
    public void handleLikeResponse(String response) {
        try {
            if (!AppUtils.isEmpty(response)) {
                if (AppUtils.isValidJson(response)) {
                    JSONObject jsonObject = new JSONObject(response);
                    String statusCode = jsonObject.getString("status");
                    if (statusCode.equalsIgnoreCase("0")) {
                        AppUtils.showToast(this, jsonObject.getString("message"));
                    } else if (statusCode.equalsIgnoreCase(AppConstants.statusOk)) {
                        // As with the download reply, a missing "response" object skips the icon
                        // change and shows the error toast.
                        jsonObject.getJSONObject("response");
                        favImg.setBackgroundResource(R.drawable.favorite);
                    } else if (statusCode.equalsIgnoreCase("6")) {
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
     * Formats the track length as minutes and two-digit seconds: 215000 ms gives 3:35. Whole hours
     * are dropped, so 3725000 ms also shows 2:05.
     */
    public void updateStartTime(long milliseconds) {
        // minutes within the current hour
        int minute = (int) (milliseconds % (1000 * 60 * 60)) / (1000 * 60);
        int second = (int) ((milliseconds % (1000 * 60)) / 1000);
        String time = "" + minute + ":" + (second < 10 ? "0" + second : "" + second);
        txtStartTime.setText(time);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ringtone_detail);
        ButterKnife.bind(this);

        audioUrl = getIntent().getStringExtra("url");
        itemId = getIntent().getStringExtra("id");
        ringtoneName = getIntent().getStringExtra("name");
        txtName.setText(ringtoneName);

        // For id 42 the three URLs end in action_music?id=42&action=like, view and download after
        // the base URL.
        likeUrl = AppConstants.apiBaseUrl + "action_music" + "?id=" + itemId + "&action=like";
        viewUrl = AppConstants.apiBaseUrl + "action_music" + "?id=" + itemId + "&action=view";
        downloadUrl = AppConstants.apiBaseUrl + "action_music" + "?id=" + itemId + "&action=download";

        Log.e("urll", "onCreate: " + audioUrl);

        // The request does not block; onCreate carries on whether or not access is granted.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            requestStoragePermission();
        }
        // The view is reported on every onCreate.
        sendViewRequest();
        // Must run before downloadRingtoneFile uses PRDownloader.
        initDownloader();

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                try {
                    if (fromUser) {
                        // Only user drags seek the player; progress counts milliseconds, because
                        // the play button sets the maximum to the track duration.
                        mediaPlayer.seekTo(progress);
                    }

                    // Unpadded, unlike the runnable's format: a progress of 65000 gives 1:5.
                    final long minutes = progress / 1000 / 60;
                    final int seconds = progress / 1000 % 60;
                    txtEndTime.setText(minutes + ":" + seconds);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    @Override
    public void onResume() {
        // The player is prepared 100 ms after every resume. The progress dialog is dismissed just
        // before prepareAsync() runs.
        AppUtils.showProgressDialog(RingtonePerDetailActivity.this);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                AppUtils.hideProgressDialog();
                preparePlayer();
            }
        }, 100);
        super.onResume();
    }

    @Override
    public void onStop() {
        // A released MediaPlayer cannot be used again, so the field gets a fresh one for onResume
        // to prepare, and play starts over from "not playing".
        if (mediaPlayer != null) {
            // The loop is stopped first so it never reads the released player.
            mProgressHandler.removeCallbacks(mProgressRunnable);
            mediaPlayer.release();
            mediaPlayer = new MediaPlayer();
            playState = 0;
        }
        super.onStop();
    }

    /**
     * Below API 23 the manifest grants storage access at install, so nothing is asked.
     */
    public final void requestStoragePermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermissions(new String[]{
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
            }, PERMISSION_REQUEST);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    /**
     * PRDownloader is initialised three times in a row; the last call passes a config with
     * 30-second read and connect timeouts and its database enabled.
     */
    public void initDownloader() {

        PRDownloader.initialize(this);
        //Create download configuration using the builder
        PRDownloaderConfig.Builder downloadConfigBuilder = PRDownloaderConfig.newBuilder();
        downloadConfigBuilder.setDatabaseEnabled(true);
        PRDownloaderConfig downloadConfiguration = downloadConfigBuilder.build();
        PRDownloader.initialize(this, downloadConfiguration);

        PRDownloaderConfig.Builder timeoutConfigBuilder = PRDownloaderConfig.newBuilder();
        timeoutConfigBuilder.setReadTimeout(30 * 1000);
        timeoutConfigBuilder.setConnectTimeout(30 * 1000);
        timeoutConfigBuilder.setDatabaseEnabled(true);
        downloadConfiguration = timeoutConfigBuilder.build();
        PRDownloader.initialize(this, downloadConfiguration);
    }

    /**
     * The package: URI opens the write-settings page for this app in particular.
     */
    public final void openWriteSettings() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
            intent.setData(Uri.parse("package:" + getPackageName()));
            startActivity(intent);
        }
    }

    /**
     * Reports one view of this item; for this reply onSuccess only hides the progress dialog.
     */
    public void sendViewRequest() {
        try {
            if (AppUtils.isNetworkAvailable(this)) {
                Log.e("ActionViewsUrl--->", "viewApiTask: " + viewUrl);
                new ApiRequestTask(this, viewUrl,
                        AppConstants.httpMethod, this);
            } else {
                AppUtils.showToast(this, getResources().getString(R.string.check_your_internet_connection));
                showRetryDialog();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sent only on the first favourite tap; handleLikeResponse handles the reply.
     */
    public void sendLikeRequest() {
        try {
            if (AppUtils.isNetworkAvailable(this)) {
                new ApiRequestTask(this,
                        likeUrl, AppConstants.httpMethod, this);
            } else {
                AppUtils.showToast(this, getResources().getString(R.string.check_your_internet_connection));

                showRetryDialog();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Replies are matched to requests by URL, ignoring case; the three URLs differ in their
     * action, so each reply reaches at most one handler.
     */
    @Override
    public void onSuccess(String result, String url) {
        AppUtils.hideProgressDialog();
        if (url.equalsIgnoreCase(likeUrl)) {
            handleLikeResponse(result);
        }
        if (url.equalsIgnoreCase(viewUrl)) {
            AppUtils.hideProgressDialog();
        }
        if (url.equalsIgnoreCase(downloadUrl)) {
            handleDownloadResponse(result);
        }
    }

    /**
     * Failures of all three requests share this handler; no retry is offered, and favState stays
     * as the tap set it.
     */
    @Override
    public void onError(String errorMessage, String url) {
        try {
            AppUtils.hideProgressDialog();
            AppUtils.showToast(this, getResources().getString(R.string.server_not_responding));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // Releasing the player and nulling the field here lets onStop skip its own release through
        // its null check, and the progress runnable also stops on null.
        try {
            if (mediaPlayer != null) {
                mProgressHandler.removeCallbacks(mProgressRunnable);
                mediaPlayer.release();
                mediaPlayer = null;
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
        finish();
    }

    @OnClick({R.id.backImg, R.id.favImg, R.id.downloadImg, R.id.pauseImg})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.backImg:
                onBackPressed();
                break;
            case R.id.favImg:
                // favState becomes 1 as soon as the like is sent, before the reply arrives; the
                // filled icon appears only on an ok reply.
                if (favState == 0) {
                    sendLikeRequest();
                    favState = 1;
                } else {
                    // Un-favouriting only changes the icon and the flag locally; no request is
                    // sent.
                    favImg.setBackgroundResource(R.drawable.unfavorite);
                    favState = 0;
                }
                break;
            case R.id.downloadImg:
                requestDownloadApi();
                break;
            case R.id.pauseImg:
                try {
                    if (playState == 0) {
                        mediaPlayer.start();
                        playState = 1;
                        Glide.with(RingtonePerDetailActivity.this).load("").placeholder(R.drawable.pause).into(pauseImg);
                        mPlaybackPosition = mediaPlayer.getCurrentPosition();
                        // The maximum is reset to the duration in milliseconds on each start, so
                        // seek bar progress maps directly to a player position.
                        seekBar.setMax(mediaPlayer.getDuration());
                        // A zero delay queues the first update on the main thread at once; the
                        // runnable then reposts itself.
                        mProgressHandler.postDelayed(mProgressRunnable, 0);
                    } else {
                        mProgressHandler.removeCallbacks(mProgressRunnable);
                        playState = 0;
                        // pause keeps the current position, so the next tap resumes from there.
                        mediaPlayer.pause();
                        Glide.with(RingtonePerDetailActivity.this).load("").placeholder(R.drawable.play).into(pauseImg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }
}

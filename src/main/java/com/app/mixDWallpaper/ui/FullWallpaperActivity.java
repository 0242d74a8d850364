/*
 * Shows one wallpaper full-screen in a ViewPager with a header that a tap shows or hides, and lets
 * the user like it, download it or set it. onCreate builds six action URLs from the id, reports a
 * view, and then branches on whether the url contains ".mp4": live items download a preview video
 * that loops, and static items show the thumbnail with a download button. Every server call goes
 * through ApiRequestTask with this activity as listener, and onSuccess routes each reply by
 * comparing its url with the stored URL fields. A download reply with an ok status leads either to
 * the bitmap path (Glide, then a home or lock chooser) or to the video path (a MediaStore uri,
 * then WallpaperAddTask, then onWallpaperAdded, then the system live-wallpaper picker, whose
 * result comes back with request code 7). liveVideoPath, wallpaperBitmap and selectedUri carry
 * state between these asynchronous steps, so each one must be set before the step that reads it.
 */
package com.app.mixDWallpaper.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextClock;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.viewpager.widget.ViewPager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import android.transition.Fade;
import android.transition.Transition;
import android.transition.TransitionManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.mixDWallpaper.R;
import com.app.mixDWallpaper.liveWallpaper.GLWallpaperService;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.google.android.material.snackbar.Snackbar;

import app.adapter.FullScreenPagerAdapter;
import app.api.ApiRequestTask;
import app.api.ApiResponseListener;
import app.render.LiveWallpaperService;
import app.util.AdManager;
import app.util.AppConstants;
import app.util.AppUtils;
import app.wallpaper.Wallpaper;
import com.wallpaper.app.wallpaper.WallpaperAddTask;
import app.wallpaper.WallpaperApp;
import com.downloader.OnDownloadListener;
import com.downloader.PRDownloader;
import com.downloader.PRDownloaderConfig;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import me.relex.circleindicator.CircleIndicator;

import org.json.JSONObject;

/**
 * Full-screen preview of one wallpaper, identified by the "thumb", "url" and "id" extras. Setting
 * a wallpaper runs in this order: the download action is reported to the server, the reply arrives
 * in onSuccess, then either a bitmap is applied (static) or the saved video is registered and
 * handed to the system live-wallpaper picker (live).
 */
public class FullWallpaperActivity extends AppCompatActivity implements ApiResponseListener, WallpaperAddTask.OnAddListener {
    /**
     * Download row. It is shown only for static wallpapers, and onClick sends its taps to
     * downloadStaticWallpaper.
     */
    @BindView(R.id.llDownload)
    public LinearLayout llDownload;
    /**
     * Thumbnail shown for a live wallpaper until its preview video has downloaded. It is hidden
     * once the VideoView starts.
     */
    @BindView(R.id.videoImg)
    public ImageView videoImg;
    /**
     * Heart icon. Its drawable changes through Glide placeholders: filled after a like reply with
     * an ok status, empty after a second tap.
     */
    @BindView(R.id.favImg)
    public ImageView favImg;
    /**
     * Plays the downloaded preview in a loop. It stays INVISIBLE until a local video path exists.
     */
    @BindView(R.id.videoViewImg)
    public VideoView videoViewImg;
    /**
     * Pages through mediaUrls via FullScreenPagerAdapter. Its touch listener also detects taps
     * that toggle the header.
     */
    @BindView(R.id.viewPager)
    public ViewPager viewPager;
    @BindView(R.id.indicator)
    public CircleIndicator indicator;
    /**
     * Root view. It anchors every Snackbar here and is the scene root for the header fade.
     */
    @BindView(R.id.relativeMainView)
    public RelativeLayout relativeMainView;
    /**
     * Header bar. A tap on the pager fades it out or in, and headerHidden tracks its state.
     */
    @BindView(R.id.relativeHeader)
    public RelativeLayout relativeHeader;
    @BindView(R.id.relativeVideo)
    public RelativeLayout relativeVideo;
    /**
     * Clock and date overlay. It is shown only while page 1 of a live wallpaper is selected.
     */
    @BindView(R.id.relativeDateTime)
    public RelativeLayout relativeDateTime;
    @BindView(R.id.relativeMain)
    public RelativeLayout relativeMain;
    @BindView(R.id.progressBar)
    public ProgressBar progressBar;
    @BindView(R.id.txtTime)
    public TextClock txtTime;
    @BindView(R.id.txtDate)
    public TextView txtDate;
    /**
     * Items given to the pager adapter. Both branches of onCreate add one entry: the video url for
     * live items, the thumbnail url for static items.
     */
    public ArrayList<String> mediaUrls = new ArrayList<>();
    /**
     * Filled in onCreate: with thumbUrl twice for live items, or with wallpaperUrl once for static
     * items.
     */
    public ArrayList<String> thumbUrls = new ArrayList<>();
    /**
     * Copied from the intent extras. wallpaperUrl containing ".mp4" chooses the live or static UI
     * and flow. thumbUrl containing staticThumbnailBaseUrl chooses which API family (static or
     * live) each action is sent to. The two tests are made separately.
     */
    public String wallpaperUrl = "", thumbUrl = "", wallpaperId = "";
    /**
     * JPEG bytes, at quality 100, of the last bitmap Glide loaded. Set in onResourceReady.
     */
    public InputStream wallpaperStream;
    /**
     * Replaced by a new Dialog on every showRetryDialog call.
     */
    public Dialog retryDialog;
    public FullScreenPagerAdapter pagerAdapter;
    public WallpaperManager wallpaperManager;
    /**
     * Set only when Glide delivers the full wallpaper in handleDownloadResponse. setHomeWallpaper
     * and setLockWallpaper read it, so they work only after that callback.
     */
    public Bitmap wallpaperBitmap;
    /**
     * Set by handlePickedUri just before setLiveWallpaperFromUri reads it. Calling
     * setLiveWallpaperFromUri before it is set dereferences null.
     */
    public Uri selectedUri;
    /**
     * favoriteState is 0 before a like and 1 after one is sent. headerHidden is 0 while the header
     * is visible and 1 while it is hidden.
     */
    public int favoriteState = 0, headerHidden = 0;
    /**
     * Built once in onCreate. onSuccess matches reply urls against them with equalsIgnoreCase.
     */
    public String likeStaticUrl = "", viewStaticUrl = "", downloadStaticUrl = "", likeLiveUrl = "", viewLiveUrl = "", downloadLiveUrl = "";
    public static Bitmap cachedBitmap;
    /**
     * Evaluated when the activity object is constructed, before onCreate. It is the public Music
     * directory path as a string.
     */
    public String musicDirPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC).toString();
    /**
     * Parent folder for the fixed "Video" folder used by downloadLiveWallpaperFile.
     */
    public File savedImagesDir = new File(musicDirPath + "/saved_images");
    /**
     * Empty until the preview download completes. onResume and handleDownloadResponse treat an
     * empty value as meaning there is no local video yet.
     */
    public String liveVideoPath = "";
    /**
     * Failed attempts of the preview download and of the current set's file download: each is
     * tried once more, then reported.
     */
    public int previewRetries = 0, fileRetries = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_wallpaper);
        ButterKnife.bind(this);
        thumbUrl = getIntent().getStringExtra("thumb");
        wallpaperUrl = getIntent().getStringExtra("url");
        wallpaperId = getIntent().getStringExtra("id");
        // The downloader must be initialized before downloadLivePreview starts a download further
        // down in this method.
        initDownloader();
        // Example: id "42" gives apiBaseUrl + "action_static_wp?id=42&action=like". The live URLs
        // differ only in "action_live_wp", and the other actions only in the action value.
        likeStaticUrl = AppConstants.apiBaseUrl + "action_static_wp?id=" + wallpaperId + "&action=like";
        likeLiveUrl = AppConstants.apiBaseUrl + "action_live_wp?id=" + wallpaperId + "&action=like";
        viewStaticUrl = AppConstants.apiBaseUrl + "action_static_wp?id=" + wallpaperId + "&action=view";
        downloadStaticUrl = AppConstants.apiBaseUrl + "action_static_wp?id=" + wallpaperId + "&action=download";
        viewLiveUrl = AppConstants.apiBaseUrl + "action_live_wp?id=" + wallpaperId + "&action=view";
        downloadLiveUrl = AppConstants.apiBaseUrl + "action_live_wp?id=" + wallpaperId + "&action=download";
        // Called after the URLs are built, because it sends viewStaticUrl or viewLiveUrl and
        // onSuccess compares against those same strings.
        recordView();
        Log.e("urlll", "onCreate: " + wallpaperUrl);
        Log.e("thumb", "onCreate: " + thumbUrl);
        // Kept for setHomeWallpaper and setLockWallpaper.
        wallpaperManager = WallpaperManager.getInstance(this);
        try {
            // Example: a url ending in "/clip.mp4" takes the live branch. Any url without ".mp4"
            // anywhere in it takes the static branch.
            if (wallpaperUrl.contains(".mp4")) {
                llDownload.setVisibility(View.GONE);
                mediaUrls.add(wallpaperUrl);
                thumbUrls.add(thumbUrl);
                thumbUrls.add(thumbUrl);
                // Starts the video download and shows the progress dialog. videoImg shows the
                // thumbnail until onDownloadComplete swaps in the VideoView.
                downloadLivePreview();
                Glide.with(this).load(thumbUrl).into(videoImg);
                relativeVideo.setVisibility(View.VISIBLE);
                videoViewImg.setVisibility(View.INVISIBLE);
                pagerAdapter = new FullScreenPagerAdapter(this, mediaUrls);
                viewPager.setAdapter(pagerAdapter);
                indicator.setViewPager(viewPager);
            } else {
                // Static items show only the thumbnail in the pager. The full-size file is fetched
                // only through the download button.
                llDownload.setVisibility(View.VISIBLE);
                Toast.makeText(FullWallpaperActivity.this, "Download wallpaper for HD quality", Toast.LENGTH_SHORT).show();
                thumbUrls.add(wallpaperUrl);
                mediaUrls.add(thumbUrl);
                relativeVideo.setVisibility(View.GONE);
                pagerAdapter = new FullScreenPagerAdapter(this, mediaUrls);
                viewPager.setAdapter(pagerAdapter);
                indicator.setViewPager(viewPager);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Request storage permission if it's not already granted
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            requestStoragePermission();
        }
        // Only onPageSelected changes the UI; the other two callbacks just log.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                Log.e("htrh", "onPageScrolled: " + position + "" + positionOffset + "" + positionOffsetPixels);

            }

            @Override
            public void onPageScrollStateChanged(int state) {
                Log.e("htrh", "onPageScrollStateChanged: " + state);


            }

            @Override
            public void onPageSelected(int position) {
                // For live items, selecting position 1 shows the clock overlay and any other
                // position hides it. Static items never show it.
                if (wallpaperUrl.contains(".mp4")) {
                    try {
                        if (position == 1) {
                            relativeDateTime.setVisibility(View.VISIBLE);
                        } else {
                            relativeDateTime.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                Log.e("htrh", "onPageSelected: " + position);
            }
        });
        // Detects a tap. ACTION_DOWN records the start point, and ACTION_UP counts as a tap when
        // the finger moved less than touchSlop (50 px) on both axes.
        viewPager.setOnTouchListener(new View.OnTouchListener() {
            public int touchSlop = 50;
            public float downX;
            public float downY;


            @Override
            public boolean onTouch(final View view, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        downX = event.getX();
                        downY = event.getY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        break;
                    case MotionEvent.ACTION_UP:
                        // The comparisons are strict. Example: down at (100,200) and up at
                        // (130,240) is a tap because 30 and 40 are both under 50. Up at (150,200)
                        // is not a tap, because exactly 50 px fails the test.
                        boolean withinSlopX = (downX + touchSlop > event.getX()) && (downX - touchSlop < event.getX());
                        boolean withinSlopY = (downY + touchSlop > event.getY()) && (downY - touchSlop < event.getY());

                        if (withinSlopX && withinSlopY) {
                            if (headerHidden == 0) {
                                // The fade is started before the visibility change, so
                                // TransitionManager animates the header over 800 ms instead of
                                // hiding it at once.
                                Transition transition = new Fade();
                                transition.setDuration(800);
                                transition.addTarget(R.id.relativeHeader);
                                TransitionManager.beginDelayedTransition(FullWallpaperActivity.this.
                                        findViewById(R.id.relativeMainView), transition);
                                headerHidden = 1;
                                relativeHeader.setVisibility(View.GONE);
                            } else {
                                Transition transition = new Fade();
                                transition.setDuration(800);
                                transition.addTarget(R.id.relativeHeader);
                                TransitionManager.beginDelayedTransition(FullWallpaperActivity.this.
                                        findViewById(R.id.relativeMainView), transition);

                                relativeHeader.setVisibility(View.VISIBLE);
                                headerHidden = 0;

                            }


                        }
                        break;
                }
                // Returning false leaves the event unconsumed, so the ViewPager still receives it
                // and can handle swipes.
                return false;
            }
        });

        // The date is formatted once, as full weekday, two-digit day and full month name in the
        // default locale, so txtDate is not refreshed while the screen stays open.
        String strTime = new SimpleDateFormat("HH:mm:ss", Locale.getDefault()).format(new Date());
        String strDate = new SimpleDateFormat("EEEE, dd MMMM", Locale.getDefault()).format(new Date());
        txtTime.getFormat12Hour();
        txtTime.setText("" + strTime);
        txtDate.setText(strDate);
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // Replays the saved preview when returning to the screen. Nothing plays until
            // downloadLivePreview has stored a path.
            if (!liveVideoPath.equalsIgnoreCase("")) {
                videoViewImg.setVideoURI(Uri.parse(liveVideoPath));
                videoViewImg.start();
                videoImg.setVisibility(View.GONE);
                // The listener sets looping and removes both progress indicators once the player
                // is prepared.
                videoViewImg.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mediaPlayer) {
                        Log.e("aaaa", "onPrepared: ");
                        mediaPlayer.setLooping(true);
                        AppUtils.hideProgressDialog();
                        progressBar.setVisibility(View.INVISIBLE);

                    }
                });
                videoViewImg.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Downloads the live video into a new folder under Music/saved_images, then plays it in a loop
     * and records its path in liveVideoPath. handleDownloadResponse relies on that path to skip a
     * second download when the user sets the wallpaper. Called from onCreate, and once more from
     * its own onError.
     */
    public void downloadLivePreview() {
        AppUtils.showProgressDialog(this);
        File videoDir;
        // These locals hide the fields of the same names, and they compute the same values.
        String musicDirPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC).toString();
        File savedImagesDir = new File(musicDirPath + "/saved_images");
        if (!savedImagesDir.exists()) savedImagesDir.mkdirs(); // Create directory if it doesn't exist
        // Example: a current time in milliseconds of 1234 gives the folder "1234Video", so each
        // attempt writes to a different folder.
        String folderName = String.valueOf(System.currentTimeMillis()) + "Video";
        videoDir = new File(savedImagesDir, folderName);
        if (videoDir.exists()) videoDir.delete();
        // The file name is always "liveWallpapar.mp4". The start, pause, cancel and progress
        // listeners do nothing.
        PRDownloader.download("" + wallpaperUrl, videoDir.getAbsolutePath(), "liveWallpapar.mp4")
                .build().setOnStartOrResumeListener(() -> {
                }).setOnPauseListener(() -> {
                })
                .setOnCancelListener(() -> {
                })
                .setOnProgressListener(progress -> {
                }).start(new OnDownloadListener() {
            @SuppressLint("WrongConstant")
            @Override
            public void onDownloadComplete() {
                AppUtils.hideProgressDialog();
                Log.e("TAG", "onDownloadComplete: " + videoDir + "/liveWallpapar.mp4");
                videoViewImg.setVideoURI(Uri.parse(videoDir + "/liveWallpapar.mp4"));
                // Stored so that onResume can replay the video and handleDownloadResponse can
                // reuse the file.
                liveVideoPath = videoDir + "/liveWallpapar.mp4";
                videoViewImg.start();
                videoImg.setVisibility(View.GONE);
                videoViewImg.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mediaPlayer) {
                        Log.e("aaaa", "onPrepared: ");
                        mediaPlayer.setLooping(true);
                        AppUtils.hideProgressDialog();
                        progressBar.setVisibility(View.INVISIBLE);

                    }
                });
                videoViewImg.setVisibility(View.VISIBLE);
            }

            @Override
            public void onError(com.downloader.Error error) {

                AppUtils.hideProgressDialog();
                // The first failure starts the whole sequence again with a new timestamped folder
                // and a new progress dialog; the second is reported.
                if (previewRetries++ == 0) {
                    downloadLivePreview();
                } else {
                    Toast.makeText(FullWallpaperActivity.this, "Something went wrong.", Toast.LENGTH_SHORT).show();
                }
                Log.e("TAG", "onError: " + error.toString());
            }
        });
    }

    /**
     * Runtime requests exist only from Android M onward; below M this does nothing. The result
     * arrives in onRequestPermissionsResult with request code 123.
     */
    public final void requestStoragePermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 123);
        }
    }

    /**
     * Calls PRDownloader.initialize three times. The last call passes a config with 30000 ms read
     * and connect timeouts and the database enabled.
     */
    public void initDownloader() {
        PRDownloader.initialize(this);
        PRDownloaderConfig config = PRDownloaderConfig.
                newBuilder().setDatabaseEnabled(true).build();
        PRDownloader.initialize(this, config);
        PRDownloaderConfig.Builder builder = PRDownloaderConfig.newBuilder();
        builder.setReadTimeout(30000);
        builder.setConnectTimeout(30000);
        builder.setDatabaseEnabled(true);
        config = builder.build();
        PRDownloader.initialize(this, config);
    }

    /**
     * Shows a full-width dialog that cannot be cancelled by back or by an outside touch, so
     * btnReTry is the only way to close it. It also sets the status bar color to white.
     */
    public void showRetryDialog() {
        retryDialog = new Dialog(this, R.style.DialogTheme);
        retryDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        retryDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        retryDialog.setContentView(AppUtils.inflateView(this, R.layout.retry_layout));
        retryDialog.setCanceledOnTouchOutside(false);
        retryDialog.setCancelable(false);
        retryDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
        AppUtils.setStatusBarColor(this, this.getResources().getColor(R.color.white));
        ImageView btnReTry = retryDialog.findViewById(R.id.btnReTry);
        btnReTry.setOnClickListener(v -> dismissRetryDialog(v));
        retryDialog.show();
    }

    /**
     * Closes the dialog only when a network is available. Otherwise the tap does nothing and the
     * dialog stays open. No request is sent again from here.
     */
    private void dismissRetryDialog(View view) {
        if (AppUtils.isNetworkAvailable(this)) {
            retryDialog.dismiss();
        }
    }

    /**
     * Sends only the download action; nothing is applied here. The reply reaches onSuccess and
     * then handleDownloadResponse, which starts the static or live step.
     */
    public void setWallpaper() {
        try {
            if (AppUtils.isNetworkAvailable(this)) {
                if (thumbUrl.contains(AppConstants.staticThumbnailBaseUrl)) {
                    // The progress dialog stays up until the reply is handled. It is then hidden
                    // by the set-wallpaper dialog, by the live flow, or by onError.
                    AppUtils.showProgressDialog(this);
                    new ApiRequestTask(this,
                            downloadStaticUrl,
                            AppConstants.httpMethod,
                            this);
                } else {
                    // The live family uses the same pattern with downloadLiveUrl. The dialog is
                    // hidden later by the live flow or by onError.
                    AppUtils.showProgressDialog(this);
                    new ApiRequestTask(this,
                            downloadLiveUrl,
                            AppConstants.httpMethod,
                            this);
                }
            } else {
                // Offline, the user gets a toast and the blocking retry dialog, and no request is
                // made.
                AppUtils.showToast(this, this.getResources().getString(R.string.check_your_internet_connection));
                showRetryDialog();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called from Glide's onResourceReady after wallpaperBitmap is set. It offers home, lock or
     * cancel in a dialog that cannot be cancelled, and it hides the progress dialog that
     * setWallpaper left open.
     */
    public void showWallpaperDialog() {
        Log.e("setWallpapar--->", "setWallpapar: ");
        View sheetView = getLayoutInflater().inflate(R.layout.bottom_sheet_dailog, null);
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(false);
        dialog.setContentView(sheetView);
        TextView txtCancel = sheetView.findViewById(R.id.txtCancel);
        TextView txtHomeWallpaper = sheetView.findViewById(R.id.txtHomeWallpaper);
        TextView txtLockWallpaper = sheetView.findViewById(R.id.txtLockWallpaper);
        // Cancel only closes the chooser; no wallpaper is written.
        txtCancel.setOnClickListener(v -> dialog.cancel());
        txtLockWallpaper.setOnClickListener(v -> setLockWallpaper(dialog, v));
        txtHomeWallpaper.setOnClickListener(v -> setHomeWallpaper(dialog, v));
        AppUtils.hideProgressDialog();
        dialog.show();
    }

    /**
     * Shows the success toast before any write happens. The writes run 50 ms later on the thread
     * that created the Handler, and any failure is only printed, so the toast appears even if
     * nothing is set.
     */
    private void setLockWallpaper(Dialog dialog, View view) {
        dialog.dismiss();
        Toast.makeText(this, "" + getString(R.string.success), Toast.LENGTH_SHORT).show();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    // The lock screen is written twice, first from a quality-0 JPEG stream and
                    // then from the bitmap itself. Below Android N, which has no flag overload,
                    // both calls replace the whole wallpaper, and the bitmap is the one that stays.
                    setStaticWallpaper(FullWallpaperActivity.this, wallpaperManager, wallpaperBitmap);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        wallpaperManager.setBitmap(wallpaperBitmap, null, false, WallpaperManager.FLAG_LOCK); //For Lock Screen Wallpaper
                    } else {
                        wallpaperManager.setBitmap(wallpaperBitmap);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 50);
    }

    /**
     * Shows the toast before the write, and the write is posted to run 50 ms later. On N and
     * above, FLAG_SYSTEM limits the write to the home screen. Below N, setBitmap(bitmap) replaces
     * the single system wallpaper.
     */
    private void setHomeWallpaper(Dialog dialog, View view) {
        Toast.makeText(this, "" + getString(R.string.success), Toast.LENGTH_SHORT).show();
        dialog.dismiss();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        wallpaperManager.setBitmap(wallpaperBitmap, null, false, WallpaperManager.FLAG_SYSTEM); //For Home Screen Wallpaper
                    } else {
                        wallpaperManager.setBitmap(wallpaperBitmap);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 50);
    }


    /**
     * Sends a like to the static or live endpoint, chosen by the thumbUrl test. No progress dialog
     * is shown. The heart fills only when handleFavoriteResponse gets an ok status.
     */
    public void sendLikeAction() {
        try {
            if (AppUtils.isNetworkAvailable(this)) {
                if (thumbUrl.contains(AppConstants.staticThumbnailBaseUrl)) {
                    new ApiRequestTask(this,
                            likeStaticUrl,
                            AppConstants.httpMethod,
                            this);
                } else {
                    new ApiRequestTask(this,
                            likeLiveUrl,
                            AppConstants.httpMethod,
                            this);
                }
            } else {
                AppUtils.showToast(this, this.getResources().getString(R.string.check_your_internet_connection));
                showRetryDialog();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs once from onCreate. When offline, the screen opens with a toast and the blocking retry
     * dialog already up.
     */
    public void recordView() {
        try {
            if (AppUtils.isNetworkAvailable(this)) {
                if (thumbUrl.contains(AppConstants.staticThumbnailBaseUrl)) {
                    new ApiRequestTask(this,
                            viewStaticUrl,
                            AppConstants.httpMethod,
                            this);
                } else {
                    new ApiRequestTask(this,
                            viewLiveUrl,
                            AppConstants.httpMethod,
                            this);
                }
            } else {
                AppUtils.showToast(this, this.getResources().getString(R.string.check_your_internet_connection));
                showRetryDialog();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Saves the full-size static image under AppConstants.wallpaperDirectory, named after the
     * url's last path segment. If a file with that name already exists, nothing is fetched and the
     * success toast is shown at once. An interstitial ad is offered first in every case.
     */
    public void downloadStaticWallpaper() {
        showInterstitialAd();
        File wallpaperDir = new File(AppConstants.wallpaperDirectory);
        if (!wallpaperDir.exists()) wallpaperDir.mkdirs(); // Create directory if it doesn't exist

        // Example: ".../img/sea.jpg" gives "sea.jpg". With no "/" in the url, lastIndexOf returns
        // -1 and the whole url becomes the name.
        String fname = wallpaperUrl.substring(wallpaperUrl.lastIndexOf("/") + 1);
        Log.e("fname---->", "downloadStaticWallpaperAndSave: " + fname);
        File targetFile = new File(wallpaperDir, fname);
        if (!targetFile.exists()) {
            AppUtils.showProgressDialog(this);
            PRDownloader.download("" + wallpaperUrl, wallpaperDir.getAbsolutePath(), fname)
                    .build().setOnStartOrResumeListener(() -> {
            }).setOnPauseListener(() -> {
            })
                    .setOnCancelListener(() -> {
                    })
                    .setOnProgressListener(progress -> {
                    }).start(new OnDownloadListener() {
                @Override
                public void onDownloadComplete() {
                    AppUtils.hideProgressDialog();
                    // Asks the media scanner to index the new file so that gallery apps can list
                    // it. The completion callback does nothing.
                    MediaScannerConnection.scanFile(FullWallpaperActivity.this,
                            new String[]{targetFile.getAbsolutePath()}, null,
                            new MediaScannerConnection.OnScanCompletedListener() {
                                @Override
                                public void onScanCompleted(String path, Uri uri) {
                                }
                            });
                    Toast.makeText(FullWallpaperActivity.this, "Download successfully.", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onError(com.downloader.Error error) {
                    AppUtils.hideProgressDialog();
                    Toast.makeText(FullWallpaperActivity.this, "Something went wrong.", Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            Toast.makeText(FullWallpaperActivity.this, "Download successfully.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Downloads the live video to the fixed folder savedImagesDir/Video, then opens the
     * live-wallpaper picker through LiveWallpaperService. handleDownloadResponse calls it only
     * when no preview path exists. It does not set liveVideoPath, so a later set downloads the
     * file again.
     */
    public void downloadLiveWallpaperFile() {
        AppUtils.showProgressDialog(this);
        if (!savedImagesDir.exists()) savedImagesDir.mkdirs(); // Create directory if it doesn't exist
        // Unlike downloadLivePreview, the folder name is fixed, so every call targets the same
        // path.
        File videoDir = new File(savedImagesDir, "Video");
        if (videoDir.exists()) videoDir.delete();
        PRDownloader.download("" + wallpaperUrl, videoDir.getAbsolutePath(),
                "liveWallpapar.mp4").build().setOnStartOrResumeListener(() -> {
        }).setOnPauseListener(() -> {
        })
                .setOnCancelListener(() -> {
                })
                .setOnProgressListener(progress -> {
                }).start(new OnDownloadListener() {
            @Override
            public void onDownloadComplete() {
                AppUtils.hideProgressDialog();
                LiveWallpaperService.openLiveWallpaperPicker(FullWallpaperActivity.this);
                AppUtils.hideProgressDialog();

                try {
                    // Copies the downloaded video into the app's data directory
                    Runtime.getRuntime().exec("cp " + videoDir + "/liveWallpapar.mp4"
                            + " ../data/data/com.app.mixDWallpaper/file.mp4");

                } catch (IOException e) {
                }
            }

            @Override
            public void onError(com.downloader.Error error) {
                // The first failure starts the same sequence again; the second is reported.
                if (fileRetries++ == 0) {
                    downloadLiveWallpaperFile();
                } else {
                    Toast.makeText(FullWallpaperActivity.this, "Something went wrong.", Toast.LENGTH_SHORT).show();
                }
                AppUtils.hideProgressDialog();
                Log.e("TAG", "onError: " + error.toString());
            }
        });
    }


    /**
     * Handles three request codes. 111 only logs. 3 with RESULT_OK takes a picked document and
     * passes [name, uri string] to WallpaperAddTask. 7 with RESULT_OK is the return from the
     * picker started in applyLiveWallpaper. The selected wallpaper is cleared at the end for every
     * code.
     */
    @Override
    public void onActivityResult(int reqCode, int resCode, Intent data) {
        super.onActivityResult(reqCode, resCode, data);
        if (reqCode == 111) {
            Log.e("asdsddfgdfgadsad", "wp: " + data.getData());
        }
        String path = null, fileName = null;
        if (reqCode == 3 && resCode == RESULT_OK) {

            if (data != null) {
                Uri uri = data.getData();
                if (uri == null) return;
                // Keeps read access to the document beyond this activity's lifetime, so the stored
                // uri string stays usable later.
                getContentResolver().takePersistableUriPermission(uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
                path = uri.toString();
                if (Objects.equals(uri.getScheme(), ContentResolver.SCHEME_FILE)) {
                    fileName = uri.getLastPathSegment();
                } else {
                    Cursor cursor = getContentResolver().query(uri, null, null, null, null);
                    if (cursor == null) return;
                    int nameIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                    cursor.moveToFirst();
                    fileName = cursor.getString(nameIndex);
                    cursor.close();
                }

                // An empty name or path stops here with a Snackbar, and no task is started.
                if (fileName.length() == 0 || path.length() == 0) {
                    Snackbar.make(relativeMainView, R.string.empty_name_or_path,
                            Snackbar.LENGTH_LONG).show();
                    return;
                } else {
                    Log.e("AddCardTask", "onActivityResult: " + fileName + "     " + path);
                    new WallpaperAddTask(this, FullWallpaperActivity.this)
                            .execute(new String[]{fileName, path});
                }
            }
            WallpaperApp.setSelectedWallpaper(null);
        } else if (reqCode == 7 && resCode == RESULT_OK) {
            Log.e("zcxsxvcc", "onActivityResult: heyyy");
            Toast.makeText(this, "" + getString(R.string.success), Toast.LENGTH_SHORT).show();

            // Makes the wallpaper stored by applyLiveWallpaper before it launched the picker the
            // current one. It must run before the setSelectedWallpaper(null) call below.
            WallpaperApp.setCurrentWallpaper(FullWallpaperActivity.this, WallpaperApp.getSelectedWallpaper());
        }
        WallpaperApp.setSelectedWallpaper(null);
    }

    /**
     * Dispatches the four bound views. The favorite toggle works only locally: the first tap sends
     * a like, and the second tap only swaps the icon back to unfavorite without any request.
     */
    @OnClick({R.id.backImg, R.id.favImg, R.id.llDownload, R.id.txtSetWallpaper})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.llDownload:
                downloadStaticWallpaper();
                break;
            case R.id.backImg:
                onBackPressed();
                break;
            case R.id.txtSetWallpaper:
                setWallpaper();
                break;
            case R.id.favImg:
                if (favoriteState == 0) {
                    sendLikeAction();
                    // The state flips to 1 as soon as the request is sent, whatever the reply, so
                    // a failed like still makes the next tap an unlike.
                    favoriteState = 1;
                } else {
                    // Glide is used here only to swap in the placeholder drawable on favImg.
                    Glide.with(FullWallpaperActivity.this).load("").placeholder
                            (R.drawable.unfavorite).into(favImg);
                    favoriteState = 0;
                }
                break;
        }
    }

    @Override
    public void onSuccess(String response, String url) {
        if (thumbUrl.contains(AppConstants.staticThumbnailBaseUrl)) {
            // Responses are matched by comparing the url with the URLs built in onCreate.
            // Those fields must not change after the requests go out, or a reply will match no
            // branch and be dropped silently.
            if (url.equalsIgnoreCase(likeStaticUrl)) {
                // Like replies hide the progress dialog and then update the heart. View replies
                // only hide it. Download replies leave it for handleDownloadResponse to hide.
                AppUtils.hideProgressDialog();
                handleFavoriteResponse(response);
            }

            if (url.equalsIgnoreCase(viewStaticUrl)) {
                AppUtils.hideProgressDialog();
            }
            if (url.equalsIgnoreCase(downloadStaticUrl)) {
                handleDownloadResponse(response);
            }
        } else {
            if (url.equalsIgnoreCase(likeLiveUrl)) {
                AppUtils.hideProgressDialog();
                handleFavoriteResponse(response);
            }

            if (url.equalsIgnoreCase(viewLiveUrl)) {
                AppUtils.hideProgressDialog();
            }
            if (url.equalsIgnoreCase(downloadLiveUrl)) {
                handleDownloadResponse(response);
            }
        }


    }

    /**
     * Expects a JSON object with "status" and either "message" or "response". Status "0" shows the
     * message. An ok status, which requires a "response" object, fills the heart. Empty, invalid
     * or unparseable replies each show an error toast.
     */
    public void handleFavoriteResponse(String response) {
        try {
            String message = "", status = "";
            if (!AppUtils.isEmpty(response)) {
                if (AppUtils.isValidJson(response)) {
                    JSONObject jObject = new JSONObject(response);
                    status = jObject.getString("status");
                    if (status.equalsIgnoreCase("0")) {
                        message = jObject.getString("message");
                        AppUtils.showToast(this, "" + message);
                    } else if (status.equalsIgnoreCase(AppConstants.statusOk)) {
                        // The result is discarded. If "response" is missing or is not an object,
                        // this throws a JSONException, and the catch shows the fetch-error toast
                        // instead of filling the heart.
                        jObject.getJSONObject("response");
                        Glide.with(FullWallpaperActivity.this).load("").
                                placeholder(R.drawable.favorite).into(favImg);
                    } else if (status.equalsIgnoreCase("6")) {
                        // Status "6" is not handled here
                    }
                    Log.e("response", "handleVerifyAPIResponse:  " + response);
                } else {
                    message = this.getResources().getString(R.string.invalid_data_response);
                    AppUtils.showToast(this, message);
                }
            } else {
                message = this.getResources().getString(R.string.error_while_fetching_data_from_server);
                AppUtils.showToast(this, message);
            }
        } catch (Exception e) {
            AppUtils.showToast(this, this.getResources().getString(R.string.error_while_fetching_data_from_server));
            e.printStackTrace();
        }
    }

    /**
     * Runs after the server accepts a download action. With an ok status, there are three
     * outcomes: a live item with a saved preview goes straight to the MediaStore step, a live item
     * without one downloads the file, and a static item loads the full bitmap and opens the home
     * or lock chooser.
     */
    public void handleDownloadResponse(String response) {
        try {
            String message = "", status = "";
            if (!AppUtils.isEmpty(response)) {
                if (AppUtils.isValidJson(response)) {
                    JSONObject jObject = new JSONObject(response);
                    status = jObject.getString("status");
                    if (status.equalsIgnoreCase("0")) {
                        message = jObject.getString("message");
                        AppUtils.showToast(this, "" + message);
                    } else if (status.equalsIgnoreCase(AppConstants.statusOk)) {
                        jObject.getJSONObject("response");
                        if (wallpaperUrl.contains(".mp4")) {
                            if (!liveVideoPath.equalsIgnoreCase("")) {
                                // Reuses the preview file. getVideoUri turns its path into a
                                // MediaStore uri, and handlePickedUri then hands it to
                                // WallpaperAddTask.
                                handlePickedUri(getVideoUri(FullWallpaperActivity.this, new File(liveVideoPath)));
                                AppUtils.hideProgressDialog();
                            } else {
                                AppUtils.showProgressDialog(this);
                                // Resetting the counter gives each set attempt its own single
                                // retry.
                                fileRetries = 0;
                                downloadLiveWallpaperFile();
                            }
                        } else {
                            AppUtils.showProgressDialog(this);
                            // A CustomTarget built with no size loads the image at its original
                            // size, so the full wallpaper resolution is applied.
                            Glide.with(this)
                                    .asBitmap()
                                    .load(wallpaperUrl)
                                    .into(new CustomTarget<Bitmap>() {
                                        @Override
                                        public void onLoadCleared(Drawable placeholder) {

                                        }

                                        @Override
                                        public void onResourceReady(Bitmap resource, com.bumptech.glide.request.transition.Transition<? super Bitmap> transition) {

                                            wallpaperBitmap = resource;
                                            Log.e("bitmap", "onResourceReady: " + wallpaperBitmap);
                                            ByteArrayOutputStream bos = new ByteArrayOutputStream();
                                            // Keeps a quality-100 JPEG copy in wallpaperStream.
                                            // The home and lock setters work from wallpaperBitmap.
                                            wallpaperBitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
                                            wallpaperStream = new ByteArrayInputStream(bos.toByteArray());

                                            Log.e("sdsafsfdsfdf", "onResourceReady: " + wallpaperStream);
                                            showWallpaperDialog();
                                        }
                                    });
                        }

                    } else if (status.equalsIgnoreCase("6")) {
                        // Status "6" is not handled here
                    }
                    Log.e("response", "handleVerifyAPIResponse:  " + response);
                } else {
                    message = this.getResources().getString(R.string.invalid_data_response);
                    AppUtils.showToast(this, message);
                }
            } else {
                message = this.getResources().getString(R.string.error_while_fetching_data_from_server);
                AppUtils.showToast(this, message);
            }
        } catch (Exception e) {

            Log.e("pathpathuri", "onDownloadComplete: " + e.toString());
            AppUtils.showToast(this, this.getResources().getString(R.string.error_while_fetching_data_from_server));
            e.printStackTrace();
        }
    }

    /**
     * Any failed request, whatever its url, hides the progress dialog and shows the
     * server-not-responding toast.
     */
    @Override
    public void onError(String error, String url) {
        try {
            AppUtils.hideProgressDialog();
            AppUtils.showToast(this, this.getResources().getString(R.string.server_not_responding));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Non-null messages from the request task are shown as a long Snackbar; null messages are
     * ignored.
     */
    @Override
    public void onMessage(String message) {
        if (message != null) {
            Snackbar.make(relativeMainView, message, Snackbar.LENGTH_LONG).show();
        }
    }

    @Override
    public void onWarning(String message) {
        if (message != null) {
            Snackbar.make(relativeMainView, message, Snackbar.LENGTH_LONG).show();
        }
    }

    /**
     * Callback from WallpaperAddTask. If the new wallpaper equals a saved one, as decided by
     * Wallpaper.equals, a Snackbar names both and the picker is not opened. Otherwise the
     * wallpaper is applied and the task's message, if any, is shown.
     */
    @Override
    public void onWallpaperAdded(String message, Wallpaper wallpaper) {
        List<Wallpaper> wallpapers = WallpaperApp.getWallpapers(this);

        for (Wallpaper oldWallpaper : wallpapers) {
            if (wallpaper.equals(oldWallpaper)) {
                Snackbar.make(relativeMainView,
                        String.format(getResources().getString(R.string.same_wallpaper),
                                oldWallpaper.getName(), wallpaper.getName()), Snackbar.LENGTH_LONG).show();
                return;
            }
        }
        applyLiveWallpaper(wallpaper);
        if (message != null) {
            Snackbar.make(relativeMainView, message, Snackbar.LENGTH_LONG).show();
        }
    }

    /**
     * Empty, so a denied storage permission changes nothing, and later downloads still run.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

    }

    /**
     * Stores the wallpaper as both selected and current, then opens the system live-wallpaper
     * preview for GLWallpaperService with request code 7, which onActivityResult handles. Whether
     * or not this app's live wallpaper is already active, both branches build the same intent.
     */
    public void applyLiveWallpaper(Wallpaper wallpaper) {
        WallpaperApp.setSelectedWallpaper(wallpaper);
        WallpaperApp.setCurrentWallpaper(FullWallpaperActivity.this, wallpaper);
        // getWallpaperInfo returns null when the current wallpaper is a static image, which sends
        // control to the else branch.
        WallpaperInfo info = WallpaperManager.getInstance(FullWallpaperActivity.this).getWallpaperInfo();


        Intent intent;
        ComponentName componentName;
        if (info != null && Objects.equals(info.getPackageName(), FullWallpaperActivity.this.getPackageName())) {
            intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
            componentName = new ComponentName(FullWallpaperActivity.this, GLWallpaperService.class);
        } else {
            WallpaperApp.setCurrentWallpaper(FullWallpaperActivity.this, wallpaper);
            intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
            componentName = new ComponentName(FullWallpaperActivity.this, GLWallpaperService.class);
        }


        intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, componentName);
        startActivityForResult(intent, 7);
    }

    /**
     * Hands ["liveWallpapar.mp4", selectedUri as a string] to WallpaperAddTask, whose result comes
     * back through onWallpaperAdded. selectedUri must already be set by handlePickedUri.
     */
    public void setLiveWallpaperFromUri(String fname) {
        String link = "content://com.android.providers.media.documents/document/video%3A" + fname;
        Uri uri = this.selectedUri;
        String path = uri.toString();
        Log.e("asdsdadadsadsadsadsad", "wp: " + uri.toString());
        new WallpaperAddTask(this, FullWallpaperActivity.this)
                .execute(new String[]{"liveWallpapar.mp4", uri.toString()});
    }

    /**
     * Static entry point that delegates to setWallpaperStream on the given activity.
     */
    public static void setStaticWallpaper(FullWallpaperActivity activity, WallpaperManager wm, Bitmap bitmap) {
        activity.setWallpaperStream(wm, bitmap);
    }

    /**
     * Compresses the bitmap as JPEG at quality 0, the smallest and lowest-quality setting, and
     * passes the bytes to setStream: for the lock screen only on N and above, and as the single
     * wallpaper below N. IO failures are only printed.
     */
    public final void setWallpaperStream(WallpaperManager wm, Bitmap bitmap) {
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 0, bos);
            InputStream is = new ByteArrayInputStream(bos.toByteArray());
            Log.e("123456", "run: " + is);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                wm.setStream(is, null, false, WallpaperManager.FLAG_LOCK); //For Lock Screen Wallpaper
            } else {
                wm.setStream(is);
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Finds the MediaStore video row whose DATA column equals the file's absolute path. Example: a
     * row with _ID 57 gives EXTERNAL_CONTENT_URI with "/57" appended. With no such row, it inserts
     * one for the file if the file exists and returns the new uri; if the file does not exist it
     * returns null. The cursor is closed on every path.
     */
    public static Uri getVideoUri(Context context, File videoFile) {
        String filePath = videoFile.getAbsolutePath();
        Cursor cursor = context.getContentResolver().query(
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Video.Media._ID},
                MediaStore.Video.Media.DATA + "=? ",
                new String[]{filePath}, null);

        if (cursor != null && cursor.moveToFirst()) {
            // The projection holds only _ID, so this index always refers to that column.
            int id = cursor.getInt(cursor.getColumnIndex(MediaStore.Video.Media._ID));
            cursor.close();
            return Uri.withAppendedPath(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "" + id);
        } else {
            if (cursor != null) cursor.close();
            if (videoFile.exists()) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Video.Media.DATA, filePath);
                return context.getContentResolver().insert(
                        MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
            } else {
                return null;
            }
        }
    }

    /**
     * Takes the last path segment of the uri as a name (for ".../video/media/57" that is "57"),
     * stores the uri in selectedUri, and passes the name on to setLiveWallpaperFromUri. It returns
     * the uri unchanged.
     */
    public Uri handlePickedUri(Uri uri) {
        Log.e("zxcvbnm", "getUriFromFile: " + uri);
        Log.e("selectedphoto", "" + Uri.fromFile(new File(liveVideoPath)));

        Intent i = new Intent(Intent.ACTION_OPEN_DOCUMENT);
        String[] cols = uri.toString().split("/");
        String fn = cols[cols.length - 1];
        // This must come before the next call, which reads selectedUri.
        selectedUri = uri;
        setLiveWallpaperFromUri(fn);
        return uri;
    }

    /**
     * Shows the Facebook interstitial only when one is loaded and not invalidated, and resets the
     * ad counter to 0 when it does. While adManager exists, another interstitial load is requested
     * every time, shown or not.
     */
    public void showInterstitialAd() {
        if (MixDWallpaper.adManager != null) {
            if (AdManager.facebookInterstitial != null) {
                if (AdManager.facebookInterstitial.isAdLoaded() && !AdManager.facebookInterstitial.isAdInvalidated()) {
                    AdManager.facebookInterstitial.show();
                    MixDWallpaper.adCounter = 0;
                }
            }
            MixDWallpaper.adManager.loadFacebookInterstitial();
        }
    }
}

/*
 * Runs the video-to-live-wallpaper flow. A tap on selectVideo opens the document picker, and
 * onActivityResult resolves the chosen Uri to a display name and hands name and Uri string to
 * WallpaperAddTask. The task's callbacks either report a duplicate or call setLiveWallpaper, which
 * records the wallpaper in WallpaperApp and opens the system live wallpaper chooser for
 * GLWallpaperService. The chooser's result, request code 7, marks the selection as current.
 * WallpaperApp's selected wallpaper links these steps and is cleared after each result.
 */
package com.app.mixDWallpaper.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.OpenableColumns;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.mixDWallpaper.R;
import com.app.mixDWallpaper.liveWallpaper.GLWallpaperService;
import com.google.android.material.snackbar.Snackbar;

import app.wallpaper.Wallpaper;
import app.wallpaper.WallpaperApp;
import com.wallpaper.app.wallpaper.WallpaperAddTask;

import java.util.Objects;

/**
 * Lets the user pick a video, converts it with WallpaperAddTask and offers the result as a
 * live wallpaper through GLWallpaperService.
 */
public class ConvertLiveFragment extends Fragment implements WallpaperAddTask.OnAddListener {

    /**
     * Request code for the picker; the live wallpaper chooser uses 7, and onActivityResult tells
     * the two results apart by these values.
     */
    static final int VIDEO_REQUEST = 3;

    @BindView(R.id.coordinatorLayout)
    public RelativeLayout coordinatorLayout;

    public ConvertLiveFragment() {

    }


    public final void openVideoPicker() {
        Intent intent = new Intent();
        intent.setType("video/*");
        intent.setAction(Intent.ACTION_OPEN_DOCUMENT);
        startActivityForResult(intent, VIDEO_REQUEST);
    }

    /**
     * Prompts for write storage with request code 1 only when it is not already granted; each
     * newly created view repeats the check.
     */
    public final void requestStoragePermission() {
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        }
    }

    /**
     * The wallpaper is saved as selected before the chooser opens, because the request-code 7
     * result reads it back to make it current.
     */
    public void setLiveWallpaper(Wallpaper wallpaper) {
        WallpaperApp.setSelectedWallpaper(wallpaper);
        WallpaperApp.setCurrentWallpaper(getActivity(), wallpaper);

        WallpaperManager wallpaperManager = WallpaperManager.getInstance(getActivity());
        WallpaperInfo wallpaperInfo = wallpaperManager.getWallpaperInfo();

        // getWallpaperInfo is null while a static image wallpaper is set; either way the same
        // chooser intent with request code 7 is started.
        if (wallpaperInfo != null && Objects.equals(wallpaperInfo.getPackageName(), getActivity().getPackageName())) {
            Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
            intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
                    new ComponentName(getActivity(), GLWallpaperService.class));
            startActivityForResult(intent, 7);


        } else {
            WallpaperApp.setCurrentWallpaper(getActivity(), wallpaper);

            Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
            intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
                    new ComponentName(getActivity(), GLWallpaperService.class));
            startActivityForResult(intent, 7);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        if (requestCode == VIDEO_REQUEST) {

            if (resultCode == Activity.RESULT_OK) {

                if (data != null) {
                    Uri fileUri;
                    int nameIndex;

                    // A missing Uri, or a missing cursor below, returns from the method, which
                    // also skips clearing the selected wallpaper at its end.
                    fileUri = data.getData();

                    if (fileUri == null)
                        return;

                    String path = fileUri.toString();
                    String name;

                    if (Objects.equals(fileUri.getScheme(), "file")) {
                        name = fileUri.getLastPathSegment();
                    } else {
                        Cursor returnCursor = getActivity().getContentResolver().query(fileUri, null,
                                null, null, null);

                        if (returnCursor == null)
                            return;

                        nameIndex = returnCursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                        returnCursor.moveToFirst();
                        name = returnCursor.getString(nameIndex);
                        returnCursor.close();
                    }

                    // An empty name or Uri string shows a snackbar and stops; otherwise the name
                    // is passed first and the Uri string second to the task.
                    if (name.length() == 0 || path.length() == 0) {
                        Snackbar.make(coordinatorLayout, R.string.empty_name_or_path, Snackbar.LENGTH_LONG).show();
                        return;
                    }
                    Log.e("aaaaaaa", "onActivityResult: " + name);
                    Log.e("aaaaaaapath", "onActivityResult: " + path);
                    // This fragment is the listener, so results come back through onWallpaperAdded,
                    // onWarning and onMessage.
                    new WallpaperAddTask(getActivity(), this).execute(new String[]{name, path});

                }
            }

        } else if (requestCode == 7) {
            // On RESULT_OK, the wallpaper stored by setLiveWallpaper is set as current again and a
            // success toast is shown.
            if (resultCode == Activity.RESULT_OK) {
                Log.e("zcxsxvcc", "onActivityResult: heyyy");
                Toast.makeText(getActivity(), getString(R.string.success), Toast.LENGTH_SHORT).show();
                WallpaperApp.setCurrentWallpaper(getActivity(), WallpaperApp.getSelectedWallpaper());
            }
        }

        // Runs for every request code that reaches this point, so the selection only lives from
        // setLiveWallpaper until the next result.
        WallpaperApp.setSelectedWallpaper(null);
    }

    @Override
    public void onWarning(String message) {
        if (message != null)
            Snackbar.make(coordinatorLayout, message, Snackbar.LENGTH_LONG).show();
    }

    @Override
    public void onWallpaperAdded(String message, Wallpaper newWallpaper) {

        // Compares the new wallpaper with each stored one through Wallpaper.equals; on the first
        // match it shows both names in the same_wallpaper text and returns without applying the
        // new one.
        for (Wallpaper wallpaper : WallpaperApp.getWallpapers(getActivity())) {
            if (newWallpaper.equals(wallpaper)) {
                Snackbar.make(coordinatorLayout, String.format(
                        getResources().getString(R.string.same_wallpaper),
                        wallpaper.getName(), newWallpaper.getName()), Snackbar.LENGTH_LONG).show();
                return;
            }
        }

        setLiveWallpaper(newWallpaper);

        if (message != null)
            Snackbar.make(coordinatorLayout, message, Snackbar.LENGTH_LONG).show();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_convert_live, container, false);
        // Binding must come before any snackbar, since every message is shown on
        // coordinatorLayout.
        ButterKnife.bind(this, v);

        requestStoragePermission();
        return v;
    }

    @Override
    public void onMessage(String message) {
        if (message != null)
            Snackbar.make(coordinatorLayout, message, Snackbar.LENGTH_LONG).show();
    }

    @OnClick(R.id.selectVideo)
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.selectVideo:
                openVideoPicker();
                break;
        }
    }
}

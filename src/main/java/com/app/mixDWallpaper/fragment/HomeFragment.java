/*
 * Declares the home screen's bound views: two tab labels, an empty-state text, a banner container
 * and a wallpaper list. It also accepts API callbacks as an ApiResponseListener. No request,
 * adapter or click behaviour is implemented, so binding the views is all that happens.
 */
package com.app.mixDWallpaper.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.mixDWallpaper.R;
import app.api.ApiResponseListener;

public class HomeFragment extends Fragment implements ApiResponseListener {
    @BindView(R.id.txtHDWallpaper)
    public TextView txtHDWallpaper;
    @BindView(R.id.txtLiveWallpaper)
    public TextView txtLiveWallpaper;
    @BindView(R.id.txtDataNotFound)
    public TextView txtDataNotFound;
    @BindView(R.id.banner_container)
    public LinearLayout banner_container;
    @BindView(R.id.recyclerViewWallpaper)
    public RecyclerView recyclerViewWallpaper;

    @OnClick({R.id.txtHDWallpaper, R.id.txtLiveWallpaper})
    public void onClick(View view) {
        // This fragment keeps no list of its own, so a tab tap has nothing to switch.
    }

    /**
     * Results and errors delivered here are dropped without any change to the views.
     */
    @Override
    public void onSuccess(String result, String from) {

    }

    @Override
    public void onError(String message, String from) {

    }
}

/*
 * Fills HomeFragment's view fields from the inflated layout by id and sends taps on both tab
 * labels to the same fragment.onClick. A missing view, or one of the wrong type, makes the
 * required lookups throw with the field's name.
 */
package com.app.mixDWallpaper.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.mixDWallpaper.R;

public class HomeFragment_ViewBinding implements Unbinder {
    public View liveWallpaperView;

    public View hdWallpaperView;

    public HomeFragment_ViewBinding(final HomeFragment fragment, View source) {
        fragment.recyclerViewWallpaper = Utils.findRequiredViewAsType(source, R.id.recyclerViewWallpaper, "field 'recyclerViewWallpaper'", RecyclerView.class);
        View view;
        // Each tab label is both a field and a click target, so the view is looked up once, cast
        // for the field, and kept for unbind.
        view = Utils.findRequiredView(source, R.id.txtHDWallpaper, "field 'txtHDWallpaper' and method 'onClick'");
        fragment.txtHDWallpaper = Utils.castView(view, R.id.txtHDWallpaper, "field 'txtHDWallpaper'", TextView.class);
        hdWallpaperView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                fragment.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.txtLiveWallpaper, "field 'txtLiveWallpaper' and method 'onClick'");
        fragment.txtLiveWallpaper = Utils.castView(view, R.id.txtLiveWallpaper, "field 'txtLiveWallpaper'", TextView.class);
        liveWallpaperView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                fragment.onClick(v);
            }
        });
        fragment.banner_container = Utils.findRequiredViewAsType(source, R.id.banner_container, "field 'banner_container'", LinearLayout.class);
        fragment.txtDataNotFound = Utils.findRequiredViewAsType(source, R.id.txtDataNotFound, "field 'txtDataNotFound'", TextView.class);
    }

    /**
     * Only the two click listeners are removed, and the fragment's view fields stay set. Call this
     * at most once, since it nulls the references it uses.
     */
    @Override
    public void unbind() {
        liveWallpaperView.setOnClickListener(null);
        liveWallpaperView = null;
        hdWallpaperView.setOnClickListener(null);
        hdWallpaperView = null;
    }
}

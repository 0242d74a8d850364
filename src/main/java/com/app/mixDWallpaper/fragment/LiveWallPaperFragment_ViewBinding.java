package com.app.mixDWallpaper.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import c.b.c_2;

import com.app.mixDWallpaper.R;

/**
 * Fills the fragment's recycler and empty-state fields from the inflated view; each id is passed
 * with its quoted field name.
 */
public class LiveWallPaperFragment_ViewBinding implements Unbinder {
    public LiveWallPaperFragment_ViewBinding(LiveWallPaperFragment fragment, View source) {
        fragment.recyclerViewWallpaper = c_2.c(source, R.id.recyclerViewWallpaper, "field 'recyclerViewWallpaper'", RecyclerView.class);
        fragment.txtDataNotFound = c_2.c(source, R.id.txtDataNotFound, "field 'txtDataNotFound'", TextView.class);
    }
}

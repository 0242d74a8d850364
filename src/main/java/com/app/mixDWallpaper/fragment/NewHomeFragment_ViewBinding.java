package com.app.mixDWallpaper.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import c.b.c_2;

import com.app.mixDWallpaper.R;

/**
 * Fills the grid and empty-state fields. Both ids must exist in fragment_new_home, since
 * NewHomeFragment uses them without null checks.
 */
public class NewHomeFragment_ViewBinding implements Unbinder {
    public NewHomeFragment_ViewBinding(NewHomeFragment fragment, View source) {
        fragment.recyclerViewWallpaper = c_2.c(source, R.id.recyclerViewWallpaper, "field 'recyclerViewWallpaper'", RecyclerView.class);
        fragment.txtDataNotFound = c_2.c(source, R.id.txtDataNotFound, "field 'txtDataNotFound'", TextView.class);
    }
}

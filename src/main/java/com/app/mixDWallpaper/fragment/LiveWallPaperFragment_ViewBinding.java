/*
 * Binds the live wallpaper fragment's list and its empty-state text from the inflated view into
 * the fragment's fields. Binding fails at once if either id is missing or the view has a different
 * type, and unbinding releases nothing.
 */
package com.app.mixDWallpaper.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.app.mixDWallpaper.R;

public class LiveWallPaperFragment_ViewBinding implements Unbinder {
    public LiveWallPaperFragment_ViewBinding(LiveWallPaperFragment fragment, View source) {
        fragment.recyclerViewWallpaper = Utils.findRequiredViewAsType(source, R.id.recyclerViewWallpaper, "field 'recyclerViewWallpaper'", RecyclerView.class);
        fragment.txtDataNotFound = Utils.findRequiredViewAsType(source, R.id.txtDataNotFound, "field 'txtDataNotFound'", TextView.class);
    }

    @Override
    public void unbind() {
    }
}

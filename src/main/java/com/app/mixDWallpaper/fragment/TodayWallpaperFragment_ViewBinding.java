/*
 * Connects a TodayWallpaperFragment to its inflated layout by finding the recycler view and the
 * empty-state text in source and storing them in the fragment's fields. unbind does nothing, so
 * the fields keep their views.
 */
package com.app.mixDWallpaper.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.app.mixDWallpaper.R;

public class TodayWallpaperFragment_ViewBinding implements Unbinder {
  public TodayWallpaperFragment_ViewBinding(TodayWallpaperFragment target, View source) {
    target.recyclerViewWallpaper = Utils.findRequiredViewAsType(source, R.id.recyclerViewWallpaper, "field 'recyclerViewWallpaper'", RecyclerView.class);
    target.txtDataNotFound = Utils.findRequiredViewAsType(source, R.id.txtDataNotFound, "field 'txtDataNotFound'", TextView.class);
  }

  @Override
  public void unbind() {
  }
}

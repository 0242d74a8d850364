package com.app.mixDWallpaper.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import c.b.b_2;
import c.b.c_2;

import com.app.mixDWallpaper.R;

/**
 * This wires the activity's bound views and routes clicks on both tabs and backImg to
 * target.onClick, which branches on the view id. A new clickable id needs a matching case there.
 */
public class WallpaperCategoryDetailActivity_ViewBinding implements Unbinder {

  public WallpaperCategoryDetailActivity_ViewBinding(final WallpaperCategoryDetailActivity target, View source) {
    target.recyclerViewWallpaperCategory = c_2.c(source, R.id.recyclerViewWallpaperCategory, "field 'recyclerViewWallpaperCategory'", RecyclerView.class);
    View view;
    view = c_2.b(source, R.id.txtHDWallpaper, "field 'txtHDWallpaper' and method 'onClick'");
    target.txtHDWallpaper = c_2.a(view, R.id.txtHDWallpaper, "field 'txtHDWallpaper'", TextView.class);
    hdWallpaperView = view;
    view.setOnClickListener(new b_2() {
      @Override public void a(View p0) {
        target.onClick(p0);
      }
    });
    view = c_2.b(source, R.id.txtLiveWallpaper, "field 'txtLiveWallpaper' and method 'onClick'");
    target.txtLiveWallpaper = c_2.a(view, R.id.txtLiveWallpaper, "field 'txtLiveWallpaper'", TextView.class);
    liveWallpaperView = view;
    view.setOnClickListener(new b_2() {
      @Override public void a(View p0) {
        target.onClick(p0);
      }
    });
    target.txtTitle = c_2.c(source, R.id.txtTitle, "field 'txtTitle'", TextView.class);
    target.txtDataNotFound = c_2.c(source, R.id.txtDataNotFound, "field 'txtDataNotFound'", TextView.class);
    target.banner_container = c_2.c(source, R.id.banner_container, "field 'banner_container'", LinearLayout.class);
    // backImg is bound only for its click; the activity holds no field for it.
    view = c_2.b(source, R.id.backImg, "method 'onClick'");
    backImgView = view;
    view.setOnClickListener(new b_2() {
      @Override public void a(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * These keep the views that received click listeners.
   */
  public View hdWallpaperView;

  public View liveWallpaperView;

  public View backImgView;
}

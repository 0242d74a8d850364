/*
 * Connects the activity's annotated fields and click handler to its layout. Each view is looked up
 * by id in source and assigned to the matching public field, and the two tab texts and the back
 * image get listeners that forward clicks to target.onClick. The three clickable views are also
 * kept in this object's fields so unbind can detach their listeners.
 */
package com.app.mixDWallpaper.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.mixDWallpaper.R;

public class WallpaperCategoryDetailActivity_ViewBinding implements Unbinder {

  public WallpaperCategoryDetailActivity_ViewBinding(final WallpaperCategoryDetailActivity target, View source) {
    // The findRequired lookups throw, with the given description in the message, when the id is
    // missing from source, so a layout lacking any of these views fails at bind time.
    target.recyclerViewWallpaperCategory = Utils.findRequiredViewAsType(source, R.id.recyclerViewWallpaperCategory, "field 'recyclerViewWallpaperCategory'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.txtHDWallpaper, "field 'txtHDWallpaper' and method 'onClick'");
    target.txtHDWallpaper = Utils.castView(view, R.id.txtHDWallpaper, "field 'txtHDWallpaper'", TextView.class);
    hdWallpaperView = view;
    // DebouncingOnClickListener ignores further clicks on debounced views until the main thread
    // runs again, so a fast double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txtLiveWallpaper, "field 'txtLiveWallpaper' and method 'onClick'");
    target.txtLiveWallpaper = Utils.castView(view, R.id.txtLiveWallpaper, "field 'txtLiveWallpaper'", TextView.class);
    liveWallpaperView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txtTitle, "field 'txtTitle'", TextView.class);
    target.txtDataNotFound = Utils.findRequiredViewAsType(source, R.id.txtDataNotFound, "field 'txtDataNotFound'", TextView.class);
    target.banner_container = Utils.findRequiredViewAsType(source, R.id.banner_container, "field 'banner_container'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.backImg, "method 'onClick'");
    backImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  public View hdWallpaperView;

  public View liveWallpaperView;

  public View backImgView;

  /**
   * Removes the three listeners and this object's references to those views. The target's view
   * fields stay set.
   */
  @Override public void unbind() {
    hdWallpaperView.setOnClickListener(null);
    hdWallpaperView = null;
    liveWallpaperView.setOnClickListener(null);
    liveWallpaperView = null;
    backImgView.setOnClickListener(null);
    backImgView = null;
  }
}

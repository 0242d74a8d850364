/*
 * Fills the activity's view fields from the root view given to the constructor and sends taps to
 * the activity's onClick, which tells the buttons apart by view id. All the work happens in the
 * constructor, so the fields can be used only after it returns; unbind removes the listeners and
 * drops the references held here.
 */
package com.app.mixDWallpaper.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.mixDWallpaper.R;

/**
 * Binds six views into the activity and routes clicks on four views to its onClick. The View
 * fields keep the click targets.
 */
public class RingtonePerDetailActivity_ViewBinding implements Unbinder {
  public View favImgView;

  public View pauseImgView;

  public View backImgView;

  public View downloadImgView;

  public RingtonePerDetailActivity_ViewBinding(final RingtonePerDetailActivity target,
      View source) {
    View view;
    // The description text names the field and method in the error findRequiredView raises when
    // the id is absent from the layout.
    view = Utils.findRequiredView(source, R.id.favImg, "field 'favImg' and method 'onClick'");
    target.favImg = Utils.castView(view, R.id.favImg, "field 'favImg'", ImageView.class);
    favImgView = view;
    // Each listener passes on the tapped view itself, so onClick can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.pauseImg, "field 'pauseImg' and method 'onClick'");
    target.pauseImg = Utils.castView(view, R.id.pauseImg, "field 'pauseImg'", ImageView.class);
    pauseImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // findRequiredViewAsType finds and casts in one step; these four views take no clicks, so no
    // reference to them is kept here.
    target.txtName = Utils.findRequiredViewAsType(source, R.id.txtName, "field 'txtName'", TextView.class);
    target.seekBar = Utils.findRequiredViewAsType(source, R.id.seekBar, "field 'seekBar'", SeekBar.class);
    target.txtEndTime = Utils.findRequiredViewAsType(source, R.id.txtEndTime, "field 'txtEndTime'", TextView.class);
    target.txtStartTime = Utils.findRequiredViewAsType(source, R.id.txtStartTime, "field 'txtStartTime'", TextView.class);
    // backImg and downloadImg have no field in the activity; only their clicks are wired.
    view = Utils.findRequiredView(source, R.id.backImg, "method 'onClick'");
    backImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.downloadImg, "method 'onClick'");
    downloadImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // Clearing each listener before nulling the reference stops later taps from reaching the
    // activity.
    favImgView.setOnClickListener(null);
    favImgView = null;
    pauseImgView.setOnClickListener(null);
    pauseImgView = null;
    backImgView.setOnClickListener(null);
    backImgView = null;
    downloadImgView.setOnClickListener(null);
    downloadImgView = null;
  }
}

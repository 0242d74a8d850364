package com.app.mixDWallpaper.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;

import c.b.b_2;
import c.b.c_2;

import com.app.mixDWallpaper.R;

/**
 * Binds six views into the activity and routes clicks on four of them to its onClick. The View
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
    // favImg and pauseImg are both fields and click targets, so one lookup serves both.
    view = c_2.b(source, R.id.favImg, "field 'favImg' and method 'onClick'");
    target.favImg = c_2.a(view, R.id.favImg, "field 'favImg'", ImageView.class);
    favImgView = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void a(View v) {
        target.onClick(v);
      }
    });
    view = c_2.b(source, R.id.pauseImg, "field 'pauseImg' and method 'onClick'");
    target.pauseImg = c_2.a(view, R.id.pauseImg, "field 'pauseImg'", ImageView.class);
    pauseImgView = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void a(View v) {
        target.onClick(v);
      }
    });
    // These four are bound as fields only and have no click handler.
    target.txtName = c_2.c(source, R.id.txtName, "field 'txtName'", TextView.class);
    target.seekBar = c_2.c(source, R.id.seekBar, "field 'seekBar'", SeekBar.class);
    target.txtEndTime = c_2.c(source, R.id.txtEndTime, "field 'txtEndTime'", TextView.class);
    target.txtStartTime = c_2.c(source, R.id.txtStartTime, "field 'txtStartTime'", TextView.class);
    // backImg and downloadImg only route clicks and have no field in the activity.
    view = c_2.b(source, R.id.backImg, "method 'onClick'");
    backImgView = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void a(View v) {
        target.onClick(v);
      }
    });
    view = c_2.b(source, R.id.downloadImg, "method 'onClick'");
    downloadImgView = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void a(View v) {
        target.onClick(v);
      }
    });
  }
}

/*
 * Finds the full-wallpaper screen's views inside a source view, stores them in the target
 * activity's fields, and sends clicks on four of them to that activity's single onClick. The
 * constructor does every lookup and attaches every listener in one pass. Each id it names must
 * exist in the layout, or the lookup throws with the field or method named in its message. The
 * four view fields are kept only so unbind can detach the listeners later. unbind must therefore
 * follow construction and run at most once, since it nulls those fields.
 */
package com.app.mixDWallpaper.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextClock;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.mixDWallpaper.R;

import me.relex.circleindicator.CircleIndicator;

public class FullWallpaperActivity_ViewBinding implements Unbinder {
    /**
     * Kept only so unbind can clear the listener. favImg and llDownload are also stored on the
     * target, while backImg and txtSetWallpaper exist only here.
     */
    public View viewFavImg;
    public View viewLlDownload;
    public View viewBackImg;
    public View viewTxtSetWallpaper;

    /**
     * source is the view tree to search. target receives the found views and must be the activity
     * whose onClick handles all four clickable ids.
     */
    public FullWallpaperActivity_ViewBinding(final FullWallpaperActivity target, View source) {
        View view;
        View clickView;

        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
        target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", CircleIndicator.class);
        target.relativeHeader = Utils.findRequiredViewAsType(source, R.id.relativeHeader, "field 'relativeHeader'", RelativeLayout.class);
        target.relativeMain = Utils.findRequiredViewAsType(source, R.id.relativeMain, "field 'relativeMain'", RelativeLayout.class);
        // favImg needs both a typed field and a listener, so it is found once as a plain View and
        // then cast, and one instance serves both uses.
        view = Utils.findRequiredView(source, R.id.favImg, "field 'favImg' and method 'onClick'");
        target.favImg = Utils.castView(view, R.id.favImg, "field 'favImg'", ImageView.class);
        viewFavImg = view;
        // The debouncing listener ignores a click that arrives before the previous one has been
        // posted back to the main thread, so a quick double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The views from here through relativeDateTime are only assigned to the target and get no
        // listener.
        target.relativeVideo = Utils.findRequiredViewAsType(source, R.id.relativeVideo, "field 'relativeVideo'", RelativeLayout.class);
        target.videoImg = Utils.findRequiredViewAsType(source, R.id.videoImg, "field 'videoImg'", ImageView.class);
        target.videoViewImg = Utils.findRequiredViewAsType(source, R.id.videoViewImg, "field 'videoViewImg'", VideoView.class);
        target.relativeMainView = Utils.findRequiredViewAsType(source, R.id.relativeMainView, "field 'relativeMainView'", RelativeLayout.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
        target.txtTime = Utils.findRequiredViewAsType(source, R.id.txtTime, "field 'txtTime'", TextClock.class);
        target.txtDate = Utils.findRequiredViewAsType(source, R.id.txtDate, "field 'txtDate'", TextView.class);
        target.relativeDateTime = Utils.findRequiredViewAsType(source, R.id.relativeDateTime, "field 'relativeDateTime'", RelativeLayout.class);
        // clickView plays the same role as view: it holds only the current lookup until it is
        // saved in its field.
        clickView = Utils.findRequiredView(source, R.id.llDownload, "field 'llDownload' and method 'onClick'");
        target.llDownload = Utils.castView(clickView, R.id.llDownload, "field 'llDownload'", LinearLayout.class);
        viewLlDownload = clickView;
        clickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // backImg and txtSetWallpaper have no field on the target. They are looked up only to
        // attach the listener, and onClick tells all four sources apart by view id.
        clickView = Utils.findRequiredView(source, R.id.backImg, "method 'onClick'");
        viewBackImg = clickView;
        clickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        clickView = Utils.findRequiredView(source, R.id.txtSetWallpaper, "method 'onClick'");
        viewTxtSetWallpaper = clickView;
        clickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        // Clearing each listener drops the anonymous listener's reference to the target. Because
        // the fields are nulled, a second unbind would throw a NullPointerException on the first
        // line.
        viewFavImg.setOnClickListener(null);
        viewFavImg = null;
        viewLlDownload.setOnClickListener(null);
        viewLlDownload = null;
        viewBackImg.setOnClickListener(null);
        viewBackImg = null;
        viewTxtSetWallpaper.setOnClickListener(null);
        viewTxtSetWallpaper = null;
    }
}

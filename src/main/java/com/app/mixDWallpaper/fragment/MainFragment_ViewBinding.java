/*
 * Connects MainFragment's fields to the views in its layout and sends clicks on all six tabs to
 * its single onClick handler. For each tab, the constructor looks the view up, assigns it to the
 * fragment field, keeps its own reference and attaches a debounced listener. The scroll view and
 * the banner container are only assigned. unbind later uses the kept references to detach the
 * listeners and drop them.
 */
package com.app.mixDWallpaper.fragment;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.mixDWallpaper.R;

public class MainFragment_ViewBinding implements Unbinder {
    /**
     * These references exist so unbind can clear the listeners; each points at the same view as
     * the matching tab field in the fragment.
     */
    public View homeTabView;
    public View trendingTabView;
    public View liveWallpaperTabView;
    public View quoteWallpaperTabView;
    public View categoryTabView;
    public View ringtoneTabView;

    public MainFragment_ViewBinding(MainFragment fragment, View source) {
        fragment.hzScroll = Utils.findRequiredViewAsType(source, R.id.hzScroll, "field 'hzScroll'", HorizontalScrollView.class);
        // The lookup fails at bind time if the layout has no tvHome, and castView fails if that
        // view is not a TextView. A layout change therefore shows up here rather than as a null
        // field later.
        View view = Utils.findRequiredView(source, R.id.tvHome, "field 'tvHome' and method 'onClick'");
        fragment.tvHome = Utils.castView(view, R.id.tvHome, "field 'tvHome'", TextView.class);
        this.homeTabView = view;
        // DebouncingOnClickListener ignores a tap that comes while an earlier tap is still
        // pending, so a rapid double tap cannot switch tabs twice. doClick passes on the tapped
        // view so onClick can branch on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                fragment.onClick(source);
            }
        });
        // The other five tabs repeat the same find, cast, keep and listen steps, each with its own
        // id.
        View view2 = Utils.findRequiredView(source, R.id.tvTrending, "field 'tvTrending' and method 'onClick'");
        fragment.tvTrending = Utils.castView(view2, R.id.tvTrending, "field 'tvTrending'", TextView.class);
        this.trendingTabView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                fragment.onClick(source);
            }
        });
        View view3 = Utils.findRequiredView(source, R.id.tvLiveWallpaper, "field 'tvLiveWallpaper' and method 'onClick'");
        fragment.tvLiveWallpaper = Utils.castView(view3, R.id.tvLiveWallpaper, "field 'tvLiveWallpaper'", TextView.class);
        this.liveWallpaperTabView = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                fragment.onClick(source);
            }
        });
        View view4 = Utils.findRequiredView(source, R.id.tvQuoteWallpaper, "field 'tvQuoteWallpaper' and method 'onClick'");
        fragment.tvQuoteWallpaper = Utils.castView(view4, R.id.tvQuoteWallpaper, "field 'tvQuoteWallpaper'", TextView.class);
        this.quoteWallpaperTabView = view4;
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                fragment.onClick(source);
            }
        });
        View view5 = Utils.findRequiredView(source, R.id.tvCategory, "field 'tvCategory' and method 'onClick'");
        fragment.tvCategory = Utils.castView(view5, R.id.tvCategory, "field 'tvCategory'", TextView.class);
        this.categoryTabView = view5;
        view5.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                fragment.onClick(source);
            }
        });
        View view6 = Utils.findRequiredView(source, R.id.tvRingtone, "field 'tvRingtone' and method 'onClick'");
        fragment.tvRingtone = Utils.castView(view6, R.id.tvRingtone, "field 'tvRingtone'", TextView.class);
        this.ringtoneTabView = view6;
        view6.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                fragment.onClick(source);
            }
        });
        // The banner container gets no listener, so there is no kept reference for it and unbind
        // leaves it alone.
        fragment.banner_container = Utils.findRequiredViewAsType(source, R.id.banner_container, "field 'banner_container'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        // Detaches each tab's listener and then nulls the kept view. After one call every field is
        // null, so unbind must run at most once.
        homeTabView.setOnClickListener(null);
        homeTabView = null;
        trendingTabView.setOnClickListener(null);
        trendingTabView = null;
        liveWallpaperTabView.setOnClickListener(null);
        liveWallpaperTabView = null;
        quoteWallpaperTabView.setOnClickListener(null);
        quoteWallpaperTabView = null;
        categoryTabView.setOnClickListener(null);
        categoryTabView = null;
        ringtoneTabView.setOnClickListener(null);
        ringtoneTabView = null;
    }
}

/*
 * Connects the main screen's layout to MainActivity. It finds the drawer, the title text and the
 * more icon and stores them in the activity's fields, then attaches a debounced click listener to
 * fourteen views that all forward to MainActivity.onClick. Only moreImg is both a field and a
 * click source. The other thirteen clickable views are looked up solely for their listener, and
 * onClick tells them apart by view id. Each clickable view is also kept in a field here so unbind
 * can remove its listener. The constructor must run before unbind, and unbind only once.
 */
package com.app.mixDWallpaper.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.mixDWallpaper.R;

public class MainActivity_ViewBinding implements Unbinder {
    /**
     * One field per clickable view, held only until unbind detaches its listener.
     */
    public View viewMoreImg;
    public View viewMenuImg;
    public View viewRelativeHome;
    public View viewRelativeTodayWallpaper;
    public View viewRelativeWallpaperCategory;
    public View viewRelativeMusicCategory;
    public View viewRelativeConvertLive;
    public View viewRelativeRateUs;
    public View viewRelativeShareApp;
    public View viewRelativeFeedBack;
    public View viewRelativeMoreApp;
    public View viewIvFacebook;
    public View viewIvInstagram;
    public View viewIvPintRest;

    /**
     * Every id looked up here is required. A layout missing one makes construction throw, with the
     * field or method named in the message.
     */
    public MainActivity_ViewBinding(final MainActivity target, View source) {
        View view;

        // drawerMenu and txtTitle get no listener; they are only assigned to the target.
        target.drawerMenu = Utils.findRequiredViewAsType(source, R.id.drawerMenu, "field 'drawerMenu'", DrawerLayout.class);
        target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txtTitle, "field 'txtTitle'", TextView.class);
        // moreImg is found once as a View and cast for the typed field, and the same instance then
        // receives the listener.
        view = Utils.findRequiredView(source, R.id.moreImg, "field 'moreImg' and method 'onClick'");
        target.moreImg = Utils.castView(view, R.id.moreImg, "field 'moreImg'", ImageView.class);
        viewMoreImg = view;
        // The debounced listener ignores a second click that arrives before the first has been
        // posted back to the main thread, so a quick double tap opens at most one popup or screen.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // From here on, the local view is reused for each lookup. The field assigned beside it is
        // what keeps each view reachable for unbind.
        view = Utils.findRequiredView(source, R.id.menuImg, "method 'onClick'");
        viewMenuImg = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The five drawer rows from here through relativeConvertLive lead to fragment swaps in
        // onClick.
        view = Utils.findRequiredView(source, R.id.relativeHome, "method 'onClick'");
        viewRelativeHome = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.relativeTodayWallpaper, "method 'onClick'");
        viewRelativeTodayWallpaper = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.relativeWallpaperCategory, "method 'onClick'");
        viewRelativeWallpaperCategory = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.relativeMusicCategory, "method 'onClick'");
        viewRelativeMusicCategory = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.relativeConvertLive, "method 'onClick'");
        viewRelativeConvertLive = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Rate, share and feedback forward here too. Their connectivity check happens inside
        // onClick, not in the listener.
        view = Utils.findRequiredView(source, R.id.relativeRateUs, "method 'onClick'");
        viewRelativeRateUs = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.relativeShareApp, "method 'onClick'");
        viewRelativeShareApp = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.relativeFeedBack, "method 'onClick'");
        viewRelativeFeedBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The more-apps row also goes through onClick, which closes the drawer before opening the
        // developer page.
        view = Utils.findRequiredView(source, R.id.relativeMoreApp, "method 'onClick'");
        viewRelativeMoreApp = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The three social icons forward to onClick, which opens a fixed web address for each
        // through openUrl.
        view = Utils.findRequiredView(source, R.id.ivFacebook, "method 'onClick'");
        viewIvFacebook = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ivInstagram, "method 'onClick'");
        viewIvInstagram = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ivPintRest, "method 'onClick'");
        viewIvPintRest = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    /**
     * Detaching each listener removes the reference these views hold to the target through the
     * anonymous listener classes. After the fields are nulled, a second call would throw a
     * NullPointerException on the first one.
     */
    @Override
    public void unbind() {
        viewMoreImg.setOnClickListener(null);
        viewMoreImg = null;
        viewMenuImg.setOnClickListener(null);
        viewMenuImg = null;
        viewRelativeHome.setOnClickListener(null);
        viewRelativeHome = null;
        viewRelativeTodayWallpaper.setOnClickListener(null);
        viewRelativeTodayWallpaper = null;
        viewRelativeWallpaperCategory.setOnClickListener(null);
        viewRelativeWallpaperCategory = null;
        viewRelativeMusicCategory.setOnClickListener(null);
        viewRelativeMusicCategory = null;
        viewRelativeConvertLive.setOnClickListener(null);
        viewRelativeConvertLive = null;
        viewRelativeRateUs.setOnClickListener(null);
        viewRelativeRateUs = null;
        viewRelativeShareApp.setOnClickListener(null);
        viewRelativeShareApp = null;
        viewRelativeFeedBack.setOnClickListener(null);
        viewRelativeFeedBack = null;
        viewRelativeMoreApp.setOnClickListener(null);
        viewRelativeMoreApp = null;
        viewIvFacebook.setOnClickListener(null);
        viewIvFacebook = null;
        viewIvInstagram.setOnClickListener(null);
        viewIvInstagram = null;
        viewIvPintRest.setOnClickListener(null);
        viewIvPintRest = null;
    }
}

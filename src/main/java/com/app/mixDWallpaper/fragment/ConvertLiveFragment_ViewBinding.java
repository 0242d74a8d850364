/*
 * Connects ConvertLiveFragment to its inflated layout. It sets coordinatorLayout and routes taps
 * on selectVideo to target.onClick through a DebouncingOnClickListener, which turns rapid repeated
 * taps into one call. unbind removes that listener and clears the stored view, so call it at most
 * once.
 */
package com.app.mixDWallpaper.fragment;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.mixDWallpaper.R;

public class ConvertLiveFragment_ViewBinding implements Unbinder {
    public View selectVideoView;

    public ConvertLiveFragment_ViewBinding(final ConvertLiveFragment target, View source) {
        target.coordinatorLayout = Utils.findRequiredViewAsType(source, R.id.coordinatorLayout, "field 'coordinatorLayout'", RelativeLayout.class);
        View view = Utils.findRequiredView(source, R.id.selectVideo, "method 'onClick'");
        selectVideoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        selectVideoView.setOnClickListener(null);
        selectVideoView = null;
    }
}

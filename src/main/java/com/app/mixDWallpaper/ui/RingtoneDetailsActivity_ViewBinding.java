/*
 * Fills RingtoneDetailsActivity's list, title and banner-container fields from the source view.
 * Back-icon clicks go through a debounced listener to the activity's onClick, which calls
 * onBackPressed. All four ids are required, so a layout missing one makes construction throw.
 * unbind removes the back listener and nulls the field that held it, so it must follow
 * construction and run only once.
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

public class RingtoneDetailsActivity_ViewBinding implements Unbinder {
    public View viewBackImg;

    public RingtoneDetailsActivity_ViewBinding(final RingtoneDetailsActivity target, View source) {
        View view;

        target.recyclerViewMusicList = Utils.findRequiredViewAsType(source, R.id.recyclerViewMusicList, "field 'recyclerViewMusicList'", RecyclerView.class);
        target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txtTitle, "field 'txtTitle'", TextView.class);
        target.banner_container = Utils.findRequiredViewAsType(source, R.id.banner_container, "field 'banner_container'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.backImg, "method 'onClick'");
        viewBackImg = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        viewBackImg.setOnClickListener(null);
        viewBackImg = null;
    }
}

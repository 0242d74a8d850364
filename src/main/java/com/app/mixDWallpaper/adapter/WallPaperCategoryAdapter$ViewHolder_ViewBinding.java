/*
 * Sets a WallPaperCategoryAdapter.ViewHolder's categoryImg and txtName from the row view by id.
 * Each lookup throws, naming the field, if its view is missing or is of another type. unbind has
 * nothing to release, since no listeners are set here.
 */
package com.app.mixDWallpaper.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.mixDWallpaper.R;

public class WallPaperCategoryAdapter$ViewHolder_ViewBinding implements Unbinder {
    public WallPaperCategoryAdapter$ViewHolder_ViewBinding(WallPaperCategoryAdapter.ViewHolder target, View source) {
        target.categoryImg = Utils.findRequiredViewAsType(source, R.id.categoryImg, "field 'categoryImg'", ImageView.class);
        target.txtName = Utils.findRequiredViewAsType(source, R.id.txtName, "field 'txtName'", TextView.class);
    }

    @Override
    public void unbind() {
    }
}

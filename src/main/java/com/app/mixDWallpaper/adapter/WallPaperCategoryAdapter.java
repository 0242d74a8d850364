/*
 * Feeds a RecyclerView with category rows. Each row inflates wallpaper_category_layout, loads the
 * category image with Glide from AppConstants.categoryImageBaseUrl joined to the item's image
 * value, and shows the item's name. Tapping a row starts WallpaperCategoryDetailActivity with the
 * item's id and name as extras. The list is read by index on every bind and every click, so it
 * must not change without notifying the adapter.
 */
package com.app.mixDWallpaper.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.mixDWallpaper.R;
import com.app.mixDWallpaper.model.CategoryWallPapar;
import com.app.mixDWallpaper.ui.WallpaperCategoryDetailActivity;
import com.bumptech.glide.Glide;

import app.util.AppConstants;

import java.util.ArrayList;

public class WallPaperCategoryAdapter extends RecyclerView.Adapter<WallPaperCategoryAdapter.ViewHolder> {

    public ArrayList<CategoryWallPapar> categories = new ArrayList<>();
    public Context context;
    public Fragment fragment;

    /**
     * Keeps the caller's list object itself, so items the caller adds to it appear once the
     * adapter is notified.
     */
    public WallPaperCategoryAdapter(ArrayList<CategoryWallPapar> categories, Context context) {
        this.categories = categories;
        this.context = context;
        fragment = fragment;
    }

    /**
     * Reads id and name from the item at index i at the moment of the tap, not from the bound
     * holder.
     */
    private void openCategoryDetail(int i, View view) {
        context.startActivity(new Intent(context, WallpaperCategoryDetailActivity.class)
                .putExtra("id", categories.get(i).getId())
                .putExtra("name", categories.get(i).getName()));
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        Log.e("zxcv", "onBindViewHolder: " + AppConstants.categoryImageBaseUrl + categories.get(position).getImage());
        // The image value is appended straight after the base URL with no separator added in
        // between.
        Glide.with(context).load(AppConstants.categoryImageBaseUrl + categories.get(position).getImage()).into(holder.categoryImg);
        holder.txtName.setText(categories.get(position).getName());


        // The listener keeps the position from bind time, so after an insert or removal the row
        // must be rebound, or a tap opens whatever item now sits at the old index.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openCategoryDetail(position, view);
            }
        });

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.wallpaper_category_layout, parent, false);
        return new ViewHolder(v);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.categoryImg)
        public ImageView categoryImg;
        @BindView(R.id.txtName)
        public TextView txtName;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}

/*
 * Shows music categories as rows of names in a RecyclerView and, when a row is tapped, starts
 * RingtoneDetailsActivity for that category. onCreateViewHolder inflates a row, and CategoryHolder
 * looks up its name view once. onBindViewHolder fills in the name and sets a click listener that
 * passes the bound index to openDetails, which reads the same list again to build the intent.
 */
package app.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.app.mixDWallpaper.R;
import com.app.mixDWallpaper.model.MusicCategory;
import com.app.mixDWallpaper.ui.RingtoneDetailsActivity;

import java.util.ArrayList;

public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.CategoryHolder> {

    /**
     * The constructor replaces this default with the caller's list by reference, so the caller and
     * the adapter share one list rather than copies.
     */
    public ArrayList<MusicCategory> categories = new ArrayList<>();
    public Context context;
    public Fragment fragment;

    public CategoryAdapter(ArrayList<MusicCategory> categories, Context context) {
        this.categories = categories;
        this.context = context;
        this.fragment = fragment;
    }

    @NonNull
    @Override
    public CategoryHolder onCreateViewHolder(@NonNull ViewGroup group, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(group.getContext());
        View v = inflater.inflate(R.layout.list_item_music_category, group, false);
        return new CategoryHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull CategoryHolder holder, @SuppressLint("RecyclerView") final int position) {
        holder.nameView.setText(categories.get(position).getName());
        // The listener captures the index as it was at bind time and openDetails looks it up again
        // on click, so the click reads whatever item sits at that index in the list by then.
        holder.itemView.setOnClickListener(view -> {
            openDetails(position, view);
        });
    }

    private void openDetails(final int position, View view) {
        // The intent is built from the adapter's stored context, not from the clicked view, and
        // carries the category's id and name under the keys "id" and "name".
        Intent intent = new Intent(context, RingtoneDetailsActivity.class);
        intent.putExtra("id",categories.get(position).getId());
        intent.putExtra("name",categories.get(position).getName());
        context.startActivity(intent);
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    public static class CategoryHolder extends RecyclerView.ViewHolder{

        public TextView nameView;

        /**
         * The name view is found once when the row view is created, so each later bind only sets
         * text.
         */
        public CategoryHolder(@NonNull View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.txtName);
        }
    }
}

/*
 * Shows a grid of static wallpaper thumbnails without paging and opens FullWallpaperActivity for a
 * tapped tile, sometimes after an interstitial ad. onBindViewHolder loads each thumbnail with
 * Glide and sets a click listener that captures that tile's wallpaper. The click goes through
 * showAdThenOpen, which shares MixDWallpaper's static click count and ad manager with the other
 * list adapters, so clicks made in any of them move toward the next ad. The constructor accepts a
 * Fragment but does not keep it.
 */
package app.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.app.mixDWallpaper.R;
import com.app.mixDWallpaper.model.StaticWallapaper;
import com.app.mixDWallpaper.ui.FullWallpaperActivity;
import com.app.mixDWallpaper.ui.MixDWallpaper;

import app.util.AppConstants;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.gms.ads.AdListener;

import java.util.ArrayList;

public class WallpaperListAdapter extends RecyclerView.Adapter<WallpaperListAdapter.WallpaperHolder> {

    /**
     * The constructor replaces this default with the caller's list by reference rather than a
     * copy.
     */
    public ArrayList<StaticWallapaper> wallpapers = new ArrayList<>();
    public Context context;

    public WallpaperListAdapter(ArrayList<StaticWallapaper> wallpapers, Context context, Fragment fragment) {
        this.wallpapers = wallpapers;
        this.context = context;
    }

    @NonNull
    @Override
    public WallpaperHolder onCreateViewHolder(@NonNull ViewGroup group, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(group.getContext());
        View v = inflater.inflate(R.layout.wallpaper_layout, group, false);
        return new WallpaperHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull WallpaperHolder holder, @SuppressLint("RecyclerView") final int position) {
        // The wallpaper object is captured for the click listener, so a tap opens the tile that
        // was bound rather than whatever later sits at that index.
        StaticWallapaper wallpaper = wallpapers.get(position);
        // The options are rebuilt on each bind. They set an animated drawable while loading, a
        // fallback drawable on error, no animation, and high request priority.
        RequestOptions options = new RequestOptions().centerCrop().placeholder(R.drawable.progress_animation)
                .error(R.drawable.placeholder).dontAnimate().dontTransform().priority(Priority.HIGH);
        // The thumbnail URL joins staticThumbnailAltUrl and the thumbnail name, while the
        // full-screen intent uses staticThumbnailBaseUrl for the same name.
        Glide.with(context).load(AppConstants.staticThumbnailAltUrl+wallpaper.getThumbnail()).apply(options).into(holder.imageView);
        holder.itemView.setOnClickListener(view -> onItemClicked(wallpaper, view));
    }

    @Override
    public int getItemCount() {
        return wallpapers.size();
    }

    private void onItemClicked(StaticWallapaper wallpaper, View view) {
       showAdThenOpen(wallpaper);
    }

    /**
     * openWallpaper and startFullActivity are public entry points that open a wallpaper directly,
     * without any ad check.
     */
    public final void openWallpaper(StaticWallapaper wallpaper) {
        startFullActivity(wallpaper);
    }

    public final void startFullActivity(StaticWallapaper wallpaper) {
        Intent intent = new Intent(context, FullWallpaperActivity.class);
        // The "thumb" and "url" extras are plain concatenations of a base URL and a model file
        // name, and "id" is passed unchanged.
        intent.putExtra("thumb",AppConstants.staticThumbnailBaseUrl+wallpaper.getThumbnail());
        intent.putExtra("url",AppConstants.staticWallpaperBaseUrl+wallpaper.getImage());
        intent.putExtra("id",wallpaper.getId());
        context.startActivity(intent);
    }


    public final void showAdThenOpen(StaticWallapaper wallpaper) {
        // From the second click on, a loaded interstitial is shown first and the wallpaper is opened from its listener
        MixDWallpaper.adClickCount++;
        if (MixDWallpaper.adManager != null) {
            // Trace with a manager present. The first click makes the count 1 and opens the
            // wallpaper. The second makes it 2; a loaded ad is shown and the method returns early.
            // If no ad is loaded, a load is requested and the wallpaper opens, and since the count
            // is not reset, the next click checks for an ad again.
            if (MixDWallpaper.adClickCount >= 2) {
                if (MixDWallpaper.adManager.googleInterstitial!=null && MixDWallpaper.adManager.googleInterstitial.isLoaded()) {
                    MixDWallpaper.adManager.googleInterstitial.show();
                    // Either callback opens the wallpaper. Only onAdClosed sets the count back to
                    // 0, so after onAdFailedToLoad the next click tries again.
                    MixDWallpaper.adManager.googleInterstitial.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            MixDWallpaper.adClickCount = 0;
                            MixDWallpaper.adManager.loadGoogleInterstitial();
                            showDetails(WallpaperListAdapter.this,wallpaper);
                        }

                        @Override
                        public void onAdFailedToLoad(int i) {
                            super.onAdFailedToLoad(i);
                            showDetails(WallpaperListAdapter.this,wallpaper);
                        }
                    });
                    return;
                }
                // Nothing is ready to show, so a load is requested for a later click and the
                // wallpaper opens straight away below.
                MixDWallpaper.adManager.loadGoogleInterstitial();
            }
        }else{
            // When adManager is null, the load goes through initAdManager(context), then the
            // wallpaper opens.
            MixDWallpaper.initAdManager(context).loadGoogleInterstitial();
        }
        openWallpaper(wallpaper);
    }

    /**
     * Static bridge that lets the anonymous AdListener call back into the adapter that registered
     * it.
     */
    public static void showDetails(WallpaperListAdapter adapter, StaticWallapaper wallpaper) {
        adapter.openWallpaper(wallpaper);
    }

    public static class WallpaperHolder extends RecyclerView.ViewHolder{

        public ImageView imageView;

        /**
         * The image view is looked up once per tile view, so each bind only starts a new Glide
         * load into it.
         */
        public WallpaperHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.wallpaperImg);
        }
    }
}

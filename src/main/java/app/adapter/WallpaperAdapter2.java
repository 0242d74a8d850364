/*
 * Shows static wallpaper thumbnails in a grid for a QuoteWallPaperFragment, asks that fragment for
 * the next page when the last tile is bound, and opens FullWallpaperActivity for a tapped tile,
 * sometimes after an interstitial ad. The fragment passed in must be a QuoteWallPaperFragment,
 * because its nextPage, pageNumber and loadData are reached through a cast. Every tap goes through
 * showAdThenOpen, which shares MixDWallpaper's static click count and ad manager with the other
 * list adapters. The wallpaper opens either at once or from one of the ad listener's callbacks.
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
import com.app.mixDWallpaper.fragment.QuoteWallPaperFragment;
import com.app.mixDWallpaper.model.StaticWallapaper;
import com.app.mixDWallpaper.ui.FullWallpaperActivity;
import com.app.mixDWallpaper.ui.MixDWallpaper;

import app.util.AppConstants;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.gms.ads.AdListener;

import java.util.ArrayList;

public class WallpaperAdapter2 extends RecyclerView.Adapter<WallpaperAdapter2.WallpaperHolder> {

    /**
     * The constructor replaces this default with the caller's list by reference, so appends made
     * to that list are what this adapter counts and binds.
     */
    public ArrayList<StaticWallapaper> wallpapers = new ArrayList<>();
    public Context context;
    public Fragment fragment;

    public WallpaperAdapter2(ArrayList<StaticWallapaper> wallpapers, Context context, Fragment fragment) {
        this.wallpapers = wallpapers;
        this.context = context;
        this.fragment = fragment;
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
        // Request options are rebuilt on every bind. They show an animated drawable while loading
        // and a fallback drawable on error, skip animation, and use high priority so visible tiles
        // are not queued behind other requests.
        RequestOptions options = new RequestOptions().centerCrop().placeholder(R.drawable.progress_animation)
                .error(R.drawable.placeholder).dontAnimate().dontTransform().priority(Priority.HIGH);
        // The grid loads from staticThumbnailAltUrl, while the full-screen screen receives
        // staticThumbnailBaseUrl; both are joined to the same thumbnail name.
        Glide.with(context).load(AppConstants.staticThumbnailAltUrl+wallpaper.getThumbnail()).apply(options).into(holder.imageView);
        holder.itemView.setOnClickListener(view -> onItemClicked(wallpaper, view));
        // Binding the last row loads more when nextPage equals "1", ignoring case. For example,
        // with 30 items, binding index 29 raises pageNumber and calls loadData.
        if (position == getItemCount() - 1 && ((QuoteWallPaperFragment) fragment).nextPage.equalsIgnoreCase("1")) {
            ((QuoteWallPaperFragment) fragment).pageNumber++;
            ((QuoteWallPaperFragment) fragment).loadData();
        }

    }

    @Override
    public int getItemCount() {
        return wallpapers.size();
    }

    private void onItemClicked(StaticWallapaper wallpaper, View view) {
       showAdThenOpen(wallpaper);
    }

    /**
     * openWallpaper and startFullActivity open a wallpaper directly and never show an ad.
     */
    public final void openWallpaper(StaticWallapaper wallpaper) {
        startFullActivity(wallpaper);
    }

    public final void startFullActivity(StaticWallapaper wallpaper) {
        Intent intent = new Intent(context, FullWallpaperActivity.class);
        // Three extras are sent: "thumb" and "url", each built by plain concatenation of a base
        // URL and a file name from the model, and "id".
        intent.putExtra("thumb",AppConstants.staticThumbnailBaseUrl+wallpaper.getThumbnail());
        intent.putExtra("url",AppConstants.staticWallpaperBaseUrl+wallpaper.getImage());
        intent.putExtra("id",wallpaper.getId());
        context.startActivity(intent);
    }


    public final void showAdThenOpen(StaticWallapaper wallpaper) {
        // From the second click on, a loaded interstitial is shown first and the wallpaper is opened from its listener
        MixDWallpaper.adClickCount++;
        if (MixDWallpaper.adManager != null) {
            // Trace with a manager present. Click one raises the count to 1 and opens the
            // wallpaper at once. Click two raises it to 2; with a loaded ad, the ad is shown and
            // the method returns early, and the listener opens the wallpaper afterwards. Without a
            // loaded ad, a load is requested and the wallpaper opens now, and the count stays at 2
            // or more, so every later click checks again.
            if (MixDWallpaper.adClickCount >= 2) {
                if (MixDWallpaper.adManager.googleInterstitial!=null && MixDWallpaper.adManager.googleInterstitial.isLoaded()) {
                    MixDWallpaper.adManager.googleInterstitial.show();
                    // Both callbacks open the wallpaper. Only onAdClosed resets the count and
                    // reloads, so after onAdFailedToLoad the next click tries again.
                    MixDWallpaper.adManager.googleInterstitial.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            MixDWallpaper.adClickCount = 0;
                            MixDWallpaper.adManager.loadGoogleInterstitial();
                            showDetails(WallpaperAdapter2.this,wallpaper);
                        }

                        @Override
                        public void onAdFailedToLoad(int i) {
                            super.onAdFailedToLoad(i);
                            showDetails(WallpaperAdapter2.this,wallpaper);
                        }
                    });
                    return;
                }
                // No ad is ready, so a load is started for a later click and execution falls
                // through to open the wallpaper without waiting.
                MixDWallpaper.adManager.loadGoogleInterstitial();
            }
        }else{
            // When adManager is null, the load goes through initAdManager(context). The wallpaper
            // still opens and the count still rises.
            MixDWallpaper.initAdManager(context).loadGoogleInterstitial();
        }
        openWallpaper(wallpaper);
    }

    /**
     * Static bridge that lets the anonymous AdListener open the wallpaper through the adapter
     * instance that created it.
     */
    public static void showDetails(WallpaperAdapter2 wallpaperAdapter2, StaticWallapaper wallpaper) {
        wallpaperAdapter2.openWallpaper(wallpaper);
    }

    public static class WallpaperHolder extends RecyclerView.ViewHolder{

        public ImageView imageView;

        /**
         * The image view is found once when the tile view is created, so every rebind reuses it
         * for the next Glide load.
         */
        public WallpaperHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.wallpaperImg);
        }
    }
}

/*
 * Shows wallpaper thumbnails for DownloadViewWPActivity, loads more as the end of the list is
 * bound, and opens a tapped wallpaper in FullWallpaperActivity. The context must be that activity,
 * because binding and launching cast it to read wallpaperType, nextPage and pageNumber and to call
 * its loaders. A tap goes through showAdAndOpen, which uses the app-wide click counter and ad
 * manager on MixDWallpaper. openDetail and launchFullScreen then build the intent.
 */
package app.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.mixDWallpaper.R;
import com.app.mixDWallpaper.model.StaticWallapaper;
import com.app.mixDWallpaper.ui.DownloadViewWPActivity;
import com.app.mixDWallpaper.ui.FullWallpaperActivity;
import com.app.mixDWallpaper.ui.MixDWallpaper;

import app.util.AppConstants;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.gms.ads.AdListener;

import java.util.ArrayList;

public class DownloadAdapter extends RecyclerView.Adapter<DownloadAdapter.DownloadViewHolder> {
    /**
     * The constructor stores the caller's list itself rather than a copy, so this empty initial
     * list is replaced, and positions and counts come straight from the caller's list.
     */
    public ArrayList<StaticWallapaper> wallpapers=new ArrayList<>();
    public Context context ;


    public DownloadAdapter(ArrayList<StaticWallapaper> wallpapers, Context context) {
        this.wallpapers = wallpapers;
        this.context = context;
    }

    @Override
    public void onBindViewHolder(DownloadViewHolder holder, int position) {

        StaticWallapaper staticWallapaper = wallpapers.get(position);

        RequestOptions options = new RequestOptions().centerCrop().placeholder(R.drawable.progress_animation)
                .error(R.drawable.placeholder)
                .dontAnimate()
                .priority(Priority.HIGH);


        // Only a wallpaperType of "1", in any case, picks the static thumbnail base; every other
        // value gets the live base.
        if (((DownloadViewWPActivity)context).wallpaperType .equalsIgnoreCase("1")) {

            Log.e("hettt", "onBindViewHolder:  "+ AppConstants.staticThumbnailBaseUrl+staticWallapaper.getThumbnail());
            Glide.with(context)
                    .load(AppConstants.staticThumbnailBaseUrl + staticWallapaper.getThumbnail())
                    .apply(options)
                    .into(holder.thumbnail);

        } else {
            Glide.with(context)
                    .load(AppConstants.liveThumbnailBaseUrl + staticWallapaper.getThumbnail())
                    .apply(options)
                    .into(holder.thumbnail);

        }

        // The lambda captures this row's item, and rebinding installs a new listener, so a tap
        // opens whatever wallpaper is currently bound to the holder.
        holder.itemView.setOnClickListener(view -> onItemClick(staticWallapaper, view));

        // Binding the last row while nextPage is "1" asks for more. With 20 items, binding
        // position 19 raises pageNumber by one before the load call, so the activity requests the
        // following page. The static or live loader is chosen by the same wallpaperType test.
        if( position==getItemCount()-1 &&  ((DownloadViewWPActivity)context).nextPage .equalsIgnoreCase("1")) {
            if(( (DownloadViewWPActivity) context).wallpaperType .equalsIgnoreCase("1")) {
                ((DownloadViewWPActivity) context).pageNumber++;
                ((DownloadViewWPActivity)context).loadStaticWallpapers();
            } else {
                ((DownloadViewWPActivity) context).pageNumber++;
                ((DownloadViewWPActivity)context).loadLiveWallpapers();
            }
        }

    }

    @Override
    public DownloadViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.wallpaper_layout,parent,false);
        return new DownloadViewHolder(view);
    }

    public static class DownloadViewHolder extends RecyclerView.ViewHolder {
        public ImageView thumbnail;
        public DownloadViewHolder(View itemView) {
            super(itemView);
            thumbnail=itemView.findViewById(R.id.wallpaperImg);
        }
    }

    @Override
    public int getItemCount() {
        return wallpapers.size();
    }

    private void onItemClick(StaticWallapaper staticWallapaper, View view)
    {
        showAdAndOpen(staticWallapaper);

    }

 

    public void launchFullScreen(StaticWallapaper staticWallapaper)
    {

        String imageUrl = "";

        // When the image name is empty, the video name is used instead, so live entries still
        // produce a URL; getImage() must not return null or isEmpty() throws.
        if(staticWallapaper.getImage().isEmpty())
            imageUrl=staticWallapaper.getVideo();
        else
            imageUrl=staticWallapaper.getImage();

        // Both branches send the same three extras (thumb, url, id); only the base URLs differ,
        // static for type "1" and live otherwise.
        if(((DownloadViewWPActivity)context).wallpaperType .equalsIgnoreCase("1"))
        {
            context.startActivity(new Intent(context, FullWallpaperActivity.class).putExtra("thumb",AppConstants.staticThumbnailBaseUrl+staticWallapaper.getThumbnail()).putExtra("url",AppConstants.staticWallpaperBaseUrl+imageUrl).putExtra("id",staticWallapaper.getId()));

        }
        else
        {
            context.startActivity(new Intent(context, FullWallpaperActivity.class).putExtra("thumb",AppConstants.liveThumbnailBaseUrl+staticWallapaper.getThumbnail()).putExtra("url",AppConstants.liveWallpaperBaseUrl+imageUrl).putExtra("id",staticWallapaper.getId()));

        }
    }



    public final void openDetail(StaticWallapaper staticWallapaper) {
        launchFullScreen(staticWallapaper);
    }


    /**
     * Every tap raises the shared MixDWallpaper.clickCount. The first tap makes it 1 and opens at
     * once. The second makes it 2 and, if an interstitial is loaded, shows it and leaves opening
     * to the listener, which resets the count to 0 on close. If none is loaded, a load is
     * requested and the wallpaper opens right away. The count keeps rising, so the next tap tries
     * again.
     */
    public final void showAdAndOpen(StaticWallapaper staticWallapaper) {
        MixDWallpaper.clickCount++;

        if (MixDWallpaper.adManager != null) {
            // From the second click on, try to show the interstitial
            if (MixDWallpaper.clickCount >= 2) {
                // When the interstitial exists and isLoaded() holds, show() is called and opening
                // is deferred to the listener. The return below prevents a second, immediate open.
                if (MixDWallpaper.adManager.googleInterstitial != null &&
                        MixDWallpaper.adManager.googleInterstitial.isLoaded()) {

                    MixDWallpaper.adManager.googleInterstitial.show();

                    MixDWallpaper.adManager.googleInterstitial.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            MixDWallpaper.clickCount = 0;
                            MixDWallpaper.adManager.loadGoogleInterstitial();
                            openDetail(staticWallapaper);
                        }

                        @Override
                        public void onAdFailedToLoad(int i) {
                            super.onAdFailedToLoad(i);
                            openDetail(staticWallapaper); // go even if ad fails
                        }
                    });
                    return;
                }

                // Otherwise request a new interstitial
                MixDWallpaper.adManager.loadGoogleInterstitial();
            }
        } else {
            // With no ad manager yet, one is created from this context and starts loading, and
            // this tap still opens the wallpaper without an ad.
            MixDWallpaper.initAdManager(context).loadGoogleInterstitial();
        }

        openDetail(staticWallapaper);
    }

}

/*
 * Shows a thumbnail grid with paging and ad-gated opening for two kinds of host. Built with a
 * Fragment, sourceTag stays "frag", and a NewHomeFragment or LiveWallPaperFragment supplies
 * wallpaperType, nextPage, pageNumber and the loader. Built with a tag, the context must be
 * WallpaperCategoryDetailActivity, which plays that role. Binding, paging and launching each
 * branch first on sourceTag and then on the host type. Taps run through showAdAndOpen, which
 * shares MixDWallpaper's global click counter and ad manager, and openDetail routes to the
 * matching launcher.
 */
package app.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.app.mixDWallpaper.R;
import com.app.mixDWallpaper.fragment.LiveWallPaperFragment;
import com.app.mixDWallpaper.fragment.NewHomeFragment;
import com.app.mixDWallpaper.model.StaticWallapaper;
import com.app.mixDWallpaper.ui.FullWallpaperActivity;
import com.app.mixDWallpaper.ui.MixDWallpaper;
import com.app.mixDWallpaper.ui.WallpaperCategoryDetailActivity;

import app.util.AppConstants;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.gms.ads.AdListener;

import java.util.ArrayList;

public class WallpaperAdapter extends RecyclerView.Adapter<WallpaperAdapter.ThumbViewHolder> {
    public ArrayList<StaticWallapaper> wallpapers=new ArrayList<>();
    public Context context ;
    /**
     * Stays null when the tag constructor is used; it is read only while sourceTag is "frag", in
     * any case.
     */
    public Fragment fragment;
    /**
     * Defaults to "frag"; any other value switches binding, paging and opening to the
     * category-activity path.
     */
    public String sourceTag="frag";

    /**
     * Fragment-host constructor: sourceTag keeps its default, so the fragment path is used
     * everywhere.
     */
    public WallpaperAdapter(ArrayList<StaticWallapaper> wallpapers, Context context, Fragment fragment) {
        this.wallpapers = wallpapers;
        this.context = context;
        this.fragment = fragment;
    }

    @Override
    public void onBindViewHolder(ThumbViewHolder holder, int position) {

        StaticWallapaper staticWallapaper = wallpapers.get(position);

        RequestOptions options = new RequestOptions().centerCrop().placeholder(R.drawable.progress_animation)
                .error(R.drawable.placeholder)
                .dontAnimate()
                .priority(Priority.HIGH);


        // A wallpaperType of "1" (any case) selects the static thumbnail base, and every other
        // value selects the live base. If the fragment is neither of the two checked types, no
        // load is started for this holder.
        if(sourceTag.equalsIgnoreCase("frag")) {
            if(fragment instanceof NewHomeFragment) {

                if (!((NewHomeFragment) fragment).wallpaperType.equalsIgnoreCase("1")) {
                    Glide.with(context)
                            .load(AppConstants.liveThumbnailBaseUrl + staticWallapaper.getThumbnail())
                            .apply(options)
                            .into(holder.thumbnail);
                } else {
                    Glide.with(context)
                            .load(AppConstants.staticThumbnailBaseUrl + staticWallapaper.getThumbnail())
                            .apply(options)
                            .into(holder.thumbnail);
                }
            }else if(fragment instanceof LiveWallPaperFragment){

                if (!((LiveWallPaperFragment) fragment).wallpaperType.equalsIgnoreCase("1")) {
                    Glide.with(context)
                            .load(AppConstants.liveThumbnailBaseUrl + staticWallapaper.getThumbnail())
                            .apply(options)
                            .into(holder.thumbnail);
                } else {
                    Glide.with(context)
                            .load(AppConstants.staticThumbnailBaseUrl + staticWallapaper.getThumbnail())
                            .apply(options)
                            .into(holder.thumbnail);
                }
            }
        }
        else
        {
            // Category path: the context is cast to WallpaperCategoryDetailActivity, so a
            // non-"frag" tag only works from that activity, whose wallpaperType picks the live or
            // static base.
            if (!((WallpaperCategoryDetailActivity) context).wallpaperType.equalsIgnoreCase("1")) {

                    Glide.with(context)
                            .load(AppConstants.liveThumbnailBaseUrl + staticWallapaper.getThumbnail())
                            .apply(options)
                            .into(holder.thumbnail);

            } else {

                Log.e("hettt", "onBindViewHolder:  "+ AppConstants.staticThumbnailBaseUrl+staticWallapaper.getThumbnail());
                Glide.with(context)
                        .load(AppConstants.staticThumbnailBaseUrl + staticWallapaper.getThumbnail())
                        .apply(options)
                        .into(holder.thumbnail);

            }
        }

        // Rebinding replaces the listener, so a tap opens the item currently bound to this holder.
        holder.itemView.setOnClickListener(view -> onItemClick(staticWallapaper, view));

        // Paging follows the same host split as thumbnail loading. Each fragment is asked through
        // its single loadWallpapers(), while the category activity's static or live loader is
        // chosen below by wallpaperType.
        if(sourceTag.equalsIgnoreCase("frag")) {

            if(fragment instanceof NewHomeFragment) {
                // With 30 items, binding position 29 while nextPage is "1" bumps pageNumber once
                // and then loads. A fragment of any other type requests nothing.
                if( position==getItemCount()-1 &&  ((NewHomeFragment)fragment).nextPage .equalsIgnoreCase("1")) {
                    ((NewHomeFragment) fragment).pageNumber++;
                    ((NewHomeFragment)  fragment).loadWallpapers();
                }
            }else if( fragment instanceof LiveWallPaperFragment) {
                // This fragment's next-page flag is the field nextPage, compared with "1".
                if( position==getItemCount()-1 &&  ((LiveWallPaperFragment)fragment).nextPage .equalsIgnoreCase("1")) {
                    ((LiveWallPaperFragment) fragment).pageNumber++;
                    ((LiveWallPaperFragment) fragment).loadWallpapers();
                }

            }

        }else
        {
            // Checked before the type test, so neither the counter nor a loader moves unless the
            // last row is bound and the activity reports more pages.
            if( position==getItemCount()-1 &&  ((WallpaperCategoryDetailActivity)context).nextPage .equalsIgnoreCase("1")) {

                if(((WallpaperCategoryDetailActivity)context).wallpaperType .equalsIgnoreCase("1"))
                {
                    ((WallpaperCategoryDetailActivity) context).pageNumber++;
                    ((WallpaperCategoryDetailActivity)context).loadStaticWallpapers();
                }else
                {
                    ((WallpaperCategoryDetailActivity) context).pageNumber++;
                    ((WallpaperCategoryDetailActivity)context).loadLiveWallpapers();
                }
            }
        }


    }

    @Override
    public ThumbViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.wallpaper_layout,parent,false);
        return new WallpaperAdapter.ThumbViewHolder(view);
    }

    public static class ThumbViewHolder extends RecyclerView.ViewHolder {
        public ImageView thumbnail;
        public ThumbViewHolder(View itemView) {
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

    /**
     * Category-host constructor: fragment stays null, so sourceTag should be something other than
     * "frag" here.
     */
    public WallpaperAdapter(ArrayList<StaticWallapaper> wallpapers, Context context, String sourceTag) {
        this.wallpapers = wallpapers;
        this.context = context;
        this.sourceTag = sourceTag;
    }

    /**
     * Used for non-"frag" tags. It builds the same FullWallpaperActivity intent as the fragment
     * launcher but reads wallpaperType from the category activity. An empty image name falls back
     * to the video name, so live items still get a URL.
     */
    public void launchCategoryDetail(StaticWallapaper staticWallapaper)
    {
        String imageUrl = "";

        if(staticWallapaper.getImage().isEmpty())
            imageUrl=staticWallapaper.getVideo();
        else
            imageUrl=staticWallapaper.getImage();

        if(((WallpaperCategoryDetailActivity)context).wallpaperType .equalsIgnoreCase("1"))
        {
            context.startActivity(new Intent(context, FullWallpaperActivity.class).putExtra("thumb",AppConstants.staticThumbnailBaseUrl+staticWallapaper.getThumbnail()).putExtra("url",AppConstants.staticWallpaperBaseUrl+imageUrl).putExtra("id",staticWallapaper.getId()));

        }
        else
        {
            context.startActivity(new Intent(context, FullWallpaperActivity.class).putExtra("thumb",AppConstants.liveThumbnailBaseUrl+staticWallapaper.getThumbnail()).putExtra("url",AppConstants.liveWallpaperBaseUrl+imageUrl).putExtra("id",staticWallapaper.getId()));

        }
    }



    /**
     * Fragment counterpart of launchCategoryDetail. With a null fragment or any other fragment
     * type, the instanceof tests fail and live URLs are sent.
     */
    public void launchFragmentDetail(StaticWallapaper staticWallapaper)
    {
        String imageUrl = "";

        if(staticWallapaper.getImage().isEmpty())
            imageUrl=staticWallapaper.getVideo();
        else
            imageUrl=staticWallapaper.getImage();

        // The same "1" = static split as the thumbnails: the home or live fragment's wallpaperType
        // decides, and any other fragment gets live URLs.
        if(fragment instanceof NewHomeFragment && ((NewHomeFragment) fragment).wallpaperType.equalsIgnoreCase("1")
                || fragment instanceof LiveWallPaperFragment && ((LiveWallPaperFragment) fragment).wallpaperType.equalsIgnoreCase("1")) {
            context.startActivity(new Intent(context, FullWallpaperActivity.class).putExtra("thumb",AppConstants.staticThumbnailBaseUrl+staticWallapaper.getThumbnail()).putExtra("url",AppConstants.staticWallpaperBaseUrl+imageUrl).putExtra("id",staticWallapaper.getId()));

        }
        else
        {
            context.startActivity(new Intent(context, FullWallpaperActivity.class).putExtra("thumb",AppConstants.liveThumbnailBaseUrl+staticWallapaper.getThumbnail()).putExtra("url",AppConstants.liveWallpaperBaseUrl+imageUrl).putExtra("id",staticWallapaper.getId()));

        }
    }
    /**
     * Single entry point for both the direct open and the ad listener, so every tap ends in the
     * launcher that matches how the adapter was built.
     */
    public final void openDetail(StaticWallapaper staticWallapaper) {
        if (sourceTag.equalsIgnoreCase("frag")) {
            launchFragmentDetail(staticWallapaper);
        } else {
            launchCategoryDetail(staticWallapaper);
        }
    }

    /**
     * The first tap raises the shared counter to 1 and opens at once. The second reaches 2 and,
     * with a loaded interstitial, shows it and returns, opening only from the listener. Closing
     * the ad resets the count to 0 and preloads the next one. With no ad ready, the count keeps
     * climbing, so each later tap retries until one is shown.
     */
    public final void showAdAndOpen(StaticWallapaper staticWallapaper) {
        MixDWallpaper.clickCount++;

        if (MixDWallpaper.adManager != null) {
            // From the second click on, try to show the interstitial
            if (MixDWallpaper.clickCount >= 2) {
                // When the interstitial exists and isLoaded() holds, show() is called and opening
                // is handed to the listener below.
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
            // With no ad manager yet, one is created from this adapter's context and begins
            // loading, while the wallpaper still opens directly below.
            MixDWallpaper.initAdManager(context).loadGoogleInterstitial();
        }

        // Reached in every case except a shown interstitial, where the return above leaves opening
        // to the listener.
        openDetail(staticWallapaper);
    }

}

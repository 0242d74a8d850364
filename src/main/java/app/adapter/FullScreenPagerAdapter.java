/*
 * Supplies the pages of a ViewPager that previews one wallpaper full screen. The page count is
 * fixed at two, and every page shows the first entry of imagePaths whatever its position.
 * instantiateItem inflates a page and checks whether that path contains ".mp4" to choose between a
 * video and a still-image setup. It loads images with Glide, fills a time and date overlay, adds
 * the page to the container and returns the page as its key, and destroyItem removes it again. The
 * context must be a FullWallpaperActivity, because its thumbUrls and liveVideoPath fields are read
 * through a cast.
 */
package app.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextClock;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewpager.widget.PagerAdapter;

import com.app.mixDWallpaper.R;
import com.app.mixDWallpaper.ui.FullWallpaperActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class FullScreenPagerAdapter extends PagerAdapter {
    public ArrayList<String> imagePaths;
    public Context context;
    /**
     * This field is assigned again from the context's system service on every instantiateItem
     * call.
     */
    public LayoutInflater inflater;

    public FullScreenPagerAdapter(Context context, ArrayList<String> imagePaths) {
        this.context = context;
        this.imagePaths = imagePaths;
    }

    @Override
    public int getCount() {
        // The count does not depend on the size of imagePaths. Page 0 hides the date and time
        // overlay and page 1 shows it.
        return 2;

    }


    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The object is the root view returned from instantiateItem.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {

        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View viewLayout = inflater.inflate(R.layout.item, container,
                false);

        final ImageView imageView = viewLayout.findViewById(R.id.img);
        ImageView imgLive = viewLayout.findViewById(R.id.img123);
        VideoView videoViewer = viewLayout.findViewById(R.id.videoView);
        RelativeLayout relativeDateTime = viewLayout.findViewById(R.id.relativeDateTime);
        TextClock txtTime = viewLayout.findViewById(R.id.txtTime);
        TextView txtDate = viewLayout.findViewById(R.id.txtDate);
        final ProgressBar progressBar = viewLayout.findViewById(R.id.progressBar);

        // A path containing ".mp4" counts as video. The thumbnail is loaded into imageView but
        // kept invisible, the live badge is hidden, and videoViewer keeps whatever visibility the
        // layout gives it.
        if (imagePaths.get(0).contains(".mp4")){
            Glide.with(context).load(((FullWallpaperActivity) context).thumbUrls.get(0)).into(imageView);
            imageView.setVisibility(View.INVISIBLE);
            imgLive.setVisibility(View.GONE);
            Log.e("img.get(0)", "instantiateItem: " + ((FullWallpaperActivity) context).liveVideoPath );

        }else {
            // For a still image the spinner stays visible until the bitmap target below receives
            // its image.
            progressBar.setVisibility(View.VISIBLE);
            videoViewer.setVisibility(View.GONE);
            imageView.setVisibility(View.VISIBLE);
            imgLive.setVisibility(View.GONE);
            Glide.with(context).load(imagePaths.get(0)).into(imageView);
            Log.e("1234", "instantiateItem: "+((FullWallpaperActivity) context).thumbUrls);
            // The image is loaded as a Bitmap into a CustomTarget so the result can be placed by
            // hand and the spinner hidden in the same step. onLoadCleared does nothing, so the
            // view keeps the bitmap it was given.
            Glide.with(context)
                    .asBitmap()
                    .load(((FullWallpaperActivity) context).thumbUrls.get(0))
                    .into(new CustomTarget<Bitmap>(){

                        @Override
                        public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                            // For a still page this is the full wallpaper (the activity passes
                            // it in thumbUrls) and the load above is its quick preview: cancel
                            // that, so a preview arriving later can't cover the full image.
                            Glide.with(context).clear(imageView);
                            imageView.setImageBitmap(bitmap);
                            progressBar.setVisibility(View.GONE);
                        }

                        @Override
                        public void onLoadCleared(Drawable placeholder) {

                        }
                    });

        }

        // Time and date are formatted once, when the page is created, in the device's default
        // locale. HH:mm:ss gives a 24-hour time such as 14:05:09, and the date pattern spells out
        // the weekday and month names.
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
        String currentTime = sdf.format(new Date());
        SimpleDateFormat df = new SimpleDateFormat("EEEE, dd MMMM", Locale.getDefault());
        String currentDate = df.format(new Date());
        txtTime.getFormat12Hour();
        txtTime.setText(""+currentTime);
        txtDate.setText(currentDate);

        // This is the only use of position, so the two pages differ only in whether the overlay is
        // shown.
        if (position==0){
            relativeDateTime.setVisibility(View.GONE);
        }else{
            relativeDateTime.setVisibility(View.VISIBLE);
        }

        // The page must be added to the container here, because the pager expects instantiateItem
        // to attach the view it returns.
        container.addView(viewLayout);

        // Returning the view itself makes it the key that isViewFromObject compares and destroyItem removes.
        return viewLayout;
    }


    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object is the view that instantiateItem returned for this position, so the cast
        // always succeeds for pages this adapter created.
        container.removeView((View) object);

    }
}

/*
 * Lists the music entries of one category as rows of names, loads the next page when the last row
 * is bound, and opens RingtonePerDetailActivity for a tapped row, sometimes after a full-screen
 * ad. The context must be a RingtoneDetailsActivity, because its nextPage, page and
 * requestMusicList are reached through a cast. Every tap goes through showAdThenOpen, which shares
 * MixDWallpaper's static click counter and ad manager with the wallpaper adapters. The item opens
 * either at once or from the ad listener's callbacks.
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
import com.app.mixDWallpaper.model.MusicListDetails;
import com.app.mixDWallpaper.ui.MixDWallpaper;
import com.app.mixDWallpaper.ui.RingtoneDetailsActivity;
import com.app.mixDWallpaper.ui.RingtonePerDetailActivity;
import com.google.android.gms.ads.AdListener;

import app.util.AppConstants;

import java.util.ArrayList;

public class MusicListAdapter extends RecyclerView.Adapter<MusicListAdapter.MusicHolder> {

    /**
     * The constructor replaces this default with the caller's list by reference, so both sides
     * work on the same list.
     */
    public ArrayList<MusicListDetails> musicList = new ArrayList<>();
    public Context context;
    public Fragment fragment;

    public MusicListAdapter(ArrayList<MusicListDetails> musicList, Context context) {
        this.musicList = musicList;
        this.context = context;
        this.fragment = fragment;
    }

    @NonNull
    @Override
    public MusicHolder onCreateViewHolder(@NonNull ViewGroup group, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(group.getContext());
        View v = inflater.inflate(R.layout.music_list_layout, group, false);
        return new MusicHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull MusicHolder holder, @SuppressLint("RecyclerView") final int position) {
        // The item object is captured for the click, not its index, so a tap opens the entry that
        // was bound even if positions shift later.
        MusicListDetails details = musicList.get(position);
        holder.nameView.setText(details.getName());
        holder.itemView.setOnClickListener(view -> onItemClicked(details, view));
        // Binding the last row loads more when nextPage equals "1", ignoring case. For example,
        // with 20 items, binding index 19 raises page by one and calls requestMusicList.
        if (position == getItemCount() - 1 && ((RingtoneDetailsActivity) context).nextPage.equalsIgnoreCase("1")) {
            ((RingtoneDetailsActivity) context).page++;
            ((RingtoneDetailsActivity) context).requestMusicList();
        }

    }

    @Override
    public int getItemCount() {
        return musicList.size();
    }

    private void onItemClicked(MusicListDetails details, View view) {
        showAdThenOpen(details);
    }

    /**
     * openDetails and startDetailActivity are public entry points that open an item without any of
     * the ad logic.
     */
    public final void openDetails(MusicListDetails details) {
        startDetailActivity(details);
    }

    public final void startDetailActivity(MusicListDetails details) {
        Intent intent = new Intent(context, RingtonePerDetailActivity.class);
        // The url extra is musicBaseUrl and the item's music value joined as plain strings, so any
        // needed separator must already be in one of them.
        intent.putExtra("url",AppConstants.musicBaseUrl+details.getMusic());
        intent.putExtra("id",details.getId());
        intent.putExtra("name",details.getName());
        context.startActivity(intent);
    }

    public final void showAdThenOpen(MusicListDetails details) {
        // From the second click on, a loaded interstitial is shown first and the item is opened from its listener
        MixDWallpaper.adClickCount++;
        // Trace with a manager present. The first click makes the count 1 and opens the item
        // directly. The second click makes it 2; if an interstitial is loaded, it is shown and the
        // method returns, and the listener opens the item later. If no interstitial is loaded, a
        // load starts and the item opens now, and because the count is not reset, the next click
        // checks for an ad again.
        if (MixDWallpaper.adManager != null) {
            if (MixDWallpaper.adClickCount >= 2) {
                if (MixDWallpaper.adManager.googleInterstitial!=null && MixDWallpaper.adManager.googleInterstitial.isLoaded()) {
                    MixDWallpaper.adManager.googleInterstitial.show();
                    // Both callbacks open the item. Only onAdClosed resets the count and reloads,
                    // so after onAdFailedToLoad the next click tries again.
                    MixDWallpaper.adManager.googleInterstitial.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            MixDWallpaper.adClickCount = 0;
                            MixDWallpaper.adManager.loadGoogleInterstitial();
                            showDetails(MusicListAdapter.this, details);
                        }

                        @Override
                        public void onAdFailedToLoad(int i) {
                            super.onAdFailedToLoad(i);
                            showDetails(MusicListAdapter.this, details);
                        }
                    });
                    return;
                }
                // No ad is ready, so one is requested for a later click and the code falls through
                // to open the item straight away.
                MixDWallpaper.adManager.loadGoogleInterstitial();
            }
        }else{
            // When adManager is null, the load goes through initAdManager(context) and the item
            // opens directly. The count still rises.
            MixDWallpaper.initAdManager(context).loadGoogleInterstitial();
        }
        openDetails(details);
    }

    /**
     * Static bridge that lets the anonymous AdListener open the item through the adapter instance
     * that created it.
     */
    public static void showDetails(MusicListAdapter musicListAdapter, MusicListDetails details) {
        musicListAdapter.openDetails(details);
    }

    public static class MusicHolder extends RecyclerView.ViewHolder{

        public TextView nameView;

        /**
         * The name view is looked up once per row view, so binding only sets its text.
         */
        public MusicHolder(@NonNull View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.txtName);
        }
    }
}

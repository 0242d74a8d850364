/*
 * Hosts a strip of six text tabs above a content frame and a banner ad, and swaps one child
 * fragment into the frame for each tab. onCreateView binds the views, then initTabsAndBanner opens
 * the home content, marks its tab and requests the banner. Each tab click goes through onClick to
 * an open method, which first restyles the tabs with highlightTab and then puts a new fragment
 * instance in the frame with showFragment. The child fragment manager keeps only the latest tab's
 * fragment in the frame.
 */
package com.app.mixDWallpaper.fragment;

import android.os.Build;
import android.os.Bundle;
import android.transition.Fade;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.mixDWallpaper.R;

import app.render.ChangeBoundsTransition;
import app.util.AdCallback;
import app.util.AdManager;

public class MainFragment extends Fragment {

    @BindView(R.id.hzScroll)
    public HorizontalScrollView hzScroll;
    @BindView(R.id.tvHome)
    public TextView tvHome;
    @BindView(R.id.tvTrending)
    public TextView tvTrending;
    @BindView(R.id.tvLiveWallpaper)
    public TextView tvLiveWallpaper;
    @BindView(R.id.tvQuoteWallpaper)
    public TextView tvQuoteWallpaper;
    @BindView(R.id.tvCategory)
    public TextView tvCategory;
    @BindView(R.id.tvRingtone)
    public TextView tvRingtone;
    @BindView(R.id.banner_container)
    public LinearLayout banner_container;

    public MainFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_main, container, false);
        // Binding has to come before initTabsAndBanner, because that method reads the tab and
        // banner fields.
        ButterKnife.bind(this, v);
        initTabsAndBanner();
        return v;
    }

    public final void initTabsAndBanner() {
        // Home is the starting tab, so its content and highlight are set up just as openHomeTab
        // does, only with the two steps swapped.
        showFragment(new NewHomeFragment(), true);
        highlightTab(tvHome);
        // The banner container's visibility follows the ad result: it is shown once an ad loads
        // and removed from the layout when loading fails, so the strip takes no space without an
        // ad.
        new AdManager(getContext()).loadGoogleBanner(banner_container, new AdCallback() {
            @Override
            public void onAdLoaded() {
                banner_container.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdFailed() {
                banner_container.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Replaces whatever is in the frame with the given fragment, using this fragment's child
     * manager. When animate is set, shared-element and fade transitions are attached to the
     * incoming fragment on Lollipop and later, and older versions get no transition. When animate
     * is unset, the stock open transition is used instead. Every caller here passes true.
     */
    public final void showFragment(Fragment fragment, boolean animate) {
        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        if (animate) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                fragment.setSharedElementEnterTransition(new ChangeBoundsTransition());
                fragment.setEnterTransition(new Fade());
                fragment.setExitTransition(new Fade());
                fragment.setSharedElementReturnTransition(new ChangeBoundsTransition());
            }
        } else {
            fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        }
        // replace removes the previous tab's fragment, so each tab opens as a fresh instance
        // rather than a reused one.
        fragmentTransaction.replace(R.id.frameLayout, fragment);
        fragmentTransaction.commit();
    }

    /**
     * Routes a tap to the matching open method by view id. The currently highlighted tab has been
     * disabled by highlightTab, so tapping it does nothing.
     */
    @OnClick({R.id.tvHome, R.id.tvTrending, R.id.tvLiveWallpaper, R.id.tvQuoteWallpaper, R.id.tvCategory, R.id.tvRingtone})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvHome:
                openHomeTab();
                break;
            case R.id.tvTrending:
                openTrendingTab();
                break;
            case R.id.tvLiveWallpaper:
                openLiveWallpaperTab();
                break;
            case R.id.tvQuoteWallpaper:
                openQuoteWallpaperTab();
                break;
            case R.id.tvCategory:
                openCategoryTab();
                break;
            case R.id.tvRingtone:
                openRingtoneTab();
                break;
            default:
                break;
        }
    }

    public final void openHomeTab() {
        highlightTab(tvHome);
        showFragment(new NewHomeFragment(), true);
    }

    /**
     * For example, a tap on the trending tab disables and recolours tvTrending, re-enables the
     * other five tabs, and puts a new TodayWallpaperFragment in the frame.
     */
    public final void openTrendingTab() {
        highlightTab(tvTrending);
        showFragment(new TodayWallpaperFragment(), true);
    }

    public final void openLiveWallpaperTab() {
        highlightTab(tvLiveWallpaper);
        showFragment(new LiveWallPaperFragment(), true);
    }

    public final void openQuoteWallpaperTab() {
        highlightTab(tvQuoteWallpaper);
        showFragment(new QuoteWallPaperFragment(), true);
    }

    public final void openCategoryTab() {
        highlightTab(tvCategory);
        showFragment(new WallpaperCategoryFragment(), true);
    }

    public final void openRingtoneTab() {
        highlightTab(tvRingtone);
        showFragment(new MusicCategoryFragment(), true);
    }

    /**
     * Resets all six tabs to no background, enabled state and black text, then gives only the
     * chosen tab the bg_text background, white text and a disabled state. Exactly one tab
     * therefore looks selected, and it can't be clicked again until another tab is chosen.
     */
    public final void highlightTab(TextView tabToSelect) {
        tvHome.setBackground(null);
        tvTrending.setBackground(null);
        tvLiveWallpaper.setBackground(null);
        tvQuoteWallpaper.setBackground(null);
        tvCategory.setBackground(null);
        tvRingtone.setBackground(null);
        tvHome.setEnabled(true);
        tvTrending.setEnabled(true);
        tvLiveWallpaper.setEnabled(true);
        tvQuoteWallpaper.setEnabled(true);
        tvCategory.setEnabled(true);
        tvRingtone.setEnabled(true);
        tvHome.setTextColor(getResources().getColor(R.color.black));
        tvTrending.setTextColor(getResources().getColor(R.color.black));
        tvLiveWallpaper.setTextColor(getResources().getColor(R.color.black));
        tvQuoteWallpaper.setTextColor(getResources().getColor(R.color.black));
        tvCategory.setTextColor(getResources().getColor(R.color.black));
        tvRingtone.setTextColor(getResources().getColor(R.color.black));
        // Both the ContextCompat calls here and the getResources calls above need the fragment to
        // be attached to a context.
        tabToSelect.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bg_text));
        tabToSelect.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
        tabToSelect.setEnabled(false);
    }

}

/*
 * Hosts the app's navigation drawer and title bar, and swaps content fragments in the
 * relativeDashboard container. onCreate binds the views, sets the home title, logs
 * signing-certificate hashes, creates the event logger and shows MainFragment. After that, drawer
 * rows and header icons all arrive at onClick, which either replaces the fragment through
 * showFragment or launches an outside screen for sharing, rating, mail or a web page. Share, rate
 * and feedback check connectivity first and show a non-cancelable retry dialog when offline. A
 * back press closes an open drawer before it offers to exit.
 */
package com.app.mixDWallpaper.ui;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.transition.Fade;
import android.util.Base64;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.mixDWallpaper.R;
import com.app.mixDWallpaper.fragment.ConvertLiveFragment;
import com.app.mixDWallpaper.fragment.MainFragment;
import com.app.mixDWallpaper.fragment.MusicCategoryFragment;
import com.app.mixDWallpaper.fragment.TodayWallpaperFragment;
import com.app.mixDWallpaper.fragment.WallpaperCategoryFragment;
import com.facebook.appevents.AppEventsLogger;

import app.render.ChangeBoundsTransition;
import app.util.AppConstants;
import app.util.AppUtils;
import com.facebook.FacebookSdk;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MainActivity extends AppCompatActivity {
    @BindView(R.id.drawerMenu)
    public DrawerLayout drawerMenu;
    @BindView(R.id.txtTitle)
    public TextView txtTitle;
    @BindView(R.id.moreImg)
    public ImageView moreImg;
    /**
     * Created in onCreate before logSentFriendRequest, which uses it.
     */
    public AppEventsLogger appEventsLogger;


    /**
     * Replaced on every showNoInternetDialog call, so onRetryClick dismisses only the most
     * recently shown dialog.
     */
    public Dialog retryDialog;

    /**
     * The dialog can be neither cancelled nor dismissed by an outside touch, so this tap is its
     * only way out. It stays open until the network is found available.
     */
    private void onRetryClick(View view) {
        if (AppUtils.isNetworkAvailable(this))
            retryDialog.dismiss();
    }

    /**
     * Each id listed here must also have a listener in MainActivity_ViewBinding, which forwards to
     * this method. Adding a case means adding it in both places.
     */
    @OnClick({R.id.relativeHome, R.id.relativeTodayWallpaper, R.id.relativeWallpaperCategory, R.id.relativeMusicCategory,
            R.id.relativeConvertLive, R.id.relativeShareApp, R.id.relativeRateUs, R.id.relativeFeedBack,
            R.id.ivFacebook, R.id.ivInstagram, R.id.ivPintRest, R.id.relativeMoreApp, R.id.menuImg, R.id.moreImg})
    public void onClick(View view) {
        switch (view.getId()) {
            // Only the home case shows moreImg, and every other fragment case hides it, so the
            // popup menu can be reached only from the home screen.
            case R.id.relativeHome:
                moreImg.setVisibility(View.VISIBLE);
                txtTitle.setText(getString(R.string.home_string));
                showFragment(new MainFragment(), true);
                break;
            case R.id.relativeTodayWallpaper:
                moreImg.setVisibility(View.GONE);
                txtTitle.setText(getString(R.string.today_wallpaper));
                showFragment(new TodayWallpaperFragment(), true);
                break;
            case R.id.relativeWallpaperCategory:
                moreImg.setVisibility(View.GONE);
                txtTitle.setText(getString(R.string.wallpaper_category));
                showFragment(new WallpaperCategoryFragment(), true);
                break;
            case R.id.relativeMusicCategory:
                moreImg.setVisibility(View.GONE);
                txtTitle.setText(getString(R.string.music_category));
                showFragment(new MusicCategoryFragment(), true);
                break;
            case R.id.relativeConvertLive:
                moreImg.setVisibility(View.GONE);
                txtTitle.setText(getString(R.string.convert_live_photo));
                showFragment(new ConvertLiveFragment(), true);
                break;
            // These three actions leave the app, so each is gated on connectivity. When offline,
            // the retry dialog appears instead and the drawer is not closed.
            case R.id.relativeShareApp:
                if (AppUtils.isNetworkAvailable(this)) {
                    shareApp();
                } else {
                    showNoInternetDialog();
                }
                break;
            case R.id.relativeRateUs:
                if (AppUtils.isNetworkAvailable(this)) {
                    rateApp();
                } else {
                    showNoInternetDialog();
                }
                break;
            case R.id.relativeFeedBack:
                if (AppUtils.isNetworkAvailable(this)) {
                    sendFeedbackEmail();
                } else {
                    showNoInternetDialog();
                }
                break;
            case R.id.relativeMoreApp:
                drawerMenu.closeDrawer(GravityCompat.START);
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(AppConstants.developerPageUrl)));
                break;
            case R.id.menuImg:
                drawerMenu.openDrawer(GravityCompat.START);
                break;
            case R.id.ivFacebook:
                openUrl("https://www.facebook.com/example.page");
                break;
            case R.id.ivInstagram:
                openUrl("https://www.instagram.com/example_page/");
                break;
            case R.id.ivPintRest:
                openUrl("https://in.pinterest.com/exampleuser/example-board/");
                break;
            // The popup is anchored to moreImg and is final so the lambda can hand it to
            // onMoreMenuItemClick for dismissal.
            case R.id.moreImg:
                final PopupMenu popup = new PopupMenu(this, moreImg);
                popup.getMenuInflater().inflate(R.menu.music_setting, popup.getMenu());
                popup.setOnMenuItemClickListener(item -> onMoreMenuItemClick(popup, item));
                popup.show();
                break;
        }
    }

    /**
     * Matches the tapped item by its title text, not its id, against string resources, so a menu
     * title must equal one of these strings exactly for the item to act. A match opens
     * DownloadViewWPActivity with an "order" extra of views, downloads or likes. An unmatched
     * title only dismisses the popup. The method returns true in every case, which marks the click
     * as handled.
     */
    private boolean onMoreMenuItemClick(PopupMenu popup, MenuItem item) {
        Intent intent = null;
        if (item.getTitle().equals(getString(R.string.most_popular_wallpaper))) {
            popup.dismiss();
            intent = new Intent(MainActivity.this, DownloadViewWPActivity.class);
            intent.putExtra("order", "views");
            startActivity(intent);
        } else if (item.getTitle().equals(getString(R.string.most_download_wallpaper))) {
            popup.dismiss();
            intent = new Intent(MainActivity.this, DownloadViewWPActivity.class);
            intent.putExtra("order", "downloads");
            startActivity(intent);
        } else {
            popup.dismiss();
            if (item.getTitle().equals(getString(R.string.most_like_wallpaper))) {
                intent = new Intent(MainActivity.this, DownloadViewWPActivity.class);
                intent.putExtra("order", "likes");
                startActivity(intent);
            }
        }
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The SDK is initialized before setContentView and before AppEventsLogger.newLogger
        // further down.
        FacebookSdk.sdkInitialize(getApplicationContext());
        setContentView(R.layout.activity_main);
        // bind must follow setContentView because it searches the inflated layout, and txtTitle is
        // used right after it.
        ButterKnife.bind(this);
        txtTitle.setText(getString(R.string.home_string));
        // Log the hashes of the app signing certificates
        try {
            PackageInfo info = getPackageManager().getPackageInfo(
                    getPackageName(),
                    PackageManager.GET_SIGNATURES);
            // Each signing certificate's bytes are hashed with SHA, which Java maps to SHA-1, and
            // the digest is logged Base64-encoded at debug level.
            for (Signature signature : info.signatures) {
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                Log.d("KeyHash:", Base64.encodeToString(md.digest(), Base64.DEFAULT));
            }
        } catch (PackageManager.NameNotFoundException | NoSuchAlgorithmException ignored) {
        }
        appEventsLogger = AppEventsLogger.newLogger(this);
        logSentFriendRequest();
        // Passing true selects the transition branch of showFragment on API 21 and above.
        showFragment(new MainFragment(), true);

    }


    public void showNoInternetDialog() {
        // A new Dialog is built on every call, and the field then points to the newest one.
        retryDialog = new Dialog(MainActivity.this, R.style.DialogTheme);
        retryDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        retryDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        retryDialog.setContentView(AppUtils.inflateView(this, R.layout.retry_layout));
        retryDialog.setCanceledOnTouchOutside(false);
        retryDialog.setCancelable(false);
        retryDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        // Also sets the activity's status bar color to white as part of showing the dialog.
        AppUtils.setStatusBarColor(this, getResources().getColor(R.color.white));
        ImageView ivReTry = retryDialog.findViewById(R.id.btnReTry);
        ivReTry.setOnClickListener(this::onRetryClick);
        retryDialog.show();
    }

    @Override
    public void onBackPressed() {
        // An open drawer absorbs the back press. The exit prompt appears only when the drawer is
        // closed.
        if (drawerMenu.isDrawerOpen(GravityCompat.START)) {
            drawerMenu.closeDrawer(GravityCompat.START);
        } else {
            showExitDialog();
        }
    }

    public void showExitDialog() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(R.string.exittoapp);
        builder.setTitle("Alert!");
        // Yes finishes this activity and, through finishAffinity, every activity below it with the
        // same affinity in the task.
        builder.setPositiveButton(R.string.yes, (dialog, which) -> exitApp(dialog, which));
        builder.setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    private void exitApp(DialogInterface dialog, int which) {
        finish();
        finishAffinity();
    }

    /**
     * ACTION_SENDTO with a bare mailto: URI limits matches to mail apps, and the recipient comes
     * from EXTRA_EMAIL. If no app resolves the intent, nothing happens beyond closing the drawer.
     */
    public void sendFeedbackEmail() {
        drawerMenu.closeDrawer(GravityCompat.START);
        Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
        emailIntent.setData(Uri.parse("mailto:"));
        emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{AppConstants.supportEmail});
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, AppConstants.appName);
        if (emailIntent.resolveActivity(getPackageManager()) != null) {
            startActivity(emailIntent);
        }
    }

    /**
     * When isAnimation is true, on API 21 and above the fragment gets fade enter and exit
     * transitions plus ChangeBoundsTransition for shared elements; below API 21 it gets no
     * animation. When false, the transaction uses the standard open transition instead. In both
     * cases the drawer closes and the fragment replaces the container's content without a
     * back-stack entry, so back never returns to an earlier fragment.
     */
    public void showFragment(Fragment fragment, boolean isAnimation) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        if (isAnimation) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                fragment.setSharedElementEnterTransition(new ChangeBoundsTransition());
                fragment.setEnterTransition(new Fade());
                fragment.setExitTransition(new Fade());
                fragment.setSharedElementReturnTransition(new ChangeBoundsTransition());
            }
        } else {
            fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        }
        drawerMenu.closeDrawer(GravityCompat.START);
        fragmentTransaction.replace(R.id.relativeDashboard, fragment);
        // A plain commit throws IllegalStateException if called after the activity has saved its
        // state.
        fragmentTransaction.commit();
    }

    /**
     * Tries the market: scheme first so a store app handles it. If no app does, the
     * ActivityNotFoundException falls back to the store's web page over https.
     */
    public void rateApp() {
        drawerMenu.closeDrawer(GravityCompat.START);
        String packageName = getPackageName();
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }

    /**
     * Any failure while launching the chooser is swallowed, so the tap then does nothing visible
     * apart from closing the drawer.
     */
    public void shareApp() {
        drawerMenu.closeDrawer(GravityCompat.START);
        try {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_SUBJECT, AppConstants.appName);
            intent.putExtra(Intent.EXTRA_TEXT, AppConstants.shareText);
            startActivity(Intent.createChooser(intent, "choose one"));
        } catch (Exception ignored) {
        }
    }

    /**
     * Closes the drawer, then opens url in whatever app handles ACTION_VIEW for it.
     */
    public final void openUrl(String url) {
        drawerMenu.closeDrawer(GravityCompat.START);
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    /**
     * Sends one custom app event each time onCreate runs, including when the activity is
     * recreated, for example on rotation.
     */
    public void logSentFriendRequest() {
        appEventsLogger.logEvent("sentFriendRequest");
    }
}

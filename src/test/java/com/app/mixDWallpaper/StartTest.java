/*
 * Drives the app's start-up under Robolectric against a local Backend server that records the
 * requests it receives. Tests launch the splash screen through the package's launcher intent, wait
 * for the activity it starts, and then check those recorded requests. Device state (ANDROID_ID,
 * the active network, AppConstants.apiBaseUrl) is set before each launch, because the splash reads
 * it while registering its token. The ad test finds the application's AppOpenManager and resets
 * ProcessLifecycleOwner by reflection before any activity is built. The push tests call the
 * service's onMessageReceived directly and read back the notification posted under id 1000.
 */
package com.app.mixDWallpaper;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.provider.Settings;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.app.mixDWallpaper.firebase_notification.MyGcmListenerService;
import com.app.mixDWallpaper.ui.MainActivity;
import com.app.mixDWallpaper.ui.SplashActivity;
import com.app.mixDWallpaper.utils.AppOpenManager;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.RemoteMessage;

import java.time.Duration;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import app.util.AppConstants;
import app.util.PrefsHelper;

/** The app's start: the launcher registering the Firebase token, the app-open ad, and push messages. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    /**
     * A new server is made for every test and stopped after it, so recorded requests and token
     * counts never carry over from one test to the next.
     */
    private Backend backend;
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        backend = new Backend();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private SplashActivity launch() {
        // The package's own launcher intent starts the splash the way the home screen would; if no
        // activity declares the launcher filter, this intent is null.
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // setup() takes the activity through create, start and resume, so the splash has already
        // begun its start-up work when it is returned.
        return Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
    }

    private static Intent started(SplashActivity splash) throws InterruptedException {
        // The splash starts its next activity only after a reply comes back from another thread,
        // so the helper waits until an intent is queued. Peeking leaves the intent in place and
        // getNext then removes it, so a later call sees only a newer start.
        Backend.idleUntil(() -> shadowOf(splash).peekNextStartedActivity() != null);
        return shadowOf(splash).getNextStartedActivity();
    }

    private static void idleSecond() {
        // Moves the main looper's clock forward one second and runs every task posted for that
        // span, which covers ProcessLifecycleOwner's 700 ms stop delay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private long tokenRequests() {
        // Counts every recorded request whose text contains "/insert-token", whatever its query,
        // so each token registration adds exactly one.
        return backend.server.requests().stream().filter(r -> r.contains("/insert-token")).count();
    }

    private void setOnline(boolean online) {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the device look offline to the app; a connected Wi-Fi
        // NetworkInfo makes it look online again.
        shadowOf(cm).setActiveNetworkInfo(online ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    @Test
    public void registersTokenOnceThenOpensMain() throws Exception {
        // This is written before launch because the registration sends the device id as
        // apns_token, which the query check below matches exactly.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "device42");
        SplashActivity splash = launch();
        assertEquals("Version 2.3", splash.versionText.getText().toString());
        Intent next = started(splash);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // The token is read from the same FirebaseInstanceId instance the app used, so the
        // expected query string can be built from it.
        String token = FirebaseInstanceId.getInstance().getToken();
        assertTrue(backend.asked("insert-token?firebase_token=" + token + "&apns_token=device42&device_type=android"));
        // This stored flag is what lets the second launch skip registration, which keeps the count
        // of token requests at 1.
        assertTrue(PrefsHelper.getBoolean(app, "is_notification_api_success", false));

        // the next start skips the registration and goes straight on
        SplashActivity again = launch();
        assertEquals(MainActivity.class.getName(), started(again).getComponent().getClassName());
        assertEquals(1, tokenRequests());
    }

    @Test
    public void offlineShowsRetryUntilOnline() throws Exception {
        setOnline(false);
        SplashActivity splash = launch();
        Dialog retry = ShadowDialog.getLatestDialog();
        assertTrue(retry.isShowing());
        assertEquals(app.getString(R.string.check_your_internet_connection), ShadowToast.getTextOfLatestToast());
        // retrying while still offline shows the dialog again
        retry.findViewById(R.id.btnReTry).performClick();
        // Retry dismisses the current dialog and, still offline, shows a new one along with a
        // second toast.
        assertFalse(retry.isShowing());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals(0, tokenRequests());

        setOnline(true);
        // The retry goes to the newest dialog, because the first one was already dismissed.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnReTry).performClick();
        assertEquals(MainActivity.class.getName(), started(splash).getComponent().getClassName());
        assertEquals(1, tokenRequests());
    }

    @Test
    public void refusedRegistrationStaysOnSplashAndAnUnansweredOneOffersRetry() throws Exception {
        // a device id ending the URL early ('#' starts its fragment) leaves out device_type: the server refuses
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "x#");
        SplashActivity splash = launch();
        // The refusal arrives as a toast carrying the server's message, and no MainActivity is
        // started.
        assertTrue(Backend.idleUntil(() -> ShadowToast.shownToastCount() > 0));
        assertEquals("firebase_token and device_type are required", ShadowToast.getTextOfLatestToast());
        // Only the start of the query is checked, because the '#' cuts off everything after the
        // device id.
        assertTrue(backend.asked("insert-token?firebase_token="));
        assertFalse(PrefsHelper.getBoolean(app, "is_notification_api_success", false));

        // no server at all: the error toast and the retry dialog, whose retry asks again; no main screen
        AppConstants.apiBaseUrl = "http://127.0.0.1:1/WallpaperApp/api/";
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "device42");
        SplashActivity second = launch();
        // This waits for a second toast, because the refused launch above already produced the
        // first one.
        assertTrue(Backend.idleUntil(() -> ShadowToast.shownToastCount() > 1));
        assertEquals(app.getString(R.string.server_not_responding), ShadowToast.getTextOfLatestToast());
        Dialog retry = ShadowDialog.getLatestDialog();
        assertTrue(retry.isShowing());
        retry.findViewById(R.id.btnReTry).performClick();
        // The second condition makes sure a new dialog has appeared and that the test is not
        // looking at the one it just dismissed.
        assertTrue(Backend.idleUntil(() -> ShadowToast.shownToastCount() > 2 && ShadowDialog.getLatestDialog() != retry));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // A further second gives any delayed start time to happen, so the nulls below show that
        // neither splash ever moved on.
        idleSecond();
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertNull(shadowOf(second).getNextStartedActivity());
        assertFalse(splash.isFinishing() || second.isFinishing());
    }

    /** The app-open ad manager the application class registered for this run. */
    private AppOpenManager appOpenManager() {
        // mActivityLifecycleCallbacks is the list of callbacks registered on the Application.
        // Filtering it finds the AppOpenManager without needing the application's own reference,
        // and get() throws if none was registered.
        List<?> callbacks = ReflectionHelpers.getField(app, "mActivityLifecycleCallbacks");
        return (AppOpenManager) callbacks.stream().filter(c -> c instanceof AppOpenManager).findFirst().get();
    }

    @Test
    public void appOpenAdIsAskedForOnEveryProcessStart() throws Exception {
        // This reset must come before the activity is built; otherwise counts left by earlier
        // tests can stop the first start from raising the process ON_START.
        freshProcess();
        AppOpenManager manager = appOpenManager();
        // Each ad request puts a new callback object in loadCallback, so comparing identities with
        // assertNotSame shows whether a fresh request was made.
        AppOpenAd.AppOpenAdLoadCallback before = manager.loadCallback;
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup();
        AppOpenAd.AppOpenAdLoadCallback first = manager.loadCallback;
        assertNotNull(first);
        assertNotSame(before, first);
        assertEquals(main.get(), manager.currentActivity);
        idleSecond();
        assertNull(manager.appOpenAd); // the stand-in's load failed

        // to the background (ProcessLifecycleOwner waits 700 ms) and back: a new request
        main.pause().stop();
        idleSecond();
        // Once the activity stops and more than 700 ms pass, the process lifecycle drops to
        // CREATED, so the restart raises a new ON_START and a new request.
        assertEquals(Lifecycle.State.CREATED, ProcessLifecycleOwner.get().getLifecycle().getCurrentState());
        main.restart().resume();
        assertNotSame(first, manager.loadCallback);

        // with no activity left, a process start still only asks for an ad
        main.pause().stop().destroy();
        idleSecond();
        assertNull(manager.currentActivity);
        AppOpenAd.AppOpenAdLoadCallback last = manager.loadCallback;
        LifecycleRegistry process = (LifecycleRegistry) ProcessLifecycleOwner.get().getLifecycle();
        // Sending ON_START straight to the registry acts as a process start with no activity
        // present, so the manager has nothing to show the ad on.
        process.handleLifecycleEvent(Lifecycle.Event.ON_START);
        idleSecond();
        assertNotSame(last, manager.loadCallback);
        assertNull(manager.appOpenAd);
        // This stops the process lifecycle again, matching the stopped state that freshProcess
        // sets up.
        process.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
    }

    /**
     * Robolectric keeps ProcessLifecycleOwner (a static) from earlier tests in this JVM, with the
     * activities they left started: put it back in the state of a process with none started.
     */
    private static void freshProcess() {
        Object owner = ProcessLifecycleOwner.get();
        // Zero started and resumed counts, with pause and stop marked as already sent, describe a
        // process with no started activity, so the next activity start raises ON_START again.
        ReflectionHelpers.setField(owner, "mStartedCounter", 0);
        ReflectionHelpers.setField(owner, "mResumedCounter", 0);
        ReflectionHelpers.setField(owner, "mPauseSent", true);
        ReflectionHelpers.setField(owner, "mStopSent", true);
        LifecycleRegistry registry = (LifecycleRegistry) ProcessLifecycleOwner.get().getLifecycle();
        // Each event is sent only when the registry is at or above the state it leaves, so calling
        // this on an already stopped registry changes nothing.
        if (registry.getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) registry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE);
        if (registry.getCurrentState().isAtLeast(Lifecycle.State.STARTED)) registry.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
    }

    private NotificationManager notifications() {
        return (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Test
    public void dataMessagePostsNotificationAndBroadcast() {
        // setupService creates the service through its lifecycle, so it has a context for posting
        // notifications and sending broadcasts.
        MyGcmListenerService service = Robolectric.setupService(MyGcmListenerService.class);
        service.onMessageReceived(new RemoteMessage(Map.of("title", "New wallpapers", "body", "Ten added today")));
        Notification shown = shadowOf(notifications()).getNotification(1000);
        assertEquals("New wallpapers", shown.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Ten added today", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        Intent opens = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), opens.getComponent().getClassName());
        // Exactly one notification is posted per message.
        assertEquals(1, shadowOf(notifications()).size());

        // the broadcast it sends reaches the manifest's MyBroadcastReceiver, which shows its toast
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Tutlane Received Message: ", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void messageWithoutTitleUsesAppName() {
        MyGcmListenerService service = Robolectric.setupService(MyGcmListenerService.class);
        // The message has no "title" key, so the service has to fall back to a default title.
        service.onMessageReceived(new RemoteMessage(Map.of("body", "Ten added today")));
        Notification shown = shadowOf(notifications()).getNotification(1000);
        assertEquals(app.getString(R.string.app_name), shown.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Ten added today", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }
}

/*
 * Robolectric run that starts the app the way the launcher would, follows up to three started
 * activities, then waits until the drawn screen stops changing. It then prints the visible texts
 * and list sizes and saves a PNG. Backend is created before any activity so the app's URLs point
 * at the local server, and it is stopped in finally even when a step fails.
 */
package com.app.mixDWallpaper;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app from its launcher activity against the stand-in API server, follows it to the
 * main screen, prints the shown texts and writes target/screen.png: mvn -q test -Dtest=AppLauncher
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppLauncher {
    @Test
    public void launch() throws Exception {
        Backend backend = new Backend();
        try {
            Context app = RuntimeEnvironment.getApplication();
            Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            // The class comes from the manifest's launcher intent, so the run follows whichever
            // activity is declared as the launcher.
            Class<? extends Activity> launcher = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(launcher, intent).setup().get();
            // follow the activities the app starts (splash -> main) until one starts no other
            for (int hop = 0; hop < 3; hop++) {
                Activity current = activity;
                // idleUntil waits up to ten seconds. If no further start is seen, the current
                // activity is the final one and the loop ends.
                if (!Backend.idleUntil(() -> shadowOf(current).peekNextStartedActivity() != null)) break;
                // get takes the intent that peek only looked at, so it is not seen again on the
                // next hop.
                Intent next = shadowOf(current).getNextStartedActivity();
                // setup drives the new activity through create, start and resume and makes it
                // visible.
                activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            }
            View root = activity.getWindow().getDecorView();
            Bitmap screen = null;
            // Ends once ten rounds in a row match the previous frame, or after 200 rounds, which
            // is at least 20 seconds of sleeping.
            for (int same = 0, round = 0; same < 10 && round < 200; round++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(100);
                // A fresh bitmap at the decor view's current size each round, so the previous
                // frame stays intact for the comparison.
                Bitmap next = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
                root.draw(new Canvas(next));
                // Any differing frame resets the run to 0: frames A, A, B give counts 0, 1, 0.
                same = screen != null && next.sameAs(screen) ? same + 1 : 0;
                screen = next;
            }
            printTexts(root);
            try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
                // screen is never null here, because the loop always runs at least one round.
                screen.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        } finally {
            backend.stop();
        }
    }

    private static void printTexts(View view) {
        // Only text that is actually on screen: shown, with some part inside the visible area, and
        // not empty.
        if (view instanceof TextView && view.isShown() && view.getGlobalVisibleRect(new Rect())
                && ((TextView) view).length() > 0) {
            System.out.println("SCREEN: " + ((TextView) view).getText());
        }
        if (view instanceof RecyclerView && view.isShown()) {
            // A list is reported by its adapter's item count; as a ViewGroup its child rows are
            // still walked below, so their texts print too.
            System.out.println("SCREEN: list of " + ((RecyclerView) view).getAdapter().getItemCount() + " items from the server");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) printTexts(((ViewGroup) view).getChildAt(i));
        }
    }
}

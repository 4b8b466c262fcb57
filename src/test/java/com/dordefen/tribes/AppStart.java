/*
 * Runs the app by hand instead of asserting anything. It builds the splash activity from a
 * launcher intent, then loops on idling the main looper. Whenever the application shadow reports a
 * newly started activity, it builds that activity too and prints its texts. The Screens.App rule
 * supplies the server and a logged-out user for the whole run.
 */
package com.dordefen.tribes;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dordefen.tribes.activitys.SplashActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;


import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (README), no test: the server replacement on 127.0.0.1:8089 and the app launched
 * from its launcher in Robolectric. The main looper runs for a while (-Dstart.seconds, 20 by default)
 * so the app's own flow goes on; each activity that comes to the front is printed with its visible
 * texts.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    @Rule
    public final Screens.App app = new Screens.App(0);

    @Test
    public void start() throws Exception {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(RuntimeEnvironment.getApplication(), SplashActivity.class.getName());
        // setup takes the activity through create, start and resume so its views exist before they
        // are printed.
        Activity front = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        print(front);
        // For example, -Dstart.seconds=5 gives a 5000 ms run; with the property unset it lasts
        // 20000 ms.
        long end = System.currentTimeMillis() + 1000L * Integer.getInteger("start.seconds", 20);
        while (System.currentTimeMillis() < end) {
            // Runs main-looper tasks due within the next 100 ms; the short sleep after it gives
            // background request threads time to post their answers.
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
            // Each recorded intent is handed out once, so the same start is never built twice.
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            // Intents without an explicit component, such as an implicit view intent, are skipped.
            if (next != null && next.getComponent() != null) {
                Class<? extends Activity> type = Class.forName(next.getComponent().getClassName())
                        .asSubclass(Activity.class);
                // The previous front activity is left as it is; only the new one is built and
                // printed.
                front = Robolectric.buildActivity(type, next).setup().get();
                print(front);
            }
        }
    }

    private static void print(Activity activity) {
        // Idling first lets queued layout and posted updates reach the views before their texts
        // are read.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        System.out.println("== " + activity.getClass().getName());
        for (String text : texts) {
            System.out.println("   " + text);
        }
    }

    private static void collect(View view, List<String> texts) {
        // isShown is false when the view or any ancestor is not visible, so a whole hidden subtree
        // is skipped.
        if (!view.isShown()) {
            return;
        }
        // Empty texts are left out; buttons and other TextView subclasses are included.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
